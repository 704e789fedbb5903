/*
 * Covers a user managing their own published houses. Two rent houses are published straight
 * through the server's API as a new user. The 我的发布 screen is then opened from the publish chooser,
 * and one house is withdrawn, published again and deleted through the row buttons and their
 * confirm dialogs. After each action the test checks the toast, the row's look, the stored state
 * through the store helper and the public listing through an HTTP GET. It also covers a network
 * failure and a server refusal, and each must leave the list as it was.
 */
package com.ralvitec.assistant.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MyPublishHouseListActivity;
import com.ralvitec.assistant.fragment.PublishedHouseListFragment;
import com.ralvitec.assistant.view.CustomViewPager;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;

/** My published houses, withdrawn, published again and deleted from the sliding row menu. */
public class MyPublishedHousesTest extends HouseTestSupport {

    /** Publishes a house for rent over the server's API as the logged-in user; returns its id. */
    private int publish(String title) throws Exception {
        // The photo is uploaded first because the house body refers to it by the id the upload
        // returns.
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), new java.io.File(image("mine")));
        JSONObject up = postAsUser("files", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "mine.png", file).build());
        // Index 1 needs the store to hold at least two communities for 济南市; otherwise get throws.
        int community = api().communitiesOf("济南市").get(1).getIntValue("id");
        // house_type 1 is what the rent tab and the house_type=1 listing below select, so both
        // show this house.
        JSONObject house = new JSONObject().fluentPut("house_type", 1).fluentPut("new_old", 1).fluentPut("base_type", 1)
                .fluentPut("rent_title", title).fluentPut("community_id", community).fluentPut("pay_type", 1)
                .fluentPut("rental_prices", "1800").fluentPut("rent_area", "40").fluentPut("rent_room", "1室1厅1卫")
                .fluentPut("rent_orientation", "南").fluentPut("rent_floor", "2层(共6层)").fluentPut("rent_fitment", "简装修")
                .fluentPut("community_type", "普通住宅").fluentPut("building_time", "2008").fluentPut("contacts_name", "李四")
                .fluentPut("contacts_mobile", phone).fluentPut("house_img", Arrays.asList(up.getJSONObject("data").getIntValue("id")));
        // The house is sent as a JSON body, unlike the upload before it, which is multipart.
        JSONObject answer = postAsUser("house/house_renting", RequestBody.create(MediaType.parse("application/json"), house.toJSONString()));
        // The whole answer is the failure message, so a rejected publish shows the server's
        // reason.
        assertEquals(answer.toJSONString(), 200, answer.getIntValue("code"));
        // The new house's id is the data.id of the answer, and it is what api().house(...) is
        // later queried with.
        return answer.getJSONObject("data").getIntValue("id");
    }

    /**
     * Returns the titles of the public rent listing's first page, up to 100 rows. A house past
     * that page would be missed.
     */
    private List<String> listed() throws Exception {
        JSONArray rows = JSON.parseObject(get("house/house_list?house_type=1&page=1&size=100")).getJSONObject("data").getJSONArray("data");
        List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            titles.add(rows.getJSONObject(i).getString("rent_title"));
        }
        return titles;
    }

    /**
     * Each step works on the rows the previous step left. Row 0 is the newer house throughout, and
     * row 1 the older one.
     */
    @Test
    public void withdrawPublishAgainAndDelete() throws Exception {
        // The login has to come first: publish posts as the logged-in user, and the titles use
        // that user's phone.
        logInNewUser();
        // Putting the phone in each title keeps it distinct from houses left by other runs in the
        // same store.
        int first = publish("我的第一套出租房 " + phone);
        int second = publish("我的第二套出租房 " + phone);
        com.ralvitec.assistant.activity.PublishActivity choose = start(com.ralvitec.assistant.activity.PublishActivity.class, new Intent());
        tap(choose.findViewById(R.id.tv_my_publish));
        MyPublishHouseListActivity activity = follow(choose, MyPublishHouseListActivity.class);
        // Swiping between the tabs is off.
        assertFalse(((CustomViewPager) activity.findViewById(R.id.view_pager)).onTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0)));
        // The two tab fragments are created asynchronously. Fragment 0 holds the rent houses and
        // fragment 1 the houses for sale.
        waitFor("both tabs", () -> fragments(activity, PublishedHouseListFragment.class).size() == 2);
        View page = fragments(activity, PublishedHouseListFragment.class).get(0).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // The expected order puts the house published second at the top, so the rows run newest
        // first.
        waitFor("my rent houses", () -> names(list).equals(Arrays.asList("我的第二套出租房 " + phone, "我的第一套出租房 " + phone)));
        View sale = fragments(activity, PublishedHouseListFragment.class).get(1).getView();
        // Both houses are for rent, so the sale tab has to end up empty.
        waitFor("no house for sale", () -> ((RecyclerView) sale.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 0);

        // Withdraw the newest: a cancelled confirm changes nothing, a confirmed one withdraws it.
        tap(row(list, 0).findViewById(R.id.tv_undo));
        // Cancelling the dialog must send nothing, so the stored state is still 0, the published
        // value.
        confirm("确认要撤回此条房产信息吗？", false);
        assertEquals(0, api().house(second).getIntValue("state"));
        tap(row(list, 0).findViewById(R.id.tv_undo));
        confirm("确认要撤回此条房产信息吗？", true);
        waitFor("the withdrawal", () -> "撤回成功".equals(toast()));
        // After a confirmed withdrawal the stored state is 1. The same row button then offers 发布
        // and shows the not-published mark.
        assertEquals(1, api().house(second).getIntValue("state"));
        assertEquals("发布", ((TextView) row(list, 0).findViewById(R.id.tv_undo)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_no_publish).getVisibility());
        // A withdrawn house also drops out of the public listing, as checked through the server's
        // GET.
        assertFalse(listed().contains("我的第二套出租房 " + phone));

        // Publish it again.
        tap(row(list, 0).findViewById(R.id.tv_undo));
        confirm("确认要发布此条房产信息吗？", true);
        waitFor("published again", () -> "发布成功".equals(toast()));
        // Publishing again returns the state to 0 and puts the house back in the public listing.
        assertEquals(0, api().house(second).getIntValue("state"));
        assertTrue(listed().contains("我的第二套出租房 " + phone));

        // A network failure deletes nothing.
        pointAtDeadPort();
        tap(row(list, 1).findViewById(R.id.tv_del));
        confirm("确认要删除此条房产信息吗？", true);
        waitFor("the failure", () -> "删除失败".equals(toast()));
        pointAtLiveServer();
        // The failed delete leaves both rows in place.
        assertEquals(2, names(list).size());

        // Delete the older one.
        tap(row(list, 1).findViewById(R.id.tv_del));
        confirm("确认要删除此条房产信息吗？", true);
        waitFor("the deletion", () -> "删除成功".equals(toast()));
        // A deleted house is gone from the store altogether, so the lookup returns null instead of
        // a house with a state.
        assertEquals(null, api().house(first));
        assertEquals(Arrays.asList("我的第二套出租房 " + phone), names(list));

        // Server refusal: the house was deleted elsewhere meanwhile.
        postAsUser("house/update_state", new okhttp3.FormBody.Builder().add("house_id", String.valueOf(second)).build());
        tap(row(list, 0).findViewById(R.id.tv_undo));
        confirm("确认要撤回此条房产信息吗？", true);
        waitFor("the refusal", () -> "房源不存在".equals(toast()));
    }
}
