/*
 * Looks up each view field of HousekeepingDetailsActivity by id under a source view with
 * ButterKnife's Utils and assigns it, and clears the same fields on unbind. The one-argument
 * constructor uses the activity's window decor view as the source.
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
 * Binds the views of HousekeepingDetailsActivity by id; a missing id or a view of another type throws at bind time.
 */
public class HousekeepingDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fields; it is set to null on unbind, which marks the binding as
   * cleared.
   */
  private HousekeepingDetailsActivity target;

  @UiThread
  public HousekeepingDetailsActivity_ViewBinding(HousekeepingDetailsActivity target) {
    // The decor view is the window's root, so every view in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HousekeepingDetailsActivity_ViewBinding(HousekeepingDetailsActivity target, View source) {
    this.target = target;

    // The quoted field name is only used in the exception message when the id is missing or the
    // view has another type.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.tvCall = Utils.findRequiredViewAsType(source, R.id.tv_call, "field 'tvCall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HousekeepingDetailsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views, so it no longer reaches them once unbound.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.ivCover = null;
    target.tvTitle = null;
    target.tvCompanyName = null;
    target.tvPhone = null;
    target.tvCollection = null;
    target.tvCall = null;
  }
}
