/*
 * UI tests for the screens reached from a bound property's home, MyPropertyActivity, and for
 * paying fees through WeChat. home() opens the home for a binding made with bind(). opens() taps a
 * menu entry and checks which activity the tap would start, returning its intent so the test can
 * check extras or start that activity itself. Payment runs in steps. The app asks the server for a
 * prepay, the test marks the order paid on the server, and then hands a WeChat PayResp to
 * WXPayEntryActivity, just as the WeChat SDK would. Lists and screens are then checked against
 * api().orders(phone) and api().bindings(phone).
 */
package com.ralvitec.assistant.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ComplaintAndAdviceActivity;
import com.ralvitec.assistant.activity.EntranceGuardQRCodeActivity;
import com.ralvitec.assistant.activity.MyPropertyActivity;
import com.ralvitec.assistant.activity.PropertyContactActivity;
import com.ralvitec.assistant.activity.PropertyEnvironmentActivity;
import com.ralvitec.assistant.activity.PropertyHavePaidActivity;
import com.ralvitec.assistant.activity.PropertyIntroductionActivity;
import com.ralvitec.assistant.activity.PropertyPayListActivity;
import com.ralvitec.assistant.activity.PropertyTeamActivity;
import com.ralvitec.assistant.activity.PropertyToPayActivity;
import com.ralvitec.assistant.activity.SpeedyRepairsActivity;
import com.ralvitec.assistant.activity.WebViewActivity;
import com.ralvitec.assistant.bean.PropertyBean;
import com.ralvitec.assistant.manager.UserManager;
import com.ralvitec.assistant.wxapi.WXPayEntryActivity;
import com.baidu.mapapi.map.TextureMapView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The property home menu and unbind; company pages, contact, QR; fees. */
public class PropertyHomeTest extends PropertyTestBase {

    /**
     * fastjson converts the binding JSON to a PropertyBean. It is passed under "property", the
     * same extra that PropertyListActivity sends.
     */
    private MyPropertyActivity home(JSONObject p) {
        PropertyBean bean = p.toJavaObject(PropertyBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPropertyActivity.class);
        intent.putExtra("property", bean);
        return start(MyPropertyActivity.class, intent);
    }

    /**
     * The next started intent is only read from the shadow, never launched. The caller either
     * checks its extras or passes it to start().
     */
    private Intent opens(Activity from, int viewId, Class<?> expected) {
        tap(from.findViewById(viewId));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void menuOpensEveryScreenAndUnbinds() throws Exception {
        logInAndRecordEvents();
        JSONObject p = bind("鲁能领秀城", "1-101");
        int company = p.getIntValue("company_id");
        MyPropertyActivity home = home(p);
        assertTrue(shows(home, "鲁能领秀城"));
        // The company name shown comes from the binding, not from any extra.
        assertTrue(shows(home, "鲁能物业服务有限公司"));

        // The pay list gets the company id under the "property_id" extra, as do the complaint and
        // repair screens below.
        assertEquals(company, opens(home, R.id.ll_pay, PropertyPayListActivity.class).getIntExtra("property_id", 0));
        opens(home, R.id.ll_entrance_guard, EntranceGuardQRCodeActivity.class);
        Intent web = opens(home, R.id.ll_activity_registration, WebViewActivity.class);
        assertEquals("活动报名", web.getStringExtra("web_title"));
        // The registration page URL carries the logged-in user's id and the company id as query
        // parameters.
        assertTrue(web.getStringExtra("web_url").endsWith("active?user_id=" + UserManager.getInstance().getUserBean().getId() + "&company_id=" + company));
        web = opens(home, R.id.ll_satisfaction, WebViewActivity.class);
        assertEquals("业主满意度", web.getStringExtra("web_title"));
        assertTrue(web.getStringExtra("web_url").contains("survey/survey?user_id="));
        // The survey URL is actually fetched and read as UTF-8, so the test checks the page it
        // points to, not just its shape.
        try (java.io.InputStream page = new java.net.URL(web.getStringExtra("web_url")).openStream()) {
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("业主满意度调查"));
        }
        Intent complaint = opens(home, R.id.ll_complaint_and_advice, ComplaintAndAdviceActivity.class);
        assertEquals(company, complaint.getIntExtra("property_id", 0));
        assertEquals("鲁能物业服务有限公司", complaint.getStringExtra("company_name"));
        assertEquals(company, opens(home, R.id.ll_speedy_repairs, SpeedyRepairsActivity.class).getIntExtra("property_id", 0));

        // Introduction.
        PropertyIntroductionActivity intro = start(PropertyIntroductionActivity.class,
                opens(home, R.id.tv_introduction, PropertyIntroductionActivity.class));
        // Waits until the company details have loaded into the introduction screen.
        waitFor("the introduction", () -> shows(intro, "济南市历下区经十路17703号"));
        assertTrue(shows(intro, "鲁能物业服务有限公司"));

        // Surroundings: the marker, then a category search (the stand-in finds nothing).
        PropertyEnvironmentActivity env = start(PropertyEnvironmentActivity.class,
                opens(home, R.id.tv_environment, PropertyEnvironmentActivity.class));
        TextureMapView map = env.findViewById(R.id.mmap);
        // The property's marker is the map's only overlay.
        waitFor("the marker", () -> map.getMap().getOverlays().size() == 1);
        tap(env.findViewById(R.id.tv_school));
        idleFor(10);
        // After the school category search the overlay count is still one: the search added no
        // overlay here.
        assertEquals(1, map.getMap().getOverlays().size());

        // Team.
        PropertyTeamActivity team = start(PropertyTeamActivity.class, opens(home, R.id.tv_team, PropertyTeamActivity.class));
        GridView staff = team.findViewById(R.id.grid_view);
        // The team grid is filled only after loading, so the wait checks both that the adapter
        // exists and that it holds three staff.
        waitFor("the team", () -> staff.getAdapter() != null && staff.getAdapter().getCount() == 3);
        assertTrue(texts(staff.getAdapter().getView(1, null, staff)).contains("维修主管"));

        // Contact.
        PropertyContactActivity contact = start(PropertyContactActivity.class,
                opens(home, R.id.tv_contact, PropertyContactActivity.class));
        // Waits until the contact screen has loaded the company's phone number.
        waitFor("the contact", () -> shows(contact, "0531-88886666"));

        // The entrance card.
        EntranceGuardQRCodeActivity qr = start(EntranceGuardQRCodeActivity.class, new Intent());
        // The QR image is already set when the activity has started, with no wait.
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null);

