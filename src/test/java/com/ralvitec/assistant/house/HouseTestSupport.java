/*
 * Gives the housing tests their shared helpers. These helpers read the stub server's stored
 * housing data directly, send authenticated GETs to its api/v2 routes, collect the text of one
 * view from every row of a RecyclerView, and find the live fragments of a given type. After each
 * test, the location system properties are cleared. System properties are JVM-wide, so a location
 * set by one test would otherwise leak into the next one run in the same JVM.
 */
package com.ralvitec.assistant.house;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;

import stubserver.HouseApi;

/** Shared steps of the housing tests: the server's housing data, list rows, fragments. */
public abstract class HouseTestSupport extends AppTestBase {

    /**
     * One HTTP client per test instance, reused by every get call, so its connections are shared
     * within a test.
     */
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Reads the server's store directly, so tests can check what was saved without going through
     * the app's screens.
     */
    protected static HouseApi api() {
        return HouseApi.of(server.store());
    }

    @After
    public void forgetFix() {
        // clearProperty on a key that was never set just returns null, so a test that set no
        // location is still fine here.
        for (String k : new String[]{"location.lat", "location.lon", "location.province", "location.city", "location.district"}) {
            System.clearProperty(k);
        }
    }

    protected String get(String path) throws Exception {
        // The path is appended after the inherited base URL and "api/v2/", so callers pass it
        // without a leading version segment, as in "house/house_list?...".
        Request.Builder b = new Request.Builder().url(server.baseUrl() + "api/v2/" + path);
        // With no logged-in user the request goes out anonymously; the public listing routes work
        // either way.
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        // The body is returned whatever the HTTP status. A network failure throws from execute
        // instead of returning text.
        return client.newCall(b.build()).execute().body().string();
    }

    /** The text of the view with the id in every row of the list. */
    protected static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // The adapter is checked on every pass, so a list with no adapter yet gives an empty
        // result rather than a NullPointerException while waitFor polls.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView v = row(list, i).findViewById(id);
            // Rows without the view are skipped, so the result can be shorter than the row count,
            // and its indices then stop matching row positions.
            if (v != null) {
                out.add(v.getText().toString());
            }
        }
        return out;
    }

    protected static List<String> names(RecyclerView list) {
        return column(list, R.id.tv_name);
    }

    /**
     * The isInstance check admits only fragments of the asked type, which is why the cast is
     * unchecked. The order follows the fragment manager's list, and callers rely on it when they
     * take get(0) or get(1).
     */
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
