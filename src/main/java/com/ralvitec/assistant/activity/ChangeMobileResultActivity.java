/*
 * Result screen that runs initData2 to style the status bar and title bar and to show the phone of
 * the user held by UserManager. It also wires the back and done buttons, both of which simply
 * close the screen.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 修改手机号码成功: shows the held user's new number; both buttons go back.
 */
public class ChangeMobileResultActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile_result;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // When no user is held the label keeps whatever text the layout gave it. getUserBean() is
        // called again for the phone rather than kept in a local.
        if (UserManager.getInstance().getUserBean() != null) {
            // Prepends a fixed label to the phone as returned; the number is not reformatted.
            tvMobile.setText("新手机号：" + UserManager.getInstance().getUserBean().getPhone());
        }
        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back and done ids fall through to the same finish(), and any other view id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.tv_complete:
                finish();
                break;
        }
    }
}
