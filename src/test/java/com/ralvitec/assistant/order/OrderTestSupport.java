/*
 * Shared setup and view helpers for the order tests. login() registers and signs in a fresh user
 * through the app's own HttpLoader and UserManager, and the order builders seed that user's orders
 * in the stub server, each builder starting from the one before. The list helpers find a tab's
 * fragment by its order type, rebuild the current rows from the list's adapter, and read or tap a
 * row's three action buttons by their text. Tests call login() first because the builders read
 * user, and signOut() logs out after each test.
 */
package com.ralvitec.assistant.order;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MyOrderListActivity;
import com.ralvitec.assistant.bean.LoginBean;
import com.ralvitec.assistant.bean.UserBean;
import com.ralvitec.assistant.fragment.MyOrderListFragment;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.util.http.HttpLoader;
import com.ralvitec.assistant.util.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OrderApi;
import stubserver.Orders;
import stubserver.Store;

/** Shared steps of the order job tests: a signed-in user with orders, the order list's tabs and rows. */
public abstract class OrderTestSupport extends AppTestBase {

    /**
     * Order type the list fragment gets for each tab index: 0 全部 is -1, 1 待支付 is 0, 2 is 2, 3 配送中
     * is 3, 4 待评价 is 10.
     */
    static final int[] TAB_TYPES = {-1, 0, 2, 3, 10};

    /**
     * Set by login(); order() reads its id, so login() must run before any builder.
     */
    Store.User user;

    @After
    public void signOut() {
        logOut();
    }

    /** A new user logged in over the API as LoginActivity does it. */
    void login() {
        // Registered with a fixed password and region, then looked up in the store so the builders
        // can use its id.
        String phone = newPhone();
        registerUser(phone, "123456", "山东省,济南市,历下区");
        user = server.store().user(phone);
        AtomicReference<HttpResponse> res = new AtomicReference<>();
        // Errors are rethrown as AssertionError in the subscriber; success only fills res, which
        // the wait polls.
        HttpLoader.getInstance().login(phone, "123456").subscribe(res::set, e -> { throw new AssertionError(e); });
        waitFor("login", () -> res.get() != null);
        LoginBean bean = JSON.parseObject(res.get().getData(), LoginBean.class);
        // Token and token type are stored in UserManager before the user info is requested, and
        // the returned user is stored last.
        UserManager.getInstance().setToken(bean.getAccess_token());
        UserManager.getInstance().setTokenType(bean.getToken_type());
        AtomicReference<UserBean> me = new AtomicReference<>();
        HttpLoader.getInstance().getCurrentUserInfo().subscribe(me::set, e -> { throw new AssertionError(e); });
        waitFor("user info", () -> me.get() != null);
        UserManager.getInstance().setUserBean(me.get());
    }

    /** An unpaid order of the user with the given number of goods lines, as checkout makes it. */
    JSONObject order(String shopName, int deliveryType, int lines) {
        // Every order goes to shop id 7 with the tel that 联系商家 dials. Each goods line is one item
        // at price 1000, and the total is 1000 per line as a string: three lines give "3000",
        // shown as ¥30.0 on the refund screen.
        JSONObject shop = new JSONObject(true).fluentPut("id", 7).fluentPut("name", shopName).fluentPut("tel", "053112345678");
        JSONArray goods = new JSONArray();
        for (int i = 1; i <= lines; i++) {
            goods.add(new JSONObject(true).fluentPut("id", i).fluentPut("shop_id", 7).fluentPut("goods_name", "商品" + i)
                    .fluentPut("goods_price", 1000).fluentPut("goods_image", "").fluentPut("number", 1));
        }
        JSONObject address = new JSONObject(true).fluentPut("id", 1).fluentPut("name", "张三").fluentPut("mobile", "13900000000");
        return Orders.create(user.id, shop, goods, address, deliveryType, String.valueOf(1000 * lines));
    }

    /**
     * Each builder takes the previous state one step on: paid from a new one-line order, shipped
     * from paid, delivered from shipped.
     */
    JSONObject paidOrder(String shopName, int deliveryType) {
        JSONObject o = order(shopName, deliveryType, 1);
        return OrderApi.paid(server.store(), o.getIntValue("id"));
    }

