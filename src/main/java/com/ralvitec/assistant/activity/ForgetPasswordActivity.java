/*
 * Password-reset screen with two network actions. sendVerificationCode checks the phone, starts
 * the countdown on the send button and requests a code. It resets the countdown if the call errors
 * or returns a code other than 200. resetPassword validates the phone, the code and both password
 * fields, then sends all four values in one request under a loading dialog and closes the screen
 * on code 200. Both requests are bound to the activity's destroy event, and onDestroy cancels the
 * countdown.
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
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.StringUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.VerificationCodeTimeCount;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

/**
 * 忘记密码: resets the password with the phone number, an SMS code and the new password twice.
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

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
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_complete)
    TextView tvComplete;

    /**
     * Created in initData2 around the send button; it is started on each send, reset when a send
     * fails and cancelled in onDestroy.
     */
    VerificationCodeTimeCount verificationTimer;
    /**
     * Shown only during the reset request; the send-code request runs without it.
     */
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        // Built before the listeners are set because sendVerificationCode uses it; the send button
        // is handed over as the view the countdown works on.
        verificationTimer = new VerificationCodeTimeCount(60, 1, tvSendVerificationCode);

        ivBack.setOnClickListener(this);
        tvSendVerificationCode.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps flagged by ActionUtils.isFastClick are dropped for every button, including back, so
        // a double tap cannot send two requests.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_verification_code:
                sendVerificationCode();
                break;
            case R.id.tv_complete:
                resetPassword();
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is toasted.
     */
    private void resetPassword() {
        // All four inputs are trimmed, so surrounding spaces are neither counted nor sent.
        String phone = etPhone.getText().toString().trim();
        String verificationCode = etVerificationCode.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            UIHelper.showToast("请输入手机号");
        } else if (!StringUtils.isTelPhoneNumber(phone)) {
            UIHelper.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(verificationCode)) {
            UIHelper.showToast("请输入验证码");
        } else if (TextUtils.isEmpty(newPassword)) {
            UIHelper.showToast("请输入新密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            UIHelper.showToast("请再次输入新密码");
        } else if (newPassword.length() < 6) {
            UIHelper.showToast("新密码长度为6～16位");
        } else if (confirmPassword.length() < 6) {
            UIHelper.showToast("新密码长度为6～16位");
        } else if (!newPassword.equals(confirmPassword)) {
            UIHelper.showToast("两次输入密码不一致");
        } else {
            loadingDialog.show();
            // The confirmation is sent along with the new password, and the request is released
            // when the activity is destroyed.
            addDisposable(HttpLoader.getInstance().resetPassword(phone, verificationCode, newPassword, confirmPassword)
                    .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse response) throws Exception {
                            loadingDialog.dismiss();
                            // Only code 200 is success and closes the screen; any other code shows
                            // the server's message and keeps the form.
                            if (response.getCode() == 200) {
                                UIHelper.showToast("密码重置成功");
                                finish();
                            } else {
                                UIHelper.showToast(response.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Any error from the request stream ends here; the dialog is dismissed
                            // and a failure toast is shown.
                            loadingDialog.dismiss();
                            UIHelper.showToast("密码重置失败");
                        }
                    }));
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phone = etPhone.getText().toString().trim();
        // Each phone check returns before the timer starts, so the countdown only begins for a
        // number that passed both checks.
        if (TextUtils.isEmpty(phone)) {
            UIHelper.showToast("请输入手机号");
            return;
        } else if (!StringUtils.isTelPhoneNumber(phone)) {
            UIHelper.showToast("请输入正确的手机号");
            return;
        }
        // Started before the request is made rather than on success; both failure paths below call
        // reset().
        verificationTimer.start();
        addDisposable(HttpLoader.getInstance().getVerifycodes(phone)
                .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse response) throws Exception {
                        // A 200 response does nothing more, and the countdown keeps running.
                        if (response.getCode() != 200) {
                            UIHelper.showToast(response.getMessage());
                            verificationTimer.reset();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Stream errors reset the countdown too, so the user can ask for a new
                        // code at once.
                        UIHelper.showToast("验证码发送失败");
                        verificationTimer.reset();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(); the pending requests end through bindUntilEvent(DESTROY),
        // and the countdown is stopped here.
        verificationTimer.cancel();
    }
}
