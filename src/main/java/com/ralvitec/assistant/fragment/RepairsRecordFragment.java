/*
 * Shows one property's repair records, split into four tabs by service_status, with an undo action
 * on each row. onCreate reads the property id. initViews selects the first tab, loads the records,
 * and wires the tab clicks and the adapter's undo callback. propertyRepair fills the four list
 * fields from one response and gives the adapter the list of the selected tab. onClick only
 * switches which of these lists the adapter shows, with no new request. Undo calls
 * propertyRepairCancel, and MessageEvent codes 4004 and 4005 reload everything.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.RepairsRecordAdapter;
import com.ralvitec.assistant.bean.PropertyRepair;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.LogUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RepairsRecordFragment extends BaseFragment implements View.OnClickListener {

    private int propertyId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repairs_record;
    }

    /**
     * 维修记录列表
     */
    private void propertyRepair(int propertyId) {
        // The stream is bound to DESTROY, so its callbacks stop once the fragment is destroyed.
        addDisposable(HttpLoader.getInstance().propertyRepair(propertyId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<PropertyRepair>>() {
                    @Override
                    public void accept(List<PropertyRepair> list) throws Exception {
                        // allList takes the whole response, including records whose status is not
                        // 1, 2 or 3. The other three lists are cleared and refilled so that a
                        // reload keeps no old entries.
                        allList = list;
                        waitDoList.clear();
                        doingList.clear();
                        waitAppraiseList.clear();

                        // Status 1 goes to waitDoList, 2 to doingList and 3 to waitAppraiseList;
                        // any other status appears only under the all tab. Example: statuses [1,
                        // 3, 4] put one record in waitDoList, one in waitAppraiseList, and all
                        // three in allList.
                        for(PropertyRepair repair:list){
                            if (repair.service_status == 1) {
                                waitDoList.add(repair);
                            }else if (repair.service_status == 2) {
                                doingList.add(repair);
                            }else if (repair.service_status == 3) {
                                waitAppraiseList.add(repair);
                            }
                        }

                        // The adapter gets the list of the selected tab, so a reload keeps the
                        // user on the same tab. onClick keeps exactly one tab selected after any
                        // tab has been tapped.
                        if(tvTabWaitToDo.isSelected()){
                            adapter.setList(waitDoList);
                        }else if(tvTabDoing.isSelected()){
                            adapter.setList(doingList);
                        }else if(tvTabWaitToAppraise.isSelected()){
                            adapter.setList(waitAppraiseList);
                        }else if(tvTabAll.isSelected()){
                            adapter.setList(allList);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the lists and the adapter keep what they had.
                        UIHelper.showToast("请求失败");
                        LogUtils.d("anlddev",throwable.toString());
                    }
                }));
    }

    /**
     * 撤销报修
     */
    private void propertyRepairCancel(int repairId,final int position) {
        // position is the row index at tap time, and the callback uses it again to find the item.
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().propertyRepairCancel(repairId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse httpResponse) throws Exception {
                        // Only code 800006 counts as success. The item's status is set to 4 in
                        // place and the rows are redrawn. The item stays in its current list until
                        // the next propertyRepair call rebuilds the lists.
                        if (httpResponse.getCode() == 800006) {
                            UIHelper.showToast("撤销成功");
                            adapter.getItem(position).service_status = 4;
                            adapter.notifyDataSetChanged();
                        } else {
                            UIHelper.showToast("撤销失败");
                        }
                        // The dialog is dismissed after either branch, and the error callback
                        // dismisses it too.
                        loadingDialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    @BindView(R.id.list_view) ListView listView;
    @BindView(R.id.tv_tab_wait_to_do)   TextView tvTabWaitToDo;
    @BindView(R.id.tv_tab_doing)        TextView tvTabDoing;
    @BindView(R.id.tv_tab_wait_to_appraise)   TextView tvTabWaitToAppraise;
    @BindView(R.id.tv_tab_all)          TextView tvTabAll;

    private RepairsRecordAdapter adapter;

    /**
     * Created in initViews and shown while a cancel request runs.
     */
    LoadingDialog loadingDialog;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment RepairsRecordFragment.
     */
    public static RepairsRecordFragment newInstance(int propertyId) {
        RepairsRecordFragment fragment = new RepairsRecordFragment();
        Bundle args = new Bundle();
        args.putInt("property_id", propertyId);
        fragment.setArguments(args);
        return fragment;
    }

    public RepairsRecordFragment() {
    }

    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(getContext());
        adapter = new RepairsRecordAdapter(getContext());
        listView.setAdapter(adapter);
        // The first tab starts selected so that the first load's success callback finds a selected
        // tab. With no tab selected, the adapter would receive no list.
        tvTabWaitToDo.setSelected(true);
        propertyRepair(propertyId);

        tvTabWaitToDo.setOnClickListener(this);
        tvTabDoing.setOnClickListener(this);
        tvTabWaitToAppraise.setOnClickListener(this);
        tvTabAll.setOnClickListener(this);
        // Undo passes the record's id and its position to the cancel request.
        adapter.setListener(new RepairsRecordAdapter.UndoListener() {
            @Override public void undo(int position) {
                propertyRepairCancel(adapter.getItem(position).id,position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_wait_to_do:
                // Each branch does nothing when its tab is already selected. Otherwise it selects
                // only that tab and shows its list from memory, with no network call.
                if (!tvTabWaitToDo.isSelected()) {
                    tvTabWaitToDo.setSelected(true);
                    tvTabDoing.setSelected(false);
                    tvTabWaitToAppraise.setSelected(false);
                    tvTabAll.setSelected(false);
                    adapter.setList(waitDoList);
                }
                break;
            case R.id.tv_tab_doing:
                if (!tvTabDoing.isSelected()) {
                    tvTabWaitToDo.setSelected(false);
                    tvTabDoing.setSelected(true);
                    tvTabWaitToAppraise.setSelected(false);
                    tvTabAll.setSelected(false);
                    adapter.setList(doingList);
                }
                break;
            case R.id.tv_tab_wait_to_appraise:
                if (!tvTabWaitToAppraise.isSelected()) {
                    tvTabWaitToDo.setSelected(false);
                    tvTabDoing.setSelected(false);
                    tvTabWaitToAppraise.setSelected(true);
                    tvTabAll.setSelected(false);
                    adapter.setList(waitAppraiseList);
                }
                break;
            case R.id.tv_tab_all:
                if (!tvTabAll.isSelected()) {
                    tvTabWaitToDo.setSelected(false);
                    tvTabDoing.setSelected(false);
                    tvTabWaitToAppraise.setSelected(false);
                    tvTabAll.setSelected(true);
                    adapter.setList(allList);
                }
                break;
            default:
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            propertyId = getArguments().getInt("property_id");
        }
    }

    /**
     * Filled by propertyRepair. waitDoList, doingList and waitAppraiseList stay the same objects
     * across loads and are cleared and refilled, while each response replaces allList. All four
     * are empty until the first load succeeds.
     */
    private List<PropertyRepair> waitDoList = new ArrayList<>();
    private List<PropertyRepair> doingList = new ArrayList<>();
    private List<PropertyRepair> waitAppraiseList = new ArrayList<>();
    private List<PropertyRepair> allList = new ArrayList<>();

    @Override public void onMessageEvent(MessageEvent event) {
        // Codes 4004 and 4005 both reload the records; other codes are ignored.
        switch (event.what) {
            case 4004:
                propertyRepair(propertyId);
                break;
            case 4005:
                propertyRepair(propertyId);
                break;
        }
    }
}
