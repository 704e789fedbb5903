/*
 * Two-tab repair screen. initData2 reads property_id (0 when absent) and company_name from the
 * intent. It builds the submit fragment with both values and the record fragment with the id
 * alone, then hands them to a ViewPager through SlideFragmentPagerAdapter. SlideTabView is then
 * set up with two titles in the same order, so tab i matches page i.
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
import com.ralvitec.assistant.fragment.RepairsRecordFragment;
import com.ralvitec.assistant.fragment.SubmitRepairsFragment;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.SlideTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速报修: two tabs, submitting a repair and the repair records of the property.
 */
public class SpeedyRepairsActivity extends BaseActivity implements View.OnClickListener {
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
        return R.layout.activity_speedy_repairs;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);

        int propertyId = getIntent().getIntExtra("property_id", 0);
        String companyName = getIntent().getStringExtra("company_name");

        // Order matters: index 0 is the submit page and index 1 the records, matching the titles
        // list below.
        List<Fragment> listFragment = new ArrayList<>();
        listFragment.add(SubmitRepairsFragment.newInstance(propertyId, companyName));
        listFragment.add(RepairsRecordFragment.newInstance(propertyId));
        viewPager.setAdapter(new SlideFragmentPagerAdapter<Fragment>(getSupportFragmentManager(), listFragment));

        List<String> listString = new ArrayList<>();
        listString.add("我要报修");
        listString.add("报修记录");
        // Called after the adapter is set, so the tab view is given a pager that already has its
        // two pages.
        slideTab.initTab(listString, viewPager);
    }

    @Override
    public void onClick(View v) {
        // Repeat taps within the fast-click window are dropped.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
