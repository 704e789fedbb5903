/*
 * Shows one unpaid property fee order taken from the intent and starts a WeChat payment for it.
 * initData2 reads the PropertyOrder extra and closes at once if it is absent. Otherwise it fills
 * the owner, number, company, detail, due date and amount views before wiring the two buttons. A
 * tap on pay asks the server for payment parameters through payWeChat, copies them into a PayReq
 * and hands that to the application's WeChat API. Fast repeated taps are dropped before any button
 * is handled.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.PropertyOrder;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DateUtil;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;

/**
 * Shows one unpaid property fee order from the intent and pays it through WeChat; the pay result
 * event 5004 closes the screen.
 */
public class PropertyToPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_pay)
    TextView tvPay;

    LoadingDialog loadingDialog;
    /**
     * Non-null once initData2 has passed its null check, and onClick reads its id without a check
     * of its own.
     */
    PropertyOrder propertyOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_to_pay;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);

        propertyOrder = getIntent().getParcelableExtra("property_order");
        // Returning here skips wiring the listeners, so the pay button never runs with a null
        // order.
        if (propertyOrder == null) {
            finish();
            return;
        }
        tvUsername.setText(propertyOrder.owner_name);
        tvNumber.setText(propertyOrder.tenants_no);
        // A missing property object leaves the company text as the layout set it.
        if (propertyOrder.property != null) {
            tvCompany.setText(propertyOrder.property.company_name);
        }
        tvDetail.setText(propertyOrder.order_detail);
        // The L suffix keeps the product in long arithmetic, so a large int value times 1000
        // cannot wrap before formatting. The amount below is divided by 100.0 with two decimals,
        // so a fee of 12345 shows as ￥123.45 and 5 shows as ￥0.05.
        tvEndTime.setText(DateUtil.getDateToString2(propertyOrder.end_time * 1000L, "yyyy-MM-dd"));
        // The fee is in cents.
        tvMoney.setText("￥" + new DecimalFormat("0.00").format(propertyOrder.fee / 100.0));

        ivBack.setOnClickListener(this);
        tvPay.setOnClickListener(this);
    }

    /**
     * The dialog stays up from the request until one of the callbacks runs. No PayReq is built
     * unless the server returns an object.
     */
    private void payWeChat(int orderId) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().payMethodWeChatProperty(orderId)
                .compose(this.<JSONObject>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        loadingDialog.dismiss();
                        // A null body and an exception while reading or sending the parameters
                        // both end in the same retry toast.
                        if (jsonObject != null) {
                            try {
                                PayReq payReq = new PayReq();
                                // The seven lowercase server keys map one to one onto PayReq
                                // fields, for example "partnerid" to partnerId and "package" to
                                // packageValue, so the key names must match what the server sends.
                                payReq.appId = jsonObject.getString("appid");
                                payReq.partnerId = jsonObject.getString("partnerid");
                                payReq.prepayId = jsonObject.getString("prepayid");
                                payReq.nonceStr = jsonObject.getString("noncestr");
                                payReq.timeStamp = jsonObject.getString("timestamp");
                                payReq.packageValue = jsonObject.getString("package");
                                payReq.sign = jsonObject.getString("sign");
                                // Sending the request does not close the screen; closing is left
                                // to onMessageEvent.
                                DyApplication.getInstance().getWxApi().sendReq(payReq);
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
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Every other event value is ignored.
        if (event.what == EventWhat.EVENT_PAY_SUCCESS) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // The check runs before the switch, so a fast repeat of the back button is dropped too.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay:
                // propertyOrder is non-null here because initData2 returned before wiring this
                // button when the extra was missing.
                payWeChat(propertyOrder.id);
                break;
        }
    }
}
