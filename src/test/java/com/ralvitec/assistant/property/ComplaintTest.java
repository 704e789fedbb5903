/*
 * Robolectric tests drive the complaint-and-advice screen. open() starts the activity for a
 * company id and keeps the submit form and the record list from its two fragments in fields that
 * every later step reads. Each test logs in a new user and binds a house over the API. It then
 * fills the form and checks the toast, the complaints the server stored and the rows the record
 * list shows. One test follows a complaint photo into the full-screen viewer. The other checks
 * that a refused request and a revoked token both keep the typed text and store nothing.
 */
package com.ralvitec.assistant.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ComplaintAndAdviceActivity;
import com.ralvitec.assistant.activity.SingleImageActivity;
import com.ralvitec.assistant.fragment.ComplaintRecordFragment;
import com.ralvitec.assistant.fragment.SubmitComplaintFragment;
import com.ralvitec.assistant.manager.UserManager;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Submit a complaint or advice and read the records with their photos. */
public class ComplaintTest extends PropertyTestBase {

    /**
     * Set by open(); a test must call open() before it touches form or records.
     */
    private ComplaintAndAdviceActivity screen;
    private View form;
    private ListView records;

    private void open(int companyId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintAndAdviceActivity.class);
        intent.putExtra("property_id", companyId);
        intent.putExtra("company_name", "银丰物业管理有限公司");
        screen = start(ComplaintAndAdviceActivity.class, intent);
        // Lets the activity attach its two fragments before fragment() looks them up and reads
        // their views.
        idleFor(1);
        form = fragment(screen, SubmitComplaintFragment.class).getView();
        records = fragment(screen, ComplaintRecordFragment.class).getView().findViewById(R.id.list_view);
    }

    private void submitAndExpect(String text) {
        // Clearing old toasts means the wait below can only match a toast raised by this tap, and
        // shownToastCount counts from here.
        ShadowToast.reset();
        tap(form.findViewById(R.id.tv_submit));
        waitFor(text, () -> text.equals(toast()));
    }

    @Test
    public void complaintWithPhotosShowsInTheRecords() throws Exception {
        logInAndRecordEvents();
        JSONObject p = bind("银丰花园", "5-501");
        open(p.getIntValue("company_id"));
        assertEquals("银丰物业管理有限公司", ((TextView) form.findViewById(R.id.tv_company_name)).getText().toString());
        // The form checks the type first and the content second, so each of these taps with
        // something missing gets its own toast.
        submitAndExpect("请选择类型");
        tap(form.findViewById(R.id.tv_advice));
        submitAndExpect("请输入内容");
        EditText input = form.findViewById(R.id.et_input);

        // Advice without photos.
        input.setText("建议增加停车位");
        submitAndExpect("反馈成功");
        assertTrue(events.contains(4003));
        waitFor("the record", () -> records.getAdapter().getCount() == 1);
        // Once the record reload has finished, still only one toast has been shown: the reload
        // adds none of its own.
        settleRequests();
        assertEquals(1, ShadowToast.shownToastCount());
        // A successful submission empties the input.
        assertEquals("", input.getText().toString());
        assertEquals("建议：建议增加停车位",
                ((TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.tv_content)).getText().toString());

        tap(form.findViewById(R.id.tv_complain));
        input.setText("楼下夜间施工噪音太大");
        // Ten characters typed, out of a limit of 500.
        assertEquals("10/500", ((TextView) form.findViewById(R.id.tv_input_count)).getText().toString());
        GridView photos = form.findViewById(R.id.grid_view);
        pickIntoGrid(screen, photos, image("c1"));
        // One picked photo, out of at most six.
        assertEquals("1/6", ((TextView) form.findViewById(R.id.tv_photo_count)).getText().toString());

        submitAndExpect("反馈成功");
        List<JSONObject> saved = api().complaints(phone);
        assertEquals(2, saved.size());
        // The newest complaint comes first in the list; choosing tv_complain stores complain_type
        // 2.
        assertEquals(2, saved.get(0).getIntValue("complain_type"));
        assertEquals("楼下夜间施工噪音太大", saved.get(0).getString("complain_detail"));
        assertEquals(1, saved.get(0).getJSONArray("files").size());
        assertEquals("", input.getText().toString());
        // After success the type is unselected again, and the grid is back to a single cell, the
        // add tile that pickIntoGrid taps.
        assertFalse(form.findViewById(R.id.tv_complain).isSelected());
        assertEquals(1, photos.getAdapter().getCount());

        waitFor("two records", () -> records.getAdapter().getCount() == 2);
        View row = records.getAdapter().getView(0, null, records);
        assertEquals("投诉：楼下夜间施工噪音太大", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        GridView rowPhotos = row.findViewById(R.id.grid_view);
        assertEquals(1, rowPhotos.getAdapter().getCount());
        // Tapping the photo in a record row opens SingleImageActivity without its delete button,
        // because records are read-only.
        tap(rowPhotos.getAdapter().getView(0, null, rowPhotos).findViewById(R.id.iv_photo));
        SingleImageActivity single = follow(screen, SingleImageActivity.class);
        assertEquals(View.GONE, single.findViewById(R.id.tv_delete).getVisibility());
        // The image URL ends with the file id the server stored for this complaint.
        assertTrue(single.getIntent().getStringExtra("img_url").endsWith("/" + saved.get(0).getJSONArray("files").getIntValue(0)));
    }

    @Test
    public void refusalAndNetworkFailureKeepTheForm() throws Exception {
        logInAndRecordEvents();
        bind("银丰花园", "5-501");
        // This company id is not the one the bound house belongs to, so the submission is refused.
        open(424242);
        tap(form.findViewById(R.id.tv_advice));
        ((EditText) form.findViewById(R.id.et_input)).setText("小区绿化");
        submitAndExpect("反馈失败");
        assertEquals("小区绿化", ((EditText) form.findViewById(R.id.et_input)).getText().toString());
        // With a revoked token the request itself fails, which gives a different toast from the
        // refusal.
        UserManager.getInstance().setToken("revoked");
        submitAndExpect("请求失败");
        // Neither attempt stored a complaint.
        assertTrue(api().complaints(phone).isEmpty());
    }
}
