/*
 * Signs a user in with a phone number and a password. login validates the input, posts the
 * credentials, and stores the returned access token and token type in UserManager. It then fetches
 * the current user, and only after that second call succeeds does it save the user, set the push
 * alias, post a MessageEvent with code 1003, and close. The loading dialog stays up across both
 * requests and is dismissed on every exit path, and both requests are bound to the activity's
 * DESTROY event.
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
import com.ralvitec.assistant.util.StringUtils;
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.btn_login)
    TextView tvQuickLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;

    /**
     * Created in initData2 and shown only by login once all input checks pass.
     */
    LoadingDialog loadingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData2() {
        StatusBarUtils.setStatusBarTextColor(getWindow(), true);
        addTopMargin(rlTitleBar);

        loadingDialog = new LoadingDialog(this);

        ivBack.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvQuickLogin.setOnClickListener(this);
        tvForgetPassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                UIHelper.gotoRegisterActivity(this);//注册
                break;

            case R.id.btn_login:
                login();//登录
                break;


            case R.id.tv_forget_password:
                UIHelper.gotoForgetPasswordActivity(this);//忘记密码
                break;

        }
    }

    /**
     * Both inputs are trimmed before they are checked. The checks run in order: empty phone, phone
     * format via StringUtils.isTelPhoneNumber, empty password, then length below 6. The first
     * check that fails shows a toast and returns before the dialog appears; for example, the
     * password " 12345 " trims to 5 characters and is rejected.
     */
    private void login() {
        String userName = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();

        if (TextUtils.isEmpty(userName)) {
            UIHelper.showToast("请输入手机号");
            return;
        }

        if (!StringUtils.isTelPhoneNumber(userName)) {
            UIHelper.showToast("手机号输入有误");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            UIHelper.showToast("请输入密码");
            return;
        }

        if (password.length() < 6) {
            UIHelper.showToast("密码长度为6～16位");
            return;
        }

        loadingDialog.show();

        addDisposable(HttpLoader.getInstance().login(userName, password)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<HttpResponse>() {
                               @Override
                               public void accept(HttpResponse response) throws Exception {
                                   // Only code 200 counts as success; any other code shows the
                                   // server's message and dismisses the dialog.
                                   if (response.getCode() == 200) {
                                       LoginBean loginBean = JSON.parseObject(response.getData(), LoginBean.class);

                                       //存储登录信息
                                       UserManager.getInstance().setToken(loginBean.getAccess_token());
                                       // Both token values are stored before the user-info request
                                       // is built, so that request is made after the login result
                                       // has been saved.
                                       UserManager.getInstance().setTokenType(loginBean.getToken_type());

                                       //获取用户信息
                                       addDisposable(HttpLoader.getInstance().getCurrentUserInfo()
                                               .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                               .subscribe(new Consumer<UserBean>() {
                                                              @Override
                                                              public void accept(UserBean userBean) throws Exception {
                                                                  UIHelper.showToast("登陆成功");

                                                                  UserManager.getInstance().setUserBean(userBean);
                                                                  // The alias is the user's name with every '-'
                                                                  // removed, for example "a-b" becomes "ab", and 0 is
                                                                  // passed as the sequence number. A null name would
                                                                  // throw here, and RxJava would route that to the
                                                                  // error consumer below.
                                                                  JPushInterface.setAlias(LoginActivity.this, 0, userBean.getName().replace("-", ""));
                                                                  EventBus.getDefault().post(new MessageEvent(1003));

                                                                  loadingDialog.dismiss();

                                                                  // The screen closes only after the user has been
                                                                  // stored and the event posted; an error in the
                                                                  // user-info request keeps the screen open.
                                                                  finish();
                                                              }
                                                          }, new Consumer<Throwable>() {
                                                              @Override
                                                              public void accept(Throwable throwable) throws Exception {
                                                                  UIHelper.showToast("用户信息获取失败");
                                                                  loadingDialog.dismiss();

                                                              }
                                                          }
                                               ));

                                   } else {
                                       UIHelper.showToast(response.getMessage());
                                       loadingDialog.dismiss();
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A failed login request keeps the screen open so the user can
                                   // try again.
                                   UIHelper.showToast("登陆失败");
                                   loadingDialog.dismiss();
                               }
                           }
                ));
    }


}
