/*
 * Covers the settings screen and the account jobs it opens: changing the password, changing the
 * phone number, the push switches, clearing the cache, the about page, and logging out, both by
 * the button and when the server no longer accepts the stored token at start. Users are registered
 * and logged in over the API before the screens start, and settings is reached either directly or
 * through the 我的 tab of a running MainActivity, so the tests can also check that main, cart and
 * push state follow each change. Push is resumed after every test because one test stops it.
 */
package com.ralvitec.assistant.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.activity.AboutActivity;
import com.ralvitec.assistant.activity.ChangeMobileActivity;
import com.ralvitec.assistant.activity.ChangeMobileResultActivity;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.activity.ModifyPasswordActivity;
import com.ralvitec.assistant.activity.SettingsActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.fragment.CartFragment;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.SPHelper;
import com.ralvitec.assistant.util.StringUtils;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/** The settings screen and the account jobs it opens, and logging out. */
public class SettingsJobsTest extends AccountTestBase {

    /**
     * Push may have been stopped by the switch test; resuming it after each test keeps the next
     * test starting with push running.
     */
    @After
    public void resumePush() {
        JPushInterface.resumePush(DyApplication.getInstance());
    }

    /**
     * Settings is opened from the 我的 tab so that MainActivity stays underneath and its repaint can
     * be checked afterwards.
     */
    private static SettingsActivity settingsFromMyTab(MainActivity main) {
        openMyTab(main);
        tap(main.findViewById(R.id.iv_settings));
        return follow(main, SettingsActivity.class);
    }

