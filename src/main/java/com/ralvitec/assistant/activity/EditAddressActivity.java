/*
 * Address form used both to add and to edit a shipping address. initData2 reads the parcelable
 * extra into address, sets the title and, when editing, prefills the five fields. save() validates
 * the trimmed inputs, copies them into a bean and sends it with addAddress or updateAddress
 * through HttpLoader, showing a loading dialog meanwhile. The subscription is bound to the
 * activity's destroy event and passed to addDisposable. Taps flagged by ActionUtils.isFastClick
 * are dropped before any action.
 */
package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.AddressBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.StringUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑收货地址: a new address when the "address" extra is null, otherwise an edit of it; on
 * success event 5002 is posted and the screen closes.
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_city)
    EditText etCity;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_save)
    TextView tvSave;

    /**
     * Created in initData2 and shown only while a save request is in flight; both the success and
     * the error callback dismiss it.
     */
    LoadingDialog loadingDialog;
    /**
     * Null selects add mode; otherwise it is the bean being edited, and save() writes the new
     * values into this same object.
     */
    private AddressBean address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // getParcelableExtra returns null when the extra is absent, which is how add mode is
        // chosen.
        address = getIntent().getParcelableExtra("address");
        if (address == null) {
            tvTitle.setText("新增收货地址");
        } else {
            tvTitle.setText("编辑收货地址");
            // The bean's fields name, mobile, city, area and address map one to one onto the five
            // inputs.
            etName.setText(address.name);
            etPhone.setText(address.mobile);
            etCity.setText(address.city);
            etArea.setText(address.area);
            etAddress.setText(address.address);
        }
    }

    private void save() {
        // Every value is trimmed, so a field holding only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        String city = etCity.getText().toString().trim();
        String area = etArea.getText().toString().trim();
        String detail = etAddress.getText().toString().trim();
        // The checks run in order and only the first failure is toasted; for example, an empty
        // name with a bad phone shows only the name message.
        if (TextUtils.isEmpty(name)) {
            UIHelper.showToast("请输入收货人姓名");
        } else if (TextUtils.isEmpty(phone)) {
            UIHelper.showToast("请输入手机号");
        } else if (!StringUtils.isTelPhoneNumber(phone)) {
            UIHelper.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(city)) {
            UIHelper.showToast("请输入所在城市");
        } else if (TextUtils.isEmpty(area)) {
            UIHelper.showToast("请输入所在区县");
        } else if (TextUtils.isEmpty(detail)) {
            UIHelper.showToast("请输入详细地址");
        } else {
            // isNew is computed once and chooses both the bean and the endpoint, so an edit sends
            // the existing bean to updateAddress.
            final boolean isNew = address == null;
            AddressBean bean = isNew ? new AddressBean() : address;
            bean.name = name;
            bean.mobile = phone;
            bean.city = city;
            bean.area = area;
            bean.address = detail;
            // Only the endpoint differs between the two modes; the bean is filled the same way for
            // both.
            Observable<HttpResponse> request = isNew ? HttpLoader.getInstance().addAddress(bean)
                    : HttpLoader.getInstance().updateAddress(bean);
            loadingDialog.show();
            // bindUntilEvent(DESTROY) ends the stream if the activity is destroyed first, so
            // neither callback runs after that. The subscription is also handed to addDisposable.
            addDisposable(request
                    .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse response) throws Exception {
                            loadingDialog.dismiss();
                            // Only code 200 counts as saved. The address-list event is posted
                            // before finish(); any other code shows the server's message and
                            // leaves the form open for another try.
                            if (response.getCode() == 200) {
                                UIHelper.showToast("保存成功");
                                EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_UPDATE_ADDRESS_LIST));
                                finish();
                            } else {
                                UIHelper.showToast(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error from the request stream lands here; the dialog is
                            // dismissed, a generic failure toast is shown and the form stays open.
                            loadingDialog.dismiss();
                            UIHelper.showToast("请求失败");
                        }
                    }));
        }
    }

    @Override
    public void onClick(View v) {
        // A tap flagged by ActionUtils.isFastClick returns before the switch, so a quick double
        // tap on save does not start two requests.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }
}
