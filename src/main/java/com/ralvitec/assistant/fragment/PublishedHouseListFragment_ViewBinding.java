/*
 * Links PublishedHouseListFragment's refreshLayout and recyclerView fields to views in its layout,
 * and clears them again. The constructor looks up each view in source by id and expected type.
 * unbind sets both fields to null and may run only once.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.view.SlideRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PublishedHouseListFragment_ViewBinding implements Unbinder {
    private PublishedHouseListFragment target;

    @UiThread
    public PublishedHouseListFragment_ViewBinding(PublishedHouseListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SlideRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishedHouseListFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
