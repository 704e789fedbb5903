/*
 * Hosts a four-tab pager of shop listings beneath a collapsible app bar that carries one
 * promotional banner. initViews makes the toolbar the activity's action bar, pairs four child
 * fragments with four tab titles by position, and starts loadBannerData. The banner first shows
 * the cached advertising list, then always asks HttpLoader for fresh data, which is drawn, given a
 * click handler and written back to the same cache key. onMenuClick lets the host collapse the app
 * bar on demand.
 */
package com.ralvitec.assistant.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.adapter.SlideFragmentPagerAdapter;
import com.ralvitec.assistant.bean.AdvertisingBean;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.view.SlideTabView;
import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragment extends BaseFragment {

    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Child pages and their tab titles are matched by index, so both lists must keep the same
     * order and length.
     */
    private List<Fragment> listFragment;
    private List<String> listString;
    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter;


    @BindView(R.id.riv_banner)
    RoundedImageView rivBanner;

    /**
     * Two-stage load: cached banners render immediately, then the network call refreshes them
     * whether or not a cache existed.
     */
    private void loadBannerData() {
        CacheManager.getInstance().loadCache("service_fragment_banner", new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                if (!TextUtils.isEmpty(cache)) {
                    final List<AdvertisingBean> banners = JSON.parseArray(cache, AdvertisingBean.class);

                    // Only the first banner is used; an empty list, or a first entry without data,
                    // leaves the image and its click handler unchanged.
                    if (banners.size() > 0 && banners.get(0).getData() != null) {
                        GlideUtils.loadImageFixRound(rivBanner, banners.get(0).getData().image, R.mipmap.placeholder_item_rectangle);

                        rivBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The banner type chooses the target: "image" and any unlisted
                                // type do nothing, "shop" opens business details, "goods" opens
                                // goods details and "link" opens a web page titled with the banner
                                // title.
                                switch (banners.get(0).getType()) {
                                    case "image":
                                        break;
                                    case "shop":
                                        // The id arrives as a string and must hold a decimal
                                        // integer, since Integer.parseInt throws otherwise.
                                        UIHelper.gotoBusinessDetailsActivity(getContext(), Integer.parseInt(banners.get(0).getData().id));
                                        break;
                                    case "goods":
                                        // Goods details receives a Good carrying only its id; no
                                        // other field is filled in here.
                                        BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                                        good.id = Integer.parseInt(banners.get(0).getData().id);
                                        UIHelper.gotoGoodsDetailsActivity(getContext(), good);
                                        break;
                                    case "link":
                                        UIHelper.gotoWebViewActivity(getContext(), banners.get(0).getTitle(), banners.get(0).getData().link);
                                        break;
                                }
                            }
                        });
                    }
                }

                // Runs after the cache branch, so fresh data always follows and overwrites the
                // cached banner.
                loadBannerDataFromNet();
                return null;
            }
        });
    }

    private void loadBannerDataFromNet() {
        // Fetches advertising space "19"; the subscription is tied to the fragment's DESTROY
        // event, so a late response does not reach a destroyed view.
        addDisposable(HttpLoader.getInstance().getAdvertisingSpace("19")
                .compose(this.<List<AdvertisingBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<AdvertisingBean>>() {
                    @Override
                    public void accept(final List<AdvertisingBean> banners) throws Exception {
                        // Same drawing and click rules as the cached path, applied to the fresh
                        // list.
                        if (banners.size() > 0 && banners.get(0).getData() != null) {
                            GlideUtils.loadImageFixRound(rivBanner, banners.get(0).getData().image, R.mipmap.placeholder_item_rectangle);

                            rivBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (banners.get(0).getType()) {
                                        case "image":
                                            break;
                                        case "shop":
                                            UIHelper.gotoBusinessDetailsActivity(getContext(), Integer.parseInt(banners.get(0).getData().id));
                                            break;
                                        case "goods":
                                            BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                                            good.id = Integer.parseInt(banners.get(0).getData().id);
                                            UIHelper.gotoGoodsDetailsActivity(getContext(), good);
                                            break;
                                        case "link":
                                            UIHelper.gotoWebViewActivity(getContext(), banners.get(0).getTitle(), banners.get(0).getData().link);
                                            break;
                                    }
                                }
                            });
                        }

                        // The whole response is saved, even an empty list, so the next start shows
                        // exactly what the server last returned.
                        CacheManager.getInstance().saveCache("service_fragment_banner", JSON.toJSONString(banners));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a toast is shown; whatever the cache already drew stays
                        // on screen.
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    protected void initViews() {
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
        // The cast above requires the host activity to be a MainActivity; the toolbar title is
        // cleared once the toolbar has become the action bar.
        mToolbar.setTitle("");
        //添加fragment
        listFragment = new ArrayList<>();
        // The order here sets the page order: a recommendation page first, then three
        // NearbyChildFragment pages keyed by category string, each created with a second argument
        // of 0.
        listFragment.add(SelfRecommendFragment.newInstance("tuijian"));
        listFragment.add(NearbyChildFragment.newInstance("shengxian", 0));
        listFragment.add(NearbyChildFragment.newInstance("chaoshi", 0));
        listFragment.add(NearbyChildFragment.newInstance("yaodian", 0));

        //创建adapter
        slideFragmentPagerAdapter = new SlideFragmentPagerAdapter<>(getChildFragmentManager(), listFragment);
        // The adapter uses the child fragment manager, so these pages belong to this fragment
        // rather than to the activity.
        viewPager.setAdapter(slideFragmentPagerAdapter);

        //初始化tab
        listString = new ArrayList<>();
        // Titles line up with listFragment by index: the first title labels the first page, and so
        // on.
        listString.add("助农产品");
        listString.add("生产基地");
        listString.add("专供超市");
        listString.add("便民药店");
        // Hands the titles and the pager to the tab view; the four titles match the four pages
        // added above.
        slideTab.initTab(listString, viewPager);

        // Banner loading starts last, after the pager and tabs are in place.
        loadBannerData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service;
    }

    /**
     * Collapses the app bar at once by setting an upward offset equal to the bar's total scroll
     * range.
     */
    public void onMenuClick() {
        // Push the app bar to its far top offset so it appears collapsed
        CoordinatorLayout.LayoutParams layoutParams = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams());
        // The behavior comes from the CoordinatorLayout params and can be null or of another
        // Behavior type, so it is checked before the cast.
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // Example: with a total scroll range of 180 px the offset becomes -180, which moves the
        // bar fully out of view.
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-mAppBarLayout.getTotalScrollRange());
        }
    }
}
