/*
 * Binds CommunistFragment's RecyclerView (id list_view_node), loading bar and refresh layout when
 * constructed. It keeps the target until unbind, which nulls all three fields.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list, loading bar and refresh layout of CommunistFragment by id.
 */
public class CommunistFragment_ViewBinding implements Unbinder {
  private CommunistFragment target;

  /**
   * All three ids must be present in the source view with these types, otherwise the lookup
   * throws.
   */
  @UiThread
  public CommunistFragment_ViewBinding(CommunistFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view_node, "field 'listView'", RecyclerView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunistFragment target = this.target;
    // unbind works only once: the stored target is cleared before the fields, so a repeated call
    // throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.pbLoading = null;
    target.refreshLayout = null;
  }
}
