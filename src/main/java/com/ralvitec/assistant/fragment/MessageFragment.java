/*
 * Message screen that supplies fragment_message as its layout and, on init, passes the bound title
 * bar to setStatusBarTopMargin, as JiangTangFragment does.
 */
package com.ralvitec.assistant.fragment;

import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.fragment.base.BaseFragment;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initViews() {
        setStatusBarTopMargin(rlTitleBar);

    }
}
