/*
 * Shows one property the user is bound to and routes each tile to a related screen. initData2
 * reads a PropertyBean from the intent, closes at once if it is absent, fills the name, company
 * and rounded icon, and makes this activity the click listener for every tappable view. onClick
 * dispatches by view id, mostly passing the bean's company id on. The unbind row asks for
 * confirmation first; propertyUnbind then shows a loading dialog and sends the request, and on
 * code 200 it posts an event and closes the screen.
 */
package com.ralvitec.assistant.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.bean.PropertyBean;
import com.ralvitec.assistant.dialog.ConfirmDialog;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.GlideUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的物业
 */

public class MyPropertyActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_property)
    RelativeLayout rlProperty;
    @BindView(R.id.ll_pay)
    LinearLayout llPay;
    @BindView(R.id.ll_entrance_guard)
    LinearLayout llEntranceGuard;
    @BindView(R.id.ll_activity_registration)
    LinearLayout llActivityRegistration;
    @BindView(R.id.ll_satisfaction)
    LinearLayout llSatisfaction;
    @BindView(R.id.ll_complaint_and_advice)
    LinearLayout llComplaintAndAdvice;
    @BindView(R.id.ll_speedy_repairs)
    LinearLayout llSpeedyRepairs;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_environment)
    TextView tvEnvironment;
    @BindView(R.id.tv_team)
    TextView tvTeam;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_property_name)
    TextView tvPropertyName;
    @BindView(R.id.tv_property_company)
    TextView tvPropertyCompany;
    @BindView(R.id.tv_unbind)
    TextView tvUnbind;
    @BindView(R.id.iv_property_icon)
    RoundedImageView ivPropertyIcon;
    /**
     * Set once in initData2 and read by the onClick branches. Listeners are attached only after
     * the null check, so clicks never see it null.
     */
    PropertyBean property;
    /**
     * Created before the intent check so it exists for any later unbind request.
     */
    LoadingDialog loadingDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_property;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        initTitleBar(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        // The key must match the one the launching screen used; a missing extra yields null.
        property = getIntent().getParcelableExtra("property");
        // Returning here skips all listener setup, so no click reaches onClick without a property.
        if (property == null) {
            finish();
            return;
        }
        tvPropertyCompany.setText(property.getCompany_name());
        tvPropertyName.setText(property.getName());
        GlideUtils.loadImageFixRound(ivPropertyIcon, property.getHead_img(), R.mipmap.placeholder_item_square);
        ivBack.setOnClickListener(this);
        rlProperty.setOnClickListener(this);
        llPay.setOnClickListener(this);
        llEntranceGuard.setOnClickListener(this);
        llActivityRegistration.setOnClickListener(this);
        llSatisfaction.setOnClickListener(this);
        llComplaintAndAdvice.setOnClickListener(this);
        llSpeedyRepairs.setOnClickListener(this);
        tvIntroduction.setOnClickListener(this);
        tvEnvironment.setOnClickListener(this);
        tvTeam.setOnClickListener(this);
        tvContact.setOnClickListener(this);
        tvUnbind.setOnClickListener(this);
    }

    /**
     * Receives the bean's id already converted to text by the confirm handler.
     */
    private void propertyUnbind(String propertyid) {
        // Shown before the request and dismissed on failure; on success it stays up while the
        // activity finishes.
        loadingDialog.show();
        addDisposable(HttpLoader.getInstance().propertyUnbind(propertyid)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // Only code 200 counts as success; any other code from a reachable server
                        // shows the failure toast.
                        if (response.getCode() == 200) {
                            // Posted on the default EventBus before finishing, so subscribers for
                            // this code are told while the screen closes.
                            EventBus.getDefault().post(new MessageEvent(4001));
                            MyPropertyActivity.this.finish();
                        } else {
                            UIHelper.showToast("解绑失败");
                            loadingDialog.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Every error from the request ends here with one toast, and the dialog is
                        // dismissed so the screen is usable again.
                        UIHelper.showToast("网络异常");
                        loadingDialog.dismiss();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_pay:
                // Most branches pass the company id rather than the property's own id; only unbind
                // uses getId.
                UIHelper.gotoPropertyPayListActivity(this, property.getCompany_id());
                break;
            case R.id.ll_entrance_guard:
                UIHelper.gotoEntranceGuardQRCodeActivity(this);
                break;
            case R.id.ll_activity_registration:
                // The URL is the service host plus a path with the user id and company id
                // formatted as %d, so both getters must return integer types. For example, user 7
                // and company 3 give host + "active?user_id=7&company_id=3".
                UIHelper.gotoWebViewActivity(this, "活动报名", RetrofitServiceManager.getHost() + String.format("active?user_id=%d&company_id=%d", UserManager.getInstance().getUserBean().getId(), property.getCompany_id()));
                break;
            case R.id.ll_satisfaction:
                UIHelper.gotoWebViewActivity(this, "业主满意度", RetrofitServiceManager.getHost() + String.format("survey/survey?user_id=%d&company_id=%d", UserManager.getInstance().getUserBean().getId(), property.getCompany_id()));
                break;
            case R.id.ll_complaint_and_advice:
                // This branch and the next also pass the company name along with the id.
                UIHelper.gotoComplaintAndAdviceActivity(this, property.getCompany_id(), property.getCompany_name());
                break;
            case R.id.ll_speedy_repairs:
                UIHelper.gotoSpeedyRepairsActivity(this, property.getCompany_id(), property.getCompany_name());
                break;
            case R.id.tv_introduction:
                UIHelper.gotoPropertyIntroductionActivity(this, property.getCompany_id());
                break;
            case R.id.tv_environment:
                UIHelper.gotoPropertyEnvironmentActivity(this, property.getCompany_id());
                break;
            case R.id.tv_team:
                UIHelper.gotoPropertyTeamActivity(this, property.getCompany_id());
                break;
            case R.id.tv_contact:
                UIHelper.gotoPropertyContactActivity(this, property.getCompany_id());
                break;
            case R.id.tv_unbind:
                // The dialog is a local variable that the anonymous listener captures, which Java
                // allows because it is never reassigned.
                ConfirmDialog confirmDialog = new ConfirmDialog(this).setContent("确认要解除绑定吗？");
                confirmDialog.setListener(new ConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View view) {
                        // The confirm dialog is dismissed after the request starts, so only the
                        // loading dialog from propertyUnbind stays on screen.
                        propertyUnbind(property.getId() + "");
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                break;
        }
    }
}
