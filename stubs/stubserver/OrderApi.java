// Stands in for the backend server's order API (我的订单): list by status with paging, cancel / after-sales request, confirm receipt, delete, rating; and the hooks a test uses to move an order on as the shop would (paid, shipped, delivered).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderApi {

    /**
     * Orders the user deleted (order/fake_del): kept for the shop, hidden from the user's list.
     */
    private static final Set<Integer> DELETED = new HashSet<>();

    static void register(Router r, final Store s) {
        // PageListBean<OrderBean>; status missing = all orders.
        r.get("order/order_list", Router.auth(req -> {
            String status = req.param("status");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject o : Orders.of(req.user.id)) {
                if (!DELETED.contains(o.getIntValue("id"))
                        && (status == null || status.isEmpty() || status.equals(o.getString("status")))) {
                    all.add(o);
                }
            }
            return Response.ok(ContentApi.page(all, req.intParam("page", 1), req.intParam("size", 10)));
        }));

        // Unpaid: the order closes. Paid, not yet shipped: a refund request. Delivered / done / to rate:
        // an after-sales request, which needs a reason. The status sent must be the order's current one.
        r.post("order/cancel_order", Router.auth(req -> {
            JSONObject o = own(req);
            if (o == null) {
                return Response.fail(404, "订单不存在");
            }
            int status = o.getIntValue("status");
            String reason = req.param("app_reason");
            if (req.intParam("status", -1) != status) {
                return Response.fail(422, "订单状态已变化，请刷新");
            }
            if (status == 0) {
                o.put("status", 7);
            } else if ((status == 1 || status == 2) && o.getIntValue("user_cancel") == 0) {
                o.put("user_cancel", 1);
            } else if ((status == 4 || status == 5 || status == 10) && o.getIntValue("user_cancel") == 0
                    && o.getIntValue("inservice") == 1) {
                if (reason == null || reason.trim().isEmpty()) {
                    return Response.fail(422, "请选择退款原因");
                }
                o.put("user_cancel", 1);
            } else {
                return Response.fail(422, "订单当前状态不能取消");
            }
            o.put("app_reason", reason);
            o.put("app_reason_optional", req.param("app_reason_optional"));
            return Response.ok(null);
        }));

        // Receipt confirmed: shipped or delivered orders wait for the rating.
        r.post("order/confirm_order", Router.auth(req -> {
            JSONObject o = own(req);
            if (o == null) {
                return Response.fail(404, "订单不存在");
            }
            int status = o.getIntValue("status");
            if (status != 3 && status != 4) {
                return Response.fail(422, "订单当前状态不能收货");
            }
            o.put("status", 10);
            return Response.ok(null);
        }));

        r.post("order/fake_del", Router.auth(req -> {
            JSONObject o = own(req);
            if (o == null) {
                return Response.fail(404, "订单不存在");
            }
            int status = o.getIntValue("status");
            if (status != 5 && status != 6 && status != 7 && status != 9 && status != 10) {
                return Response.fail(422, "订单当前状态不能删除");
            }
            DELETED.add(o.getIntValue("id"));
            return Response.ok(null);
        }));

        // OrderAppraiseBean as JSON; the rated order is done (status 5) and carries its evaluation.
        r.post("order/order_evaluation", Router.auth(req -> {
            JSONObject e = req.json;
            JSONObject o = e == null ? null : Orders.get(e.getIntValue("order_id"));
            if (o == null || o.getIntValue("user_id") != req.user.id || DELETED.contains(o.getIntValue("id"))) {
                return Response.fail(404, "订单不存在");
            }
            if (o.getIntValue("status") != 10 || o.getIntValue("user_cancel") == 2 || o.getIntValue("user_cancel") == 4
                    || o.get("evaluation") != null) {
                return Response.fail(422, "订单当前状态不能评价");
            }
            int shopScore = e.getIntValue("shop_score");
            if (shopScore < 1 || shopScore > 5) {
                return Response.fail(422, "请为商家评分");
            }
            JSONObject logistics = o.getJSONObject("logistics");
            if (logistics != null && (e.getIntValue("logistics_score") < 1 || e.getIntValue("logistics_score") > 3)) {
                return Response.fail(422, "请评价配送满意度");
            }
            JSONArray files = e.getJSONArray("files");
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    if (s.file(files.getIntValue(i)) == null) {
                        return Response.fail(422, "图片不存在");
                    }
                }
            }
            JSONObject ev = new JSONObject(true);
            ev.put("order_id", o.getIntValue("id"));
            ev.put("shop_id", o.getJSONObject("shop") == null ? 0 : o.getJSONObject("shop").getIntValue("id"));
            ev.put("shop_score", shopScore);
            ev.put("logistics_id", logistics == null ? 0 : logistics.getIntValue("id"));
            ev.put("logistics_score", logistics == null ? 0 : e.getIntValue("logistics_score"));
            ev.put("anonymous", e.getIntValue("anonymous") == 1 ? 1 : 0);
            ev.put("evaluate_text", e.getString("evaluate_text"));
            ev.put("files", files);
            o.put("evaluation", ev);
            o.put("status", 5);
            return Response.ok(null);
        }));
    }

    private static JSONObject own(Request req) {
        JSONObject o = Orders.get(req.intParam("order_id", 0));
        return o == null || o.getIntValue("user_id") != req.user.id || DELETED.contains(o.getIntValue("id")) ? null : o;
    }

    // ---- test hooks: the shop's and the payment provider's side ----

    /**
     * Payment arrived: an unpaid order waits for delivery (status 2).
     */
    public static JSONObject paid(Store s, int id) {
        synchronized (s) {
            JSONObject o = move(id, 0, 2);
            o.put("pay_type", 2);
            return o;
        }
    }

    /**
     * The shop hands the order over (status 3): delivery type 3 goes by courier with a tracking number,
     * type 1 (商城配送) by the shop's rider; type 2 (自取, pick-up) has no logistics.
     */
    public static JSONObject shipped(Store s, int id) {
        synchronized (s) {
            JSONObject o = move(id, 2, 3);
            int type = o.getIntValue("delivery_type");
            if (type == 1 || type == 3) {
                JSONObject l = new JSONObject(true);
                l.put("id", 100 + id);
                l.put("logistics_num", type == 3 ? "YT" + (1000000 + id) : null);
                l.put("logistics_name", type == 3 ? "圆通快递" : "同城配送员");
                l.put("delivery_tag", type == 3 ? "快递" : "准时达");
                o.put("logistics", l);
            }
            return o;
        }
    }

    /**
     * The order reached the user (status 4).
     */
    public static JSONObject delivered(Store s, int id) {
        synchronized (s) {
            return move(id, 3, 4);
        }
    }

    /**
     * The user confirmed receipt elsewhere (as order/confirm_order does): the order waits for the rating.
     */
    public static JSONObject received(Store s, int id) {
        synchronized (s) {
            return move(id, 4, 10);
        }
    }

    public static boolean deleted(int id) {
        return DELETED.contains(id);
    }

    private static JSONObject move(int id, int from, int to) {
        JSONObject o = Orders.get(id);
        if (o == null || o.getIntValue("status") != from) {
            throw new IllegalStateException("order " + id + " is not in status " + from);
        }
        o.put("status", to);
        return o;
    }
}
