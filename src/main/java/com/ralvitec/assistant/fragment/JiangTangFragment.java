/*
 * Drives a scrolling screen with an ad banner, a service grid, four shortcut tiles, one strip ad
 * plus a grid of more ads, and a paged goods list with an add-to-cart action. initViews wires the
 * views and listeners, then starts three loaders. Each loader shows cached JSON from CacheManager,
 * then fetches fresh data from HttpLoader and saves non-empty results under the same cache key.
 * Every network response reports to finishRefresh, which counts them in refreshCounter and stops
 * the pull-to-refresh header once REQUEST_COUNT have arrived. curPage is shared by the first load,
 * pull-to-refresh and load-more.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.BusinessDetailsGoodsRecyclerAdapter;
import com.ralvitec.assistant.adapter.HomeRecommendAdRecyclerAdapter;
import com.ralvitec.assistant.adapter.HomeServiceAdapter;
import com.ralvitec.assistant.adapter.SelfShopRecyclerAdapter;
import com.ralvitec.assistant.bean.AdvertisingBean;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.LoadingUtils;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.ScreenUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.view.NoScrollGridView;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * 讲堂页面
 */
public class JiangTangFragment extends BaseFragment implements BGABanner.Adapter<ImageView, AdvertisingBean>, BGABanner.Delegate<ImageView, AdvertisingBean>, AdapterView.OnItemClickListener
        , View.OnClickListener, OnRefreshListener, OnLoadMoreListener, BusinessDetailsGoodsRecyclerAdapter.OnAddCartListener {
    /**
     * Number of network responses that finishRefresh waits for in one cycle: banner, strip ads and
     * one goods page.
     */
    private static final int REQUEST_COUNT = 3;

    /**
     * This fragment is both the banner's adapter (fillBannerItem) and its click delegate
     * (onBannerItemClick). The banner's measured height also sets the scroll range over which the
     * title background fades in.
     */
    @BindView(R.id.banner_main_alpha)
    BGABanner mAlphaBanner;

    /**
     * Its alpha follows the scroll position, from 0 at the top to 1 once the banner has scrolled
     * under it.
     */
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    /**
     * What a position means depends on whether homeServiceAdapter is open; see onItemClick.
     */
    @BindView(R.id.grid_service)
    NoScrollGridView gridService;

    @BindView(R.id.rl_fresh)
    RelativeLayout rlFresh;

    @BindView(R.id.rl_supermarket)
    RelativeLayout rlSuperMarket;

    @BindView(R.id.rl_drugstore)
    RelativeLayout rlDrugStore;

    @BindView(R.id.rl_property)
    RelativeLayout rlProperty;

    /**
     * Filled by getBusinessShopsFromNet: page 1 replaces the items and later pages append.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Two-column grid holding every strip ad after the first.
     */
    @BindView(R.id.rv_grid_recommend)
    RecyclerView rvGridRecommend;

    /**
     * Shows element 0 of the strip-ad list; the remaining elements go to rvGridRecommend.
     */
    @BindView(R.id.iv_ad)
    ImageView ivAd;

    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;


    private HomeServiceAdapter homeServiceAdapter;
    SelfShopRecyclerAdapter selfShopAdapter;
    HomeRecommendAdRecyclerAdapter recommendAdAdapter;

    /**
     * The loading placeholder is looked up from rootView instead of being bound, and is driven
     * only through loadingUtils.
     */
    View loadingView;
    LoadingUtils loadingUtils;

    /**
     * Counts completed network responses in the current refresh cycle; finishRefresh resets it to
     * 0 when it reaches REQUEST_COUNT.
     */
    AtomicInteger refreshCounter = new AtomicInteger();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        setStatusBarTopMargin(rlTitleBar);

        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        mAlphaBanner.setAutoPlayAble(true);
        mAlphaBanner.setAdapter(this);
        mAlphaBanner.setDelegate(this);

        homeServiceAdapter = new HomeServiceAdapter();
        homeServiceAdapter.init();
        gridService.setAdapter(homeServiceAdapter);
        gridService.setOnItemClickListener(this);

        rlFresh.setOnClickListener(this);
        rlSuperMarket.setOnClickListener(this);
        rlDrugStore.setOnClickListener(this);
        rlProperty.setOnClickListener(this);

        rlTitleBg.setAlpha(0);
        // Example: a banner 600 px tall and a title background ending at 100 px give a 500 px
        // range, so scrollY 250 gives alpha 0.5 and anything past 500 gives 1.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY <= 0) {
                    rlTitleBg.setAlpha(0);
                } else if (scrollY <= mAlphaBanner.getMeasuredHeight() - rlTitleBg.getBottom()) {
                    rlTitleBg.setAlpha((scrollY * 1.0f) / (mAlphaBanner.getMeasuredHeight() - rlTitleBg.getBottom()));
                } else {
                    rlTitleBg.setAlpha(1);
                }
            }
        });

        // With nested scrolling off, the outer NestedScrollView handles scrolling instead of this
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        selfShopAdapter = new SelfShopRecyclerAdapter();
        selfShopAdapter.setListener(this);
        recyclerView.setAdapter(selfShopAdapter);

        rvGridRecommend.setNestedScrollingEnabled(false);
        rvGridRecommend.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // width 175 height 110
        int itemWidth = (int) ((ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getContext(), 25)) / 2f);
        recommendAdAdapter = new HomeRecommendAdRecyclerAdapter(itemWidth, (int) (itemWidth * 110f / 175f));
        rvGridRecommend.setAdapter(recommendAdAdapter);

        loadingView = rootView.findViewById(R.id.view_loading);
        loadingUtils = new LoadingUtils(loadingView);

        // Each loader shows cached data before calling the network, so the three responses arrive
        // later and drive finishRefresh.
        loadBannerData();
        loadAdData();
        getBusinessShops();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Autoplay runs only between onResume and onPause.
        mAlphaBanner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAlphaBanner.startAutoPlay();
    }

    /**
     * Shows the goods saved from the last successful page-1 load, then requests page curPage,
     * which is still 1 during initViews. The network call runs whether or not a cache entry
     * exists. The placeholder is switched to loading only when an entry exists but parses to no
     * items.
     */
    private void getBusinessShops() {
        CacheManager.getInstance().loadCache("home_fragment_recommend_goods_list", cacheJson -> {
            if (!TextUtils.isEmpty(cacheJson)) {
                List<BusinessShopItemBean.Good> list = JSON.parseArray(cacheJson, BusinessShopItemBean.Good.class);
                selfShopAdapter.setList(list);
                if (list == null || list.size() <= 0) {
                    loadingUtils.loading();
                }
            }
            getBusinessShopsFromNet(curPage);
            return null;
        });
    }

    /**
     * Called once per banner, strip-ad or goods response, whether it succeeded or failed.
     * incrementAndGet followed by compareAndSet(REQUEST_COUNT, 0) finishes the header only on the
     * third call and resets the count for the next cycle. For example, responses in the order ad,
     * goods, banner move the counter 1, 2, 3, and the banner's call ends the refresh. On that
     * third call the placeholder is marked done if it succeeded, or if it failed while the ad grid
     * is still empty.
     */
    private void finishRefresh(boolean success) {
        refreshCounter.incrementAndGet();
        if (refreshCounter.compareAndSet(REQUEST_COUNT, 0)) {
            refreshLayout.finishRefresh();
            if (success) {
                loadingUtils.success();
            }
            if (!success && recommendAdAdapter.getItemCount() <= 0) {
                loadingUtils.success();
            }
        }
    }

    /**
     * Same cache-then-network order as getBusinessShops, applied to the banner.
     */
    private void loadBannerData() {
        CacheManager.getInstance().loadCache("home_fragment_banner", cacheJson -> {
            if (!TextUtils.isEmpty(cacheJson)) {
                List<AdvertisingBean> list = JSON.parseArray(cacheJson, AdvertisingBean.class);
                mAlphaBanner.setData(list, null);
                if (list == null || list.size() <= 0) {
                    loadingUtils.loading();
                }
            }
            loadBannerDataFromNet();
            return null;
        });

    }

    /**
     * A null or empty result leaves the current banner and its cache untouched, but it still
     * counts toward finishRefresh. bindUntilEvent(DESTROY) disposes the request when the fragment
     * is destroyed, so its callbacks do not run against released views.
     */
    private void loadBannerDataFromNet() {
        addDisposable(HttpLoader.getInstance().getAdvertisingSpace("9")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(advertisingBeanList -> {
                            if (advertisingBeanList != null && advertisingBeanList.size() > 0) {
                                mAlphaBanner.setData(advertisingBeanList, null);
                                CacheManager.getInstance().saveCache("home_fragment_banner", JSON.toJSONString(advertisingBeanList));
                            }
                            finishRefresh(true);
                        },
                        throwable -> {
                            // A failure still counts as one of the three responses; without this
                            // call the counter would not reach REQUEST_COUNT and the header would
                            // keep spinning.
                            finishRefresh(false);
                            LogUtils.d("anlddev", throwable.toString());
                        }
                ));
    }

    private void loadAdData() {
        CacheManager.getInstance().loadCache("home_fragment_recommend_ad", cacheJson -> {
            if (!TextUtils.isEmpty(cacheJson)) {
                List<AdvertisingBean> list = JSON.parseArray(cacheJson, AdvertisingBean.class);
                setAdData(list);
                if (list == null || list.size() <= 0) {
                    loadingUtils.loading();
                }
            }
            loadAdDataFromNet();
            return null;
        });

    }

    /**
     * Same flow as the banner request but for another advertising space. Non-empty results go
     * through setAdData and replace the cached copy.
     */
    private void loadAdDataFromNet() {
        addDisposable(HttpLoader.getInstance().getAdvertisingSpace("10")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(advertisingBeanList -> {
                            if (advertisingBeanList != null && advertisingBeanList.size() > 0) {
                                setAdData(advertisingBeanList);
                                CacheManager.getInstance().saveCache("home_fragment_recommend_ad", JSON.toJSONString(advertisingBeanList));
                            }
                            finishRefresh(true);
                        },
                        throwable -> {
                            finishRefresh(false);
                            LogUtils.d("anlddev", throwable.toString());
                        }
                ));
    }

    /**
     * Splits one ad list in two: element 0 fills ivAd and its click handler, and elements 1 onward
     * fill the grid. For 5 ads, ivAd shows ads[0] and the grid receives subList(1, 5), which holds
     * 4 items. A null or empty list changes nothing, and a one-item list leaves the grid with
     * whatever it showed before.
     */
    private void setAdData(List<AdvertisingBean> ads) {
        if (ads != null) {
            if (!ads.isEmpty()) {
                GlideUtils.loadImage(ivAd, ads.get(0).getData().image, R.mipmap.placeholder_item_strip_ad);
                // The listener captures this ads list, so each non-empty call replaces it and
                // clicks follow the newest list.
                ivAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps that ActionUtils.isFastClick flags are dropped, so a quick double
                        // tap does not open two screens.
                        if (ActionUtils.isFastClick()) {
                            return;
                        }
                        // Routing matches onBannerItemClick. "goods" and "shop" parse data.id with
                        // Integer.parseInt, so an id that is not numeric throws
                        // NumberFormatException inside this click.
                        switch (ads.get(0).getType()) {
                            case "image":
                                break;
                            case "goods":
                                BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                                good.id = Integer.parseInt(ads.get(0).getData().id);
                                UIHelper.gotoGoodsDetailsActivity(getContext(), good);
                                break;
                            case "shop":
                                UIHelper.gotoBusinessDetailsActivity(getContext(), Integer.parseInt(ads.get(0).getData().id));
                                break;
                            case "link":
                                UIHelper.gotoWebViewActivity(getContext(), ads.get(0).getTitle(), ads.get(0).getData().link);
                                break;
                        }
                    }
                });

                if (ads.size() > 1) {
                    recommendAdAdapter.setData(ads.subList(1, ads.size()));
                }
            }
        }
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertisingBean model, int position) {
        // Called by BGABanner for each page; passes that ad's image and the banner placeholder
        // resource to GlideUtils.
        GlideUtils.loadImage(itemView, model.getData().image, R.mipmap.placeholder_item_banner);
    }

    /**
     * Routes by ad type. "goods" opens goods details with a Good that carries only the parsed id,
     * "shop" opens business details by id, and "link" opens a web view titled with the ad title.
     * "image" and any other type do nothing.
     */
    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, AdvertisingBean model, int position) {
        switch (model.getType()) {
            case "image":
                break;
            case "goods":
                BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                good.id = Integer.parseInt(model.getData().id);
                UIHelper.gotoGoodsDetailsActivity(getContext(), good);
                break;
            case "shop":
                UIHelper.gotoBusinessDetailsActivity(getContext(), Integer.parseInt(model.getData().id));
                break;
            case "link":
                UIHelper.gotoWebViewActivity(getContext(), model.getTitle(), model.getData().link);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (ActionUtils.isFastClick()) {
            return;
        }

        // Only the four tiles registered in initViews reach this switch; any other id falls
        // through to default.
        switch (view.getId()) {
            case R.id.rl_fresh:
                if (UserManager.getInstance().isLogin()) {// 已登录
                    if (UserManager.getInstance().getUserBean() != null) {
                        if (UserManager.getInstance().getUserBean().getProperty() != null) {// 用户信息中有物业则跳转到物业列表，否则去绑定物业
                            UIHelper.gotoPropertyListActivity(getContext());
                        } else {
                            UIHelper.gotoBindPropertyActivity(getContext());
                        }
                    } else {
                        // A logged-in user whose user bean is not loaded is sent to binding, just
                        // like one without a property.
                        UIHelper.gotoBindPropertyActivity(getContext());
                    }
                } else {// 未登录
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_supermarket:
                UIHelper.gotoNearbyListActivity(getContext(), 4);
                break;
            case R.id.rl_property:
                UIHelper.gotoConfucianismActivity(getContext());
                break;
            case R.id.rl_drugstore:
                UIHelper.gotoNearbyListActivity(getContext(), 7);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (homeServiceAdapter.isOpen() && position == 10) {
            homeServiceAdapter.close();
        } else if (!homeServiceAdapter.isOpen() && position == 4) {
            homeServiceAdapter.open();
        } else {
            switch (position) {
                case 0:
                    Bundle bundle = new Bundle();
                    bundle.putInt("news_type", 1);
                    UIHelper.gotoABFragmentActivity(getContext(), "综合资讯", ConfucianismFragment.class.getName(), bundle);
                    break;
                case 1:
                    UIHelper.gotoBusinessDetailsActivity(getContext(), 56);
                    break;
                case 2:
                    UIHelper.gotoNearbyListActivity(getContext(), 0);
                    break;
                case 3:
                    UIHelper.gotoNearbyListActivity(getContext(), 1);
                    break;
                case 4:
                    UIHelper.gotoNearbyListActivity(getContext(), 2);
                    break;
                case 5:
                    UIHelper.gotoNearbyListActivity(getContext(), 3);
                    break;
                case 6:
                    UIHelper.gotoNearbyListActivity(getContext(), 8);
                    break;
                case 7:
                    UIHelper.gotoNearbyListActivity(getContext(), 5);
                    break;
                case 8:
                    UIHelper.gotoNearbyListActivity(getContext(), 6);
                    break;
                case 9:
                    UIHelper.gotoNearbyListActivity(getContext(), 9);
                    break;
            }
        }
    }

    /**
     * Next goods page to request. It starts at 1, is reset by onRefresh, and rises only after a
     * page returns at least one item.
     */
    private int curPage = 1;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        curPage = 1;
        loadBannerDataFromNet();
        loadAdDataFromNet();
        getBusinessShopsFromNet(curPage);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getBusinessShopsFromNet(curPage);
    }

    /**
     * Fetches 10 goods for requestPage. An empty later page only shows a toast and leaves curPage
     * unchanged, so the next load-more asks for the same page again. Only page 1 is written to the
     * cache; later pages are appended in memory. Both the success and error paths call
     * finishRefresh and finishLoadMore, so whichever indicator started the request stops.
     */
    private void getBusinessShopsFromNet(int requestPage) {
        addDisposable(HttpLoader.getInstance().getHomeGoodsList(requestPage, 10)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(businessShopBeanPageListBean -> {
                            List<BusinessShopItemBean.Good> list = businessShopBeanPageListBean.data;
                            if (list == null || list.size() == 0) {
                                if (requestPage > 1) {
                                    UIHelper.showToast("没有更多数据了");
                                } else {
                                    // An empty first page is passed to setList too, so the list is
                                    // not left showing cached items.
                                    selfShopAdapter.setList(businessShopBeanPageListBean.data);
                                }
                            } else {
                                if (requestPage == 1) {
                                    selfShopAdapter.setList(businessShopBeanPageListBean.data);
                                    CacheManager.getInstance().saveCache("home_fragment_recommend_goods_list", JSON.toJSONString(businessShopBeanPageListBean.data));
                                } else {
                                    selfShopAdapter.addList(businessShopBeanPageListBean.data);
                                }
                                // Advances only on a non-empty page: from curPage 1, a page of 10
                                // items makes it 2.
                                curPage++;
                            }
                            finishRefresh(true);
                            refreshLayout.finishLoadMore();
                        },
                        throwable -> {
                            finishRefresh(false);
                            refreshLayout.finishLoadMore();
                            LogUtils.d("anlddev", throwable.toString());
                        }
                ));
    }

    @Override
    public void addCart(int goodId) {
        addDisposable(HttpLoader.getInstance().addCart(goodId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(httpResponse -> {
                            if (httpResponse.getCode() == 200) {
                                UIHelper.showToast("添加成功");
                                EventBus.getDefault().post(new MessageEvent(5001));
                            } else {
                                UIHelper.showToast("添加失败");
                            }
                        },
                        throwable -> {
                            UIHelper.showToast("请求失败");
                        }
                ));
    }
}
