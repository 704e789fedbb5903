/*
 * Shows a paged three-column grid of business shops for one viewType, with pull-to-refresh and
 * load-more handled by SmartRefreshLayout. newInstance stores the viewType in the arguments,
 * onCreate reads it back, and initViews builds the grid and calls getBusinessShops.
 * getBusinessShops first renders the cached first page and then requests the current page from
 * HttpLoader. Refresh and load-more both go through getBusinessShopsFromNet and share curPage with
 * it: refresh resets curPage to 1, and each non-empty response advances it, so the next load-more
 * asks for the following page.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.ServiceGoodsRecyclerAdapter;
import com.ralvitec.assistant.adapter.ServiceShopRecyclerAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.BusinessShopListBean;
import com.ralvitec.assistant.bean.UserBean;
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

import io.reactivex.functions.Consumer;

import java.util.List;

public class ServiceChildFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {

    public static final int VIEW_TYPE_GOODS = 0;
    public static final int VIEW_TYPE_SHOP = 1;
    /**
     * Argument key under which newInstance stores the view type string that onCreate reads back.
     */
    public static final String ARG_VIEW_TYPE = "view_type";


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    ServiceShopRecyclerAdapter shopAdapter;
    ServiceGoodsRecyclerAdapter goodsAdapter;

    private String viewType;

    /**
     * Next page to request, counting from 1; it rises by one only after a page comes back
     * non-empty, so an empty or failed load-more asks for the same page again next time.
     */
    private int curPage = 1;

    private void getBusinessShops() {
        // The key is suffixed with viewType so each shop category keeps its own cached first page;
        // the callback receives the stored JSON string.
        CacheManager.getInstance().loadCache("service_child_fragment_shop_list" + viewType, new CacheCallback() {
            @Override
            public UserBean onGetCache(String cache) {
                // An empty or missing cache leaves the adapter untouched; otherwise the cached
                // list is shown until the network answer replaces it.
                if (!TextUtils.isEmpty(cache)) {
                    List<BusinessShopItemBean> list = JSON.parseArray(cache, BusinessShopItemBean.class);
                    shopAdapter.setList(list);
                }

                // The network request always follows, whether or not the cache held data, so
                // cached data is only a placeholder for the fresh page.
                getBusinessShopsFromNet(curPage);
                return null;
            }
        });
    }

    private void getBusinessShopsFromNet(final int page) {
        // Requests page `page` with a page size of 10 for viewType near the app's current latitude
        // and longitude, leaving the other filters null; bindUntilEvent(DESTROY) ends the stream
        // when the fragment is destroyed, so these callbacks do not touch released views.
        addDisposable(HttpLoader.getInstance().getBusinessShops(viewType,
                DyApplication.getInstance().getLat(),
                DyApplication.getInstance().getLon(),
                null,
                null,
                null,
                null,
                null,
                null,
                page,
                10)
                .compose(this.<BusinessShopListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<BusinessShopListBean>() {
                               @Override
                               public void accept(BusinessShopListBean shopListBean) throws Exception {
                                   if (shopListBean.data == null || shopListBean.data.size() == 0) {
                                       // An empty page beyond the first means the end was reached,
                                       // so the toast is shown and the existing list stays; an
                                       // empty first page instead hands the empty result to
                                       // setList, so the empty label appears below.
                                       if (page > 1) {
                                           UIHelper.showToast("没有更多数据了");
                                       } else {
                                           shopAdapter.setList(shopListBean.data);
                                       }
                                   } else {
                                       if (page == 1) {
                                           shopAdapter.setList(shopListBean.data);
                                           // Only the first page is cached, so the cache mirrors
                                           // what a fresh refresh would show; later pages are
                                           // appended but never stored.
                                           CacheManager.getInstance().saveCache("service_child_fragment_shop_list" + viewType, JSON.toJSONString(shopListBean.data));
                                       } else {
                                           shopAdapter.addList(shopListBean.data);
                                       }
                                       // Example: after a refresh curPage is 1; a 10-item first
                                       // page sets it to 2, so the next load-more fetches page 2.
                                       curPage++;
                                   }

                                   // Both indicators are finished because this one handler serves
                                   // refresh and load-more alike and does not know which of them
                                   // started the request.
                                   refreshLayout.finishRefresh();
                                   refreshLayout.finishLoadMore();

                                   // The empty label follows the adapter's total count, not this
                                   // page, so an empty load-more keeps it hidden while earlier
                                   // items remain.
                                   if (shopAdapter.getItemCount() == 0) {
                                       tvEmpty.setVisibility(View.VISIBLE);
                                   } else {
                                       tvEmpty.setVisibility(View.GONE);
                                   }
                               }

                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // On failure the list and curPage are left as they were, so
                                   // pulling again retries the same page.
                                   refreshLayout.finishRefresh();
                                   refreshLayout.finishLoadMore();
                                   LogUtils.d("anlddev", throwable.toString());

                                   if (shopAdapter.getItemCount() == 0) {
                                       tvEmpty.setVisibility(View.VISIBLE);
                                   } else {
                                       tvEmpty.setVisibility(View.GONE);
                                   }
                               }
                           }));
    }

    /**
     * A public no-argument constructor lets the system re-create the fragment; its state comes
     * from the arguments set in newInstance.
     */
    public ServiceChildFragment() {

    }

    /**
     * Passing the view type through the arguments bundle lets it survive fragment re-creation,
     * which a constructor parameter would not.
     */
    public static ServiceChildFragment newInstance(String viewType) {
        ServiceChildFragment fragment = new ServiceChildFragment();
        Bundle args = new Bundle();
        args.putString(ARG_VIEW_TYPE, viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // Three columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        shopAdapter = new ServiceShopRecyclerAdapter();
        recyclerView.setAdapter(shopAdapter);

        // Starts the first load; it relies on viewType already read in onCreate for both the cache
        // key and the request.
        getBusinessShops();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            viewType = getArguments().getString(ARG_VIEW_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_child;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests curPage, which already points one past the last non-empty page loaded.
        getBusinessShopsFromNet(curPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes the response replace the list and re-save the cache instead of
        // appending.
        curPage = 1;
        getBusinessShopsFromNet(curPage);
    }
}
