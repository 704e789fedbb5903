/*
 * Shows a paged list of housekeeping entries for the app's current location and lets the user
 * narrow it through four drop-down menus: classify, district, sort and filter. Each menu choice is
 * written to one of six string fields, closes the open menu and calls autoRefresh, so onRefresh
 * restarts at page 1 and getHousekeepingListFromNet sends all six fields with the latitude,
 * longitude and page number. On start, initViews builds the menus, shows the cached first page if
 * there is one, and then requests page 1 from the network. curPage is the next page to load and
 * advances only when a page returns data; currentMenuIndex ties the header highlight to the one
 * visible panel.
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
import com.ralvitec.assistant.adapter.NearbyHousekeepingRecyclerAdapter;
import com.ralvitec.assistant.adapter.NearbyMenuDistrictListAdapter;
import com.ralvitec.assistant.adapter.NearbyMenuGridAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.CityDistrict;
import com.ralvitec.assistant.bean.CityDistrictSubarea;
import com.ralvitec.assistant.bean.HouseKeeping;
import com.ralvitec.assistant.bean.PageListBean;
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

/**
 * 附近 --> 家政列表界面
 */

public class NearbyChildHousekeepingFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {

    /**
     * Bundle key for the int passed to newInstance; onCreate reads it back into tagId.
     */
    public final static String ARG_TAG_ID = "tag_id";

    @BindView(R.id.ll_menu_root)
    LinearLayout llMenuRoot;
    /**
     * Each menu header has a container, a label and an arrow icon; initViews groups the labels and
     * arrows into arrays indexed 0 to 3.
     */
    @BindView(R.id.ll_menu_all)
    LinearLayout llMenuAll;
    @BindView(R.id.tv_menu_all)
    TextView tvMenuAll;
    @BindView(R.id.iv_menu_all)
    ImageView ivMenuAll;
    @BindView(R.id.ll_menu_nearby)
    LinearLayout llMenuNearby;
    @BindView(R.id.tv_menu_nearby)
    TextView tvMenuNearby;
    @BindView(R.id.iv_menu_nearby)
    ImageView ivMenuNearby;
    @BindView(R.id.ll_menu_sort)
    LinearLayout llMenuSort;
    @BindView(R.id.tv_menu_sort)
    TextView tvMenuSort;
    @BindView(R.id.iv_menu_sort)
    ImageView ivMenuSort;
    @BindView(R.id.ll_menu_filter)
    LinearLayout llMenuFilter;
    @BindView(R.id.tv_menu_filter)
    TextView tvMenuFilter;
    @BindView(R.id.iv_menu_filter)
    ImageView ivMenuFilter;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The four drop-down panels; for header indices 0 to 3, showMenuContent makes exactly one of
     * them visible.
     */
    @BindView(R.id.fl_sort_menu_content)
    FrameLayout flSortMenuContent;
    @BindView(R.id.gv_sort)
    GridView gvSort;
    @BindView(R.id.ll_nearby_menu_content)
    LinearLayout llNearbyMenuContent;
    @BindView(R.id.lv_district)
    ListView lvDistrict;
    @BindView(R.id.lv_subarea)
    ListView lvSubarea;
    @BindView(R.id.lv_distance)
    ListView lvDistance;
    @BindView(R.id.fl_classify_menu_content)
    FrameLayout flClassifyMenuContent;
    @BindView(R.id.gv_classify)
    GridView gvClassify;
    @BindView(R.id.fl_filter_menu_content)
    FrameLayout flFilterMenuContent;
    @BindView(R.id.gv_filter)
    GridView gvFilter;

    /**
     * ObjectBox store for per-city district data. It must be assigned before initDistrictMenu,
     * which queries it.
     */
    private Box<CityDistrictDb> cityDistrictDbBox;

    /**
     * Both arrays share the header index, so currentMenuIndex picks the label and arrow to
     * recolor.
     */
    private TextView[] menuTextViews;
    private ImageView[] menuImageViews;
    /**
     * 标识当前按下的menu列表的index， -1代表没有按下
     */
    private int currentMenuIndex = -1;

