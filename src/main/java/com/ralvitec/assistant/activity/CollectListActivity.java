/*
 * Favourites screen showing a pager of three CollectListFragment pages, each built from a category
 * key. A SlideTabView above the pager shows one title per page and is joined to it by initTab. In
 * initData2 the adapter is set on the pager before initTab is called with the titles and that
 * pager. The back button is the only click target and closes the screen.
 */
package com.ralvitec.assistant.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.SlideFragmentPagerAdapter;
import com.ralvitec.assistant.fragment.CollectListFragment;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.SlideTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏: three tabs of collected shops, houses and housekeeping services.
 */
public class CollectListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Gets extra top margin from addTopMargin, applied right after the status-bar text colour is
     * set.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_list;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);

        // The fragment types must match the tab titles position for position.
        List<Fragment> listFragment = new ArrayList<>();
        // Each page gets a string key passed to CollectListFragment.newInstance; the pages sit at
        // index 0, 1 and 2 in this order.
        listFragment.add(CollectListFragment.newInstance("shops"));
        listFragment.add(CollectListFragment.newInstance("house"));
        listFragment.add(CollectListFragment.newInstance("housekeeping"));
        // SlideFragmentPagerAdapter receives the child fragment manager and the list built above,
        // so the page count is the list size, here three.
        viewPager.setAdapter(new SlideFragmentPagerAdapter<>(getSupportFragmentManager(), listFragment));
        List<String> listString = new ArrayList<>();
        listString.add("商家");
        listString.add("房产");
        listString.add("家政");
        // Colours are passed as resource ids, all white for text and line, with a colour resource
        // for the background. All are set before initTab is called.
        slideTab.setCurrColor(R.color.white);
        slideTab.setNoCurrColor(R.color.white);
        slideTab.setOffLineColor(R.color.white);
        slideTab.setBackground(R.color.color_44a7ff);
        // The title list and the pager are handed over together; with three titles and three
        // fragments the counts agree.
        slideTab.initTab(listString, viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
