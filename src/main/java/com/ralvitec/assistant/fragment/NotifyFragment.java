/*
 * Fragment that inflates fragment_notify and adds no behaviour beyond its base class: view setup
 * and click handling are both empty.
 */
package com.ralvitec.assistant.fragment;

import android.view.View;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;

public class NotifyFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Every event is passed to BaseFragment's own handling first.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        int what = event.what;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notify;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onClick(View view) {
    }
}
