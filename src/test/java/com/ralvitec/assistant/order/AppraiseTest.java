/*
 * Drives the order-rating screen against the stub server: each test signs in, moves an order to
 * the received state through OrderApi, opens the rating screen from the 待评价 tab of the order list,
 * and checks what the screen enables and what the server stores. Photos are real files written
 * into the app's cache directory and returned to the screen as a picker result, so removing a file
 * before submit makes the upload fail. The first test follows a full rating with photos back into
 * the list and the rating details. The second covers an order without logistics, an upload error,
 * and a rating refused because a second screen of the same order rated it first.
 */
package com.ralvitec.assistant.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MyOrderListActivity;
import com.ralvitec.assistant.activity.OrderAppraiseActivity;
import com.ralvitec.assistant.activity.OrderAppraiseDetailsActivity;
import com.ralvitec.assistant.activity.SingleImageActivity;
import com.ralvitec.assistant.fragment.MyOrderListFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.OrderApi;
import stubserver.Orders;

/** Rating a received order, then viewing the rating. */
public class AppraiseTest extends OrderTestSupport {

    /**
     * Fixed bytes that photo() writes into every photo file.
     */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Builds a delivered order through the OrderTestSupport chain (created, paid, shipped,
     * delivered) and then marks it received, the state whose row offers 评价; returns the server's
     * JSON for the received order.
     */
    JSONObject received(String shop, int deliveryType) {
        int id = deliveredOrder(shop, deliveryType).getIntValue("id");
        return OrderApi.received(server.store(), id);
    }

