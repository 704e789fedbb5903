/*
 * Checks the two rows of the message centre for a logged-in user. The system row is only checked
 * for which activity it starts. The order row opens the order message screen. That list is
 * expected to hold a message added through the stub store together with the one the store keeps
 * from registration.
 */
package com.ralvitec.assistant.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.ralvitec.assistant.AppTestBase;
import com.ralvitec.assistant.R;
import com.ralvitec.assistant.activity.MyMessageActivity;
import com.ralvitec.assistant.activity.OrderMessageActivity;
import com.ralvitec.assistant.activity.SystemMessageActivity;

import java.util.Map;

import org.junit.After;
import org.junit.Test;

/** The message centre opens the system messages and the server's order messages. */
public class MessageCentreTest extends AppTestBase {

    @After
    public void tearDown() {
        // Logs out after each test so the next one starts without a session.
        logOut();
    }

    @Test
    public void rowsOpenSystemAndOrderMessages() {
        String phone = newPhone();
        registerUser(phone, "secret123", ",,");
        logIn(phone, "secret123");
        // Adds an order message to the store for this phone before the centre is opened.
        server.store().addMessage(phone, "订单已发货", "您的订单已发货");

        MyMessageActivity centre = start(MyMessageActivity.class, new Intent());
        centre.findViewById(R.id.rl_system_message).performClick();
        assertEquals(SystemMessageActivity.class.getName(),
                shadowOf(centre).getNextStartedActivity().getComponent().getClassName());

        centre.findViewById(R.id.rl_order_message).performClick();
        OrderMessageActivity order = follow(centre, OrderMessageActivity.class);
        ListView lv = order.findViewById(R.id.lv_message);
        // The adapter is set only after the messages load, so the test waits for it before
        // counting.
        waitFor("order messages", () -> lv.getAdapter() != null);
        // Two rows: the added message first, then the one from registration.
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("订单已发货", ((Map<?, ?>) lv.getAdapter().getItem(0)).get("title"));
        assertEquals("欢迎注册", ((Map<?, ?>) lv.getAdapter().getItem(1)).get("title"));
        // Gives the list time to lay out its rows before their text is searched.
        idleFor(10);
        assertTrue(shows(order, "您的订单已发货"));
    }
}
