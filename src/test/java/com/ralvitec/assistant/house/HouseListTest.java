package com.ralvitec.assistant.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.HouseDetailsActivity;
import com.ralvitec.assistant.activity.NearbyListActivity;
import com.ralvitec.assistant.bean.HouseBean;
import com.ralvitec.assistant.fragment.NearbyChildHouseFragment;

import java.util.Arrays;

import org.junit.Test;

/** The houses of NearbyListActivity (出租/出售) with their classify, area, sort and filter menus. */
public class HouseListTest extends HouseTestSupport {

    @Test
    public void menusChangeTheListAndARowOpensTheHouse() throws Exception {
        fixAtQuanchengSquare();
        NearbyListActivity activity = start(NearbyListActivity.class, new Intent().putExtra("index", 3));
        assertTrue(shows(activity, "房产"));
        // The list below belongs to the first fragment, so wait until both tabs are attached
        // before taking get(0).
        waitFor("both tabs", () -> fragments(activity, NearbyChildHouseFragment.class).size() == 2);
        View page = fragments(activity, NearbyChildHouseFragment.class).get(0).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);

        // Rent houses, recommended first.
        waitFor("the rent houses", () -> names(list).containsAll(Arrays.asList("泉城广场精装两居室", "明湖小区朝南单间",
                "山大花园三居整租", "万达公馆一居室", "西客站绿地两居")) && !names(list).contains("泉城花园南北通透三居"));
        // Recommended order puts this house on top; the sorts below move it and bring it back.
        assertEquals("泉城广场精装两居室", names(list).get(0));

        // Sort: most popular first, then nearest to the fix first.
        tap(page.findViewById(R.id.ll_menu_sort));
        // Sort items are picked by grid position: 3 gives most popular, 1 gives nearest.
        // Reordering the grid changes which sort these taps choose.
        tapItem((GridView) page.findViewById(R.id.gv_sort), 3);
        // The size guard stops get(0) from throwing while the list is empty between reloads.
        waitFor("most popular first", () -> names(list).size() > 0 && names(list).get(0).equals("万达公馆一居室"));
        tap(page.findViewById(R.id.ll_menu_sort));
        tapItem((GridView) page.findViewById(R.id.gv_sort), 1);
        waitFor("nearest first", () -> names(list).size() > 0 && names(list).get(0).equals("泉城广场精装两居室"));
        assertEquals("距离最近", ((android.widget.TextView) page.findViewById(R.id.tv_menu_sort)).getText().toString());

        // Filter: near the subway, then no filter.
        tap(page.findViewById(R.id.ll_menu_filter));
        tapItem((GridView) page.findViewById(R.id.gv_filter), 3);
        waitFor("houses near the subway", () -> names(list).equals(Arrays.asList("泉城广场精装两居室", "万达公馆一居室")));
        tap(page.findViewById(R.id.ll_menu_filter));
        tapItem((GridView) page.findViewById(R.id.gv_filter), 0);
        // At least five rows rather than exactly five, since the rent list may hold more than the
        // five houses named above.
        waitFor("no filter", () -> names(list).size() >= 5);

        // Area: 市中区 -> 经四路 -> within 500 m of the fix (none), then within 5 km.
        ListView districts = page.findViewById(R.id.lv_district);
        // These are positions in the three lists: district 2, business area 2, then distance 0
        // (500 m) or 3 (5 km).
        nearby(page, 2, 2, 0);
        // Item count rather than names: an empty adapter has no rows to read.
        waitFor("nothing within 500 m", () -> list.getAdapter().getItemCount() == 0);
        nearby(page, 2, 2, 3);
        waitFor("经四路 within 5 km", () -> names(list).equals(Arrays.asList("万达公馆一居室")));
        assertEquals("市中区", column(list, R.id.tv_district).get(0));
        tap(page.findViewById(R.id.ll_menu_nearby));
        // District position 0 clears the area choice.
        tapItem(districts, 0);
        waitFor("every area again", () -> names(list).size() >= 5);

        // Classify: second-hand houses for sale, with their total and unit prices.
        tap(page.findViewById(R.id.ll_menu_all));
        tapItem((GridView) page.findViewById(R.id.gv_classify), 1);
        waitFor("houses for sale", () -> names(list).contains("泉城花园南北通透三居") && !names(list).contains("西客站绿地两居"));
        // The row is found by title because the order of the sale rows is not asserted.
        int i = names(list).indexOf("泉城花园南北通透三居");
        assertEquals("236", column(list, R.id.tv_price).get(i));
        assertEquals("20000元/㎡", column(list, R.id.tv_unit_price).get(i));

        // A row opens the house.
        tap(row(list, i).findViewById(R.id.root));
        // This takes the started intent off the shadow's queue, so it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDetailsActivity.class.getName(), next.getComponent().getClassName());
        HouseBean house = next.getParcelableExtra("house_info");
        assertEquals("泉城花园南北通透三居", house.rent_title);

        // The details screen draws the row's house at once, then the server's: one marker on the map.
        HouseDetailsActivity details = start(HouseDetailsActivity.class, next);
        waitFor("the server's copy", () -> ((android.widget.TextView) details.findViewById(R.id.tv_house_description))
                .getText().toString().equals("满五唯一，近泉城广场。"));
        // Drawing the server's copy must replace the first marker rather than add a second.
        assertEquals(1, ((com.baidu.mapapi.map.TextureMapView) details.findViewById(R.id.mmap)).getMap().getOverlays().size());
    }

    /** Opens the 附近 menu and picks a district, a business area and a distance by position. */
    private static void nearby(View page, int district, int subarea, int distance) {
        tap(page.findViewById(R.id.ll_menu_nearby));
        tapItem((ListView) page.findViewById(R.id.lv_district), district);
        tapItem((ListView) page.findViewById(R.id.lv_subarea), subarea);
        tapItem((ListView) page.findViewById(R.id.lv_distance), distance);
    }
}
