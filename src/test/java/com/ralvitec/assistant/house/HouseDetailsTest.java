/*
 * Opens the details of seeded houses and checks the fields, facilities, photo dots and map marker
 * the screen fills from the server, then each action button. A house is found by title among the
 * houses of one seeded account and passed in with only its id, and the screen is read once its
 * name appears. Logged out, favourite and map navigation only show toasts, calling starts a dial
 * intent and the agreement goes to a browser chooser. Logged in, favourite toggles both the label
 * and the stub server's record, and reopening the house shows the stored state.
 */
package com.ralvitec.assistant.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.HouseDetailsActivity;
import com.ralvitec.assistant.bean.HouseAllocation;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.util.http.RetrofitServiceManager;

import java.util.List;

import org.junit.Test;

import stubserver.ShopApi;

/** A house's details: photos, facilities and merits, the map marker, favourite, call, 去这里, the rental agreement. */
public class HouseDetailsTest extends HouseTestSupport {

    /**
     * Looks the house up by title among the seeded account's houses, so the test does not depend
     * on ids; an unknown title fails with an AssertionError.
     */
    private static int seededHouse(String title) {
        for (JSONObject h : api().housesOf("10000000001")) {
            if (h.getString("rent_title").equals(title)) {
                return h.getIntValue("id");
            }
        }
        throw new AssertionError("no seeded house " + title);
    }

    /**
     * The bean carries only the id; the screen loads the rest, and a non-empty name marks that the
     * load has finished.
     */
    private static HouseDetailsActivity open(int id) {
        HouseBean bean = new HouseBean();
        bean.id = id;
        HouseDetailsActivity a = start(HouseDetailsActivity.class, new Intent().putExtra("house_info", bean));
        waitFor("the house details", () -> text(a, R.id.tv_house_name).length() > 0);
        return a;
    }

    private static String text(HouseDetailsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsShowTheHouseAndItsActions() throws Exception {
        int id = seededHouse("泉城广场精装两居室");
        HouseDetailsActivity a = open(id);
        assertEquals("泉城广场精装两居室", text(a, R.id.tv_house_name));
        assertEquals("2室1厅1卫", text(a, R.id.tv_house_type));
        assertEquals("85平米", text(a, R.id.tv_house_area));
        assertEquals("3200元", text(a, R.id.tv_price));
        assertEquals("整租", text(a, R.id.tv_label1));
        assertEquals("南北通透", text(a, R.id.tv_label2));
        assertEquals("临近地铁", text(a, R.id.tv_label3));
        assertEquals("随时看房", text(a, R.id.tv_label4));
        assertEquals("押一付三", text(a, R.id.tv_elevator));
        assertEquals("小区：泉城花园", text(a, R.id.tv_location));
        // Facilities "1,2,3,5,7,8": WIFI available, 沙发 (4) not.
        GridView facilities = a.findViewById(R.id.gv_allocation);
        // All 15 facilities are listed; facility number n sits at index n - 1, so 1 (WIFI) is
        // index 0 and 4 (沙发) is index 3.
        assertEquals(15, facilities.getAdapter().getCount());
        assertTrue(((HouseAllocation) facilities.getAdapter().getItem(0)).available);
        assertFalse(((HouseAllocation) facilities.getAdapter().getItem(3)).available);
        // Two photos, two dots; the marker sits on the community.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_dots)).getChildCount());
        // The marker is read as the last overlay added to the map.
        List<Overlay> overlays = ((TextureMapView) a.findViewById(R.id.mmap)).getMap().getOverlays();
        Marker marker = (Marker) overlays.get(overlays.size() - 1);
        assertEquals(36.6665, marker.getPosition().latitude, 1e-6);
        assertEquals(117.0276, marker.getPosition().longitude, 1e-6);

        // Logged out: no favourite.
        tap(a.findViewById(R.id.ll_collection));
        assertEquals("请登录", toast());
        // No map app on the phone.
        tap(a.findViewById(R.id.iv_go_here));
        assertEquals("请先安装地图客户端", toast());
        // Call the contact.
        tap(a.findViewById(R.id.ll_call));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact's number goes into a dial intent, which opens the dialer without placing the
        // call.
        assertEquals("tel:13805311000", dial.getDataString());
        // The rental agreement opens in a browser the user chooses.
        String url = RetrofitServiceManager.getBaseFileUrl() + 220;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "com.example.browser.Main";
        // Registering a browser for the agreement's VIEW intent lets the tap resolve to a chooser.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        tap(a.findViewById(R.id.iv_rental_agreement));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("请选择浏览器", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // The file itself is fetched to confirm the URL serves the agreement text.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("房屋租赁合同"));
        }
    }

    @Test
    public void favouriteOnAndOffWhenLoggedIn() throws Exception {
        logInNewUser();
        int id = seededHouse("泉城花园南北通透三居");
        HouseDetailsActivity a = open(id);
        // A house for sale: total price, unit price, property years, elevator, description.
        assertEquals("236万", text(a, R.id.tv_price));
        assertEquals("20000元/㎡", text(a, R.id.tv_price_explain));
        assertEquals("70年", text(a, R.id.tv_type));
        assertEquals("有", text(a, R.id.tv_elevator));
        assertEquals("收藏", text(a, R.id.tv_collection));

        // Logged in, the tap sends the favourite to the server and the label flips once the answer
        // arrives.
        tap(a.findViewById(R.id.ll_collection));
        waitFor("the favourite", () -> "已收藏".equals(toast()));
        // The server's record is checked directly, not just the label.
        assertTrue(ShopApi.isCollected(userId, 1, id));
        assertEquals("取消收藏", text(a, R.id.tv_collection));

        // Opened again, the server's answer (with user_id) says it is a favourite.
        HouseDetailsActivity again = open(id);
        // The flag arrives with the details, so the label may still read 收藏 for a moment after the
        // name shows.
        waitFor("the collect flag", () -> "取消收藏".equals(text(again, R.id.tv_collection)));
        tap(again.findViewById(R.id.ll_collection));
        waitFor("the favourite removed", () -> "收藏".equals(text(again, R.id.tv_collection)));
        // Removing shows 取消收藏 as its toast, the same text the button had before the tap.
        assertEquals("取消收藏", toast());
        // The server no longer holds the favourite either.
        assertFalse(ShopApi.isCollected(userId, 1, id));
    }
}
