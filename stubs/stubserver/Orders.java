// Stands in for the backend server's order table: every order in memory per user, in the shape bean/OrderBean parses.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders {

    private static final Map<Integer, JSONObject> ORDERS = new LinkedHashMap<>();
    private static int nextId = 1;

    /**
     * A new unpaid order (status 0) of one shop. goodsLines are goods JSON objects (BusinessShopItemBean.Good
     * keys) each with its "number"; totalPrice is the amount to pay in the server's price unit.
     */
    public static synchronized JSONObject create(int userId, JSONObject shop, JSONArray goodsLines, JSONObject address,
                                                 int deliveryType, String totalPrice) {
        int id = nextId++;
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        int number = 0;
        for (int i = 0; i < goodsLines.size(); i++) {
            number += goodsLines.getJSONObject(i).getIntValue("number");
        }
        int price = (int) Math.round(Double.parseDouble(totalPrice));
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("user_id", userId);
        o.put("order_num", "M" + System.currentTimeMillis() + id);
        o.put("order_child_num", "C" + System.currentTimeMillis() + id);
        o.put("total_price", price);
        o.put("actual_price", price);
        o.put("status", 0);
        o.put("pay_type", 0);
        o.put("delivery_type", deliveryType);
        o.put("total_delivery_cost", 0);
        o.put("total_number", number);
        o.put("inservice", 1);
        o.put("is_main", 1);
        o.put("pid", 0);
        o.put("address_id", address == null ? 0 : address.getIntValue("id"));
        o.put("address", address);
        o.put("created_at", now);
        o.put("updated_at", now);
        o.put("user_cancel", 0);
        o.put("goods_list", goodsLines);
        o.put("shop", shop);
        ORDERS.put(id, o);
        return o;
    }

    /**
     * The user's orders, newest first.
     */
    public static synchronized List<JSONObject> of(int userId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : ORDERS.values()) {
            if (o.getIntValue("user_id") == userId) {
                list.add(0, o);
            }
        }
        return list;
    }

    public static synchronized JSONObject get(int id) {
        return ORDERS.get(id);
    }
}
