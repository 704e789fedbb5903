/*
 * Shows a refund request screen for the order passed in the launching intent under "order", and
 * submits it as an order cancellation. initData2 fills the price, the goods list and an optional
 * show-more toggle. onClick routes the back, submit, reason and show-more taps, and the reason is
 * picked in a bottom popup built by showReasonSelectPopupWindow. The popup and the submit check
 * share reasonAdapter, whose selected index is the only record of the chosen reason. cancel sends
 * the request and, on a 200 code, posts an event on the default EventBus and closes the screen.
 */
package com.ralvitec.assistant.activity;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.RefundGoodsListAdapter;
import com.ralvitec.assistant.adapter.RefundReasonListAdapter;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.OrderBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RefundActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.root)
    RelativeLayout root;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.rl_reason)
    RelativeLayout rlReason;
    @BindView(R.id.tv_reason)
    TextView tvReason;
    @BindView(R.id.et_reason)
    EditText etReason;

    /**
     * Created in initData2 from the order's goods; its show-all flag drives the more/less toggle
     * in onClick.
     */
    RefundGoodsListAdapter goodsAdapter;
    /**
     * Outlives each popup, so a reason picked earlier stays selected when the popup is reopened,
     * and it is what the submit branch reads.
     */
    RefundReasonListAdapter reasonAdapter;
    OrderBean order;
    LoadingDialog loadingDialog;
    /**
     * Replaced on every call to showReasonSelectPopupWindow; the popup's own listeners reach it
     * through this field to dismiss it.
     */
    private CommonPopupWindow popupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);


        // A missing extra closes the screen at once, and the return skips everything below it. No
        // listeners or adapters are set up and loadingDialog stays null.
        order = getIntent().getParcelableExtra("order");
        if (order == null) {
            finish();
            return;
        }
        loadingDialog = new LoadingDialog(this);

        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        rlReason.setOnClickListener(this);


        // The price is divided by 100 as a float, so 1999 shows as "¥19.99" and 1000 as "¥10.0".
        tvPrice.setText("¥" + (order.actual_price / 100f));

        List<BusinessShopItemBean.Good> goodsList = order.goods_list;
        // The toggle row appears only for three or more goods. With a null list, or with one or
        // two goods, it is hidden and gets no click listener.
        if (goodsList != null && goodsList.size() > 2) {
            rlMore.setVisibility(View.VISIBLE);
            rlMore.setOnClickListener(this);
        } else {
            rlMore.setVisibility(View.GONE);
        }

        goodsAdapter = new RefundGoodsListAdapter(order.goods_list);
        listView.setAdapter(goodsAdapter);

        List<String> list = Arrays.asList(getResources().getStringArray(R.array.refund_reason_list));
        reasonAdapter = new RefundReasonListAdapter(list);
    }

    /**
     * Sends the order id, status, chosen reason text and free-text note to cancelOrder. The
     * loading dialog is shown here and dismissed in both callbacks, and the subscription is tied
     * to the DESTROY event and handed to addDisposable.
     */
    public void cancel(final int order_id, final int status, String selectReason, String reason) {
        loadingDialog.show();
        Disposable disposable = HttpLoader.getInstance().cancelOrder(order_id, status, selectReason, reason)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        loadingDialog.dismiss();
                        // Only code 200 counts as success: it toasts, posts MessageEvent 5005 and
                        // then finishes. Any other code only toasts, leaving the screen open so
                        // the user can submit again.
                        if (response.getCode() == 200) {
                            UIHelper.showToast("提交成功");
                            EventBus.getDefault().post(new MessageEvent(5005));
                            finish();
                        } else {
                            UIHelper.showToast("请求失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        UIHelper.showToast("请求失败");
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // A selection of -1 stops submission with a toast. The note may be empty after
                // trimming, and it is then sent as an empty string.
                if (reasonAdapter.getSelect() == -1) {
                    UIHelper.showToast("请选择退款原因");
                    return;
                }
                String reason = etReason.getText().toString().trim();
                cancel(order.id, order.status, reasonAdapter.getItem(reasonAdapter.getSelect()), reason);
                break;
            case R.id.rl_reason:
                showReasonSelectPopupWindow();
                break;
            case R.id.rl_more:
                // Flips the adapter flag first, then sets the label and arrow from the new state,
                // so after the first tap the row shows the collapse text with an up arrow.
                goodsAdapter.setShowAll(!goodsAdapter.isShowAll());
                if (goodsAdapter.isShowAll()) {
                    tvMore.setText("收起");
                    ivMore.setImageResource(R.mipmap.ic_arrow_up_24x13);
                } else {
                    tvMore.setText("查看更多");
                    ivMore.setImageResource(R.mipmap.ic_arrow_down_24x13);
                }
                break;
        }
    }


    /**
     * Builds a fresh popup holding the reason list, shows it from the bottom of root and dims the
     * activity window; the dismiss listener undoes the dimming.
     */
    private void showReasonSelectPopupWindow() {
        popupWindow = new CommonPopupWindow(this, R.layout.popup_refund_reason_list,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT) {

            TextView tvTips;
            ListView lvReason;
            TextView tvCancel;


            @Override
            protected void initWindow() {
                super.initWindow();
                // Restores full opacity and clears the dim flag on every dismissal, whether the
                // popup closes by a reason pick, the cancel button or any other way.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = RefundActivity.this.getWindow().getAttributes();
                        params.alpha = 1f;
                        RefundActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        RefundActivity.this.getWindow().setAttributes(params);
                    }
                });
            }

            @Override
            protected void initView() {
                View contentView = getContentView();
                tvTips = contentView.findViewById(R.id.tv_tips);
                lvReason = contentView.findViewById(R.id.lv_reason);
                tvCancel = contentView.findViewById(R.id.tv_cancel);
            }

            @Override
            protected void initEvent() {
                tvTips.setText(Html.fromHtml("<font color=\"#666666\">您所选退款原因的真实度将直接影响到商家对退款的处理结果，</font>" +
                        "<font color=\"#333333\">请您选择真实原因后再提交</font>"));

                lvReason.setAdapter(reasonAdapter);
                lvReason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Records the index in the shared adapter, copies the reason text to the
                        // screen's reason row, then closes the popup, which runs the undimming
                        // listener.
                        reasonAdapter.setSelect(position);
                        tvReason.setText(reasonAdapter.getItem(position));
                        // The field is assigned when the constructor returns, before the window is
                        // shown, so it is set by the time any click arrives.
                        RefundActivity.this.popupWindow.getPopupWindow().dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RefundActivity.this.popupWindow.getPopupWindow().dismiss();
                    }
                });
            }
        };
        PopupWindow window = popupWindow.getPopupWindow();
        // Lets the popup take keyboard input, resize for the soft keyboard, and use the
        // animTranslate style for showing and hiding.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.animTranslate);

        popupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets alpha 0.72 and FLAG_DIM_BEHIND after showing; the dismiss listener sets alpha back
        // to 1 and clears the flag.
        params.alpha = 0.72f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
    }

}
