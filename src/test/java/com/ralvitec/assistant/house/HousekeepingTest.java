/*
 * Drives the 家政 tab of the nearby list from the list screen through to one service's details. It
 * first picks the tab page whose tag id is 1 and checks the 搬家 services there, then changes the
 * filter, category and sort menus and waits for the list to settle after each change. Next it
 * dials a row's company and opens that row's details. On the details screen it checks the
 * favourite button once while logged out, then again as a new user across two fresh visits. The
 * server's store is asked directly whether the favourite was saved and later removed.
 */
package com.ralvitec.assistant.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.HousekeepingDetailsActivity;
import com.ralvitec.assistant.activity.NearbyListActivity;
import com.ralvitec.assistant.fragment.NearbyChildHousekeepingFragment;

import java.util.Arrays;

import org.junit.Test;

import stubserver.ShopApi;

/** Housekeeping services of NearbyListActivity (家政) and their menus; one service and its favourite. */
public class HousekeepingTest extends HouseTestSupport {

    /**
     * The steps depend on each other. Each menu change starts from the list the previous step
     * left, and the same service id is carried from the logged-out visit into the logged-in ones.
     */
    @Test
    public void listMenusDialAndDetailsWithFavourite() throws Exception {
        fixAtQuanchengSquare();
        // Index 2 opens the list on its 家政 page, which the title check just after confirms.
        NearbyListActivity activity = start(NearbyListActivity.class, new Intent().putExtra("index", 2));
        assertTrue(shows(activity, "家政"));
        // The tab fragments are added asynchronously, so the test waits until at least one of them
        // exists before searching them.
        waitFor("the first tab", () -> !fragments(activity, NearbyChildHousekeepingFragment.class).isEmpty());
        NearbyChildHousekeepingFragment moving = null;
        // This picks the page whose tag id argument is 1. If several match, the last one wins. If
        // none matches, moving stays null and getView throws.
        for (NearbyChildHousekeepingFragment f : fragments(activity, NearbyChildHousekeepingFragment.class)) {
            if (f.getArguments().getInt(NearbyChildHousekeepingFragment.ARG_TAG_ID) == 1) {
                moving = f;
            }
        }
        View page = moving.getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertEquals("搬家", ((TextView) page.findViewById(R.id.tv_menu_all)).getText().toString());

        // 搬家: its two services, the recommended one first, each with its category label.
        waitFor("moving services", () -> names(list).equals(Arrays.asList("居民搬家 小型车", "公司搬迁 整体打包")));
        // Both moving services belong to the same company, so the company column repeats.
        assertEquals(Arrays.asList("安顺搬家公司", "安顺搬家公司"), column(list, R.id.tv_company_name));
        assertEquals("搬家", column(list, R.id.tv_label_business).get(0));

        // Filter within the category.
        tap(page.findViewById(R.id.ll_menu_filter));
        // Filter position 2 keeps only company moves. Position 0, tapped below, removes the filter
        // and brings both services back.
        tapItem((GridView) page.findViewById(R.id.gv_filter), 2);
        waitFor("company moves", () -> names(list).equals(Arrays.asList("公司搬迁 整体打包")));
        tap(page.findViewById(R.id.ll_menu_filter));
        tapItem((GridView) page.findViewById(R.id.gv_filter), 0);
        waitFor("no filter", () -> names(list).size() == 2);

        // Every category, best rated first.
        tap(page.findViewById(R.id.ll_menu_all));
        // Category position 0 drops the 搬家 restriction, so services from every category show:
        // seven in all.
        tapItem((GridView) page.findViewById(R.id.gv_classify), 0);
        waitFor("every service", () -> names(list).size() == 7);
        tap(page.findViewById(R.id.ll_menu_sort));
        // Sort position 2 orders by rating, which puts the 保洁 service at the top.
        tapItem((GridView) page.findViewById(R.id.gv_sort), 2);
        waitFor("best rated first", () -> names(list).get(0).equals("家庭日常保洁 3小时"));

        // Dial the company of a row.
        tap(row(list, 0).findViewById(R.id.iv_call));
        // getNextStartedActivity removes the recorded intent it returns, so each check here
        // consumes exactly one start.
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the row's company number as a tel: URI and does not place the
        // call.
        assertEquals("tel:0531-86002222", dial.getDataString());

        // The row opens the service.
        tap(row(list, 0).findViewById(R.id.root));
        HousekeepingDetailsActivity details = follow(activity, HousekeepingDetailsActivity.class);
        waitFor("the service", () -> "家庭日常保洁 3小时".equals(((TextView) details.findViewById(R.id.tv_title)).getText().toString()));
        assertEquals("洁家保洁服务", ((TextView) details.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("0531-86002222", ((TextView) details.findViewById(R.id.tv_phone)).getText().toString());
        // No user has logged in yet, so the favourite button only asks for a login instead of
        // calling the server.
        tap(details.findViewById(R.id.tv_collection));
        assertEquals("请登录", toast());
        tap(details.findViewById(R.id.tv_call));
        assertEquals("tel:0531-86002222", shadowOf(details).getNextStartedActivity().getDataString());
        // The id comes from the intent that opened the details, with 0 as the fallback. It is
        // reused so the logged-in visits show the same service.
        int id = details.getIntent().getIntExtra("id", 0);

        // Logged in: favourite on, seen again on the next visit, then off.
        logInNewUser();
        // A fresh activity is started after logging in, so it loads the collect state for the new
        // user.
        HousekeepingDetailsActivity mine = start(HousekeepingDetailsActivity.class, new Intent().putExtra("id", id));
        // Waiting for the title as well as the label makes sure the service itself has loaded
        // before the button is tapped.
        waitFor("the service", () -> "收藏".equals(((TextView) mine.findViewById(R.id.tv_collection)).getText().toString())
                && ((TextView) mine.findViewById(R.id.tv_title)).getText().length() > 0);
        tap(mine.findViewById(R.id.tv_collection));
        waitFor("the favourite", () -> "已收藏".equals(toast()));
        // The favourite is checked in the server's store rather than on screen, so this proves the
        // request was saved.
        assertTrue(ShopApi.isCollected(userId, 2, id));
        // A new visit reads the flag back from the server. The 取消收藏 label shows that the favourite
        // persisted beyond the activity that set it.
        HousekeepingDetailsActivity again = start(HousekeepingDetailsActivity.class, new Intent().putExtra("id", id));
        waitFor("the collect flag", () -> "取消收藏".equals(((TextView) again.findViewById(R.id.tv_collection)).getText().toString()));
        tap(again.findViewById(R.id.tv_collection));
        waitFor("the favourite removed", () -> "收藏".equals(((TextView) again.findViewById(R.id.tv_collection)).getText().toString()));
        assertFalse(ShopApi.isCollected(userId, 2, id));
    }
}
