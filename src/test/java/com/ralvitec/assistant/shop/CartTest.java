/*
 * Tests the cart screen against the cart ShopApi keeps per user. Goods are added before the screen
 * opens. openCart waits until the adapter lists one item per shop and checks that shop rows and
 * their nested goods rows fill the list's width. The first test compares totals, the shop discount
 * and the checkout count with the prices noted beside each addToCart, and reads quantities back
 * from the server through number(). The second covers goods marked off-shelf, cleared again in
 * finally, and the empty view shown when nobody is logged in.
 */
package com.ralvitec.assistant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.CartActivity;
import com.ralvitec.assistant.activity.ConfirmOrderActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ShopApi;

/** The cart screen against the stand-in server's cart. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class CartTest extends ShopTestBase {

    private CartActivity openCart(int shops) {
        CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        // The count is shops, not goods, because each shop item holds its own nested RecyclerView
        // of goods rows.
        await("cart lines", () -> list.getAdapter().getItemCount() == shops);
        idleFor(100);
        // Each shop's row and its goods rows span the list.
        View shop = list.getChildAt(0);
        assertEquals(list.getWidth(), shop.getWidth());
        assertEquals(list.getWidth(), ((RecyclerView) shop.findViewById(R.id.recycler_view)).getChildAt(0).getWidth());
        return cart;
    }

    /** The goods row (id root) that shows the goods name. */
    private static View goodsRow(CartActivity cart, String name) {
        View v = text(cart.getWindow().getDecorView(), name);
        assertNotNull(name + " shown", v);
        // Walks up the parents from the name text to the goods row's root view, so that row's own
        // buttons and count can be found.
        while (v.getId() != R.id.root) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Returns the server quantity for that goods id, or 0 when no line exists, which is how a
     * deleted line shows up.
     */
    private int number(int goodsId) {
        for (JSONObject l : ShopApi.cartOf(userId)) {
            if (l.getIntValue("goods_id") == goodsId) {
                return l.getIntValue("number");
            }
        }
        return 0;
    }

    @Test
    public void cartLinesTotalsNumbersCheckoutAndDelete() throws Exception {
        logInNewUser();
        addToCart(100, 3);   // 毛肚 38.00, 泉城老火锅 (满100减10, 满200减30)
        addToCart(101, 1);   // 肥牛卷 42.00
        addToCart(103, 2);   // 炸酱面 15.00, 大明湖快餐
        CartActivity cart = openCart(2);
        TextView sum = cart.findViewById(R.id.tv_sum);
        TextView subtract = cart.findViewById(R.id.tv_subtract);
        TextView payment = cart.findViewById(R.id.tv_payment);

        // Selecting all gives 3×38 + 42 + 2×15 = 186. The hotpot shop's 114 + 42 = 156 passes 100
        // but not 200, so 10 is taken off. 结算(3) counts lines, not units.
        tap(cart.findViewById(R.id.iv_check_all));
        assertEquals("¥186.0", sum.getText().toString());
        assertEquals("店铺减 ¥10.0", subtract.getText().toString());
        assertEquals("结算(3)", payment.getText().toString());

        // + and - go through add_cart / del_cart.
        View row = goodsRow(cart, "毛肚");
        // Plus adds one 毛肚, so the sum goes from 186 to 186 + 38 = 224 and the server number rises
        // to 4.
        tap(row.findViewById(R.id.btn_add));
        await("count 4", () -> "4".equals(((TextView) goodsRow(cart, "毛肚").findViewById(R.id.tv_count)).getText().toString()));
        assertEquals(4, number(100));
        assertEquals("¥224.0", sum.getText().toString());
        tap(goodsRow(cart, "毛肚").findViewById(R.id.btn_subtract));
        // Both the server number and the sum are awaited, since the minus request completes
        // asynchronously.
        await("count 3", () -> number(100) == 3 && "¥186.0".equals(sum.getText().toString()));

        // The number dialog: 0 is refused, 2 is sent with add_num_cart.
        tap(goodsRow(cart, "毛肚").findViewById(R.id.tv_count));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_count)).setText("0");
        // Zero is refused with a toast and no request, so the server still holds 3.
        tap(dialog.findViewById(R.id.tv_confirm));
        assertEquals("不能减少了呦～", toast());
        assertEquals(3, number(100));
        // An emptied field is ignored and the dialog stays open.
        tap(goodsRow(cart, "毛肚").findViewById(R.id.tv_count));
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_count)).setText("");
        // An empty field sends nothing and leaves the dialog open for another try.
        tap(dialog.findViewById(R.id.tv_confirm));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_count)).setText("2");
        tap(dialog.findViewById(R.id.tv_confirm));
        // Two 毛肚 make 76, and 76 + 42 + 30 = 148.
        await("number 2", () -> number(100) == 2 && "¥148.0".equals(sum.getText().toString()));
        // 76 + 42 = 118 in the hotpot shop, still above 100.
        assertEquals("店铺减 ¥10.0", subtract.getText().toString());

        // 结算 opens the confirmation with the selected cart lines and the discounted price.
        tap(payment);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        List<JSONObject> lines = ShopApi.cartOf(userId);
        String[] ids = next.getStringExtra("goods_ids").split(",");
        // All three lines are still selected, so three cart line ids are passed. The loop checks
        // that each server line id appears among them.
        assertEquals(3, ids.length);
        for (JSONObject l : lines) {
            assertTrue(next.getStringExtra("goods_ids").contains(String.valueOf(l.getIntValue("id"))));
        }
        // real_price is the sum minus the shop discount: 148 − 10 = 138.
        assertEquals(138.0f, next.getFloatExtra("real_price", 0), 0.001f);

        // 管理: nothing selected is refused, one selected line is deleted after the confirm dialog.
        tap(cart.findViewById(R.id.tv_manage));
        // In manage mode everything is still selected, so this tap clears the selection before
        // payment is tried.
        tap(cart.findViewById(R.id.iv_check_all));
        tap(payment);
        assertEquals("您还没有选择商品哦～", toast());
        // Selecting only 炸酱面 and confirming removes 大明湖快餐's only line. That leaves one shop row
        // and two server lines.
        tap(goodsRow(cart, "炸酱面").findViewById(R.id.iv_check));
        tap(payment);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定要删除选中的商品吗？"));
        tap(dialog.findViewById(R.id.tv_confirm));
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        await("one shop left", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(0, number(103));
        assertEquals(2, ShopApi.cartOf(userId).size());
    }

    @Test
    public void offShelfLineAndLoggedOut() throws Exception {
        logInNewUser();
        addToCart(104, 2);   // 煎饼果子
        // The flag is set before the try so finally always clears it, even when an assertion
        // fails, because it would otherwise stay set in ShopApi.
        ShopApi.setOffShelf(104, true);
        try {
            CartActivity cart = openCart(1);
            tap(goodsRow(cart, "煎饼果子").findViewById(R.id.btn_add));
            // Both plus and selecting an off-shelf line give the same toast, and the server keeps
            // 2.
            assertEquals("该商品已下架", toast());
            tap(goodsRow(cart, "煎饼果子").findViewById(R.id.iv_check));
            assertEquals("该商品已下架", toast());
            assertEquals(2, number(104));
        } finally {
            ShopApi.setOffShelf(104, false);
        }

        forgetLogin();
        CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        // With no login, the cart shows its empty view.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cv_empty).getVisibility());
    }
}
