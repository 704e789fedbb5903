/*
 * Shows the feed as a vertical RecyclerView of big-image cells backed by a MultiTypeAdapter.
 * initViews wires the refresh listener and the adapter, then starts the first request, and each
 * pull-down repeats the same request. Every successful response replaces the whole list rather
 * than appending to it. A failure keeps the old items and shows a toast, and both outcomes finish
 * the refresh animation.
 */
package com.ralvitec.assistant.topicchild;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.FeedsListBean;
import com.ralvitec.assistant.cellstyle.CellImageBig;
import com.ralvitec.assistant.cellstyle.CellImageBigViewBinder;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 关注: the friends' feed (GET feeds) as big-image cells; pulling down reloads it. The endpoint has
 * no pages, so there is no load-more.
 */
public class FollowFragment extends BaseFragment implements OnRefreshListener {
    /**
     * Keys under which newInstance stores the two ids in the arguments bundle.
     */
    public static final String ARG_NEWS_TYPE = "news_type";
    public static final String ARG_AD_TYPE = "ad_type";

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MultiTypeAdapter adapter;
    private Items items;

    /**
     * The two ids are kept in the arguments as TopicFragment passes them, like CommunistFragment;
     * the feed request itself takes none.
     */
    public static FollowFragment newInstance(int type, int adType) {
        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NEWS_TYPE, type);
        args.putInt(ARG_AD_TYPE, adType);
        // Passing values through setArguments keeps them when the system recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain refresh_layout and recycler_view, the ids
        // FollowFragment_ViewBinding looks up.
        return R.layout.fragment_follow;
    }

    @Override
    protected void initViews() {
        // The fragment is its own refresh listener, so a pull-down lands in onRefresh.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        items = new Items();
        // The adapter holds the same Items list that getFeedsList clears and refills, so
        // notifyDataSetChanged is enough to show new contents.
        adapter = new MultiTypeAdapter(items);
        // getFeedsList only ever adds CellImageBig, the single class registered here.
        adapter.register(CellImageBig.class, new CellImageBigViewBinder());
        recyclerView.setAdapter(adapter);
        // The first load starts only after the list and adapter exist, because the response
        // callback writes into both.
        getFeedsList();
    }

    private void getFeedsList() {
        // bindUntilEvent(DESTROY) ends the request when the fragment is destroyed, so a late
        // response does not reach these callbacks.
        addDisposable(HttpLoader.getInstance().getFeedsList()
                .compose(this.<FeedsListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<FeedsListBean>() {
                    @Override
                    public void accept(FeedsListBean feedsListBean) throws Exception {
                        // Both success and failure finish the refresh, so a pull-down's spinner
                        // stops either way.
                        refreshLayout.finishRefresh();
                        // The list is cleared before it is filled, so a reload replaces it. For
                        // example, 3 old cells and a response with null feeds leave 0 cells.
                        items.clear();
                        if (feedsListBean.getFeeds() != null) {
                            for (FeedsListBean.FeedsBean feed : feedsListBean.getFeeds()) {
                                items.add(new CellImageBig(feed));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshLayout.finishRefresh();
                        // items is left untouched here, so the last loaded feed stays on screen.
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down reruns the full request, and its result replaces the list.
        getFeedsList();
    }
}
