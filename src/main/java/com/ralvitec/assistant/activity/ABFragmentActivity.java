package com.ralvitec.assistant.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * Hosts one fragment under a title bar: the fragment class is named by the "fragment_tag" extra
 * and gets the "fragment_args" bundle, the title comes from "title_name".
 */
public class ABFragmentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ab_fragment;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);
        // A missing "title_name" extra gives a null title, which the TextView shows as empty.
        tvTitle.setText(getIntent().getStringExtra("title_name"));

        // After a recreation the fragment manager has already restored the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // "fragment_tag" must be a fully qualified Fragment class name with a public
            // no-argument constructor, or instantiate throws. The args bundle may be absent.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment_tag"),
                    getIntent().getBundleExtra("fragment_args"));
            // replace rather than add, so the container only ever holds this one fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
        }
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
