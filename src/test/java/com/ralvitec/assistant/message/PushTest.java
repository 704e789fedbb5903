/*
 * Checks that the JPush alias is set from the logged-in user's name with hyphens removed, first by
 * MainActivity and then by the application's onCreate. In the second case the user is cached and
 * the push switch is off. Tear-down resumes push and clears the alias so that no later test sees
 * this state.
 */
package com.ralvitec.assistant.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.util.SPHelper;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Push registration in DyApplication and the alias set by Main (Login and Register: LoginJobsTest). */
public class PushTest extends AppTestBase {

    private static final String PASSWORD = "secret123";

    /**
     * The Robolectric application is the app's own DyApplication, so onCreate can be called on it
     * again below.
     */
    private final DyApplication app = (DyApplication) RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        logOut();
        // The test leaves push stopped, so it is resumed here as well as the alias being cleared.
        JPushInterface.resumePush(app);
        JPushInterface.setAlias(app, 0, null);
    }

    @Test
    public void mainAndAppSetTheAlias() {
        String phone = newPhone();
        registerUser(phone, PASSWORD, ",,");
        logIn(phone, PASSWORD);
        // The expected alias is the stored user name with every hyphen taken out.
        String alias = server.store().user(phone).name.replace("-", "");

        start(MainActivity.class, new Intent());
        waitFor("alias from main", () -> alias.equals(JPushInterface.getAlias()));

        // The app starts again with the cached user and push switched off in settings.
        JPushInterface.setAlias(app, 0, null);
        SPHelper.putBoolean("push_switch", false);
        // Runs the application start again with the cached user and push_switch false.
        app.onCreate();
        waitFor("alias from the app", () -> alias.equals(JPushInterface.getAlias()));
        assertTrue(JPushInterface.isInitialized());
        // On that start push is initialised with the single tag "app", and then stopped because
        // the switch is off.
        assertEquals(Collections.singleton("app"), JPushInterface.getTags());
        assertTrue(JPushInterface.isPushStopped(app));
    }
}