    /**
     * The classify click handler swaps the filter adapter's items, so filterMenuAdapter must exist
     * before any classify item can be clicked.
     */
    NearbyHousekeepingRecyclerAdapter housekeepingAdapter;
    NearbyMenuGridAdapter classifyMenuAdapter;
    NearbyMenuGridAdapter sortMenuAdapter;
    NearbyMenuGridAdapter filterMenuAdapter;

    /**
     * Next page to request. It starts at 1, onRefresh resets it to 1, and it grows only after a
     * page arrives with data, so a failed or empty load-more asks for the same page again.
     */
    private int curPage = 1;
    /**
     * Index from the arguments. It serves both as the preselected classify position and as the
     * choice of the first filter item set; 0 means no preselection and filter set 0.
     */
    private int tagId;
    /**
     * Current query values, null when no choice is active; each is sent to the request as is.
     * tags, sorts and filters hold menu item text, area and businessArea hold names from the
     * district data, and distance holds the chosen distance text.
     */
    private String tags = null;
    private String sorts = null;
    private String filters = null;
    String area = null;
    String businessArea = null;
    String distance = null;


    /**
     * Stores position under ARG_TAG_ID. The fragment later reads the classify array at this index
     * when it is nonzero.
     */
    public static NearbyChildHousekeepingFragment newInstance(int position) {
        NearbyChildHousekeepingFragment fragment = new NearbyChildHousekeepingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAG_ID, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without arguments tagId stays 0, which gives the unfiltered classify state.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagId = getArguments().getInt(ARG_TAG_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_nearby_child_housekeeping;
    }

    @Override
    protected void initViews() {
        // This order defines the header index used by onClick, setShopListMenu and
        // showMenuContent: 0 all, 1 nearby, 2 sort, 3 filter.
        menuTextViews = new TextView[]{tvMenuAll, tvMenuNearby, tvMenuSort, tvMenuFilter};
        menuImageViews = new ImageView[]{ivMenuAll, ivMenuNearby, ivMenuSort, ivMenuFilter};

        llMenuAll.setOnClickListener(this);
        llMenuNearby.setOnClickListener(this);
        llMenuSort.setOnClickListener(this);
        llMenuFilter.setOnClickListener(this);
        // The root backdrop closes the open menu in onClick. The nearby panel also gets this
        // listener, but onClick has no case for its id, so a tap on the panel itself does nothing.
        llMenuRoot.setOnClickListener(this);
        llNearbyMenuContent.setOnClickListener(this);

        // The fragment handles both pull-to-refresh and load-more itself, so both paths end in
        // getHousekeepingListFromNet.
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        housekeepingAdapter = new NearbyHousekeepingRecyclerAdapter();
        recyclerView.setAdapter(housekeepingAdapter);

        // Sort choices come from a string array. Unlike classify and filter, position 0 does not
        // clear the value: every sort item, including the first, is stored in sorts as its text.
        sortMenuAdapter = new NearbyMenuGridAdapter(getResources().getStringArray(R.array.nearby_menu_sort_types));
        gvSort.setAdapter(sortMenuAdapter);
        gvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                sortMenuAdapter.setSelectedPosition(position);
                tvMenuSort.setText(sortMenuAdapter.getItem(position));
                dismissMenu();
                sorts = sortMenuAdapter.getItem(position);
                // autoRefresh shows the refresh header and triggers onRefresh, which resets
                // curPage to 1 and reloads with the new sort.
                refreshLayout.autoRefresh();
            }
        });

        // initFilterMenu reads tagId to pick its items, so the filter grid already matches the
        // preselected classify before the preselection below is applied.
        initClassifyMenu();
        initFilterMenu();

        cityDistrictDbBox = DyApplication.getBoxStore().boxFor(CityDistrictDb.class);
        initDistrictMenu();

        // A nonzero tagId preselects that classify item, shows its text on the all header and sets
        // tags before the first request, so page 1 is already narrowed. Example: tagId 3 makes
        // tags the fourth classify string, and the filter grid shows set 3.
        if (tagId != 0) {
            classifyMenuAdapter.setSelectedPosition(tagId);
            tvMenuAll.setText(classifyMenuAdapter.getItem(tagId));
            tags = classifyMenuAdapter.getItem(tagId);
        }

        // Runs last so the first request sees tags from the preselection.
        getHousekeepingList();
    }

    /**
     * Reads the cached list, shows it if present, then starts the network fetch from inside the
     * callback, so the request follows the cache read. curPage is still 1 at this point.
     */
    private void getHousekeepingList() {
        CacheManager.getInstance().loadCache("nearby_child_housekeeping_fragment_shop_list", new CacheCallback() {

            @Override
            public UserBean onGetCache(String data) {
                // An empty or missing cache leaves the list unchanged and goes straight to the
                // network.
                if (!TextUtils.isEmpty(data)) {
                    List<HouseKeeping> jiazhengList = JSON.parseArray(data, HouseKeeping.class);
                    housekeepingAdapter.setList(jiazhengList);
                }
                getHousekeepingListFromNet(curPage);
                return null;
            }
        });
    }

    /**
     * 初始化分类列表
     */
    private void initClassifyMenu() {
        // Classify items come from a string array. Position 0 is the no-tag choice, and each click
        // also swaps the filter items to the set for that position.
        classifyMenuAdapter = new NearbyMenuGridAdapter(getResources().getStringArray(R.array.nearby_menu_classify_housekeeping));
        gvClassify.setAdapter(classifyMenuAdapter);
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                classifyMenuAdapter.setSelectedPosition(position);
                tvMenuAll.setText(classifyMenuAdapter.getItem(position));
                dismissMenu();
                // Position 0 clears tags, so the header shows the first item's text while no tag
                // is sent.
                if (position != 0) {
                    tags = classifyMenuAdapter.getItem(position);
                } else {
                    tags = null;
                }
                // Each classify position has its own filter item set. A position above 8 leaves
                // the previous filter items in place. The current filters value is reset here.
                filters = null;
                // -1 clears the highlight, so no filter appears chosen after the set changes.
                filterMenuAdapter.setSelectedPosition(-1);
                switch (position) {
                    case 0:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_0));
                        break;
                    case 1:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_1));
                        break;
                    case 2:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_2));
                        break;
                    case 3:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_3));
                        break;
                    case 4:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_4));
                        break;
                    case 5:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_5));
                        break;
                    case 6:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_6));
                        break;
                    case 7:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_7));
                        break;
                    case 8:
                        filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_8));
                        break;
                }
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * 初始化区域列表
     */
    private void initDistrictMenu() {
        // Looks up the stored district data for the app's current city by name and takes the first
        // match. When none is stored, the district list gets no adapter and no click handler.
        CityDistrictDb cityDistrictDb = cityDistrictDbBox.query().equal(CityDistrictDb_.cityName, DyApplication.getInstance().getCity()).build().findFirst();
        if (cityDistrictDb != null) {
            // The stored district field is a JSON array parsed into CityDistrict objects; its
            // first entry acts as the clear-all choice in the click handler below.
            final List<CityDistrict> districtList = JSON.parseArray(cityDistrictDb.getDistrict(), CityDistrict.class);
            final NearbyMenuDistrictListAdapter adapter = new NearbyMenuDistrictListAdapter<CityDistrict>(districtList);
            lvDistrict.setAdapter(adapter);
            lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // District position 0 clears all three location values, hides the subarea and
                    // distance lists, and reloads.
                    if (position == 0) {
                        adapter.setSelectedPosition(position);
                        lvSubarea.setVisibility(View.INVISIBLE);
                        lvDistance.setVisibility(View.INVISIBLE);
                        dismissMenu();
                        area = null;
                        businessArea = null;
                        distance = null;
                        refreshLayout.autoRefresh();
                        return;
                    }
                    adapter.setSelectedPosition(position);
                    // Each district click builds a new subarea adapter and listener, so subarea
                    // and distance choices made under an earlier district are dropped. Example:
                    // choosing district 2 and then district 3 shows the subareas of district 3
                    // with nothing selected and hides the distance list.
                    List<CityDistrictSubarea> subareaList = districtList.get(position).getSubAreas();
                    lvSubarea.setVisibility(View.VISIBLE);
                    lvDistance.setVisibility(View.INVISIBLE);
                    final NearbyMenuDistrictListAdapter subAreaAdapter = new NearbyMenuDistrictListAdapter<CityDistrictSubarea>(subareaList);
                    lvSubarea.setAdapter(subAreaAdapter);
                    lvSubarea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Subarea position 0 narrows by district only: area takes the selected
                            // district's name, and businessArea and distance are cleared.
                            if (position == 0) {
                                subAreaAdapter.setSelectedPosition(position);
                                lvDistance.setVisibility(View.INVISIBLE);
                                dismissMenu();
                                // The district comes from the outer adapter's current selection,
                                // which is the district whose click built this subarea list.
                                area = ((CityDistrict) adapter.getItem(adapter.getSelectedPosition())).getName();
                                businessArea = null;
                                distance = null;
                                refreshLayout.autoRefresh();
                                return;
                            }
                            subAreaAdapter.setSelectedPosition(position);
                            // Distance choices are fixed strings, and a new list is built for each
                            // subarea click.
                            List<String> distanceList = Arrays.asList(getResources().getStringArray(R.array.nearby_menu_district_distance));
                            lvDistance.setVisibility(View.VISIBLE);
                            final NearbyMenuDistrictListAdapter distanceAdapter = new NearbyMenuDistrictListAdapter<String>(distanceList);
                            lvDistance.setAdapter(distanceAdapter);
                            lvDistance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    distanceAdapter.setSelectedPosition(position);
                                    dismissMenu();
                                    // All three levels are read from their adapters' selections,
                                    // so a distance click sends district, subarea and distance
                                    // together.
                                    area = ((CityDistrict) adapter.getItem(adapter.getSelectedPosition())).getName();
                                    businessArea = ((CityDistrictSubarea) subAreaAdapter.getItem(subAreaAdapter.getSelectedPosition())).getName();
                                    distance = (String) distanceAdapter.getItem(distanceAdapter.getSelectedPosition());
                                    refreshLayout.autoRefresh();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * 初始化筛选列表
     */
    private void initFilterMenu() {
        // Created with no items. The switch below loads the set for tagId, and later classify
        // clicks replace it.
        filterMenuAdapter = new NearbyMenuGridAdapter();
        // -1 means no filter is highlighted at start.
        filterMenuAdapter.setSelectedPosition(-1);
        gvFilter.setAdapter(filterMenuAdapter);
        gvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                filterMenuAdapter.setSelectedPosition(position);
                dismissMenu();
                // Position 0 clears filters; any other position sends that item's text.
                if (position != 0) {
                    filters = filterMenuAdapter.getItem(position);
                } else {
                    filters = null;
                }
                refreshLayout.autoRefresh();
            }
        });
        // Picks the starting filter set from tagId. A tagId outside 0 to 8 gets no setItems call
        // here.
        switch (tagId) {
            case  0:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_0));
                    break;
            case  1:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_1));
                    break;
            case  2:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_2));
                    break;
            case  3:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_3));
                    break;
            case  4:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_4));
                    break;
            case  5:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_5));
                    break;
            case  6:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_6));
                    break;
            case  7:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_7));
                    break;
            case  8:
                filterMenuAdapter.setItems(getResources().getStringArray(R.array.nearby_menu_filter_jiazheng_8));
                    break;
        }
    }

    /**
     * Requests one page with the current location and all six menu values, then updates the list,
     * the cache and curPage from the result. Both refresh indicators are stopped on success and on
     * failure.
     */
    public void getHousekeepingListFromNet(final int page) {
        // The page size is 10. The subscription is tied to the fragment's DESTROY event and
        // registered through addDisposable, so a response arriving after destroy is not delivered
        // to these views.
        addDisposable(HttpLoader.getInstance().getHousekeepingList(DyApplication.getInstance().getLat(),
                DyApplication.getInstance().getLon(), tags, sorts, filters, area, businessArea, distance, page, 10)
                .compose(this.<PageListBean<HouseKeeping>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<PageListBean<HouseKeeping>>() {
                    @Override
                    public void accept(PageListBean<HouseKeeping> shopPageListBean) throws Exception {
                        // An empty page is handled by page number: past page 1 it only shows a
                        // toast and keeps the list; on page 1 the empty or null data is handed to
                        // setList, the same call that replaces the list for a non-empty first
                        // page.
                        if (shopPageListBean.data == null || shopPageListBean.data.size() == 0) {
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                housekeepingAdapter.setList(shopPageListBean.data);
                            }
                        } else {
                            if (page == 1) {
                                housekeepingAdapter.setList(shopPageListBean.data);
                                // Only a non-empty first page is cached, under the same key that
                                // getHousekeepingList reads, so the next start shows the latest
                                // first page for whatever menu values were active.
                                CacheManager.getInstance().saveCache("nearby_child_housekeeping_fragment_shop_list", JSON.toJSONString(shopPageListBean.data));
                            } else {
                                housekeepingAdapter.addList(shopPageListBean.data);
                            }
                            // Advances only after data arrives. Example: a refresh sets curPage to
                            // 1, page 1 returns rows and curPage becomes 2, then load-more
                            // requests page 2 and moves it to 3.
                            curPage++;
                        }
                        // Both are called whichever gesture started the load, so the indicator in
                        // use stops.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure curPage is unchanged, so the next load-more asks for the same
                        // page again; the error is only logged.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        LogUtils.d("tracelog", throwable.toString());
                    }
                }));
    }

    /**
     * Closes the open menu, if any: it restores the normal label color and the closed arrow for
     * currentMenuIndex, hides the menu root and sets the index to -1. With nothing open it does
     * nothing.
     */
    final void dismissMenu() {
        if (currentMenuIndex != -1) {
            menuTextViews[currentMenuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[currentMenuIndex].setImageResource(R.mipmap.ic_arrow_close);
            currentMenuIndex = -1;
            llMenuRoot.setVisibility(View.GONE);

        }
    }

    /**
     * Toggles a header. From the closed state it opens the given menu and calls onMenuClick on a
     * NearbyFragment parent. Tapping the open header closes it, and tapping another header moves
     * the highlight and swaps the panel without notifying the parent again. Example: with 1 open,
     * tapping 2 gives currentMenuIndex 2 with the sort panel shown; tapping 2 again gives -1 and
     * hides the root.
     */
    private void setShopListMenu(int menuIndex) {
        if (currentMenuIndex == -1) {
            // 商品类拦等打开时，父tab栏menu也一起打开
            if (getParentFragment() instanceof NearbyFragment) {
                ((NearbyFragment) getParentFragment()).onMenuClick();
            }
            menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_2498ff));
            menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_open);
            currentMenuIndex = menuIndex;
            llMenuRoot.setVisibility(View.VISIBLE);
            showMenuContent(menuIndex);
        } else {
            // Same effect as dismissMenu for this index.
            if (menuIndex == currentMenuIndex) {
                menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_666666));
                menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_close);
                currentMenuIndex = -1;
                llMenuRoot.setVisibility(View.GONE);

            } else {
                menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_2498ff));
                menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_open);
                // The previous header is reset while currentMenuIndex still holds its old value,
                // so the index must be updated only after this.
                menuTextViews[currentMenuIndex].setTextColor(getResources().getColor(R.color.color_666666));
                menuImageViews[currentMenuIndex].setImageResource(R.mipmap.ic_arrow_close);
                currentMenuIndex = menuIndex;
                llMenuRoot.setVisibility(View.VISIBLE);
                showMenuContent(menuIndex);
            }
        }
    }

    /**
     * Shows the panel for a header index and hides the other three; an index outside 0 to 3
     * changes nothing.
     */
    private void showMenuContent(int menuIndex) {

        switch (menuIndex) {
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
     * Every menu choice reaches this through autoRefresh, so each change to the query starts again
     * at page 1.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        curPage = 1;
        getHousekeepingListFromNet(curPage);
    }

    /**
     * Requests curPage, which already points past the last page that returned data.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getHousekeepingListFromNet(curPage);
    }

    /**
     * Maps each header container to its index in the menu arrays. The root backdrop closes the
     * open menu, and other ids fall through with no effect.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
            case R.id.ll_menu_root:
                dismissMenu();
                break;
        }
    }
}