    /**
     * Writes PNG into a cache-dir file of this name, replacing any earlier file of that name, and
     * returns the absolute path as the picker would report it.
     */
    static String photo(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(PNG);
        }
        return f.getAbsolutePath();
    }

    /** Taps the grid's "add" cell and answers the picker as Matisse does. */
    static void pick(OrderAppraiseActivity a, String... paths) {
        // The adapter keeps the add cell last, so its index is count - 1; the assert fails at once
        // if the grid is full and has no add cell left.
        GridView grid = a.findViewById(R.id.grid_view);
        int add = grid.getAdapter().getCount() - 1;
        assertEquals("add", grid.getAdapter().getItem(add));
        clearClickGuard();
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        waitFor("picker", () -> true);
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertNotNull("picker started", picker);
        // The paths go back as a string list under the selection-path key with RESULT_OK; each
        // call appends to the photos already picked, which is how four plus two reach six below.
        Intent result = new Intent();
        ArrayList<String> list = new ArrayList<>(java.util.Arrays.asList(paths));
        result.putStringArrayListExtra("extra_result_selection_path", list);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, result);
    }

    /**
     * The submit button's text doubles as its hint: it names the score still missing until every
     * required score is set.
     */
    static String submitText(Activity a) {
        return text(a.getWindow().getDecorView(), R.id.tv_submit_appraise);
    }

    @Test
    public void rateWithPhotosThenViewTheRating() throws IOException {
        login();
        // Storage and camera permissions are granted before the screen opens, since photo picking
        // runs through it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Delivery type 1 is the case that shows the rider card; the other test uses type 2, which
        // hides it.
        JSONObject o = received("评价店", 1);
        MyOrderListActivity list = start(MyOrderListActivity.class, new Intent());
        // Tab 4 is the 待评价 list, order type 10 in TAB_TYPES.
        MyOrderListFragment toRate = tab(list, 4);
        tapAction(row(toRate, "评价店"), "评价");
        OrderAppraiseActivity rate = follow(list, OrderAppraiseActivity.class);

        // the rider's card shows; submit waits for both scores
        assertEquals(View.VISIBLE, rate.findViewById(R.id.cv_logistics).getVisibility());
        assertTrue(shows(rate, "同城配送员"));
        assertEquals("请评价配送满意度", submitText(rate));
        assertFalse(rate.findViewById(R.id.tv_submit_appraise).isEnabled());
        // Five stars set the shop label to 超赞, but submit stays disabled until the delivery face
        // is chosen as well.
        assertTrue(tap(rate.findViewById(R.id.iv_star_5)));
        assertEquals("超赞", text(rate.getWindow().getDecorView(), R.id.tv_shop_appraise));
        assertEquals("请评价配送满意度", submitText(rate));
        // The good face is stored as logistics_score 3, as the checks after submit show.
        assertTrue(tap(rate.findViewById(R.id.ll_good_face)));
        assertEquals("提交评价", submitText(rate));
        assertTrue(rate.findViewById(R.id.tv_submit_appraise).isEnabled());
        ((EditText) rate.findViewById(R.id.et_appraise)).setText("送得很快");
        ((CheckBox) rate.findViewById(R.id.cb_niming)).setChecked(true);

        // six photos at most: then the add cell is gone
        pick(rate, photo("p1.png"), photo("p2.png"), photo("p3.png"), photo("p4.png"));
        // After four and then two photos the limit of six is reached and the adapter drops its add
        // cell, so all six items are photos.
        pick(rate, photo("p5.png"), photo("p6.png"));
        GridView grid = rate.findViewById(R.id.grid_view);
        ListAdapter photos = grid.getAdapter();
        assertEquals(6, photos.getCount());
        for (int i = 0; i < 6; i++) {
            assertFalse("add".equals(photos.getItem(i)));
        }

        // a photo opened and deleted there leaves the list
        String second = (String) photos.getItem(1);
        // Opening the second photo (index 1) starts SingleImageActivity; its delete button
        // finishes that screen and removes the path from the grid.
        clearClickGuard();
        grid.performItemClick(photos.getView(1, null, grid), 1, 1);
        SingleImageActivity image = follow(rate, SingleImageActivity.class);
        assertTrue(tap(image.findViewById(R.id.tv_delete)));
        // Idles so the deletion reaches the rating screen's adapter before the checks.
        idleFor(100);
        assertTrue(image.isFinishing());
        // The count stays 6: five photos plus the add cell, which returns at index 5 once the grid
        // is below the limit.
        assertEquals(6, photos.getCount());
        assertEquals("add", photos.getItem(5));
        for (int i = 0; i < 5; i++) {
            assertFalse(second.equals(photos.getItem(i)));
        }

        // Submit uploads the five remaining photos and sends the rating; the screen finishes after
        // the success toast.
        assertTrue(tap(rate.findViewById(R.id.tv_submit_appraise)));
        waitFor("评价成功", () -> "评价成功".equals(toast()));
        assertTrue(rate.isFinishing());
        // Status 5 is what the server stores once the order is rated; the evaluation mirrors each
        // input: 5 stars, face 3, the anonymous box as 1, the text and five files.
        JSONObject stored = Orders.get(o.getIntValue("id"));
        assertEquals(5, stored.getIntValue("status"));
        JSONObject ev = stored.getJSONObject("evaluation");
        assertEquals(5, ev.getIntValue("shop_score"));
        assertEquals(3, ev.getIntValue("logistics_score"));
        assertEquals(1, ev.getIntValue("anonymous"));
        assertEquals("送得很快", ev.getString("evaluate_text"));
        assertEquals(5, ev.getJSONArray("files").size());

        // the list reloaded: the order is done and its rating can be viewed
        waitFor("待评价 empty", () -> toRate.getView().findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        MyOrderListFragment all = tab(list, 0);
        // On 全部 the same order now reads 交易完成 and offers 查看评价 instead of 评价.
        waitFor("全部 reloaded", () -> text(row(all, "评价店"), R.id.tv_order_status).equals("交易完成"));
        tapAction(row(all, "评价店"), "查看评价");
        OrderAppraiseDetailsActivity details = follow(list, OrderAppraiseDetailsActivity.class);
        assertEquals("送得很快", text(details.getWindow().getDecorView(), R.id.tv_content));
        // The details screen adds one child to ll_photos per stored photo, so five here.
        assertEquals(5, ((LinearLayout) details.findViewById(R.id.ll_photos)).getChildCount());
    }

    @Test
    public void withoutLogisticsRefusedTwiceAndUploadFailure() throws IOException {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Delivery type 2 carries no logistics, so the rider card is hidden.
        received("自提店", 2);
        MyOrderListActivity list = start(MyOrderListActivity.class, new Intent());
        MyOrderListFragment toRate = tab(list, 4);
        tapAction(row(toRate, "自提店"), "评价");
        // The started intent is kept rather than followed, so two rating screens for the same
        // order can be started from it below.
        Intent intent = shadowOf(list).getNextStartedActivity();

        // no logistics: no faces, the shop's stars alone enable submit
        OrderAppraiseActivity rate = start(OrderAppraiseActivity.class, intent);
        assertEquals(View.GONE, rate.findViewById(R.id.cv_logistics).getVisibility());
        // Three stars give the label 一般, and with no delivery score to wait for they alone enable
        // submit.
        assertTrue(tap(rate.findViewById(R.id.iv_star_3)));
        assertEquals("一般", text(rate.getWindow().getDecorView(), R.id.tv_shop_appraise));
        assertEquals("提交评价", submitText(rate));

        // network failure: a photo that is gone by the time it is uploaded
        String gone = photo("gone.png");
        // The file is deleted after picking, so the upload at submit fails; the screen shows the
        // toast "error" and stays open.
        pick(rate, gone);
        assertTrue(new File(gone).delete());
        assertTrue(tap(rate.findViewById(R.id.tv_submit_appraise)));
        waitFor("error", () -> "error".equals(toast()));
        assertFalse(rate.isFinishing());

        // rated from a second screen of the same order: the server refuses the first one's rating
        OrderAppraiseActivity again = start(OrderAppraiseActivity.class, intent);
        assertTrue(tap(again.findViewById(R.id.iv_star_4)));
        assertTrue(tap(again.findViewById(R.id.tv_submit_appraise)));
        waitFor("评价成功", () -> "评价成功".equals(toast()));
        // The first screen drops its missing photo so its next submit reaches the rating call
        // itself, which the server refuses because the order is already rated.
        image(rate);
        assertTrue(tap(rate.findViewById(R.id.tv_submit_appraise)));
        waitFor("refused", () -> "评价失败，请稍后重试～".equals(toast()));
        assertFalse(rate.isFinishing());
    }

    /** Removes the picked photo again through the image screen. */
    static void image(OrderAppraiseActivity rate) {
        GridView grid = rate.findViewById(R.id.grid_view);
        clearClickGuard();
        // Index 0 is the only photo; once it is deleted the add cell is all that remains, hence a
        // count of 1.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        SingleImageActivity image = follow(rate, SingleImageActivity.class);
        assertTrue(tap(image.findViewById(R.id.tv_delete)));
        assertEquals(1, grid.getAdapter().getCount());
    }
}
