/*
 * Binds the nine view fields of PropertyToPayActivity from a root view and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view, so the content
 * view must already be set. The text fields bound here are the ones initData2 fills from the
 * order. unbind may be called once, and a second call throws.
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

/**
 * Binds the views of PropertyToPayActivity by id; a missing id or a view of another type throws at bind time.
 */
public class PropertyToPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound, and null once unbind has run.
   */
  private PropertyToPayActivity target;

  @UiThread
  public PropertyToPayActivity_ViewBinding(PropertyToPayActivity target) {
    // Delegates with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyToPayActivity_ViewBinding(PropertyToPayActivity target, View source) {
    this.target = target;

    // Each field is written directly into the activity, so in that class none of them may be
    // private.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    // tvPay is the view whose click starts the payment request in the activity.
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyToPayActivity target = this.target;
    // Reading the target into a local before nulling it makes a repeated unbind throw instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no references to its views, so any use of them afterwards
    // fails with a null.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvUsername = null;
    target.tvNumber = null;
    target.tvCompany = null;
    target.tvDetail = null;
    target.tvEndTime = null;
    target.tvMoney = null;
    target.tvPay = null;
  }
}
