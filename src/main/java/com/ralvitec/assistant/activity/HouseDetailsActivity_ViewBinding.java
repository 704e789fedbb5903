/*
 * Fills thirty-five view fields of HouseDetailsActivity from a root view and nulls them again on
 * unbind. Besides platform widgets it binds an UltraViewPager, a Baidu TextureMapView and a
 * support NestedScrollView, so the layout must place views of those classes or their subclasses at
 * the listed ids. Construction either binds every field or throws at the first missing or mistyped
 * view, and unbind may be called once.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.baidu.mapapi.map.TextureMapView;
import com.tmall.ultraviewpager.UltraViewPager;

/**
 * Binds the house details views of HouseDetailsActivity by id; a missing id or wrong type throws at bind time.
 */
public class HouseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; this null check is the only state the
   * binding keeps.
   */
  private HouseDetailsActivity target;

  @UiThread
  public HouseDetailsActivity_ViewBinding(HouseDetailsActivity target) {
    // Uses the window's decor view as root, so the activity's content must be in place before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseDetailsActivity_ViewBinding(HouseDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class, naming the
    // quoted field in the error; fields assigned before a failing lookup stay set.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Only stores the pager and the llDots container. No adapter, page listener or dot views are
    // set up here.
    target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
    target.tvHouseName = Utils.findRequiredViewAsType(source, R.id.tv_house_name, "field 'tvHouseName'", TextView.class);
    target.tvHouseType = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tvHouseType'", TextView.class);
    target.tvHouseArea = Utils.findRequiredViewAsType(source, R.id.tv_house_area, "field 'tvHouseArea'", TextView.class);
    target.tvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration, "field 'tvDecoration'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.tvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'tvOrientation'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    // The map is found by the id mmap and stored in mapView; only the id has to match the layout.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mmap, "field 'mapView'", TextureMapView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.ivGoHere = Utils.findRequiredViewAsType(source, R.id.iv_go_here, "field 'ivGoHere'", ImageView.class);
    // Typed as the support NestedScrollView, so a plain ScrollView at scroll_view fails the type
    // check.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.rlHouseLabel = Utils.findRequiredViewAsType(source, R.id.rl_house_label, "field 'rlHouseLabel'", RelativeLayout.class);
    target.ivRentalAgreement = Utils.findRequiredViewAsType(source, R.id.iv_rental_agreement, "field 'ivRentalAgreement'", ImageView.class);
    target.tvLabel1 = Utils.findRequiredViewAsType(source, R.id.tv_label1, "field 'tvLabel1'", TextView.class);
    target.tvLabel2 = Utils.findRequiredViewAsType(source, R.id.tv_label2, "field 'tvLabel2'", TextView.class);
    target.tvLabel3 = Utils.findRequiredViewAsType(source, R.id.tv_label3, "field 'tvLabel3'", TextView.class);
    target.tvLabel4 = Utils.findRequiredViewAsType(source, R.id.tv_label4, "field 'tvLabel4'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPriceExplain = Utils.findRequiredViewAsType(source, R.id.tv_price_explain, "field 'tvPriceExplain'", TextView.class);
    target.tvLabelType = Utils.findRequiredViewAsType(source, R.id.tv_label_type, "field 'tvLabelType'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    // Field tvLabelEbevator is bound from id tv_label_elevator, and the activity refers to it by
    // the field name as spelled here.
    target.tvLabelEbevator = Utils.findRequiredViewAsType(source, R.id.tv_label_elevator, "field 'tvLabelEbevator'", TextView.class);
    target.tvElevator = Utils.findRequiredViewAsType(source, R.id.tv_elevator, "field 'tvElevator'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvLabelConfig = Utils.findRequiredViewAsType(source, R.id.tv_label_config, "field 'tvLabelConfig'", TextView.class);
    target.tvHouseDescription = Utils.findRequiredViewAsType(source, R.id.tv_house_description, "field 'tvHouseDescription'", TextView.class);
    // Every lookup here is required, so a layout that lacks gv_allocation or any other listed id
    // cannot use this binding.
    target.gvAllocation = Utils.findRequiredViewAsType(source, R.id.gv_allocation, "field 'gvAllocation'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailsActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The check above depends on target being cleared before the fields.
    this.target = null;

    // Fields are nulled so the activity holds no references to the views after unbind.
    target.rlTitleBar = null;
    target.ivBack = null;
    target.ultraViewPager = null;
    target.llDots = null;
    target.tvHouseName = null;
    target.tvHouseType = null;
    target.tvHouseArea = null;
    target.tvDecoration = null;
    target.tvFloor = null;
    target.tvOrientation = null;
    target.tvYear = null;
    // mapView is only nulled; no lifecycle method of the map is called here.
    target.mapView = null;
    target.tvCollection = null;
    target.ivCollection = null;
    target.llCollection = null;
    target.llCall = null;
    target.ivGoHere = null;
    target.scrollView = null;
    target.rlHouseLabel = null;
    target.ivRentalAgreement = null;
    target.tvLabel1 = null;
    target.tvLabel2 = null;
    target.tvLabel3 = null;
    target.tvLabel4 = null;
    target.tvUnit = null;
    target.tvPrice = null;
    target.tvPriceExplain = null;
    target.tvLabelType = null;
    target.tvType = null;
    target.tvLabelEbevator = null;
    target.tvElevator = null;
    target.tvLocation = null;
    target.tvLabelConfig = null;
    target.tvHouseDescription = null;
    target.gvAllocation = null;
  }
}
