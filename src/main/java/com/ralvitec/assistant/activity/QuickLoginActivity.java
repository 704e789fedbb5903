/*
 * Logs a user in by phone number and SMS code. Sending a code starts a 60-step countdown on the
 * send button, which is reset when the reply code is not 200 or the request fails. Login sends the
 * phone and code, stores the returned token and token type, and then fetches the current user.
 * Only when that fetch succeeds does it save the user, set a push alias, post event 1003 and close
 * the screen. Both requests are bound to the activity's destroy event, and each login callback
 * dismisses the loading dialog.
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
import com.ralvitec.assistant.bean.LoginBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.dialog.LoadingDialog;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.VerificationCodeTimeCount;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class QuickLoginActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_send_verification_code)
    TextView tvSendVerificationCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.tv_password_login)
    TextView tvPasswordLogin;

    /**
     * Shown for the whole two-step login and dismissed by whichever callback ends it.
     */
    LoadingDialog loadingDialog;

    VerificationCodeTimeCount verificationCodeTimer; //验证码倒计时timer

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quick_login;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(),false);
        addTopMargin(rlTitleBar);
        loadingDialog = new LoadingDialog(this);
        // Built with 60 and 1 and the send button it updates. It is started when a code is
        // requested, reset on failure and cancelled in onDestroy.
        verificationCodeTimer = new VerificationCodeTimeCount(60,1,tvSendVerificationCode);
        ivBack.setOnClickListener(this);
        tvSendVerificationCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvPasswordLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Drops a tap that comes too soon after the previous one, so a double tap cannot send two
        // codes or start two logins.
        if (ActionUtils.isFastClick()) {
            return;
        }
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_verification_code:
                sendVerificationCode();
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_password_login:
                // Opens password login and finishes this screen so the two login screens do not
                // stack.
                UIHelper.gotoLoginActivity(this);
                finish();
                break;
        }
    }

    private void sendVerificationCode(){
        // Only emptiness after trimming is checked here. The number's format is not validated
        // before the request.
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            UIHelper.showToast("请输入手机号");
        }else {
            // The countdown starts before the reply arrives. A non-200 reply or an error resets it
            // so the user can ask again.
            verificationCodeTimer.start();
            addDisposable(HttpLoader.getInstance().getVerifycodes(phone)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse httpResponse) throws Exception {
                            // A 200 reply needs no action because the countdown is already
                            // running.
                            if (httpResponse.getCode() != 200){
                                UIHelper.showToast(httpResponse.getMessage());
                                verificationCodeTimer.reset();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            UIHelper.showToast("验证码发送失败");
                            verificationCodeTimer.reset();
                        }
                    }));
        }
    }

    private void login(){
        String phone = etPhone.getText().toString().trim();
        String verificationCode = etVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)){
            UIHelper.showToast("请输入手机号");
        }else if (TextUtils.isEmpty(verificationCode)){
            UIHelper.showToast("请输入验证码");
        }else {
            loadingDialog.show();
            // The user fetch is nested inside this success callback, so it starts only after the
            // token and token type are stored.
            addDisposable(HttpLoader.getInstance().smsLogin(phone,verificationCode)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<LoginBean>() {
                        @Override
                        public void accept(LoginBean loginBean) throws Exception {
                            UserManager.getInstance().setToken(loginBean.getAccess_token());
                            UserManager.getInstance().setTokenType(loginBean.getToken_type());
                            //拿到token获取用户信息
                            addDisposable(HttpLoader.getInstance().getCurrentUserInfo()
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<UserBean>() {
                                        @Override
                                        public void accept(UserBean userBean) throws Exception {
                                            UIHelper.showToast("登陆成功");
                                            UserManager.getInstance().setUserBean(userBean);
                                            // The alias is the user name with every hyphen
                                            // removed, so a-b-c becomes abc. It is passed with
                                            // sequence 0.
                                            JPushInterface.setAlias(QuickLoginActivity.this, 0, userBean.getName().replace("-", ""));
                                            // Posted after the user is stored, so subscribers
                                            // reading UserManager see the new user.
                                            EventBus.getDefault().post(new MessageEvent(1003));
                                            loadingDialog.dismiss();
                                            finish();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            UIHelper.showToast("用户信息获取失败");
                                            loadingDialog.dismiss();
                                        }
                                    }));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            UIHelper.showToast("登陆失败");
                            loadingDialog.dismiss();
                        }
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so it stops updating the send button once the activity is gone.
        super.onDestroy();
        verificationCodeTimer.cancel();
    }
}
