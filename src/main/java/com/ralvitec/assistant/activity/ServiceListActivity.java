/*
 * Thin host screen. It reads an int view type from the intent extra "index", defaulting to
 * ServiceChildFragment.VIEW_TYPE_GOODS, and places a ServiceChildFragment built from that value
 * into fl_container; the back button closes the activity.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.fragment.ServiceChildFragment;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 服务列表: hosts the shop list of ServiceChildFragment for the "index" extra (its view type,
 * e.g. ServiceChildFragment.VIEW_TYPE_GOODS).
 */
public class ServiceListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);

        // The fragment factory takes a string, so the int is converted with String.valueOf below;
        // for example, an index of 2 is passed as "2".
        int index = getIntent().getIntExtra("index", ServiceChildFragment.VIEW_TYPE_GOODS);
        // Added only once; a recreated activity gets its fragment back from the manager.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, ServiceChildFragment.newInstance(String.valueOf(index)))
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so other ids are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
