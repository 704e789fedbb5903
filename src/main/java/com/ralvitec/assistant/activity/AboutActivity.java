/*
 * Shows the app's version name under a title bar and opens two web pages in the app. Tapping the
 * privacy-policy or service-agreement label passes a localized title and a URL, built from the
 * HTTP client's base API address, to UIHelper.gotoWebViewActivity. The back icon closes the
 * screen, and all three taps go through the one onClick switch.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 关于: the version name and links to the privacy policy and the service agreement pages.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_privacy_policy)
    TextView tvPrivacyPolicy;
    @BindView(R.id.tv_service_protocol)
    TextView tvServiceProtocol;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // The label is the fixed prefix 版本号： followed directly by the version name the application
        // object reports.
        tvVersion.setText("版本号：" + DyApplication.getInstance().getVersionName());
        ivBack.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        tvServiceProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_privacy_policy:
                // The URL is plain string concatenation of the base address and a relative path,
                // so no separator is added between them and the base must already end where the
                // path can follow.
                UIHelper.gotoWebViewActivity(this, getString(R.string.activity_about_label_privacy_policy),
                        RetrofitServiceManager.getBaseApi() + "static/yinsizhengce");
                break;
            case R.id.tv_service_protocol:
                UIHelper.gotoWebViewActivity(this, getString(R.string.activity_about_label_service_protocol),
                        RetrofitServiceManager.getBaseApi() + "static/fuwuxieyi");
                break;
        }
    }
}
