/*
 * Holds static helpers that open the app's screens. Each one builds an explicit Intent for a
 * single activity class, attaches its arguments under fixed string keys, and calls startActivity
 * on the given Context, returning once the launch is queued. The key strings written here are the
 * contract with the receiving screens, which can only read a value back under the same key and
 * with the matching type. No flags are added, so callers are expected to pass an Activity context,
 * because starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
 * openBrowser and showToast are the only members that do not start one of the app's own activity
 * classes.
 */
package com.ralvitec.assistant.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.activity.AboutActivity;
import com.ralvitec.assistant.activity.AddressListActivity;
import com.ralvitec.assistant.activity.BindPropertyActivity;
import com.ralvitec.assistant.activity.BusinessDetailsActivity;
import com.ralvitec.assistant.activity.CartActivity;
import com.ralvitec.assistant.activity.CertificationActivity;
import com.ralvitec.assistant.activity.CertificationStatusActivity;
import com.ralvitec.assistant.activity.ChangeMobileActivity;
import com.ralvitec.assistant.activity.ChangeMobileResultActivity;
import com.ralvitec.assistant.activity.CollectListActivity;
import com.ralvitec.assistant.activity.ComplaintAndAdviceActivity;
import com.ralvitec.assistant.activity.ConfirmOrderActivity;
import com.ralvitec.assistant.activity.ConfucianismActivity;
import com.ralvitec.assistant.activity.CouponListActivity;
import com.ralvitec.assistant.activity.EditAddressActivity;
import com.ralvitec.assistant.activity.EntranceGuardQRCodeActivity;
import com.ralvitec.assistant.activity.ForgetPasswordActivity;
import com.ralvitec.assistant.activity.GoodsDetailsActivity;
import com.ralvitec.assistant.activity.HouseDetailsActivity;
import com.ralvitec.assistant.activity.HousekeepingDetailsActivity;
import com.ralvitec.assistant.activity.JiangTangActivity;
import com.ralvitec.assistant.activity.JiangTangActivity2;
import com.ralvitec.assistant.activity.JiangTangActivity3;
import com.ralvitec.assistant.activity.JiangTangActivity4;
import com.ralvitec.assistant.activity.JiaoFeiActivity;
import com.ralvitec.assistant.activity.LoginActivity;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.activity.ModifyPasswordActivity;
import com.ralvitec.assistant.activity.MyMessageActivity;
import com.ralvitec.assistant.activity.MyOrderListActivity;
import com.ralvitec.assistant.activity.MyPropertyActivity;
import com.ralvitec.assistant.activity.MyPublishHouseListActivity;
import com.ralvitec.assistant.activity.NearbyListActivity;
import com.ralvitec.assistant.activity.OrderAppraiseActivity;
import com.ralvitec.assistant.activity.OrderAppraiseDetailsActivity;
import com.ralvitec.assistant.activity.OrderMessageActivity;
import com.ralvitec.assistant.activity.PostShiHuaActivity;
import com.ralvitec.assistant.activity.PropertyContactActivity;
import com.ralvitec.assistant.activity.PropertyEnvironmentActivity;
import com.ralvitec.assistant.activity.PropertyHavePaidActivity;
import com.ralvitec.assistant.activity.PropertyIntroductionActivity;
import com.ralvitec.assistant.activity.PropertyListActivity;
import com.ralvitec.assistant.activity.PropertyPayListActivity;
import com.ralvitec.assistant.activity.PropertyTeamActivity;
import com.ralvitec.assistant.activity.PropertyToPayActivity;
import com.ralvitec.assistant.activity.PublishActivity;
import com.ralvitec.assistant.activity.PublishHouseActivity;
import com.ralvitec.assistant.activity.QRCodeScanActivity;
import com.ralvitec.assistant.activity.QuickLoginActivity;
import com.ralvitec.assistant.activity.RefundActivity;
import com.ralvitec.assistant.activity.RegisterActivity;
import com.ralvitec.assistant.activity.RepairsDetailsActivity;
import com.ralvitec.assistant.activity.RepairsServiceAppraiseActivity;
import com.ralvitec.assistant.activity.RepairsUndoActivity;
import com.ralvitec.assistant.activity.SearchActivity;
import com.ralvitec.assistant.activity.ServiceListActivity;
import com.ralvitec.assistant.activity.SettingsActivity;
import com.ralvitec.assistant.activity.SingleImageActivity;
import com.ralvitec.assistant.activity.SpeedyRepairsActivity;
import com.ralvitec.assistant.activity.SystemMessageActivity;
import com.ralvitec.assistant.activity.UserInfoActivity;
import com.ralvitec.assistant.activity.VipStatusActivity;
import com.ralvitec.assistant.activity.WebViewActivity;
import com.ralvitec.assistant.activity.WebViewActivity2;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.AddressBean;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.CertificationBean;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.bean.OrderBean;
import com.ralvitec.assistant.bean.PropertyBean;
import com.ralvitec.assistant.bean.PropertyOrder;

