package com.ralvitec.assistant.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.manager.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;

/** Shared steps of the shopping tests: a logged-in user, server calls as that user, view lookups. */
public abstract class ShopTestBase extends AppTestBase {

    protected String token;
    protected int userId;
    private final OkHttpClient client = new OkHttpClient();

    /** Registers a new user over the server's API and logs in the way LoginActivity does. */
    protected void login() throws Exception {
        String phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        call("verifycodes/register", new FormBody.Builder().add("phone", phone).build());
        JSONObject reg = call("users", new FormBody.Builder().add("phone", phone).add("password", "secret1")
                .add("verifiable_type", "sms").add("verifiable_code", server.store().smsCode(phone)).build());
        token = reg.getJSONObject("data").getString("token");
        String user = client.newCall(new Request.Builder().url(server.baseUrl() + "api/v2/user")
                .header("Authorization", "Bearer " + token).build()).execute().body().string();
        UserBean bean = JSON.parseObject(user).getJSONObject("data").toJavaObject(UserBean.class);
        userId = bean.getId();
        UserManager.getInstance().setToken(token);
        UserManager.getInstance().setTokenType("Bearer");
        UserManager.getInstance().setUserBean(bean);
    }

    @After
    public void logoutShop() {
        UserManager.getInstance().setToken(null);
        UserManager.getInstance().setUserBean(null);
    }

    /** POSTs a form to the server as the logged-in user and returns the JSON answer. */
    protected JSONObject call(String path, RequestBody form) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + "api/v2/" + path).post(form);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        return JSON.parseObject(client.newCall(b.build()).execute().body().string());
    }

    protected void addToCart(int goodsId, int times) throws Exception {
        for (int i = 0; i < times; i++) {
            call("business/add_cart", new FormBody.Builder().add("goods_id", String.valueOf(goodsId)).build());
        }
    }

    protected JSONObject addAddress(String name, String city, String area, String address) throws Exception {
        JSONObject a = new JSONObject().fluentPut("name", name).fluentPut("mobile", "13800138000")
                .fluentPut("city", city).fluentPut("area", area).fluentPut("address", address);
        Request.Builder b = new Request.Builder().url(server.baseUrl() + "api/v2/address/address_add")
                .post(RequestBody.create(okhttp3.MediaType.parse("application/json"), a.toJSONString()))
                .header("Authorization", "Bearer " + token);
        return JSON.parseObject(client.newCall(b.build()).execute().body().string()).getJSONObject("data");
    }

    /** Clicks a view after the fast-click guard's window. */
    protected static void tap(View v) {
        idleFor(1000);
        resetFastClick();
        v.performClick();
        idleFor(1);
    }

    /** Lets the next click through ActionUtils.isFastClick, which measures wall-clock time. */
    protected static void resetFastClick() {
        try {
            java.lang.reflect.Field f = com.ralvitec.assistant.util.ActionUtils.class.getDeclaredField("LAST_CLICK_TIME");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** waitFor that names the last toast when it times out. */
    protected static void await(String what, java.util.function.BooleanSupplier condition) {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + toast() + ")");
        }
    }

    /** Every shown view with the id under root. */
    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> all(View root, int id) {
        List<T> out = new ArrayList<>();
        find(root, id, out);
        return out;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> void find(View v, int id, List<T> out) {
        if (v.getVisibility() == View.GONE) {
            return;
        }
        if (v.getId() == id) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** The shown TextView whose text equals text, or null. */
    protected static TextView text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The nearest ancestor of v that is a direct child of the given list view. */
    protected static View row(View v, ViewGroup list) {
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }
}
