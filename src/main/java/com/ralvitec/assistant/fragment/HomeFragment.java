/*
 * Builds the home screen inside a pull-to-refresh layout: a rotating banner, a service grid, four
 * shortcut tiles, a strip ad with a two-column grid of further ads, and a paged goods list.
 * initViews wires the views, then each of the three data sections first shows cached JSON from
 * CacheManager and afterwards fetches fresh data through HttpLoader, saving non-empty results back
 * to the cache. Every network callback for these sections, success or error, reports to
 * finishRefresh, which counts reports in finishedCount and closes the refresh header and loading
 * view only when the count reaches REQUEST_COUNT. curPage is shared by refresh, load-more and the
 * goods request, which advances it after each non-empty page.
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
import com.ralvitec.assistant.bean.PageListBean;
import com.ralvitec.assistant.bean.UserBean;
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
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.view.NoScrollGridView;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as its own banner adapter and banner click delegate, grid item listener, tile click
 * listener, refresh and load-more listener, and add-to-cart listener for the goods adapter, so
 * each of those callbacks lands in a method below.
 */
public class HomeFragment extends BaseFragment implements BGABanner.Adapter<ImageView, AdvertisingBean>, BGABanner.Delegate<ImageView, AdvertisingBean>, AdapterView.OnItemClickListener, View.OnClickListener, OnRefreshListener, OnLoadMoreListener, BusinessDetailsGoodsRecyclerAdapter.OnAddCartListener{

    /**
     * Number of reports finishRefresh waits for before ending a refresh: one each from the banner,
     * ad and goods requests.
     */
    private static final int REQUEST_COUNT = 3;//请求子任务数

