/*
 * Opens the workbench fragment inside ABFragmentActivity and presses its buttons in turn. The scan
 * button must start QRCodeScanActivity. The http button's toast is compared with the first ad
 * image fetched directly from advertisingspace/9/advertising, so both read the same server data.
 * The write button stores five TestDatabase rows in the application's box store, and the read
 * button reports success.
 */
package com.ralvitec.assistant.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.activity.QRCodeScanActivity;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.bean.TestDatabase;
import com.ralvitec.assistant.fragment.WorkbenchFragment;

import java.util.List;

import org.junit.Test;

/** The developer workbench's scan, http and database buttons. */
public class WorkbenchTest extends AppTestBase {

    @Test
    public void buttonsScanFetchAndUseTheDatabase() {
        Intent intent = new Intent().putExtra("title_name", "工作台")
                .putExtra("fragment_tag", WorkbenchFragment.class.getName());
        ABFragmentActivity bench = start(ABFragmentActivity.class, intent);

        bench.findViewById(R.id.btn_qrcode).performClick();
        assertEquals(QRCodeScanActivity.class.getName(),
                shadowOf(bench).getNextStartedActivity().getComponent().getClassName());

        JSONObject ads = getFromApi("advertisingspace/9/advertising", null);
        assertEquals(200, ads.getIntValue("code"));
        // The expected text is the image of the first entry's nested data object, that is
        // data[0].data.image.
        String image = ads.getJSONArray("data").getJSONObject(0).getJSONObject("data").getString("image");
        bench.findViewById(R.id.btn_http).performClick();
        // The http request completes asynchronously, so the test waits for a toast starting with
        // ">>>" before comparing the whole text.
        waitFor("ad toast", () -> toast() != null && toast().startsWith(">>>"));
        assertEquals(">>>" + image, toast());

        bench.findViewById(R.id.btn_database_write).performClick();
        assertEquals("write success", toast());
        List<TestDatabase> rows = DyApplication.getBoxStore().boxFor(TestDatabase.class).getAll();
        // Five rows are written, with "jack" first and "sam" last in the order getAll returns
        // them.
        assertEquals(5, rows.size());
        assertEquals("jack", rows.get(0).getUserName());
        assertEquals("sam", rows.get(4).getUserName());
        bench.findViewById(R.id.btn_database_read).performClick();
        assertEquals("read success", toast());
    }
}
