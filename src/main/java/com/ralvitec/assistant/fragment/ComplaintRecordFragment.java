/*
 * Lists the complaint records of one property in a ListView. The property id arrives through the
 * arguments. initViews requests the whole list once and gives it to the adapter. A MessageEvent
 * whose what is 4003 fetches the list again. There is no paging, and each successful response
 * replaces the shown rows.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.ComplaintRecordAdapter;
import com.ralvitec.assistant.bean.PropertyComplain;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 投诉记录
 */
public class ComplaintRecordFragment extends BaseFragment {

    @BindView(R.id.list_view)
    ListView listView;

    private ComplaintRecordAdapter adapter;

    /**
     * Read from the arguments in onCreate; it stays 0 if there are none.
     */
    private int propertyId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_complaint_record;
    }

    /**
     * The id is stored under "property_id", the same key onCreate reads.
     */
    public static ComplaintRecordFragment newInstance(int propertyId) {
        ComplaintRecordFragment fragment = new ComplaintRecordFragment();
        Bundle args = new Bundle();
        args.putInt("property_id", propertyId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each success replaces the adapter's rows with the list received. A failure only shows a
     * toast and leaves the rows already shown.
     */
    private void propertyComplain(int propertyId) {
        addDisposable(HttpLoader.getInstance().propertyComplain(propertyId)
                .compose(this.<List<PropertyComplain>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<PropertyComplain>>() {
                    @Override
                    public void accept(List<PropertyComplain> propertyComplainList) throws Exception {
                        adapter.setList(propertyComplainList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    protected void initViews() {
        adapter = new ComplaintRecordAdapter();
        listView.setAdapter(adapter);
        propertyComplain(propertyId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            propertyId = getArguments().getInt("property_id");
        }
    }

    /**
     * Events with any other what value are ignored.
     */
    @Override
    public void onMessageEvent(MessageEvent e) {
        //更新投诉记录
        if(e.what == 4003){
            propertyComplain(propertyId);
        }
    }
}