    /**
     * These view fields are assigned by HomeFragment_ViewBinding from the layout ids and set back
     * to null by its unbind.
     */
    @BindView(R.id.banner_main_alpha)
    BGABanner mAlphaBanner;
    @BindView(R.id.rl_title_bg)
    RelativeLayout rlTitleBg;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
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
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rv_grid_recommend)
    RecyclerView rvGridRecommend;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Next goods page to request; starts at 1, is reset to 1 by onRefresh and is incremented only
     * when a page comes back non-empty, so load-more asks for the page after the last one that
     * held items.
     */
    private int curPage = 1;
    private HomeServiceAdapter homeServiceAdapter;
    SelfShopRecyclerAdapter selfShopAdapter;
    HomeRecommendAdRecyclerAdapter recommendAdAdapter;
    /**
     * loadingView is looked up by id rather than bound; loadingHelper switches it to loading when
     * a cached section parses empty and to success from finishRefresh.
     */
    View loadingView;
    LoadingUtils loadingHelper;
    //原子特性计数器: 保证+1的唯一性,且同一时刻只有一个线程在修改++操作, AtomicInteger.incrementAndGet()
    AtomicInteger finishedCount = new AtomicInteger();

    /**
     * The inflated layout must contain every id that HomeFragment_ViewBinding requires.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The three load calls come last because their callbacks put data into the banner and adapters
     * and use loadingHelper, all of which are created above them.
     */
    @Override
    protected void initViews() {
        setStatusBarTopMargin(rlTitleBar);

        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The banner calls back into this fragment both to fill each page (fillBannerItem) and to
        // handle taps (onBannerItemClick).
        mAlphaBanner.setAutoPlayAble(true);
        mAlphaBanner.setAdapter(this);
        mAlphaBanner.setDelegate(this);

        // init runs before the grid gets the adapter; onItemClick later relies on the adapter's
        // isOpen, open and close state.
        homeServiceAdapter = new HomeServiceAdapter();
        homeServiceAdapter.init();
        gridService.setAdapter(homeServiceAdapter);
        gridService.setOnItemClickListener(this);

        rlFresh.setOnClickListener(this);
        rlSuperMarket.setOnClickListener(this);
        rlDrugStore.setOnClickListener(this);
        rlProperty.setOnClickListener(this);

        // Any scroll, in either direction, sets the title background fully opaque; nothing here
        // lowers its alpha again.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                rlTitleBg.setAlpha(1f);
            }
        });

        // Nested scrolling is off on both lists so the outer NestedScrollView does all the
        // scrolling and the lists lay out inside it.
        recyclerView.setNestedScrollingEnabled(false);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置适配器
        selfShopAdapter = new SelfShopRecyclerAdapter();
        selfShopAdapter.setListener(this);
        recyclerView.setAdapter(selfShopAdapter);

        rvGridRecommend.setNestedScrollingEnabled(false);
        rvGridRecommend.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // One grid cell is the screen width minus 25dp of margin, split over two columns. Example:
        // a 1080 px screen where 25dp is 75 px gives (1080 - 75) / 2 = 502 px; the height is 502 ×
        // 110 / 175 = 315 px after truncation.
        int itemWidth = (int) ((ScreenUtils.getScreenWidth(getActivity()) - DensityUtil.dip2px(getContext(), 25.0f)) / 2.0f);
        recommendAdAdapter = new HomeRecommendAdRecyclerAdapter(itemWidth, (int) (itemWidth * 110.0f / 175.0f));
        rvGridRecommend.setAdapter(recommendAdAdapter);

        //刷新网络数据
        loadingView = rootView.findViewById(R.id.view_loading);
        loadingHelper = new LoadingUtils(loadingView);

        // Each loader reads its cache first and then goes to the network; together the three
        // network calls supply the REQUEST_COUNT reports that finishRefresh waits for.
        loadBannerData();
        loadAdData();
        getBusinessShops();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto-play is stopped while the fragment is paused and restarted in onResume.
        mAlphaBanner.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAlphaBanner.startAutoPlay();
    }

    @Override
    public void fillBannerItem(BGABanner banner, ImageView itemView, AdvertisingBean model, int position) {
        // Each banner page shows its item's data image, with a placeholder while loading.
        GlideUtils.loadImage(itemView, model.getData().image, R.mipmap.placeholder_item_banner);
    }

    @Override
    public void onBannerItemClick(BGABanner banner, ImageView itemView, AdvertisingBean model, int position) {
        // Routes a banner tap by the item's type string; "image" and any unlisted type do nothing.
        // "shop" and "goods" parse the data id with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException.
        switch (model.getType()) {
            case "image"://直接返回
                break;
            case "shop"://商家详情页, 传id
                UIHelper.gotoBusinessDetailsActivity(getContext(), Integer.parseInt(model.getData().id));
                break;
            case "goods"://商品详情页
                // The goods page receives a Good with only its id set.
                BusinessShopItemBean.Good g = new BusinessShopItemBean.Good();
                g.id = Integer.parseInt(model.getData().id);
                UIHelper.gotoGoodsDetailsActivity(getContext(), g);
                break;
            case "link"://跳转外链
                UIHelper.gotoWebViewActivity(getContext(), model.getTitle(), model.getData().link);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 10 while the grid is open and position 4 while it is closed toggle the
        // expansion instead of navigating; other positions 0–9 open fixed destinations. Example: a
        // tap on 4 when closed calls open(), while the same tap when open falls to case 4 and
        // opens the nearby list with 2.
        if (homeServiceAdapter.isOpen() && position == 10) {
            homeServiceAdapter.close();
        } else if (!homeServiceAdapter.isOpen() && position == 4) {
            homeServiceAdapter.open();
        } else {
            switch (position) {
                case 0:
                    // Opens ConfucianismFragment in a host activity with news_type 1 in its
                    // bundle.
                    Bundle bd = new Bundle();
                    bd.putInt("news_type", 1);//1.综合
                    UIHelper.gotoABFragmentActivity(getContext(), "综合资讯", ConfucianismFragment.class.getName(), bd);
                    break;
                case 1:
                    // Always opens the business details for id 56.
                    UIHelper.gotoBusinessDetailsActivity(getContext(), 56);
                    break;
                case 2:
                    // Positions 2–9 open the nearby list with the type number each case passes;
                    // the numbers do not follow position order, e.g. position 6 passes 8 and
                    // position 7 passes 5.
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
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ActionUtils.isFastClick reports as too quick are dropped before routing by
        // view id.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_fresh:
                // This tile requires login; a logged-in user with no user bean, or with a bean
                // whose property is null, is sent to bind a property, and only a user with a
                // property reaches the property list.
                if (UserManager.getInstance().isLogin()) {
                    if (UserManager.getInstance().getUserBean() != null) {
                        if (UserManager.getInstance().getUserBean().getProperty() != null) {
                            UIHelper.gotoPropertyListActivity(getContext());
                        } else {
                            UIHelper.gotoBindPropertyActivity(getContext());
                        }
                    } else {
                        UIHelper.gotoBindPropertyActivity(getContext());
                    }
                } else {
                    UIHelper.gotoLoginActivity(getContext());
                }
                break;
            case R.id.rl_supermarket:
                // The supermarket and drugstore tiles reuse the nearby list with types 4 and 7.
                UIHelper.gotoNearbyListActivity(getContext(), 4);
                break;
            case R.id.rl_drugstore:
                UIHelper.gotoNearbyListActivity(getContext(), 7);
                break;
            case R.id.rl_property:
                UIHelper.gotoConfucianismActivity(getContext());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 and refetches all three sections from the network without reading the
        // cache; their three reports close the header through finishRefresh.
        curPage = 1;
        loadBannerDataFromNet();
        loadAdDataFromNet();
        getBusinessShopsFromNet(curPage);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // curPage already points past the last non-empty page; only the goods request runs here,
        // and its callbacks close the load-more footer directly.
        getBusinessShopsFromNet(curPage);
    }

    /**
     * Shows cached banners first, then always requests the network. An empty cache string skips
     * parsing; a cache that parses to an empty list puts the loading view into its loading state
     * until finishRefresh switches it. The callback returns null.
     */
    private void loadBannerData() {
        CacheManager.getInstance().loadCache("home_fragment_banner", new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                if (!TextUtils.isEmpty(cache)) {
                    List<AdvertisingBean> bannerData = JSON.parseArray(cache, AdvertisingBean.class);
                    mAlphaBanner.setData(bannerData, null);
                    if (bannerData == null || bannerData.size() <= 0) {
                        loadingHelper.loading();
                    }
                }
                loadBannerDataFromNet();
                return null;
            }
        });
    }

    /**
     * Fetches advertising space "9", bound to the fragment until DESTROY and tracked through
     * addDisposable. Only a non-empty list replaces the banner and the cached copy, so an empty
     * reply keeps what is already shown; either way one report goes to finishRefresh.
     */
    private void loadBannerDataFromNet() {
        addDisposable(HttpLoader.getInstance().getAdvertisingSpace("9")
                .compose(this.<List<AdvertisingBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<AdvertisingBean>>() {
                    @Override
                    public void accept(List<AdvertisingBean> data) throws Exception {
                        if (data != null && data.size() > 0) {
                            mAlphaBanner.setData(data, null);
                            CacheManager.getInstance().saveCache("home_fragment_banner", JSON.toJSONString(data));
                        }
                        finishRefresh(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors also count toward REQUEST_COUNT, so a failed section still lets
                        // the refresh header close once the other reports arrive.
                        finishRefresh(false);
                        LogUtils.d("anlddev", throwable.toString());
                    }
                }));
    }

    /**
     * Same cache-then-network flow as loadBannerData, under its own cache key, with results going
     * through setAdData.
     */
    private void loadAdData() {
        CacheManager.getInstance().loadCache("home_fragment_recommend_ad", new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                if (!TextUtils.isEmpty(cache)) {
                    List<AdvertisingBean> adData = JSON.parseArray(cache, AdvertisingBean.class);
                    setAdData(adData);
                    if (adData == null || adData.size() <= 0) {
                        loadingHelper.loading();
                    }
                }
                loadAdDataFromNet();
                return null;
            }
        });
    }

    private void loadAdDataFromNet() {
        // Same flow as loadBannerDataFromNet but for advertising space "10"; a non-empty list goes
        // through setAdData and is cached.
        addDisposable(HttpLoader.getInstance().getAdvertisingSpace("10")
                .compose(this.<List<AdvertisingBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<AdvertisingBean>>() {
                    @Override
                    public void accept(List<AdvertisingBean> data) throws Exception {
                        if (data != null && data.size() > 0) {
                            setAdData(data);
                            CacheManager.getInstance().saveCache("home_fragment_recommend_ad", JSON.toJSONString(data));
                        }
                        finishRefresh(true);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishRefresh(false);
                        LogUtils.d("anlddev", throwable.toString());
                    }
                }));
    }

    /**
     * The first item feeds the strip ad image and its tap; items from index 1 on go to the grid
     * adapter. Example: 5 items puts item 0 in ivAd and subList(1, 5), items 1–4, in the grid.
     * With one item the grid keeps what it held; null or empty lists change nothing.
     */
    private void setAdData(List<AdvertisingBean> adList) {
        if (adList != null && adList.size() > 0) {
            GlideUtils.loadImage(ivAd, adList.get(0).getData().image, R.mipmap.placeholder_item_strip_ad);
            // The listener captures this adList, and each call replaces the previous listener, so
            // taps act on the list from the latest call.
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActionUtils.isFastClick()) { return; }
                    // Same type routing as onBannerItemClick, applied to the first item; the same
                    // parseInt rule applies to "shop" and "goods" ids.
                    switch (adList.get(0).getType()) {
                        case "image"://直接返回
                            break;
                        case "shop"://商家详情页, 传id
                            UIHelper.gotoBusinessDetailsActivity(getContext(), Integer.parseInt(adList.get(0).getData().id));
                            break;
                        case "goods"://商品详情页
                            BusinessShopItemBean.Good g = new BusinessShopItemBean.Good();
                            g.id = Integer.parseInt(adList.get(0).getData().id);
                            UIHelper.gotoGoodsDetailsActivity(getContext(), g);
                            break;
                        case "link"://跳转外链
                            UIHelper.gotoWebViewActivity(getContext(), adList.get(0).getTitle(), adList.get(0).getData().link);
                            break;
                    }
                }
            });
            if (adList.size() > 1) {
                recommendAdAdapter.setData(adList.subList(1, adList.size()));
            }
        }
    }

    /**
     * Shows the cached first page of goods, then requests curPage, which starts at 1.
     */
    private void getBusinessShops() {
        CacheManager.getInstance().loadCache("home_fragment_recommend_goods_list", new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                if (!TextUtils.isEmpty(cache)) {
                    List<BusinessShopItemBean.Good> goodList = JSON.parseArray(cache, BusinessShopItemBean.Good.class);
                    selfShopAdapter.setList(goodList);
                    if (goodList == null || goodList.size() <= 0) {
                        loadingHelper.loading();
                    }
                }
                getBusinessShopsFromNet(curPage);
                return null;
            }
        });
    }

    private void getBusinessShopsFromNet(final int page) {
        // Requests 10 goods for the given page; page 1 replaces the list and the cache, later
        // pages append. curPage advances only after a non-empty page. Example: pages 1 and 2
        // loaded leaves curPage at 3; an empty page 3 shows the end-of-data toast and curPage
        // stays 3.
        addDisposable(HttpLoader.getInstance().getHomeGoodsList(page, 10)
                .compose(this.<PageListBean<BusinessShopItemBean.Good>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<PageListBean<BusinessShopItemBean.Good>>() {
                    @Override
                    public void accept(PageListBean<BusinessShopItemBean.Good> data) throws Exception {
                        if (data.data != null && data.data.size() != 0) {
                            if (page == 1) {
                                selfShopAdapter.setList(data.data);
                                CacheManager.getInstance().saveCache("home_fragment_recommend_goods_list", JSON.toJSONString(data.data));
                            } else {
                                selfShopAdapter.addList(data.data);
                            }
                            curPage++;
                        } else {
                            // An empty later page only shows the toast; an empty page 1 passes
                            // data.data, null or empty, to setList.
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                selfShopAdapter.setList(data.data);
                            }
                        }
                        // Both the refresh header and the load-more footer are closed here,
                        // because this request serves both gestures.
                        finishRefresh(true);
                        refreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        finishRefresh(false);
                        refreshLayout.finishLoadMore();
                        LogUtils.d("anlddev", throwable.toString());
                    }
                }));
    }

    @Override
    public void addCart(int goodsId) {
        addDisposable(HttpLoader.getInstance().addCart(goodsId)
                .compose(this.<HttpResponse>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        if (response.getCode() == 200) {
                            UIHelper.showToast("添加成功");
                            EventBus.getDefault().post(new MessageEvent(5001));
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

    private void finishRefresh(boolean isSuccess) {
        // Only the report that brings the count to REQUEST_COUNT acts: compareAndSet resets the
        // count to 0 atomically and closes the header. Example: banner ok (1), ad fails (2), goods
        // ok (3) resets the count and shows success, since the third report succeeded. If the
        // third report fails, success is shown only when the recommendation grid adapter holds no
        // items.
        finishedCount.incrementAndGet();
        if (finishedCount.compareAndSet(REQUEST_COUNT, 0)) {//如果当前值==预期值,就执行finishRefresh()方法并重置0
            refreshLayout.finishRefresh();
            if (isSuccess) {
                loadingHelper.success();
            }
            if (!isSuccess && recommendAdAdapter.getItemCount() <= 0) {
                loadingHelper.success();
            }
        }
    }

}
