package com.ralvitec.assistant.property;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.manager.UserManager;

import okhttp3.FormBody;

import stubserver.PropertyApi;

/** Shared steps of the property tests: a logged-in user with bound houses, picked photos, communities. */
public abstract class PropertyTestBase extends AppTestBase {

    /**
     * Each call wraps the stub server's current store, so checks read exactly what the app's
     * requests wrote.
     */
    protected PropertyApi api() {
        return PropertyApi.of(server.store());
    }

    /** A new user logged in, with the EventBus codes posted from then on recorded in events. */
    protected String logInAndRecordEvents() {
        logInNewUser();
        recordEvents();
        return phone;
    }

    protected void refreshUser() {
        // UserManager keeps its own UserBean, so it has to be reloaded from the API before screens
        // opened afterwards can see server-side changes.
        UserManager.getInstance().setUserBean(getFromApi("user", token).getJSONObject("data").toJavaObject(UserBean.class));
    }

    /** Binds a house in the named community over the API; returns the binding as PropertyBean JSON. */
    protected JSONObject bind(String community, String door) throws Exception {
        JSONObject answer = postAsUser("property/property_bind", new FormBody.Builder()
                .add("community_id", "" + api().communityId(community)).add("door_no", door)
                .add("owner_name", "张三").add("is_householder", "1").build());
        // Without this refresh, the user held by UserManager would not include the house just
        // bound.
        refreshUser();
        return answer.getJSONObject("data");
    }

    /** Taps the "add" tile of a photo grid, then hands the Matisse picker's result back as Android does. */
    protected static void pickIntoGrid(Activity activity, AdapterView<?> grid, String path) {
        grantPickerPermissions(activity);
        // The "add" tile is the last adapter item. This only opens the picker while the grid still
        // has room, because a full grid has no add tile.
        tapItem(grid, grid.getAdapter().getCount() - 1);
        answerPicker(activity, path);
    }

    /** Waits for the community list of BindPropertyActivity and taps the named one. */
    protected static void chooseCommunity(Activity bind, String name) {
        android.support.v7.widget.RecyclerView list = bind.findViewById(R.id.recycler_view);
        waitFor("communities (toast " + toast() + ")", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A 20000 px tall layout binds a view holder for every row. Without it,
        // findViewHolderForAdapterPosition returns null for rows that lie off screen.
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
        // Returns the first fragment of the type. A missing one fails at once instead of returning
        // null.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + host.getSupportFragmentManager().getFragments());
    }
}
