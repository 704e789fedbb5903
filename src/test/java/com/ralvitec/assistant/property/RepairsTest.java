/*
 * UI tests for the repair screen, SpeedyRepairsActivity. open() keeps its submit form and its
 * record list in fields, and v(), row() and choose() work through those fields. Each test fills
 * the form step by step, reading the toast for each missing field, and picks options from the
 * form's popup by reading its private popupWindow field. The records are then checked against
 * api().repairs(phone). Later stages of a repair are made on the server with assignRepair and
 * visitRepair. Posting EventBus code 4004 then makes the record list reload, after which its tabs,
 * the rating screen and the stored status are checked.
 */
package com.ralvitec.assistant.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.RepairsDetailsActivity;
import com.ralvitec.assistant.activity.RepairsServiceAppraiseActivity;
import com.ralvitec.assistant.activity.SingleImageActivity;
import com.ralvitec.assistant.activity.SpeedyRepairsActivity;
import com.ralvitec.assistant.fragment.RepairsRecordFragment;
import com.ralvitec.assistant.fragment.SubmitRepairsFragment;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.view.CommonPopupWindow;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Submit a repair, track and cancel repairs, rate a finished one. */
public class RepairsTest extends PropertyTestBase {

    private SpeedyRepairsActivity screen;
    private View form;
    private ListView records;

