/*
 * Shows a property's payment records as two swipeable pages. initData2 reads property_id from the
 * Intent and builds one PropertyPayListFragment per page, with indices 0 and 1. It hands them to a
 * SlideFragmentPagerAdapter on the ViewPager, and SlideTabView links its tab titles to that pager.
 * The back button finishes the activity.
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
import com.ralvitec.assistant.fragment.PropertyPayListFragment;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.SlideTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 缴费列表页面
 */
public class PropertyPayListActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.slide_tab)
    SlideTabView slideTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private SlideFragmentPagerAdapter<Fragment> slideFragmentPagerAdapter; // viewPager的适配器
    private List<String> listString;
    private List<Fragment> listFragment; // viewPager的数据
    /**
     * Read from the Intent once in initData2 and passed to both fragments.
     */
    private int propertyId;

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);

        //物业id
        Intent intent = getIntent();
        // Without the extra the id is 0, and that 0 is still passed on.
        propertyId = intent.getIntExtra("property_id", 0);

        ivBack.setOnClickListener(this);
        listFragment = new ArrayList<>();
        // The second argument is the page index. listString below must keep the same order, since
        // tab i and fragment i are paired by position.
        listFragment.add(PropertyPayListFragment.newInstance(propertyId,0));
        listFragment.add(PropertyPayListFragment.newInstance(propertyId,1));

        slideFragmentPagerAdapter = new SlideFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), listFragment);
        viewPager.setAdapter(slideFragmentPagerAdapter);
        listString = new ArrayList<>();
        listString.add(getString(R.string.activity_property_pay_list_no_pay));
        listString.add(getString(R.string.activity_property_pay_list_already_pay));

        // Runs after viewPager.setAdapter, so the tabs attach to a pager that already has its
        // pages.
        slideTab.initTab(listString, viewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_pay_list;
    }


    @Override
    public void onClick(View v) {
        // Quick repeat taps reported by isFastClick are dropped before the switch.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }

    }
}
