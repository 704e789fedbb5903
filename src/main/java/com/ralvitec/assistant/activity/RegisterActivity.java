/*
 * Registers a new account from a phone number, SMS verification code and password, then signs in
 * with the same credentials and loads the user profile before opening the main screen. onClick
 * dispatches taps for back, sending the code, clearing the phone field and registering.
 * sendVerificationCode starts a countdown on the send button and requests a code. register runs
 * three chained requests, each started only from the success branch of the one before. One loading
 * dialog spans the whole chain, and the countdown is cancelled in onDestroy.
 */
package com.ralvitec.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.base.BaseActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.LoginBean;
import com.ralvitec.assistant.bean.Token;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.StringUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.VerificationCodeTimeCount;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_send_verification_code)
    TextView tvSendVerificationCode;
    @BindView(R.id.tv_quick_register)
    TextView tvQuickRegister;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_new_mobile_cross)
    ImageView ivMobileClear;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    /**
     * Bound to the send-code button; it is started before the code request and reset on every
     * failure path of that request.
     */
    VerificationCodeTimeCount verificationTimer;
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);

        // A latitude of 0 triggers a location request. register later reads province, city and
        // district from the same application object for the area field.
        if (DyApplication.getInstance().getLat() == 0) {
            DyApplication.getInstance().getLocation();
        }
        loadingDialog = new LoadingDialog(this);
        verificationTimer = new VerificationCodeTimeCount(60, 1, tvSendVerificationCode);

        ivBack.setOnClickListener(this);
        tvSendVerificationCode.setOnClickListener(this);
        tvQuickRegister.setOnClickListener(this);
        ivMobileClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ActionUtils.isFastClick flags are dropped, so a double tap does not send
        // duplicate requests.
        if (ActionUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_verification_code:
                sendVerificationCode();
                break;
            case R.id.iv_new_mobile_cross:
                etPhone.getText().clear();
                break;
            case R.id.tv_quick_register:
                register();
                break;
        }
    }

    /**
     * The checks run in order and stop at the first failure: empty phone, a phone rejected by
     * StringUtils.isTelPhoneNumber, empty code, empty password, then a password under six
     * characters.
     */
    private void register() {
        final String phone = etPhone.getText().toString().trim();
        String verificationCode = etVerificationCode.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UIHelper.showToast("请输入手机号");
        } else if (!StringUtils.isTelPhoneNumber(phone)) {
            UIHelper.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(verificationCode)) {
            UIHelper.showToast("请输入验证码");
        } else if (TextUtils.isEmpty(password)) {
            UIHelper.showToast("请输入密码");
        } else if (password.length() < 6) {
            UIHelper.showToast("密码长度为6～16位");
        } else {
            loadingDialog.show();
            // The three parts are joined with commas, so province A, city B and district C give
            // "A,B,C".
            String area = DyApplication.getInstance().getProvince() + ","
                    + DyApplication.getInstance().getCity() + ","
                    + DyApplication.getInstance().getDistrict();
            Disposable disposable = HttpLoader.getInstance().register(phone, password, verificationCode, area)
                    .compose(this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse response) throws Exception {
                            // On code 200 the token from the response data is stored before login
                            // is started. On any other code the server message is shown and the
                            // user stays on this form.
                            if (response.getCode() == 200) {
                                UIHelper.showToast("注册成功");
                                Token token = JSON.parseObject(response.getData(), Token.class);
                                UserManager.getInstance().setToken(token.getToken());
                                // Logs in with the phone and password just registered; the loading
                                // dialog stays up until this chain reaches one of its ends.
                                Disposable disposable = HttpLoader.getInstance().login(phone, password)
                                        .compose(RegisterActivity.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new Consumer<HttpResponse>() {
                                            @Override
                                            public void accept(HttpResponse response) throws Exception {
                                                if (response.getCode() == 200) {
                                                    LoginBean loginBean =
                                                            JSON.parseObject(response.getData(), LoginBean.class);
                                                    // The login's access token and token type replace
                                                    // the token stored after registration.
                                                    UserManager.getInstance().setToken(loginBean.getAccess_token());
                                                    UserManager.getInstance().setTokenType(loginBean.getToken_type());
                                                    Disposable disposable = HttpLoader.getInstance().getCurrentUserInfo()
                                                            .compose(RegisterActivity.this.<UserBean>bindUntilEvent(ActivityEvent.DESTROY))
                                                            .subscribe(new Consumer<UserBean>() {
                                                                @Override
                                                                public void accept(UserBean userBean) throws Exception {
                                                                    // The stored user supplies the push alias, which is
                                                                    // its name with every hyphen removed, so "ab-cd-ef"
                                                                    // becomes "abcdef"; 0 is the sequence number passed
                                                                    // with the request.
                                                                    UserManager.getInstance().setUserBean(userBean);
                                                                    //设置JPush别名
                                                                    JPushInterface.setAlias(RegisterActivity.this, 0, //序列号，可用于回调的唯一标识
                                                                            userBean.getName().replace("-", "")); //用户账号，最多 40 字节,该字段为 String 类型
                                                                    // MessageEvent 1003 is posted before the dialog
                                                                    // closes and the main activity opens.
                                                                    EventBus.getDefault().post(new MessageEvent(1003));
                                                                    loadingDialog.dismiss();
                                                                    UIHelper.gotoMainActivity(RegisterActivity.this);
                                                                }
                                                            }, new Consumer<Throwable>() {
                                                                @Override
                                                                public void accept(Throwable throwable) throws Exception {
                                                                    // A failed profile load still leads on: the login
                                                                    // token is already stored, and the user is sent to
                                                                    // the main activity after a toast.
                                                                    UIHelper.showToast("用户信息获取失败");
                                                                    loadingDialog.dismiss();
                                                                    UIHelper.gotoMainActivity(RegisterActivity.this);
                                                                }
                                                            });
                                                    addDisposable(disposable);
                                                } else {
                                                    // A non-200 login shows the server message and keeps
                                                    // the user on this screen, even though registration
                                                    // succeeded.
                                                    UIHelper.showToast(response.getMessage());
                                                    loadingDialog.dismiss();
                                                }
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // A login error, unlike a non-200 reply, still opens
                                                // the main activity after the toast.
                                                UIHelper.showToast("登陆失败");
                                                loadingDialog.dismiss();
                                                UIHelper.gotoMainActivity(RegisterActivity.this);
                                            }
                                        });
                                addDisposable(disposable);
                            } else {
                                UIHelper.showToast(response.getMessage());
                                loadingDialog.dismiss();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Network or parsing errors in the registration call show a generic
                            // failure toast and leave the form as it is.
                            UIHelper.showToast("注册失败");
                            loadingDialog.dismiss();
                        }
                    });
            addDisposable(disposable);
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UIHelper.showToast("请输入手机号");
            return;
        } else if (StringUtils.isTelPhoneNumber(phone) == false) {
            UIHelper.showToast("请输入正确的手机号");
            return;
        }
        // The countdown starts before the request is sent and keeps running on success, since a
        // 200 reply needs no further handling.
        verificationTimer.start();
        Disposable disposable = HttpLoader.getInstance().getRegisterVerifycodes(phone)
                .compose(RegisterActivity.this.<HttpResponse>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                    @Override
                    public void accept(HttpResponse baseBean) throws Exception {
                        if (baseBean.getCode() != 200) {
                            // Code 416003 gets a fixed toast saying the number is already
                            // registered, and other non-200 codes show the server message; both
                            // reset the timer.
                            if (baseBean.getCode() == 416003) {
                                UIHelper.showToast("此手机号已注册");
                                verificationTimer.reset();
                            } else {
                                UIHelper.showToast(baseBean.getMessage());
                                verificationTimer.reset();
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        UIHelper.showToast("验证码发送失败");
                        verificationTimer.reset();
                    }
                });
        addDisposable(disposable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it does not keep running after the screen is destroyed.
        verificationTimer.cancel();
    }
}
