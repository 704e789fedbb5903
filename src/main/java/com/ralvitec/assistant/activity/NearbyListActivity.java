/*
 * Shows one nearby-business category as a titled screen with a collapsible header, a banner image
 * and a tab strip over a ViewPager of list fragments. initData2 reads the "index" extra, and
 * initTitleName turns it into a title, tab labels and one fragment per tab. The pager adapter and
 * tab strip are then built from the two lists it filled. The same index picks a banner slot, which
 * is first shown from a cached JSON copy and then refreshed from the network, and the fresh
 * response is written back to the cache. The back and search icons are routed through the
 * activity's own onClick.
 */
package com.ralvitec.assistant.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.SlideFragmentPagerAdapter;
import com.ralvitec.assistant.bean.AdvertisingBean;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.fragment.NearbyChildFragment;
import com.ralvitec.assistant.fragment.NearbyChildHouseFragment;
import com.ralvitec.assistant.fragment.NearbyChildHousekeepingFragment;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.util.DensityUtil;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.SlideTabView;
import com.alibaba.fastjson.JSON;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近类型具体列表页
 */
public class NearbyListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_title_name)
    TextView tvTitle;
    @BindView(R.id.root)
    CoordinatorLayout root;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.riv_banner)
    RoundedImageView rivBanner;


    /**
     * Fragments for the pager, one per tab; filled only by initTitleName and handed to the adapter
     * afterwards.
     */
    private List<Fragment> listFragment;
    /**
     * Tab labels kept index-aligned with listFragment: entry i labels fragment i, and
     * slideTab.initTab reads them in that order.
     */
    private List<String> listString;

    /**
     * Tab label arrays, one per category; the label at array position p is paired with key p+1 in
     * initTitleName, so reordering an array changes which key each label gets.
     */
    String[] foodTypes = new String[]{"火锅", "蛋糕甜点", "自助餐", "小吃快餐", "日韩料理"};

    String[] entertainmentTypes = new String[]{"团建拓展", "足疗/按摩", "洗浴/汗蒸", "KTV", "录音棚"};

    String[] homeServiceTypes = new String[]{"搬家", "清洁/疏通", "房屋维修", "月嫂/保姆", "鲜花配送"};
    String[] propertyTypes = new String[]{"出租", "出售"};

    String[] educationTypes = new String[]{"家教机构", "课外辅导", "职业培训", "IT教育", "艺术体育"};

    String[] carTypes = new String[]{"汽车维修保养/4S店", "驾校", "租车公司", "改装/防护", "过户/验车"};

    String[] medicalTypes = new String[]{"妇幼医院", "中医医院", "民族医院", "儿童医院", "美容整形医院"};

    String[] pageNumbersA = new String[]{"1", "2", "3", "4", "5"};
    String[] pageNumbersB = new String[]{"1", "2", "3", "4", "5"};
    String[] pageNumbersC = new String[]{"1", "2", "3", "4", "5"};
    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter;
    /**
     * Category chosen by the "index" intent extra, expected 0 to 9; it stays 0 when there is no
     * intent or no extra.
     */
    int initialIndex = 0;

    /**
     * 根据传递过来的类型展示不同的列表
     */
    private void initTitleName() {
        // Each case sets the title, appends label/fragment pairs and requests banner slot index +
        // 21 (index 0 loads 21, index 9 loads 30). An index outside 0 to 9 matches no case, which
        // leaves both lists empty, the title unset and no banner requested.
        switch (initialIndex) {
            case 0:
                tvTitle.setText("餐饮");
                // Five-tab categories pass 4.2f to setMaxCount; the two-tab property case passes
                // 2f instead.
                slideTab.setMaxCount(4.2f);
                // Keys count from 1 in label order, so for index 0 the third tab gets key 3.
                int key1 = 1;
                for (String foodType : foodTypes) {
                    listFragment.add(NearbyChildFragment.newInstance("canyin", key1));
                    listString.add(foodType);
                    key1++;
                }
                loadBannerData(21);
                break;
            case 1:
                tvTitle.setText("娱乐");
                slideTab.setMaxCount(4.2f);
                int key2 = 1;
                for (String entertainmentType : entertainmentTypes) {
                    listFragment.add(NearbyChildFragment.newInstance("yule", key2));
                    listString.add(entertainmentType);
                    key2++;
                }
                loadBannerData(22);
                break;
            case 2:
                tvTitle.setText("家政");
                slideTab.setMaxCount(4.2f);
                int key3 = 1;
                for (String homeServiceType : homeServiceTypes) {
                    // Home-service tabs use a different fragment class that takes only the key,
                    // with no category string.
                    listFragment.add(NearbyChildHousekeepingFragment.newInstance(key3));
                    listString.add(homeServiceType);
                    key3++;
                }
                loadBannerData(23);
                break;
            case 3:
                tvTitle.setText("房产");
                slideTab.setMaxCount(2f);
                // The property case also gives the tab strip a 70dp line margin, converted to
                // pixels for the screen density.
                slideTab.setLineMargin(DensityUtil.dip2px(this, 70));
                int key4 = 1;
                for (String propertyType : propertyTypes) {
                    listFragment.add(NearbyChildHouseFragment.newInstance(key4));
                    listString.add(propertyType);
                    key4++;
                }
                loadBannerData(24);
                break;
            case 4:
                tvTitle.setText("教育");
                slideTab.setMaxCount(4.2f);
                int key5 = 1;
                for (String educationType : educationTypes) {
                    listFragment.add(NearbyChildFragment.newInstance("jiaoyu", key5));
                    listString.add(educationType);
                    key5++;
                }
                loadBannerData(25);
                break;
            case 5:
                tvTitle.setText("汽车");
                slideTab.setMaxCount(4.2f);
                int key6 = 1;
                for (String carType : carTypes) {
                    listFragment.add(NearbyChildFragment.newInstance("qiche", key6));
                    listString.add(carType);
                    key6++;
                }
                loadBannerData(26);
                break;
            case 6:
                tvTitle.setText("医疗");
                slideTab.setMaxCount(4.2f);
                int key7 = 1;
                for (String medicalType : medicalTypes) {
                    listFragment.add(NearbyChildFragment.newInstance("yiliao", key7));
                    listString.add(medicalType);
                    key7++;
                }
                loadBannerData(27);
                break;
            case 7:
                tvTitle.setText("生鲜");
                // Single-list categories hide the tab strip and add one fragment with key 0 and an
                // empty label, which keeps the two lists the same length.
                slideTab.setVisibility(View.GONE);
                listFragment.add(NearbyChildFragment.newInstance("shengxian", 0));
                listString.add("");
                loadBannerData(28);
                break;
            case 8:
                tvTitle.setText("超市");
                slideTab.setVisibility(View.GONE);
                listFragment.add(NearbyChildFragment.newInstance("chaoshi", 0));
                listString.add("");
                loadBannerData(29);
                break;
            case 9:
                tvTitle.setText("药店");
                slideTab.setVisibility(View.GONE);
                listFragment.add(NearbyChildFragment.newInstance("yaodian", 0));
                listString.add("");
                loadBannerData(30);
                break;
        }
    }

    /**
     * Shows the cached banner for this slot if one exists, then asks the network for a fresh one.
     * Example: bannerId 24 reads cache key nearby_activity_banner24, the same key
     * loadBannerDataFromNet writes for id 24.
     */
    private void loadBannerData(final int bannerId) {
        CacheManager.getInstance().loadCache("nearby_activity_banner" + bannerId, new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                // An empty or missing cache skips to the network request below; only the first
                // advertisement in the list is ever displayed.
                if (!TextUtils.isEmpty(cache)) {
                    final List<AdvertisingBean> list = JSON.parseArray(cache, AdvertisingBean.class);
                    if (list.size() > 0 && list.get(0).getData() != null) {
                        GlideUtils.loadImageFixRound(rivBanner, list.get(0).getData().image, R.mipmap.placeholder_item_rectangle);
                        // The listener captures this list, so a later network response replaces it
                        // by installing its own listener.
                        rivBanner.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The type picks the target. For shop and goods, data.id is parsed
                                // with Integer.parseInt, so it must be a decimal integer string or
                                // the click throws NumberFormatException. Link opens a web view
                                // titled with the ad title, while image and any other type do
                                // nothing.
                                switch (list.get(0).getType()) {
                                    case "image":
                                        break;
                                    case "shop":
                                        UIHelper.gotoBusinessDetailsActivity(NearbyListActivity.this, Integer.parseInt(list.get(0).getData().id));
                                        break;
                                    case "goods":
                                        BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                                        good.id = Integer.parseInt(list.get(0).getData().id);
                                        UIHelper.gotoGoodsDetailsActivity(NearbyListActivity.this, good);
                                        break;
                                    case "link":
                                        UIHelper.gotoWebViewActivity(NearbyListActivity.this, list.get(0).getTitle(), list.get(0).getData().link);
                                        break;
                                }
                            }
                        });
                    }
                }
                // Runs after the cache branch whether or not a cached banner was shown, so the
                // network copy takes over once it arrives.
                loadBannerDataFromNet(bannerId);
                return null;
            }
        });

    }

    /**
     * 加载广告位
     */
    private void loadBannerDataFromNet(final int id) {

        // The request is bound to the activity's DESTROY event through RxLifecycle, so a response
        // arriving after destroy no longer reaches these callbacks that write to rivBanner.
        addDisposable(
                HttpLoader.getInstance().getAdvertisingSpace(id + "")
                        .compose(NearbyListActivity.this.<List<AdvertisingBean>>bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<List<AdvertisingBean>>() {
                            @Override
                            public void accept(List<AdvertisingBean> list) throws Exception {
                                // Same display and click logic as the cache path; an empty list,
                                // or a first entry without data, leaves the current banner as it
                                // is.
                                if (list.size() > 0 && list.get(0).getData() != null) {
                                    GlideUtils.loadImageFixRound(rivBanner, list.get(0).getData().image, R.mipmap.placeholder_item_rectangle);
                                    rivBanner.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch (list.get(0).getType()) {
                                                case "image":
                                                    break;
                                                case "shop":
                                                    UIHelper.gotoBusinessDetailsActivity(NearbyListActivity.this, Integer.parseInt(list.get(0).getData().id));
                                                    break;
                                                case "goods":
                                                    BusinessShopItemBean.Good good = new BusinessShopItemBean.Good();
                                                    good.id = Integer.parseInt(list.get(0).getData().id);
                                                    UIHelper.gotoGoodsDetailsActivity(NearbyListActivity.this, good);
                                                    break;
                                                case "link":
                                                    UIHelper.gotoWebViewActivity(NearbyListActivity.this, list.get(0).getTitle(), list.get(0).getData().link);
                                                    break;
                                            }
                                        }
                                    });
                                }
                                // Saved even when the list is empty; fastjson then writes [], so
                                // the next visit's cache read finds an empty list and shows no
                                // cached banner.
                                CacheManager.getInstance().saveCache("nearby_activity_banner" + id, JSON.toJSONString(list));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure only a toast is shown; a banner already loaded from
                                // the cache stays in place and the cache is left unchanged.
                                UIHelper.showToast("请求失败");
                            }
                        })
        );
    }

    @Override
    protected void initData2() {
        // The toolbar becomes the action bar with an empty title, and the visible category name
        // comes from tvTitle.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");

        StatusBarUtils.setStatusBarTextColor(getWindow(), true);

        addTopMargin(rlTitleBar);

        // The index and the two lists must be ready before initTitleName runs, because it switches
        // on initialIndex and appends to both lists.
        if (getIntent() != null) {
            initialIndex = getIntent().getIntExtra("index", 0);
        }
        listFragment = new ArrayList<>();
        listString = new ArrayList<>();
        initTitleName();
        // The adapter is built only after initTitleName, so it receives the filled fragment list.
        slideFragmentPagerAdapter = new SlideFragmentPagerAdapter<>(getSupportFragmentManager(), listFragment);

        viewPager.setAdapter(slideFragmentPagerAdapter);
        // initTab comes after setAdapter and takes listString, whose order must match the
        // adapter's fragments.
        slideTab.initTab(listString, viewPager);

        ivBack.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby_list;
    }

    @Override
    public void onClick(View v) {
        // Routes the two icons registered in initData2: back closes the activity and search opens
        // the search screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                UIHelper.gotoSearchActivity(this);
                break;
        }
    }

    // 将头部滚动到折叠位置
    public void onMenuClick() {
        // Collapses the header fully by shifting the app bar up by its total scroll range. If the
        // layout params carry no behavior, or one that is not an AppBarLayout.Behavior, nothing
        // changes.
        CoordinatorLayout.LayoutParams layoutParams
                = (CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-mAppBarLayout.getTotalScrollRange());
        }
    }
}
