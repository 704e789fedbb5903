/*
 * Presents the user's published house listings as two pages, built with fragment types 1 and 2 and
 * labelled 出租 and 出售. initData2 builds the fragments, gives them to the pager adapter and links
 * the tab strip. It then disables scrolling on the custom pager; the back arrow closes the screen.
 */
package com.ralvitec.assistant.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.SlideFragmentPagerAdapter;
import com.ralvitec.assistant.fragment.PublishedHouseListFragment;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.CustomViewPager;
import com.ralvitec.assistant.view.SlideTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的房源发布列表
 */

public class MyPublishHouseListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    private List<Fragment> listFragment;
    private List<String> listString;
    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publish_house_list;
    }

    @Override
    protected void initData2() {
        // Passes true here, while the order and property screens pass false.
        StatusBarUtils.setStatusBarTextColor(getWindow(), true);
        initTitleBar(rlTitleBar);
        listFragment = new ArrayList<>();
        // Argument 1 pairs with the first label, 出租, and 2 with 出售, by position.
        listFragment.add(PublishedHouseListFragment.newInstance(1));
        listFragment.add(PublishedHouseListFragment.newInstance(2));
        slideFragmentPagerAdapter = new SlideFragmentPagerAdapter<>(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(slideFragmentPagerAdapter);
        listString = new ArrayList<>();
        listString.add("出租");
        listString.add("出售");
        slideTab.initTab(listString, viewPager);
        // Called after initTab, once the tab strip is already linked to the pager.
        viewPager.setScrollable(false);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
