/*
 * Menu screen with four choices and a back button, where each tap opens another screen through
 * UIHelper. The house choices pass a publish type, and the other choices pass no data. All five
 * views share one click listener, which drops fast repeated taps before it dispatches on the view
 * id.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

/**
 * 我要发布: picks what to publish (house to rent or sell, a 识花 post) or opens my published list.
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_publish_rent)
    TextView tvPublishRent;
    @BindView(R.id.tv_publish_sell)
    TextView tvPublishSell;
    @BindView(R.id.tv_publish_shihua)
    TextView tvPublishShiHua;
    @BindView(R.id.tv_my_publish)
    TextView tvMyPublish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // Every clickable view is registered here, so a view added to the layout needs both a
        // listener line and a case below.
        ivBack.setOnClickListener(this);
        tvPublishRent.setOnClickListener(this);
        tvPublishSell.setOnClickListener(this);
        tvPublishShiHua.setOnClickListener(this);
        tvMyPublish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When isFastClick returns true the tap is dropped, the back button included.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_publish_rent:
                // Rent and sell open the same publish screen and differ only in the type argument,
                // 1 here and 2 for the sale case.
                UIHelper.gotoPublishHouseActivity(this, 1);//出租
                break;
            case R.id.tv_publish_sell:
                UIHelper.gotoPublishHouseActivity(this, 2);//出售
                break;
            case R.id.tv_publish_shihua:
                // Opens the post screen with no type argument.
                UIHelper.gotoPostShiHuaActivity(this);
                break;
            case R.id.tv_my_publish:
                // Opens the list of the user's own published houses.
                UIHelper.gotoMyPublishHouseListActivity(this);
                break;
        }
    }
}
