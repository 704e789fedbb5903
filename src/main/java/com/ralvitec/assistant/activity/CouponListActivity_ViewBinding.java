/*
 * Binds the title bar, back button and RecyclerView of CouponListActivity by id and clears them in
 * unbind(). The constructor is the only place the fields are filled.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the title bar, back button and list of CouponListActivity.
 */
public class CouponListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); it stays non-null until then.
   */
  private CouponListActivity target;

  /**
   * Searches the decor view, so the activity's layout must already be inflated.
   */
  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id or wrong view class throws with the field name in the
   * message.
   */
  @UiThread
  public CouponListActivity_ViewBinding(CouponListActivity target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponListActivity target = this.target;
    // Throws on a second unbind() instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The three fields are reset so the views are no longer referenced through the activity.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.recyclerView = null;
  }
}
