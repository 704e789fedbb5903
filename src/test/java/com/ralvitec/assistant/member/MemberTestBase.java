package com.ralvitec.assistant.member;

import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.manager.UserManager;

import org.robolectric.RuntimeEnvironment;

/** Shared steps of the membership tests: the fragment hosted, popups, applications filed over the API. */
public abstract class MemberTestBase extends AppTestBase {

    /**
     * Assumes the fragment under test is the first one attached. Throws IndexOutOfBoundsException
     * if none is.
     */
    protected static Fragment fragment(FragmentActivity host) {
        return host.getSupportFragmentManager().getFragments().get(0);
    }

    /** Opens a popup by tapping the view, turns its wheel to the value and confirms. */
    protected static void wheel(View field, String value) {
        tap(field);
        // Takes the latest popup of the whole application. The tap must open a new one, or a popup
        // from an earlier field would be driven.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((com.ralvitec.assistant.view.wheelPicker.DatePickerView) popup.getContentView().findViewById(com.ralvitec.assistant.R.id.picker)).setSelected(value);
        popup.getContentView().findViewById(com.ralvitec.assistant.R.id.btn_complete).performClick();
    }

    /** Opens the CustomDatePicker by tapping the view and confirms the date it opens on. */
    protected static void date(View field) {
        tap(field);
        // Relies on ProfileTest.click finding a button labelled 确定 in the latest dialog.
        ProfileTest.click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Opens the area popup (locations/lettersort) and taps the given names level by level. */
    protected static void area(View field, String... names) {
        tap(field);
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.support.v7.widget.RecyclerView rv = popup.getContentView().findViewById(com.ralvitec.assistant.R.id.recyclerView);
        for (String name : names) {
            // A one-element array, because the lambda can only capture effectively final locals.
            View[] item = new View[1];
            waitFor("area " + name, () -> {
                // RecyclerView creates child views only when laid out. Measuring and laying out at
                // 1080 by 4000 on every poll binds the loaded items, but only those that fit in
                // 4000 px.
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
            // Tapping a name loads the next level asynchronously, which is why each name is waited
            // for.
            tap(item[0]);
        }
    }

    /** Files an application over the server's API, as the form would, to reach later states. */
    protected void apply(String path, String... fields) {
        // Uses the current user's token, so call it after logInNewUser.
        postToApi(path, UserManager.getInstance().getToken(), fields);
    }
}
