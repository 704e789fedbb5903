/*
 * Connects PropertyHavePaidActivity's annotated view fields to the views of its layout, and clears
 * them again. The constructor looks up each id under a source view, checks the type and assigns
 * it. unbind nulls the same ten fields and is allowed only once.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;

public class PropertyHavePaidActivity_ViewBinding implements Unbinder {
  private PropertyHavePaidActivity target;

  /**
   * The one-argument form looks up views under the window's decor view, which needs the activity's
   * layout to be set already.
   */
  @UiThread
  public PropertyHavePaidActivity_ViewBinding(PropertyHavePaidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyHavePaidActivity_ViewBinding(PropertyHavePaidActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws an exception naming the field here, so the root,
    // title bar and order views must all stay in the layout with these types.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyHavePaidActivity target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so the binding no longer
    // keeps the activity reachable.
    this.target = null;

    target.root = null;
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvUsername = null;
    target.tvNumber = null;
    target.tvCompany = null;
    target.tvMoney = null;
    target.tvPay = null;
    target.tvTime = null;
    target.tvStatus = null;
  }
}
