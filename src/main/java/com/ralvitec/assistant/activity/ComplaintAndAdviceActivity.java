/*
 * Complaint screen with a pager of two pages: a SubmitComplaintFragment and a
 * ComplaintRecordFragment. Both are built from the property id taken from the intent, and only the
 * submit page also gets the company name. A SlideTabView titles the two pages and is tied to the
 * pager by initTab after the adapter is set. The back button is the only click target and closes
 * the screen.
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
import com.ralvitec.assistant.fragment.ComplaintRecordFragment;
import com.ralvitec.assistant.fragment.SubmitComplaintFragment;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.ralvitec.assistant.view.SlideTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议: a tab to submit a complaint and a tab with the complaint records of the property
 * named by the "property_id" and "company_name" extras.
 */
public class ComplaintAndAdviceActivity extends BaseActivity implements View.OnClickListener {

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
        return R.layout.activity_complaint_and_advice;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);

        // A missing property_id extra yields 0 and a missing company_name yields null; both go to
        // the fragments without a check here.
        int propertyId = getIntent().getIntExtra("property_id", 0);
        String companyName = getIntent().getStringExtra("company_name");
        List<Fragment> listFragment = new ArrayList<>();
        // Page 0 is the submit form and gets both values; page 1 is the record list and gets only
        // the id.
        listFragment.add(SubmitComplaintFragment.newInstance(propertyId, companyName));
        listFragment.add(ComplaintRecordFragment.newInstance(propertyId));
        // The adapter is set before initTab so both the pager and the tab view use the same
        // two-page list.
        viewPager.setAdapter(new SlideFragmentPagerAdapter<>(getSupportFragmentManager(), listFragment));
        List<String> listString = new ArrayList<>();
        // Titles follow the fragment order: 我要投诉 for the submit page, 投诉记录 for the records.
        listString.add("我要投诉");
        listString.add("投诉记录");
        // Colour arguments are resource ids; text and line colours are all white and the
        // background is a separate colour resource.
        slideTab.setCurrColor(R.color.white);
        slideTab.setNoCurrColor(R.color.white);
        slideTab.setOffLineColor(R.color.white);
        slideTab.setBackground(R.color.color_44a7ff);
        slideTab.initTab(listString, viewPager);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; other ids do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
