/*
 * Connects MyFragment's view fields to the views under an inflated layout root, and releases them
 * again, through the butterknife Unbinder contract. The constructor looks up each id under the
 * given root and assigns the view to the matching field on the target. A missing view or one of
 * another type fails at once, and the quoted field name in each call is what the failure message
 * reports. unbind clears the stored target first and then nulls every field it set, so it can be
 * called only once per binding.
 */
package com.ralvitec.assistant.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvitec.assistant.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * The target is held only between construction and unbind; a null target marks the binding as
 * already released.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSettings'", ImageView.class);
    target.rlMyMessage = Utils.findRequiredViewAsType(source, R.id.rl_my_message, "field 'rlMyMessage'", RelativeLayout.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.rlMyOrder = Utils.findRequiredViewAsType(source, R.id.rl_my_order, "field 'rlMyOrder'", RelativeLayout.class);
    target.rlMyProperty = Utils.findRequiredViewAsType(source, R.id.rl_my_property, "field 'rlMyProperty'", RelativeLayout.class);
    target.rlMyAddress = Utils.findRequiredViewAsType(source, R.id.rl_my_address, "field 'rlMyAddress'", RelativeLayout.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    // The type check is against RoundedImageView, so the layout must use that view class under
    // this id; a plain ImageView there would fail.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.rlRealNameAuthentication = Utils.findRequiredViewAsType(source, R.id.rl_real_name_authentication, "field 'rlRealNameAuthentication'", RelativeLayout.class);
    target.tvPropertyName = Utils.findRequiredViewAsType(source, R.id.tv_property_name, "field 'tvPropertyName'", TextView.class);
    target.ivPropertyBind = Utils.findRequiredViewAsType(source, R.id.iv_property_bind, "field 'ivPropertyBind'", ImageView.class);
    target.rlCollect = Utils.findRequiredViewAsType(source, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    // Only this view is fetched untyped, so the field keeps the plain View type and any view class
    // under this id is accepted.
    target.vMessagePoint = Utils.findRequiredView(source, R.id.v_message_point, "field 'vMessagePoint'");
    target.rlvip = Utils.findRequiredViewAsType(source, R.id.rl_vip, "field 'rlvip'", RelativeLayout.class);
    target.rlvipqi = Utils.findRequiredViewAsType(source, R.id.rl_vip_qi, "field 'rlvipqi'", RelativeLayout.class);
    target.rljiangtang = Utils.findRequiredViewAsType(source, R.id.rl_jiangtang, "field 'rljiangtang'", RelativeLayout.class);
    target.rljiangshi = Utils.findRequiredViewAsType(source, R.id.rl_jiangshi, "field 'rljiangshi'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call throws instead of quietly doing nothing, so a double unbind from the owning
    // fragment surfaces immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.rlTitleBar = null;
    target.ivSettings = null;
    target.rlMyMessage = null;
    target.rlUserInfo = null;
    target.rlMyOrder = null;
    target.rlMyProperty = null;
    target.rlMyAddress = null;
    target.rlCoupon = null;
    target.tvNickname = null;
    target.ivAvatar = null;
    target.rlRealNameAuthentication = null;
    target.tvPropertyName = null;
    target.ivPropertyBind = null;
    target.rlCollect = null;
    target.vMessagePoint = null;
    target.rlvip = null;
    target.rlvipqi = null;
    target.rljiangtang = null;
    target.rljiangshi = null;
  }
}