    /**
     * Set up like the complaint screen: it must run before v(), row() or choose() is used.
     */
    private void open(int companyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeedyRepairsActivity.class);
        intent.putExtra("property_id", companyId);
        intent.putExtra("company_name", "鲁能物业服务有限公司");
        screen = start(SpeedyRepairsActivity.class, intent);
        idleFor(1);
        form = fragment(screen, SubmitRepairsFragment.class).getView();
        records = fragment(screen, RepairsRecordFragment.class).getView().findViewById(R.id.list_view);
    }

    private View v(int id) {
        return form.findViewById(id);
    }

    private void submitAndExpect(String text) {
        ShadowToast.reset();
        tap(v(R.id.tv_submit));
        waitFor(text, () -> text.equals(toast()));
    }

    /** Picks an item in the popup the fragment shows now (its grid or list). */
    private void choose(int popupList, int position) throws Exception {
        // The popup is a private field of the fragment, so reflection reads it. The isShowing
        // check makes a tap that failed to open the popup fail here, before an item is tapped.
        Field f = SubmitRepairsFragment.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        CommonPopupWindow popup = (CommonPopupWindow) f.get(fragment(screen, SubmitRepairsFragment.class));
        assertTrue(popup.getPopupWindow().isShowing());
        tapItem((AdapterView<?>) popup.getContentView().findViewById(popupList), position);
    }

    /**
     * getView builds a new row view on each call, so the tests call row() again after data changes
     * instead of keeping an old view.
     */
    private View row(int position) {
        return records.getAdapter().getView(position, null, records);
    }

    @Test
    public void publicRepairIsSubmittedAndCancelled() throws Exception {
        logInAndRecordEvents();
        JSONObject p = bind("鲁能领秀城", "1-101");
        open(p.getIntValue("company_id"));
        assertEquals("鲁能物业服务有限公司", ((TextView) v(R.id.tv_company_name)).getText().toString());

        submitAndExpect("请输入内容");
        EditText input = (EditText) v(R.id.et_input);
        // A string of 501 '修' characters is cut to 500 by the input's limit, and the counter then
        // shows 500/500.
        input.setText(new String(new char[501]).replace('\0', '修'));
        assertEquals(500, input.getText().length());
        assertEquals("500/500", ((TextView) v(R.id.tv_input_count)).getText().toString());
        input.setText("三单元楼道灯不亮");
        assertEquals("8/500", ((TextView) v(R.id.tv_input_count)).getText().toString());
        submitAndExpect("请选择故障类型");
        tap(v(R.id.rl_public_problem));
        choose(R.id.grid_view, 1);
        // The label shown is entry 1 of the fault_type array, the same index that is stored as
        // malfunction_type below.
        String fault = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.fault_type)[1];
        assertEquals(fault, ((TextView) v(R.id.tv_fault_type)).getText().toString());

        // No photo picked: photos are optional.
        submitAndExpect("报修成功");
        List<JSONObject> saved = api().repairs(phone);
        assertEquals(1, saved.size());
        JSONObject r = saved.get(0);
        assertEquals("三单元楼道灯不亮", r.getString("repair_detail"));
        // A public repair is stored with repair_type 1; the private one in the next test gets 2.
        assertEquals(1, r.getIntValue("repair_type"));
        assertEquals(1, r.getIntValue("malfunction_type"));
        // property_of holds the company id passed to open().
        assertEquals(p.getIntValue("company_id"), r.getIntValue("property_of"));
        waitFor("the record", () -> records.getAdapter().getCount() == 1);
        settleRequests();
        // Once the record reload has finished, still only one toast has been shown.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("", input.getText().toString());
        assertEquals("0/6", ((TextView) v(R.id.tv_photo_count)).getText().toString());
        // Success resets the form: an empty input, 0/6 photos and the placeholder fault-type
        // label.
        assertEquals(screen.getString(R.string.fragment_submit_repairs_problem_type), ((TextView) v(R.id.tv_fault_type)).getText().toString());
        assertTrue(events.contains(4004));

        // The record is waiting; a cancelled confirm keeps it, a confirmed one cancels it.
        assertEquals("等待分配维修人员", ((TextView) row(0).findViewById(R.id.tv_status)).getText().toString());
        tap(row(0).findViewById(R.id.rl_details));
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(RepairsDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the fault label and the text as extras.
        assertEquals(fault, details.getStringExtra("type"));
        assertEquals("三单元楼道灯不亮", details.getStringExtra("details"));
        // Starting it with that intent checks that it opens with these extras.
        start(RepairsDetailsActivity.class, details);

        tap(row(0).findViewById(R.id.tv_undo));
        confirm("确认要撤销工单吗？", false);
        // The cancelled confirm left service_status at 1; a confirmed cancel sets it to 4.
        assertEquals(1, api().repairs(phone).get(0).getIntValue("service_status"));
        tap(row(0).findViewById(R.id.tv_undo));
        confirm("确认要撤销工单吗？", true);
        waitFor("the cancel", () -> "撤销成功".equals(toast()));
        assertEquals(4, api().repairs(phone).get(0).getIntValue("service_status"));
        // The cancelled record shows its result text, and the text is visible, not just set.
        assertShows(row(0), R.id.tv_result, "已撤销");
    }

    /** The row shows the text: the view and every parent up to the row are visible. */
    private static void assertShows(View row, int id, String text) {
        // The view must be a descendant of row, because the loop climbs through parents until it
        // reaches row. The row itself is not checked.
        View view = row.findViewById(id);
        assertEquals(text, ((TextView) view).getText().toString());
        for (View v = view; v != row; v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
    }

    @Test
    public void privateRepairWithSixPhotosIsAssignedVisitedAndRated() throws Exception {
        logInAndRecordEvents();
        JSONObject p = bind("鲁能领秀城", "1-101");
        open(p.getIntValue("company_id"));
        tap(v(R.id.tv_private));
        ((EditText) v(R.id.et_input)).setText("厨房水管漏水");
        // A private repair first needs a date, then a fault type, then a subtype, each with its
        // own toast.
        submitAndExpect("请选择方便上门的日期");
        tap(v(R.id.rl_private_date));
        choose(R.id.list_view, 2);
        // The chosen date label is kept to compare with the stored service_time.
        String date = ((TextView) v(R.id.tv_private_date)).getText().toString();
        submitAndExpect("请选择故障类型");
        tap(v(R.id.rl_private_problem_type));
        choose(R.id.grid_view, 1);
        submitAndExpect("请选择故障子类型");
        tap(v(R.id.rl_private_problem_child_type));
        choose(R.id.grid_view, 0);

        GridView photos = (GridView) v(R.id.grid_view);
        for (int i = 0; i < 6; i++) {
            // Each pick taps the grid's last cell, which is the add tile while fewer than six
            // photos are held.
            pickIntoGrid(screen, photos, image("p" + i));
        }
        assertEquals("6/6", ((TextView) v(R.id.tv_photo_count)).getText().toString());
        // A seventh cannot be added: the add tile is gone.
        assertEquals(6, photos.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertFalse("add".equals(photos.getAdapter().getItem(i)));
        }
        // Remove one through the full-screen view.
        String second = (String) photos.getAdapter().getItem(1);
        tapItem(photos, 1);
        SingleImageActivity single = follow(screen, SingleImageActivity.class);
        tap(single.findViewById(R.id.tv_delete));
        assertEquals(6, photos.getAdapter().getCount());
        assertEquals("add", photos.getAdapter().getItem(5));
        // Deleting photo 1 shifts the rest forward and puts the add tile back at position 5, so
        // five photos remain.
        assertFalse(second.equals(photos.getAdapter().getItem(1)));
        assertEquals("5/6", ((TextView) v(R.id.tv_photo_count)).getText().toString());

        submitAndExpect("报修成功");
        JSONObject r = api().repairs(phone).get(0);
        assertEquals(2, r.getIntValue("repair_type"));
        assertEquals(1, r.getIntValue("malfunction_type"));
        assertEquals(0, r.getIntValue("malfunction_node_type"));
        // The check passes if either string contains the other, so the label and the stored value
        // need only overlap.
        assertTrue(r.getString("service_time"), date.contains(r.getString("service_time")) || r.getString("service_time").contains(date));
        // Only the five photos left after the deletion were uploaded.
        assertEquals(5, r.getJSONArray("files").size());

        // The staff assign a repairman: the record moves to the 待上门 tab, with a dial button.
        int id = r.getIntValue("id");
        // The records reload that the submission started lands first, so it cannot overwrite the next one.
        settleRequests();
        api().assignRepair(id);
        // Posting code 4004 makes the record fragment reload, as it did after the submission, so
        // it picks up the assignment.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.ralvitec.assistant.eventbus.MessageEvent(4004));
        settleRequests();
        tap(fragment(screen, RepairsRecordFragment.class).getView().findViewById(R.id.tv_tab_doing));
        waitFor("the assigned record", () -> records.getAdapter().getCount() == 1);
        // Once assigned, the status column shows the repairman's name, and the row gets a dial
        // button.
        assertEquals("李师傅", ((TextView) row(0).findViewById(R.id.tv_status)).getText().toString());
        tap(row(0).findViewById(R.id.iv_call));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the repairman's number as a tel: URI.
        assertTrue(dial.getData().toString().startsWith("tel:138"));

        // Visited and fixed: rate it.
        settleRequests();
        api().visitRepair(id);
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.ralvitec.assistant.eventbus.MessageEvent(4004));
        settleRequests();
        // After the visit the record moves to the tab of repairs waiting for a rating.
        tap(fragment(screen, RepairsRecordFragment.class).getView().findViewById(R.id.tv_tab_wait_to_appraise));
        waitFor("the record to rate", () -> records.getAdapter().getCount() == 1);
        tap(row(0).findViewById(R.id.tv_appraise));
        RepairsServiceAppraiseActivity rate = follow(screen, RepairsServiceAppraiseActivity.class);
        assertEquals("李师傅", ((TextView) rate.findViewById(R.id.tv_staff_name)).getText().toString());
        ((RatingBar) rate.findViewById(R.id.rb_speed)).setRating(0);
        tap(rate.findViewById(R.id.tv_submit));
        // A zero speed rating is refused before any request is sent.
        assertEquals("请评分", toast());
        ((RatingBar) rate.findViewById(R.id.rb_speed)).setRating(5);
        ((RatingBar) rate.findViewById(R.id.rb_quality)).setRating(4);
        ((RatingBar) rate.findViewById(R.id.rb_attitude)).setRating(5);
        ((EditText) rate.findViewById(R.id.et_content)).setText("修得又快又好");
        tap(rate.findViewById(R.id.tv_submit));
        waitFor("the rating", () -> "评价成功".equals(toast()));
        assertTrue(events.contains(4005));
        assertTrue(rate.isFinishing());
        JSONObject done = api().repairs(phone).get(0);
        // Rating the repair sets service_status to 5 and stores the quality score of 4 in the
        // evaluation.
        assertEquals(5, done.getIntValue("service_status"));
        assertEquals(4, done.getJSONObject("evaluation").getIntValue("serivce_quality"));
        // The rated repair leaves the waiting-for-rating tab.
        waitFor("the reload", () -> records.getAdapter().getCount() == 0);
        tap(fragment(screen, RepairsRecordFragment.class).getView().findViewById(R.id.tv_tab_all));
        // The all tab still lists it, showing its result as completed.
        assertShows(row(0), R.id.tv_result, "已完成");
    }

    @Test
    public void serverRefusalAndNetworkFailure() throws Exception {
        logInAndRecordEvents();
        bind("鲁能领秀城", "1-101");
        // A company the user is not bound to: the server refuses.
        open(999999);
        ((EditText) v(R.id.et_input)).setText("漏水");
        tap(v(R.id.rl_public_problem));
        // A fault type is chosen, so the refusal comes from the server rather than from the form's
        // checks.
        choose(R.id.grid_view, 0);
        submitAndExpect("报修失败");
        assertTrue(api().repairs(phone).isEmpty());
        // A refused submission keeps the typed text.
        assertEquals("漏水", ((EditText) v(R.id.et_input)).getText().toString());
        // The token no longer valid: the request fails.
        UserManager.getInstance().setToken("revoked");
        submitAndExpect("请求失败");
        // Neither attempt stored a repair.
        assertTrue(api().repairs(phone).isEmpty());
    }
}
