/*
 * Shows a paged list of orders, optionally filtered by an order type taken from the fragment
 * arguments, and handles the delete, cancel, confirm and pay actions from each row. getOrderList
 * is the single loading path used by the first load, pull to refresh, load more and event 5005. It
 * shares curPage with them to decide whether a response replaces or extends the adapter's list.
 * Delete, cancel and confirm post event 5005 on success, and onMessageEvent answers it by
 * reloading page 1. Paying opens a dimming bottom popup, and its WeChat choice turns server
 * parameters into a PayReq.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.MyOrderListAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.OrderBean;
import com.ralvitec.assistant.bean.PageListBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own refresh, load-more and row-action listener, so gestures and adapter callbacks
 * all land in this class and share the same paging state.
 */
public class MyOrderListFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, MyOrderListAdapter.OnOrderDisposeListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.ll_no_order)
    LinearLayout llNoOrder;

    MyOrderListAdapter adapter;
    LoadingDialog loadingDialog;
    private CommonPopupWindow popupWindow;
    /**
     * This is the next page to request, counting from 1. A refresh or event 5005 resets it to 1,
     * and it advances only after a page that returned orders, so an empty load-more asks for the
     * same page again next time.
     */
    private int curPage = 1;
    public static final String ARG_ORDER_TYPE = "order_type";
    /**
     * -1 means no type was supplied; every loader then passes null instead of a type.
     */
    private int orderType = -1;

    /**
     * The type goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment, and onCreate reads it back.
     */
    public static MyOrderListFragment newInstance(int orderType) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_TYPE, orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_ORDER_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order_list;
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        adapter = new MyOrderListAdapter();
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // The first load uses the centre progress bar, because no refresh gesture is running to
        // end.
        if (orderType == -1) {
            getOrderList(null, curPage, true);
        } else {
            getOrderList(orderType, curPage, true);
        }
    }

    /**
     * Loads one page of 10 orders. When showLoading is true the centre progress bar is used; when
     * false, both finishRefresh and finishLoadMore are called, since the caller's gesture is not
     * tracked. page is final, so the callback works on the page that was requested, not on the
     * current value of curPage.
     */
    private void getOrderList(Integer orderType, final int page, final boolean showLoading) {
        if (showLoading) {
            pbLoading.setVisibility(View.VISIBLE);
        }
        // bindUntilEvent ends the stream once the fragment reaches DESTROY, so neither callback
        // runs after that.
        addDisposable(HttpLoader.getInstance()
                .getOrderList(orderType, page, 10)
                .compose(MyOrderListFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<PageListBean<OrderBean>>() {
                    @Override
                    public void accept(PageListBean<OrderBean> bean) throws Exception {
                        if (showLoading) {
                            pbLoading.setVisibility(View.GONE);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        List<OrderBean> data = bean.data;
                        // With 25 orders, pages 1 and 2 return 10 each and page 3 returns 5, so
                        // curPage moves 1→2→3→4. A further load-more for page 4 gets nothing,
                        // shows the no-more-data toast and leaves the list and curPage alone. An
                        // empty page 1 instead replaces the list, so stale rows vanish after a
                        // refresh.
                        if (null == data || data.size() == 0) {
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                adapter.setList(bean.data);
                            }
                        } else {
                            if (page == 1) {
                                adapter.setList(bean.data);
                            } else {
                                adapter.addList(bean.data);
                            }
                            curPage++;
                        }

                        // The empty panel follows the adapter's total count, not this response, so
                        // an empty or failed load-more keeps existing rows visible.
                        if (adapter.getCount() == 0) {
                            llNoOrder.setVisibility(View.VISIBLE);
                        } else {
                            llNoOrder.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure only ends the busy indicator and syncs the empty panel again;
                        // curPage and the list are untouched, so repeating the gesture asks for
                        // the same page.
                        LogUtils.d("debugtag", throwable.toString());
                        if (showLoading) {
                            pbLoading.setVisibility(View.GONE);
                        } else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                        if (adapter.getCount() == 0) {
                            llNoOrder.setVisibility(View.VISIBLE);
                        } else {
                            llNoOrder.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * Event 5004 runs the refresh layout's own refresh, with its header, which ends in onRefresh.
     * Event 5005 reloads page 1 directly, with no indicator of its own. Any other code is ignored.
     */
    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        switch (messageEvent.what) {
            case 5004:
                refreshLayout.autoRefresh();
                break;

            case 5005:
                curPage = 1;
                if (orderType == -1) {
                    getOrderList(null, curPage, false);
                } else {
                    getOrderList(orderType, curPage, false);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting before the load sends the response down the page-1 path, which replaces the
        // list.
        curPage = 1;
        if (orderType == -1) {
            getOrderList(null, curPage, false);
        } else {
            getOrderList(orderType, curPage, false);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // curPage already points one past the last page that returned data.
        if (orderType == -1) {
            getOrderList(null, curPage, false);
        } else {
            getOrderList(orderType, curPage, false);
        }
    }

    /**
     * The loading dialog stays up until the server answers. Only response code 200 counts as
     * success, and the list is then not edited locally: event 5005 makes it reload from page 1.
     * Any other code, or an error, only shows a toast.
     */
    @Override
    public void delete(int orderId) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance()
                .deleteOrder(orderId)
                .compose(MyOrderListFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        loadingDialog.dismiss();
                        if (httpResponse.getCode() == 200) {
                            EventBus.getDefault().post(new MessageEvent(5005));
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
                }));
    }

    /**
     * Same flow as delete, with the cancel type, reason and remark handed to the request
     * unchanged.
     */
    @Override
    public void cancel(int orderId, int cancelType, String cancelReson, String remark) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance()
                .cancelOrder(orderId, cancelType, cancelReson, remark)
                .compose(MyOrderListFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        loadingDialog.dismiss();
                        if (httpResponse.getCode() == 200) {
                            EventBus.getDefault().post(new MessageEvent(5005));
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
                }));
    }

    @Override
    public void pay(int orderId) {
        // No request happens here; this only opens the payment-method popup for the order.
        showPaymentPopupWindow(orderId);
    }

    /**
     * Same flow as delete for confirming receipt: dialog, code 200 check, then event 5005.
     */
    @Override
    public void confirm(int orderId) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance()
                .confirmReceiveGoods(orderId)
                .compose(MyOrderListFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        loadingDialog.dismiss();
                        if (httpResponse.getCode() == 200) {
                            EventBus.getDefault().post(new MessageEvent(5005));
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
                }));
    }

    /**
     * Builds a new popup on every call. Its width is the screen width less DensityUtil's value for
     * 14, and its height is 37% of the screen height; on a 1920 px tall screen that is (int)(1920
     * × 0.37) = 710 px.
     */
    private void showPaymentPopupWindow(final int orderId) {
        popupWindow = new CommonPopupWindow(getContext(),
                R.layout.popup_payment_select,
                ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getContext(), 14),
                (int) (ScreenUtils.getScreenHeight(getActivity()) * 0.37f)) {

            RadioGroup radioGroup;

            @Override
            protected void initView() {
                View view = getContentView();
                // initEvent uses radioGroup, so it relies on this lookup having run first.
                radioGroup = (RadioGroup) view.findViewById(R.id.rg_payment);
            }

            @Override
            protected void initEvent() {
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Reads the group's checked id rather than the checkedId argument, and
                        // every branch dismisses the popup, so each popup serves one choice.
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.rb_payment_wechat:
                                // Dismissing first runs the dismiss listener, so brightness
                                // returns before the loading dialog shows.
                                getPopupWindow().dismiss();
                                loadingDialog.show();
                                addDisposable(HttpLoader.getInstance()
                                        .payMethodWeChat(orderId)
                                        .compose(MyOrderListFragment.this.bindUntilEvent(FragmentEvent.DESTROY))
                                        .subscribe(new Consumer<JSONObject>() {
                                            @Override
                                            public void accept(JSONObject result) throws Exception {
                                                loadingDialog.dismiss();
                                                // The seven fields are copied into the PayReq by the
                                                // keys the server returns. A null result, or any
                                                // exception while building or sending the request,
                                                // shows the pay-again toast instead.
                                                if (result != null) {
                                                    try {
                                                        PayReq req = new PayReq();
                                                        req.appId = result.getString("appid");
                                                        req.partnerId = result.getString("partnerid");
                                                        req.prepayId = result.getString("prepayid");
                                                        req.nonceStr = result.getString("noncestr");
                                                        req.timeStamp = result.getString("timestamp");
                                                        req.packageValue = result.getString("package");
                                                        req.sign = result.getString("sign");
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

                            // No request is made for this option; it shows a toast and closes the
                            // popup.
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
                // The listener undoes the dimming whatever closes the popup, whether a choice or
                // something else.
                getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Restore the window brightness dimmed while the popup was shown
                        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                        params.alpha = 1f;
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        getActivity().getWindow().setAttributes(params);
                    }
                });
            }
        };

        PopupWindow window = popupWindow.getPopupWindow();
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // Alpha 0.72 with FLAG_DIM_BEHIND here must stay in step with the dismiss listener, which
        // restores alpha 1 and clears the flag.
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = 0.72f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
    }
}
