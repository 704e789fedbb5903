package com.ralvitec.assistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ForgetPasswordActivity;
import com.ralvitec.assistant.activity.LoginActivity;
import com.ralvitec.assistant.activity.QuickLoginActivity;
import com.ralvitec.assistant.activity.RegisterActivity;
import com.ralvitec.assistant.manager.UserManager;

import org.junit.Test;

/** The branches the account jobs rest on: local checks, codes, server refusals, no network. */
public class AccountBranchesTest extends AccountTestBase {

    /**
     * Taps the button, then waits until the latest toast equals the given text, so each check
     * lines up with the step that should cause it.
     */
    private static void expect(View button, String toast) {
        tap(button);
        await(toast, () -> toast.equals(toast()));
    }

    /**
     * Every case here fails on a local check, so the server store stays without a code and no
     * session is opened.
     */
    @Test
    public void emptyFieldsAndWrongPhoneFormatAreRefusedBeforeAnyRequest() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        View root = login.getWindow().getDecorView();
        View button = login.findViewById(R.id.btn_login);
        // The login checks run in a fixed order: empty phone, phone format, empty password,
        // password length; each step fixes only the field the previous toast named.
        expect(button, "请输入手机号");
        type(root, R.id.et_user_name, "12345678901");
        expect(button, "手机号输入有误");
        type(root, R.id.et_user_name, newPhone());
        expect(button, "请输入密码");
        type(root, R.id.et_password, "12345");
        // A five-character password falls below the six to sixteen range the toast states.
        expect(button, "密码长度为6～16位");

        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register.getWindow().getDecorView(), R.id.et_phone, "1390000");
        expect(register.findViewById(R.id.tv_send_verification_code), "请输入正确的手机号");
        // A seven-digit number is refused on the device, so the server never made a code for it.
        assertNull(server.store().smsCode("1390000"));
        assertFalse(UserManager.getInstance().isLogin());
    }

    @Test
    public void wrongAndReusedCodesAreRefused() {
        String phone = newPhone();
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        View root = register.getWindow().getDecorView();
        type(root, R.id.et_phone, phone);
        tap(register.findViewById(R.id.tv_send_verification_code));
        await("sms code", () -> server.store().smsCode(phone) != null);
        String code = server.store().smsCode(phone);
        // Picks a code sure to differ from the real one: if the server made 000000 the test types
        // 111111, otherwise 000000.
        type(root, R.id.et_verification_code, code.equals("000000") ? "111111" : "000000");
        type(root, R.id.et_password, "secret1");
        expect(register.findViewById(R.id.tv_quick_register), "验证码错误");
        // A wrong code leaves the phone unregistered on the server.
        assertNull(server.store().user(phone));

        registerUser(phone, "secret1");
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, new Intent());
        View froot = forget.getWindow().getDecorView();
        type(froot, R.id.et_phone, phone);
        tap(forget.findViewById(R.id.tv_send_verification_code));
        await("sms code", () -> server.store().smsCode(phone) != null);
        String reset = server.store().smsCode(phone);
        type(froot, R.id.et_verification_code, reset);
        type(froot, R.id.et_new_password, "newpass1");
        type(froot, R.id.et_confirm_password, "newpass1");
        // The reset succeeds with the fresh code, which the next block reuses.
        expect(forget.findViewById(R.id.tv_complete), "密码重置成功");

        // A second reset with the same code is refused with the wrong-code toast, and the password
        // stays the one the first reset set, so a code works once.
        ForgetPasswordActivity again = start(ForgetPasswordActivity.class, new Intent());
        View aroot = again.getWindow().getDecorView();
        type(aroot, R.id.et_phone, phone);
        type(aroot, R.id.et_verification_code, reset);
        type(aroot, R.id.et_new_password, "another1");
        type(aroot, R.id.et_confirm_password, "another1");
        expect(again.findViewById(R.id.tv_complete), "验证码错误");
        assertEquals("newpass1", server.store().user(phone).password);
    }

    @Test
    public void takenPhoneIsRefusedWithTheServersAnswer() {
        String phone = newPhone();
        registerUser(phone, "secret1");
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        type(register.getWindow().getDecorView(), R.id.et_phone, phone);
        // The server refuses to send a code for an already registered phone, and its answer is
        // shown as the toast.
        expect(register.findViewById(R.id.tv_send_verification_code), "此手机号已注册");
        assertNull(server.store().smsCode(phone));
    }

    @Test
    public void noNetworkShowsTheFailureToasts() throws Exception {
        String phone = newPhone();
        // The user exists before the network goes, so the login toast can only come from the
        // failed request, not from an unknown account.
        registerUser(phone, "secret1");
        pointAtDeadPort();

        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login.getWindow().getDecorView(), R.id.et_user_name, phone);
        type(login.getWindow().getDecorView(), R.id.et_password, "secret1");
        // With no server answer the login screen shows its failure toast and no session is set.
        expect(login.findViewById(R.id.btn_login), "登陆失败");
        assertFalse(UserManager.getInstance().isLogin());

        QuickLoginActivity quick = start(QuickLoginActivity.class, new Intent());
        type(quick.getWindow().getDecorView(), R.id.et_phone, phone);
        expect(quick.findViewById(R.id.tv_send_verification_code), "验证码发送失败");
    }
}
