/*
 * Shows the order confirmation screen for goods chosen earlier, then turns it into a placed order
 * and starts WeChat payment. initData2 reads the goods ids and price from the intent and calls
 * createOrder, whose result fills the address block, the goods list and the price. The returned
 * OrderCreateBean is kept and later supplies the address id to createOrderForPay. Once the server
 * returns an order id, orderId stops being -1 and the delivery and address controls are locked, so
 * later submit clicks only reopen the payment popup for that id. Event-bus messages replace the
 * address (5003) or clear the order and close the screen (5004).
 */
package com.ralvitec.assistant.activity;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.ConfirmOrderListAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.AddressBean;
import com.ralvitec.assistant.bean.OrderCreateBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.MD5Util;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.alibaba.fastjson.JSONObject;
import com.bigman.wmzx.customcardview.library.CardView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.rl_no_address)
    RelativeLayout rlNoAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cv_address)
    CardView cvAddress;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_shop_post)
    TextView tvShopPost;
    @BindView(R.id.tv_user_post)
    TextView tvUserPost;
    @BindView(R.id.tv_post_price)
    TextView tvPostPrice;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Holds the goods returned by createOrder; it also supplies the delivery cost read in
     * createOrder and the cart id sent by createOrderForPay.
     */
    ConfirmOrderListAdapter adapter;
    String goodsIds;
    /**
     * Goods price from the intent extra real_price, 0 if absent; shown on its own when self pickup
     * is chosen.
     */
    float realPrice;
    /**
     * realPrice plus the adapter's delivery cost, set once in createOrder; switching delivery type
     * never changes it.
     */
    float totalPrice;
    int orderId = -1; //-1未下单
    int postType = 1; //1商城配送 2自取
    LoadingDialog loadingDialog;
    /**
     * Rebuilt on every call to showPaymentPopupWindow, so only the latest payment popup is
     * referenced.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Null until createOrder succeeds; createOrderForPay and onMessageEvent's 5003 case check
     * for this.
     */
    OrderCreateBean orderCreateBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    /**
     * Fetches the order preview for the given goods ids and fills the screen from it; the loading
     * dialog stays up until either callback dismisses it. Needs loadingDialog and adapter to exist
     * already, which initData2 ensures by creating them before calling this.
     */
    private void createOrder(String ids) {
        loadingDialog.show();
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so these
        // callbacks do not touch views after that point.
        addDisposable(HttpLoader.getInstance()
                .createOrder(ids)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<OrderCreateBean>() {
                    @Override
                    public void accept(OrderCreateBean orderCreateBean) throws Exception {
                        // Stored before the address check so createOrderForPay and address events
                        // can use the bean even when no address came back.
                        ConfirmOrderActivity.this.orderCreateBean = orderCreateBean;
                        // Without an address the placeholder shows and the address block is only
                        // made INVISIBLE, keeping its space in the layout.
                        if (null == orderCreateBean.address) {
                            rlNoAddress.setVisibility(View.VISIBLE);
                            rlAddress.setVisibility(View.INVISIBLE);
                        } else {
                            rlNoAddress.setVisibility(View.GONE);
                            rlAddress.setVisibility(View.VISIBLE);
                            tvName.setText(orderCreateBean.address.name);
                            tvPhone.setText(orderCreateBean.address.mobile);
                            // City, area and street are joined with no separator between them.
                            tvAddress.setText(orderCreateBean.address.city + orderCreateBean.address.area + orderCreateBean.address.address);
                        }
                        adapter.setList(orderCreateBean.goods);
                        // The delivery cost is read after setList because it comes from the goods
                        // just set. Example: realPrice 20 and a cost of 5 give totalPrice 25.0,
                        // shown as ¥25.0; a cost of exactly 0 shows the free-delivery text instead
                        // of the fee.
                        float postPrice = adapter.getDeliveryCost();
                        totalPrice = realPrice + postPrice;
                        tvPrice.setText("¥" + totalPrice);
                        if (postPrice == 0) {
                            tvPostPrice.setText("免配送费");
                        } else {
                            tvPostPrice.setText("已含配送费" + postPrice + "元/可自取");
                        }
                        tvPostPrice.setVisibility(View.VISIBLE);
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Submits the order with the chosen address id, the adapter's cart id and postType; until
     * createOrder has returned and an address is set it only shows a toast asking for an address.
     */
    private void createOrderForPay() {
        if (null == orderCreateBean || null == orderCreateBean.address) {
            UIHelper.showToast("请选择收货地址");
            return;
        }
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance()
                .createOrderForPay(orderCreateBean.address.id, adapter.getCartId(), postType)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        loadingDialog.dismiss();
                        // Only code 200 counts as success; its data is parsed as the new order id
                        // in decimal.
                        if (response.getCode() == 200) {
                            // Setting orderId switches the submit button into pay mode (see
                            // onClick) and makes finish() show the pending-payment toast.
                            orderId = Integer.valueOf(response.getData());
                            EventBus.getDefault().post(new MessageEvent(5001));
                            tvSubmit.setText("支付");
                            showPaymentPopupWindow(orderId);
                            // Delivery choice and address are locked because they were already
                            // sent with the order; disabled views no longer deliver clicks.
                            tvShopPost.setEnabled(false);
                            tvUserPost.setEnabled(false);
                            cvAddress.setEnabled(false);
                            ivArrow.setVisibility(View.INVISIBLE);
                        } else {
                            UIHelper.showToast("订单提交失败,请检查网络后重新提交");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        UIHelper.showToast("请求失败,请检查网络后重新提交订单");
                    }
                }));
    }

    /**
     * Builds a new bottom popup for choosing how to pay orderId and dims the activity behind it.
     * Width is the screen width minus 14 dp converted to pixels; height is 37 percent of the
     * screen height, e.g. 1920 px gives (int) 710.4 = 710.
     */
    private void showPaymentPopupWindow(final int orderId) {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_payment_select,
                ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 14), (int) (0.37f * ScreenUtils.getScreenHeight(this))) {
            RadioGroup radioGroup;

            @Override
            protected void initView() {
                radioGroup = (RadioGroup) getContentView().findViewById(R.id.rg_payment);
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // Undoes the dimming applied after showAtLocation; each branch of the radio
                // listener dismisses the popup, which runs this restore.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams p = ConfirmOrderActivity.this.getWindow().getAttributes();
                        p.alpha = 1.0f;
                        ConfirmOrderActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        ConfirmOrderActivity.this.getWindow().setAttributes(p);
                    }
                });
            }

            @Override
            protected void initEvent() {
                // Uses radioGroup found in initView, so initView has to have run before this
                // listener is attached.
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Reads the checked id from the group instead of the checkedId argument;
                        // the Alipay option only shows a coming-soon toast.
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.rb_payment_alipay:
                                UIHelper.showToast("敬请期待");
                                getPopupWindow().dismiss();
                                break;
                            case R.id.rb_payment_wechat:
                                // The popup closes first, restoring the window, and then the
                                // prepay request for orderId is sent.
                                getPopupWindow().dismiss();
                                loadingDialog.show();
                                addDisposable(HttpLoader.getInstance()
                                        .payMethodWeChat(orderId)
                                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new Consumer<JSONObject>() {
                                            @Override
                                            public void accept(JSONObject jo) throws Exception {
                                                loadingDialog.dismiss();
                                                // Each PayReq field is copied from the server's JSON
                                                // under WeChat's lowercase key names, including the
                                                // sign made by the server; sendReq hands the request
                                                // to the WeChat app. A null body, or an exception
                                                // while reading or sending, shows the retry toast.
                                                if (jo != null) {
                                                    try {
                                                        PayReq req = new PayReq();
                                                        req.appId = jo.getString("appid");
                                                        req.partnerId = jo.getString("partnerid");
                                                        req.prepayId = jo.getString("prepayid");
                                                        req.nonceStr = jo.getString("noncestr");
                                                        req.timeStamp = jo.getString("timestamp");
                                                        req.packageValue = jo.getString("package");
                                                        req.sign = jo.getString("sign");
                                                        DyApplication.getInstance().getWxApi().sendReq(req);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        UIHelper.showToast("支付失败,请重新支付!");
                                                    }
                                                } else {
                                                    UIHelper.showToast("支付失败,请重新支付!");
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                loadingDialog.dismiss();
                                                UIHelper.showToast("请求失败");
                                            }
                                        }));
                                break;
                            default:
                                getPopupWindow().dismiss();
                                break;
                        }
                    }
                });
            }
        };

        // Input mode, resize behaviour and animation are set on the inner PopupWindow before it is
        // shown.
        PopupWindow repairWindow = popupWindow.getPopupWindow();
        repairWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        repairWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        repairWindow.setAnimationStyle(R.style.animTranslate);

        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取当前界面的参数对象
        p.alpha = 0.72f;  //设置参数的透明度
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  //windows管理器增加FLAG_DIM_BEHIND行为
        getWindow().setAttributes(p);         //把参数设置给当前界面
    }

    /**
     * 生成微信支付签名
     */
    private void wxSign(PayReq req) {
        // Joins the six PayReq fields as key=value pairs in alphabetical key order, appends the
        // key parameter, and stores the upper-cased MD5 result as req.sign.
        String stringA = "appid=" + req.appId
                + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp;
        String stringSignTemp = stringA + "&key=YOUR_WECHAT_PAY_API_KEY";
        req.sign = MD5Util.getMD5(stringSignTemp).toUpperCase();
    }

    /**
     * 校验微信支付签名
     */
    private boolean wxSignCheck(PayReq req) {
        // Rebuilds the same string as wxSign and compares its upper-cased MD5 with req.sign;
        // req.sign must be non-null or equals throws.
        String stringA = "appid=" + req.appId
                + "&noncestr=" + req.nonceStr
                + "&package=" + req.packageValue
                + "&partnerid=" + req.partnerId
                + "&prepayid=" + req.prepayId
                + "&timestamp=" + req.timeStamp;
        String stringSignTemp = stringA + "&key=YOUR_WECHAT_PAY_API_KEY";
        String newSign = MD5Util.getMD5(stringSignTemp).toUpperCase();
        return req.sign.equals(newSign);
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        goodsIds = getIntent().getStringExtra("goods_ids");
        realPrice = getIntent().getFloatExtra("real_price", 0);
        loadingDialog = new LoadingDialog(this);
        adapter = new ConfirmOrderListAdapter();
        listView.setAdapter(adapter);
        ivBack.setOnClickListener(this);
        cvAddress.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvShopPost.setOnClickListener(this);
        tvUserPost.setOnClickListener(this);
        createOrder(goodsIds);
    }

    /**
     * The toast follows super.finish() and appears only once an order id exists; the 5004 event
     * resets orderId first, so closing through it shows no toast.
     */
    @Override
    public void finish() {
        super.finish();
        if (orderId != -1) {
            UIHelper.showToast("此订单已进入待支付列表");
        }
    }

    @Override
    public void onClick(View v) {
        // A click arriving too soon after the previous one is dropped for every button handled
        // here.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cv_address:
                UIHelper.gotoAddressListActivity(this, "confirm_order");
                break;
            case R.id.tv_submit:
                // Before an order exists, submit creates it; afterwards it reopens the payment
                // popup for the same order.
                if (orderId == -1) {
                    createOrderForPay();
                } else {
                    showPaymentPopupWindow(orderId);
                }
                break;
            case R.id.tv_shop_post:
                // Only the display and postType change here; postType is what createOrderForPay
                // sends. Example: with realPrice 20 and cost 5 the price toggles between ¥25.0
                // here and ¥20.0 for pickup.
                tvShopPost.setTextColor(getResources().getColor(R.color.white));
                tvShopPost.setBackgroundResource(R.drawable.bg_post_child);
                tvUserPost.setTextColor(getResources().getColor(R.color.color_44a7ff));
                tvUserPost.setBackground(null);
                tvPostPrice.setVisibility(View.VISIBLE);
                tvPrice.setText("¥" + totalPrice);
                postType = 1;
                break;
            case R.id.tv_user_post:
                tvUserPost.setTextColor(getResources().getColor(R.color.white));
                tvUserPost.setBackgroundResource(R.drawable.bg_post_child);
                tvShopPost.setTextColor(getResources().getColor(R.color.color_44a7ff));
                tvShopPost.setBackground(null);
                tvPostPrice.setVisibility(View.GONE);
                tvPrice.setText("¥" + realPrice);
                postType = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // 5003 carries an AddressBean in obj and is ignored until createOrder has filled
        // orderCreateBean, since the address is stored on that bean for createOrderForPay.
        switch (event.what) {
            case 5003:
                if (null == orderCreateBean) {
                    break;
                }
                orderCreateBean.address = (AddressBean) event.obj;
                rlNoAddress.setVisibility(View.GONE);
                rlAddress.setVisibility(View.VISIBLE);
                tvName.setText(orderCreateBean.address.name);
                tvPhone.setText(orderCreateBean.address.mobile);
                tvAddress.setText(orderCreateBean.address.city + orderCreateBean.address.area + orderCreateBean.address.address);
                break;
            case 5004:
                orderId = -1;
                finish();
                break;
            default:
                break;
        }
    }
}
