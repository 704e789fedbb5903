/*
 * Shows the logged-in user's shopping cart. On start it paints a per-user cached copy, then
 * fetches the cart from the server and caches that result under the same key. Selection changes,
 * quantity edits and select-all each recompute totals from the adapter's PriceBean, whose amounts
 * are integers shown divided by 100. The selected state of tvManage is the shared flag that
 * switches the bottom bar between checkout and bulk delete. Bus events for cart add, login and
 * logout reload the list or blank it, and every request is bound to the fragment's DESTROY event.
 */
package com.ralvitec.assistant.fragment;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.CartGoodsRecyclerAdapter;
import com.ralvitec.assistant.adapter.CartRecyclerAdapter;
import com.ralvitec.assistant.bean.CartShopBean;
import com.ralvitec.assistant.bean.PriceBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.dialog.CartDeleteConfirmDialog;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.dialog.listener.OnConfirmClickListener;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.alibaba.fastjson.JSON;
import com.bigman.wmzx.customcardview.library.CardView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Acts as the adapter's quantity handler, the click handler for the bar buttons and the
 * pull-to-refresh listener.
 */
public class CartFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, CartGoodsRecyclerAdapter.OnCartHandleListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.cv_empty)
    CardView cvEmpty;
    @BindView(R.id.iv_check_all)
    ImageView ivCheckAll;
    @BindView(R.id.tv_post_status)
    TextView tvPostStatus;
    @BindView(R.id.tv_sum_label)
    TextView tvSumLabel;
    @BindView(R.id.tv_sum)
    TextView tvSum;
    @BindView(R.id.tv_subtract)
    TextView tvSubtract;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.rl_payment)
    RelativeLayout rlPayment;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_goto_shopping)
    TextView tvGotoShopping;
    @BindView(R.id.tv_manage)
    TextView tvManage;

    /**
     * Shown only by delMuchCart; getCartList's callbacks dismiss it, so a bulk delete stays
     * covered until the reload finishes.
     */
    LoadingDialog loadingDialog;
    CartRecyclerAdapter cartRecyclerAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    protected void initViews() {
        setStatusBarTopMargin(rlTitleBar);
        loadingDialog =new LoadingDialog(getContext());
        // setFlags replaces every paint flag, so anti-aliasing is ORed back in alongside the
        // underline.
        tvGotoShopping.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvGotoShopping.setOnClickListener(this);
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        // The cart is fetched whole, so only pull-to-refresh is enabled and there is no paging.
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        cartRecyclerAdapter = new CartRecyclerAdapter();
        recyclerView.setAdapter(cartRecyclerAdapter);
        // Routes the adapter's add, subtract and set-number actions to goodsAdd, goodsDel and
        // goodsSetNumber below.
        cartRecyclerAdapter.setListener(this);
        cartRecyclerAdapter.setOnCheckChangeListener(new CartGoodsRecyclerAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChange() {
                if (cartRecyclerAdapter.isSelectAll()) {
                    ivCheckAll.setImageResource(R.mipmap.ic_cart_checkbox_selected);
                } else {
                    ivCheckAll.setImageResource(R.mipmap.ic_cart_checkbox_normal);
                }

                // In manage mode the payment button reads as a delete button, so totals are not
                // written there; otherwise its label would be overwritten.
                if (!tvManage.isSelected()) {
                    PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                    tvPayment.setText("结算(" + priceBean.totalCount + ")");
                    // totalPrice is divided by 100 as a float: 12345 shows "¥123.45", and 1000
                    // shows "¥10.0".
                    tvSum.setText("¥" + (priceBean.totalPrice / 100f));
                    if (priceBean.totalMoneyOff > 0) {
                        tvSubtract.setVisibility(View.VISIBLE);
                        tvSubtract.setText("店铺减 ¥" + (priceBean.totalMoneyOff / 100f));
                    } else {
                        tvSubtract.setVisibility(View.GONE);
                    }
                }
            }
        });
        // When logged out, no request is made and the empty card is shown; a later EVENT_LOGIN
        // triggers the load.
        if (UserManager.getInstance().isLogin())
        {
            getCartListCache();

        }else {
            cvEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            rlPayment.setVisibility(View.GONE);
        }
        ivCheckAll.setOnClickListener(this);
        tvPayment.setOnClickListener(this);
        tvManage.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    /**
     * The cache key appends the user id, so each account reads only its own cached cart. With no
     * user bean the cache is skipped and only the network request runs.
     */
    private void getCartListCache() {
        if(UserManager.getInstance().getUserBean()!=null) {
            CacheManager.getInstance().loadCache("cart_fragment_cart_list" + UserManager.getInstance().getUserBean().getId(), new CacheCallback() {
                @Override
                public UserBean onGetCache(String s) {
                    // A null or empty string leaves the views untouched. A stored "[]" parses to
                    // an empty list and shows the empty state.
                    if(!TextUtils.isEmpty(s))
                    {
                        List<CartShopBean> list = JSON.parseArray(s,CartShopBean.class);
                        if (list.size()>0)
                        {
                            cartRecyclerAdapter.setList(list);
                            cvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            rlPayment.setVisibility(View.VISIBLE);
                            if (cartRecyclerAdapter.isSelectAll()) {
                                ivCheckAll.setImageResource(R.mipmap.ic_cart_checkbox_selected);
                            } else {
                                ivCheckAll.setImageResource(R.mipmap.ic_cart_checkbox_normal);
                            }

                            if (!tvManage.isSelected()) {
                                PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                                tvPayment.setText("结算(" + priceBean.totalCount + ")");
                                tvSum.setText("¥" + (priceBean.totalPrice / 100f));
                                if (priceBean.totalMoneyOff > 0) {
                                    tvSubtract.setVisibility(View.VISIBLE);
                                    tvSubtract.setText("店铺减 ¥" + (priceBean.totalMoneyOff / 100f));
                                } else {
                                    tvSubtract.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            cvEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            rlPayment.setVisibility(View.GONE);
                            cartRecyclerAdapter.setList(null);
                        }
                    }
                    // Always runs after the cache step, so the cached list is only a quick first
                    // paint that the server result replaces.
                    getCartList();
                    return null;
                }
            });
        }else {
            getCartList();
        }
    }


    /**
     * Success and failure both end the refresh animation and dismiss the loading dialog, whichever
     * of them started the request. bindUntilEvent ends the stream at DESTROY, so neither callback
     * runs after the fragment is destroyed.
     */
    private void getCartList() {
        addDisposable(HttpLoader.getInstance().getCartList()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<CartShopBean>>() {
                    @Override
                    public void accept(List<CartShopBean> list) throws Exception {

                        // An empty server list clears the adapter and shows the empty card and
                        // hides the payment bar.
                        if(list.size()>0)
                        {
                            cartRecyclerAdapter.setList(list);
                            cvEmpty.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            rlPayment.setVisibility(View.VISIBLE);
                            if (cartRecyclerAdapter.isSelectAll()) {
                                ivCheckAll.setImageResource(R.mipmap.ic_cart_checkbox_selected);
                            } else {
                                ivCheckAll.setImageResource(R.mipmap.ic_cart_checkbox_normal);
                            }

                            if (!tvManage.isSelected()) {
                                PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                                tvPayment.setText("结算(" + priceBean.totalCount + ")");
                                tvSum.setText("¥" + (priceBean.totalPrice / 100f));
                                if (priceBean.totalMoneyOff > 0) {
                                    tvSubtract.setVisibility(View.VISIBLE);
                                    tvSubtract.setText("店铺减 ¥" + (priceBean.totalMoneyOff / 100f));
                                } else {
                                    tvSubtract.setVisibility(View.GONE);
                                }
                            }
                        }else {
                            cvEmpty.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            rlPayment.setVisibility(View.GONE);
                            cartRecyclerAdapter.setList(null);
                        }
                        // Saves even an empty list, as "[]", so the next cache read shows the
                        // empty state straight away.
                        CacheManager.getInstance().saveCache("cart_fragment_cart_list"+ UserManager.getInstance().getUserBean().getId(), JSON.toJSONString(list));
                        refreshLayout.finishRefresh();
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        refreshLayout.finishRefresh();
                        loadingDialog.dismiss();
                    }
                }));
    }
    /**
     * goodsIds is the comma-style id string built by the adapter in manage mode. Any successful
     * response reloads the list, and that reload dismisses the dialog; only the error path
     * dismisses it here.
     */
    private void delMuchCart(String goodsIds)
    {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().delMuchCart(goodsIds)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse o) throws Exception {
                        getCartList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    @Override
    public void goodsAdd(final TextView numberView,final CartShopBean.GoodsListItem goodsListItem) {
        addDisposable(
                HttpLoader.getInstance().addCart(goodsListItem.goods_id)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        // Only code 200 counts as success; any other code leaves the view and the
                        // item unchanged.
                        if(httpResponse.getCode()==200)
                        {
                            // The new count comes from the label text rather than the item: "3"
                            // becomes 4, which is written to both the view and
                            // goodsListItem.number so getTotalPrice sees it.
                            int count = Integer.valueOf(numberView.getText().toString().trim());
                            count++;
                            numberView.setText(String.valueOf(count));
                            goodsListItem.number = count;
                            // Totals are recomputed from all selected items after the item number
                            // changes, so the order of these steps matters.
                            PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                            tvPayment.setText("结算(" + priceBean.totalCount + ")");
                            tvSum.setText("¥" + (priceBean.totalPrice / 100f));
                            if (priceBean.totalMoneyOff > 0) {
                                tvSubtract.setVisibility(View.VISIBLE);
                                tvSubtract.setText("店铺减 ¥" + (priceBean.totalMoneyOff / 100f));
                            } else {
                                tvSubtract.setVisibility(View.GONE);
                            }
                        }else {
                            UIHelper.showToast("增加失败");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void goodsDel(final TextView numberView,final CartShopBean.GoodsListItem goodsListItem) {
        addDisposable(
                HttpLoader.getInstance().delCart(goodsListItem.goods_id)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        if(httpResponse.getCode()==200)
                        {
                            // No lower bound is applied here: text "1" becomes 0 when the server
                            // returns 200.
                            int count = Integer.valueOf(numberView.getText().toString().trim());
                            count--;
                            numberView.setText(String.valueOf(count));
                            goodsListItem.number = count;
                            PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                            tvPayment.setText("结算(" + priceBean.totalCount + ")");
                            tvSum.setText("¥" + (priceBean.totalPrice / 100f));
                            if (priceBean.totalMoneyOff > 0) {
                                tvSubtract.setVisibility(View.VISIBLE);
                                tvSubtract.setText("店铺减 ¥" + (priceBean.totalMoneyOff / 100f));
                            } else {
                                tvSubtract.setVisibility(View.GONE);
                            }
                        }else {
                            UIHelper.showToast("减少失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void goodsSetNumber(final TextView numberView, final CartShopBean.GoodsListItem goodsListItem, final int number) {

        // The requested number is sent first and shown only on code 200; on other codes the
        // server's message is toasted and the old number stays.
        addDisposable(HttpLoader.getInstance().setGoodsCartNumber(goodsListItem.goods_id,number)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        if(httpResponse.getCode()==200) {
                            numberView.setText(String.valueOf(number));
                            goodsListItem.number = number;
                            PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                            tvPayment.setText("结算(" + priceBean.totalCount + ")");
                            tvSum.setText("¥" + (priceBean.totalPrice / 100f));
                            if (priceBean.totalMoneyOff > 0) {
                                tvSubtract.setVisibility(View.VISIBLE);
                                tvSubtract.setText("店铺减 ¥" + (priceBean.totalMoneyOff / 100f));
                            } else {
                                tvSubtract.setVisibility(View.GONE);
                            }
                        }else {
                            UIHelper.showToast(httpResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_check_all:
                // Select-all toggles from the adapter's current state: if every item is already
                // selected, it clears the selection, and otherwise it selects all.
                if (cartRecyclerAdapter.isSelectAll()) {
                    ivCheckAll.setImageResource(R.mipmap.ic_cart_checkbox_normal);
                    cartRecyclerAdapter.selectNone();
                } else {
                    ivCheckAll.setImageResource(R.mipmap.ic_cart_checkbox_selected);
                    cartRecyclerAdapter.selectAll();
                }
                if (!tvManage.isSelected()) {
                    PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                    tvPayment.setText("结算(" + priceBean.totalCount + ")");
                    tvSum.setText("¥" + (priceBean.totalPrice / 100f));
                    if (priceBean.totalMoneyOff > 0) {
                        tvSubtract.setVisibility(View.VISIBLE);
                        tvSubtract.setText("店铺减 ¥" + (priceBean.totalMoneyOff / 100f));
                    } else {
                        tvSubtract.setVisibility(View.GONE);
                    }
                }
                break;
            // tvManage's selected flag is the mode switch read by the check listener, the payment
            // button and this branch.
            case R.id.tv_manage:
                if (tvManage.isSelected()) {
                    tvManage.setText("管理");
                    tvPostStatus.setVisibility(View.GONE);
                    tvSum.setVisibility(View.VISIBLE);
                    tvSumLabel.setVisibility(View.VISIBLE);
                    // On leaving manage mode, totals are restored before the flag is cleared,
                    // because the delete label must be replaced by the checkout count.
                    PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                    tvPayment.setText("结算(" + priceBean.totalCount + ")");
                    tvSum.setText("¥" + (priceBean.totalPrice / 100f));
                    if (priceBean.totalMoneyOff > 0) {
                        tvSubtract.setVisibility(View.VISIBLE);
                        tvSubtract.setText("店铺减 ¥" + (priceBean.totalMoneyOff / 100f));
                    } else {
                        tvSubtract.setVisibility(View.GONE);
                    }
                    tvManage.setSelected(false);
                    cartRecyclerAdapter.setDelete(false);
                } else {
                    tvManage.setText("完成");
                    tvPostStatus.setVisibility(View.GONE);
                    tvSum.setVisibility(View.GONE);
                    tvSumLabel.setVisibility(View.GONE);
                    // Entering manage mode hides the sum and discount and relabels the payment
                    // button; the adapter's delete flag is set to match.
                    tvPayment.setText("  删 除  ");
                    tvManage.setSelected(true);
                    tvSubtract.setVisibility(View.GONE);
                    cartRecyclerAdapter.setDelete(true);
                }
                break;
            case R.id.tv_payment:
                if (tvManage.isSelected()) {
                    // Deletion uses goods ids while checkout below uses cart ids; both are empty
                    // strings when nothing is selected.
                    final String goodsIds = cartRecyclerAdapter.getSelectGoodsIds();
                    if (TextUtils.isEmpty(goodsIds)) {
                        UIHelper.showToast("您还没有选择商品哦～");
                    } else {
                        CartDeleteConfirmDialog dialog = new CartDeleteConfirmDialog(getContext());
                        dialog.show();
                        dialog.setListener(new OnConfirmClickListener() {
                            @Override
                            public void onConfirmClick(View v) {
                                // The delete request runs only after the confirm dialog reports a
                                // confirm click; goodsIds is captured final for the listener.
                                delMuchCart(goodsIds);
                            }
                        });
                    }
                } else {
                    String selectCartIds = cartRecyclerAdapter.getSelectCartIds();
                    if(TextUtils.isEmpty(selectCartIds))
                    {
                        UIHelper.showToast("您还没有选择商品哦～");
                    }else {
                        PriceBean priceBean = cartRecyclerAdapter.getTotalPrice();
                        // Passes the payable amount after the shop discount: totalPrice 12000 with
                        // totalMoneyOff 2000 gives (12000 - 2000) / 100f = 100.0.
                        UIHelper.gotoConfirmOrderActivity(getContext(), selectCartIds, (priceBean.totalPrice - priceBean.totalMoneyOff) / 100f);
                    }
                }
                break;
            case R.id.tv_goto_shopping:
                UIHelper.gotoServiceListActivity(getContext(),0);
                break;
        }
    }
    /**
     * ivBack is a bound view, so this must run after the fragment's views are bound, or ivBack is
     * still null.
     */
    public void setBackEnable(boolean enable)
    {
        if (enable)
        {
            ivBack.setVisibility(View.VISIBLE);
        }else {
            ivBack.setVisibility(View.GONE);
        }
    }
    @Override
    public void onMessageEvent(MessageEvent messageEvent) {
        int what = messageEvent.what;
        switch (what) {
            // Cart-add and login both reload from the network without the cache step.
            case EventWhat.EVENT_CART_ADD:
                getCartList();
                break;
            case EventWhat.EVENT_LOGIN:
                getCartList();
                break;
            // Logout only hides the views; the adapter keeps its list until the next load replaces
            // it.
            case EventWhat.EVENT_LOGOUT:
                cvEmpty.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                rlPayment.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // When logged out, the refresh is finished right away so the pull-to-refresh spinner does
        // not stay running.
        if (UserManager.getInstance().isLogin()) {
            getCartList();
        } else {
            refreshLayout.finishRefresh();
        }
    }
}
