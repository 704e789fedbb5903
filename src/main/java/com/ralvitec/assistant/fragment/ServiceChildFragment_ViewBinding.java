/*
 * Binds ServiceChildFragment's RecyclerView, refresh layout and empty-state label when
 * constructed. It keeps the target until unbind, which nulls all three fields.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the grid, refresh layout and empty label of ServiceChildFragment by id.
 */
public class ServiceChildFragment_ViewBinding implements Unbinder {
  private ServiceChildFragment target;

  /**
   * recycler_view, refresh_layout and tv_empty must all exist in the source view with these types,
   * otherwise the lookup throws.
   */
  @UiThread
  public ServiceChildFragment_ViewBinding(ServiceChildFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceChildFragment target = this.target;
    // unbind works only once: the target is cleared before the fields, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvEmpty = null;
  }
}
