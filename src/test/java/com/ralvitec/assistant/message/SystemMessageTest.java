/*
 * Checks how pushed system messages are handled. A custom message broadcast is stored in the
 * ObjectBox MessageDb box, sets a per-user flag and shows a dot on 我的. The stored messages are
 * listed oldest first, and opening the list clears the dot and the flag. The list asks for
 * confirmation before it deletes a row from both store and screen, and it picks up messages pushed
 * while it is open. push builds the broadcast the app's receiver gets, and stored reads the box
 * directly so the tests can compare the store with the list.
 */
package com.ralvitec.assistant.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.activity.SystemMessageActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.bean.db.MessageDb;
import com.ralvitec.assistant.fragment.MyFragment;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.SPHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pushed system messages are stored, flagged on 我的, listed, read and deleted. */
public class SystemMessageTest extends AppTestBase {

    @After
    public void tearDown() {
        logOut();
    }

    /** Sends a custom message broadcast the way the JPush service delivers one to the app. */
    static void push(String title, String content) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.addCategory(context.getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, content);
        context.sendBroadcast(intent);
        idleFor(10);
    }

    /**
     * Reads every stored message straight from the box, bypassing the screens.
     */
    static List<MessageDb> stored() {
        return DyApplication.getBoxStore().boxFor(MessageDb.class).getAll();
    }

    @Test
    public void pushedMessageShowsTheDotAndIsListedThenRead() {
        String phone = newPhone();
        registerUser(phone, "secret123", ",,");
        logIn(phone, "secret123");
        UserBean user = UserManager.getInstance().getUserBean();
        // The unread flag is kept per user, under a key built from the user's id.
        String key = "SYSTEM_MESSAGE_" + user.getId();
        Intent intent = new Intent().putExtra("title_name", "我的").putExtra("fragment_tag", MyFragment.class.getName());
        ABFragmentActivity my = start(ABFragmentActivity.class, intent);
        View dot = my.findViewById(R.id.v_message_point);
        // A new user has no unread flag, so the dot starts hidden.
        assertEquals(View.GONE, dot.getVisibility());

        push("停水通知", "明天上午停水");
        List<MessageDb> rows = stored();
        assertEquals(1, rows.size());
        assertEquals("停水通知", rows.get(0).title);
        assertEquals("明天上午停水", rows.get(0).content);
        // createAt is in seconds, and it must fall within five seconds of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - rows.get(0).createAt) < 5);
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertTrue(SPHelper.getBoolean(key, false));
        push("缴费提醒", "请缴纳物业费");
        // A 我的 opened later restores the dot from the kept flag.
        ABFragmentActivity again = start(ABFragmentActivity.class, intent);
        // The second screen was started after the flag was set, so it can only have learned of the
        // messages through the flag.
        assertEquals(View.VISIBLE, again.findViewById(R.id.v_message_point).getVisibility());
        tap(my.findViewById(R.id.rl_my_message));
        SystemMessageActivity list = follow(my, SystemMessageActivity.class);
        ListView lv = list.findViewById(R.id.lv_message);
        // Rows are listed in the order they were pushed, oldest first.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("停水通知", ((MessageDb) lv.getAdapter().getItem(0)).title);
        assertEquals("缴费提醒", ((MessageDb) lv.getAdapter().getItem(1)).title);
        // createAt is in seconds, so it is multiplied by 1000 for Date; the list shows the day as
        // yyyy-MM-dd.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date(rows.get(0).createAt * 1000L));
        assertTrue(shows(list, "明天上午停水"));
        assertTrue(shows(list, today));
        // With rows present, the empty view is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
        // Reading the messages takes the dot away.
        assertEquals(View.GONE, dot.getVisibility());
        // Reading with a default of true shows that the flag was set back to false, not just left
        // unset.
        assertFalse(SPHelper.getBoolean(key, true));
    }

    @Test
    public void deleteAsksFirstAndCancelKeepsTheRow() {
        // Nothing in this test logs in; messages are stored and listed without a user.
        push("停水通知", "明天上午停水");
        push("缴费提醒", "请缴纳物业费");
        SystemMessageActivity list = start(SystemMessageActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.lv_message);
        // Each row has its own delete button; this is the first row's.
        tap(lv.getChildAt(0).findViewById(R.id.tv_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确认要删除该条消息吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel closes the dialog and deletes nothing from the store or the list.
        assertFalse(dialog.isShowing());
        assertEquals(2, stored().size());
        assertEquals(2, lv.getAdapter().getCount());
        tap(lv.getChildAt(0).findViewById(R.id.tv_delete));
        dialog = ShadowDialog.getLatestDialog();
        // Confirming removes the first row, 停水通知, from both the store and the list.
        dialog.findViewById(R.id.tv_confirm).performClick();
        idleFor(10);
        assertEquals(1, stored().size());
        // Only the later message remains.
        assertEquals("缴费提醒", stored().get(0).title);
        assertEquals(1, lv.getAdapter().getCount());
        assertFalse(shows(list, "停水通知"));
        assertTrue(shows(list, "缴费提醒"));

        // A message pushed while the list is open is added to it.
        push("停电通知", "周五停电");
        // A message pushed while the list is open is added to the open list, making two rows
        // again.
        assertEquals(2, lv.getAdapter().getCount());
        assertTrue(shows(list, "停电通知"));
    }

    @Test
    public void emptyStoreShowsTheEmptyView() {
        SystemMessageActivity list = start(SystemMessageActivity.class, new Intent());
        // With nothing stored, the empty view is shown and the adapter has no rows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_message)).getAdapter().getCount());
    }
}
