/*
 * Shows the user's orders in five swipeable pages, each a list fragment built with a numeric
 * status code, under a tab strip whose labels line up with the pages by index. initData2 builds
 * both lists, hands the fragments to a pager adapter, then ties the tab strip to the pager; the
 * back arrow closes the screen. A new intent delivered to this activity reruns the whole setup.
 */
package com.ralvitec.assistant.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.SlideFragmentPagerAdapter;
import com.ralvitec.assistant.fragment.MyOrderListFragment;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.SlideTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */

public class MyOrderListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Page order here must match the label order in listString, because the tab strip pairs them
     * by position.
     */
    private List<Fragment> listFragment;
    private List<String> listString;
    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_order_list;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        initTitleBar(rlTitleBar);
        ivBack.setOnClickListener(this);
        listFragment = new ArrayList<>();
        // Codes pair with the labels below by position: -1 with 全部, 0 with 待支付, 2 with 待配送, 3 with
        // 配送中 and 10 with 待评价.
        listFragment.add(MyOrderListFragment.newInstance(-1));
        listFragment.add(MyOrderListFragment.newInstance(0));
        listFragment.add(MyOrderListFragment.newInstance(2));
        listFragment.add(MyOrderListFragment.newInstance(3));
        listFragment.add(MyOrderListFragment.newInstance(10));
        slideFragmentPagerAdapter = new SlideFragmentPagerAdapter<>(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(slideFragmentPagerAdapter);
        listString = new ArrayList<>();
        listString.add("全部");
        listString.add("待支付");
        listString.add("待配送");
        listString.add("配送中");
        listString.add("待评价");
        // Current and non-current colors are both white, so color alone does not mark the selected
        // tab.
        slideTab.setCurrColor(R.color.white);
        slideTab.setNoCurrColor(R.color.white);
        slideTab.setOffLineColor(R.color.white);
        slideTab.setBackground(R.color.color_44a7ff);
        // Runs last, after the pager has its adapter and the label list is complete.
        slideTab.initTab(listString, viewPager);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reruns setup in full: new fragment instances and a new adapter replace the old ones, and
        // the back listener is registered again.
        initData2();
    }
}
