/*
 * Shows one property's payment orders in a list, in one of two modes set by the arguments: unpaid
 * (PAY_STATUS_NO_PAY) or paid. newInstance stores the property id and the mode, and onCreate reads
 * them back. initViews then creates the adapter for that mode and starts the first load through
 * propertyOrder, which hands the result to that same adapter. Tapping a row opens a screen chosen
 * by that order's own pay_status, and a MessageEvent whose what is 5004 reloads the list with the
 * same arguments.
 */
package com.ralvitec.assistant.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.adapter.PropertyPayListAdapter;
import com.ralvitec.assistant.adapter.PropertyPaySuccessListAdapter;
import com.ralvitec.assistant.bean.PropertyOrder;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.base.BaseFragment;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PropertyPayListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /** 未缴费列表 */
    public static final int PAY_STATUS_NO_PAY = 0;
    /** 已缴费列表 */
    public final static int PAY_STATUS_ALREADY_PAY = 1;
    /**
     * Bundle key for the mode. The property id uses the literal key "property_id", so newInstance
     * and onCreate must use matching strings.
     */
    public final static String ARG_PAY_STATUS = "pay_status";
    /**
     * Stays 0, which equals PAY_STATUS_NO_PAY, when no arguments were set.
     */
    private int payStatus;

    private PropertyPayListAdapter payListAdapter;
    private PropertyPaySuccessListAdapter successListAdapter;
    private int propertyId;

    @Override protected int getLayoutId() {
        return R.layout.fragment_property_pay_list;
    }

    @BindView(R.id.list_view) ListView listView;

    /**
     * 获取物业缴费订单列表
     */
    private void propertyOrder(int propertyId,String name) {
        // Requests the orders for propertyId and passes name through unchanged: null in unpaid
        // mode, "3" in paid mode. The stream is bound to the DESTROY event, so its callbacks stop
        // once the fragment is destroyed. On success the response replaces the adapter's contents;
        // on error only a toast appears and the shown rows stay as they were.
        addDisposable(HttpLoader.getInstance().propertyOrder(propertyId,name)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<PropertyOrder>>() {
                    @Override
                    public void accept(List<PropertyOrder> propertyOrders) throws Exception {
                        // initViews creates only the adapter for the current mode and leaves the
                        // other field null, so this branch must use the same payStatus test.
                        if (payStatus == PAY_STATUS_NO_PAY) {
                            payListAdapter.setPropertyOrders(propertyOrders);
                        } else {
                            successListAdapter.setPropertyOrders(propertyOrders);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    public PropertyPayListFragment() {
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param propertyId property id.
     * @param payStatus pay status.
     * @return A new instance of fragment PropertyPayListFragment.
     */
    public static PropertyPayListFragment newInstance(int propertyId,int payStatus) {
        PropertyPayListFragment fragment = new PropertyPayListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAY_STATUS, payStatus);
        args.putInt("property_id", propertyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // The mode chooses both the adapter and the second request argument. onMessageEvent
        // repeats this choice, so the two places must be changed together.
        if (payStatus == PAY_STATUS_NO_PAY) {
            payListAdapter = new PropertyPayListAdapter();
            listView.setAdapter(payListAdapter);
            propertyOrder(propertyId,null);
        } else {
            successListAdapter = new PropertyPaySuccessListAdapter();
            listView.setAdapter(successListAdapter);
            propertyOrder(propertyId,"3");
        }
        listView.setOnItemClickListener(this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payStatus = getArguments().getInt(ARG_PAY_STATUS);
            propertyId = getArguments().getInt("property_id");
        }
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the view's own adapter, so this code serves both adapters as
        // long as both hold PropertyOrder items.
        PropertyOrder order = (PropertyOrder) parent.getAdapter().getItem(position);
        // pay_status 1 opens the pay screen; 2 and 3 open the paid screen; any other value does
        // nothing.
        switch (order.pay_status) {
            case 1:
                UIHelper.gotoPropertyToPayActivity(getContext(),order);
                break;
            case 2:
            case 3:
                UIHelper.gotoPropertyHavePaidActivity(getContext(),order);
        }
    }

    @Override public void onMessageEvent(MessageEvent event) {
        // Only event 5004 triggers a reload, and it repeats the same request that initViews made
        // for this mode.
        if (event.what == 5004) {
            if (payStatus == PAY_STATUS_NO_PAY) {
                propertyOrder(propertyId,null);
            } else {
                propertyOrder(propertyId,"3");
            }
        }
    }
}
