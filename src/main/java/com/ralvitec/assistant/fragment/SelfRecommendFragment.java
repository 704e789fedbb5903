/*
 * Shows a paged list of self-operated shop goods with a dropdown filter bar above it. initViews
 * wires the four menu headers, the pull-to-refresh layout and the list adapter, and builds the
 * sort, classify and district menus. It then starts loading: cached goods are shown first and page
 * 1 is fetched from the network. Paging state lives in curPage, which refresh resets and each
 * non-empty response advances. Menu state lives in currentMenuIndex, shared by setShopListMenu,
 * showMenuContent and dismissMenu, and each grid or list selection ends in dismissMenu; adding to
 * the cart comes back from the list adapter into addCart.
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
import com.ralvitec.assistant.adapter.BusinessDetailsGoodsRecyclerAdapter;
import com.ralvitec.assistant.adapter.NearbyMenuDistrictListAdapter;
import com.ralvitec.assistant.adapter.NearbyMenuGridAdapter;
import com.ralvitec.assistant.adapter.SelfShopRecyclerAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.CityDistrict;
import com.ralvitec.assistant.bean.CityDistrictSubarea;
import com.ralvitec.assistant.bean.PageListBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.bean.db.CityDistrictDb;
import com.ralvitec.assistant.bean.db.CityDistrictDb_;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.cache.CacheCallback;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 自营商购物页面
 */
public class SelfRecommendFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener, BusinessDetailsGoodsRecyclerAdapter.OnAddCartListener {