/**
 * 界面跳转的辅助类
 */
public class UIHelper {

	/*----------------------------------Fragment tag----------------------------------*/

	/**
	 * 显示Fragment的Activity
	 * 
	 * @param context
	 * @param titleName  标题
	 * @param fragmentTag fragment对应的TAG
	 * @param bundle fragment参数
	 * @see ABFragmentActivity
	 */
	public static void gotoABFragmentActivity(Context context, String titleName, String fragmentTag, Bundle bundle) {
		// The fragment tag picks what the host screen shows, and the Bundle goes in as one nested
		// extra, so the fragment's own arguments stay apart from the title and tag keys; a null
		// bundle is stored as a null value under fragment_args rather than being left out.
		Intent intent = new Intent(context, ABFragmentActivity.class);
		intent.putExtra("title_name", titleName);
		intent.putExtra("fragment_tag", fragmentTag);
		intent.putExtra("fragment_args", bundle);
		context.startActivity(intent);
	}

	/*----------------------------------Activity----------------------------------*/

	/**
	 * 关于
	 * 
	 * @param context
	 */
	public static void gotoAboutActivity(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Unlike most helpers, this one has no doc comment; from is the only argument and is passed
	 * through as given.
	 */
	public static void gotoAddressListActivity(Context context,String from) {
		Intent intent = new Intent(context, AddressListActivity.class);
		// A null from string is stored as a null extra, so the receiver gets null either way and
		// has to handle it.
		intent.putExtra("from",from);
		context.startActivity(intent);
	}

	/**
	 * 绑定物业
	 * 
	 * @param context
	 */
	public static void gotoBindPropertyActivity(Context context) {
		Intent intent = new Intent(context, BindPropertyActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * This overload adds the from key; the two-argument overload further down writes only shop_id,
	 * so a screen opened that way has no from extra and getStringExtra returns null for it.
	 */
	public static void gotoBusinessDetailsActivity(Context context, int id,String from){
		Intent intent = new Intent(context, BusinessDetailsActivity.class);
		intent.putExtra("shop_id",id);
		intent.putExtra("from",from);
		context.startActivity(intent);
	}

	public static void gotoCartActivity(Context context) {
		Intent intent = new Intent(context, CartActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 实名认证
	 * 
	 * @param context
	 */
	public static void gotoCertificationActivity(Context context) {
		Intent intent = new Intent(context, CertificationActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 认证状态
	 * 
	 * @param context
	 */
	public static void gotoCertificationStatusActivity(Context context,
			CertificationBean info) {
		Intent intent = new Intent(context, CertificationStatusActivity.class);
		// The bean goes through the Serializable or Parcelable overload of putExtra, so its class
		// must implement one of them for this call to compile, and changes made on the other
		// screen do not reach the caller's object. The same key certification_info is reused by
		// gotoJiaofeiActivity and gotoVipStatusActivity.
		intent.putExtra("certification_info", info);
		context.startActivity(intent);
	}

	/**
	 * 更改手机号码
	 * 
	 * @param context
	 */
	public static void gotoChangeMobileActivity(Context context) {
		Intent intent = new Intent(context, ChangeMobileActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 修改手机号码成功
	 * 
	 * @param context
	 */
	public static void gotoChangeMobileResultActivity(Context context) {
		Intent intent = new Intent(context, ChangeMobileResultActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的收藏
	 * 
	 * @param context
	 */
	public static void gotoCollectListActivity(Context context) {
		Intent intent = new Intent(context, CollectListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 投诉建议
	 * 
	 * @param context
	 */
	public static void gotoComplaintAndAdviceActivity(Context context,
			int propertyId, String companyName) {
		Intent intent = new Intent(context, ComplaintAndAdviceActivity.class);
		// The property id and the company name travel together; gotoSpeedyRepairsActivity writes
		// the same two keys, property_id and company_name, for its own screen.
		intent.putExtra("property_id", propertyId);
		intent.putExtra("company_name", companyName);
		context.startActivity(intent);
	}

	/**
	 * 确认订单
	 * 
	 * @param context
	 * @param goodsIds
	 *            商品id串
	 * @param realPrice
	 */
	public static void gotoConfirmOrderActivity(Context context,
			String goodsIds, float realPrice) {
		Intent intent = new Intent(context, ConfirmOrderActivity.class);
		// goodsIds is a single string holding several ids, not an array, so any joining and
		// splitting has to agree on both sides.
		intent.putExtra("goods_ids", goodsIds);
		// realPrice is written as a float, so the receiver has to read it with getFloatExtra;
		// reading the key as a double or an int finds a value of the wrong type and returns the
		// default instead.
		intent.putExtra("real_price", realPrice);
		context.startActivity(intent);
	}

	/**
	 * 孔子介绍
	 * 
	 * @param context
	 */
	public static void gotoConfucianismActivity(Context context) {
		Intent intent = new Intent(context, ConfucianismActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 优惠券
	 * 
	 * @param context
	 */
	public static void gotoCouponListActivity(Context context) {
		Intent intent = new Intent(context, CouponListActivity.class);
		context.startActivity(intent);
	}

	public static void gotoEditAddressActivity(Context context,
			AddressBean address) {
		Intent intent = new Intent(context, EditAddressActivity.class);
		// The whole address bean is sent under the key address, not just its id, so the next
		// screen starts from the caller's current values.
		intent.putExtra("address", address);
		context.startActivity(intent);
	}

	/**
	 * 门禁二维码
	 * 
	 * @param context
	 */
	public static void gotoEntranceGuardQRCodeActivity(Context context) {
		Intent intent = new Intent(context, EntranceGuardQRCodeActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 忘记密码
	 * 
	 * @param context
	 */
	public static void gotoForgetPasswordActivity(Context context) {
		Intent intent = new Intent(context, ForgetPasswordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 物品详情
	 * 
	 * @param context
	 * @param good
	 *            商品信息
	 */
	public static void gotoGoodsDetailsActivity(Context context,
			BusinessShopItemBean.Good good) {
		Intent intent = new Intent(context, GoodsDetailsActivity.class);
		// The good is an inner type of BusinessShopItemBean and is sent whole under goods_info, so
		// this side does no lookup by id.
		intent.putExtra("goods_info", good);
		context.startActivity(intent);
	}

	/**
	 * 房屋出租出售详情
	 * 
	 * @param context
	 */
	public static void gotoHouseDetailsActivity(Context context,
			HouseBean houseInfo) {
		Intent intent = new Intent(context, HouseDetailsActivity.class);
		// As with the other bean extras, the house bean must be Serializable or Parcelable, and
		// the key house_info is the only way the screen finds it.
		intent.putExtra("house_info", houseInfo);
		context.startActivity(intent);
	}

	public static void gotoHousekeepingDetailsActivity(Context context, int id) {
		Intent intent = new Intent(context, HousekeepingDetailsActivity.class);
		// The key here is the bare word id, unlike the prefixed keys such as shop_id and
		// property_id used by the other helpers.
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	public static void gotoJiangTangActivity(Context context, int lx) {
		Intent intent = new Intent(context, JiangTangActivity.class);
		// lx is passed through unchanged as an int; JiangTangActivity and JiangTangActivity2 both
		// receive it under the same key, while variants 3 and 4 get no extras at all.
		intent.putExtra("lx", lx);
		context.startActivity(intent);
	}

	public static void gotoJiangTangActivity2(Context context, int lx) {
		Intent intent = new Intent(context, JiangTangActivity2.class);
		intent.putExtra("lx", lx);
		context.startActivity(intent);
	}

	public static void gotoJiangTangActivity3(Context context) {
		Intent intent = new Intent(context, JiangTangActivity3.class);
		context.startActivity(intent);
	}

	public static void gotoJiangTangActivity4(Context context) {
		Intent intent = new Intent(context, JiangTangActivity4.class);
		context.startActivity(intent);
	}

	/**
	 * 缴费
	 * 
	 * @param context
	 * @param lx
	 * @param c
	 *            认证信息
	 */
	public static void gotoJiaofeiActivity(Context context, int lx,
			CertificationBean c) {
		Intent intent = new Intent(context, JiaoFeiActivity.class);
		// This screen gets both the lx int and the certification bean, the latter under the same
		// certification_info key as the certification status screen.
		intent.putExtra("lx", lx);
		intent.putExtra("certification_info", c);
		context.startActivity(intent);
	}

	/**
	 * 登陆
	 * 
	 * @param context
	 */
	public static void gotoLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 主页
	 * 
	 * @param context
	 */
	public static void gotoMainActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 修改密码
	 * 
	 * @param context
	 */
	public static void gotoModifyPasswordActivity(Context context) {
		Intent intent = new Intent(context, ModifyPasswordActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 消息
	 * 
	 * @param context
	 */
	public static void gotoMyMessageActivity(Context context) {
		Intent intent = new Intent(context, MyMessageActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的订单
	 * 
	 * @param context
	 */
	public static void gotoMyOrderListActivity(Context context) {
		Intent intent = new Intent(context, MyOrderListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的物业
	 * 
	 * @param context
	 */
	public static void gotoMyPropertyActivity(Context context,
			PropertyBean property) {
		Intent intent = new Intent(context, MyPropertyActivity.class);
		// The property bean is sent whole under property, while most other property screens below
		// receive only its int id.
		intent.putExtra("property", property);
		context.startActivity(intent);
	}

	/**
	 * 我的发布
	 * 
	 * @param context
	 */
	public static void gotoMyPublishHouseListActivity(Context context) {
		Intent intent = new Intent(context, MyPublishHouseListActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 附近
	 * 
	 * @param context
	 * @param index
	 */
	public static void gotoNearbyListActivity(Context context, int index) {
		Intent intent = new Intent(context, NearbyListActivity.class);
		// index is an int passed as is, with no range check; gotoServiceListActivity uses the same
		// key name for a different screen.
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	public static void gotoOrderAppraiseActivity(Context context,
			OrderBean order) {
		Intent intent = new Intent(context, OrderAppraiseActivity.class);
		// Both appraise screens share the key appraise_order for the order bean, while
		// gotoRefundActivity puts an order bean under the plain key order.
		intent.putExtra("appraise_order", order);
		context.startActivity(intent);
	}

	/**
	 * 我的评价详情
	 * 
	 * @param context
	 */
	public static void gotoOrderAppraiseDetailsActivity(Context context,
			OrderBean order) {
		Intent intent = new Intent(context, OrderAppraiseDetailsActivity.class);
		intent.putExtra("appraise_order", order);
		context.startActivity(intent);
	}

	/**
	 * 订单动态
	 * 
	 * @param context
	 */
	public static void gotoOrderMessageActivity(Context context) {
		Intent intent = new Intent(context, OrderMessageActivity.class);
		context.startActivity(intent);
	}

	public static void gotoPostShiHuaActivity(Context context) {
		Intent intent = new Intent(context, PostShiHuaActivity.class);
		context.startActivity(intent);
	}

	public static void gotoPropertyContactActivity(Context context,
			int propertyId) {
		Intent intent = new Intent(context, PropertyContactActivity.class);
		// The Contact, Environment, Introduction, PayList and Team property screens all receive
		// just this int under property_id, while the have-paid and to-pay screens receive a
		// PropertyOrder under property_order.
		intent.putExtra("property_id", propertyId);
		context.startActivity(intent);
	}

	public static void gotoPropertyEnvironmentActivity(Context context,
			int propertyId) {
		Intent intent = new Intent(context, PropertyEnvironmentActivity.class);
		intent.putExtra("property_id", propertyId);
		context.startActivity(intent);
	}

	public static void gotoPropertyHavePaidActivity(Context context,
			PropertyOrder order) {
		Intent intent = new Intent(context, PropertyHavePaidActivity.class);
		// Have-paid and to-pay share the key property_order, so a PropertyOrder built for one can
		// be handed to the other without renaming anything.
		intent.putExtra("property_order", order);
		context.startActivity(intent);
	}

	public static void gotoPropertyIntroductionActivity(Context context,
			int propertyId) {
		Intent intent = new Intent(context, PropertyIntroductionActivity.class);
		intent.putExtra("property_id", propertyId);
		context.startActivity(intent);
	}

	public static void gotoPropertyListActivity(Context context) {
		Intent intent = new Intent(context, PropertyListActivity.class);
		context.startActivity(intent);
	}

	public static void gotoPropertyPayListActivity(Context context,
			int propertyId) {
		Intent intent = new Intent(context, PropertyPayListActivity.class);
		intent.putExtra("property_id", propertyId);
		context.startActivity(intent);
	}

	public static void gotoPropertyTeamActivity(Context context, int propertyId) {
		Intent intent = new Intent(context, PropertyTeamActivity.class);
		intent.putExtra("property_id", propertyId);
		context.startActivity(intent);
	}

	public static void gotoPropertyToPayActivity(Context context,
			PropertyOrder order) {
		Intent intent = new Intent(context, PropertyToPayActivity.class);
		intent.putExtra("property_order", order);
		context.startActivity(intent);
	}

	/**
	 * 我要发布
	 * 
	 * @param context
	 */
	public static void gotoPublishActivity(Context context) {
		Intent intent = new Intent(context, PublishActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 发布房屋出售出租
	 * 
	 * @param context
	 */
	public static void gotoPublishHouseActivity(Context context, int type) {
		Intent intent = new Intent(context, PublishHouseActivity.class);
		// type is an int chosen by the caller and passed through without any check of its range.
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/**
	 * 二维码扫码
	 * 
	 * @param context
	 */
	public static void gotoQRCodeScanActivity(Context context) {
		Intent intent = new Intent(context, QRCodeScanActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 快捷登陆
	 * 
	 * @param context
	 */
	public static void gotoQuickLoginActivity(Context context) {
		Intent intent = new Intent(context, QuickLoginActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 申请退款
	 * 
	 * @param context
	 */
	public static void gotoRefundActivity(Context context, OrderBean order) {
		Intent intent = new Intent(context, RefundActivity.class);
		// The order bean travels under the plain key order here, not appraise_order.
		intent.putExtra("order", order);
		context.startActivity(intent);
	}

	/**
	 * 注册
	 * 
	 * @param context
	 */
	public static void gotoRegisterActivity(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 报修详情
	 * 
	 * @param context
	 * @param type
	 * @param details
	 *            报修详情
	 */
	public static void gotoRepairsDetailsActivity(Context context,
			String type, String details) {
		Intent intent = new Intent(context, RepairsDetailsActivity.class);
		// Both values are strings, type included, unlike the int type sent by
		// gotoPublishHouseActivity.
		intent.putExtra("type", type);
		intent.putExtra("details", details);
		context.startActivity(intent);
	}

	/**
	 * 报修服务评价
	 * 
	 * @param context
	 * @param repairId
	 *            报修id
	 * @param staffName
	 *            维修工名字
	 * @param staffImg
	 *            维修工头像
	 */
	public static void gotoRepairsServiceAppraise(Context context,
			int repairId, String staffName, String staffImg) {
		Intent intent = new Intent(context, RepairsServiceAppraiseActivity.class);
		// The three values go under separate keys; null strings are stored as null extras rather
		// than being skipped, so the screen always finds the keys present.
		intent.putExtra("repair_id", repairId);
		intent.putExtra("staff_name", staffName);
		intent.putExtra("staff_img", staffImg);
		context.startActivity(intent);
	}

	/**
	 * 报修未受理
	 * 
	 * @param context
	 */
	public static void gotoRepairsUndoActivity(Context context) {
		Intent intent = new Intent(context, RepairsUndoActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 搜索
	 * 
	 * @param context
	 */
	public static void gotoSearchActivity(Context context) {
		Intent intent = new Intent(context, SearchActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 服务列表
	 * 
	 * @param context
	 * @param index
	 */
	public static void gotoServiceListActivity(Context context, int index) {
		Intent intent = new Intent(context, ServiceListActivity.class);
		intent.putExtra("index", index);
		context.startActivity(intent);
	}

	/**
	 * 设置
	 * 
	 * @param context
	 */
	public static void gotoSettingsActivity(Context context) {
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivity(intent);
	}

	/**
	 * @param context
	 * @param imgUrl
	 *            图片地址
	 * @param isDelete
	 *            true 有删除按钮
	 */
	public static void gotoSingleImageActivity(Context context, String imgUrl,
			boolean isDelete) {
		Intent intent = new Intent(context, SingleImageActivity.class);
		intent.putExtra("img_url", imgUrl);
		// The isDelete argument is stored under the differently named key show_delete, so the
		// receiver has to ask for that key.
		intent.putExtra("show_delete", isDelete);
		context.startActivity(intent);
	}

	public static void gotoSpeedyRepairsActivity(Context context,
			int propertyId, String companyName) {
		Intent intent = new Intent(context, SpeedyRepairsActivity.class);
		intent.putExtra("property_id", propertyId);
		intent.putExtra("company_name", companyName);
		context.startActivity(intent);
	}

	/**
	 * 系统消息
	 * 
	 * @param context
	 */
	public static void gotoSystemMessageActivity(Context context) {
		Intent intent = new Intent(context, SystemMessageActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 个人中心
	 * 
	 * @param context
	 */
	public static void gotoUserInfoActivity(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		context.startActivity(intent);
	}


	/**
	 * VIP 状态
	 *
	 * @param context
	 */
	public static void gotoVipStatusActivity(Context context,CertificationBean certificationBean) {
		Intent intent = new Intent(context, VipStatusActivity.class);
		// The VIP status screen gets the certification bean under certification_info, the same key
		// used by the certification status and fee screens.
		intent.putExtra("certification_info",certificationBean);
		context.startActivity(intent);
	}

	/**
	 * WebView
	 * 
	 * @param context
	 * @param webTitle
	 *            标题
	 * @param webUrl
	 *            url
	 */
	public static void gotoWebViewActivity(Context context, String webTitle,
			String webUrl) {
		// This two-argument form leaves out is_text_content, so the screen gets the default from
		// getBooleanExtra; the four-argument overload at the end of the class writes that key
		// explicitly for the same WebViewActivity.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("web_title", webTitle);
		intent.putExtra("web_url", webUrl);
		context.startActivity(intent);
	}

	/**
	 * WebView2
	 * 
	 * @param context
	 * @param webTitle
	 *            标题
	 * @param webUrl
	 *            url
	 * @param isTextContent
	 *            true, 文本
	 */
	public static void gotoWebViewActivity2(Context context, String webTitle,
			String webUrl, boolean isTextContent,String from,String yinti,String subtitle,String author,String date,String bj) {
		// This opens WebViewActivity2, not WebViewActivity. The six strings after the url are
		// passed through as given, and because they are all positional String parameters, swapping
		// two at a call site still compiles but sends the values under the wrong keys.
		Intent intent = new Intent(context, WebViewActivity2.class);
		intent.putExtra("web_title", webTitle);
		intent.putExtra("web_url", webUrl);
		intent.putExtra("from", from);
		intent.putExtra("yinti", yinti);
		intent.putExtra("subtitle", subtitle);
		intent.putExtra("author", author);
		intent.putExtra("date", date);
		intent.putExtra("bj", bj);
		// isTextContent is put last but under its own key, so the order of the putExtra calls has
		// no effect on what the screen reads.
		intent.putExtra("is_text_content", isTextContent);
		context.startActivity(intent);
	}

	/**
	 * 调用浏览器打开url
	 */
	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent();
		// The action string equals the value of Intent.ACTION_VIEW, so this is an implicit intent,
		// and the data URI decides which installed apps can handle it.
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// 验证是否有对应的程序可以打开系统的浏览器
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			// resolveActivity is evaluated a second time here only to log the class name of the
			// matching component, so the package manager is queried twice on this path.
			LogUtils.d("exampledev","componentName = "+intent.resolveActivity(context.getPackageManager()).getClassName());
			// The chooser shows the titled app picker each time instead of going straight to a
			// default app. It runs only after resolveActivity found a handler, which keeps
			// startActivity from throwing ActivityNotFoundException when no app can handle the
			// URI.
			context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
		} else {
			// The application context is used for the toast, so it does not depend on the calling
			// screen still being alive when the toast shows.
			Toast.makeText(context.getApplicationContext(), "请下载浏览器",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 短时间提示
	 *
	 * @param message
	 */
	public static void showToast(String message) {
		// This needs no Context argument, because the toast is made from the instance returned by
		// DyApplication.getInstance(), so code that holds no screen reference can call it.
		Toast.makeText(DyApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}


	/**
	 * 商品列表页面
	 *
	 * @param context
	 * @param shopId
	 */
	public static void gotoBusinessDetailsActivity(Context context, int shopId) {
		// This overload writes only shop_id to the same screen as the three-argument version, so
		// the from extra is absent when this one is used.
		Intent intent = new Intent(context, BusinessDetailsActivity.class);
		intent.putExtra("shop_id", shopId);
		context.startActivity(intent);
	}


	/**
	 * WebView
	 *
	 * @param context
	 * @param webTitle 标题
	 * @param webUrl  地址
	 * @param isTextContent
	 */
	public static void gotoWebViewActivity(Context context, String webTitle,
										   String webUrl,boolean isTextContent) {
		// This is the same screen and the same title and url keys as the two-argument
		// gotoWebViewActivity, plus is_text_content, so both overloads must stay in step if a key
		// name changes.
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("web_title", webTitle);
		intent.putExtra("web_url", webUrl);
		intent.putExtra("is_text_content", isTextContent);
		context.startActivity(intent);
	}

}
