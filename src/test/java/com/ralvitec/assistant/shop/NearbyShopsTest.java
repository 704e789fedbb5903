/*
 * Drives the nearby list of one category through its first child fragment and its sort, district,
 * distance and filter menus. Each menu tap is followed by idle time so the list can reload.
 * awaitNames then polls until the visible rows, in order, and the adapter count both match the
 * expected names. everyCategoryHasItsTitleBannerAndShops loops over category indexes 0 to 9 and
 * checks each title, that a banner is set up, and, where one is given, that a shop is listed.
 */
package com.ralvitec.assistant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.BusinessDetailsActivity;
import com.ralvitec.assistant.activity.NearbyListActivity;
import com.ralvitec.assistant.fragment.NearbyChildFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopApi;

/** Nearby shops of one category with the four menus. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class NearbyShopsTest extends ShopTestBase {

    /** Taps a menu item and lets the menu's list reload. */
    private static void tapItemAndSettle(AdapterView<?> list, int position) {
        tapItem(list, position);
        // 1500 ms of idle time gives the menu's reload request room to land.
        idleFor(1500);
    }

    /**
     * Only attached children are read. The tall h2000dp screen keeps short lists fully laid out,
     * so every row is counted.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    private static void awaitNames(RecyclerView list, String... expected) {
        try {
            await("shops " + Arrays.toString(expected), () -> {
                idleFor(50);
                // Order and count must both match, so a stale page or extra rows beyond the
                // visible ones fail the wait.
                return names(list).equals(Arrays.asList(expected)) && list.getAdapter().getItemCount() == expected.length;
            });
        } catch (AssertionError e) {
            // On timeout, the failure message also reports what was actually shown and the adapter
            // count.
            throw new AssertionError(e.getMessage() + " shown " + names(list) + " of " + list.getAdapter().getItemCount());
        }
    }

    @Test
    public void diningShopsWithMenus() throws Exception {
        fixAtQuanchengSquare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyListActivity.class).putExtra("index", 0);
        NearbyListActivity a = start(NearbyListActivity.class, intent);
        assertEquals("餐饮", ((TextView) a.findViewById(R.id.tv_title_name)).getText().toString());
        assertTrue(texts(a.findViewById(R.id.slide_tab)).containsAll(Arrays.asList("火锅", "蛋糕甜点", "日韩料理")));

        Fragment f = a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(f instanceof NearbyChildFragment);
        View v = f.getView();
        RecyclerView list = v.findViewById(R.id.recycler_view);
        // The 火锅 tab asks for the 火锅 tag only.
        assertEquals("火锅", ((TextView) v.findViewById(R.id.tv_menu_all)).getText().toString());
        awaitNames(list, "泉城老火锅", "经四路火锅城", "西客站火锅");
        // The names may be the cached page: let the first load land before the menus reload.
        settleRequests();

        // Opening a menu collapses the app bar.
        AppBarLayout bar = a.findViewById(R.id.appbar);
        tap(v.findViewById(R.id.ll_menu_sort));
        // Tapping a menu header shows the shared menu panel.
        assertEquals(View.VISIBLE, v.findViewById(R.id.ll_menu_root).getVisibility());
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // A non-zero offset means the app bar has moved off its expanded position.
        assertNotEquals(0, behavior.getTopAndBottomOffset());
        tapItemAndSettle(v.findViewById(R.id.gv_sort), 2);   // 评分最高
        // Picking an item closes the panel again.
        assertEquals(View.GONE, v.findViewById(R.id.ll_menu_root).getVisibility());
        awaitNames(list, "西客站火锅", "泉城老火锅", "经四路火锅城");
        tap(v.findViewById(R.id.ll_menu_sort));
        tapItemAndSettle(v.findViewById(R.id.gv_sort), 1);   // 距离最近, from the fix at 泉城广场
        awaitNames(list, "泉城老火锅", "经四路火锅城", "西客站火锅");
        // Despite the variable name, this is the shop's latitude. It is only checked to be
        // positive, so the shop has coordinates for the distance check below.
        double km = ShopApi.shopByName("泉城老火锅").getDoubleValue("lat");
        assertTrue(km > 0);
        String d = ((TextView) list.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString();
        assertEquals("0.71km", d);

        // District 市中区 (the whole district).
        tap(v.findViewById(R.id.ll_menu_nearby));
        // District position 2, then sub-area position 0, selects that whole district.
        tapItemAndSettle(v.findViewById(R.id.lv_district), 2);
        tapItemAndSettle(v.findViewById(R.id.lv_subarea), 0);
        awaitNames(list, "经四路火锅城");
        // Back to every district, then the 有包间 filter.
        tap(v.findViewById(R.id.ll_menu_nearby));
        // District position 0 clears the district, so all three shops return.
        tapItemAndSettle(v.findViewById(R.id.lv_district), 0);
        awaitNames(list, "泉城老火锅", "经四路火锅城", "西客站火锅");
        tap(v.findViewById(R.id.ll_menu_filter));
        tapItemAndSettle(v.findViewById(R.id.gv_filter), 3);   // 有包间
        awaitNames(list, "泉城老火锅");

        // A row opens the shop page.
        tap(list.getChildAt(0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BusinessDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ShopApi.shopByName("泉城老火锅").getIntValue("id"), next.getIntExtra("shop_id", 0));

        // 槐荫区 › 老商埠 › 500米 with 有包间: nothing is that close.
        tap(v.findViewById(R.id.ll_menu_nearby));
        // District 3, sub-area 2, then the first distance step, combined with the filter still
        // active, leaves no shop.
        tapItemAndSettle(v.findViewById(R.id.lv_district), 3);
        tapItemAndSettle(v.findViewById(R.id.lv_subarea), 2);
        tapItemAndSettle(v.findViewById(R.id.lv_distance), 0);
        await("empty list", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void everyCategoryHasItsTitleBannerAndShops() throws Exception {
        fixAtQuanchengSquare();
        String[] titles = {"餐饮", "娱乐", "家政", "房产", "教育", "汽车", "医疗", "生鲜", "超市", "药店"};
        // This array runs parallel to titles. A null entry skips the shop check for that category.
        String[] firstShop = {"泉城老火锅", "万达拓展营", null, null, null, null, null, "大明湖果蔬", "泉城便利店", "泉城大药房"};
        for (int i = 0; i < titles.length; i++) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyListActivity.class).putExtra("index", i);
            NearbyListActivity a = start(NearbyListActivity.class, intent);
            assertEquals(titles[i], ((TextView) a.findViewById(R.id.tv_title_name)).getText().toString());
            View banner = a.findViewById(R.id.riv_banner);
            // The banner gets its click listener once its ad has loaded. The message names space
            // 21 + i, so index 7 reads "banner of space 28".
            await("banner of space " + (21 + i), banner::hasOnClickListeners);
            if (firstShop[i] != null) {
                RecyclerView list = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
                final String name = firstShop[i];
                await(titles[i] + " shops", () -> {
                    idleFor(50);
                    // The name only has to appear among the visible rows, not first.
                    return list.getChildCount() > 0 && names(list).contains(name);
                });
            }
        }
    }
}