        // Unbind: a cancelled confirm keeps it; then it goes.
        tap(home.findViewById(R.id.tv_unbind));
        confirm("确认要解除绑定吗？", false);
        // The cancelled confirm sent nothing, so the binding is still stored.
        assertEquals(1, api().bindings(phone).size());
        tap(home.findViewById(R.id.tv_unbind));
        confirm("确认要解除绑定吗？", true);
        // A successful unbind closes the home screen.
        waitFor("the unbind", home::isFinishing);
        assertTrue(events.contains(4001));
        assertTrue(api().bindings(phone).isEmpty());
    }

    @Test
    public void unbindRefusedAndNetworkFailure() throws Exception {
        logInAndRecordEvents();
        JSONObject p = bind("鲁能领秀城", "1-101");
        MyPropertyActivity home = home(p);
        // The binding is removed over the API first, so the app's own unbind is refused by the
        // server.
        postAsUser("property/property_unbind", new okhttp3.FormBody.Builder().add("property_id", p.getString("id")).build());
        tap(home.findViewById(R.id.tv_unbind));
        confirm("确认要解除绑定吗？", true);
        waitFor("the refusal", () -> "解绑失败".equals(toast()));
        // A refusal keeps the home open.
        assertFalse(home.isFinishing());
        // With a revoked token the request fails, which gives a network-error toast instead of the
        // refusal.
        UserManager.getInstance().setToken("revoked");
        tap(home.findViewById(R.id.tv_unbind));
        confirm("确认要解除绑定吗？", true);
        waitFor("the failure", () -> "网络异常".equals(toast()));
        assertFalse(home.isFinishing());
    }

    @Test
    public void feesArePaidWithWeChat() throws Exception {
        logInAndRecordEvents();
        JSONObject p = bind("银丰花园", "8-801");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyPayListActivity.class);
        intent.putExtra("property_id", p.getIntValue("company_id"));
        PropertyPayListActivity fees = start(PropertyPayListActivity.class, intent);
        idleFor(1);
        // Tab 0 holds the unpaid list and tab 1 the paid one.
        List<android.support.v4.app.Fragment> tabs = fees.getSupportFragmentManager().getFragments();
        ListView unpaid = tabs.get(0).getView().findViewById(R.id.list_view);
        ListView paid = tabs.get(1).getView().findViewById(R.id.list_view);
        waitFor("both lists", () -> unpaid.getAdapter().getCount() == 1 && paid.getAdapter().getCount() == 1);

        // A paid row: sums in yuan, the time, no pay button.
        tapItem(paid, 0);
        PropertyHavePaidActivity done = follow(fees, PropertyHavePaidActivity.class);
        // Amounts are shown in yuan with two decimals.
        assertTrue(shows(done, "￥350.00"));
        assertTrue(shows(done, "8-801"));
        // A paid order has no pay button.
        assertEquals(View.GONE, done.findViewById(R.id.tv_pay).getVisibility());

        // The unpaid row: pay with WeChat.
        tapItem(unpaid, 0);
        PropertyToPayActivity toPay = follow(fees, PropertyToPayActivity.class);
        assertEquals("￥360.50", ((TextView) toPay.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("张三", ((TextView) toPay.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("银丰物业管理有限公司", ((TextView) toPay.findViewById(R.id.tv_company)).getText().toString());
        tap(toPay.findViewById(R.id.tv_pay));
        JSONObject order = null;
        for (JSONObject o : api().orders(phone)) {
            // The order still at pay_status 1 is the one in the unpaid list that was just tapped.
            // If several match, the last one is kept.
            if (o.getIntValue("pay_status") == 1) {
                order = o;
            }
        }
        final int orderId = order.getIntValue("id");
        // Tapping pay makes the app ask the server for a prepay; the wait ends once that order has
        // a stored prepay_id.
        waitFor("the prepay", () -> api().orders(phone).stream().anyMatch(o -> o.getIntValue("id") == orderId && o.getString("prepay_id") != null));
        idleFor(10);
        // WeChat pays, the server hears of it, and WeChat hands the result to the app.
        api().notifyPaid(orderId);
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        // errCode 0 is the WeChat SDK's success code, so onResp takes its success path.
        resp.errCode = 0;
        entry.onResp(resp);
        assertEquals("支付成功", toast());
        assertTrue(events.contains(5004));
        // Success closes the pay screen and reloads both lists: the unpaid list empties, and the
        // paid list grows from one row to two.
        assertTrue(toPay.isFinishing());
        waitFor("the reloaded lists", () -> unpaid.getAdapter().getCount() == 0 && paid.getAdapter().getCount() == 2);
    }

    @Test
    public void failedPayIsRetriedFromThePaidScreen() throws Exception {
        logInAndRecordEvents();
        JSONObject p = bind("鲁能康桥", "6-606");
        int orderId = 0;
        for (JSONObject o : api().orders(phone)) {
            if (o.getIntValue("pay_status") == 1) {
                // The order still at pay_status 1 is the one that will be paid.
                orderId = o.getIntValue("id");
            }
        }
        // A first attempt that WeChat reports as failed.
        postAsUser("property/property_wxpay", new okhttp3.FormBody.Builder().add("id", "" + orderId).build());
        // After this failed attempt the order has a prepay_id and pay_status 2. It stays in the
        // unpaid list but opens in PropertyHavePaidActivity with a pay button.
        api().notifyPayFailed(orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyPayListActivity.class);
        intent.putExtra("property_id", p.getIntValue("company_id"));
        PropertyPayListActivity fees = start(PropertyPayListActivity.class, intent);
        idleFor(1);
        ListView unpaid = fees.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list_view);
        waitFor("the failed order", () -> unpaid.getAdapter().getCount() == 1);
        tapItem(unpaid, 0);
        PropertyHavePaidActivity failed = follow(fees, PropertyHavePaidActivity.class);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.tv_pay).getVisibility());
        assertTrue(shows(failed, "￥360.50"));

        tap(failed.findViewById(R.id.tv_pay));
        // The payment popup is held in a private field, so reflection is the way to reach its
        // content view.
        java.lang.reflect.Field f = PropertyHavePaidActivity.class.getDeclaredField("popupWindow");
        f.setAccessible(true);
        View popup = ((com.ralvitec.assistant.view.CommonPopupWindow) f.get(failed)).getContentView();
        popup.findViewById(R.id.rb_payment_alipay).performClick();
        // Choosing Alipay only shows a toast and starts no payment.
        assertEquals("敬请期待", toast());
        tap(failed.findViewById(R.id.tv_pay));
        // The field is read again after the second tap, which reopens the popup.
        popup = ((com.ralvitec.assistant.view.CommonPopupWindow) f.get(failed)).getContentView();
        // The prepay id of the failed attempt is kept, so the wait below can see when the retry
        // has stored a different one.
        String before = api().orders(phone).stream().filter(o -> o.getIntValue("pay_status") == 2).findFirst().get().getString("prepay_id");
        popup.findViewById(R.id.rb_payment_wechat).performClick();
        final int id = orderId;
        waitFor("a new prepay", () -> api().orders(phone).stream().anyMatch(o -> o.getIntValue("id") == id && !before.equals(o.getString("prepay_id"))));
        idleFor(10);
        api().notifyPaid(orderId);
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent());
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);
        assertTrue(failed.isFinishing());
        waitFor("the reloaded list", () -> unpaid.getAdapter().getCount() == 0);
        // Both orders of this binding now have pay_status 3: the one paid earlier and this retried
        // one.
        assertTrue(api().orders(phone).stream().allMatch(o -> o.getIntValue("pay_status") == 3));
    }
}
