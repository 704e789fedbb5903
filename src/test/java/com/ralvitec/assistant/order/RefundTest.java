/*
 * Requests after-sales for a delivered three-line order from the 全部 tab. The test checks the
 * amount, the goods list folding to two lines behind 查看更多, and the toast when no reason is chosen.
 * It then checks that the chosen reason and the trimmed text reach the server as a refund request
 * (user_cancel 1) before the list shows 退款待审核.
 */
package com.ralvitec.assistant.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MyOrderListActivity;
import com.ralvitec.assistant.activity.RefundActivity;
import com.ralvitec.assistant.fragment.MyOrderListFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.OrderApi;
import stubserver.Orders;

/** After-sales request of a delivered order. */
public class RefundTest extends OrderTestSupport {

    @Test
    public void refundWithReasonFromTheList() {
        login();
        JSONObject o = order("售后店", 2, 3);
        int id = o.getIntValue("id");
        // Same chain as deliveredOrder, done by hand on one id so that the order has three lines.
        OrderApi.paid(server.store(), id);
        OrderApi.shipped(server.store(), id);
        OrderApi.delivered(server.store(), id);
        MyOrderListActivity list = start(MyOrderListActivity.class, new Intent());
        MyOrderListFragment all = tab(list, 0);
        tapAction(row(all, "售后店"), "申请售后");
        RefundActivity refund = follow(list, RefundActivity.class);
        // Three lines at 1000 each make 3000, shown as ¥30.0.
        assertTrue(shows(refund, "¥30.0"));

        // three goods: two shown, the rest behind 查看更多
        ListView goods = refund.findViewById(R.id.list_view);
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals(View.VISIBLE, refund.findViewById(R.id.rl_more).getVisibility());
        assertTrue(tap(refund.findViewById(R.id.rl_more)));
        assertEquals(3, goods.getAdapter().getCount());
        assertEquals("收起", text(refund.getWindow().getDecorView(), R.id.tv_more));
        assertTrue(tap(refund.findViewById(R.id.rl_more)));
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("查看更多", text(refund.getWindow().getDecorView(), R.id.tv_more));

        // no reason yet
        assertTrue(tap(refund.findViewById(R.id.tv_submit)));
        // Without a reason nothing is sent: user_cancel stays 0.
        assertEquals("请选择退款原因", toast());
        assertEquals(0, userCancel(o));

        // reason from the popup list, optional text
        assertTrue(tap(refund.findViewById(R.id.rl_reason)));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView reasons = popup.getContentView().findViewById(R.id.lv_reason);
        assertEquals(6, reasons.getAdapter().getCount());
        // Index 2 of the six reasons is 商品质量问题, which then shows in tv_reason.
        reasons.performItemClick(reasons.getAdapter().getView(2, null, reasons), 2, 2);
        assertEquals("商品质量问题", text(refund.getWindow().getDecorView(), R.id.tv_reason));
        ((EditText) refund.findViewById(R.id.et_reason)).setText("  包装破了  ");
        // The spaces around the optional text are trimmed before it is stored, so the server gets
        // 包装破了.
        assertTrue(tap(refund.findViewById(R.id.tv_submit)));
        waitFor("提交成功", () -> "提交成功".equals(toast()));
        assertTrue(refund.isFinishing());
        JSONObject stored = Orders.get(id);
        assertEquals(1, stored.getIntValue("user_cancel"));
        assertEquals("商品质量问题", stored.getString("app_reason"));
        assertEquals("包装破了", stored.getString("app_reason_optional"));

        // the list reloaded (5005): refund pending, only 联系商家 and 确认收货 left
        waitFor("reloaded", () -> text(row(all, "售后店"), R.id.tv_order_status).equals("退款待审核"));
        assertEquals(Arrays.asList("联系商家", "确认收货"), actions(row(all, "售后店")));
    }
}
