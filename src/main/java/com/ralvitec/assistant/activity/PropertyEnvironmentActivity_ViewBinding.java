/*
 * Connects PropertyEnvironmentActivity's annotated view fields to the views of its layout, and
 * clears them again. The constructor looks up each id in the given source view, checks the view's
 * type and assigns it. unbind nulls the same ten fields and may run only once per binding.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.baidu.mapapi.map.TextureMapView;
import com.makeramen.roundedimageview.RoundedImageView;

public class PropertyEnvironmentActivity_ViewBinding implements Unbinder {
  private PropertyEnvironmentActivity target;

  /**
   * The one-argument form uses the window's decor view as the lookup root, so the activity's
   * layout must already be set.
   */
  @UiThread
  public PropertyEnvironmentActivity_ViewBinding(PropertyEnvironmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PropertyEnvironmentActivity_ViewBinding(PropertyEnvironmentActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // a different type. A layout change that drops or retypes one of these views therefore breaks
    // the screen at bind time.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTraffic = Utils.findRequiredViewAsType(source, R.id.tv_traffic, "field 'tvTraffic'", TextView.class);
    target.tvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
    target.tvDining = Utils.findRequiredViewAsType(source, R.id.tv_dining, "field 'tvDining'", TextView.class);
    target.tvShopping = Utils.findRequiredViewAsType(source, R.id.tv_shopping, "field 'tvShopping'", TextView.class);
    target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mmap, "field 'mapView'", TextureMapView.class);
    target.ivPropertyCover = Utils.findRequiredViewAsType(source, R.id.iv_property_cover, "field 'ivPropertyCover'", RoundedImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropertyEnvironmentActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding keeps no hold on the activity
    // afterwards.
    this.target = null;

    target.rlTitleBar = null;
    target.ivBack = null;
    target.tvTraffic = null;
    target.tvSchool = null;
    target.tvDining = null;
    target.tvShopping = null;
    target.tvHospital = null;
    target.scrollView = null;
    target.mapView = null;
    target.ivPropertyCover = null;
  }
}
