/*
 * Looks up each view of PropertyIntroductionActivity by id inside a root view and assigns it to
 * the matching field. unbind clears those fields again. The single-argument constructor uses the
 * activity's window decor view as that root.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PropertyIntroductionActivity_ViewBinding implements Unbinder {
  private PropertyIntroductionActivity target;

  @UiThread
  public PropertyIntroductionActivity_ViewBinding(PropertyIntroductionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyIntroductionActivity_ViewBinding(PropertyIntroductionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class. The quoted field name is used in that error message.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPropertyCover = Utils.findRequiredViewAsType(source, R.id.iv_property_cover, "field 'ivPropertyCover'", RoundedImageView.class);
    target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvPropertyCompany = Utils.findRequiredViewAsType(source, R.id.tv_property_company, "field 'tvPropertyCompany'", TextView.class);
    target.tvPropertyIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_property_introduce, "field 'tvPropertyIntroduce'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyIntroductionActivity target = this.target;
    // A second unbind fails at once instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.ivPropertyCover = null;
    target.tvPropertyName = null;
    target.tvLocation = null;
    target.tvPropertyCompany = null;
    target.tvPropertyIntroduce = null;
    target.webView = null;
  }
}
