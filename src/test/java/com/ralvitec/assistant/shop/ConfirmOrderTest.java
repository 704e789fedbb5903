/*
 * Drives the order confirmation screen against the test server. The user's cart line ids become
 * the goods_ids extra, and open() waits until both the delivery line and the goods list are shown.
 * Taps on delivery mode, submit and the payment popup are then checked against what Orders and
 * ShopApi hold. recordWxApi swaps the application's IWXAPI for a recording proxy, and restore()
 * puts the saved object back after each test. The total and the payment popup are read from the
 * activity's private fields tvPrice and popupWindow by reflection, so renaming those fields breaks
 * price() and paymentGroup().
 */
package com.ralvitec.assistant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.AddressListActivity;
import com.ralvitec.assistant.activity.ConfirmOrderActivity;
import com.ralvitec.assistant.activity.EditAddressActivity;
import com.ralvitec.assistant.activity.MyOrderListActivity;
import com.ralvitec.assistant.fragment.MyOrderListFragment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import com.ralvitec.assistant.application.DyApplication;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.ralvitec.assistant.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Orders;
import stubserver.ShopApi;

/** Checkout from the cart lines, with the address card, delivery choice, order creation and WeChat pay. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class ConfirmOrderTest extends ShopTestBase {

    /**
     * Arguments passed to sendReq, in call order. JUnit 4 makes a new instance for each test, so
     * the list starts empty in every test, and the first entry is read as the PayReq.
     */
    private final List<Object> sent = new ArrayList<>();
    /**
     * Stays null unless recordWxApi ran, so restore() only writes the field back when a swap
     * really happened.
     */
    private Object realApi;

    /** Puts a recording IWXAPI in place of the SDK's, which has no WeChat app to talk to here. */
    private void recordWxApi() throws Exception {
        Field f = DyApplication.class.getDeclaredField("api");
        f.setAccessible(true);
        realApi = f.get(DyApplication.getInstance());
        // A local copy, so the proxy keeps forwarding to the object that was in place when it was
        // installed.
        final Object real = realApi;
        // The proxy implements IWXAPI only and forwards every call to the saved object, so the app
        // behaves as before. The sendReq argument is recorded before forwarding, so it is kept
        // even if the forwarded call throws.
        f.set(DyApplication.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if ("sendReq".equals(method.getName())) {
                        sent.add(args[0]);
                    }
                    return method.invoke(real, args);
                }));
    }

    /**
     * Runs after each test so the proxy never outlives the test that installed it.
     */
    @After
    public void restore() throws Exception {
        if (realApi != null) {
            Field f = DyApplication.class.getDeclaredField("api");
            f.setAccessible(true);
            f.set(DyApplication.getInstance(), realApi);
        }
    }

    private String cartIds() {
        StringBuilder ids = new StringBuilder();
        for (JSONObject l : ShopApi.cartOf(userId)) {
            ids.append(ids.length() == 0 ? "" : ",").append(l.getIntValue("id"));
        }
        return ids.toString();
    }

    /**
     * realPrice is the goods total after the discount, without delivery. The screen adds the
     * delivery cost to it itself.
     */
    private ConfirmOrderActivity open(float realPrice) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        intent.putExtra("goods_ids", cartIds());
        intent.putExtra("real_price", realPrice);
        ConfirmOrderActivity a = start(ConfirmOrderActivity.class, intent);
        TextView post = a.findViewById(R.id.tv_post_price);
        // Both conditions are needed: the delivery line and the goods list come from separate
        // loads, and the assertions read both.
        await("order confirmation", () -> post.getVisibility() == View.VISIBLE && ((ListView) a.findViewById(R.id.list_view)).getCount() > 0);
        return a;
    }

    /** The total at the bottom (the goods rows have their own tv_price). */
    private static String price(ConfirmOrderActivity a) throws Exception {
        // The private field is read by name because several views in the screen share the id
        // tv_price.
        Field f = ConfirmOrderActivity.class.getDeclaredField("tvPrice");
        f.setAccessible(true);
        return ((TextView) f.get(a)).getText().toString();
    }

    private static RadioGroup paymentGroup(ConfirmOrderActivity a) throws Exception {
        Field f = ConfirmOrderActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        CommonPopupWindow popup = (CommonPopupWindow) f.get(a);
        // Only valid after a submit tap on an order that already exists. It fails if the popup was
        // never built or is hidden.
        assertNotNull("payment popup", popup);
        assertTrue(popup.getPopupWindow().isShowing());
        return popup.getPopupWindow().getContentView().findViewById(R.id.rg_payment);
    }

    @Test
    public void payWithWeChatFromDefaultAddress() throws Exception {
        logInNewUser();
        addAddress("张三", "济南市", "历下区", "泉城路1号");
        addToCart(100, 3);   // 3 × 38.00
        addToCart(101, 1);   // 42.00, subtotal 156.00 - 10.00, delivery 5.00
        recordWxApi();
        recordEvents();
        // 156.00 - 10.00 = 146.0 is passed. The screen then shows 146.0 + 5.0 delivery = 151.0.
        ConfirmOrderActivity a = open(146.0f);
        assertEquals("张三", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("济南市历下区泉城路1号", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("已含配送费5.0元/可自取", ((TextView) a.findViewById(R.id.tv_post_price)).getText().toString());
        assertEquals("¥151.0", price(a));

        // Pick-up drops the delivery cost, delivery brings it back.
        tap(a.findViewById(R.id.tv_user_post));
        // Pick-up shows the bare 146.0.
        assertEquals("¥146.0", price(a));
        tap(a.findViewById(R.id.tv_shop_post));
        assertEquals("¥151.0", price(a));

        // The first tap creates the order, and the button label switching to the pay text signals
        // that it is done.
        tap(a.findViewById(R.id.tv_submit));
        TextView submit = a.findViewById(R.id.tv_submit);
        await("order created", () -> "支付".equals(submit.getText().toString()));
        List<JSONObject> orders = Orders.of(userId);
        assertEquals(1, orders.size());
        JSONObject order = orders.get(0);
        assertEquals(0, order.getIntValue("status"));
        // The last choice before submitting was delivery, stored as delivery_type 1.
        assertEquals(1, order.getIntValue("delivery_type"));
        // The price is stored in cents: 151.00 becomes 15100.
        assertEquals(15100, order.getIntValue("total_price"));
        // 3 + 1 items across the two cart lines.
        assertEquals(4, order.getIntValue("total_number"));
        // Creating the order also clears the cart lines it was made from.
        assertTrue(ShopApi.cartOf(userId).isEmpty());
        assertTrue(events.contains(5001));
        // Once the order exists, the address card no longer accepts taps.
        assertTrue(!a.findViewById(R.id.cv_address).isEnabled());

        // Alipay is not offered yet.
        paymentGroup(a).check(R.id.rb_payment_alipay);
        assertEquals("敬请期待", toast());

        // WeChat: the server signs the prepay parameters and the app hands them to the SDK.
        tap(submit);
        paymentGroup(a).check(R.id.rb_payment_wechat);
        await("PayReq sent", () -> !sent.isEmpty());
        PayReq req = (PayReq) sent.get(0);
        assertEquals(ShopApi.WX_APP_ID, req.appId);
        assertEquals("Sign=WXPay", req.packageValue);
        // The TreeMap orders the six keys alphabetically. Re-signing them with ShopApi.wxSign and
        // comparing checks that the request carries the server's signature over exactly these
        // fields.
        TreeMap<String, String> p = new TreeMap<>();
        p.put("appid", req.appId);
        p.put("partnerid", req.partnerId);
        p.put("prepayid", req.prepayId);
        p.put("noncestr", req.nonceStr);
        p.put("timestamp", req.timeStamp);
        p.put("package", req.packageValue);
        assertEquals(ShopApi.wxSign(p), req.sign);
        // Without a WeChat app nothing pays: the order stays unpaid, and leaving says so.
        assertEquals(0, Orders.get(order.getIntValue("id")).getIntValue("status"));
        tap(a.findViewById(R.id.iv_back));
        // Leaving an unpaid order finishes the screen and shows the pending-payment toast.
        assertTrue(a.isFinishing());
        assertEquals("此订单已进入待支付列表", toast());

        // 我的订单 › 待支付 lists it.
        MyOrderListActivity mine = start(MyOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class));
        ViewGroup titles = (ViewGroup) ((ViewGroup) mine.findViewById(R.id.slide_tab)).getChildAt(0);
        // The title at slide-tab position 1 opens the fragment whose ARG_ORDER_TYPE is 0, which is
        // the list this check looks for.
        titles.getChildAt(1).performClick();
        await("待支付 tab", () -> {
            for (Fragment f : mine.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyOrderListFragment && f.getView() != null
                        && f.getArguments().getInt(MyOrderListFragment.ARG_ORDER_TYPE) == 0) {
                    ListView lv = f.getView().findViewById(R.id.list_view);
                    if (lv.getAdapter() != null && lv.getAdapter().getCount() == 1) {
                        // The adapter builds the row detached, so its texts can be read without
                        // waiting for layout.
                        View row = lv.getAdapter().getView(0, null, lv);
                        return texts(row).contains("泉城老火锅") && texts(row).contains("待支付");
                    }
                }
            }
            return false;
        });
    }

    @Test
    public void noAddressPickOneAndPaySuccess() throws Exception {
        logInNewUser();
        addToCart(103, 2);   // 炸酱面 2 × 15.00, no delivery cost
        recordEvents();
        ConfirmOrderActivity a = open(30.0f);
        // With no saved address, the empty-address block is shown instead of an address.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_no_address).getVisibility());
        assertEquals("免配送费", ((TextView) a.findViewById(R.id.tv_post_price)).getText().toString());
        tap(a.findViewById(R.id.tv_submit));
        assertEquals("请选择收货地址", toast());
        // The missing address stops submit on the device: a toast appears and no order reaches the
        // server.
        assertTrue(Orders.of(userId).isEmpty());

        // The address card opens the list in select mode; a new address is added there and picked.
        tap(a.findViewById(R.id.cv_address));
        AddressListActivity list = follow(a, AddressListActivity.class);
        Intent twice = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        // Exactly one start is allowed. A second queued intent would mean the card tap opened the
        // list twice.
        assertNull("started once, then " + twice + " " + (twice == null ? "" : twice.getExtras()), twice);
        tap(list.findViewById(R.id.tv_add));
        EditAddressActivity edit = follow(list, EditAddressActivity.class);
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_phone)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.et_city)).setText("济南市");
        ((EditText) edit.findViewById(R.id.et_area)).setText("市中区");
        ((EditText) edit.findViewById(R.id.et_address)).setText("经四路8号");
        tap(edit.findViewById(R.id.tv_save));
        await("address saved", edit::isFinishing);
        ListView lv = list.findViewById(R.id.lv_address);
        await("address listed", () -> lv.getCount() == 1);
        // Lets the list lay out its rows so the tap below hits a real child.
        idleFor(100);
        tap(row(text(lv, "李四"), lv));
        // Picking a row finishes the list and hands the address back, which fills the name field
        // and shows the address block.
        assertTrue(list.isFinishing());
        assertTrue(events.contains(5003));
        assertEquals("李四", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_address).getVisibility());

        // Pick-up, submit, then the WeChat result handed to WXPayEntryActivity closes the screen.
        tap(a.findViewById(R.id.tv_user_post));
        tap(a.findViewById(R.id.tv_submit));
        await("order created", () -> !Orders.of(userId).isEmpty());
        JSONObject order = Orders.of(userId).get(0);
        // Pick-up is stored as delivery_type 2, and the price is 15.00 × 2 = 30.00, or 3000 cents,
        // with no delivery added.
        assertEquals(2, order.getIntValue("delivery_type"));
        assertEquals(3000, order.getIntValue("total_price"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code.
        resp.errCode = 0;
        entry.onResp(resp);
        // Lets work posted by onResp run before the checks.
        idleFor(1);
        assertTrue(events.contains(5004));
        assertTrue(entry.isFinishing());
        assertTrue(a.isFinishing());
        assertEquals("支付成功", toast());
    }
}
