/*
 * Shows system messages stored locally in ObjectBox in a list, with an empty-state label when
 * there are none. On setup it fills the adapter from the MessageDb box and posts event 7002. Event
 * 7001 reloads the list from the box. A new intent repeats the whole setup. getMessageListFromNet
 * fetches messages over HTTP behind a loading dialog and stores them as JSON under the
 * "message_list" cache key; it does not refill the adapter.
 */
package com.ralvitec.assistant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.adapter.SystemMessageListAdapter;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.MessageBean;
import com.ralvitec.assistant.bean.db.MessageDb;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.CacheManager;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.objectbox.Box;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    SystemMessageListAdapter messageAdapter;
    LoadingDialog loadingDialog;
    /**
     * Set on every getMessageList call, taken from the application's BoxStore.
     */
    private Box<MessageDb> messageDbBox;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_message;
    }

    /**
     * Replaces the adapter contents with every row in the box, with no filter or sort, then shows
     * the empty label only when the adapter has no items.
     */
    private void getMessageList() {
        messageDbBox = DyApplication.getBoxStore().boxFor(MessageDb.class);
        List<MessageDb> messageDbList = messageDbBox.query().build().find();
        messageAdapter.setMessageBeans(messageDbList);
        if(messageAdapter.getCount() == 0) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void getMessageListFromNet() {
        // The dialog is dismissed on both the success and the error path, so it cannot stay on
        // screen after a finished request.
        loadingDialog.show();
        // The request is disposed when the activity is destroyed, so the callbacks never touch
        // views of a destroyed screen.
        addDisposable(HttpLoader.getInstance().getMessageList()
                .compose(this.<List<MessageBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<MessageBean>>() {
                    @Override
                    public void accept(List<MessageBean> list) throws Exception {
                        // The label is only switched on here, from the adapter's current count;
                        // the fetched list only goes to the cache.
                        if(messageAdapter.getCount() == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                        CacheManager.getInstance().saveCache("message_list", JSON.toJSONString(list));
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loadingDialog.dismiss();
                        if(messageAdapter.getCount() == 0) {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                })
        );
    }

    @Override
    protected void initData2() {
        // The setup order matters: the loading dialog and the adapter must exist before
        // getMessageList and the network fetch use them.
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        messageAdapter = new SystemMessageListAdapter();
        lvMessage.setAdapter(messageAdapter);
        getMessageList();
        // Event 7002 is posted after the list is loaded.
        EventBus.getDefault().post(new MessageEvent(7002));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // Only event 7001 is handled; every other event code is ignored here.
        if(event.what == 7001) {
            getMessageList();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calling initData2 again builds a new dialog and adapter, reloads the box and posts event
        // 7002 again.
        initData2();
    }
}
