/*
 * Publishes houses through the 我要发布 form and checks what the server stores. The rent test adds and
 * removes photos, sets the tappable choices and tags, picks a community through the city and
 * search popup, and walks the validation toasts in their order. It then fills two three-tab wheel
 * popups, survives a failed upload and publishes, and each saved field is compared with what was
 * picked. The sale test checks the six-photo limit, the first validation checks, the sale-specific
 * popup tab and the exit confirmation. Reflection reads the activity's private popup and photo
 * adapter, because they have no public accessors.
 */
package com.ralvitec.assistant.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.PublishActivity;
import com.ralvitec.assistant.activity.PublishHouseActivity;
import com.ralvitec.assistant.activity.SingleImageActivity;
import com.ralvitec.assistant.view.CommonPopupWindow;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** 我要发布 -> publish a house for rent or for sale, with its photos, pickers, checks and upload. */
public class PublishHouseTest extends HouseTestSupport {

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses. A renamed or
     * inherited field throws NoSuchFieldException here.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static View popup(PublishHouseActivity a) throws Exception {
        // The popup is asserted to be showing before its content is returned, so a tap that failed
        // to open it fails here rather than later.
        CommonPopupWindow w = (CommonPopupWindow) field(a, "popupWindow");
        assertTrue(w.getPopupWindow().isShowing());
        return w.getContentView();
    }

    private static void setText(PublishHouseActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap on a wheel: it picks the item in the middle, as the finger lifting does. */
    private static void touch(View wheel) {
        // Down and up at the same point, with no move in between, so the wheel makes no scroll and
        // settles on its middle item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** The photo pages the activity holds. */
    private static int photos(PublishHouseActivity a) throws Exception {
        // The count comes from the adapter the activity holds, not from the dots. The two are
        // checked against each other below.
        return ((PagerAdapter) field(a, "photoAdapter")).getCount();
    }

    @Test
    public void publishAHouseForRent() throws Exception {
        // The user logs in before the form opens. The saved contact phone is later expected to be
        // this user's phone, and the test never types one.
        logInNewUser();
        fixAtQuanchengSquare();
        PublishActivity choose = start(PublishActivity.class, new Intent());
        tap(choose.findViewById(R.id.tv_publish_rent));
        PublishHouseActivity a = follow(choose, PublishHouseActivity.class);
        // The title tells the rent form apart from the sale form, which 卖房发布 marks in the other
        // test.
        assertEquals("租房发布", text(a.getWindow().getDecorView(), R.id.tv_title_name));

        // Photos: two picked, one removed through the image screen.
        String p1 = image("rent1");
        pick(a, a.findViewById(R.id.iv_select_photo), p1, image("rent2"));
        assertEquals(2, photos(a));
        // One dot is drawn for each photo page, so the dot count follows the photo count.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_dots)).getChildCount());
        PagerAdapter pages = (PagerAdapter) field(a, "photoAdapter");
        // The page view is built directly from the adapter into a throwaway parent, because the
        // pager may not have laid it out yet.
        View page = (View) pages.instantiateItem(new FrameLayout(a), 0);
        page.findViewById(R.id.iv_photo).performClick();
        SingleImageActivity single = follow(a, SingleImageActivity.class);
        // Deleting on the image screen closes that screen, and the form drops both the photo and
        // its dot.
        tap(single.findViewById(R.id.tv_delete));
        assertTrue(single.isFinishing());
        assertEquals(1, photos(a));
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_dots)).getChildCount());

        // Room, pay every three months, facilities WIFI and 床, merit 南北通透.
        tap(a.findViewById(R.id.tv_rent_room));
        // These two taps are what later come back as base_type 2 and pay_type 2 in the stored
        // house.
        tap(a.findViewById(R.id.tv_pay_3month));
        // The picked choices show as picked: blue, the others grey.
        assertEquals(0xff2498ff, ((TextView) a.findViewById(R.id.tv_pay_3month)).getCurrentTextColor());
        assertEquals(0xff2498ff, ((TextView) a.findViewById(R.id.tv_rent_room)).getCurrentTextColor());
        assertEquals(0xff666666, ((TextView) a.findViewById(R.id.tv_rent_house)).getCurrentTextColor());
        // Tapping tags 0 and 1 is stored as rent_allocation "1,2", and tapping the first highlight
        // as rent_merit "1", so each stored value is the tag position plus one.
        TagFlowLayout config = a.findViewById(R.id.tf_config_options);
        tap(config.getChildAt(0));
        tap(config.getChildAt(1));
        tap(((TagFlowLayout) a.findViewById(R.id.tf_highlights)).getChildAt(0));

