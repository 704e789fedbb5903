/*
 * UI tests for binding a house and managing bound houses, from the 我的 tab and the property list
 * screen. The first two go through the UI. Tapping the property row or the bind icon opens
 * BindPropertyActivity, chooseCommunity picks a community, the form is submitted, and the binding
 * the server stored is checked. The other two bind over the API with bind() first, so the screens
 * load existing data. They check each missing-field toast in turn, a refusal for a house already
 * bound, switching the primary property and unbinding several at once, checking each against both
 * the screen and api().bindings(phone).
 */
package com.ralvitec.assistant.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.BindPropertyActivity;
import com.ralvitec.assistant.activity.MyPropertyActivity;
import com.ralvitec.assistant.activity.PropertyListActivity;
import com.ralvitec.assistant.activity.UserInfoActivity;
import com.ralvitec.assistant.bean.PropertyBean;

import java.util.List;

import org.junit.Test;

/** Bind a property from 我的; my properties: switch the primary, unbind several, open one. */
public class PropertyBindTest extends PropertyTestBase {

    @Test
    public void bindFromMyTabShowsThePropertyName() throws Exception {
        logInAndRecordEvents();
        FragmentActivity tab = myTab();
        // The empty-state text means the tab has loaded a user who has no binding yet.
        waitFor("the 我的 tab", () -> shows(tab, "您还未绑定物业"));
        tap(tab.findViewById(R.id.rl_my_property));
        BindPropertyActivity bind = follow(tab, BindPropertyActivity.class);

        // A housing community of the hot list: the nearest company serves it.
        chooseCommunity(bind, "泉城花园");
        // The chosen community is shown with a "小区：" prefix.
        assertEquals("小区：泉城花园", ((TextView) bind.findViewById(R.id.tv_community)).getText().toString());
        ((EditText) bind.findViewById(R.id.et_door_no)).setText("3-2-501");
        ((EditText) bind.findViewById(R.id.et_owner_name)).setText("张三");
        ((CheckBox) bind.findViewById(R.id.cb_householder)).setChecked(true);
        tap(bind.findViewById(R.id.tv_submit));
        waitFor("the bind answer", () -> "绑定成功".equals(toast()));

        List<JSONObject> bindings = api().bindings(phone);
        assertEquals(1, bindings.size());
        assertEquals("3-2-501", bindings.get(0).getString("door_no"));
        // A checked householder box is stored as is_householder 1. A first binding gets type 1,
        // the value that marks the primary in switchPrimaryAndUnbindSeveral.
        assertEquals(1, bindings.get(0).getIntValue("is_householder"));
        assertEquals(1, bindings.get(0).getIntValue("type"));
        assertTrue(events.contains(4006));
        // A successful bind closes the screen.
        assertTrue(bind.isFinishing());
        // The tab refreshes and shows the community name in place of the empty-state text.
        waitFor("我的 shows the property", () -> shows(tab, "泉城花园"));

        // With a property the row opens the list.
        tap(tab.findViewById(R.id.rl_my_property));
        // With a binding, the same row leads to PropertyListActivity instead of the bind screen.
        follow(tab, PropertyListActivity.class);
    }

