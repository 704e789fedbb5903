/*
 * Shows a repair record's type and details, both taken as strings from the launching intent, on a
 * screen whose only action is going back.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 返修详情
 */

public class RepairsDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // Reads the "type" and "details" extras; getStringExtra gives null for a missing one.
        tvInfo.setText(getIntent().getStringExtra("type"));
        tvContent.setText(getIntent().getStringExtra("details"));
        ivBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repairs_details;
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, so finishing is the only action
        // it handles.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
