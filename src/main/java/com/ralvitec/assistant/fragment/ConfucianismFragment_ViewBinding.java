/*
 * Binds ConfucianismFragment's ListView, loading bar and refresh layout when constructed. It keeps
 * the target until unbind, which nulls all three fields.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the list, loading bar and refresh layout of ConfucianismFragment by id.
 */
public class ConfucianismFragment_ViewBinding implements Unbinder {
  private ConfucianismFragment target;

  /**
   * The ids list_view, pb_loading and refresh_layout must all be present with these types,
   * otherwise the lookup throws.
   */
  @UiThread
  public ConfucianismFragment_ViewBinding(ConfucianismFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfucianismFragment target = this.target;
    // unbind works only once: the target is cleared first, so a repeated call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.pbLoading = null;
    target.refreshLayout = null;
  }
}
