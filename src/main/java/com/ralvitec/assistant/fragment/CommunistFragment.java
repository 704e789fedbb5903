/*
 * Shows a paged news feed that mixes row types in one RecyclerView. Row 0 is always a single ad.
 * The rows after it are built by addItems from each bean's type and from its comma-separated temp
 * value. getConfucianismNews fetches ten beans per page; page 1 clears every row after the ad
 * before adding, and later pages append. curPage holds the next page to request and advances only
 * on a non-empty page. A progress bar shows only during the first load; refresh and load-more end
 * the refresh layout's indicators instead.
 */
package com.ralvitec.assistant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.ConfucianismBean;
import com.ralvitec.assistant.bean.PageListBean;
import com.ralvitec.assistant.entity.AdItem;
import com.ralvitec.assistant.entity.AdItemViewBinder;
import com.ralvitec.assistant.entity.TextImage2Item;
import com.ralvitec.assistant.entity.TextImage2ItemViewBinder;
import com.ralvitec.assistant.entity.TextImage3Item;
import com.ralvitec.assistant.entity.TextImage3ItemViewBinder;
import com.ralvitec.assistant.entity.TextImageItem;
import com.ralvitec.assistant.entity.TextImageItemViewBinder;
import com.ralvitec.assistant.entity.TextItem;
import com.ralvitec.assistant.entity.TextItemViewBinder;
import com.ralvitec.assistant.entity.VideoItem;
import com.ralvitec.assistant.entity.VideoItemViewBinder;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zrq.divider.Divider;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CommunistFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Argument key for the news type passed to the request; newInstance writes it and onCreate
     * reads it.
     */
    public static final String ARG_NEWS_TYPE = "news_type";
    /**
     * Argument key for the value given to the ad row.
     */
    public static final String ARG_AD_TYPE = "ad_type";

    @BindView(R.id.list_view_node) RecyclerView listView;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    //多类型适配器,数据缓存
    private MultiTypeAdapter adapter;
    /**
     * The one list backing the adapter; setItems is always passed this same instance. initViews
     * puts the ad at index 0, and page-1 reloads depend on it staying there.
     */
    private Items items;
    /**
     * Value passed to the AdItem constructor; it comes from the arguments, or 0 when none are set.
     */
    private int ad;
    /**
     * One-based number of the next page to request; advanced after each non-empty page and reset
     * to 1 by onRefresh.
     */
    private int curPage = 1;
    private int newsType = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_confucianism;
    }

    // type区分新闻类型是视频还是文本
    private void addItems(List<ConfucianismBean> list) {
        // Appends one row per bean, in order, to the shared items list. The row's class is chosen
        // from type and temp, and beans whose type is neither 1 nor 2 add nothing.
        for (int i = 0; i < list.size(); i++) {
            String img = list.get(i).temp;
            int type = list.get(i).type;

            // Type 1 picks the row class from the number of comma-separated parts in temp. For
            // example, null gives TextItem, "a" gives TextImageItem, "a,b" gives TextImage2Item
            // and "a,b,c" gives TextImage3Item. Four or more parts fall back to TextItem.
            if (type == 1) {
                //如果不是1,2,3张图片就是文本形式
                if (img == null) {
                    LogUtils.i("peng", list.get(i).temp + "///");
                    items.add(new TextItem(list.get(i).title, list.get(i).created_at, list.get(i).author,
                            list.get(i).yinti, list.get(i).subtitle, list.get(i).content,list.get(i).bj,list.get(i).from));
                } else if (img.split(",").length == 1) {
                    // 1文本一张图
                    String[] img1 = img.split(",");
                    TextImageItem textImageItem = new TextImageItem(list.get(i).title, list.get(i).created_at, list.get(i).author,
                            list.get(i).yinti, list.get(i).subtitle, list.get(i).content,list.get(i).bj,list.get(i).from, img1[0]);
                    items.add(textImageItem);
                } else if (img.split(",").length == 2) {
                    // 2文本两张图
                    String[] img2 = img.split(",");
                    items.add(new TextImage2Item(list.get(i).title, list.get(i).created_at, list.get(i).author,
                            list.get(i).yinti, list.get(i).subtitle, list.get(i).content,list.get(i).bj,list.get(i).from, img2[0], img2[1]));
                } else if (img.split(",").length == 3) {
                    // 3文本三张图
                    String[] img3 = img.split(",");
                    items.add(new TextImage3Item(list.get(i).title, list.get(i).created_at, list.get(i).author,
                            list.get(i).yinti, list.get(i).subtitle, list.get(i).content, list.get(i).bj,list.get(i).from,img3[0], img3[1], img3[2]));
                } else {
                    items.add(new TextItem(list.get(i).title, list.get(i).created_at, list.get(i).author,
                            list.get(i).yinti, list.get(i).subtitle, list.get(i).content,list.get(i).bj,list.get(i).from));
                }
            } else if (type == 2) {
                // type=2就是视频标题 日期  封面
                String[] forVideo = img.split(",");
                items.add(new VideoItem(list.get(i).title, list.get(i).created_at,list.get(i).from, forVideo[0], forVideo[1]));
            }
        }
    }

    //获取圣人文传数据
    private void getConfucianismNews(int type, final int page, final boolean showLoading) {
        // showLoading is true only for the first load from initViews. In that case the progress
        // bar is shown and then hidden; otherwise the refresh layout's indicators are finished.
        if (showLoading) {
            pbLoading.setVisibility(View.VISIBLE);
        }
        // Asks for ten beans per page, bound until DESTROY so that no result touches views after
        // the fragment is destroyed.
        addDisposable(HttpLoader.getInstance().getConfucianismNews(type, page, 10)
                .compose(this.<PageListBean<ConfucianismBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<PageListBean<ConfucianismBean>>() {
                    @Override
                    public void accept(PageListBean<ConfucianismBean> pageListBean) throws Exception {
                        // Only the indicator that this request started is dismissed.
                        if (showLoading) {
                            pbLoading.setVisibility(View.GONE);
                        }else {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                        List<ConfucianismBean> list = pageListBean.data;
                        // An empty later page shows an end-of-data toast and keeps curPage, so the
                        // next load-more repeats the same page.
                        if (null == list || list.size() == 0) {
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                addItems(pageListBean.data);
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (page == 1) {
                                // Page 1 replaces the news rows and keeps the ad row at 0.
                                items.subList(1, items.size()).clear();
                                // For example, with the ad and ten older rows, the clear above
                                // leaves size 1, and the new rows start at index 1.
                                addItems(pageListBean.data);
                                // setItems gets the same list back, and notifyDataSetChanged
                                // redraws every row, the ad included.
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                            } else {
                                addItems(pageListBean.data);
                                adapter.setItems(items);
                                adapter.notifyDataSetChanged();
                            }
                            // For example, after page 1 arrives curPage becomes 2, which the next
                            // load-more requests.
                            curPage++;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.d("anlddev", throwable.toString());
                        // On failure only the indicator is dismissed; the rows and curPage stay as
                        // they were, so a retry repeats the same page.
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
     * Both values go into the arguments, where onCreate reads them before the views are built.
     */
    public static CommunistFragment newInstance(int type, int adType) {
        CommunistFragment fragment = new CommunistFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NEWS_TYPE, type);
        args.putInt(ARG_AD_TYPE, adType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(manager);
        listView.addItemDecoration(Divider.builder()
                .color(Color.parseColor("#f0eeee"))
                .height(2)
                .headerCount(1)
                .build());
        // The list is created before the adapter and handed to it; later changes are made to this
        // same instance.
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Each row class added by addItems or for the ad has a binder registered here.
        adapter.register(TextItem.class, new TextItemViewBinder());
        adapter.register(TextImageItem.class, new TextImageItemViewBinder());
        adapter.register(TextImage2Item.class, new TextImage2ItemViewBinder());
        adapter.register(TextImage3Item.class, new TextImage3ItemViewBinder());
        adapter.register(VideoItem.class, new VideoItemViewBinder());
        adapter.register(AdItem.class, new AdItemViewBinder());

        // 第一条广告
        items.add(new AdItem(ad));
        // The ad was added above before any fetch, so it sits at index 0, which the page-1 clear
        // from index 1 relies on.
        listView.setAdapter(adapter);
        // The first request shows the progress bar rather than the refresh header.
        getConfucianismNews(newsType, curPage, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 for a missing key, so a bundle without these keys sets newsType and
            // ad to 0.
            newsType = getArguments().getInt(ARG_NEWS_TYPE);
            ad = getArguments().getInt(ARG_AD_TYPE);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // curPage already names the page after the last one loaded.
        getConfucianismNews(newsType, curPage, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the response clear the old news rows and keep the ad.
        curPage = 1;
        getConfucianismNews(newsType, curPage, false);
    }
}
