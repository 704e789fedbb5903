/*
 * Shows a paged, pull-to-refresh list of shops for one category and lets the user narrow it
 * through four drop-down menus: category, area, sort order and filter. Each menu pick writes one
 * of the query string fields, closes the open menu and calls autoRefresh on the refresh layout.
 * Its refresh callback resets the page to 1 and refetches with every current field. On start the
 * cached first page for the category is shown, then the network request runs; a non-empty first
 * page replaces both the list and the cache, and later pages are appended. currentMenuIndex
 * records which menu is open, with -1 for none, and dismissMenu and setShopListMenu keep header
 * colours, arrows and the overlay in step with it.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.NearbyListActivity;
import com.ralvitec.assistant.adapter.NearbyMenuDistrictListAdapter;
import com.ralvitec.assistant.adapter.NearbyMenuGridAdapter;
import com.ralvitec.assistant.adapter.NearbyShopRecyclerAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.BusinessShopListBean;
import com.ralvitec.assistant.bean.CityDistrict;
import com.ralvitec.assistant.bean.CityDistrictSubarea;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.bean.db.CityDistrictDb;
import com.ralvitec.assistant.bean.db.CityDistrictDb_;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.objectbox.Box;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

/**
 * Handles taps on the menu headers itself and receives the pull-to-refresh and load-more callbacks
 * from the refresh layout.
 */
