/*
 * Shows a paged news list in a ListView through ConfucianismAdapter, with pull-to-refresh and
 * load-more. onCreate reads the news type, and initViews makes the first request with a progress
 * bar shown. Later requests come from the refresh layout and finish its indicators instead. Page 1
 * replaces the adapter list and later pages append; curPage names the next page and advances only
 * when a page has rows.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.ConfucianismAdapter;
import com.ralvitec.assistant.bean.ConfucianismBean;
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

public class ConfucianismFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key; newInstance writes the news type under it and onCreate reads it.
     */
    public static final String ARG_NEWS_TYPE = "news_type";

    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initViews. It receives whole pages through setList and addList.
     */
    ConfucianismAdapter confucianismAdapter;
    /**
     * One-based number of the next page to fetch; reset to 1 by onRefresh.
     */
    private int curPage = 1;
    /**
     * Default used when there are no arguments. A bundle without the key makes getInt return 0.
     */
    private int newsType = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confucianism;
    }

    /**
     * showLoading is true only for the first load. It decides whether the progress bar or the
     * refresh layout's indicators are shown and then dismissed.
     */
    private void getConfucianismNews(int type, final int page, final boolean showLoading) {
        if (showLoading) {
            pbLoading.setVisibility(View.VISIBLE);
        }
        addDisposable(HttpLoader.getInstance().getConfucianismNews(type, page, 10)
                .compose(this.<PageListBean<ConfucianismBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<PageListBean<ConfucianismBean>>() {
                    @Override
                    public void accept(PageListBean<ConfucianismBean> pageListBean) throws Exception {
                        // Only the indicator that this request started is cleared.
                        if (showLoading) {
                            pbLoading.setVisibility(View.GONE);
                        }else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        List<ConfucianismBean> list = pageListBean.data;
                        // An empty later page shows an end-of-data toast and keeps curPage, so the
                        // next load-more asks for the same page again. An empty page 1 is handed
                        // to setList.
                        if (null == list || list.size() == 0) {
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                confucianismAdapter.setList(pageListBean.data);
                            }
                        } else {
                            // Page 1 comes from the first load or a refresh and replaces the list;
                            // later pages append.
                            if (page == 1) {
                                confucianismAdapter.setList(pageListBean.data);
                            } else {
                                confucianismAdapter.addList(pageListBean.data);
                            }
                            // For example, after page 2 arrives curPage becomes 3, which the next
                            // load-more requests.
                            curPage++;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("anlddev", throwable.toString());
                        // On failure curPage stays the same, so a retry repeats the page that
                        // failed.
                        if (showLoading) {
                            pbLoading.setVisibility(View.GONE);
                        }else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }
                }));
    }

    /**
     * The type goes into the arguments, where onCreate reads it back.
     */
    public static ConfucianismFragment newInstance(int type) {
        ConfucianismFragment fragment = new ConfucianismFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NEWS_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        confucianismAdapter = new ConfucianismAdapter();
        listView.setAdapter(confucianismAdapter);
        // curPage is 1 here, so the first response fills the list through setList.
        getConfucianismNews(newsType, curPage, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            newsType = getArguments().getInt(ARG_NEWS_TYPE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // curPage already names the page after the last one received.
        getConfucianismNews(newsType, curPage, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        curPage = 1;
        getConfucianismNews(newsType, curPage, false);
    }
}
