/*
 * Covers the shop page, the goods page and the favourites lists, checking each screen against
 * server state in ShopApi and HouseApi. number() reads a goods' quantity from the user's cart.
 * shop() opens a shop and waits for its goods rows. addButtonOf climbs from a text view to the
 * list row that holds its add button. collectTab switches the favourites pager and polls the
 * fragments for the one whose collect_type argument matches. The house and housekeeping test picks
 * ids from the server data, collects them over HTTP, and then checks that the lists open the right
 * detail screens.
 */
package com.ralvitec.assistant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.BusinessDetailsActivity;
import com.ralvitec.assistant.activity.CollectListActivity;
import com.ralvitec.assistant.activity.GoodsDetailsActivity;
import com.ralvitec.assistant.activity.LoginActivity;
import com.ralvitec.assistant.bean.BusinessShopItemBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ShopApi;

/** Shop page, goods page, favourites. */
public class ShopDetailsTest extends ShopTestBase {


    /**
     * The first cart line for the goods wins, and 0 means the goods is not in the cart.
     */
    private int number(int goodsId) {
        for (JSONObject l : ShopApi.cartOf(userId)) {
            if (l.getIntValue("goods_id") == goodsId) {
                return l.getIntValue("number");
            }
        }
        return 0;
    }

    private static BusinessDetailsActivity shop(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessDetailsActivity.class).putExtra("shop_id", id);
        BusinessDetailsActivity a = start(BusinessDetailsActivity.class, intent);
        RecyclerView goods = a.findViewById(R.id.recycler_view);
        await("shop goods", () -> goods.getAdapter().getItemCount() > 0);
        idleFor(100);
        // Each goods row must span the full width of the list.
        assertEquals(goods.getWidth(), goods.getChildAt(0).getWidth());
        return a;
    }

    private static View addButtonOf(View root, String goodsName) {
        View v = text(root, goodsName);
        assertNotNull(goodsName + " shown", v);
        // Walks up until the parent is the goods list, so v ends as the row that is a direct child
        // of recycler_view.
        while (((View) v.getParent()).getId() != R.id.recycler_view) {
            v = (View) v.getParent();
        }
        return v.findViewById(R.id.tv_add_cart);
    }

    @Test
    public void shopPageCouponsAddToCartAndFavourite() throws Exception {
        logInNewUser();
        recordEvents();
        BusinessDetailsActivity a = shop(50);
        assertEquals("泉城老火锅", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        await("coupons", () -> a.findViewById(R.id.tv_coupon).getVisibility() == View.VISIBLE);
        assertEquals("本店优惠券：2张", ((TextView) a.findViewById(R.id.tv_coupon)).getText().toString());
        // The off-shelf 鸭血 is not offered.
        RecyclerView goods = a.findViewById(R.id.recycler_view);
        assertEquals(3, goods.getAdapter().getItemCount());

        tap(addButtonOf(goods, "毛肚"));
        // One tap puts exactly one unit of goods 100 in the cart.
        await("added", () -> number(100) == 1);
        waitFor("toast", () -> "添加成功".equals(toast()));
        assertTrue(events.contains(5001));

        TextView collect = a.findViewById(R.id.tv_collect);
        assertEquals("收藏", collect.getText().toString());
        tap(collect);
        await("collected", () -> "取消收藏".equals(collect.getText().toString()));
        // The label flip is backed by a collection record on the server.
        assertTrue(ShopApi.isCollected(userId, ShopApi.COLLECT_SHOP, 50));

        // 我的收藏 lists the shop; its row opens the shop page, which shows it collected.
        CollectListActivity list = start(CollectListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectListActivity.class));
        await("collected shop listed", () -> text(list.getWindow().getDecorView(), "泉城老火锅") != null);
        // The row also shows a collector count of one.
        assertNotNull(text(list.getWindow().getDecorView(), "1人收藏"));
        View row = text(list.getWindow().getDecorView(), "泉城老火锅");
        // Climbs to the row's root view, which carries the click listener.
        while (row.getId() != R.id.root) {
            row = (View) row.getParent();
        }
        tap(row);
        BusinessDetailsActivity again = follow(list, BusinessDetailsActivity.class);
        TextView collect2 = again.findViewById(R.id.tv_collect);
        // The reopened page reads the collected state from the server.
        await("detail loaded", () -> "取消收藏".equals(collect2.getText().toString()));
        tap(collect2);
        await("uncollected", () -> "收藏".equals(collect2.getText().toString()));
        assertFalse(ShopApi.isCollected(userId, ShopApi.COLLECT_SHOP, 50));
    }

    @Test
    public void goodsPageRecommendationsAndLoginGate() throws Exception {
        // Only the id is set; the screen loads the name, price and recommendations from the
        // server.
        BusinessShopItemBean.Good g = new BusinessShopItemBean.Good();
        g.id = 113;   // 烟台苹果
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("goods_info", g);
        GoodsDetailsActivity a = start(GoodsDetailsActivity.class, intent);
        TextView name = a.findViewById(R.id.tv_goods_name);
        await("goods", () -> "烟台苹果".equals(name.getText().toString()));
        // The price text has a space after the currency sign.
        assertEquals("¥ 29.9", ((TextView) a.findViewById(R.id.tv_price)).getText().toString());
        RecyclerView rec = a.findViewById(R.id.recycler_view);
        await("recommendations", () -> rec.getAdapter().getItemCount() == 6);

        // Logged out: add to cart goes to login.
        tap(a.findViewById(R.id.tv_add_cart));
        // Logged out, add-to-cart starts login instead of adding.
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        logInNewUser();
        tap(a.findViewById(R.id.tv_add_cart));
        await("added", () -> number(113) == 1);
        waitFor("toast", () -> "添加成功".equals(toast()));
    }

    /** The collected entries of one tab, once loaded. */
    private static RecyclerView collectTab(CollectListActivity a, int index, String type) {
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(index);
        // Lets the pager create and attach the fragment for the new page.
        idleFor(100);
        java.util.concurrent.atomic.AtomicReference<RecyclerView> found = new java.util.concurrent.atomic.AtomicReference<>();
        await(type + " favourites", () -> {
            for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Fragments are matched by their collect_type argument, not by position in the
                // manager.
                if (f.getView() != null && type.equals(f.getArguments().getString("collect_type"))) {
                    RecyclerView list = f.getView().findViewById(R.id.recycler_view);
                    idleFor(50);
                    // Both counts must be 1, so the row is bound and laid out before it is tapped.
                    if (list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1) {
                        found.set(list);
                        return true;
                    }
                }
            }
            return false;
        });
        // The reference is set inside the wait just before it returns true, so it holds the
        // matched list here.
        return found.get();
    }

    @Test
    public void favouriteHouseAndHousekeepingLists() throws Exception {
        logInNewUser();
        stubserver.HouseApi houses = stubserver.HouseApi.of(server.store());
        int house = 0;
        int service = 0;
        // Scans ids 1 to 4999 and stops as soon as both a house and a housekeeping entry are
        // found.
        for (int id = 1; id < 5000 && (house == 0 || service == 0); id++) {
            // Only a house in the PUBLISHED state is taken.
            if (house == 0 && houses.house(id) != null && houses.house(id).getIntValue("state") == stubserver.HouseApi.PUBLISHED) {
                house = id;
            }
            if (service == 0 && houses.housekeeping(id) != null) {
                service = id;
            }
        }
        // collect_type 1 is used with the house, 2 with the housekeeping entry, and 3 with a shop.
        assertEquals(200, postAsUser("collect/trigger_collect", new okhttp3.FormBody.Builder().add("collect_type", "1")
                .add("id", String.valueOf(house)).build()).getIntValue("code"));
        assertEquals(200, postAsUser("collect/trigger_collect", new okhttp3.FormBody.Builder().add("collect_type", "2")
                .add("id", String.valueOf(service)).build()).getIntValue("code"));
        // An unknown shop cannot be collected.
        assertEquals(422, postAsUser("collect/trigger_collect", new okhttp3.FormBody.Builder().add("collect_type", "3")
                .add("id", "9999").build()).getIntValue("code"));

        CollectListActivity a = start(CollectListActivity.class, new Intent(RuntimeEnvironment.getApplication(), CollectListActivity.class));
        // Pager page 1 holds the house favourites, and page 2 the housekeeping ones.
        RecyclerView h = collectTab(a, 1, "house");
        assertTrue(texts(h).contains(houses.house(house).getString("rent_title")));
        tap(h.getChildAt(0).findViewById(R.id.root));
        assertEquals(com.ralvitec.assistant.activity.HouseDetailsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        RecyclerView k = collectTab(a, 2, "housekeeping");
        assertTrue(texts(k).contains(houses.housekeeping(service).getString("hk_title")));
        tap(k.getChildAt(0).findViewById(R.id.root));
        assertEquals(com.ralvitec.assistant.activity.HousekeepingDetailsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
