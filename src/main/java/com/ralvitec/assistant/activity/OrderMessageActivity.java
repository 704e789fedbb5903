/*
 * Loads the message list from the server once when the screen starts and shows each message as a
 * two-line row, title over content. initData2 sets up the status bar, the title bar margin, the
 * loading dialog and the back button, then calls getMessageList. That method shows the dialog and
 * subscribes to a request tied to the activity's destroy event, and both callbacks dismiss the
 * dialog again. The empty-state text is shown when the list is empty or the request fails, and
 * hidden otherwise.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.MessageBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单动态: the server's messages in a simple two-line list.
 */
public class OrderMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Gets a top margin in initData2 through addTopMargin.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.lv_message)
    ListView lvMessage;
    /**
     * Shown for an empty result or a failed request, and hidden when rows exist.
     */
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Created in initData2 before getMessageList runs, because that method shows it at once.
     */
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_message;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        getMessageList();
    }

    /**
     * Each call builds a new adapter from the whole result, so a repeated call replaces the rows
     * instead of appending to them.
     */
    private void getMessageList() {
        loadingDialog.show();
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so neither
        // callback touches the views of a finished screen.
        addDisposable(HttpLoader.getInstance().getMessageList()
                .compose(this.<List<MessageBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<MessageBean>>() {
                    @Override
                    public void accept(List<MessageBean> list) throws Exception {
                        loadingDialog.dismiss();
                        // The keys "title" and "content" must match the from-array given to
                        // SimpleAdapter below, which maps them to text1 and text2 of the platform
                        // two-line layout.
                        List<Map<String, String>> rows = new ArrayList<>();
                        for (MessageBean bean : list) {
                            Map<String, String> row = new HashMap<>();
                            row.put("title", bean.title);
                            row.put("content", bean.content);
                            rows.add(row);
                        }
                        lvMessage.setAdapter(new SimpleAdapter(OrderMessageActivity.this, rows,
                                android.R.layout.simple_list_item_2, new String[]{"title", "content"},
                                new int[]{android.R.id.text1, android.R.id.text2}));
                        // Example: a result of 0 messages leaves rows empty and shows tvEmpty,
                        // while 3 messages give three rows and hide it.
                        tvEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The list keeps whatever adapter it had, which is none on the first load,
                        // and the empty text is shown over it.
                        loadingDialog.dismiss();
                        UIHelper.showToast("请求失败");
                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener, so any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
