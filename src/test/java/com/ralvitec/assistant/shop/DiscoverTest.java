/*
 * Covers the home page, the service list and search. Each screen is started and driven by taps,
 * and every expected screen change is checked through next(). next() takes the next queued start
 * from Robolectric's shadow, so each tap that should navigate consumes exactly one intent, in
 * order. homePage checks the home fragment's goods pages, the service grid folding and unfolding,
 * and the login gate on add-to-cart. serviceListAndSearch checks the shop list and search by shop
 * tag, by goods name and with no match.
 */
package com.ralvitec.assistant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.ABFragmentActivity;
import com.ralvitec.assistant.activity.BusinessDetailsActivity;
import com.ralvitec.assistant.activity.LoginActivity;
import com.ralvitec.assistant.activity.NearbyListActivity;
import com.ralvitec.assistant.activity.SearchActivity;
import com.ralvitec.assistant.activity.ServiceListActivity;
import com.ralvitec.assistant.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.ShopApi;

/** Home page, service list, search. */
@Config(qualifiers = "h2000dp")
public class DiscoverTest extends ShopTestBase {


    /**
     * getNextStartedActivity removes the intent it returns, so repeated calls walk the starts in
     * order.
     */
    private static Intent next(android.app.Activity a, Class<?> type) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void homePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ABFragmentActivity.class);
        intent.putExtra("title_name", "首页");
        intent.putExtra("fragment_tag", HomeFragment.class.getName());
        intent.putExtra("fragment_args", new Bundle());
        FragmentActivity a = start(ABFragmentActivity.class, intent);
        // The host activity builds the fragment named by fragment_tag, so the first fragment in
        // the manager is the HomeFragment.
        HomeFragment home = (HomeFragment) a.getSupportFragmentManager().getFragments().get(0);
        View v = home.getView();
        RecyclerView goods = v.findViewById(R.id.recycler_view);
        RecyclerView recommend = v.findViewById(R.id.rv_grid_recommend);
        await("home goods", () -> goods.getAdapter().getItemCount() == 10);
        await("recommend ads", () -> recommend.getAdapter().getItemCount() > 0);
        cn.bingoogolapple.bgabanner.BGABanner banner = v.findViewById(R.id.banner_main_alpha);
        await("banners of space 9", () -> banner.getItemCount() > 0);

        // The service grid: 更多 opens all ten, 收起 folds them again, cells open their screens.
        AdapterView<?> grid = v.findViewById(R.id.grid_service);
        // Folded, the grid shows 5 cells with the expand cell at position 4. Expanded, it shows
        // 11: the ten services plus the fold cell at position 10, which the last tap uses.
        assertEquals(5, grid.getAdapter().getCount());
        tapItem(grid, 4);
        assertEquals(11, grid.getAdapter().getCount());
        tapItem(grid, 0);
        assertEquals("综合资讯", next(a, ABFragmentActivity.class).getStringExtra("title_name"));
        tapItem(grid, 2);
        // Grid positions 2 and 9 open the nearby list at index 0 and index 9.
        assertEquals(0, next(a, NearbyListActivity.class).getIntExtra("index", -1));
        tapItem(grid, 9);
        assertEquals(9, next(a, NearbyListActivity.class).getIntExtra("index", -1));
        tapItem(grid, 1);
        assertEquals(56, next(a, BusinessDetailsActivity.class).getIntExtra("shop_id", 0));
        tapItem(grid, 10);
        assertEquals(5, grid.getAdapter().getCount());

        // The next goods page.
        home.onLoadMore(v.findViewById(R.id.refresh_layout));
        // The first page holds 10 goods, so the second page adds 9 to reach 19.
        await("page 2", () -> goods.getAdapter().getItemCount() == 19);

        // Add to cart: logged out goes to login, logged in adds and posts 5001.
        idleFor(100);
        View firstAdd = goods.getChildAt(0).findViewById(R.id.iv_add);
        String firstName = ((TextView) goods.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        tap(firstAdd);
        // Logged out, the add button only opens login. The same button is tapped again after
        // logging in.
        next(a, LoginActivity.class);
        logInNewUser();
        recordEvents();
        tap(firstAdd);
        await("added", () -> ShopApi.cartOf(userId).size() == 1);
        await("toast", () -> "添加成功".equals(toast()));
        assertTrue(events.contains(5001));
        int goodsId = ShopApi.cartOf(userId).get(0).getIntValue("goods_id");
        // The added line's goods_id is looked up on the server and must name the goods shown in
        // the first row.
        assertEquals(firstName, goodsName(goodsId));
    }

    private static String goodsName(int goodsId) {
        // Only shops 50 to 61 are searched, and null comes back when the goods is not among them.
        for (int shop = 50; shop < 62; shop++) {
            for (com.alibaba.fastjson.JSONObject g : ShopApi.goodsOf(shop)) {
                if (g.getIntValue("id") == goodsId) {
                    return g.getString("goods_name");
                }
            }
        }
        return null;
    }

    @Test
    public void serviceListAndSearch() throws Exception {
        fixAtQuanchengSquare();
        ServiceListActivity list = start(ServiceListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceListActivity.class).putExtra("index", 0));
        RecyclerView shops = list.findViewById(R.id.recycler_view);
        await("service shops", () -> shops.getAdapter().getItemCount() == 10);
        // Lets the list lay out before a child row is tapped.
        idleFor(100);
        tap(shops.getChildAt(0));
        // Shop ids in this data start at 50.
        assertTrue(next(list, BusinessDetailsActivity.class).getIntExtra("shop_id", 0) >= 50);

        SearchActivity s = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        RecyclerView found = s.findViewById(R.id.recycler_view);
        tap(s.findViewById(R.id.tv_search));
        // An empty query only shows a toast.
        assertEquals("请输入搜索内容", toast());
        ((EditText) s.findViewById(R.id.et_search)).setText("火锅");
        tap(s.findViewById(R.id.tv_search));
        await("火锅 shops", () -> found.getAdapter().getItemCount() == 3);
        idleFor(100);
        // Nearest first, from the fix at 泉城广场 (lat and lon reach the server in their places).
        assertEquals("泉城老火锅", ((TextView) found.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The distance is worked out from the fixed location, so this text depends on
        // fixAtQuanchengSquare.
        assertEquals("0.71km", ((TextView) found.getChildAt(0).findViewById(R.id.tv_distance)).getText().toString());
        // A goods name finds its shop.
        ((EditText) s.findViewById(R.id.et_search)).setText("苹果");
        tap(s.findViewById(R.id.tv_search));
        await("apple shop", () -> found.getAdapter().getItemCount() == 1);
        idleFor(100);
        assertEquals("大明湖果蔬", ((TextView) found.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        tap(found.getChildAt(0));
        assertEquals(ShopApi.shopByName("大明湖果蔬").getIntValue("id"), next(s, BusinessDetailsActivity.class).getIntExtra("shop_id", 0));
        // Nothing found.
        ((EditText) s.findViewById(R.id.et_search)).setText("潜水艇");
        tap(s.findViewById(R.id.tv_search));
        await("empty", () -> s.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        // With no match, the empty view shows and the adapter holds nothing.
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
