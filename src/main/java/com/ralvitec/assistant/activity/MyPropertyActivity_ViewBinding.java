/*
 * Binds the seventeen views of the property screen to the activity's fields and clears them again.
 * The constructor searches the given root for each id, checks the view's class and assigns it. The
 * first missing or mismatched view makes it throw, leaving the fields assigned before it set.
 * unbind throws if called a second time; otherwise it nulls every field so the activity no longer
 * holds the views.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MyPropertyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it doubles as the flag that the bindings are live.
   */
  private MyPropertyActivity target;

  @UiThread
  public MyPropertyActivity_ViewBinding(MyPropertyActivity target) {
    // Uses the decor view as the search root, so the activity's layout must be inflated before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPropertyActivity_ViewBinding(MyPropertyActivity target, View source) {
    this.target = target;

    // Each lookup passes a description naming its field, so a failure message points at the field
    // that could not be bound.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rlProperty = Utils.findRequiredViewAsType(source, R.id.rl_property, "field 'rlProperty'", RelativeLayout.class);
    // The six tiles are typed as LinearLayout; any other container under one of these ids fails
    // the class check here.
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.llEntranceGuard = Utils.findRequiredViewAsType(source, R.id.ll_entrance_guard, "field 'llEntranceGuard'", LinearLayout.class);
    target.llActivityRegistration = Utils.findRequiredViewAsType(source, R.id.ll_activity_registration, "field 'llActivityRegistration'", LinearLayout.class);
    target.llSatisfaction = Utils.findRequiredViewAsType(source, R.id.ll_satisfaction, "field 'llSatisfaction'", LinearLayout.class);
    target.llComplaintAndAdvice = Utils.findRequiredViewAsType(source, R.id.ll_complaint_and_advice, "field 'llComplaintAndAdvice'", LinearLayout.class);
    target.llSpeedyRepairs = Utils.findRequiredViewAsType(source, R.id.ll_speedy_repairs, "field 'llSpeedyRepairs'", LinearLayout.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvEnvironment = Utils.findRequiredViewAsType(source, R.id.tv_environment, "field 'tvEnvironment'", TextView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", TextView.class);
    target.tvPropertyCompany = Utils.findRequiredViewAsType(source, R.id.tv_property_company, "field 'tvPropertyCompany'", TextView.class);
    target.tvUnbind = Utils.findRequiredViewAsType(source, R.id.tv_unbind, "field 'tvUnbind'", TextView.class);
    // Must be a RoundedImageView, the type the activity passes to GlideUtils when it loads the
    // icon.
    target.ivPropertyIcon = Utils.findRequiredViewAsType(source, R.id.iv_property_icon, "field 'ivPropertyIcon'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPropertyActivity target = this.target;
    // Throwing on a repeat call keeps a double unbind from passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call hits the check above.
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.rlProperty = null;
    target.llPay = null;
    target.llEntranceGuard = null;
    target.llActivityRegistration = null;
    target.llSatisfaction = null;
    target.llComplaintAndAdvice = null;
    target.llSpeedyRepairs = null;
    target.tvIntroduction = null;
    target.tvEnvironment = null;
    target.tvTeam = null;
    target.tvContact = null;
    target.tvPropertyName = null;
    target.tvPropertyCompany = null;
    target.tvUnbind = null;
    target.ivPropertyIcon = null;
  }
}
