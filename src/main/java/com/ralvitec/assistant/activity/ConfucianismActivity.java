/*
 * Shows a tabbed screen of six ConfucianismFragment pages under a title bar with a back button.
 * initData2 builds the fragment list and the title list in matching order and hands the titles,
 * with the ViewPager, to SlideTabView, so the tab at index i names the page at index i. Adding or
 * reordering a page needs the same change in both lists.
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
import com.ralvitec.assistant.fragment.ConfucianismFragment;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.SlideTabView;

import java.util.ArrayList;
import java.util.List;

public class ConfucianismActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> listFragment;
    private List<String> listString;
    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confucianism;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);
        listFragment = new ArrayList<>();
        // Page arguments run 3 to 7 and then 2; the last one pairs with the sixth title, 其他.
        listFragment.add(ConfucianismFragment.newInstance(3));
        listFragment.add(ConfucianismFragment.newInstance(4));
        listFragment.add(ConfucianismFragment.newInstance(5));
        listFragment.add(ConfucianismFragment.newInstance(6));
        listFragment.add(ConfucianismFragment.newInstance(7));
        listFragment.add(ConfucianismFragment.newInstance(2));
        slideFragmentPagerAdapter = new SlideFragmentPagerAdapter<>(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(slideFragmentPagerAdapter);

        listString = new ArrayList<>();
        listString.add("儒学要闻");
        listString.add("儒学经典");
        listString.add("学者解读");
        listString.add("特邀名家");
        listString.add("互动论坛");
        listString.add("其他");
        // Every tab colour is white on the blue background, and all are set before initTab is
        // called.
        slideTab.setCurrColor(R.color.white);
        slideTab.setNoCurrColor(R.color.white);
        slideTab.setOffLineColor(R.color.white);
        slideTab.setBackground(R.color.color_44a7ff);
        slideTab.initTab(listString, viewPager);
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped; only the back button is handled, by closing the screen.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }
}
