/*
 * Loads the user's addresses from the server into a ListView and keeps them current. Each
 * successful set-default or delete, and each address-list update event, triggers a fresh
 * getAddressList that replaces the whole adapter contents. Rows offer set-default, edit and
 * delete, with delete behind a confirm dialog. The selectMode flag, fixed once in initData2 from
 * the launching intent, decides whether tapping a row does nothing or posts the chosen address on
 * the EventBus and finishes. All requests are bound to the activity's DESTROY event through
 * RxLifecycle.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.AddressBean;
import com.ralvitec.assistant.dialog.ConfirmDialog;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收货地址: lists the addresses with set-default, edit and delete; opened from the order
 * confirmation ("from" = "confirm_order") a tap picks the address (event 5003) and closes.
 */
public class AddressListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.lv_address)
    ListView lvAddress;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Kept as a field because the getAddressList callback feeds it. It is created before the first
     * request in initData2, so the callback always finds it.
     */
    AddressAdapter addressAdapter;
    private boolean selectMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        // True only when the from extra equals confirm_order. Any other value or a missing extra
        // gives normal list mode, and calling equals on the literal keeps a null extra from
        // throwing.
        selectMode = "confirm_order".equals(getIntent().getStringExtra("from"));
        ivBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        addressAdapter = new AddressAdapter();
        lvAddress.setAdapter(addressAdapter);
        getAddressList();
    }

    private void getAddressList() {
        // The empty label is recomputed from the adapter's count after every refresh, so a null or
        // empty result shows it and any address hides it. A failure only toasts and leaves the
        // current rows as they are.
        addDisposable(HttpLoader.getInstance().getAddressList()
                .compose(this.<List<AddressBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<AddressBean>>() {
                    @Override
                    public void accept(List<AddressBean> list) throws Exception {
                        addressAdapter.setList(list);
                        tvEmpty.setVisibility(addressAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    private void changeDefaultAddress(int id) {
        addDisposable(HttpLoader.getInstance().changeDefaultAddress(id)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // Only code 200 counts as success. The list is then reloaded rather than
                        // patched, so the server's new default shows; any other code shows the
                        // server's message.
                        if (response.getCode() == 200) {
                            UIHelper.showToast("设置成功");
                            getAddressList();
                        } else {
                            UIHelper.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    private void delAddress(int id) {
        addDisposable(HttpLoader.getInstance().delAddress(id)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // Same reload-on-200 flow as changeDefaultAddress: the removed row
                        // disappears only when the fresh list arrives.
                        if (response.getCode() == 200) {
                            UIHelper.showToast("删除成功");
                            getAddressList();
                        } else {
                            UIHelper.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("请求失败");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // A tap that isFastClick flags is dropped before the switch, so a quick double tap does
        // not run an action twice.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add:
                // null means a new address; each row's edit button passes its own bean instead.
                UIHelper.gotoEditAddressActivity(this, null);
                break;
        }
    }

    /**
     * 5002: an address was added or changed on EditAddressActivity.
     */
    @Override
    public void onMessageEvent(MessageEvent event) {
        // Other event codes are ignored here.
        if (event.what == EventWhat.EVENT_UPDATE_ADDRESS_LIST) {
            getAddressList();
        }
    }

    class AddressAdapter extends BaseAdapter {
        /**
         * The adapter owns this list and copies into it, so later changes to a list passed to
         * setList do not show until setList is called again.
         */
        private List<AddressBean> list = new ArrayList<>();

        void setList(List<AddressBean> list) {
            // Clearing first means a null argument leaves zero rows, and with it the empty label
            // showing.
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public AddressBean getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are. Every text and listener below is set again on
            // each call, so a reused row never keeps the data or handlers of its previous address.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.item_list_address, null);
            }
            // final so the click listeners created below capture this row's address.
            final AddressBean address = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(address.name);
            ((TextView) convertView.findViewById(R.id.tv_phone)).setText(address.mobile);
            ((TextView) convertView.findViewById(R.id.tv_address)).setText(address.city + address.area + address.address);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole row is clickable in both modes but acts only in selectMode. It
                    // then posts EVENT_SELECT_ADDRESS with the bean as obj and finishes, so the
                    // caller has the pick when this screen closes.
                    if (selectMode) {
                        MessageEvent event = new MessageEvent(EventWhat.EVENT_SELECT_ADDRESS);
                        event.obj = address;
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }
            });
            convertView.findViewById(R.id.tv_default).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeDefaultAddress(address.id);
                }
            });
            convertView.findViewById(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UIHelper.gotoEditAddressActivity(AddressListActivity.this, address);
                }
            });
            convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is final so the confirm callback can dismiss it. The delete
                    // request starts first, and the dialog closes without waiting for the result.
                    final ConfirmDialog confirmDialog = new ConfirmDialog(AddressListActivity.this).setContent("确认要删除此地址吗？");
                    confirmDialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick(View view) {
                            delAddress(address.id);
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show();
                }
            });
            return convertView;
        }
    }
}
