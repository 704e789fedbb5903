package com.ralvitec.assistant.house;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.bean.db.CityDistrictDb;
import com.ralvitec.assistant.bean.db.CityDistrictDb_;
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
import okhttp3.RequestBody;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HouseApi;

/** Shared steps of the housing tests: a logged-in user, a location fix, list rows, dialogs, photos. */
public abstract class HouseTestSupport extends AppTestBase {

    protected String phone;
    protected String token;
    protected int userId;
    private final OkHttpClient client = new OkHttpClient();

    protected static HouseApi api() {
        return HouseApi.of(server.store());
    }

    /** Registers a new user over the server's API and logs in the way LoginActivity does. */
    protected void login() throws Exception {
        phone = "139" + String.format("%08d", new Random().nextInt(100000000));
        call("verifycodes/register", new FormBody.Builder().add("phone", phone).build());
        JSONObject reg = call("users", new FormBody.Builder().add("phone", phone).add("password", "secret1")
                .add("verifiable_type", "sms").add("verifiable_code", server.store().smsCode(phone)).build());
        token = reg.getJSONObject("data").getString("token");
        UserBean bean = JSON.parseObject(get("user")).getJSONObject("data").toJavaObject(UserBean.class);
        userId = bean.getId();
        UserManager.getInstance().setToken(token);
        UserManager.getInstance().setTokenType("Bearer");
        UserManager.getInstance().setUserBean(bean);
    }

    @After
    public void logoutAndForgetFix() {
        UserManager.getInstance().setToken(null);
        UserManager.getInstance().setUserBean(null);
        for (String k : new String[]{"location.lat", "location.lon", "location.province", "location.city", "location.district"}) {
            System.clearProperty(k);
        }
    }

    protected JSONObject call(String path, RequestBody form) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + "api/v2/" + path).post(form);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        return JSON.parseObject(client.newCall(b.build()).execute().body().string());
    }

    protected String get(String path) throws Exception {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + "api/v2/" + path);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        return client.newCall(b.build()).execute().body().string();
    }

    /**
     * The phone's location fix at 泉城广场, 济南, taken the way MainActivity asks for it, with the
     * city's districts stored as MainActivity stores them.
     */
    protected void fixAtQuanchengSquare() throws Exception {
        System.setProperty("location.lat", "36.6665");
        System.setProperty("location.lon", "117.0276");
        System.setProperty("location.province", "山东省");
        System.setProperty("location.city", "济南市");
        System.setProperty("location.district", "历下区");
        DyApplication.getInstance().getLocation();
        waitFor("the location fix", () -> "济南市".equals(DyApplication.getInstance().getCity()));
        io.objectbox.Box<CityDistrictDb> box = DyApplication.getBoxStore().boxFor(CityDistrictDb.class);
        if (box.query().equal(CityDistrictDb_.cityName, "济南市").build().findFirst() == null) {
            CityDistrictDb db = new CityDistrictDb();
            db.setCityName("济南市");
            db.setDistrict(JSON.parseObject(get("areas/济南市")).getJSONArray("data").toJSONString());
            box.put(db);
        }
    }

    /** Clicks a view after the fast-click guard's window (ActionUtils measures wall-clock time). */
    protected static void tap(View v) {
        idleFor(1000);
        forgetLastClick();
        v.performClick();
        idleFor(1);
    }

    /** Clicks a row of a list or grid. */
    protected static void tapItem(AdapterView<?> list, int position) {
        idleFor(1000);
        forgetLastClick();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idleFor(1);
    }

    private static void forgetLastClick() {
        try {
            java.lang.reflect.Field f = com.ralvitec.assistant.util.ActionUtils.class.getDeclaredField("LAST_CLICK_TIME");
            f.setAccessible(true);
            f.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Row i of a RecyclerView, bound by its own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** The text of the view with the id in every row of the list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView v = row(list, i).findViewById(id);
            if (v != null) {
                out.add(v.getText().toString());
            }
        }
        return out;
    }

    protected static List<String> names(RecyclerView list) {
        return column(list, R.id.tv_name);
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

    /** Taps the picker button, then hands the Matisse picker's result back as Android does. */
    protected static void pick(Activity activity, View button, String... paths) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(button);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        if (picker == null) {
            throw new AssertionError("no picker started (toast: " + toast() + ")");
        }
        // The picker's start is also in the plain list of started activities.
        shadowOf(activity).getNextStartedActivity();
        ArrayList<String> list = new ArrayList<>();
        for (String p : paths) {
            list.add(p);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", list));
        idleFor(1);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> List<T> fragments(FragmentActivity host, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                out.add((T) f);
            }
        }
        return out;
    }
}