    /**
     * Bundle key under which newInstance stores the view type that onCreate reads back;
     * initClassifyMenu chooses the classify items from that value.
     */
    public static final String ARG_VIEW_TYPE = "view_type";

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.ll_menu_root)
    LinearLayout llMenuRoot;

    @BindView(R.id.ll_nearby_menu_content)
    LinearLayout llNearbyMenuContent;

    // 附近
    @BindView(R.id.lv_district)
    ListView lvDistrict;

    @BindView(R.id.lv_subarea)
    ListView lvSubarea;

    @BindView(R.id.lv_distance)
    ListView lvDistance;

    // 全部
    @BindView(R.id.ll_menu_all)
    LinearLayout llMenuAll;
    @BindView(R.id.tv_menu_all)
    TextView tvMenuAll;
    @BindView(R.id.iv_menu_all)
    ImageView ivMenuAll;

    // 附近
    @BindView(R.id.ll_menu_nearby)
    LinearLayout llMenuNearby;
    @BindView(R.id.tv_menu_nearby)
    TextView tvMenuNearby;
    @BindView(R.id.iv_menu_nearby)
    ImageView ivMenuNearby;

    // 排序
    @BindView(R.id.ll_menu_sort)
    LinearLayout llMenuSort;
    @BindView(R.id.tv_menu_sort)
    TextView tvMenuSort;
    @BindView(R.id.iv_menu_sort)
    ImageView ivMenuSort;

    // 筛选
    @BindView(R.id.ll_menu_filter)
    LinearLayout llMenuFilter;
    @BindView(R.id.tv_menu_filter)
    TextView tvMenuFilter;
    @BindView(R.id.iv_menu_filter)
    ImageView ivMenuFilter;

    @BindView(R.id.fl_sort_menu_content)
    FrameLayout flSortMenuContent;
    @BindView(R.id.gv_sort)
    GridView gvSort;
    /**
     * Filled from R.array.nearby_menu_sort_types; the chosen item becomes the sort header's label.
     */
    NearbyMenuGridAdapter sortAdapter;

    @BindView(R.id.fl_classify_menu_content)
    FrameLayout flClassifyMenuContent;
    @BindView(R.id.gv_classify)
    GridView gvClassify;
    /**
     * Its items depend on viewType, and the chosen item becomes the label of the 全部 header rather
     * than a header of its own.
     */
    NearbyMenuGridAdapter classifyAdapter;

    /**
     * Whole menu bar; hidden when viewType matches none of the known classify types.
     */
    @BindView(R.id.ll_menu)
    LinearLayout llMenu;

    // 自营商数据适配器
    SelfShopRecyclerAdapter shopAdapter;

    // 当前被选中的一级菜单项索引
    private int currentMenuIndex = -1;
    /**
     * Indexed by menu index 0 to 3 in the order 全部, 附近, 排序, 筛选, the same indexes onClick passes to
     * setShopListMenu; menuImageViews must keep that order too.
     */
    private TextView[] menuTextViews;
    private ImageView[] menuImageViews;

    private String viewType;

    /**
     * ObjectBox box of per-city district records; it must be assigned before initDistrictMenu
     * queries it.
     */
    private Box<CityDistrictDb> cityDistrictDbBox;

    /**
     * Next page to request: onRefresh resets it to 1, and it is incremented only after a response
     * that carried goods, so an empty or failed page is asked for again on the next load-more.
     */
    private int curPage = 1;

    /**
     * Puts the view type into the arguments. A fragment created any other way keeps viewType null,
     * and the String switch in initClassifyMenu then throws NullPointerException.
     */
    public static SelfRecommendFragment newInstance(String viewType) {
        SelfRecommendFragment fragment = new SelfRecommendFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIEW_TYPE, viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, viewType stays null.
        if (getArguments() != null) {
            viewType = getArguments().getString(ARG_VIEW_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_recommend;
    }


    @Override
    protected void initViews() {
        // Both arrays must exist before any header click, since setShopListMenu and dismissMenu
        // index into them.
        menuTextViews = new TextView[]{tvMenuAll, tvMenuNearby, tvMenuSort, tvMenuFilter};
        menuImageViews = new ImageView[]{ivMenuAll, ivMenuNearby, ivMenuSort, ivMenuFilter};

        llMenuAll.setOnClickListener(this);
        llMenuNearby.setOnClickListener(this);
        llMenuSort.setOnClickListener(this);
        llMenuFilter.setOnClickListener(this);
        // Tapping the overlay outside a panel closes the open menu.
        llMenuRoot.setOnClickListener(this);
        // The nearby panel gets a listener so that it becomes clickable. Touches inside it are
        // then consumed there instead of reaching llMenuRoot, whose click dismisses the menu.
        // onClick has no case for this id, so the click itself does nothing.
        llNearbyMenuContent.setOnClickListener(this);

        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // The adapter must exist before getBusinessShops runs, because the cache callback fills
        // it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        shopAdapter = new SelfShopRecyclerAdapter();
        shopAdapter.setListener(this);
        recyclerView.setAdapter(shopAdapter);

        // 排序Grid菜单
        sortAdapter = new NearbyMenuGridAdapter(getResources().getStringArray(R.array.nearby_menu_sort_types));
        gvSort.setAdapter(sortAdapter);
        // Picking a sort item marks it selected, shows its text in the sort header and closes the
        // menu.
        gvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sortAdapter.setSelectedPosition(i);
                tvMenuSort.setText(sortAdapter.getItem(i));
                dismissMenu();
            }
        });

        // 分类Grid菜单
        initClassifyMenu();

        // 区域菜单
        cityDistrictDbBox = DyApplication.getBoxStore().boxFor(CityDistrictDb.class);
        // cityDistrictDbBox is assigned on the line above because initDistrictMenu queries it
        // straight away.
        initDistrictMenu();

        // Loading starts last, once the adapter and the refresh listeners are in place.
        getBusinessShops();
    }

    /**
     * 先从缓存中获取商品列表，然后从网络加载
     */
    private void getBusinessShops() {
        // The same key is written in getBusinessShopsFromNet, which saves only page 1. The network
        // fetch starts from inside this callback, so it follows the cache read whether or not the
        // cache held anything.
        CacheManager.getInstance().loadCache("home_fragment_recommend_goods_list", new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                // An empty cache leaves the list untouched, and only the network response fills
                // it.
                if (!TextUtils.isEmpty(cache)) {
                    List<BusinessShopItemBean.Good> goods = JSON.parseArray(cache, BusinessShopItemBean.Good.class);
                    shopAdapter.setList(goods);
                }

                getBusinessShopsFromNet(curPage);
                return null;
            }
        });
    }

    private void getBusinessShopsFromNet(int page) {
        // Requests pages of 10 goods. bindUntilEvent(DESTROY) ends the subscription when the
        // fragment is destroyed, and addDisposable registers it with the base fragment.
        addDisposable(HttpLoader.getInstance().getHomeGoodsList(page, 10)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<PageListBean<BusinessShopItemBean.Good>>() {
                    @Override
                    public void accept(PageListBean<BusinessShopItemBean.Good> response) throws Exception {
                        List<BusinessShopItemBean.Good> datas = response.data;
                        // Empty result on a later page: the user is told there is no more data,
                        // and both the list and curPage stay as they are. Empty result on page 1:
                        // the list is replaced with the empty response, which clears the old
                        // items.
                        if (datas == null || datas.size() == 0) {
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                shopAdapter.setList(response.data);
                            }
                        } else {
                            // Page 1 replaces the list and overwrites the cache, so the cache
                            // holds the most recent first page; later pages are appended. Example:
                            // refresh fetches page 1 with 10 goods, giving a list of 10, a saved
                            // cache and curPage 2. Load-more then appends page 2 and sets curPage
                            // to 3.
                            if (page == 1) {
                                shopAdapter.setList(response.data);
                                CacheManager.getInstance().saveCache("home_fragment_recommend_goods_list",
                                        JSON.toJSONString(response.data));
                            } else {
                                shopAdapter.addList(response.data);
                            }

                            curPage++;
                        }

                        // Both finish calls run whichever gesture started the load, so both the
                        // refresh header and the load-more footer are released.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // On failure the indicators are released and curPage is left unchanged, so
                        // the same page is requested next time.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        LogUtils.d("tracelog", e.toString());
                    }
                }));
    }

    private void initClassifyMenu() {
        classifyAdapter = new NearbyMenuGridAdapter();
        gvClassify.setAdapter(classifyAdapter);
        gvClassify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                classifyAdapter.setSelectedPosition(i);
                tvMenuAll.setText(classifyAdapter.getItem(i));
                dismissMenu();
            }
        });
        // Each known view type loads its own classify string array; any other value hides the
        // whole menu bar.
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
            default:
                llMenu.setVisibility(View.GONE);
                break;
        }
    }

    private void initDistrictMenu() {
        // Takes the first stored record whose cityName equals the application's current city. With
        // no match, the district list gets no adapter and the nearby panel's lists stay empty.
        CityDistrictDb cityDistrictDb = cityDistrictDbBox.query()
                .equal(CityDistrictDb_.cityName, DyApplication.getInstance().getCity()).build().findFirst();
        if (cityDistrictDb != null) {
            // The record stores its districts as a JSON array, parsed here into CityDistrict
            // objects.
            final List<CityDistrict> districts = JSON.parseArray(cityDistrictDb.getDistrict(), CityDistrict.class);
            NearbyMenuDistrictListAdapter<CityDistrict> districtAdapter = new NearbyMenuDistrictListAdapter<>(districts);
            lvDistrict.setAdapter(districtAdapter);
            lvDistrict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Row 0 of the district list closes the menu without selecting anything or
                    // opening the subarea column.
                    if (i == 0) {
                        dismissMenu();
                        return;
                    }

                    districtAdapter.setSelectedPosition(i);

                    // Each district tap builds a fresh subarea adapter from that district's
                    // subareas. The distance column stays hidden until a subarea is chosen;
                    // INVISIBLE keeps its space in the layout.
                    CityDistrict item = districts.get(i);
                    final List<CityDistrictSubarea> subAreas = item.getSubAreas();
                    lvSubarea.setVisibility(View.VISIBLE);
                    lvDistance.setVisibility(View.INVISIBLE);
                    final NearbyMenuDistrictListAdapter<CityDistrictSubarea> subAreaAdapter = new NearbyMenuDistrictListAdapter<>(subAreas);
                    lvSubarea.setAdapter(subAreaAdapter);
                    lvSubarea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // As with districts, row 0 of the subarea list only closes the menu.
                            if (i == 0) {
                                dismissMenu();
                                return;
                            }

                            subAreaAdapter.setSelectedPosition(i);

                            // The distance column always shows the same
                            // nearby_menu_district_distance items, rebuilt on each subarea tap.
                            List<String> distances = Arrays.asList(getResources().getStringArray(R.array.nearby_menu_district_distance));
                            lvDistance.setVisibility(View.VISIBLE);
                            final NearbyMenuDistrictListAdapter<String> distanceAdapter = new NearbyMenuDistrictListAdapter<>(distances);
                            lvDistance.setAdapter(distanceAdapter);
                            lvDistance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The chosen distance is kept as the adapter's selected
                                    // position, then the menu closes.
                                    distanceAdapter.setSelectedPosition(i);
                                    dismissMenu();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    public void addCart(int goods_id) {
        addDisposable(HttpLoader.getInstance().addCart(goods_id)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        // Only response code 200 counts as success. It shows a toast and posts
                        // MessageEvent(5001) on the default EventBus for other subscribers; any
                        // other code shows the failure toast.
                        if (httpResponse.getCode() == 200) {
                            UIHelper.showToast("添加成功");
                            EventBus.getDefault().post(new MessageEvent(5001));
                        } else {
                            UIHelper.showToast("添加失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors only show a toast.
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Clicks that ActionUtils.isFastClick() flags are dropped before any menu state changes.
        if (ActionUtils.isFastClick()) {
            return;
        }

        // Header ids map to menu indexes 0 to 3, matching the order of menuTextViews.
        switch (v.getId()) {
            case R.id.ll_menu_root:
                dismissMenu();
                break;
            case R.id.ll_menu_all:  // 全部
                setShopListMenu(0);
                break;
            case R.id.ll_menu_nearby:   // 附近
                setShopListMenu(1);
                break;
            case R.id.ll_menu_sort: // 排序
                setShopListMenu(2);
                break;
            case R.id.ll_menu_filter:   // 筛选
                setShopListMenu(3);
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh always restarts from page 1, whose response replaces the list.
        curPage = 1;
        getBusinessShopsFromNet(curPage);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more requests curPage, which already points past the last page that returned goods.
        getBusinessShopsFromNet(curPage);
    }

    private void dismissMenu() {
        // Does nothing when no menu is open. Otherwise it turns the open header grey with the
        // closed arrow and hides the overlay.
        if (currentMenuIndex != -1) {
            menuTextViews[currentMenuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[currentMenuIndex].setImageResource(R.mipmap.ic_arrow_close);
            currentMenuIndex = -1;
            llMenuRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 设置菜单
     *
     * @param menuIndex 要展开的菜单下标
     */
    private void setShopListMenu(int menuIndex) {
        // 没有菜单被选中
        if (currentMenuIndex == -1) { // 通知父页面菜单被点击
            // The parent is told only when a menu opens from the closed state, and only if it is a
            // NearbyFragment.
            if (getParentFragment() instanceof NearbyFragment) {
                ((NearbyFragment) getParentFragment()).onMenuClick();
            }

            menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_2498ff));
            menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_open);

            currentMenuIndex = menuIndex;
            llMenuRoot.setVisibility(View.VISIBLE);
            showMenuContent(menuIndex);
        } else if (menuIndex == currentMenuIndex) { // 点击的就是之前选中的菜单，关闭菜单
            menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_close);

            currentMenuIndex = -1;
            llMenuRoot.setVisibility(View.GONE);
        } else { // 有菜单被选中了，但不是当前点击的菜单, 取消之前选中的菜单项，选中当前菜单项
            // 设置当前选中的菜单颜色和图标
            menuTextViews[menuIndex].setTextColor(getResources().getColor(R.color.color_2498ff));
            menuImageViews[menuIndex].setImageResource(R.mipmap.ic_arrow_open);

            // 取消之前选中的菜单颜色和图标
            menuTextViews[currentMenuIndex].setTextColor(getResources().getColor(R.color.color_666666));
            menuImageViews[currentMenuIndex].setImageResource(R.mipmap.ic_arrow_close);

            // Example: with 排序 (2) open, tapping 附近 (1) highlights 1, resets 2, sets
            // currentMenuIndex to 1 and swaps the visible panel while the overlay stays shown.
            currentMenuIndex = menuIndex;
            llMenuRoot.setVisibility(View.VISIBLE);
            showMenuContent(menuIndex);
        }
    }

    private void showMenuContent(int menuIndex) {
        // Index 0 shows the classify grid, 1 the district lists and 2 the sort grid. Index 3 hides
        // all three panels, leaving only the overlay, and any other index changes nothing.
        switch (menuIndex) {
            case 0:
                llNearbyMenuContent.setVisibility(View.GONE);
                flSortMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.VISIBLE);
                break;
            case 1:
                llNearbyMenuContent.setVisibility(View.VISIBLE);
                flSortMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.GONE);
                break;
            case 2:
                llNearbyMenuContent.setVisibility(View.GONE);
                flSortMenuContent.setVisibility(View.VISIBLE);
                flClassifyMenuContent.setVisibility(View.GONE);
                break;
            case 3:
                llNearbyMenuContent.setVisibility(View.GONE);
                flSortMenuContent.setVisibility(View.GONE);
                flClassifyMenuContent.setVisibility(View.GONE);
                break;
        }
    }

}
