package com.ralvitec.assistant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.activity.SplashActivity;
import com.ralvitec.assistant.util.SPHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The launcher leads to the main screen, whose 讲堂 tab shows the server's news. */
public class StartTest extends AppTestBase {

    /**
     * Opens SplashActivity and follows it to MainActivity. With firstLaunch the consent dialog
     * must appear and is agreed to; otherwise no dialog may be showing.
     */
    static MainActivity launchToMain(boolean firstLaunch) {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // Null when no dialog has been shown at all, which a later launch allows.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (firstLaunch) {
            assertNotNull("consent dialog", consent);
            consent.findViewById(R.id.tv_agree).performClick();
        } else {
            assertTrue("no consent dialog on a later launch", consent == null || !consent.isShowing());
        }
        // The splash reads its ad from the cache on another thread, then waits 1.5 s.
        waitFor("MainActivity to start", () -> {
            // Each poll moves the looper on 100 ms, so the splash's delay runs out within the
            // wait.
            idleFor(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return follow(splash, MainActivity.class);
    }

    @Test
    public void firstLaunchThroughConsentShowsTheServersNews() {
        MainActivity main = launchToMain(true);
        // Agreeing cleared isFirst, which is what a later launch checks.
        assertFalse(SPHelper.getBoolean("isFirst", true));
        idleFor(600);
        String title = server.store().newsTitles(10).get(0);
        waitFor("news titles", () -> shows(main, title));
        // 讲堂 is the tab open at start.
        assertTrue(shows(main, "讲堂"));
        // 我的, logged out (a tap on the tab selects it by its tag).
        ((android.widget.TabHost) main.findViewById(R.id.tabhost)).setCurrentTabByTag("我的");
        // 点我登陆 is the nickname text while nobody is logged in.
        waitFor("the logged-out 我的", () -> shows(main, "点我登陆"));
    }

    @Test
    public void laterLaunchSkipsTheConsentDialog() {
        // Marks consent as already given, so the splash shows no dialog.
        SPHelper.putBoolean("isFirst", false);
        MainActivity main = launchToMain(false);
        assertNotNull(main);
    }
}
