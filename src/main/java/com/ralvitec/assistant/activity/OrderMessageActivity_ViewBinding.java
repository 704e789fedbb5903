/*
 * Binds the four view fields of OrderMessageActivity from a root view and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as that root, so it
 * only finds the views once the content view is set. unbind may be called once, and a second call
 * throws.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the views of OrderMessageActivity by id; a missing id or a view of another type throws at bind time.
 */
public class OrderMessageActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, and null afterwards as the mark that the bindings are cleared.
   */
  private OrderMessageActivity target;

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target) {
    // Looks the views up under the decor view, which holds the layout only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMessageActivity_ViewBinding(OrderMessageActivity target, View source) {
    this.target = target;

    // The fields are written directly from this class, so in the activity they need at least
    // package access.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.lvMessage = Utils.findRequiredViewAsType(source, R.id.lv_message, "field 'lvMessage'", ListView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and nulling the field first means a second call hits the check below and
    // throws instead of clearing twice.
    OrderMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if the activity object
    // outlives its layout.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.lvMessage = null;
    target.tvEmpty = null;
  }
}