public class NearbyChildFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Argument key for the category string, which picks the category and filter item arrays, is
     * sent with every shop request and is appended to the cache key.
     */
    public static final String ARG_VIEW_TYPE = "view_type";
    /**
     * Argument key for the initial category position; 0 leaves the category menu on its first
     * entry, and any other value preselects that position.
     */
    public static final String ARG_TAG_ID = "tag_id";
    /**
     * The four header entries below, with their labels and arrows, follow one order (0 category, 1
     * area, 2 sort, 3 filter), which is the index used by setShopListMenu and showMenuContent.
     */
    @BindView(R.id.ll_menu_all)
    LinearLayout llMenuAll;
    @BindView(R.id.ll_menu_nearby)
    LinearLayout llMenuNearby;
    @BindView(R.id.ll_menu_sort)
    LinearLayout llMenuSort;
    @BindView(R.id.ll_menu_filter)
    LinearLayout llMenuFilter;

    @BindView(R.id.tv_menu_all)
    TextView tvMenuAll;
    @BindView(R.id.tv_menu_nearby)
    TextView tvMenuNearby;
    @BindView(R.id.tv_menu_sort)
    TextView tvMenuSort;
    @BindView(R.id.tv_menu_filter)
    TextView tvMenuFilter;

    @BindView(R.id.iv_menu_all)
    ImageView ivMenuAll;
    @BindView(R.id.iv_menu_nearby)
    ImageView ivMenuNearby;
    @BindView(R.id.iv_menu_sort)
    ImageView ivMenuSort;
    @BindView(R.id.iv_menu_filter)
    ImageView ivMenuFilter;

    /**
     * Overlay shown while any menu is open; tapping it closes the menu through onClick.
     */
    @BindView(R.id.ll_menu_root)
    LinearLayout llMenuRoot;
    /**
     * Area menu panel; it gets this fragment as its click listener, but onClick falls through to
     * its default case for this id, so a tap here leaves the menu open.
     */
    @BindView(R.id.ll_nearby_menu_content)
    LinearLayout llNearbyMenuContent;
    @BindView(R.id.fl_sort_menu_content)
    FrameLayout flSortMenuContent;
    @BindView(R.id.fl_filter_menu_content)
    FrameLayout flFilterMenuContent;

    @BindView(R.id.fl_classify_menu_content)
    FrameLayout flClassifyMenuContent;
    /**
     * Whole menu header bar, hidden when the category string matches none of the known cases.
     */
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;
    @BindView(R.id.gv_classify)
    GridView gvClassify;

    @BindView(R.id.gv_sort)
    GridView gvSort;

    @BindView(R.id.gv_filter)
    GridView gvFilter;

    /**
     * Cascading lists for the area menu (district, then sub-area, then distance); each level
     * appears only after a non-first item of the level above is picked.
     */
    @BindView(R.id.lv_district)
    ListView lvDistrict;
    @BindView(R.id.lv_subarea)
    ListView lvSubarea;
    @BindView(R.id.lv_distance)
    ListView lvDistance;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Category grid adapter; position 0 means no category restriction, so picking it clears tags.
     */
    NearbyMenuGridAdapter classifyAdapter;
    NearbyMenuGridAdapter sortAdapter;
    NearbyMenuGridAdapter filterAdapter;

    /**
     * Shop list adapter; its contents are replaced when page 1 arrives and extended by later
     * pages.
     */
    NearbyShopRecyclerAdapter shopAdapter;

    private String viewType;
    private int tagId;

    /**
     * ObjectBox box of stored city district records, queried once by initDistrictMenu.
     */
    private Box<CityDistrictDb> cityDistrictDbBox;

    /**
     * Header labels and arrows indexed like the menus, built in initViews from the bound views.
     */
    private TextView[] menuTextViews;
    private ImageView[] menuImageViews;

    /**
     * Index of the open menu, or -1 when every menu is closed.
     */
    private int currentMenuIndex = -1;

    /**
     * Next page to request; reset to 1 on refresh and advanced only after a non-empty page
     * arrives, so a failed or empty load-more asks for the same page again.
     */
    private int curPage = 1;

    /**
     * Current query values sent with every request, where null means the criterion is not applied;
     * they persist across refreshes until a menu pick changes them.
     */
    private String tags = null;
    private String sorts = null;
    private String filters = null;
    /**
     * The area menu sets these three together: a district name, a sub-area name and a distance
     * item.
     */
    String area = null;
    String businessArea = null;
    String distance = null;

    /**
     * Packs the category string and the initial position into the arguments bundle, which onCreate
     * reads back; a fragment built without arguments keeps viewType null and tagId 0.
     */
    public static NearbyChildFragment newInstance(String viewType, int tagId) {
        NearbyChildFragment fragment = new NearbyChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIEW_TYPE, viewType);
        args.putInt(ARG_TAG_ID, tagId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            viewType = getArguments().getString(ARG_VIEW_TYPE);
            tagId = getArguments().getInt(ARG_TAG_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby_child;
    }

    /**
     * Wires the header clicks, the refresh layout and the four menus, then starts loading. Order
     * matters: the box must exist before initDistrictMenu queries it, and the category adapter
     * must hold its items before the tagId preselection reads them.
     */
    @Override
    protected void initViews() {
        menuTextViews = new TextView[]{tvMenuAll, tvMenuNearby, tvMenuSort, tvMenuFilter};
        menuImageViews = new ImageView[]{ivMenuAll, ivMenuNearby, ivMenuSort, ivMenuFilter};

        llMenuAll.setOnClickListener(this);
        llMenuNearby.setOnClickListener(this);
        llMenuSort.setOnClickListener(this);
        llMenuFilter.setOnClickListener(this);
        llMenuRoot.setOnClickListener(this);
        llNearbyMenuContent.setOnClickListener(this);

        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        shopAdapter = new NearbyShopRecyclerAdapter();
        recyclerView.setAdapter(shopAdapter);

        // Sort items come from one fixed array for every category; unlike the category and filter
        // menus, position 0 is not treated as none, so its text is also sent as sorts.
        sortAdapter = new NearbyMenuGridAdapter(getResources().getStringArray(R.array.nearby_menu_sort_types));
        gvSort.setAdapter(sortAdapter);
        gvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                tvMenuSort.setText(sortAdapter.getItem(position));
                dismissMenu();
                // sorts is set before autoRefresh, because the refresh callback reads it when
                // building the request.
                sorts = sortAdapter.getItem(position);
                refreshLayout.autoRefresh();
            }
        });

        initClassifyMenu();

        initFilterMenu();

        cityDistrictDbBox = DyApplication.getBoxStore().boxFor(CityDistrictDb.class);

        initDistrictMenu();

        // tagId is used as a position in the category item array: for example, tagId 2 highlights
        // the third entry and sends its text as tags, while 0 leaves tags null.
        if (tagId != 0) {
            classifyAdapter.setSelectedPosition(tagId);
            tvMenuAll.setText(classifyAdapter.getItem(tagId));
            tags = classifyAdapter.getItem(tagId);
        }

        // Shows the cached shops first, then requests page 1.
        getBusinessShops();
    }

    /**
     * 关闭菜单
     */
    final void dismissMenu() {
        // Does nothing when no menu is open; otherwise it resets the open header's colour and
        // arrow and hides the overlay, leaving panel selections and query fields untouched.
        if (currentMenuIndex != -1) {
            menuTextViews[currentMenuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[currentMenuIndex].setImageResource(R.mipmap.ic_arrow_close);
            currentMenuIndex = -1;
            llMenuRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化分类菜单布局
     */
    private void initClassifyMenu() {
        classifyAdapter = new NearbyMenuGridAdapter();
        gvClassify.setAdapter(classifyAdapter);
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classifyAdapter.setSelectedPosition(position);
                tvMenuAll.setText(classifyAdapter.getItem(position));
                dismissMenu();
                // Position 0 stands for all categories and clears tags; any other position sends
                // its item text.
                if (position != 0) {
                    tags = classifyAdapter.getItem(position);
                } else {
                    tags = null;
                }
                refreshLayout.autoRefresh();
            }
        });

        // Each known category string selects its own item array; any other value hides the whole
        // header, and the category adapter gets no items.
        switch (viewType) {
            case "canyin":
                classifyAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_classify_dining));
                break;
            case "yule":
                classifyAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_classify_yule));
                break;
            case "jiaoyu":
                classifyAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_classify_jiaoyu));
                break;
            case "qiche":
                classifyAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_classify_qiche));
                break;
            case "yiliao":
                classifyAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_classify_yiliao));
                break;
            case "shengxian":
                classifyAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_classify_shengxian));
                break;
            case "chaoshi":
                classifyAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_classify_chaoshi));
                break;
            case "yaodian":
                classifyAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_classify_yaodian));
                break;
            default:
                llMenu.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化地理位置菜单布局
     */
    private void initDistrictMenu() {
        // Looks up the stored record for the current city name; its district field holds a JSON
        // array parsed into CityDistrict objects. If no record is found, the area lists get no
        // adapters or listeners.
        CityDistrictDb cityDistrictDb = cityDistrictDbBox.query().equal(CityDistrictDb_.cityName, DyApplication.getInstance().getCity()).build().findFirst();
        if (cityDistrictDb != null) {
            List<CityDistrict> list = JSON.parseArray(cityDistrictDb.getDistrict(), CityDistrict.class);
            NearbyMenuDistrictListAdapter<CityDistrict> districtAdapter = new NearbyMenuDistrictListAdapter<>(list);
            lvDistrict.setAdapter(districtAdapter);
            lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // District 0 clears all three area criteria and closes the menu at once; any
                    // other district opens the sub-area list for it.
                    if (position == 0) {
                        districtAdapter.setSelectedPosition(position);
                        lvSubarea.setVisibility(View.INVISIBLE);
                        lvDistance.setVisibility(View.INVISIBLE);
                        dismissMenu();
                        area = null;
                        businessArea = null;
                        distance = null;
                        refreshLayout.autoRefresh();
                    } else {
                        districtAdapter.setSelectedPosition(position);
                        // The parsed list is captured by this listener, so every later pick
                        // indexes the same district list.
                        List<CityDistrictSubarea> subareas = list.get(position).getSubAreas();
                        lvSubarea.setVisibility(View.VISIBLE);
                        lvDistance.setVisibility(View.INVISIBLE);
                        // Each district pick installs a new sub-area adapter and listener and
                        // hides the distance list until a sub-area is chosen again.
                        NearbyMenuDistrictListAdapter<CityDistrictSubarea> subAreaAdapter = new NearbyMenuDistrictListAdapter<>(subareas);
                        lvSubarea.setAdapter(subAreaAdapter);
                        lvSubarea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Sub-area 0 filters by the district alone, reading its name back
                                // from the district adapter's selected position.
                                if (position == 0) {
                                    subAreaAdapter.setSelectedPosition(position);
                                    lvDistance.setVisibility(View.INVISIBLE);
                                    dismissMenu();
                                    area = ((CityDistrict) districtAdapter.getItem(districtAdapter.getSelectedPosition())).getName();
                                    businessArea = null;
                                    distance = null;
                                    refreshLayout.autoRefresh();
                                } else {
                                    subAreaAdapter.setSelectedPosition(position);
                                    // Every sub-area offers the same fixed distance array.
                                    List<String> distances = Arrays.asList(getResources().getStringArray(R.array.nearby_menu_district_distance));
                                    lvDistance.setVisibility(View.VISIBLE);
                                    NearbyMenuDistrictListAdapter<String> distanceAdapter = new NearbyMenuDistrictListAdapter<>(distances);
                                    lvDistance.setAdapter(distanceAdapter);
                                    lvDistance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // All three values are read back from the adapters'
                                            // selected positions, so one final pick sends
                                            // district, sub-area and distance together. For
                                            // example, district 2, sub-area 3 and distance 1 send
                                            // the names of those three items.
                                            distanceAdapter.setSelectedPosition(position);
                                            dismissMenu();
                                            area = ((CityDistrict) districtAdapter.getItem(districtAdapter.getSelectedPosition())).getName();
                                            businessArea = ((CityDistrictSubarea) subAreaAdapter.getItem(subAreaAdapter.getSelectedPosition())).getName();
                                            distance = (String) distanceAdapter.getItem(distanceAdapter.getSelectedPosition());
                                            refreshLayout.autoRefresh();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 初始化筛选菜单布局
     */
    private void initFilterMenu() {
        filterAdapter = new NearbyMenuGridAdapter();
        // Starts with no highlighted item, unlike the other grids.
        filterAdapter.setSelectedPosition(-1);
        gvFilter.setAdapter(filterAdapter);
        gvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterAdapter.setSelectedPosition(position);
                dismissMenu();
                // Position 0 clears filters; any other pick sends its item text.
                if (position != 0) {
                    filters = filterAdapter.getItem(position);
                } else {
                    filters = null;
                }
                refreshLayout.autoRefresh();
            }
        });

        // An unknown category string leaves the filter grid empty but keeps the header visible.
        switch (viewType) {
            case "canyin":
                filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_canyin));
                break;
            case "yule":
                filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_yule));
                break;
            case "jiaoyu":
                filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiaoyu));
                break;
            case "qiche":
                filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_qiche));
                break;
            case "yiliao":
                filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_yiliao));
                break;
            case "shengxian":
                filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_shengxian));
                break;
            case "chaoshi":
                filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_chaoshi));
                break;
            case "yaodian":
                filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_yaodian));
                break;
            default:
                break;
        }
    }

    /**
     * 设置菜单项
     *
     * @param index 菜单下标
     */
    private void setShopListMenu(int index) {
        // Covers three cases. With nothing open, the index opens; tapping the open header closes
        // it; tapping another header moves the highlight and swaps the panel without hiding the
        // overlay in between.
        if (currentMenuIndex == -1) {
            // Only when opening from the closed state is the host told through onMenuClick; the
            // parent fragment is checked before the activity, and a host of any other type is not
            // notified.
            if (getParentFragment() instanceof NearbyFragment) {
                ((NearbyFragment) getParentFragment()).onMenuClick();
            } else if (getParentFragment() instanceof ServiceFragment) {
                ((ServiceFragment) getParentFragment()).onMenuClick();
            } else if (getActivity() instanceof NearbyListActivity) {
                ((NearbyListActivity) getActivity()).onMenuClick();
            }
            menuTextViews[index].setTextColor(getResources().getColor(R.color.color_2498ff));
            menuImageViews[index].setImageResource(R.mipmap.ic_arrow_open);
            currentMenuIndex = index;
            llMenuRoot.setVisibility(View.VISIBLE);
            showMenuContent(index);
        } else if (index == currentMenuIndex) {
            menuTextViews[index].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[index].setImageResource(R.mipmap.ic_arrow_close);
            currentMenuIndex = -1;
            llMenuRoot.setVisibility(View.GONE);
        } else {
            menuTextViews[index].setTextColor(getResources().getColor(R.color.color_2498ff));
            menuImageViews[index].setImageResource(R.mipmap.ic_arrow_open);
            menuTextViews[currentMenuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[currentMenuIndex].setImageResource(R.mipmap.ic_arrow_close);
            currentMenuIndex = index;
            llMenuRoot.setVisibility(View.VISIBLE);
            showMenuContent(index);
        }
    }

    /**
     * Shows exactly one of the four panels for index 0 to 3; any other index leaves visibility as
     * it was.
     */
    private void showMenuContent(int index) {
        switch (index) {
            case 0:
                flSortMenuContent.setVisibility(View.GONE);
                llNearbyMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.VISIBLE);
                flFilterMenuContent.setVisibility(View.GONE);
                break;
            case 1:
                flSortMenuContent.setVisibility(View.GONE);
                llNearbyMenuContent.setVisibility(View.VISIBLE);
                flClassifyMenuContent.setVisibility(View.GONE);
                flFilterMenuContent.setVisibility(View.GONE);
                break;
            case 2:
                flSortMenuContent.setVisibility(View.VISIBLE);
                llNearbyMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.GONE);
                flFilterMenuContent.setVisibility(View.GONE);
                break;
            case 3:
                flSortMenuContent.setVisibility(View.GONE);
                llNearbyMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.GONE);
                flFilterMenuContent.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * 获取商家缓存
     */
    private void getBusinessShops() {
        // The key appends the category string, so each category keeps its own cached first page.
        // The network request starts inside this callback, after any cached list is shown, and
        // runs even when the cache is empty.
        CacheManager.getInstance().loadCache("nearby_child_fragment_shop_list" + viewType, new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                if (!TextUtils.isEmpty(cache)) {
                    List<BusinessShopItemBean> list = JSON.parseArray(cache, BusinessShopItemBean.class);
                    shopAdapter.setList(list);
                }
                getBusinessShopsFromNet(curPage);
                return null;
            }
        });
    }

    private void getBusinessShopsFromNet(final int page) {
        // Sends the location and every current query field with a page size of 10; the
        // subscription is bound to the fragment's destroy event and also registered through
        // addDisposable.
        addDisposable(HttpLoader.getInstance().getBusinessShops(viewType, DyApplication.getInstance().getLat(), DyApplication.getInstance().getLon(),
                tags, sorts, filters, area, businessArea, distance, page, 10)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<BusinessShopListBean>() {
                    @Override
                    public void accept(BusinessShopListBean bean) throws Exception {
                        // For a non-empty result, page 1 replaces the list and rewrites the cache,
                        // later pages are appended, and curPage moves past the page just loaded.
                        // For example, after a refresh curPage is 1; when page 1 arrives curPage
                        // becomes 2, and the next load-more asks for page 2.
                        if (bean.data != null && bean.data.size() != 0) {
                            if (page == 1) {
                                shopAdapter.setList(bean.data);
                                CacheManager.getInstance().saveCache("nearby_child_fragment_shop_list" + viewType, JSON.toJSONString(bean.data));
                            } else {
                                shopAdapter.addList(bean.data);
                            }
                            curPage++;
                        } else {
                            // For an empty result on a later page, only a toast is shown and the
                            // list is kept. On page 1 the list is replaced by the empty or null
                            // data, so results from earlier criteria disappear, while the cache
                            // keeps its last non-empty page.
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                shopAdapter.setList(bean.data);
                            }
                        }
                        // Both indicators are finished on every outcome, because this one method
                        // serves both refresh and load-more.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the page counter and the list stay unchanged, so the next pull
                        // retries the same page.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        LogUtils.d("nearbydebug", throwable.toString());
                    }
                }));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Every criteria change reaches the server through this callback by way of autoRefresh,
        // starting again from page 1.
        curPage = 1;
        getBusinessShopsFromNet(curPage);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // curPage already points past the last page loaded, so no increment is needed here.
        getBusinessShopsFromNet(curPage);
    }

    @Override
    public void onClick(View v) {
        // Taps that ActionUtils reports as coming too soon after a previous one are dropped.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_menu_all:
                setShopListMenu(0);
                break;
            case R.id.ll_menu_nearby:
                setShopListMenu(1);
                break;
            case R.id.ll_menu_sort:
                setShopListMenu(2);
                break;
            case R.id.ll_menu_filter:
                setShopListMenu(3);
                break;
            // Tapping the overlay closes the open menu without changing any selection.
            case R.id.ll_menu_root:
                dismissMenu();
                break;
            default:
                break;
        }
    }
}
