package com.ralvitec.assistant.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.LoginActivity;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.activity.RegisterActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.util.SPHelper;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J-26: push registration in DyApplication and the alias set by Login, Register and Main. */
public class PushTest extends AppTestBase {

    private static final String PASSWORD = "secret123";

    private final DyApplication app = (DyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        logOut();
        JPushInterface.resumePush(app);
        JPushInterface.setAlias(app, 0, null);
    }

    @Test
    public void loginMainAndAppSetTheAlias() {
        String phone = newPhone();
        registerUser(phone, "secret123", ",,");
        String alias = server.store().user(phone).name.replace("-", "");

        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.et_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        waitFor("alias from login", () -> alias.equals(JPushInterface.getAlias()));
        assertTrue(login.isFinishing());

        JPushInterface.setAlias(app, 0, null);
        start(MainActivity.class, new Intent());
        waitFor("alias from main", () -> alias.equals(JPushInterface.getAlias()));

        // The app starts again with the cached user and push switched off in settings.
        JPushInterface.setAlias(app, 0, null);
        SPHelper.putBoolean("push_switch", false);
        app.onCreate();
        waitFor("alias from the app", () -> alias.equals(JPushInterface.getAlias()));
        assertTrue(JPushInterface.isInitialized());
        assertEquals(Collections.singleton("app"), JPushInterface.getTags());
        assertTrue(JPushInterface.isPushStopped(app));
    }

    @Test
    public void registerSetsTheAlias() {
        String phone = newPhone();
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        tap(register.findViewById(R.id.tv_send_verification_code));
        waitFor("sms code", () -> server.store().smsCode(phone) != null);
        ((EditText) register.findViewById(R.id.et_verification_code)).setText(server.store().smsCode(phone));
        ((EditText) register.findViewById(R.id.et_password)).setText(PASSWORD);
        tap(register.findViewById(R.id.tv_quick_register));
        waitFor("alias from register (" + toast() + ")", () -> server.store().user(phone) != null
                && server.store().user(phone).name.replace("-", "").equals(JPushInterface.getAlias()));
        assertTrue(!JPushInterface.isPushStopped(app));
    }
}
