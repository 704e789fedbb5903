package com.ralvitec.assistant.member;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.fragment.MyFragment;
import com.ralvitec.assistant.manager.UserManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Shared steps of the membership tests: a logged-in user, picked photos, MyFragment host. */
public abstract class MemberTestBase extends AppTestBase {

    protected String phone;

    /** Registers a new user over the server's API and logs in the way LoginActivity does. */
    protected String login() throws Exception {
        phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        OkHttpClient client = new OkHttpClient();
        String api = server.baseUrl() + "api/v2/";
        client.newCall(new Request.Builder().url(api + "verifycodes/register")
                .post(new FormBody.Builder().add("phone", phone).build()).build()).execute().close();
        String body = client.newCall(new Request.Builder().url(api + "users")
                .post(new FormBody.Builder().add("phone", phone).add("password", "secret1")
                        .add("verifiable_type", "sms").add("verifiable_code", server.store().smsCode(phone)).build())
                .build()).execute().body().string();
        String token = JSON.parseObject(body).getJSONObject("data").getString("token");
        String user = client.newCall(new Request.Builder().url(api + "user").header("Authorization", "Bearer " + token)
                .build()).execute().body().string();
        UserManager.getInstance().setToken(token);
        UserManager.getInstance().setTokenType("Bearer");
        UserManager.getInstance().setUserBean(JSON.parseObject(user).getJSONObject("data").toJavaObject(UserBean.class));
        return phone;
    }

    @After
    public void logout() {
        UserManager.getInstance().setToken(null);
        UserManager.getInstance().setUserBean(null);
    }

    /** A small real image in the app's cache dir, as the picker would hand back. */
    protected static String image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            img.setRGB(x, x % 48, 0x3366CC);
        }
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** Taps a photo view, then delivers the Matisse picker's result to the screen as Android does. */
    protected static void pick(Activity activity, View photoView, String path) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(photoView);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        if (picker == null) {
            throw new AssertionError("no picker started");
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
    }

    /** MyFragment (the 我的 tab) hosted in ABFragmentActivity. */
    protected static FragmentActivity myTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABFragmentActivity.class);
        intent.putExtra("title_name", "我的");
        intent.putExtra("fragment_tag", MyFragment.class.getName());
        intent.putExtra("fragment_args", new Bundle());
        FragmentActivity a = start(ABFragmentActivity.class, intent);
        idleFor(1);
        return a;
    }

    protected static Fragment fragment(FragmentActivity host) {
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    /** Clicks a view after the fast-click guard's window. */
    protected static void tap(View v) {
        idleFor(1000);
        try {
            // ActionUtils.isFastClick measures against the wall clock, which the idle above does not move.
            java.lang.reflect.Field last = com.ralvitec.assistant.util.ActionUtils.class.getDeclaredField("LAST_CLICK_TIME");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** waitFor that names the last toast when it times out. */
    protected static void await(String what, java.util.function.BooleanSupplier condition) {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (last toast: " + toast() + ")");
        }
    }

    /** Opens a popup by tapping the view, turns its wheel to the value and confirms. */
    protected static void wheel(View field, String value) {
        tap(field);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((com.ralvitec.assistant.view.wheelPicker.DatePickerView) popup.getContentView().findViewById(com.ralvitec.assistant.R.id.picker)).setSelected(value);
        popup.getContentView().findViewById(com.ralvitec.assistant.R.id.btn_complete).performClick();
    }

    /** Opens the CustomDatePicker by tapping the view and confirms the date it opens on. */
    protected static void date(View field) {
        tap(field);
        ProfileTest.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Opens the area popup (locations/lettersort) and taps the given names level by level. */
    protected static void area(View field, String... names) {
        tap(field);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.support.v7.widget.RecyclerView rv = popup.getContentView().findViewById(com.ralvitec.assistant.R.id.recyclerView);
        for (String name : names) {
            View[] item = new View[1];
            waitFor("area " + name, () -> {
                rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1080, 4000);
                for (int i = 0; i < rv.getChildCount(); i++) {
                    android.widget.TextView city = rv.getChildAt(i).findViewById(com.ralvitec.assistant.R.id.tv_city);
                    if (name.equals(city.getText().toString())) {
                        item[0] = city;
                        return true;
                    }
                }
                return false;
            });
            tap(item[0]);
        }
    }

    /** Files an application over the server's API, as the form would, to reach later states. */
    protected void apply(String path, String... fields) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/v2/" + path)
                .header("Authorization", "Bearer " + UserManager.getInstance().getToken())
                .post(form.build()).build()).execute().close();
    }
}
