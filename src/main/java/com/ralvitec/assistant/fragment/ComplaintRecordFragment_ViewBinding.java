/*
 * Binds ComplaintRecordFragment's ListView from the inflated view and releases it again in unbind.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the record list of ComplaintRecordFragment by id.
 */
public class ComplaintRecordFragment_ViewBinding implements Unbinder {
  private ComplaintRecordFragment target;

  /**
   * The list_view id must exist in the source view and be a ListView, otherwise the lookup throws.
   */
  @UiThread
  public ComplaintRecordFragment_ViewBinding(ComplaintRecordFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintRecordFragment target = this.target;
    // Calling unbind a second time throws, because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
