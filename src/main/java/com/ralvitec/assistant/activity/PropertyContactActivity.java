/*
 * Shows the contact details of one property. initData2 reads the property_id extra and requests
 * that property through HttpLoader while a loading dialog is shown. The success callback fills the
 * cover image and the text views bound by Butter Knife. The request is bound to the DESTROY event,
 * and both the success and the failure callback dismiss the dialog. The only click handled is the
 * back arrow, which closes the screen.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.PropertyContactBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * @Description: 物业联系人信息
 */

public class PropertyContactActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These views are set by PropertyContactActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_property_cover)
    RoundedImageView ivPropertyCover;
    @BindView(R.id.tv_property_name)
    TextView tvPropertyName;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_property_company)
    TextView tvPropertyCompany;
    @BindView(R.id.tv_phone1)
    TextView tvPhone1;
    @BindView(R.id.tv_phone2)
    TextView tvPhone2;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_property_contact;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        ivBack.setOnClickListener(this);

        // If the extra is missing, id 0 is requested.
        propertyContact(getIntent().getIntExtra("property_id", 0));
    }

    private void propertyContact(int propertyId) {
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().propertyContact(propertyId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<PropertyContactBean>() {
                    @Override
                    public void accept(PropertyContactBean bean) throws Exception {
                        // All views are filled from the single response before the dialog is
                        // dismissed.
                        GlideUtils.loadImageFixRound(ivPropertyCover,bean.getBanner(), R.mipmap.placeholder_item_rectangle);
                        tvPropertyName.setText(bean.getName());
                        tvLocation.setText(bean.getCompany_address());
                        tvPropertyCompany.setText(bean.getCompany_name());
                        tvPhone1.setText(bean.getPhone1());
                        tvPhone2.setText(bean.getPhone2());
                        loadingDialog.dismiss();
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the views keep their layout defaults and only a toast is
                        // shown.
                        UIHelper.showToast("请求失败");
                        loadingDialog.dismiss();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Clicks that ActionUtils.isFastClick judges too close to the previous one are dropped.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
