/*
 * Shows one property fee order passed in the intent under "property_order" and lets the user pay
 * it through WeChat. initData2 fills in the owner, number, company, amount, status and pay time,
 * and shows the pay button for status 2. Tapping pay opens a bottom popup of payment methods.
 * Choosing WeChat asks the server for payment parameters for the order id and hands them to the
 * application's WeChat API. The activity closes itself when the order is missing or when a
 * MessageEvent with what 5004 arrives.
 */
package com.ralvitec.assistant.activity;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.PropertyOrder;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DateUtil;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

public class PropertyHavePaidActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.root) RelativeLayout root;
    @BindView(R.id.rl_title_bar) RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_username) TextView tvUsername;
    @BindView(R.id.tv_number) TextView tvNumber;
    @BindView(R.id.tv_company) TextView tvCompany;
    @BindView(R.id.tv_money) TextView tvMoney;
    @BindView(R.id.tv_pay) TextView tvPay;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_status) TextView tvStatus;
    LoadingDialog loadingDialog;
    /**
     * Set once in initData2. The click listeners are attached only after its null check, so
     * onClick never sees it null.
     */
    PropertyOrder propertyOrder;
    /**
     * Holds the most recent popup; each tap on pay builds a new one.
     */
    private CommonPopupWindow popupWindow;


    @Override
    public void onClick(View view) {
        if(ActionUtils.isFastClick()) return;
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                //支付
                showPaymentPopupWindow(propertyOrder.id);
                break;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_property_have_paid;
    }


    /**
     * Only what 5004 is handled, by closing the screen; all other events are ignored.
     */
    @Override public void onMessageEvent(MessageEvent event) {
        switch (event.what){
            case 5004:
                finish();
                break;
        }
    }

    @Override protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);


        propertyOrder = getIntent().getParcelableExtra("property_order");
        loadingDialog = new LoadingDialog(this);
        // A missing order ends setup at once: no view is filled and no listener is attached.
        if(propertyOrder == null){
            finish();
            return;
        }

        tvUsername.setText(propertyOrder.owner_name);
        tvNumber.setText(propertyOrder.tenants_no);
        PropertyOrder.Property property = propertyOrder.property;
        // The company line stays at its layout default when the order carries no property.
        if(property != null){
            tvCompany.setText(property.company_name);
        }

        // The fee is divided by 100 and printed with two decimals, so 12345 becomes ￥123.45.
        DecimalFormat df = new DecimalFormat("#.00");
        tvMoney.setText("￥"+df.format(propertyOrder.fee/100.0));

        // Status 2 shows the failed text in red with the pay button visible, and status 3 shows
        // the success text in green with it hidden. Any other value leaves the layout's defaults
        // in place.
        int pay_status = propertyOrder.pay_status;
        if(pay_status == 2){
            tvStatus.setText(R.string.activity_property_have_paid_failed);
            tvStatus.setTextColor(getResources().getColor(R.color.color_fb1a1a));
            tvPay.setVisibility(View.VISIBLE);
        }else if(pay_status == 3){
            tvStatus.setText(R.string.activity_property_have_paid_success);
            tvStatus.setTextColor(getResources().getColor(R.color.color_02af1f));
            tvPay.setVisibility(View.GONE);
        }

        // pay_time is multiplied by 1000 as a long, turning seconds into milliseconds before
        // formatting. The long product cannot overflow the way an int multiplication would.
        tvTime.setText(DateUtil.getDateToString2(propertyOrder.pay_time*1000L, "yyyy-MM-dd HH:mm"));

        ivBack.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }







    /**
     * The popup spans the screen width minus 14 dp and 37 % of its height. On a 1080×1920 screen
     * at density 3, that is roughly 1038 px wide and 710 px tall.
     */
    private void showPaymentPopupWindow(final int orderId) {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_payment_select,
                ScreenUtils.getScreenWidth(this) -
                        DensityUtil.dip2px(this, 14f),
                (int) (ScreenUtils.getScreenHeight(this) * 0.37f)) {
            // Assigned in initView and read in initEvent, so the listener setup relies on initView
            // having run first.
            RadioGroup radioGroup;

            @Override
            protected void initView() {
                radioGroup = (RadioGroup) getContentView().findViewById(R.id.rg_payment);
            }

            @Override
            protected void initEvent() {
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Every branch dismisses the popup; the switch reads the checked id from
                        // the group rather than from checkedId.
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.rb_payment_wechat:
                                // Dismissing first restores the undimmed window, and the loading
                                // dialog then covers the payment request.
                                getPopupWindow().dismiss();
                                //支付
                                loadingDialog.show();
                                addDisposable(HttpLoader.getInstance().payMethodWeChatProperty(orderId)
                                        .compose(PropertyHavePaidActivity.this.<JSONObject>bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new Consumer<com.alibaba.fastjson.JSONObject>() {
                                            @Override public void accept(com.alibaba.fastjson.JSONObject jsonObject) throws Exception {
                                                loadingDialog.dismiss();
                                                // A null response or any exception while copying the
                                                // fields or sending the request shows the same retry
                                                // toast.
                                                if(jsonObject != null){
                                                    try {
                                                        PayReq payReq = new PayReq();
                                                        payReq.appId = jsonObject.getString("appid");
                                                        payReq.partnerId = jsonObject.getString("partnerid");
                                                        payReq.prepayId = jsonObject.getString("prepayid");
                                                        payReq.nonceStr = jsonObject.getString("noncestr");
                                                        payReq.timeStamp = jsonObject.getString("timestamp");
                                                        payReq.packageValue = jsonObject.getString("package");
                                                        payReq.sign = jsonObject.getString("sign");
                                                        // The request is passed to the WeChat API held by
                                                        // the application; its outcome is not read in this
                                                        // method.
                                                        DyApplication.getInstance().getWxApi().sendReq(payReq);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        UIHelper.showToast("支付失败,请重新支付!");
                                                    }
                                                }else{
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
                            // The second method only shows a toast and closes the popup.
                            case R.id.rb_payment_alipay:
                                UIHelper.showToast("敬请期待");
                                getPopupWindow().dismiss();
                                break;
                            default:
                                getPopupWindow().dismiss();
                                break;
                        }
                    }
                });
            }

            @Override
            protected void initWindow() {
                super.initWindow();
                // Undoes the dimming applied after showAtLocation, resetting alpha to 1 and
                // clearing FLAG_DIM_BEHIND whenever the popup closes.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = PropertyHavePaidActivity.this.getWindow().getAttributes();
                        lp.alpha = 1f;
                        PropertyHavePaidActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        PropertyHavePaidActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        };
        // The underlying PopupWindow is configured for soft input and animation before it is
        // shown.
        PopupWindow popupWindow = this.popupWindow.getPopupWindow();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        // The popup is shown before the activity window is dimmed to alpha 0.72; the dismiss
        // listener reverses both changes.
        this.popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

}
