/*
 * Builds the topic screen: four child fragments sit in a ViewPager, and a SlideTabView shows one
 * label per page, is styled and is then tied to the pager. Pages and labels are paired by list
 * position, so both lists must keep the same order and length.
 */
package com.ralvitec.assistant.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.SlideFragmentPagerAdapter;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.topicchild.FollowFragment;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.ralvitec.assistant.view.SlideTabView;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.root)
    RelativeLayout root;
    LoadingDialog loadingDialog;

    private CommonPopupWindow popupWindow;
    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter;
    private List<String> listString;
    private List<Fragment> listFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    protected void initViews() {
        setStatusBarTopMargin(rlTitleBar);
        // Page order is one FollowFragment followed by three CommunistFragment pages, each built
        // with two numeric arguments; page i is labelled by listString entry i.
        listFragment = new ArrayList<>();
        listFragment.add(FollowFragment.newInstance(16,31));
        listFragment.add(CommunistFragment.newInstance(16,38));
        listFragment.add(CommunistFragment.newInstance(9,32));
        listFragment.add(CommunistFragment.newInstance(11,33));

        // getChildFragmentManager nests the page fragments inside this fragment's lifecycle.
        slideFragmentPagerAdapter = new SlideFragmentPagerAdapter<>(getChildFragmentManager(), listFragment);
        viewPager.setAdapter(slideFragmentPagerAdapter);

        listString = new ArrayList<>();
        listString.add("关注");
        listString.add("热门");
        listString.add("最新");
        listString.add("主题");
        slideTab.setCurrColor(R.color.color_333333);
        slideTab.setNoCurrColor(R.color.color_666666);
        slideTab.setOffLineColor(R.color.color_333333);
        slideTab.setBackground(R.color.white);
        slideTab.setTxtSizeNormal(16);
        slideTab.setTxtSizeSelected(16);
        slideTab.setBold(false);
        // initTab receives the labels and the pager after the adapter has been set on it.
        slideTab.initTab(listString, viewPager);
    }

}
