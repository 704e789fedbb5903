/*
 * Binds each view field of PublishHouseActivity to its view in a layout, and clears those fields
 * again on unbind. The one-argument constructor uses the activity window's decor view as the
 * search root and passes it to the two-argument constructor. That constructor looks up every field
 * by resource id and casts it to the field's declared type. A missing id or a wrong type stops the
 * binding with an exception naming the field. unbind nulls the same fields and may run only once
 * per binding.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.tmall.ultraviewpager.UltraViewPager;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * Holds the activity it bound so that unbind can reach the same fields later.
 */
public class PublishHouseActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag that the bindings are
   * still live.
   */
  private PublishHouseActivity target;

  /**
   * The decor view is the top of the window's hierarchy, so any id placed by setContentView can be
   * found under it. The content must already be set when this runs, or every lookup fails.
   */
  @UiThread
  public PublishHouseActivity_ViewBinding(PublishHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns the activity's fields directly, so they must be visible from this package. Lookups run
   * in order and stop at the first failure, leaving the earlier fields set and the later ones
   * untouched.
   */
  @UiThread
  public PublishHouseActivity_ViewBinding(PublishHouseActivity target, View source) {
    this.target = target;

    // The quoted string only feeds the error message when the view is missing or has the wrong
    // type. It plays no part in the lookup itself.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvRentHouse = Utils.findRequiredViewAsType(source, R.id.tv_rent_house, "field 'tvRentHouse'", TextView.class);
    target.tvRentRoom = Utils.findRequiredViewAsType(source, R.id.tv_rent_room, "field 'tvRentRoom'", TextView.class);
    // Both tag groups are bound as TagFlowLayout, so the activity can use the typed fields without
    // casting.
    target.tfConfigOptions = Utils.findRequiredViewAsType(source, R.id.tf_config_options, "field 'tfConfigOptions'", TagFlowLayout.class);
    target.tfHighlights = Utils.findRequiredViewAsType(source, R.id.tf_highlights, "field 'tfHighlights'", TagFlowLayout.class);
    // Only finds the pager and the dot container. Nothing here links the dots to the pager's
    // pages.
    target.ultraViewPager = Utils.findRequiredViewAsType(source, R.id.ultra_viewpager, "field 'ultraViewPager'", UltraViewPager.class);
    target.llDots = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'llDots'", LinearLayout.class);
    target.ivSelectPhoto = Utils.findRequiredViewAsType(source, R.id.iv_select_photo, "field 'ivSelectPhoto'", ImageView.class);
    target.tvConfirmPublish = Utils.findRequiredViewAsType(source, R.id.tv_confirm_publish, "field 'tvConfirmPublish'", TextView.class);
    target.tvRentTitle = Utils.findRequiredViewAsType(source, R.id.tv_rent_title, "field 'tvRentTitle'", TextView.class);
    target.tvHaveElevator = Utils.findRequiredViewAsType(source, R.id.tv_have_elevator, "field 'tvHaveElevator'", TextView.class);
    target.tvNoElevator = Utils.findRequiredViewAsType(source, R.id.tv_no_elevator, "field 'tvNoElevator'", TextView.class);
    target.tvMonthlyPrice = Utils.findRequiredViewAsType(source, R.id.tv_monthly_price, "field 'tvMonthlyPrice'", TextView.class);
    target.rlPayType = Utils.findRequiredViewAsType(source, R.id.rl_pay_type, "field 'rlPayType'", RelativeLayout.class);
    // The field names drop the month suffix of the ids: tvPay1 maps to tv_pay_1month and tvPay12
    // to tv_pay_12month. Keep these pairs matched when renaming either side.
    target.tvPay1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_1month, "field 'tvPay1'", TextView.class);
    target.tvPay3 = Utils.findRequiredViewAsType(source, R.id.tv_pay_3month, "field 'tvPay3'", TextView.class);
    target.tvPay6 = Utils.findRequiredViewAsType(source, R.id.tv_pay_6month, "field 'tvPay6'", TextView.class);
    target.tvPay12 = Utils.findRequiredViewAsType(source, R.id.tv_pay_12month, "field 'tvPay12'", TextView.class);
    // Several ids end in _fill_in while their fields do not, and the message string names the
    // field, not the id. An error for et_rent_title_fill_in therefore reads 'etRentTitle'.
    target.etRentTitle = Utils.findRequiredViewAsType(source, R.id.et_rent_title_fill_in, "field 'etRentTitle'", EditText.class);
    target.tvCommunity = Utils.findRequiredViewAsType(source, R.id.tv_community_fill_in, "field 'tvCommunity'", TextView.class);
    target.etMonthlyPrice = Utils.findRequiredViewAsType(source, R.id.et_monthly_price_fill_in, "field 'etMonthlyPrice'", EditText.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area_fill_in, "field 'etArea'", EditText.class);
    target.tvAreaUnit = Utils.findRequiredViewAsType(source, R.id.tv_area_unit, "field 'tvAreaUnit'", TextView.class);
    target.llRoomInfo = Utils.findRequiredViewAsType(source, R.id.ll_room_info, "field 'llRoomInfo'", LinearLayout.class);
    target.tvRoomInfo = Utils.findRequiredViewAsType(source, R.id.tv_room_info, "field 'tvRoomInfo'", TextView.class);
    target.llOrientation = Utils.findRequiredViewAsType(source, R.id.ll_orientation, "field 'llOrientation'", LinearLayout.class);
    target.tvOrientation = Utils.findRequiredViewAsType(source, R.id.tv_orientation, "field 'tvOrientation'", TextView.class);
    target.llFloor = Utils.findRequiredViewAsType(source, R.id.ll_floor, "field 'llFloor'", LinearLayout.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.llDecoration = Utils.findRequiredViewAsType(source, R.id.ll_decoration, "field 'llDecoration'", LinearLayout.class);
    target.tvDecoration = Utils.findRequiredViewAsType(source, R.id.tv_decoration, "field 'tvDecoration'", TextView.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
    // tvTypeLabel and tvType are two separate views that both sit inside llType.
    target.tvTypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_type_label, "field 'tvTypeLabel'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.llYears = Utils.findRequiredViewAsType(source, R.id.ll_years, "field 'llYears'", LinearLayout.class);
    target.tvYears = Utils.findRequiredViewAsType(source, R.id.tv_years, "field 'tvYears'", TextView.class);
    target.rlAllocation = Utils.findRequiredViewAsType(source, R.id.rl_allocation, "field 'rlAllocation'", RelativeLayout.class);
    target.rlDescription = Utils.findRequiredViewAsType(source, R.id.rl_description, "field 'rlDescription'", RelativeLayout.class);
    target.llDescriptionHint = Utils.findRequiredViewAsType(source, R.id.ll_description_hint, "field 'llDescriptionHint'", LinearLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
    target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan'", TextView.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman'", TextView.class);
  }

  /**
   * Meant to run once, on the UI thread that owns the views. A second call finds target null and
   * throws IllegalStateException instead of passing silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference into a local before the field is cleared, so the nulling below can
    // still reach the activity.
    PublishHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later call fail at the check above, even though the activity
    // fields are reset afterwards.
    this.target = null;

    // Nulls exactly the fields the constructor set, so the activity holds no views after
    // unbinding. Any later use of these fields sees null.
    target.root = null;
    target.rlTitleBar = null;
    target.tvTitleName = null;
    target.ivBack = null;
    target.tvRentHouse = null;
    target.tvRentRoom = null;
    target.tfConfigOptions = null;
    target.tfHighlights = null;
    target.ultraViewPager = null;
    target.llDots = null;
    target.ivSelectPhoto = null;
    target.tvConfirmPublish = null;
    target.tvRentTitle = null;
    target.tvHaveElevator = null;
    target.tvNoElevator = null;
    target.tvMonthlyPrice = null;
    target.rlPayType = null;
    target.tvPay1 = null;
    target.tvPay3 = null;
    target.tvPay6 = null;
    target.tvPay12 = null;
    target.etRentTitle = null;
    target.tvCommunity = null;
    target.etMonthlyPrice = null;
    target.tvPriceUnit = null;
    target.etArea = null;
    target.tvAreaUnit = null;
    target.llRoomInfo = null;
    target.tvRoomInfo = null;
    target.llOrientation = null;
    target.tvOrientation = null;
    target.llFloor = null;
    target.tvFloor = null;
    target.llDecoration = null;
    target.tvDecoration = null;
    target.llType = null;
    target.tvTypeLabel = null;
    target.tvType = null;
    target.llYears = null;
    target.tvYears = null;
    target.rlAllocation = null;
    target.rlDescription = null;
    target.llDescriptionHint = null;
    target.etDescription = null;
    target.etContactPhone = null;
    target.etContactName = null;
    target.tvMan = null;
    target.tvWoman = null;
  }
}
