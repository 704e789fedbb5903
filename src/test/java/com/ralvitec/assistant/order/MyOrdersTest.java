/*
 * Exercises the order list from the user's side: orders are seeded in each state through
 * OrderTestSupport and OrderApi, the list is opened either from the main screen's 我的 tab or
 * directly, and each test checks which rows a tab shows and which buttons a row offers. Taps on
 * those buttons lead to a confirm dialog answered through answer(), and the outcome is checked
 * both in the server's stored order (status, user_cancel, deletion) and in the lists that reload
 * afterwards. The last test covers paging by ten, the end-of-list toast and a refresh back to page
 * one.
 */
package com.ralvitec.assistant.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MainActivity;
import com.ralvitec.assistant.activity.MyOrderListActivity;
import com.ralvitec.assistant.fragment.MyOrderListFragment;

import java.util.Arrays;

import com.ralvitec.assistant.eventbus.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import stubserver.OrderApi;

/** My orders, their tabs and the actions each order's state gives. */
public class MyOrdersTest extends OrderTestSupport {

    /**
     * Reaches the order list the way a user does: main screen, then the 我的 tab, then the my-order
     * row. The first wait idles on each pass until a view labelled 我的 exists, so the tabs are
     * built before one is selected.
     */
    MyOrderListActivity openFromMine() {
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor("main tabs", () -> {
            idleFor(100);
            return labelled(main.getWindow().getDecorView(), "我的") != null;
        });
        android.widget.TabHost tabs = main.findViewById(R.id.tabhost);
        // Robolectric's TabHost shadow puts the tab views outside the TabWidget, so they take no taps:
        // select the tab a tap on 我的 selects (its tag is its title)
        tabs.setCurrentTabByTag("我的");
        // The my-order row is looked up only after the switch to 我的, and the wait lasts until it
        // is present.
        waitFor("我的", () -> main.findViewById(R.id.rl_my_order) != null);
        assertTrue(tap(main.findViewById(R.id.rl_my_order)));
        return follow(main, MyOrderListActivity.class);
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals label exactly,
     * children in index order; returns null if none matches. Buttons match too, since Button
     * extends TextView.
     */
    static View labelled(View root, String label) {
        if (root instanceof android.widget.TextView && label.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = labelled(g.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myOrdersListByStatusAndCancelConfirmDelete() {
        login();
        // Arguments are shop name, delivery type and number of goods lines.
        JSONObject unpaid = order("未付店", 1, 1);
        JSONObject shipped = shippedOrder("在途店", 2);
        MyOrderListActivity list = openFromMine();

        MyOrderListFragment all = tab(list, 0);
        // 全部 lists the newer order first: 在途店 was created after 未付店.
        assertEquals(Arrays.asList("在途店", "未付店"), shops(all));
        // Tab 1 (order type 0) holds only the unpaid order.
        MyOrderListFragment toPay = tab(list, 1);
        assertEquals(Arrays.asList("未付店"), shops(toPay));
        assertEquals(Arrays.asList("取消订单", "确认支付"), actions(row(toPay, "未付店")));

        // cancel the unpaid order: it closes, every list reloads
        tapAction(row(toPay, "未付店"), "取消订单");
        // Cancelling an unpaid order closes it on the server (status 7), shown in 全部 as 交易关闭, and
        // empties 待支付.
        answer("确认要取消订单吗？", true);
        waitFor("closed", () -> status(unpaid) == 7);
        waitFor("待支付 empty", () -> toPay.getView().findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        waitFor("全部 reloaded", () -> text(row(all, "未付店"), R.id.tv_order_status).equals("交易关闭"));

        // confirm receipt of the shipped order: it waits for the rating
        MyOrderListFragment onTheWay = tab(list, 3);
        assertEquals(Arrays.asList("确认收货"), actions(row(onTheWay, "在途店")));
        tapAction(row(onTheWay, "在途店"), "确认收货");
        answer("确认要收货吗？", true);
        // Confirming receipt moves the order to status 10, which places it in the 待评价 tab.
        waitFor("received", () -> status(shipped) == 10);
        waitFor("配送中 empty", () -> onTheWay.getView().findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        MyOrderListFragment toRate = tab(list, 4);
        assertEquals("待评价", text(row(toRate, "在途店"), R.id.tv_order_status));

        // delete the closed order: it leaves the list
        tab(list, 0);
        // Tab 0 is selected again before this tap, and the fragment held in all is reused.
        tapAction(row(all, "未付店"), "删除订单");
        answer("确认要删除订单吗？", true);
        // The stub server records the deletion, and 全部 then reloads without the closed order.
        waitFor("deleted", () -> OrderApi.deleted(unpaid.getIntValue("id")));
        waitFor("全部 reloaded", () -> shops(all).equals(Arrays.asList("在途店")));
    }

    @Test
    public void eachStatusGivesItsActions() {
        login();
        JSONObject unpaid = order("待付", 1, 1);
        paidOrder("待送", 1);
        JSONObject courier = shippedOrder("快递", 3);
        JSONObject delivered = deliveredOrder("已达", 2);
        JSONObject toRate = deliveredOrder("待评", 3);
        // Marking one delivered order received gives the 待评 row, the only row offering 评价.
        OrderApi.received(server.store(), toRate.getIntValue("id"));
        MyOrderListActivity list = start(MyOrderListActivity.class, new Intent());
        MyOrderListFragment all = tab(list, 0);

        // Each row's visible buttons, left to right, differ by state: unpaid, paid, shipped by
        // courier, delivered, received.
        assertEquals(Arrays.asList("取消订单", "确认支付"), actions(row(all, "待付")));
        assertEquals(Arrays.asList("取消订单"), actions(row(all, "待送")));
        assertEquals(Arrays.asList("查看物流", "确认收货"), actions(row(all, "快递")));
        assertEquals(Arrays.asList("申请售后", "确认收货"), actions(row(all, "已达")));
        assertEquals(Arrays.asList("删除订单", "评价", "申请售后"), actions(row(all, "待评")));
        // A delivered order's status text reads 已送达.
        assertEquals("已送达", text(row(all, "已达"), R.id.tv_order_status));

        // pay: the payment popup, WeChat asks the server for the prepay data and hands it to the SDK;
        // with no WeChat here nothing is paid
        tapAction(row(all, "待付"), "确认支付");
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((android.widget.RadioButton) popup.getContentView().findViewById(R.id.rb_payment_wechat)).setChecked(true);
        // Choosing WeChat closes the popup at once.
        assertFalse(popup.isShowing());
        // The loading dialog closes once the prepay request is answered; neither failure toast may
        // show, and the order stays unpaid at status 0.
        waitFor("wxpay answered", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertFalse("请求失败".equals(toast()) || "支付失败,请重新支付!".equals(toast()));
        assertEquals(0, status(unpaid));

        // 查看物流 opens the courier's tracking page
        tapAction(row(all, "快递"), "查看物流");
        // 查看物流 starts WebViewActivity with a tracking URL that ends in the order's logistics
        // number.
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals("com.ralvitec.assistant.activity.WebViewActivity", web.getComponent().getClassName());
        assertEquals("https://m.kuaidi100.com/index_all.html?postid="
                + courier.getJSONObject("logistics").getString("logistics_num"), web.getStringExtra("web_url"));

        // shop name and goods row lead to their screens
        View row = row(all, "已达");
        assertTrue(tap(row.findViewById(R.id.tv_shop_name)));
        Intent shop = shadowOf(list).getNextStartedActivity();
        assertEquals("com.ralvitec.assistant.activity.BusinessDetailsActivity", shop.getComponent().getClassName());
        // 7 is the shop id that order() gives every seeded shop.
        assertEquals(7, shop.getIntExtra("shop_id", 0));
        android.widget.ListView goods = row.findViewById(R.id.list_view);
        View goodsRow = goods.getAdapter().getView(0, null, goods);
        clearClickGuard();
        // The goods row's root view handles the tap and opens the goods details.
        goodsRow.findViewById(R.id.root).performClick();
        Intent goodsDetails = shadowOf(list).getNextStartedActivity();
        assertEquals("com.ralvitec.assistant.activity.GoodsDetailsActivity", goodsDetails.getComponent().getClassName());

        // a cancelled confirm dialog changes nothing
        tapAction(row(all, "已达"), "确认收货");
        answer("确认要收货吗？", false);
        // Idles a while after the cancel, then checks the order is still at status 4, delivered.
        idleFor(600);
        assertEquals(4, status(delivered));

        // cancelling a paid order asks for a refund; its row then offers only to call the shop
        JSONObject waiting = paidOrder("退款", 1);
        // Posting this MessageEvent makes the open list reload, which the wait for the new row
        // shows.
        EventBus.getDefault().post(new MessageEvent(5004));
        waitFor("refreshed", () -> shops(all).contains("退款"));
        tapAction(row(all, "退款"), "取消订单");
        answer("确认要取消订单吗？", true);
        // Cancelling a paid order becomes a refund request: user_cancel 1, status text 退款待审核, and
        // only 联系商家 left.
        waitFor("refund asked", () -> userCancel(waiting) == 1);
        waitFor("reloaded", () -> text(row(all, "退款"), R.id.tv_order_status).equals("退款待审核"));
        assertEquals(Arrays.asList("联系商家"), actions(row(all, "退款")));
        tapAction(row(all, "退款"), "联系商家");
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the tel that order() gives the seeded shop.
        assertEquals("tel:053112345678", dial.getData().toString());

        // a refusal: the shop shipped it while the list still shows it waiting for delivery
        JSONObject stale = paidOrder("过期", 1);
        EventBus.getDefault().post(new MessageEvent(5005));
        waitFor("reloaded", () -> shops(all).contains("过期"));
        // The server ships the order after the list has loaded, so the row still offers 取消订单; the
        // server refuses, leaving user_cancel 0 and status 3.
        OrderApi.shipped(server.store(), stale.getIntValue("id"));
        tapAction(row(all, "过期"), "取消订单");
        answer("确认要取消订单吗？", true);
        waitFor("refused", () -> "请求失败".equals(toast()));
        assertEquals(0, userCancel(stale));
        assertEquals(3, status(stale));
    }

    @Test
    public void listPagesByTen() {
        login();
        // Twelve unpaid orders make one full page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            order("店" + i, 1, 1);
        }
        MyOrderListActivity list = start(MyOrderListActivity.class, new Intent());
        MyOrderListFragment all = tab(list, 0);
        assertEquals(10, rows(all).size());
        // Newest first: 店12 heads page 1 and 店1 ends page 2.
        assertEquals("店12", shops(all).get(0));
        com.scwang.smartrefresh.layout.SmartRefreshLayout refresh = all.getView().findViewById(R.id.refresh_layout);
        refresh.autoLoadMore();
        waitFor("page 2", () -> rows(all).size() == 12);
        assertEquals("店1", shops(all).get(11));
        // A third load finds nothing more: the end-of-list toast shows and the rows stay at 12.
        refresh.autoLoadMore();
        waitFor("end of list", () -> "没有更多数据了".equals(toast()));
        assertEquals(12, rows(all).size());
        // pull to refresh goes back to page 1
        refresh.autoRefresh();
        // Refresh reloads from page 1, so only the first ten rows remain.
        waitFor("refreshed", () -> rows(all).size() == 10);
    }
}
