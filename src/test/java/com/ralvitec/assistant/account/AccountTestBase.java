package com.ralvitec.assistant.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;

/**
 * Shared steps of the account tests: users made over the server's real API, a logged-in session set
 * the way LoginActivity sets it, clicks spaced past ActionUtils.isFastClick, and the events posted.
 */
public abstract class AccountTestBase extends AppTestBase {

    private static final Random RANDOM = new Random();
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The EventBus codes posted while the test runs. */
    protected final List<Integer> events = new ArrayList<>();

    private final Listener listener = new Listener(events);

    /** Public, so that EventBus may call it by reflection. */
    public static class Listener {
        private final List<Integer> into;

        Listener(List<Integer> into) {
            this.into = into;
        }

        @Subscribe
        public void onEvent(MessageEvent event) {
            into.add(event.what);
        }
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(listener);
    }

    @After
    public void endSession() {
        EventBus.getDefault().unregister(listener);
        if (UserManager.getInstance().isLogin()) {
            UserManager.getInstance().logout();
        }
    }

    protected static String newPhone() {
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** POSTs a form to the server and returns the JSON body (HTTP status in "status"). */
    protected static JSONObject post(String path, String token, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.add(pairs[i], pairs[i + 1]);
        }
        return call(new Request.Builder().post(form.build()), path, token);
    }

    protected static JSONObject get(String path, String token) {
        return call(new Request.Builder().get(), path, token);
    }

    private static JSONObject call(Request.Builder builder, String path, String token) {
        builder.url(server.baseUrl() + "api/v2/" + path);
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        try (Response response = HTTP.newCall(builder.build()).execute()) {
            JSONObject body = JSON.parseObject(response.body().string());
            body.put("status", response.code());
            return body;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a user through the server's API with the SMS code the server made. */
    protected static void registerUser(String phone, String password) {
        assertEquals(200, post("verifycodes/register", null, "phone", phone).getIntValue("code"));
        String code = server.store().smsCode(phone);
        JSONObject r = post("users", null, "phone", phone, "password", password,
                "verifiable_type", "sms", "verifiable_code", code, "location", "山东省,济南市,历下区");
        assertEquals(r.toJSONString(), 200, r.getIntValue("code"));
    }

    /** Logs in over the API and keeps the session in UserManager as LoginActivity does. */
    protected static String logIn(String phone, String password) {
        JSONObject login = post("auth/login", null, "login", phone, "password", password);
        assertEquals(login.toJSONString(), 200, login.getIntValue("code"));
        JSONObject data = login.getJSONObject("data");
        UserManager.getInstance().setToken(data.getString("access_token"));
        UserManager.getInstance().setTokenType(data.getString("token_type"));
        JSONObject user = get("user", data.getString("access_token"));
        UserManager.getInstance().setUserBean(JSON.parseObject(user.getString("data"), UserBean.class));
        return data.getString("access_token");
    }

    /** waitFor, telling the last toast when it times out. */
    protected static void await(String what, java.util.function.BooleanSupplier condition) {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + toast() + ")");
        }
    }

    /**
     * Clicks as a person would, never within ActionUtils' 500 ms of the last click (which it measures
     * on the real clock), so the click is not dropped as a double tap.
     */
    protected static void click(View view) {
        idleFor(100);
        try {
            Field last = ActionUtils.class.getDeclaredField("LAST_CLICK_TIME");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lets MainActivity set up its tabs and opens 我的. */
    protected static void openMyTab(MainActivity main) {
        idleFor(1100);
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(1);
        idleFor(100);
    }
}
