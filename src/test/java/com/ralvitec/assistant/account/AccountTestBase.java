package com.ralvitec.assistant.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.manager.UserManager;

import org.junit.After;
import org.junit.Before;

/**
 * Shared steps of the account tests: users made over the server's real API, a logged-in session set
 * the way LoginActivity sets it, and the events posted.
 */
public abstract class AccountTestBase extends AppTestBase {

    @Before
    public void listen() {
        // Started before each test so the events list holds only this test's posts.
        recordEvents();
    }

    @After
    public void endSession() {
        // Only when logged in, so no session carries over into the next test.
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().logout();
        }
    }

    /** Registers a user in 济南 through the server's API with the SMS code the server made. */
    protected static void registerUser(String phone, String password) {
        // The default region for users the tests make.
        registerUser(phone, password, "山东省,济南市,历下区");
    }

    /**
     * Sets the text directly, with no key events; the id must be an EditText under root.
     */
    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Lets MainActivity set up its tabs and opens 我的. */
    protected static void openMyTab(MainActivity main) {
        // Waits for MainActivity to set up its tabs; tab 1 is 我的.
        idleFor(1100);
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
        // Lets the tab draw before its texts are read.
        idleFor(100);
    }
}
