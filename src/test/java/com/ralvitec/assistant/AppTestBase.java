package com.ralvitec.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.bean.db.CityDistrictDb;
import com.ralvitec.assistant.bean.db.CityDistrictDb_;
import com.ralvitec.assistant.eventbus.MessageEvent;
import com.ralvitec.assistant.fragment.MyFragment;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.ActionUtils;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpService;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs the app's own classes under Robolectric against the stand-in server, which is started once
 * and pointed at through the api.host setting that RetrofitServiceManager reads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test in the JVM. It is started by the first test and never stopped here.
     */
    protected static StubServer server;

    private static final Random RANDOM = new Random();
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** The user that logInNewUser() made and logged in. */
    protected String phone;
    protected String token;
    protected int userId;

    /** The EventBus codes posted while recordEvents() listened. */
    protected final List<Integer> events = new ArrayList<>();
    /**
     * One recorder per test instance, appending to this test's own events list.
     */
    private final EventRecorder eventRecorder = new EventRecorder(events);

    /** HttpLoader's live HTTP service while pointAtDeadPort() has replaced it. */
    private Object liveService;

    @Before
    public void startServer() {
        // Started once. api.host has to be set before HttpLoader's service is first built, because
        // that service keeps the host it was built with.
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.host", server.baseUrl());
        }
    }

    /** Logs out, stops recording events and puts the live HTTP service back. */
    @After
    public void endSessionAndRestore() throws Exception {
        // Settles first so that no late answer lands after the session is forgotten or the service
        // is swapped.
        settleRequests();
        if (EventBus.getDefault().isRegistered(eventRecorder)) {
            EventBus.getDefault().unregister(eventRecorder);
        }
        forgetLogin();
        pointAtLiveServer();
    }

    /** Puts the live HTTP service back after pointAtDeadPort(). */
    protected void pointAtLiveServer() throws Exception {
        if (liveService != null) {
            httpServiceField().set(HttpLoader.getInstance(), liveService);
            // api.host is reset as well, so services built later point at the live server again.
            System.setProperty("api.host", server.baseUrl());
            liveService = null;
        }
    }

    /**
     * Lets the answers of requests still under way reach this test's screens, so that none of them
     * redraws a screen while the next test starts.
     */
    protected static void settleRequests() throws Exception {
        // Settled once no request has been under way for 100 ms: a request just subscribed starts
        // on another thread, and a finished one still hands its answer to the main looper.
        long deadline = System.currentTimeMillis() + 15000;
        // quietSince restarts whenever a call is running, so the loop ends after 100 ms with none
        // running. At the 15 s deadline it returns without failing.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 100 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (requestsUnderWay() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(5);
        }
        // One last idle delivers answers that were posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int requestsUnderWay() throws Exception {
        // Reads the private field by its name, so renaming it in RetrofitServiceManager breaks
        // this.
        Field retrofit = RetrofitServiceManager.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        int count = 0;
        for (String type : new String[]{RetrofitServiceManager.DATA_TYPE_JSON, RetrofitServiceManager.DATA_TYPE_FILE}) {
            retrofit2.Retrofit r = (retrofit2.Retrofit) retrofit.get(RetrofitServiceManager.getInstance(type));
            // Counts only calls that are running on OkHttp's dispatcher. Calls that are still
            // queued are not counted.
            count += ((okhttp3.OkHttpClient) r.callFactory()).dispatcher().runningCallsCount();
        }
        return count;
    }

    /** Drops the session UserManager keeps, without the app's logout. */
    protected static void forgetLogin() {
        // Only token and user bean are cleared. Unlike logOut, no logout event is posted.
        UserManager.getInstance().setToken(null);
        UserManager.getInstance().setUserBean(null);
    }

    /** Idles the main looper until the condition holds: the server's answers come on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Idles before every check so that answers posted to the main looper have run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails only after a check has failed past the 15 s deadline.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(long millis) {
        // Advances the looper's clock, not the wall clock, so posts delayed by up to millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate and resume, and makes it
        // visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** Builds the activity that the given one started last, as the phone would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Only the class names are compared. The started intent is passed on unchanged, extras
        // included.
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return start(expected, next);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden views are skipped with all their children, whether INVISIBLE or GONE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so cleared fields do not appear as empty strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static boolean shows(Activity activity, String text) {
        // Matches substrings, unlike confirm(), which needs a whole text.
        return texts(activity.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** waitFor, telling the last toast when it times out. */
    protected static void await(String what, BooleanSupplier condition) {
        try {
            waitFor(what, condition);
        } catch (AssertionError e) {
            // The latest toast is added to the message. It is null when no toast was shown.
            throw new AssertionError(e.getMessage() + " (last toast: " + toast() + ")");
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Lets the next click through ActionUtils.isFastClick, whose last click time is static (it outlives
     * the test that set it) and read from the wall clock, which idling the looper does not move.
     */
    protected static void clearClickGuard() {
        try {
            // Reads the private static field by its name.
            Field last = ActionUtils.class.getDeclaredField("LAST_CLICK_TIME");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view as a person would, after a pause; returns whether a click listener ran. */
    protected static boolean tap(View view) {
        // A second of looper time lets delayed posts from the previous step run before the click.
        idleFor(1000);
        clearClickGuard();
        boolean clicked = view.performClick();
        // Runs what the click posted to the main looper.
        idleFor(1);
        return clicked;
    }

    /** Clicks the item at the position of a list or grid, after a pause. */
    protected static void tapItem(AdapterView<?> list, int position) {
        idleFor(1000);
        clearClickGuard();
        // The item view is made fresh by the adapter, so the list need not be laid out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idleFor(1);
    }

    /** Row i of a RecyclerView, bound by its own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View row(RecyclerView list, int i) {
        RecyclerView.Adapter a = list.getAdapter();
        // The holder is created and bound outside the list's layout and is never attached, so this
        // works without measuring the list.
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(i));
        a.bindViewHolder(h, i);
        return h.itemView;
    }

    /** Confirms (true) or cancels (false) the ConfirmDialog on screen, after checking its text. */
    protected static void confirm(String text, boolean yes) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        // contains on the list needs one whole text to match exactly.
        if (!texts(d.getWindow().getDecorView()).contains(text)) {
            throw new AssertionError("dialog shows " + texts(d.getWindow().getDecorView()));
        }
        d.findViewById(yes ? R.id.tv_confirm : R.id.tv_cancel).performClick();
        idleFor(1);
    }

    /** The fragment hosted in ABFragmentActivity as UIHelper.gotoABFragmentActivity does it. */
    protected static FragmentActivity hostFragment(Class<? extends Fragment> type, String title, Bundle args) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABFragmentActivity.class);
        // These extra keys must match the ones ABFragmentActivity reads.
        intent.putExtra("title_name", title);
        intent.putExtra("fragment_tag", type.getName());
        intent.putExtra("fragment_args", args);
        FragmentActivity a = start(ABFragmentActivity.class, intent);
        idleFor(1);
        return a;
    }

    /** MyFragment (the 我的 tab) hosted in ABFragmentActivity. */
    protected static FragmentActivity myTab() {
        return hostFragment(MyFragment.class, "我的", new Bundle());
    }

    /** A small real image in the app's cache dir, as the picker would hand back. */
    protected static String image(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 64×48 image with one diagonal line. x % 48 keeps y inside the 48 rows.
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            img.setRGB(x, x % 48, 0x3366CC);
        }
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** Grants what the app asks for before it opens the Matisse picker. */
    protected static void grantPickerPermissions(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Hands the Matisse picker the activity just started its result, as Android does. */
    protected static void answerPicker(Activity activity, String... paths) {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        if (picker == null) {
            throw new AssertionError("no picker started (toast: " + toast() + ")");
        }
        // Drains the plain starts so that a later follow() does not pick up the picker.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // The picker was answered; forget its start.
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_selection_path", new ArrayList<>(Arrays.asList(paths))));
        idleFor(1);
    }

    /** Taps the picker button, then hands the Matisse picker's result back as Android does. */
    protected static void pick(Activity activity, View button, String... paths) {
        grantPickerPermissions(activity);
        tap(button);
        answerPicker(activity, paths);
    }

    /** Records the EventBus codes posted from now on into events. */
    protected void recordEvents() {
        if (!EventBus.getDefault().isRegistered(eventRecorder)) {
            EventBus.getDefault().register(eventRecorder);
        }
    }

    /** Public, so that EventBus may call it by reflection. */
    public static class EventRecorder {
        private final List<Integer> codes;

        EventRecorder(List<Integer> codes) {
            this.codes = codes;
        }

        @Subscribe
        public void onEvent(MessageEvent event) {
            // EventBus calls this on the posting thread by default, so codes posted in the
            // background arrive from other threads.
            codes.add(event.what);
        }
    }

    protected static String newPhone() {
        // 139 followed by eight zero-padded random digits gives 11 digits, for example
        // 13900004217.
        return "139" + String.format("%08d", RANDOM.nextInt(100000000));
    }

    /** POSTs a form to the server's API and returns the JSON body (HTTP status in "status"). */
    protected static JSONObject postToApi(String path, String token, String... pairs) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < pairs.length; i += 2) {
            // Names and values alternate. An odd number of arguments throws
            // ArrayIndexOutOfBoundsException.
            form.add(pairs[i], pairs[i + 1]);
        }
        return callApi(new Request.Builder().post(form.build()), path, token);
    }

    protected static JSONObject getFromApi(String path, String token) {
        return callApi(new Request.Builder().get(), path, token);
    }

    private static JSONObject callApi(Request.Builder builder, String path, String token) {
        // The path is appended right after api/v2/ without a leading slash, as in
        // verifycodes/register.
        builder.url(server.baseUrl() + "api/v2/" + path);
        if (token != null) {
            builder.header("Authorization", "Bearer " + token);
        }
        try (Response response = HTTP.newCall(builder.build()).execute()) {
            JSONObject body = JSON.parseObject(response.body().string());
            // The HTTP status is put beside the JSON code and overwrites any status field the body
            // had.
            body.put("status", response.code());
            return body;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** POSTs a body to the server's API as the logged-in user (or anonymously before login); returns the JSON answer. */
    protected JSONObject postAsUser(String path, RequestBody body) throws IOException {
        Request.Builder b = new Request.Builder().url(server.baseUrl() + "api/v2/" + path).post(body);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        try (Response response = HTTP.newCall(b.build()).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Registers a user through the server's API with the SMS code the server made. */
    protected static void registerUser(String phone, String password, String location) {
        assertEquals(200, postToApi("verifycodes/register", null, "phone", phone).getIntValue("code"));
        // The code is read straight from the server's store, since no SMS is sent.
        String code = server.store().smsCode(phone);
        JSONObject r = postToApi("users", null, "phone", phone, "password", password,
                "verifiable_type", "sms", "verifiable_code", code, "location", location);
        assertEquals(r.toJSONString(), 200, r.getIntValue("code"));
    }

    /** Logs in over the API and keeps the session in UserManager as LoginActivity does; returns the token. */
    protected static String logIn(String phone, String password) {
        JSONObject login = postToApi("auth/login", null, "login", phone, "password", password);
        assertEquals(login.toJSONString(), 200, login.getIntValue("code"));
        JSONObject data = login.getJSONObject("data");
        UserManager.getInstance().setToken(data.getString("access_token"));
        UserManager.getInstance().setTokenType(data.getString("token_type"));
        JSONObject user = getFromApi("user", data.getString("access_token"));
        UserManager.getInstance().setUserBean(JSON.parseObject(user.getString("data"), UserBean.class));
        return data.getString("access_token");
    }

    /** Logs out through UserManager as the app does (clearing what it keeps, posting the logout event). */
    protected static void logOut() {
        if (UserManager.getInstance().isLogin() || UserManager.getInstance().getUserBean() != null) {
            UserManager.getInstance().logout();
        }
    }

    /**
     * Registers a new user over the server's API with the token the sign-up answers, and keeps the
     * session in UserManager as LoginActivity does; sets phone, token and userId, returns the phone.
     */
    protected String logInNewUser() {
        phone = newPhone();
        postToApi("verifycodes/register", null, "phone", phone);
        // Unlike registerUser, nothing is checked here. A failed sign-up shows up as a
        // NullPointerException on the next line.
        JSONObject reg = postToApi("users", null, "phone", phone, "password", "secret1",
                "verifiable_type", "sms", "verifiable_code", server.store().smsCode(phone));
        token = reg.getJSONObject("data").getString("token");
        UserBean bean = getFromApi("user", token).getJSONObject("data").toJavaObject(UserBean.class);
        userId = bean.getId();
        UserManager.getInstance().setToken(token);
        // The token type is set to Bearer directly, because the sign-up answer is not read for
        // one.
        UserManager.getInstance().setTokenType("Bearer");
        UserManager.getInstance().setUserBean(bean);
        return phone;
    }

    /**
     * The phone's location fix at 泉城广场, 济南, taken the way MainActivity asks for it, with the
     * city's districts stored as MainActivity stores them.
     */
    protected static void fixAtQuanchengSquare() {
        // Set before getLocation, which answers on another thread. waitFor then polls until the
        // city is set.
        System.setProperty("location.lat", "36.6665");
        System.setProperty("location.lon", "117.0276");
        System.setProperty("location.province", "山东省");
        System.setProperty("location.city", "济南市");
        System.setProperty("location.district", "历下区");
        DyApplication.getInstance().getLocation();
        waitFor("the location fix", () -> "济南市".equals(DyApplication.getInstance().getCity()));
        io.objectbox.Box<CityDistrictDb> box = DyApplication.getBoxStore().boxFor(CityDistrictDb.class);
        // The districts are fetched only once per city, so a repeated call leaves the stored row
        // as it is.
        if (box.query().equal(CityDistrictDb_.cityName, "济南市").build().findFirst() == null) {
            CityDistrictDb db = new CityDistrictDb();
            db.setCityName("济南市");
            db.setDistrict(getFromApi("areas/济南市", null).getJSONArray("data").toJSONString());
            box.put(db);
        }
    }

    private static Field httpServiceField() throws Exception {
        // Private field name, which must match HttpLoader.
        Field f = HttpLoader.class.getDeclaredField("serviceJson");
        f.setAccessible(true);
        return f;
    }

    /**
     * Points the app at a port nobody listens on (put back after the test). HttpLoader keeps the
     * service RetrofitServiceManager built once for the first api.host, so the dead host needs a
     * service built anew for it.
     */
    protected void pointAtDeadPort() throws Exception {
        liveService = httpServiceField().get(HttpLoader.getInstance());
        // Nothing listens on port 1 of the loopback address, so connections are refused.
        System.setProperty("api.host", "http://127.0.0.1:1/");
        Constructor<RetrofitServiceManager> c = RetrofitServiceManager.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        // A new instance from the private constructor reads the dead api.host. The instances that
        // getInstance hands out are left untouched.
        httpServiceField().set(HttpLoader.getInstance(), c.newInstance("json").create(HttpService.class));
    }
}
