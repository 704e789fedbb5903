/*
 * Shows a paged list of collected entries of one type in a RecyclerView, with pull-to-refresh and
 * load-more. onCreate reads the type from the arguments. initViews builds the adapter for that
 * type and requests page 1. Each request asks HttpLoader for ten rows: page 1 replaces the adapter
 * list and later pages append to it. curPage is shared by the refresh and load-more callbacks and
 * always names the next page to fetch.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.CollectListRecyclerAdapter;
import com.ralvitec.assistant.bean.CollectBean;
import com.ralvitec.assistant.bean.PageListBean;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CollectListFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key. newInstance writes the type under it and onCreate reads it back.
     */
    public static final String ARG_COLLECT_TYPE = "collect_type";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    CollectListRecyclerAdapter collectListAdapter;
    /**
     * One-based number of the next page to request. It advances only when a non-empty page
     * arrives, and onRefresh resets it to 1.
     */
    private int curPage = 1;
    /**
     * Default used only when there are no arguments. If the bundle lacks the key, getString
     * returns null and that null replaces this default.
     */
    private String type = "shops";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collect_list;
    }

    /**
     * Requests one page of ten. Binding until DESTROY stops results from reaching a destroyed
     * fragment, and addDisposable hands the subscription to the base class.
     */
    private void getCollectList(String type, final int page) {
        addDisposable(HttpLoader.getInstance().getCollectList(type, page, 10)
                .compose(this.<PageListBean<CollectBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<PageListBean<CollectBean>>() {
                    @Override
                    public void accept(PageListBean<CollectBean> pageListBean) throws Exception {
                        List<CollectBean> list = pageListBean.data;
                        // An empty later page only shows an end-of-data toast and leaves curPage
                        // alone, so the next load-more asks for the same page again. An empty page
                        // 1 clears the list.
                        if (null == list || list.size() == 0) {
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                collectListAdapter.setList(pageListBean.data);
                            }
                        } else {
                            // Page 1 comes from a first load or a refresh and replaces the rows;
                            // any later page appends to them.
                            if (page == 1) {
                                collectListAdapter.setList(pageListBean.data);
                            } else {
                                collectListAdapter.addList(pageListBean.data);
                            }
                            // For example, after page 1 arrives curPage is 2, so load-more
                            // requests page 2 and then moves curPage to 3.
                            curPage ++;
                        }
                        // Both indicators are stopped whatever started the request, so the same
                        // handler serves refresh, load-more and the first load.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure keeps curPage unchanged, so retrying asks for the same page.
                        UIHelper.showToast("请求失败");
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        LogUtils.d("anlddev", throwable.toString());
                    }
                }));
    }

    /**
     * The type is put into the arguments so onCreate can read it, including when the system
     * recreates the fragment.
     */
    public static CollectListFragment newInstance(String type) {
        CollectListFragment fragment = new CollectListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLLECT_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        collectListAdapter = new CollectListRecyclerAdapter(type);
        recyclerView.setAdapter(collectListAdapter);
        // curPage is still 1 here, so the first request fills the list from scratch.
        getCollectList(type , curPage);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString(ARG_COLLECT_TYPE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // curPage already points past the last page loaded, so no increment is needed here.
        getCollectList(type , curPage);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        curPage = 1;
        getCollectList(type , curPage);
    }
}
