/*
 * Shows one shop, picked by the shop_id intent extra, and lets the user act on it. initData2
 * starts two independent requests: getShopDetail fills the cover, name, address, collect state and
 * goods, while getBusinessCoupons only reveals a coupon count. The goods adapter calls back into
 * addCart, which posts EVENT_CART_ADD on success. The collect label toggles through
 * triggerCollect, which keeps the isCollect field and the label text in step. Collecting needs a
 * login; otherwise the tap opens the login screen.
 */
package com.ralvitec.assistant.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.BusinessDetailsGoodsRecyclerAdapter;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.CouponBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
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
 * 商品列表页面: the shop of the "shop_id" extra with its coupons and goods; goods can be added to
 * the cart and the shop can be collected.
 */
public class BusinessDetailsActivity extends BaseActivity implements View.OnClickListener, BusinessDetailsGoodsRecyclerAdapter.OnAddCartListener {

    /**
     * collect_type of a shop for collect/trigger_collect (houses use 1).
     */
    private static final int COLLECT_TYPE_SHOP = 3;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shown only while the shop detail loads; the coupon, cart and collect requests run without
     * it.
     */
    LoadingDialog loadingDialog;
    BusinessDetailsGoodsRecyclerAdapter goodsAdapter;
    private int shopId;
    /**
     * Mirrors the server's collect flag: true only when shop.collect is exactly 1, then flipped
     * locally after each successful toggle.
     */
    private boolean isCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_details;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        tvCollect.setOnClickListener(this);

        goodsAdapter = new BusinessDetailsGoodsRecyclerAdapter();
        goodsAdapter.setListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goodsAdapter);

        // A missing extra gives shop id 0, which is still sent to both requests.
        shopId = getIntent().getIntExtra("shop_id", 0);
        getShopDetail();
        getBusinessCoupons();
    }

    /**
     * The user id is sent only when logged in, so the collect flag means something.
     */
    private void getShopDetail() {
        // Integer rather than int so that null can stand for no user. Both isLogin and a non-null
        // user bean are required before the id is read.
        Integer userId = null;
        if (UserManager.getInstance().isLogin() && UserManager.getInstance().getUserBean() != null) {
            userId = UserManager.getInstance().getUserBean().getId();
        }
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().getShopDetail(shopId, userId)
                .compose(this.<BusinessShopItemBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BusinessShopItemBean>() {
                    @Override
                    public void accept(BusinessShopItemBean shop) throws Exception {
                        loadingDialog.dismiss();
                        GlideUtils.loadImage(ivCover, shop.image, R.mipmap.placeholder_item_rectangle);
                        tvName.setText(shop.name);
                        tvAddress.setText(shop.address);
                        // Any value other than 1, such as 0 or 2, counts as not collected. The
                        // label names the action the next tap performs: 取消收藏 when collected, 收藏
                        // otherwise.
                        isCollect = shop.collect == 1;
                        tvCollect.setText(isCollect ? "取消收藏" : "收藏");
                        // A null goods list leaves the adapter's current rows untouched.
                        if (shop.goods != null) {
                            goodsAdapter.setList(shop.goods);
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

    private void getBusinessCoupons() {
        addDisposable(HttpLoader.getInstance().getBusinessCoupons(shopId)
                .compose(this.<List<CouponBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<CouponBean>>() {
                    @Override
                    public void accept(List<CouponBean> coupons) throws Exception {
                        // With a null or empty list the label keeps its layout visibility. The
                        // error consumer is empty, so a failed request also leaves the label
                        // untouched.
                        if (coupons != null && coupons.size() > 0) {
                            tvCoupon.setVisibility(View.VISIBLE);
                            tvCoupon.setText("本店优惠券：" + coupons.size() + "张");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    @Override
    public void addCart(int goodsId) {
        // Runs when the goods adapter reports an add. On a non-200 code the fixed 添加失败 toast is
        // shown rather than the server message.
        addDisposable(HttpLoader.getInstance().addCart(goodsId)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if (response.getCode() == 200) {
                            UIHelper.showToast("添加成功");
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

    /**
     * The flag is flipped only on code 200, as in HouseDetailsActivity.
     */
    private void triggerCollect() {
        addDisposable(HttpLoader.getInstance().triggerCollect(COLLECT_TYPE_SHOP, shopId)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if (response.getCode() == 200) {
                            // Flipped locally rather than re-read from the server: collected
                            // before a successful call means not collected after, and the toast
                            // and label follow the new value.
                            isCollect = !isCollect;
                            UIHelper.showToast(isCollect ? "已收藏" : "取消收藏");
                            tvCollect.setText(isCollect ? "取消收藏" : "收藏");
                        } else {
                            UIHelper.showToast("操作失败");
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
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collect:
                // Only collecting checks the login; the back icon works for anyone.
                if (UserManager.getInstance().isLogin()) {
                    triggerCollect();
                } else {
                    UIHelper.gotoLoginActivity(this);
                }
                break;
        }
    }
}