    @Test
    public void bindEntriesOpenTheBindScreen() throws Exception {
        logInAndRecordEvents();
        FragmentActivity tab = myTab();
        waitFor("the 我的 tab", () -> shows(tab, "您还未绑定物业"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.iv_property_bind).getVisibility());
        tap(tab.findViewById(R.id.iv_property_bind));
        // The intent is only read from the shadow, not launched, so the check costs no activity
        // start.
        assertEquals(BindPropertyActivity.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
        // UserInfoActivity's property row is a second way into the bind screen.
        UserInfoActivity info = start(UserInfoActivity.class, new Intent());
        tap(info.findViewById(R.id.rl_property));
        assertEquals(BindPropertyActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindMissingFieldsAndServerRefusal() throws Exception {
        logInAndRecordEvents();
        // The API binds this house first, so the identical UI attempt at the end is refused as
        // already bound.
        bind("银丰花园", "1-101");
        BindPropertyActivity bind = start(BindPropertyActivity.class, new Intent());
        RecyclerView communities = bind.findViewById(R.id.recycler_view);
        waitFor("hot communities", () -> communities.getAdapter() != null);
        // Searching replaces the hot-list adapter with a new one, so the wait below knows the
        // results arrived when the adapter object changes.
        RecyclerView.Adapter<?> hot = communities.getAdapter();
        tap(bind.findViewById(R.id.tv_submit));
        // The fields are checked in order (community, door number, owner name) before any request
        // is sent. Each toast can therefore be read right after the tap, with no wait.
        assertEquals("请选择小区", toast());
        ((EditText) bind.findViewById(R.id.et_keyword)).setText("银丰");
        tap(bind.findViewById(R.id.tv_search));
        waitFor("the search", () -> communities.getAdapter() != hot);
        chooseCommunity(bind, "银丰花园");
        tap(bind.findViewById(R.id.tv_submit));
        assertEquals("请输入门牌号", toast());
        ((EditText) bind.findViewById(R.id.et_door_no)).setText("1-101");
        tap(bind.findViewById(R.id.tv_submit));
        assertEquals("请输入业主姓名", toast());
        ((EditText) bind.findViewById(R.id.et_owner_name)).setText("张三");
        tap(bind.findViewById(R.id.tv_submit));
        waitFor("the refusal", () -> "该房屋已绑定".equals(toast()));
        // A refusal keeps the screen open, and the server still holds only the one earlier
        // binding.
        assertFalse(bind.isFinishing());
        assertEquals(1, api().bindings(phone).size());
    }

    @Test
    public void switchPrimaryAndUnbindSeveral() throws Exception {
        logInAndRecordEvents();
        JSONObject first = bind("鲁能领秀城", "1-101");
        JSONObject second = bind("银丰花园", "2-202");
        JSONObject third = bind("银丰财富广场", "3-303");
        PropertyListActivity list = start(PropertyListActivity.class, new Intent());
        ListView rows = list.findViewById(R.id.lv_property);
        // Three bindings, but only two rows: the primary is shown in its own card (tv_community),
        // and the list holds the others.
        waitFor("the list", () -> rows.getAdapter().getCount() == 2);
        assertEquals("3", ((TextView) list.findViewById(R.id.tv_property_count)).getText().toString());
        assertEquals("鲁能领秀城", ((TextView) list.findViewById(R.id.tv_community)).getText().toString());

        // Switch: nothing chosen, then a cancelled confirm, then the real switch to 银丰花园.
        tap(list.findViewById(R.id.tv_function_button));
        assertEquals("请选择要切换的物业", toast());
        // getView builds a fresh row view for item 0. Clicking its check box marks that item,
        // which here is the second binding, since the rows are second and third.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_property_check).performClick();
        tap(list.findViewById(R.id.tv_function_button));
        confirm("确认要切换主物业吗？", false);
        // The cancelled confirm sent nothing, so the stored primary still has type 1.
        assertEquals(1, api().bindings(phone).get(0).getIntValue("type"));
        tap(list.findViewById(R.id.tv_function_button));
        confirm("确认要切换主物业吗？", true);
        waitFor("the new primary", () -> "银丰花园".equals(((TextView) list.findViewById(R.id.tv_community)).getText().toString()));
        assertTrue(events.contains(4002));
        for (JSONObject b : api().bindings(phone)) {
            // After the switch only the second binding has type 1; all the others have 0.
            assertEquals(b.getIntValue("id") == second.getIntValue("id") ? 1 : 0, b.getIntValue("type"));
        }

        // Rows and the primary card open MyPropertyActivity with that property.
        tapItem(rows, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyPropertyActivity.class.getName(), next.getComponent().getClassName());
        PropertyBean opened = next.getParcelableExtra("property");
        assertEquals("鲁能领秀城", opened.getName());
        tap(list.findViewById(R.id.rl_primary_property));
        // The primary card opens the second binding, which is the primary now.
        assertEquals(second.getIntValue("id"), ((PropertyBean) shadowOf(list).getNextStartedActivity().getParcelableExtra("property")).getId());

        // Unbind mode: nothing chosen, then the primary and one row.
        tap(list.findViewById(R.id.tv_unbind));
        // In unbind mode the toggle button shows the text for leaving the mode.
        assertEquals("取消", ((TextView) list.findViewById(R.id.tv_unbind)).getText().toString());
        tap(list.findViewById(R.id.tv_function_button));
        assertEquals("请选择要解绑的物业", toast());
        // This marks the primary card, then row 1, which is the third binding (the rows are now
        // first and third). Together they select the second and third bindings.
        tap(list.findViewById(R.id.iv_property_check));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.iv_property_check).performClick();
        tap(list.findViewById(R.id.tv_function_button));
        confirm("确认要解绑选中物业吗？", true);
        // The count label drops to 1 once the list has reloaded after the unbind.
        waitFor("the reload", () -> "1".equals(((TextView) list.findViewById(R.id.tv_property_count)).getText().toString()));
        assertTrue(events.contains(4001));
        List<JSONObject> left = api().bindings(phone);
        assertEquals(1, left.size());
        assertEquals(first.getIntValue("id"), left.get(0).getIntValue("id"));
        // The only binding left, the first, is primary again and is shown in the card.
        assertEquals(1, left.get(0).getIntValue("type"));
        assertEquals("鲁能领秀城", ((TextView) list.findViewById(R.id.tv_community)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_primary_property).getVisibility());
    }
}
