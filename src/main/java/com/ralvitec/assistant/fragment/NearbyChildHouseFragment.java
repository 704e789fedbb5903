/*
 * Shows a paged list of houses near the user's location, with a four-tab drop-down menu whose
 * choices set the query fields for that list. The tabs are classify, nearby (district, subarea,
 * distance), sort and filter. Picking an item closes the menu and calls autoRefresh, which runs
 * onRefresh: it resets the page to 1 and fetches from HttpLoader. initViews wires the menus,
 * selects the classify item that matches the houseType argument, and then starts getHouseList,
 * which shows the cached first page before asking the network. Page 1 replaces the list and is
 * cached; later pages are appended.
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
import com.ralvitec.assistant.adapter.NearbyHouseRecyclerAdapter;
import com.ralvitec.assistant.adapter.NearbyMenuDistrictListAdapter;
import com.ralvitec.assistant.adapter.NearbyMenuGridAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.CityDistrict;
import com.ralvitec.assistant.bean.CityDistrictSubarea;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.bean.HouseListBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.bean.db.CityDistrictDb;
import com.ralvitec.assistant.bean.db.CityDistrictDb_;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.manager.CacheManager;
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

public class NearbyChildHouseFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key for the house type; newInstance writes it and onCreate reads it into houseType.
     */
    public static final String ARG_TAG_ID = "tag_id";
    /**
     * Index of the open tab in menuTextViews and menuImageViews, or -1 when the menu is closed.
     * dismissMenu and setShopListMenu keep the tab colour, arrow icon and llMenuRoot visibility in
     * step with it.
     */
    private int currentMenuIndex = -1;
    private TextView[] menuTextViews;
    private ImageView[] menuImageViews;
    /**
     * Next page to request. onRefresh resets it to 1, and each non-empty response adds one, so
     * onLoadMore always asks for the page after the last one shown.
     */
    private int curPage = 1;
    /**
     * Sent as the request type and used as the cache-key suffix. The default is 1, the argument
     * can set it, and the classify menu sets 1 for its first item and 2 for any other.
     */
    private int houseType = 1;
    /**
     * Label text of the chosen sort item, sent to the server as is; null until a sort is picked.
     */
    private String sorts = null;
    /**
     * Label of the chosen filter item, or null when the first item is picked or nothing is picked
     * yet.
     */
    private String filters = null;
    /**
     * area, businessArea and distance are set together by the nearby menu; null means no limit on
     * that level.
     */
    String area = null;
    String businessArea = null;
    String distance = null;


    /**
     * 关闭菜单
     */
    final void dismissMenu() {
        // With no tab open there is nothing to reset, and the guard also keeps index -1 out of the
        // arrays.
        if (currentMenuIndex != -1) {
            menuTextViews[currentMenuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[currentMenuIndex].setImageResource(R.mipmap.ic_arrow_close);
            currentMenuIndex = -1;
            llMenuRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached list for the current houseType and shows it only if the cache text is
     * non-empty. Inside the callback it then always fetches the current page from the network, so
     * the request starts only after the cache read. The callback returns null.
     */
    private void getHouseList() {
        CacheManager.getInstance().loadCache("nearby_child_house_fragment_shop_list" + houseType, new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                if (!TextUtils.isEmpty(cache)) {
                    List<HouseBean> houseBeans = JSON.parseArray(cache, HouseBean.class);
                    houseAdapter.setList(houseBeans);
                }
                getHouseListFromNet(houseType, curPage);
                return null;
            }
        });
    }

    /**
     * Requests one page of 10 items with the location from DyApplication and the current sort,
     * filter and location fields. bindUntilEvent stops results after the fragment is destroyed,
     * and addDisposable registers the subscription with the base class. tipe is captured when the
     * request is made, so the cache key follows the type that was requested.
     */
    private void getHouseListFromNet(final int tipe, final int page) {
        addDisposable(HttpLoader.getInstance().getHouseList(tipe, DyApplication.getInstance().getLat(), DyApplication.getInstance().getLon(),
                sorts, filters, area, businessArea, distance, page, 10)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HouseListBean>() {
                    @Override
                    public void accept(HouseListBean bean) throws Exception {
                        // An empty or null page on a later request only shows the no-more-data
                        // toast and leaves curPage unchanged, so the next load-more asks for the
                        // same page again. On page 1 the empty data is passed to setList in place
                        // of the old results.
                        if (bean.data == null || bean.data.size() == 0) {
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                houseAdapter.setList(bean.data);
                            }
                        } else {
                            // Only page 1 is cached, which keeps the stored list to the first page
                            // that getHouseList shows on the next start.
                            if (page == 1) {
                                houseAdapter.setList(bean.data);
                                CacheManager.getInstance().saveCache("nearby_child_house_fragment_shop_list" + tipe, JSON.toJSONString(bean.data));
                            } else {
                                houseAdapter.addList(bean.data);
                            }
                            // For example, a refresh sets page 1, success makes it 2, a load-more
                            // then asks for 2 and success makes it 3.
                            curPage++;
                        }
                        // Both calls run so that whichever indicator started this request,
                        // pull-to-refresh or load-more, is stopped.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On error both indicators stop and curPage is kept, so a retry asks for
                        // the same page.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        LogUtils.d("anlddev", e.toString());
                    }
                }));
    }

    /**
     * 显示菜单内容
     *
     * @param index 菜单标题位置索引
     */
    private void showMenuContent(int index) {
        // Indexes follow the order of menuTextViews: 0 classify, 1 nearby, 2 sort, 3 filter. Each
        // case shows exactly one of the four content panels.
        switch (index) {
            case 0://全部
                flSortMenuContent.setVisibility(View.GONE);
                llNearbyMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.VISIBLE);
                flFilterMenuContent.setVisibility(View.GONE);
                break;
            case 1://附近
                flSortMenuContent.setVisibility(View.GONE);
                llNearbyMenuContent.setVisibility(View.VISIBLE);
                flClassifyMenuContent.setVisibility(View.GONE);
                flFilterMenuContent.setVisibility(View.GONE);
                break;
            case 2://排序
                flSortMenuContent.setVisibility(View.VISIBLE);
                llNearbyMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.GONE);
                flFilterMenuContent.setVisibility(View.GONE);
                break;
            case 3://筛选
                flSortMenuContent.setVisibility(View.GONE);
                llNearbyMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.GONE);
                flFilterMenuContent.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置菜单
     */
    private void setShopListMenu(int menuIndex) {
        // Three cases. From closed, the tapped tab opens and a NearbyFragment parent is told
        // through onMenuClick. Tapping the open tab closes it, like dismissMenu. Tapping another
        // tab moves the highlight to it and swaps the panel without closing the menu.
        if (currentMenuIndex == -1) {
            if (getParentFragment() instanceof NearbyFragment) {
                ((NearbyFragment) getParentFragment()).onMenuClick();
            }
            menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_2498ff));
            menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_open);
            currentMenuIndex = menuIndex;
            llMenuRoot.setVisibility(View.VISIBLE);
            showMenuContent(currentMenuIndex);
        } else if (menuIndex == currentMenuIndex) {
            menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_close);
            currentMenuIndex = -1;
            llMenuRoot.setVisibility(View.GONE);
        } else {
            menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_2498ff));
            menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_open);
            menuTextViews[currentMenuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[currentMenuIndex].setImageResource(R.mipmap.ic_arrow_close);
            currentMenuIndex = menuIndex;
            llMenuRoot.setVisibility(View.VISIBLE);
            showMenuContent(currentMenuIndex);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on the backdrop llMenuRoot close the menu, and the four tab headers toggle their
        // panels.
        switch (v.getId()) {
            case R.id.ll_menu_root:
                dismissMenu();
                break;
            case R.id.ll_menu_all:
                setShopListMenu(0);
                break;
            case R.id.ll_menu_nearby://附近
                setShopListMenu(1);
                break;
            case R.id.ll_menu_sort:
                setShopListMenu(2);
                break;
            case R.id.ll_menu_filter:
                setShopListMenu(3);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby_child_house;
    }

    /**
     * The type goes into the arguments Bundle, so onCreate can read it back when the fragment is
     * created again.
     */
    public static NearbyChildHouseFragment newInstance(int param1) {
        NearbyChildHouseFragment fragment = new NearbyChildHouseFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments houseType keeps its default of 1.
        if (getArguments() != null) {
            houseType = getArguments().getInt(ARG_TAG_ID);
        }
    }

    @Override
    protected void initViews() {
        // The order of these arrays sets the tab indexes that setShopListMenu and showMenuContent
        // use.
        menuTextViews = new TextView[]{tvMenuAll, tvMenuNearby, tvMenuSort, tvMenuFilter};
        menuImageViews = new ImageView[]{ivMenuAll, ivMenuNearby, ivMenuSort, ivMenuFilter};
        llMenuAll.setOnClickListener(this);
        llMenuNearby.setOnClickListener(this);
        llMenuSort.setOnClickListener(this);
        llMenuFilter.setOnClickListener(this);
        llMenuRoot.setOnClickListener(this);
        // Setting a listener makes the nearby panel clickable, so taps on it are consumed here and
        // do not close the menu; onClick has no case for its id.
        llNearbyMenuContent.setOnClickListener(this);

        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        houseAdapter = new NearbyHouseRecyclerAdapter();
        recyclerView.setAdapter(houseAdapter);

        //排序
        sortAdapter = new NearbyMenuGridAdapter(getResources().getStringArray(R.array.nearby_menu_sort_types));
        gvSort.setAdapter(sortAdapter);
        // A sort choice updates the tab title, closes the menu and stores the label in sorts, and
        // autoRefresh then reloads from page 1 through onRefresh.
        gvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortAdapter.setSelectedPosition(position);
                tvMenuSort.setText(sortAdapter.getItem(position));
                dismissMenu();
                sorts = sortAdapter.getItem(position);
                refreshLayout.autoRefresh();
            }
        });
        //全部
        initClassifyMenu();
        //筛选
        initFilterMenu();
        //附近，区域 商圈，范围
        cityDistrictDbBox = DyApplication.getBoxStore().boxFor(CityDistrictDb.class);
        initDistrictMenu();

        // Classify position is houseType minus one: type 1 selects position 0 and type 2 selects
        // position 1. houseType must stay within 1 and the array length.
        classifyAdapter.setSelectedPosition(houseType - 1);
        tvMenuAll.setText(classifyAdapter.getItem(houseType - 1));
        getHouseList();
    }

    private void initClassifyMenu() {
        classifyAdapter = new NearbyMenuGridAdapter(getResources().getStringArray(R.array.nearby_menu_classify_house));
        gvClassify.setAdapter(classifyAdapter);
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classifyAdapter.setSelectedPosition(position);
                tvMenuAll.setText(classifyAdapter.getItem(position));
                dismissMenu();
                // Maps the grid position to a type: position 0 gives 1, and any other position
                // gives 2.
                if (position == 0) {
                    houseType = 1;
                } else {
                    houseType = 2;
                }
                refreshLayout.autoRefresh();
            }
        });

    }

    private Box<CityDistrictDb> cityDistrictDbBox;

    private void initDistrictMenu() {
        // Finds the district record for the current city. When there is none, the district list
        // gets no adapter and the nearby filters stay null.
        CityDistrictDb district = cityDistrictDbBox.query().equal(CityDistrictDb_.cityName, DyApplication.getInstance().getCity()).build().findFirst();
        if (district != null) {
            final List<CityDistrict> list = JSON.parseArray(district.getDistrict(), CityDistrict.class);
            final NearbyMenuDistrictListAdapter adapter = new NearbyMenuDistrictListAdapter<CityDistrict>(list);
            lvDistrict.setAdapter(adapter);
            lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The first district entry clears all three location fields and hides the
                    // lower lists. Any other entry shows that district's subareas.
                    if (position == 0) {
                        adapter.setSelectedPosition(position);
                        lvSubarea.setVisibility(View.INVISIBLE);
                        lvDistance.setVisibility(View.INVISIBLE);
                        dismissMenu();
                        area = null;
                        businessArea = null;
                        distance = null;
                        refreshLayout.autoRefresh();
                    } else {
                        adapter.setSelectedPosition(position);
                        // Each district pick builds a new subarea adapter and hides the distance
                        // list, so an earlier subarea choice does not carry over.
                        List<CityDistrictSubarea> subAreas = list.get(position).getSubAreas();
                        lvSubarea.setVisibility(View.VISIBLE);
                        lvDistance.setVisibility(View.INVISIBLE);
                        final NearbyMenuDistrictListAdapter subAreaAdapter = new NearbyMenuDistrictListAdapter<CityDistrictSubarea>(subAreas);
                        lvSubarea.setAdapter(subAreaAdapter);
                        lvSubarea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The first subarea entry limits by district only. The district
                                // name is read from the selection stored in the district adapter.
                                if (position == 0) {
                                    subAreaAdapter.setSelectedPosition(position);
                                    lvDistance.setVisibility(View.INVISIBLE);
                                    dismissMenu();
                                    area = ((CityDistrict) adapter.getItem(adapter.getSelectedPosition())).getName();
                                    businessArea = null;
                                    distance = null;
                                    refreshLayout.autoRefresh();
                                } else {
                                    subAreaAdapter.setSelectedPosition(position);
                                    // Picking a real subarea builds a fresh distance list from the
                                    // resource array.
                                    List<String> distances = Arrays.asList(getResources().getStringArray(R.array.nearby_menu_district_distance));
                                    lvDistance.setVisibility(View.VISIBLE);
                                    final NearbyMenuDistrictListAdapter distanceAdapter = new NearbyMenuDistrictListAdapter<String>(distances);
                                    lvDistance.setAdapter(distanceAdapter);
                                    lvDistance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            distanceAdapter.setSelectedPosition(position);
                                            dismissMenu();
                                            // All three fields are read from the adapters' stored
                                            // selections, so each level reflects the user's latest
                                            // choice.
                                            area = ((CityDistrict) adapter.getItem(adapter.getSelectedPosition())).getName();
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
     * 加载筛选数据
     */

    private void initFilterMenu() {
        // Selection -1 leaves no filter item highlighted until the user picks one; the items are
        // supplied after the listener is set.
        filterAdapter = new NearbyMenuGridAdapter();
        filterAdapter.setSelectedPosition(-1);
        gvFilter.setAdapter(filterAdapter);
        gvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterAdapter.setSelectedPosition(position);
                dismissMenu();
                // The first filter item clears the filter, and any other item sends its label.
                if (position != 0) {
                    filters = filterAdapter.getItem(position);
                } else {
                    filters = null;
                }
                refreshLayout.autoRefresh();
            }
        });
        filterAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_fangchan));
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // curPage already points past the last page loaded, so this asks for the next one.
        getHouseListFromNet(houseType, curPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // A refresh starts again from page 1, and the response then replaces the list and the
        // cache.
        curPage = 1;
        getHouseListFromNet(houseType, curPage);
    }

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
    @BindView(R.id.ll_menu_all)
    LinearLayout llMenuAll;
    @BindView(R.id.ll_menu_nearby)
    LinearLayout llMenuNearby;
    @BindView(R.id.ll_menu_sort)
    LinearLayout llMenuSort;
    @BindView(R.id.ll_menu_filter)
    LinearLayout llMenuFilter;
    @BindView(R.id.ll_menu_root)
    LinearLayout llMenuRoot;
    @BindView(R.id.lv_district)
    ListView lvDistrict;
    @BindView(R.id.lv_subarea)
    ListView lvSubarea;
    @BindView(R.id.lv_distance)
    ListView lvDistance;
    @BindView(R.id.ll_nearby_menu_content)
    LinearLayout llNearbyMenuContent;//附近
    @BindView(R.id.fl_classify_menu_content)
    FrameLayout flClassifyMenuContent;//全部
    @BindView(R.id.fl_sort_menu_content)
    FrameLayout flSortMenuContent;//排序
    @BindView(R.id.fl_filter_menu_content)
    FrameLayout flFilterMenuContent;//筛选

    @BindView(R.id.gv_sort)
    GridView gvSort;//排序
    @BindView(R.id.gv_filter)
    GridView gvFilter;//筛选
    @BindView(R.id.gv_classify)
    GridView gvClassify;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapters are created in initViews and initClassifyMenu, and the item-click handlers read
     * their stored selection.
     */
    NearbyMenuGridAdapter classifyAdapter;
    NearbyHouseRecyclerAdapter houseAdapter;
    NearbyMenuGridAdapter sortAdapter;
    NearbyMenuGridAdapter filterAdapter;
}
