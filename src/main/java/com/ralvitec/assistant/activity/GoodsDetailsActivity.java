/*
 * Shows one goods item, first from the Parcelable passed in the intent and then from a server
 * fetch that replaces it, above a two-column grid of recommended goods. refreshView copies the
 * current good into the views and runs again when the detail request returns. Adding to the cart
 * is reached from the bottom button for this item and from the grid through the adapter's
 * OnAddCartListener callback. Every request is bound to the activity's DESTROY event and
 * registered with addDisposable.
 */
package com.ralvitec.assistant.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.BusinessDetailsGoodsRecyclerAdapter;
import com.ralvitec.assistant.adapter.SelfShopRecyclerAdapter;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情: the goods from the intent (often only its id) refreshed from the server, the
 * recommended goods below, and add to cart (logged in only; posts 5001).
 */
public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener,
        BusinessDetailsGoodsRecyclerAdapter.OnAddCartListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_specification)
    TextView tvSpecification;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_cart)
    TextView tvAddCart;

    /**
     * Created in initData2; it receives the recommend list and reports cart taps back to this
     * activity through setListener(this).
     */
    SelfShopRecyclerAdapter recommendAdapter;
    /**
     * Starts as the intent's Parcelable and is swapped for the server copy when the detail fetch
     * succeeds; refreshView and the cart button read this field, not the intent.
     */
    BusinessShopItemBean.Good good;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);

        // Without the goods_info extra there is nothing to show, so the activity finishes and
        // returns before any listener, adapter or request is set up.
        good = getIntent().getParcelableExtra("goods_info");
        if (good == null) {
            finish();
            return;
        }
        ivBack.setOnClickListener(this);
        tvAddCart.setOnClickListener(this);

        // Two spans put two recommended goods on each row; nested scrolling is switched off so the
        // grid hands its scrolling to its parent.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setNestedScrollingEnabled(false);
        recommendAdapter = new SelfShopRecyclerAdapter();
        recommendAdapter.setListener(this);
        recyclerView.setAdapter(recommendAdapter);

        // The intent's copy is drawn at once, so the page is filled while getGoodsDetail is in
        // flight; the two requests run independently and may finish in either order.
        refreshView();
        getGoodsDetail();
        getGoodsRecommendList();
    }

    /**
     * Reads only the good field, so it can run again whenever good is replaced. For a goods_price
     * of 1999 the price line becomes ¥ 19.99, because the division is done in float.
     */
    private void refreshView() {
        GlideUtils.loadImage(ivCover, good.goods_image, R.mipmap.placeholder_item_rectangle);
        tvGoodsName.setText(good.goods_name);
        // Prices are in fen.
        tvPrice.setText("¥ " + good.goods_price / 100f);
        // sales_volume and goods_detail are shown as they are. Only the specification is checked
        // for null, and in that case only the prefix is shown.
        tvSales.setText("月销售" + good.sales_volume);
        tvSpecification.setText("规格：" + (good.goods_specification == null ? "" : good.goods_specification));
        tvDetail.setText(good.goods_detail);
    }

    private void getGoodsDetail() {
        // The user id is sent only when logged in and a user bean exists; otherwise null is
        // passed.
        Integer userId = UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean() != null
                ? UserManager.getInstance().getUserBean().getId() : null;
        addDisposable(HttpLoader.getInstance().getGoodsDetail(good.id, userId)
                .compose(this.<BusinessShopItemBean.Good>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BusinessShopItemBean.Good>() {
                    @Override
                    public void accept(BusinessShopItemBean.Good goodDetail) throws Exception {
                        // The server object replaces good entirely, so the views show only what it
                        // carries, not a merge with the intent's data.
                        good = goodDetail;
                        refreshView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the intent's data stays on screen and only a toast is shown.
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    private void getGoodsRecommendList() {
        addDisposable(HttpLoader.getInstance().getGoodsRecommendList()
                .compose(this.<List<BusinessShopItemBean.Good>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<BusinessShopItemBean.Good>>() {
                    @Override
                    public void accept(List<BusinessShopItemBean.Good> list) throws Exception {
                        // A null list leaves the grid as it was, while an empty list is still
                        // handed to the adapter.
                        if (list != null) {
                            recommendAdapter.setList(list);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors for the recommend list are ignored, leaving the grid empty or
                    // unchanged.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    /**
     * Serves both the bottom button for this good and the adapter's per-item callback; goodsId
     * decides which item is added.
     */
    @Override
    public void addCart(int goodsId) {
        addDisposable(HttpLoader.getInstance().addCart(goodsId)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // Only code 200 in the response body counts as success; any other code
                        // shows the failure toast even though the request itself returned.
                        if (response.getCode() == 200) {
                            UIHelper.showToast("添加成功");
                            // Subscribers on the default EventBus get EVENT_CART_ADD only after a
                            // 200 code.
                            EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_CART_ADD));
                        } else {
                            UIHelper.showToast("添加失败");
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
    public void onClick(View v) {
        // Taps that ActionUtils.isFastClick reports as too quick are dropped for both buttons.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_cart:
                // Login is checked on each tap, and guests are sent to the login screen instead of
                // calling addCart.
                if (UserManager.getInstance().isLogin()) {
                    addCart(good.id);
                } else {
                    UIHelper.gotoLoginActivity(this);
                }
                break;
        }
    }
}
