/*
 * Exercises the address list opened from the 我的 tab against addresses ShopApi keeps per user. Two
 * addresses are added, and the list is checked both on screen and through stored(), which finds
 * the server record by name. The test then moves the default, checks that a row tap picks nothing,
 * and has an edit refused and then saved. It deletes one address through the confirm dialog, and
 * finally opens the coupon list. The h2000dp qualifier gives a tall window, so getChildAt and text
 * lookups can reach the rows.
 */
package com.ralvitec.assistant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.AddressListActivity;
import com.ralvitec.assistant.activity.CouponListActivity;
import com.ralvitec.assistant.activity.EditAddressActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ShopApi;

/** Addresses from 我的 (list, set default, edit, delete) and coupons from 我的. */
@Config(qualifiers = "h2000dp")
public class AddressTest extends ShopTestBase {

    /**
     * Finds the row holding a TextView with exactly this name; on failure the message lists every
     * text in the ListView.
     */
    private static View rowOf(ListView lv, String name) {
        TextView t = text(lv, name);
        if (t == null) {
            throw new AssertionError(name + " not listed: " + texts(lv));
        }
        return row(t, lv);
    }

    /**
     * Returns the first stored address with that name, or null, in which case the caller's
     * getIntValue throws.
     */
    private JSONObject stored(String name) {
        for (JSONObject a : ShopApi.addressesOf(userId)) {
            if (name.equals(a.getString("name"))) {
                return a;
            }
        }
        return null;
    }

    @Test
    public void addressesFromMyTab() throws Exception {
        logInNewUser();
        addAddress("王五", "济南市", "历下区", "泉城路1号");
        addAddress("赵六", "青岛市", "市南区", "五四广场2号");
        FragmentActivity my = myTab();
        tap(my.findViewById(R.id.rl_my_address));
        AddressListActivity list = follow(my, AddressListActivity.class);
        ListView lv = list.findViewById(R.id.lv_address);
        // Waiting for two items and then idling lets the ListView lay out its children before
        // getChildAt is read.
        await("addresses", () -> lv.getCount() == 2);
        idleFor(100);
        // The default one comes first.
        assertEquals("王五", ((TextView) lv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The first address added becomes the default, with status 1 on the server.
        assertEquals(1, stored("王五").getIntValue("status"));

        tap(rowOf(lv, "赵六").findViewById(R.id.tv_default));
        await("default set", () -> "设置成功".equals(toast()));
        assertEquals(1, stored("赵六").getIntValue("status"));
        // Making 赵六 the default clears 王五 to 0, so only one address keeps status 1.
        assertEquals(0, stored("王五").getIntValue("status"));
        await("reordered", () -> {
            // The list reloads after the change, so each check idles before reading the first
            // child.
            idleFor(50);
            return "赵六".equals(((TextView) lv.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        });
        // Opened from 我的, a tap on a row picks nothing.
        tap(rowOf(lv, "王五"));
        // A row that picked an address would finish the list, so staying open shows no pick
        // happened.
        assertFalse(list.isFinishing());

        // Edit: an empty name is refused, a new street is saved and listed.
        tap(rowOf(lv, "王五").findViewById(R.id.tv_edit));
        EditAddressActivity edit = follow(list, EditAddressActivity.class);
        assertEquals("编辑收货地址", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        EditText name = edit.findViewById(R.id.et_name);
        assertEquals("王五", name.getText().toString());
        name.setText("");
        tap(edit.findViewById(R.id.tv_save));
        assertEquals("请输入收货人姓名", toast());
        name.setText("王五");
        ((EditText) edit.findViewById(R.id.et_address)).setText("经十路99号");
        tap(edit.findViewById(R.id.tv_save));
        await("saved", edit::isFinishing);
        assertEquals("保存成功", toast());
        assertEquals("经十路99号", stored("王五").getString("address"));
        await("list shows the new street", () -> {
            idleFor(50);
            // The row joins city, district and street, so 济南市 + 历下区 + 经十路99号 reads 济南市历下区经十路99号.
            return "济南市历下区经十路99号".equals(((TextView) rowOf(lv, "王五").findViewById(R.id.tv_address)).getText().toString());
        });

        // Delete after the confirm dialog.
        tap(rowOf(lv, "王五").findViewById(R.id.tv_delete));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(texts(d.getWindow().getDecorView()).contains("确认要删除此地址吗？"));
        tap(d.findViewById(R.id.tv_confirm));
        await("deleted", () -> lv.getCount() == 1);
        assertEquals("删除成功", toast());
        List<JSONObject> left = ShopApi.addressesOf(userId);
        // Only 赵六 remains on the server after the delete.
        assertEquals(1, left.size());
        assertEquals("赵六", left.get(0).getString("name"));

        // 我的 › 优惠券.
        tap(my.findViewById(R.id.rl_coupon));
        follow(my, CouponListActivity.class);
    }
}
