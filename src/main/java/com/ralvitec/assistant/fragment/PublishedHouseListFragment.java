/*
 * Lists the houses the user has published for one house type, with pull-to-refresh, paging and
 * slide actions on each row to delete an item or switch its state. newInstance stores the type and
 * onCreate reads it. initViews wires the refresh layout and the adapter, then loads the first
 * page. Refresh and load-more both go through getUserPublishHouseList and share curPage: refresh
 * resets it to 1, and each non-empty page advances it. The slide callbacks send delete or state
 * requests, show loadingDialog while they run, and change the adapter's data in place only when
 * the server answers with code 200.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.PublishedHouseRecyclerAdapter;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.bean.HouseListBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.view.SlideRecyclerView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PublishedHouseListFragment extends BaseFragment
        implements View.OnClickListener,
        OnRefreshListener,
        OnLoadMoreListener,
        PublishedHouseRecyclerAdapter.OnSlideFunctionListener {
    /**
     * Set in initViews. The request callbacks and slide callbacks use it, so they depend on
     * initViews having run first.
     */
    PublishedHouseRecyclerAdapter adapter;

    @BindView(R.id.refresh_layout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view) SlideRecyclerView recyclerView;

    /**
     * Shared by onDeleteItem and onUpdateItem. Each one shows it before its request and dismisses
     * it in both the success and the error callback.
     */
    LoadingDialog loadingDialog;

    /**
     * Number of the next page to request, starting at 1. It rises only after a page with items
     * arrives, so after an empty page the next load-more asks for that same page again.
     */
    private int curPage = 1;

    /**
     * 获取用户发布的房子列表
     *
     */
    private void getUserPublishHouseList(final int houseType, final int page) {
        // Requests pages of 10 items. The stream is bound to DESTROY, so its callbacks stop once
        // the fragment is destroyed.
        addDisposable(HttpLoader.getInstance().getUserPublishHouseList(houseType, page, 10)
                .compose(this.<HouseListBean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HouseListBean>() {
                    @Override public void accept(HouseListBean bean) throws Exception {
                        List<HouseBean> houseBean = bean.data;

                        // A non-empty page 1 replaces the list, as a refresh does; later pages are
                        // appended. Example: the first load of page 1 gets 10 items and curPage
                        // becomes 2; load-more then asks for page 2, gets 4 items, and curPage
                        // becomes 3.
                        if (houseBean != null && houseBean.size() != 0) {
                            if (page == 1) adapter.setList(bean.data);
                            else adapter.addList(bean.data);

                            curPage++;
                        } else {
                            // For an empty result past page 1, a toast says there is no more data
                            // and the list is kept. For page 1 the list is replaced, so a refresh
                            // that finds nothing clears the rows.
                            if (page > 1) {
                                UIHelper.showToast("没有更多数据了");
                            } else {
                                adapter.setList(bean.data);
                            }
                        }

                        // Both finish calls run whatever the result, so the indicator stops for
                        // whichever gesture started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        // The error path also stops both indicators and leaves curPage unchanged,
                        // so a retry asks for the same page.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        LogUtils.d("anlddev",throwable.toString());
                    }
                }));

    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_published_house_list;
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param houseType type
     * @return A new instance of fragment PublishedHouseListFragment.
     */
    public static PublishedHouseListFragment newInstance(int houseType) {
        PublishedHouseListFragment fragment = new PublishedHouseListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_HOUSE_TYPE, houseType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void initViews() {
        loadingDialog = new LoadingDialog(getContext());

        // This fragment is the listener for both refresh and load-more, and both end in
        // getUserPublishHouseList.
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PublishedHouseRecyclerAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setSlideFunctionListener(this);

        // The first load uses curPage, which is still 1 here, together with the houseType read in
        // onCreate.
        getUserPublishHouseList(houseType, curPage);
    }

    public static final String ARG_HOUSE_TYPE = "house_type";
    /**
     * Stays 1 when no arguments are set.
     */
    private int houseType = 1;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            houseType = getArguments().getInt(ARG_HOUSE_TYPE);
        }
    }

    @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to 1 makes the success callback replace the list instead of appending to it.
        curPage = 1;
        getUserPublishHouseList(houseType, curPage);
    }

    @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getUserPublishHouseList(houseType, curPage);
    }

    /**
     * position is used only to capture the HouseBean now. The later removal uses that object
     * through List.remove(Object), so it removes the same house even if row positions change while
     * the request runs.
     */
    @Override public void onDeleteItem(int position) {
        loadingDialog.show();
        final HouseBean house = adapter.getItem(position);
        addDisposable(HttpLoader.getInstance().deleteUserPublishHouse(house.id)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override public void accept(HttpResponse httpResponse) throws Exception {
                        loadingDialog.dismiss();
                        // Only code 200 counts as success; any other code shows the server's
                        // message and leaves the list unchanged.
                        if (httpResponse.getCode() == 200) {
                            UIHelper.showToast("删除成功");
                            // The open slide menu is closed, the house is removed from the
                            // adapter's own list, and then the whole list is redrawn.
                            recyclerView.closeMenu();
                            adapter.getList().remove(house);
                            adapter.notifyDataSetChanged();
                        } else {
                            UIHelper.showToast(httpResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        UIHelper.showToast("删除失败");
                    }
                }));
    }

    @Override public void onUpdateItem(int position) {
        loadingDialog.show();
        final HouseBean house = adapter.getItem(position);
        // Flips the state: 0 becomes 1 and any other value becomes 0. For example, a house with
        // state 2 gets targetState 0. The value is final so the callbacks can read it.
        final int targetState;
        if (house.state == 0) {
        	targetState = 1;
        } else {
        	targetState = 0;
        }
        addDisposable(
                HttpLoader.getInstance().updateUserPublishHouseState(house.id, targetState)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY))
                        .subscribe(new Consumer<HttpResponse>() {
                            @Override public void accept(HttpResponse httpResponse) throws Exception {
                                loadingDialog.dismiss();
                                // On 200 the local bean takes targetState, so the next tap flips
                                // it back without a reload. The success message depends on
                                // targetState. Errors leave house.state unchanged.
                                if (httpResponse.getCode() == 200) {
                                    if (targetState == 1) {
                                        UIHelper.showToast("撤回成功");
                                    } else {
                                        UIHelper.showToast("发布成功");
                                    }
                                    house.state = targetState;
                                    recyclerView.closeMenu();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    UIHelper.showToast(httpResponse.getMessage());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override public void accept(Throwable throwable) throws Exception {
                                loadingDialog.dismiss();
                                // The failure message is also chosen by targetState, so it matches
                                // the success message for the same action.
                                if (targetState == 1) {
                                    UIHelper.showToast("撤回失败");
                                } else {
                                    UIHelper.showToast("发布失败");
                                }
                            }
                        }));
    }
}
