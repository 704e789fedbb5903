package com.ralvitec.assistant.property;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.MyFragment;
import com.ralvitec.assistant.manager.UserManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PropertyApi;

/** Shared steps of the property tests: a logged-in user with bound houses, taps, dialogs, picked photos, events. */
public abstract class PropertyTestBase extends AppTestBase {

    protected String phone;
    protected String token;
    /** EventBus codes posted while the test ran. */
    protected final List<Integer> events = new ArrayList<>();
    private final Recorder listener = new Recorder(events);

    /** Public so that EventBus may call it by reflection. */
    public static class Recorder {
        private final List<Integer> codes;

        Recorder(List<Integer> codes) {
            this.codes = codes;
        }

        @Subscribe
        public void on(MessageEvent e) {
            codes.add(e.what);
        }
    }

    protected PropertyApi api() {
        return PropertyApi.of(server.store());
    }

    /** Registers a new user over the server's API and logs in the way LoginActivity does. */
    protected String login() throws Exception {
        phone = "137" + String.format("%08d", new Random().nextInt(100000000));
        String api = server.baseUrl() + "api/v2/";
        call("verifycodes/register", new FormBody.Builder().add("phone", phone).build());
        String body = call("users", new FormBody.Builder().add("phone", phone).add("password", "secret1")
                .add("verifiable_type", "sms").add("verifiable_code", server.store().smsCode(phone)).build());
        token = JSON.parseObject(body).getJSONObject("data").getString("token");
        UserManager.getInstance().setToken(token);
        UserManager.getInstance().setTokenType("Bearer");
        refreshUser();
        EventBus.getDefault().register(listener);
        return phone;
    }

    protected void refreshUser() throws Exception {
        String user = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "api/v2/user")
                .header("Authorization", "Bearer " + token).build()).execute().body().string();
        UserManager.getInstance().setUserBean(JSON.parseObject(user).getJSONObject("data").toJavaObject(UserBean.class));
    }

    /** POSTs a form as the logged-in user (or anonymously before login) and returns the body. */
    protected String call(String path, FormBody form) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + "api/v2/" + path).post(form);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        return new OkHttpClient().newCall(b.build()).execute().body().string();
    }

    /** Binds a house in the named community over the API; returns the binding as PropertyBean JSON. */
    protected JSONObject bind(String community, String door) throws Exception {
        String body = call("property/property_bind", new FormBody.Builder()
                .add("community_id", "" + api().communityId(community)).add("door_no", door)
                .add("owner_name", "张三").add("is_householder", "1").build());
        refreshUser();
        return JSON.parseObject(body).getJSONObject("data");
    }

    @After
    public void logoutAndUnregister() {
        if (EventBus.getDefault().isRegistered(listener)) {
            EventBus.getDefault().unregister(listener);
        }
        UserManager.getInstance().setToken(null);
        UserManager.getInstance().setUserBean(null);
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

    /** Clicks a view as a user would, well after the last click (ActionUtils reads the real clock). */
    protected static void tap(View v) {
        clearClickGuard();
        v.performClick();
        idleFor(1);
    }

    private static void clearClickGuard() {
        try {
            java.lang.reflect.Field f = com.ralvitec.assistant.util.ActionUtils.class.getDeclaredField("LAST_CLICK_TIME");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a row of a list or grid. */
    protected static void tapItem(AdapterView<?> list, int position) {
        clearClickGuard();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idleFor(1);
    }

    /** Confirms (true) or cancels (false) the ConfirmDialog on screen, after checking its text. */
    protected static void confirm(String text, boolean yes) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        if (!texts(d.getWindow().getDecorView()).contains(text)) {
            throw new AssertionError("dialog shows " + texts(d.getWindow().getDecorView()));
        }
        d.findViewById(yes ? R.id.tv_confirm : R.id.tv_cancel).performClick();
        idleFor(1);
    }

    /** A small real image in the app's cache dir, as the picker would hand back. */
    protected static String image(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            img.setRGB(x, x % 24, 0x3366CC);
        }
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** Taps the "add" tile of a photo grid, then hands the Matisse picker's result back as Android does. */
    protected static void pick(Activity activity, AdapterView<?> grid, String path) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tapItem(grid, grid.getAdapter().getCount() - 1);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        if (picker == null) {
            throw new AssertionError("no picker started");
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(path);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", paths));
        idleFor(1);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // The picker was answered; forget its start.
        }
    }

    /** Waits for the community list of BindPropertyActivity and taps the named one. */
    protected static void chooseCommunity(Activity bind, String name) {
        android.support.v7.widget.RecyclerView list = bind.findViewById(R.id.recycler_view);
        waitFor("communities (toast " + toast() + ")", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(name)) {
                tap(row);
                return;
            }
        }
        throw new AssertionError(name + " not among " + list.getAdapter().getItemCount() + " communities");
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + host.getSupportFragmentManager().getFragments());
    }
}
