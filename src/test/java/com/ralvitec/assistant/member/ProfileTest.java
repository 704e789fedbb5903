/*
 * Edits the profile from the 我的 tab: avatar, nickname, sex and birthday, each through its own
 * picker or popup. It waits for each change to reach both the stub server's stored user and the
 * screen. Events are recorded from the start of the edits, so the avatar and nickname steps can
 * wait for their event codes. collect and click walk a view tree depth first to find the date
 * wheels and the button with a given text; click is also used by MemberTestBase.
 */
package com.ralvitec.assistant.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.UserInfoActivity;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;
import com.ralvitec.assistant.view.wheelPicker.DatePickerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** 我的 -> UserInfoActivity; avatar, nickname, sex and birthday saved on the server. */
public class ProfileTest extends MemberTestBase {

    @Test
    public void editProfile() throws Exception {
        logInNewUser();
        FragmentActivity host = myTab();
        View my = fragment(host).getView();
        tap(my.findViewById(R.id.rl_user_info));
        UserInfoActivity info = follow(host, UserInfoActivity.class);
        TextView cert = info.findViewById(R.id.tv_certification_status);
        // The label must first read 未认证 for a new user before the edits start.
        waitFor("certification label", () -> "未认证".equals(cert.getText().toString()));
        // Events are recorded from here on, so the waits below see only codes raised by these
        // edits.
        recordEvents();
        // avatar: picker -> POST files -> PUT user/update_files
        pick(info, info.findViewById(R.id.rl_avatar), image("avatar"));
        Store.User u = server.store().user(phone);
        waitFor("avatar event", () -> events.contains(1005));
        // The user's head_img becomes the base file URL followed by the stored file id.
        assertEquals(RetrofitServiceManager.getBaseFileUrl() + u.avatarId,
                UserManager.getInstance().getUserBean().getHead_img());
        // The uploaded avatar is kept with the image/jpeg content type.
        assertEquals("image/jpeg", server.store().file(u.avatarId).contentType);

        // nickname: empty first, then a name
        tap(info.findViewById(R.id.rl_nickname));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming with an empty field is rejected with a toast and no change.
        popup.getContentView().findViewById(R.id.tv_complete).performClick();
        assertEquals("请输入昵称！", toast());
        ((EditText) popup.getContentView().findViewById(R.id.et_nickname)).setText("孔丘");
        popup.getContentView().findViewById(R.id.tv_complete).performClick();
        waitFor("nickname event", () -> events.contains(1001));
        assertEquals("孔丘", u.nickname);
        assertEquals("修改成功", toast());
        assertEquals("孔丘", ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
        // The new nickname appears both on the profile screen and on the 我的 fragment behind it.
        assertEquals("孔丘", ((TextView) my.findViewById(R.id.tv_nickname)).getText().toString());

        // sex: wheel popup
        tap(info.findViewById(R.id.rl_sex));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((DatePickerView) popup.getContentView().findViewById(R.id.picker)).setSelected("女");
        popup.getContentView().findViewById(R.id.btn_complete).performClick();
        // Choosing 女 is stored on the server as sex 2.
        waitFor("sex saved", () -> u.sex == 2);
        waitFor("sex shown", () -> "女".equals(((TextView) info.findViewById(R.id.tv_sex)).getText().toString()));

        // birthday: CustomDatePicker
        tap(info.findViewById(R.id.rl_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog's wheels are gathered in view-tree order and used as year, month and day.
        List<DatePickerView> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setSelected("1990");
        wheels.get(1).setSelected("05");
        wheels.get(2).setSelected("20");
        click(picker.getWindow().getDecorView(), "确定");
        // The server keeps the date with dashes while the screen shows it with slashes: 1990, 05,
        // 20 become "1990-05-20" and "1990/05/20".
        waitFor("birth saved", () -> "1990-05-20".equals(u.birth));
        waitFor("birth shown", () -> "1990/05/20".equals(((TextView) info.findViewById(R.id.tv_birthday)).getText().toString()));
    }

    /**
     * Adds every DatePickerView under v in depth-first order and does not look inside a
     * DatePickerView it has added.
     */
    static void collect(View v, List<DatePickerView> out) {
        if (v instanceof DatePickerView) {
            out.add((DatePickerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Performs a click on the first TextView, depth first, whose text equals text, and reports
     * whether one was found. Buttons are TextViews, so a button labelled 确定 matches.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
