/*
 * Shows a list of message categories with red-dot markers, a back button, and rows that open the
 * system and order message screens through UIHelper. All of the setup happens in initData2.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_user_message)
    RelativeLayout rlUserMessage;
    @BindView(R.id.rl_system_message)
    RelativeLayout rlSystemMessage;
    @BindView(R.id.rl_property_message)
    RelativeLayout rlPropertyMessage;
    @BindView(R.id.rl_order_message)
    RelativeLayout rlOrderMessage;
    /*
      小红点
    */
    @BindView(R.id.order_remind)
    View orderRemind;
    @BindView(R.id.property_remind)
    View propertyRemind;
  @BindView(R.id.system_remind)
    View systemRemind;
  @BindView(R.id.user_remind)
    View userRemind;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initData2() {
        // Passes false for the status-bar text color and pushes the title bar down with
        // addTopMargin, as the other screens here do.
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);
        rlSystemMessage.setOnClickListener(this);
        rlPropertyMessage.setOnClickListener(this);
        rlOrderMessage.setOnClickListener(this);
        rlUserMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back finishes the screen; the system and order rows each open their own screen, and any
        // other click id falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_system_message:        //跳转到系统消息
                UIHelper.gotoSystemMessageActivity(this);
                break;

            case R.id.rl_order_message:         //跳转到订单消息
                UIHelper.gotoOrderMessageActivity(this);
                break;


            default:
                break;
        }
    }
}
