/*
 * Shows a tabbed nearby screen: a collapsing app bar with a banner image above a ViewPager of
 * seven child listing fragments, each matched to a tab title by position. initViews builds the
 * pages and tabs, then starts the banner load. The banner is drawn first from a cached JSON list
 * under the key nearby_fragment_banner and then refreshed from the network. A successful fetch
 * redraws the banner and overwrites that cache entry. The public onMenuClick collapses the app bar
 * fully.
 */
package com.ralvitec.assistant.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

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

public class NearbyFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.root)
    CoordinatorLayout root;
    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.riv_banner)
    RoundedImageView rivBanner;
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * The pager adapter over listFragment. Page i is listFragment.get(i).
     */
    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter;
    /**
     * The tab titles. Entry i labels page i, so this list and listFragment must keep the same
     * length (seven) and the same order.
     */
    private List<String> listString;
    private List<Fragment> listFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby;
    }

    /**
     * Draws a banner from the cache at once when one exists, then always asks the network for
     * fresh data. With an empty cache string, parsing and drawing are skipped but the network load
     * still starts.
     */
    private void loadBannerData() {
        CacheManager.getInstance().loadCache("nearby_fragment_banner", new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                if (!TextUtils.isEmpty(cache)) {
                    final List<AdvertisingBean> advertisings = JSON.parseArray(cache, AdvertisingBean.class);
                    // Only the first advertisement is used. An empty list, or a first entry with
                    // no data, leaves the banner image and click handler untouched.
                    if (advertisings.size() > 0 && advertisings.get(0).getData() != null) {
                        GlideUtils.loadImageFixRound(rivBanner, advertisings.get(0).getData().image, R.mipmap.placeholder_item_rectangle);
                        rivBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The click target depends on the ad type. For goods, it opens a
                                // goods detail page for a Good carrying only the parsed id; for
                                // shop, a business page by id; for link, a web view with the ad's
                                // title and link. Any other type does nothing on click. For
                                // example, type shop with id "42" calls
                                // gotoBusinessDetailsActivity with 42.
                                switch (advertisings.get(0).getType()) {
                                    case "goods":
                                        BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                                        good.id = Integer.parseInt(advertisings.get(0).getData().id);
                                        UIHelper.gotoGoodsDetailsActivity(getContext(), good);
                                        break;
                                    case "shop":
                                        UIHelper.gotoBusinessDetailsActivity(getContext(), Integer.parseInt(advertisings.get(0).getData().id));
                                        break;
                                    case "link":
                                        UIHelper.gotoWebViewActivity(getContext(), advertisings.get(0).getTitle(), advertisings.get(0).getData().link);
                                        break;
                                }
                            }
                        });
                    }
                }
                // This runs after the cache handling on every path, so the network result replaces
                // whatever the cache showed.
                loadBannerDataFromNet();
                return null;
            }
        });

    }

    /**
     * Fetches the advertisement list for the space id below, shows its first entry, and caches the
     * whole response.
     */
    private void loadBannerDataFromNet() {
        // bindUntilEvent(DESTROY) ends the subscription when the fragment is destroyed, so a late
        // response does not touch rivBanner afterwards. The subscription is also handed to
        // addDisposable.
        addDisposable(HttpLoader.getInstance().getAdvertisingSpace("18")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<AdvertisingBean>>() {
                    @Override
                    public void accept(final List<AdvertisingBean> advertisings) throws Exception {
                        // This applies the same first-entry rule and the same type-to-screen
                        // mapping as the cached path, now to the fresh list.
                        if (advertisings.size() > 0 && advertisings.get(0).getData() != null) {
                            GlideUtils.loadImageFixRound(rivBanner, advertisings.get(0).getData().image, R.mipmap.placeholder_item_rectangle);
                            rivBanner.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (advertisings.get(0).getType()) {
                                        case "goods":
                                            BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                                            good.id = Integer.parseInt(advertisings.get(0).getData().id);
                                            UIHelper.gotoGoodsDetailsActivity(getContext(), good);
                                            break;
                                        case "shop":
                                            UIHelper.gotoBusinessDetailsActivity(getContext(), Integer.parseInt(advertisings.get(0).getData().id));
                                            break;
                                        case "link":
                                            UIHelper.gotoWebViewActivity(getContext(), advertisings.get(0).getTitle(), advertisings.get(0).getData().link);
                                            break;
                                    }
                                }
                            });
                        }
                        // The full list is saved, even when empty, after the banner is drawn, so
                        // the next cache read reproduces this response exactly.
                        CacheManager.getInstance().saveCache("nearby_fragment_banner", JSON.toJSONString(advertisings));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a toast appears; the banner keeps whatever the cache
                        // drew and the cache entry stays as it was.
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    /**
     * The host activity must be a MainActivity, because the toolbar is installed as its support
     * action bar; any other host fails the cast.
     */
    @Override
    protected void initViews() {
        ((MainActivity) getActivity()).setSupportActionBar(mToolbar);
        // The empty title keeps the toolbar from showing any title text.
        mToolbar.setTitle("");
        // Seven pages in tab order. The third and fourth pages use their own fragment classes; the
        // rest share NearbyChildFragment with different string arguments.
        listFragment = new ArrayList<>();
        listFragment.add(NearbyChildFragment.newInstance("canyin", 0));
        listFragment.add(NearbyChildFragment.newInstance("yule", 0));
        listFragment.add(NearbyChildHousekeepingFragment.newInstance(0));
        listFragment.add(NearbyChildHouseFragment.newInstance(1));
        listFragment.add(NearbyChildFragment.newInstance("jiaoyu", 0));
        listFragment.add(NearbyChildFragment.newInstance("qiche", 0));
        listFragment.add(NearbyChildFragment.newInstance("yiliao", 0));
        // The child fragment manager makes the pages belong to this fragment, so they follow its
        // lifecycle.
        slideFragmentPagerAdapter = new SlideFragmentPagerAdapter(getChildFragmentManager(), listFragment);
        viewPager.setAdapter(slideFragmentPagerAdapter);
        listString = new ArrayList<>();
        listString.add("餐饮");
        listString.add("娱乐");
        listString.add("家政");
        listString.add("房产");
        listString.add("教育");
        listString.add("汽车");
        listString.add("医疗");
        // The tabs are linked to the pager after the adapter is set, so the pager already has its
        // seven pages.
        slideTab.initTab(listString, viewPager);
        // The banner load comes last, once rivBanner is bound and the tabs exist.
        loadBannerData();
    }

    public void onMenuClick() {
        // The offset can only be forced through an AppBarLayout.Behavior. With no behavior, or a
        // different one, this method changes nothing.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            // The offset is set to the bar's total scroll range, which is the most collapsed
            // position.
            appBarBehavior.setTopAndBottomOffset(-mAppBarLayout.getTotalScrollRange());
        }
    }
}
