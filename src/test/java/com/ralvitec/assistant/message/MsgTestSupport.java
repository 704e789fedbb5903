package com.ralvitec.assistant.message;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/**
 * Test helpers of the message and scan tests: users made over the stand-in server's real HTTP API,
 * and a login the way LoginActivity does it.
 */
public final class MsgTestSupport {

    public static final String PASSWORD = "secret123";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private MsgTestSupport() {
    }

    /** Registers a new user with a fresh phone number over the API; returns the phone. */
    public static String newUser(StubServer server) {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        call(server, "verifycodes/register", new FormBody.Builder().add("phone", phone).build(), null);
        String code = server.store().smsCode(phone);
        call(server, "users", new FormBody.Builder().add("phone", phone).add("password", PASSWORD)
                .add("verifiable_type", "sms").add("verifiable_code", code).add("location", ",,").build(), null);
        return phone;
    }

    /** Logs in over the API and keeps the session in UserManager, as LoginActivity does. */
    public static UserBean login(StubServer server, String phone) {
        JSONObject login = call(server, "auth/login", new FormBody.Builder().add("login", phone)
                .add("password", PASSWORD).build(), null).getJSONObject("data");
        UserManager.getInstance().setToken(login.getString("access_token"));
        UserManager.getInstance().setTokenType(login.getString("token_type"));
        String auth = login.getString("token_type") + " " + login.getString("access_token");
        UserBean user = JSON.parseObject(call(server, "user", null, auth).getString("data"), UserBean.class);
        UserManager.getInstance().setUserBean(user);
        return user;
    }

    public static void logout() {
        if (UserManager.getInstance().isLogin() || UserManager.getInstance().getUserBean() != null) {
            UserManager.getInstance().logout();
        }
    }

    /**
     * Clicks a view guarded by ActionUtils.isFastClick, whose last click time is static (it outlives
     * the test that set it) and read from the wall clock: the last click is set far back first, as
     * if the user had paused.
     */
    public static void tap(View view) {
        try {
            Field last = ActionUtils.class.getDeclaredField("LAST_CLICK_TIME");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** The answer envelope of a GET without a session. */
    public static JSONObject get(StubServer server, String path) {
        return call(server, path, null, null);
    }

    private static JSONObject call(StubServer server, String path, FormBody form, String auth) {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "api/v2/" + path);
        if (form != null) {
            request.post(form);
        }
        if (auth != null) {
            request.header("Authorization", auth);
        }
        try (Response response = CLIENT.newCall(request.build()).execute()) {
            JSONObject body = JSON.parseObject(response.body().string());
            if (body.getIntValue("code") != 200) {
                throw new AssertionError(path + " answered " + body);
            }
            return body;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
