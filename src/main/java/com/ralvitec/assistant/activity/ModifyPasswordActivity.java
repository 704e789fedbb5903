/*
 * Handles a password change. The user enters the current password, a new one and a confirmation,
 * each with its own clear button. submitModifyPassword checks them locally, in order, and sends
 * the change request only when every check passes. The screen closes on a 200 reply and otherwise
 * shows a toast.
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
import com.ralvitec.assistant.util.UIHelper;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;
import com.ralvitec.assistant.util.statusbar.StatusBarUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.et_current_password)
    EditText etCurrentPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.iv_current_password_cross)
    ImageView ivCurrentClear;
    @BindView(R.id.iv_new_password_cross)
    ImageView ivNewClear;
    @BindView(R.id.iv_confirm_password_cross)
    ImageView ivConfirmClear;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_password;
    }

    /**
     * Reads the three fields trimmed, so surrounding spaces neither count toward length nor reach
     * the server.
     */
    private void submitModifyPassword() {
        String currentPassword = etCurrentPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String confirmPassword = etConfirmPassword.getText().toString().trim();

        // Checks run in order and only the first failure is shown. For example, current "abc" with
        // the other fields valid gives the current-length toast, while empty fields are reported
        // before any length problem. Only a minimum of 6 characters is checked here.
        if (TextUtils.isEmpty(currentPassword)) {
            UIHelper.showToast("请输入当前密码");
        } else if (TextUtils.isEmpty(newPassword)) {
            UIHelper.showToast("请输入新密码");
        } else if (TextUtils.isEmpty(confirmPassword)) {
            UIHelper.showToast("请再次输入新密码");
        } else if (currentPassword.length() < 6) {
            UIHelper.showToast("密码长度为6～16位");
        } else if (newPassword.length() < 6) {
            UIHelper.showToast("新密码长度为6～16位");
        } else if (confirmPassword.length() < 6) {
            UIHelper.showToast("新密码长度为6～16位");
        } else if (!newPassword.equals(confirmPassword)) {
            UIHelper.showToast("两次输入密码不一致");
        } else {
            // The confirmation is sent to the server along with both passwords; the request is
            // dropped if the activity is destroyed first.
            addDisposable(HttpLoader.getInstance().modifyPassword(currentPassword, newPassword, confirmPassword)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<HttpResponse>() {
                        @Override
                        public void accept(HttpResponse httpResponse) throws Exception {
                            // A response code of 200 means success and closes the screen; any
                            // other code shows the server's own message and keeps the form open.
                            if (httpResponse.getCode() == 200) {
                                UIHelper.showToast("密码修改成功");
                                finish();
                            } else {
                                UIHelper.showToast(httpResponse.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Transport or parsing failures show a generic failure toast, and the
                            // form stays open for another try.
                            UIHelper.showToast("密码修改失败");
                        }
                    })
            );
        }
    }

    @Override
    protected void initData2() {
        // Passes false for the status-bar text color and pushes the title bar down with
        // addTopMargin before the listeners are wired.
        StatusBarUtils.setStatusBarTextColor(getWindow(), false);
        addTopMargin(rlTitleBar);
        ivBack.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        ivCurrentClear.setOnClickListener(this);
        ivNewClear.setOnClickListener(this);
        ivConfirmClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_complete:
                submitModifyPassword();
                break;
            case R.id.iv_current_password_cross:
                // Each clear icon empties only its own field, leaving the other two untouched.
                etCurrentPassword.getText().clear();
                break;
            case R.id.iv_new_password_cross:
                etNewPassword.getText().clear();
                break;
            case R.id.iv_confirm_password_cross:
                etConfirmPassword.getText().clear();
                break;
        }
    }
}
