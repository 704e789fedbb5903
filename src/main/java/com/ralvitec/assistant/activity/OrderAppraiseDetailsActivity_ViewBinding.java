/*
 * Binds each view field of OrderAppraiseDetailsActivity by id with ButterKnife's Utils, throwing
 * at bind time on a missing id or a view of the wrong type. unbind nulls those fields again. The
 * one-argument constructor binds against the window decor view.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

/**
 * Binds the views of OrderAppraiseDetailsActivity by id; a missing id or a view of another type throws at bind time.
 */
public class OrderAppraiseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a repeated call.
   */
  private OrderAppraiseDetailsActivity target;

  @UiThread
  public OrderAppraiseDetailsActivity_ViewBinding(OrderAppraiseDetailsActivity target) {
    // Delegates to the two-argument constructor with the window's root view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAppraiseDetailsActivity_ViewBinding(OrderAppraiseDetailsActivity target, View source) {
    this.target = target;

    // Each lookup is independent; the quoted field name appears only in the exception message.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.rbShopScore = Utils.findRequiredViewAsType(source, R.id.rb_shop_score, "field 'rbShopScore'", RatingBar.class);
    target.rbLogisticsScore = Utils.findRequiredViewAsType(source, R.id.rb_logistics_score, "field 'rbLogisticsScore'", RatingBar.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // llPhotos must be a LinearLayout, because the activity adds photos to it with
    // LinearLayout.LayoutParams.
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.ll_photos, "field 'llPhotos'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAppraiseDetailsActivity target = this.target;
    // Throws on a second unbind, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the activity no longer holds its views after unbinding.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvShopName = null;
    target.rbShopScore = null;
    target.rbLogisticsScore = null;
    target.tvContent = null;
    target.llPhotos = null;
  }
}