    JSONObject shippedOrder(String shopName, int deliveryType) {
        return OrderApi.shipped(server.store(), paidOrder(shopName, deliveryType).getIntValue("id"));
    }

    JSONObject deliveredOrder(String shopName, int deliveryType) {
        return OrderApi.delivered(server.store(), shippedOrder(shopName, deliveryType).getIntValue("id"));
    }

    /** Selects a tab by tapping its title and returns its list once loaded. */
    static MyOrderListFragment tab(MyOrderListActivity activity, int index) {
        // The slide tab's first child holds the tab titles in tab order.
        ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.slide_tab)).getChildAt(0);
        titles.getChildAt(index).performClick();
        AtomicReference<MyOrderListFragment> found = new AtomicReference<>();
        // Waits for the fragment whose ARG_ORDER_TYPE matches TAB_TYPES[index] and whose loading
        // bar is gone, so the returned list already holds its data.
        waitFor("tab " + index, () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyOrderListFragment && f.getView() != null
                        && f.getArguments().getInt(MyOrderListFragment.ARG_ORDER_TYPE) == TAB_TYPES[index]
                        && f.getView().findViewById(R.id.pb_loading).getVisibility() == View.GONE) {
                    found.set((MyOrderListFragment) f);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** The rows the list shows now, built by the list's own adapter. */
    static List<View> rows(MyOrderListFragment f) {
        // Each row is built fresh with getView(i, null, list), so the views reflect the adapter's
        // data at the time of the call.
        ListView list = f.getView().findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    static View row(MyOrderListFragment f, String shopName) {
        for (View r : rows(f)) {
            if (text(r, R.id.tv_shop_name).equals(shopName)) {
                return r;
            }
        }
        // The error lists the shop names shown, so a missing row is easy to read in the failure.
        throw new AssertionError("no row of " + shopName + " in " + shops(f));
    }

    static List<String> shops(MyOrderListFragment f) {
        List<String> names = new ArrayList<>();
        for (View r : rows(f)) {
            names.add(text(r, R.id.tv_shop_name));
        }
        return names;
    }

    /** The visible action buttons of a row, left to right. */
    static List<String> actions(View row) {
        List<String> out = new ArrayList<>();
        // Fixed order left, center, right, which gives the left-to-right lists the tests compare.
        for (int id : new int[]{R.id.tv_button_left, R.id.tv_button_center, R.id.tv_button_right}) {
            View b = row.findViewById(id);
            if (b.getVisibility() == View.VISIBLE) {
                out.add(((TextView) b).getText().toString());
            }
        }
        return out;
    }

    /** Taps the row's button with this text (after the app's double-tap guard has passed). */
    static void tapAction(View row, String label) {
        for (int id : new int[]{R.id.tv_button_left, R.id.tv_button_center, R.id.tv_button_right}) {
            TextView b = row.findViewById(id);
            // Only visible buttons count, so a hidden button that still holds text is never
            // tapped.
            if (b.getVisibility() == View.VISIBLE && b.getText().toString().equals(label)) {
                assertTrue(tap(b));
                return;
            }
        }
        throw new AssertionError("no action " + label + " in " + actions(row));
    }

    /** Answers the latest ConfirmDialog, checking its question. */
    static void answer(String question, boolean confirm) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        // The dialog's text doubles as the assertion message, so a wrong dialog reports its
        // question.
        assertTrue(text(d.getWindow().getDecorView(), R.id.tv_content), text(d.getWindow().getDecorView(), R.id.tv_content).equals(question));
        // Confirm or cancel is chosen by the flag and clicked directly.
        d.findViewById(confirm ? R.id.tv_confirm : R.id.tv_cancel).performClick();
    }

    /**
     * Reads the server's current copy of the order, not the JSON a builder returned.
     */
    static int status(JSONObject o) {
        return Orders.get(o.getIntValue("id")).getIntValue("status");
    }

    static int userCancel(JSONObject o) {
        return Orders.get(o.getIntValue("id")).getIntValue("user_cancel");
    }
}
