package com.ralvitec.assistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ForgetPasswordActivity;
import com.ralvitec.assistant.activity.LoginActivity;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.activity.QuickLoginActivity;
import com.ralvitec.assistant.activity.RegisterActivity;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.StringUtils;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

import stubserver.Store;

/** Log in, quick login, register and forgotten password, through their screens. */
public class LoginJobsTest extends AccountTestBase {

    @Test
    public void logInFromMyTabShowsTheUser() {
        String phone = newPhone();
        registerUser(phone, "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        openMyTab(main);
        // Logged out, the nickname field shows the login prompt, which is what makes the user-info
        // row open LoginActivity.
        assertEquals("点我登陆", text(main.getWindow().getDecorView(), R.id.tv_nickname));

        tap(main.findViewById(R.id.rl_user_info));
        LoginActivity login = follow(main, LoginActivity.class);
        type(login.getWindow().getDecorView(), R.id.et_user_name, phone);
        type(login.getWindow().getDecorView(), R.id.et_password, "secret1");
        tap(login.findViewById(R.id.btn_login));
        // Login is done once the login screen finishes; the toast and session are checked only
        // after that.
        await("login", login::isFinishing);

        assertEquals("登陆成功", toast());
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("Bearer", UserManager.getInstance().getTokenType());
        Store.User user = server.store().user(phone);
        assertEquals(phone, UserManager.getInstance().getUserBean().getPhone());
        // The push alias is the server's user name with every hyphen removed.
        assertEquals(user.name.replace("-", ""), JPushInterface.getAlias());
        // The test expects event 1003 to have been posted by the login.
        assertTrue(events.contains(1003));
        // Gives MainActivity time to repaint its 我的 tab with the new session before the nickname
        // is read.
        idleFor(100);
        assertEquals(StringUtils.getHideMobile(phone), text(main.getWindow().getDecorView(), R.id.tv_nickname));
    }

    @Test
    public void quickLoginWithTheSmsCode() {
        String phone = newPhone();
        registerUser(phone, "secret1");
        QuickLoginActivity quick = start(QuickLoginActivity.class, new Intent());
        type(quick.getWindow().getDecorView(), R.id.et_phone, phone);
        tap(quick.findViewById(R.id.tv_send_verification_code));
        await("sms code", () -> server.store().smsCode(phone) != null);
        type(quick.getWindow().getDecorView(), R.id.et_verification_code, server.store().smsCode(phone));
        tap(quick.findViewById(R.id.tv_login));
        await("quick login", quick::isFinishing);

        assertEquals("登陆成功", toast());
        assertEquals(phone, UserManager.getInstance().getUserBean().getPhone());
        assertEquals(server.store().user(phone).name.replace("-", ""), JPushInterface.getAlias());
        assertTrue(events.contains(1003));
        // After a successful quick login the server no longer holds a code for the phone, so each
        // code serves one login.
        assertEquals("the code is used up", null, server.store().smsCode(phone));
    }

    @Test
    public void registerThenLoggedInOnMain() {
        String phone = newPhone();
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register.getWindow().getDecorView(), R.id.et_phone, phone);
        tap(register.findViewById(R.id.tv_send_verification_code));
        await("sms code", () -> server.store().smsCode(phone) != null);
        type(register.getWindow().getDecorView(), R.id.et_verification_code, server.store().smsCode(phone));
        type(register.getWindow().getDecorView(), R.id.et_password, "secret1");
        tap(register.findViewById(R.id.tv_quick_register));
        // Registration ends on MainActivity rather than by simply finishing, so the test waits for
        // event 1003 and then follows the started activity.
        await("main", () -> events.contains(1003));

        MainActivity main = follow(register, MainActivity.class);
        Store.User user = server.store().user(phone);
        assertNotNull(user);
        // The server keeps the password typed at registration, so later logins with it work.
        assertEquals("secret1", user.password);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals(phone, UserManager.getInstance().getUserBean().getPhone());
        assertEquals(user.name.replace("-", ""), JPushInterface.getAlias());
        openMyTab(main);
        assertEquals(StringUtils.getHideMobile(phone), text(main.getWindow().getDecorView(), R.id.tv_nickname));
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String phone = newPhone();
        registerUser(phone, "oldpass1");
        LoginActivity login = start(LoginActivity.class, new Intent());
        tap(login.findViewById(R.id.tv_forget_password));
        ForgetPasswordActivity forget = follow(login, ForgetPasswordActivity.class);
        type(forget.getWindow().getDecorView(), R.id.et_phone, phone);
        tap(forget.findViewById(R.id.tv_send_verification_code));
        await("sms code", () -> server.store().smsCode(phone) != null);
        type(forget.getWindow().getDecorView(), R.id.et_verification_code, server.store().smsCode(phone));
        type(forget.getWindow().getDecorView(), R.id.et_new_password, "newpass1");
        type(forget.getWindow().getDecorView(), R.id.et_confirm_password, "newpass1");
        tap(forget.findViewById(R.id.tv_complete));
        await("reset", forget::isFinishing);
        assertEquals("密码重置成功", toast());

        // The login screen that opened the reset is still there; the old password must now be
        // refused by the server.
        type(login.getWindow().getDecorView(), R.id.et_user_name, phone);
        type(login.getWindow().getDecorView(), R.id.et_password, "oldpass1");
        tap(login.findViewById(R.id.btn_login));
        await("refusal", () -> "账号或密码错误".equals(toast()));
        assertFalse(UserManager.getInstance().isLogin());

        type(login.getWindow().getDecorView(), R.id.et_password, "newpass1");
        tap(login.findViewById(R.id.btn_login));
        // The new password logs in and finishes the login screen.
        await("login", login::isFinishing);
        assertEquals(phone, UserManager.getInstance().getUserBean().getPhone());
    }
}