        // Community: the city's hot ones, an empty search, another city and a search there.
        tap(a.findViewById(R.id.tv_community_fill_in));
        View c = popup(a);
        assertEquals("济南市", text(c, R.id.tv_current_location_city));
        RecyclerView communities = c.findViewById(R.id.recyclerView);
        // Hot communities load asynchronously. 望京花园 must be absent, which shows the list is
        // limited to the current city.
        waitFor("hot communities", () -> communities.getAdapter() != null && column(communities, R.id.tv_community).contains("泉城花园"));
        assertFalse(column(communities, R.id.tv_community).contains("望京花园"));
        EditText search = c.findViewById(R.id.et_search);
        // A search with an empty box is refused with a toast and leaves the list as it is.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您要查找的小区名！", toast());
        // Tapping the current city swaps the list for the cities. Picking 北京市 then reloads the
        // list with that city's hot communities.
        tap(c.findViewById(R.id.tv_current_location_city));
        waitFor("the cities", () -> column(communities, R.id.tv_city).contains("北京市"));
        // The row is found by its position in the column. This relies on every city row having a
        // tv_city view, so the column indices match the rows.
        tap(row(communities, column(communities, R.id.tv_city).indexOf("北京市")).findViewById(R.id.tv_city));
        assertEquals("北京市", text(c, R.id.tv_current_location_city));
        waitFor("北京's hot communities", () -> column(communities, R.id.tv_community).equals(Arrays.asList("望京花园", "中关村小区")));
        search.setText("中关村");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> column(communities, R.id.tv_community).equals(Arrays.asList("中关村小区")));
        // Picking a row closes the choice into the form's community field.
        tap(row(communities, 0));
        assertEquals("中关村小区", text(a.getWindow().getDecorView(), R.id.tv_community_fill_in));

        String title = "中关村一居出租 " + phone;
        setText(a, R.id.et_rent_title_fill_in, title);
        setText(a, R.id.et_monthly_price_fill_in, "5600");

        // The checks in their order: area missing, area 0, a bad number, then the pickers.
        tap(a.findViewById(R.id.tv_confirm_publish));
        assertEquals("请输入面积", toast());
        setText(a, R.id.et_area_fill_in, "0");
        tap(a.findViewById(R.id.tv_confirm_publish));
        assertEquals("房屋面积需大于0", toast());
        // "4o" holds a letter o, not a zero, so it fails the number format check rather than the
        // greater-than-0 check.
        setText(a, R.id.et_area_fill_in, "4o");
        tap(a.findViewById(R.id.tv_confirm_publish));
        assertEquals("请检查输入数据格式是否正确", toast());
        setText(a, R.id.et_area_fill_in, "45");
        tap(a.findViewById(R.id.tv_confirm_publish));
        // With the area valid, the next check concerns the room picker, which is still empty.
        assertEquals("请选择厅室", toast());

        // Popup mode 1: rooms, orientation, floor.
        tap(a.findViewById(R.id.ll_room_info));
        View p = popup(a);
        // The three tabs reuse the single picker_1 wheel. Each tab is selected before the wheel is
        // touched, so each touch fills only that tab's value.
        touch(p.findViewById(R.id.picker_1));
        String room = text(p, R.id.tv_tab1_select);
        tap(p.findViewById(R.id.ll_tab_2));
        touch(p.findViewById(R.id.picker_1));
        String orientation = text(p, R.id.tv_tab2_select);
        tap(p.findViewById(R.id.ll_tab_3));
        touch(p.findViewById(R.id.picker_1));
        String floor = text(p, R.id.tv_tab3_select);
        // A tab left unpicked still shows 请选择, so this proves each touch picked a real value.
        assertFalse(room.equals("请选择") || orientation.equals("请选择") || floor.equals("请选择"));
        tap(p.findViewById(R.id.btn_confirm));
        // Confirming copies the three picks into the form's own fields, which is where publishing
        // reads them.
        assertEquals(room, text(a.getWindow().getDecorView(), R.id.tv_room_info));
        assertEquals(orientation, text(a.getWindow().getDecorView(), R.id.tv_orientation));
        assertEquals(floor, text(a.getWindow().getDecorView(), R.id.tv_floor));
        tap(a.findViewById(R.id.tv_confirm_publish));
        // Rooms, orientation and floor now pass, so the check moves on to decoration.
        assertEquals("请选择装修", toast());

        // Popup mode 2: decoration, community type, build year.
        tap(a.findViewById(R.id.ll_decoration));
        View q = popup(a);
        // On a rent form the second tab is titled 类型; the sale test expects 产权 there.
        assertEquals("类型", text(q, R.id.tv_tab2_title));
        touch(q.findViewById(R.id.picker_1));
        String decoration = text(q, R.id.tv_tab1_select);
        tap(q.findViewById(R.id.ll_tab_2));
        touch(q.findViewById(R.id.picker_1));
        String type = text(q, R.id.tv_tab2_select);
        tap(q.findViewById(R.id.ll_tab_3));
        touch(q.findViewById(R.id.picker_1));
        String year = text(q, R.id.tv_tab3_select);
        tap(q.findViewById(R.id.btn_confirm));
        assertEquals(decoration, text(a.getWindow().getDecorView(), R.id.tv_decoration));
        assertEquals(type, text(a.getWindow().getDecorView(), R.id.tv_type));
        assertEquals(year, text(a.getWindow().getDecorView(), R.id.tv_years));

        tap(a.findViewById(R.id.tv_confirm_publish));
        // Every picker is now filled, so the contact name is the next missing field.
        assertEquals("请填写联系人姓名", toast());
        setText(a, R.id.et_contact_name, "赵先生");

        // A network failure (the photo upload fails) keeps the form; the next try publishes it with its one photo.
        pointAtDeadPort();
        tap(a.findViewById(R.id.tv_confirm_publish));
        waitFor("the failure", () -> "error".equals(toast()));
        pointAtLiveServer();
        assertFalse(a.isFinishing());
        tap(a.findViewById(R.id.tv_confirm_publish));
        waitFor("the publish answer", () -> "发布成功".equals(toast()));
        // A successful publish closes the form.
        assertTrue(a.isFinishing());

        // A new user was logged in for this test, so the store holds exactly one house under this
        // phone.
        List<JSONObject> mine = api().housesOf(phone);
        assertEquals(1, mine.size());
        JSONObject h = mine.get(0);
        assertEquals(title, h.getString("rent_title"));
        assertEquals(1, h.getIntValue("house_type"));
        assertEquals(2, h.getIntValue("base_type"));
        assertEquals(2, h.getIntValue("pay_type"));
        assertEquals("1,2", h.getString("rent_allocation"));
        assertEquals("1", h.getString("rent_merit"));
        assertEquals("5600", h.getString("rental_prices"));
        assertEquals("45", h.getString("rent_area"));
        assertEquals(room, h.getString("rent_room"));
        assertEquals(decoration, h.getString("rent_fitment"));
        assertEquals(type, h.getString("community_type"));
        assertEquals(year, h.getString("building_time"));
        assertEquals(phone, h.getString("contacts_mobile"));
        // One image is stored because one of the two picked photos was removed earlier.
        assertEquals(1, h.getJSONArray("house_img").size());
        // The house appears in the public listing and in the user's own houses.
        assertTrue(get("house/house_list?house_type=1&page=1&size=100").contains(title));
        assertTrue(get("user/user_house?house_type=1&page=1&size=10").contains(title));
    }

    /**
     * This user publishes nothing. The last check confirms that leaving the form saved no house.
     */
    @Test
    public void sevenPhotosSaleChecksAndLeaving() throws Exception {
        logInNewUser();
        PublishActivity choose = start(PublishActivity.class, new Intent());
        tap(choose.findViewById(R.id.tv_publish_sell));
        PublishHouseActivity a = follow(choose, PublishHouseActivity.class);
        assertEquals("卖房发布", text(a.getWindow().getDecorView(), R.id.tv_title_name));

        // At most six photos: the seventh is refused without opening the picker.
        pick(a, a.findViewById(R.id.iv_select_photo), image("s1"), image("s2"), image("s3"));
        pick(a, a.findViewById(R.id.iv_select_photo), image("s4"), image("s5"), image("s6"));
        assertEquals(6, photos(a));
        // The earlier picker starts are drained, so the null check below sees only what the
        // seventh tap would start.
        while (shadowOf(a).getNextStartedActivityForResult() != null) {
            // forget the earlier starts
        }
        tap(a.findViewById(R.id.iv_select_photo));
        assertEquals("最多上传6张照片", toast());
        // At the limit the tap shows a toast and starts no picker.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // A missing field first.
        tap(a.findViewById(R.id.tv_confirm_publish));
        // An empty form fails first on its title. Once the title is set, it fails on the missing
        // community.
        assertEquals("请输入标题", toast());
        setText(a, R.id.et_rent_title_fill_in, "出售 " + phone);
        tap(a.findViewById(R.id.tv_confirm_publish));
        assertEquals("请选择小区", toast());

        // Mode 2 on a sale asks for property years.
        tap(a.findViewById(R.id.ll_type));
        // The same mode-2 popup titles its second tab 产权 on a sale form. It is confirmed with
        // nothing picked, only to close it.
        assertEquals("产权", text(popup(a), R.id.tv_tab2_title));
        tap(popup(a).findViewById(R.id.btn_confirm));

        // Back asks first: cancelled stays, confirmed leaves.
        a.onBackPressed();
        confirm("确认要退出发布吗？", false);
        assertFalse(a.isFinishing());
        tap(a.findViewById(R.id.iv_back));
        confirm("确认要退出发布吗？", true);
        assertTrue(a.isFinishing());
        // Leaving the form published nothing, so the store still has no house for this user.
        assertTrue(api().housesOf(phone).isEmpty());
    }
}
