/*
 * Keyword search for shops. Tapping the search text stores the trimmed input in keyword and asks
 * for page 1; after that, pull-to-refresh repeats page 1 and load-more asks for curPage.
 * searchShops sends keyword, page, a page size of 10 and the application's latitude and longitude
 * to HttpLoader. Its callback replaces the adapter's list for page 1, appends to it for later
 * pages and moves curPage forward. Both refresh handlers refuse to query while keyword is empty,
 * and the empty view is set again after every successful response.
 */
package com.ralvitec.assistant.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.NearbyShopRecyclerAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.BusinessShopItemBean;
import com.ralvitec.assistant.bean.BusinessShopListBean;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * 搜索: shops by keyword, ten per page (pull to search again, load more for the next page); a row
 * opens the shop.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    NearbyShopRecyclerAdapter shopAdapter;
    /**
     * Set only by tapping search, not while typing, so refresh and load-more keep using the last
     * submitted text even if the box has changed since.
     */
    private String keyword;
    /**
     * Next page to ask for on load-more, and it moves to page + 1 only when a response brings
     * rows. For example, after page 1 returns items it becomes 2; an empty later page leaves it
     * unchanged, so the next load-more asks for the same page again.
     */
    private int curPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        shopAdapter = new NearbyShopRecyclerAdapter();
        recyclerView.setAdapter(shopAdapter);
    }

    private void searchShops(final int page) {
        // The loader sends its 4th argument as lat and its 5th as lon.
        addDisposable(HttpLoader.getInstance().searchShops(keyword, page, 10,
                DyApplication.getInstance().getLat(), DyApplication.getInstance().getLon())
                .compose(this.<BusinessShopListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BusinessShopListBean>() {
                    @Override
                    public void accept(BusinessShopListBean shopListBean) throws Exception {
                        // Both indicators are finished whichever gesture started the request, so
                        // one callback serves refresh, load-more and the search button.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (shopListBean.data == null || shopListBean.data.size() == 0) {
                            // An empty later page means the end of the results and keeps the rows
                            // already shown. An empty first page clears the list, so a new keyword
                            // with no hits does not leave the old rows on screen.
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                shopAdapter.setList(new ArrayList<BusinessShopItemBean>());
                            }
                        } else {
                            if (page == 1) {
                                shopAdapter.setList(shopListBean.data);
                            } else {
                                shopAdapter.addList(shopListBean.data);
                            }
                            curPage = page + 1;
                        }
                        // Decided from the adapter, not from the response, so an empty later page
                        // keeps the empty view hidden while the earlier rows remain.
                        tvEmpty.setVisibility(shopAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // On failure the list and curPage stay as they were, so the next load-more
                        // asks for the same page again.
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Without a submitted keyword there is nothing to search, so the indicator is stopped at
        // once instead of spinning.
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishRefresh();
            return;
        }
        searchShops(1);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (TextUtils.isEmpty(keyword)) {
            refreshLayout.finishLoadMore();
            return;
        }
        searchShops(curPage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Trimmed before the check, so input made only of spaces counts as empty. keyword
                // is overwritten even then, which also stops refresh and load-more from searching
                // until a real keyword is submitted.
                keyword = etSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    UIHelper.showToast("请输入搜索内容");
                    return;
                }
                searchShops(1);
                break;
        }
    }
}
