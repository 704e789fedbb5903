/*
 * Changes the account's phone number after an SMS check. sendVerificationCode() checks the number,
 * starts the countdown on the send button and requests a code, resetting the countdown if the
 * request fails. changeMobile() checks the number and the code and sends both while the loading
 * dialog is shown. onDestroy cancels the countdown.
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
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.EventWhat;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.StringUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.VerificationCodeTimeCount;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 更改手机号码: the new number and its SMS code; on success the held user gets the new number,
 * event 1006 is posted and the result screen opens.
 */
public class ChangeMobileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_send_verification_code)
    TextView tvSendVerificationCode;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    /**
     * Countdown tied to tvSendVerificationCode and built with 60 and 1; started on every accepted
     * send and reset when sending fails.
     */
    VerificationCodeTimeCount verificationTimer;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        verificationTimer = new VerificationCodeTimeCount(60, 1, tvSendVerificationCode);

        ivBack.setOnClickListener(this);
        tvSendVerificationCode.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The isFastClick() check drops the tap before any request is made whenever it reports
        // true.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_verification_code:
                sendVerificationCode();
                break;
            case R.id.tv_complete:
                changeMobile();
                break;
        }
    }

    private void changeMobile() {
        // Final because the success callback writes this same trimmed number into the cached user.
        final String phone = etPhone.getText().toString().trim();
        String verificationCode = etVerificationCode.getText().toString().trim();
        // Checks run in the order empty number, invalid format, empty code; the first failure is
        // shown and no request is sent.
        if (TextUtils.isEmpty(phone)) {
            UIHelper.showToast("请输入手机号");
        } else if (!StringUtils.isTelPhoneNumber(phone)) {
            UIHelper.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(verificationCode)) {
            UIHelper.showToast("请输入验证码");
        } else {
            loadingDialog.show();
            addDisposable(HttpLoader.getInstance().changeMobile(phone, verificationCode)
                    .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse response) throws Exception {
                            // Dismissed first, so the dialog closes for both success and server
                            // rejection.
                            loadingDialog.dismiss();
                            if (response.getCode() == 200) {
                                // Without a cached user bean the local update is skipped; the
                                // event is still posted and the result screen still opens.
                                if (UserManager.getInstance().getUserBean() != null) {
                                    UserManager.getInstance().getUserBean().setPhone(phone);
                                }
                                EventBus.getDefault().post(new MessageEvent(EventWhat.EVENT_CHANGE_MOBILE));
                                // The result screen is started before finish(), so it takes this
                                // screen's place.
                                UIHelper.gotoChangeMobileResultActivity(ChangeMobileActivity.this);
                                finish();
                            } else {
                                UIHelper.showToast(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            loadingDialog.dismiss();
                            UIHelper.showToast("手机号修改失败");
                        }
                    }));
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phone = etPhone.getText().toString().trim();
        // Same number checks as changeMobile(), but no code is required; an invalid number returns
        // before the countdown starts.
        if (TextUtils.isEmpty(phone)) {
            UIHelper.showToast("请输入手机号");
            return;
        } else if (!StringUtils.isTelPhoneNumber(phone)) {
            UIHelper.showToast("请输入正确的手机号");
            return;
        }
        // Started before the request, not in its callback, so the countdown begins as soon as the
        // button is tapped.
        verificationTimer.start();
        addDisposable(HttpLoader.getInstance().getVerifycodes(phone)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // Only a non-200 answer needs handling: the message is shown and the
                        // countdown is reset so the user can ask again.
                        if (response.getCode() != 200) {
                            UIHelper.showToast(response.getMessage());
                            verificationTimer.reset();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or other errors also reset the countdown.
                        UIHelper.showToast("验证码发送失败");
                        verificationTimer.reset();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, which holds the send button view, when the activity is destroyed.
        verificationTimer.cancel();
    }
}