    @Test
    public void changePasswordChecksInOrderThenServerChecksTheOldOne() {
        String phone = newPhone();
        registerUser(phone, "oldpass1");
        logIn(phone, "oldpass1");
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        tap(settings.findViewById(R.id.rl_modify_password));
        ModifyPasswordActivity modify = follow(settings, ModifyPasswordActivity.class);
        View root = modify.getWindow().getDecorView();
        View complete = modify.findViewById(R.id.tv_complete);

        // Each row gives the current, new and confirm passwords and the toast expected; the rows
        // show the order of the checks: empty fields from first to last, then current length, new
        // length, confirm length, mismatch, and finally the server's check of the current
        // password.
        String[][] steps = {
                {"", "", "", "请输入当前密码"},
                {"oldpass1", "", "", "请输入新密码"},
                {"oldpass1", "newpass1", "", "请再次输入新密码"},
                {"old", "newpass1", "newpass1", "密码长度为6～16位"},
                {"oldpass1", "new", "newpass1", "新密码长度为6～16位"},
                {"oldpass1", "newpass1", "new", "新密码长度为6～16位"},
                {"oldpass1", "newpass1", "newpass2", "两次输入密码不一致"},
                {"wrongpw1", "newpass1", "newpass1", "当前密码错误"},
        };
        for (String[] step : steps) {
            type(root, R.id.et_current_password, step[0]);
            type(root, R.id.et_new_password, step[1]);
            type(root, R.id.et_confirm_password, step[2]);
            tap(complete);
            await(step[3], () -> step[3].equals(toast()));
        }
        // None of the refused steps changed the password on the server.
        assertEquals("oldpass1", server.store().user(phone).password);

        // Only the current password is retyped; new and confirm still hold newpass1 from the last
        // row, so this tap passes every check.
        type(root, R.id.et_current_password, "oldpass1");
        tap(complete);
        await("changed", modify::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("newpass1", server.store().user(phone).password);
    }

    @Test
    public void changeMobileWithCodeSentToTheNewNumber() {
        String phone = newPhone();
        String newPhone = newPhone();
        registerUser(phone, "secret1");
        logIn(phone, "secret1");
        MainActivity main = start(MainActivity.class, new Intent());
        SettingsActivity settings = settingsFromMyTab(main);
        tap(settings.findViewById(R.id.rl_change_mobile));
        ChangeMobileActivity change = follow(settings, ChangeMobileActivity.class);
        View root = change.getWindow().getDecorView();
        type(root, R.id.et_phone, newPhone);
        tap(change.findViewById(R.id.tv_send_verification_code));
        await("sms code", () -> server.store().smsCode(newPhone) != null);
        type(root, R.id.et_verification_code, server.store().smsCode(newPhone));
        tap(change.findViewById(R.id.tv_complete));
        await("changed", change::isFinishing);

        assertTrue(events.contains(1006));
        // The server moves the user from the old phone to the new one rather than keeping both.
        assertNull(server.store().user(phone));
        assertNotNull(server.store().user(newPhone));
        ChangeMobileResultActivity result = follow(change, ChangeMobileResultActivity.class);
        assertTrue(shows(result, "新手机号：" + newPhone));
        // The main screen underneath already shows the masked new phone without being reopened.
        assertEquals(StringUtils.getHideMobile(newPhone), text(main.getWindow().getDecorView(), R.id.tv_nickname));
    }

    @Test
    public void settingsSavePushSwitchesClearCacheAndShowAbout() throws Exception {
        // A 4096-byte file in the cache directory makes the shown cache size start with a digit
        // other than 0.
        Files.write(new File(DyApplication.getInstance().getCacheDir(), "old.bin").toPath(), new byte[4096]);
        SettingsActivity settings = start(SettingsActivity.class, new Intent());
        ((SwitchCompat) settings.findViewById(R.id.sw_push)).setChecked(false);
        ((SwitchCompat) settings.findViewById(R.id.sw_push_sound)).setChecked(false);
        // Switching push and push sound off saves both as false, while push shake, never touched,
        // still reads true.
        assertFalse(SPHelper.getBoolean("push_switch", true));
        assertFalse(SPHelper.getBoolean("push_sound", true));
        assertTrue(SPHelper.getBoolean("push_shake", true));
        assertTrue(JPushInterface.isPushStopped(settings));

        // The next start reads the saved switch and stops the push service again.
        JPushInterface.init(settings);
        resumePush();
        DyApplication.getInstance().onCreate();
        assertTrue(JPushInterface.isPushStopped(settings));
        // Switched on again: the push service runs now and after the next start.
        ((SwitchCompat) settings.findViewById(R.id.sw_push)).setChecked(true);
        assertFalse(JPushInterface.isPushStopped(settings));
        // With the switch saved as on, a new application start leaves push running.
        DyApplication.getInstance().onCreate();
        assertFalse(JPushInterface.isPushStopped(settings));

        View root = settings.getWindow().getDecorView();
        await("cache size", () -> !text(root, R.id.tv_cache_size).isEmpty());
        assertFalse(text(root, R.id.tv_cache_size).startsWith("0"));
        tap(settings.findViewById(R.id.rl_clear_cache));
        await("cache cleared", () -> "清除成功".equals(toast()));
        await("cache size after clearing", () -> text(root, R.id.tv_cache_size).startsWith("0"));
        // File.length gives 0 for a file that no longer exists, so this shows the cleared cache
        // removed the file.
        assertEquals(0, new File(settings.getCacheDir(), "old.bin").length());

        tap(settings.findViewById(R.id.rl_about));
        AboutActivity about = follow(settings, AboutActivity.class);
        assertTrue(shows(about, "版本号：1.0.0"));
        tap(about.findViewById(R.id.tv_privacy_policy));
        Intent privacy = shadowOf(about).getNextStartedActivity();
        // The privacy and service links open the next activity with a web_url ending in their
        // static API path.
        assertTrue(privacy.getStringExtra("web_url").endsWith("api/v2/static/yinsizhengce"));
        tap(about.findViewById(R.id.tv_service_protocol));
        Intent service = shadowOf(about).getNextStartedActivity();
        assertTrue(service.getStringExtra("web_url").endsWith("api/v2/static/fuwuxieyi"));
    }

    @Test
    public void logOutRevokesTheTokenAndRepaintsMyAndCart() {
        String phone = newPhone();
        registerUser(phone, "secret1");
        String token = logIn(phone, "secret1");
        // A cart screen is open before logout so the test can check that it repaints to its empty
        // view.
        Intent cartIntent = new Intent().putExtra("title_name", "购物车")
                .putExtra("fragment_tag", CartFragment.class.getName());
        ABFragmentActivity cart = start(ABFragmentActivity.class, cartIntent);
        MainActivity main = start(MainActivity.class, new Intent());
        SettingsActivity settings = settingsFromMyTab(main);
        assertEquals(StringUtils.getHideMobile(phone), text(main.getWindow().getDecorView(), R.id.tv_nickname));

        tap(settings.findViewById(R.id.tv_logout));
        await("logged out", settings::isFinishing);

        assertEquals("已退出登录", toast());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(UserManager.getInstance().getUserBean());
        assertTrue(events.contains(1004));
        // After logout the old token is refused by the server with status 401, so logout revoked
        // it and did not only clear the device.
        assertEquals(401, getFromApi("user", token).getIntValue("status"));
        assertEquals("点我登陆", text(main.getWindow().getDecorView(), R.id.tv_nickname));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cv_empty).getVisibility());
    }

    @Test
    public void unauthorisedUserAtStartLogsOut() {
        String phone = newPhone();
        registerUser(phone, "secret1");
        String token = logIn(phone, "secret1");
        // The token is revoked on the server before the app starts, so the session the app holds
        // is no longer authorised.
        postToApi("auth/logout", token, "logout", "logout");

        MainActivity main = start(MainActivity.class, new Intent());
        await("logged out", () -> !UserManager.getInstance().isLogin());
        assertTrue(events.contains(1004));
        openMyTab(main);
        assertEquals("点我登陆", text(main.getWindow().getDecorView(), R.id.tv_nickname));
        // Waits half a second of wall time so any late answers to the 我的 tab's requests arrive
        // before the toast is read.
        long until = System.currentTimeMillis() + 500;
        waitFor("any answers to 我的", () -> System.currentTimeMillis() > until);
        // The toast must not be the API-failure message, which would mean the tab still sent
        // membership checks with no session.
        assertNotEquals("no failed membership checks while logged out", "访问api失败，请联系管理员！", toast());
    }
}
