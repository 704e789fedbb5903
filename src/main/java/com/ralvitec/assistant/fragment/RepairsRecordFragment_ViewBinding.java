/*
 * Links RepairsRecordFragment's list view and four tab TextViews to views in its layout, and
 * clears them again. The constructor looks up each view in source by id and expected type, and
 * fails if a view is missing or of another type. unbind sets all five fields to null and may run
 * only once.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class RepairsRecordFragment_ViewBinding implements Unbinder {
    private RepairsRecordFragment target;

    @UiThread
    public RepairsRecordFragment_ViewBinding(RepairsRecordFragment target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
        target.tvTabWaitToDo = Utils.findRequiredViewAsType(source, R.id.tv_tab_wait_to_do, "field 'tvTabWaitToDo'", TextView.class);
        target.tvTabDoing = Utils.findRequiredViewAsType(source, R.id.tv_tab_doing, "field 'tvTabDoing'", TextView.class);
        target.tvTabWaitToAppraise = Utils.findRequiredViewAsType(source, R.id.tv_tab_wait_to_appraise, "field 'tvTabWaitToAppraise'", TextView.class);
        target.tvTabAll = Utils.findRequiredViewAsType(source, R.id.tv_tab_all, "field 'tvTabAll'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairsRecordFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the views, so the fragment no
        // longer holds them once unbind has run.
        target.listView = null;
        target.tvTabWaitToDo = null;
        target.tvTabDoing = null;
        target.tvTabWaitToAppraise = null;
        target.tvTabAll = null;
    }
}
