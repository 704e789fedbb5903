/*
 * Covers the failure branches of shopping. Checkout from the cart is tried with nothing selected,
 * and then after the goods is taken off the shelf on the server. Then the cart and confirmation
 * screens are opened with the server unreachable. The off-shelf flag is server state, so it is
 * reset in a finally block and later tests see the goods on sale again.
 */
package com.ralvitec.assistant.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.CartActivity;
import com.ralvitec.assistant.activity.ConfirmOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.Orders;
import stubserver.ShopApi;

/** The branches the shopping jobs rest on: nothing selected, a server refusal, no network. */
@Config(qualifiers = "h2000dp")
public class ShopBranchesTest extends ShopTestBase {

    @Test
    public void checkoutWithNothingSelectedThenAGoodsGoneOffTheShelf() throws Exception {
        logInNewUser();
        addAddress("孙七", "济南市", "历下区", "山大路3号");
        addToCart(110, 1);   // 书法体验课
        CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        RecyclerView list = cart.findViewById(R.id.recycler_view);
        await("cart", () -> list.getAdapter().getItemCount() == 1);
        tap(cart.findViewById(R.id.tv_payment));
        assertEquals("您还没有选择商品哦～", toast());
        // With no line selected, the payment tap starts no screen.
        assertNull(shadowOf(cart).getNextStartedActivity());

        // Check-all selects the single cart line, so the payment tap opens the confirmation
        // screen.
        tap(cart.findViewById(R.id.iv_check_all));
        tap(cart.findViewById(R.id.tv_payment));
        ConfirmOrderActivity confirm = follow(cart, ConfirmOrderActivity.class);
        ListView goods = confirm.findViewById(R.id.list_view);
        await("confirmation", () -> goods.getCount() == 1);
        // The goods leaves the shelf before the order is submitted: the server refuses it.
        ShopApi.setOffShelf(110, true);
        try {
            tap(confirm.findViewById(R.id.tv_submit));
            await("refused", () -> "订单提交失败,请检查网络后重新提交".equals(toast()));
            // The refusal leaves no order and keeps the cart line, and the button keeps its submit
            // label so the user can try again.
            assertTrue(Orders.of(userId).isEmpty());
            assertEquals(1, ShopApi.cartOf(userId).size());
            assertEquals("提交订单", ((TextView) confirm.findViewById(R.id.tv_submit)).getText().toString());
        } finally {
            ShopApi.setOffShelf(110, false);
        }
    }

    @Test
    public void noNetwork() throws Exception {
        logInNewUser();
        addToCart(111, 1);
        // The cart line is read while the server is still reachable, because its id is needed for
        // the confirmation intent.
        JSONObject line = ShopApi.cartOf(userId).get(0);
        pointAtDeadPort();
        CartActivity cart = start(CartActivity.class, new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        await("cart failure", () -> "请求失败".equals(toast()));
        // A failed cart load leaves the list empty.
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("goods_ids", String.valueOf(line.getIntValue("id"))).putExtra("real_price", 35.0f);
        // Clears earlier toasts so the wait below sees the confirmation screen's own failure
        // toast, not the cart's.
        org.robolectric.shadows.ShadowToast.reset();
        ConfirmOrderActivity confirm = start(ConfirmOrderActivity.class, intent);
        await("confirm failure", () -> "请求失败".equals(toast()));
        tap(confirm.findViewById(R.id.tv_submit));
        // The address never loaded, so submit stops at the address prompt before sending anything.
        assertEquals("请选择收货地址", toast());
    }
}
