// Stands in for the backend server's shopping API: shops, goods, coupons, carts, checkout (confirm and create order), WeChat pay signing, addresses and favourites.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.IntFunction;

public class ShopApi {

    public static final String WX_APP_ID = "wx0000stubappid";
    public static final String WX_PARTNER_ID = "1900000109";
    /**
     * The merchant key the server signs WeChat pay parameters with.
     */
    public static final String WX_KEY = "stubserverwechatpaykey0123456789";

    public static final int COLLECT_HOUSE = 1;
    public static final int COLLECT_HOUSEKEEPING = 2;
    public static final int COLLECT_SHOP = 3;

    /**
     * Shops with their internal filter fields (type, tag, area, business_area, features, popularity).
     */
    static final List<JSONObject> SHOPS = new ArrayList<>();
    static final Map<Integer, List<JSONObject>> GOODS = new HashMap<>();
    static final Map<Integer, List<JSONObject>> COUPONS = new HashMap<>();
    static final Map<Integer, List<JSONObject>> CARTS = new HashMap<>();
    static final Map<Integer, List<JSONObject>> ADDRESSES = new HashMap<>();
    static final Map<Integer, Set<String>> COLLECTS = new HashMap<>();
    /**
     * Collected houses (1) and housekeeping services (2) are drawn by the domains that own them; they
     * put their lookup here (id -> JSON or null).
     */
    public static final Map<Integer, IntFunction<JSONObject>> COLLECT_RESOLVERS = new HashMap<>();
    static final Map<Integer, String> PREPAY = new HashMap<>();
    private static int nextId = 1000;

    static void register(Router r, final Store s) {
        if (SHOPS.isEmpty()) {
            seed();
        }

        r.get("business/{type}/shops", req -> Response.ok(ContentApi.page(shops(req), req.intParam("page", 1), req.intParam("size", 10))));

        r.get("search/shops_search", req -> {
            String kw = req.param("keywords") == null ? "" : req.param("keywords").trim();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject shop : SHOPS) {
                boolean hit = !kw.isEmpty() && shop.getString("name").contains(kw);
                for (JSONObject g : GOODS.get(shop.getIntValue("id"))) {
                    hit |= !kw.isEmpty() && g.getString("goods_name").contains(kw) && g.get("deleted_at") == null;
                }
                if (hit) {
                    list.add(withDistance(shop, req));
                }
            }
            list.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
            return Response.ok(ContentApi.page(list, req.intParam("page", 1), req.intParam("size", 10)));
        });

        r.get("business/shops_detail", req -> {
            JSONObject shop = shop(req.intParam("id", 0));
            if (shop == null) {
                return Response.fail(404, "店铺不存在");
            }
            int userId = req.user != null ? req.user.id : req.intParam("user_id", 0);
            JSONObject o = shopOut(shop);
            o.put("collect", collected(userId, COLLECT_SHOP, shop.getIntValue("id")) ? 1 : 0);
            o.put("collect_number", collectCount(COLLECT_SHOP, shop.getIntValue("id")));
            JSONArray goods = new JSONArray();
            for (JSONObject g : GOODS.get(shop.getIntValue("id"))) {
                if (g.get("deleted_at") == null) {
                    goods.add(g);
                }
            }
            o.put("goods", goods);
            return Response.ok(o);
        });

        r.get("business/get_goods_by_id", req -> {
            JSONObject g = goods(req.intParam("id", 0));
            return g == null ? Response.fail(404, "商品不存在") : Response.ok(g);
        });

        r.get("tuijian/detail_tuijian", req -> {
            List<JSONObject> all = onShelf();
            all.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales_volume")).reversed());
            return Response.ok(new JSONArray(new ArrayList<>(all.subList(0, Math.min(6, all.size())))));
        });

        r.get("home/goods_list", req -> {
            List<JSONObject> all = onShelf();
            all.sort(Comparator.comparingInt((JSONObject g) -> g.getIntValue("sales_volume")).reversed());
            return Response.ok(ContentApi.page(all, req.intParam("page", 1), req.intParam("size", 10)));
        });

        r.get("business/{id}/coupons", req -> Response.ok(new JSONArray(new ArrayList<>(
                COUPONS.getOrDefault(req.intParam("id", 0), new ArrayList<>())))));

        // Cart
        r.get("business/shopping_cart", Router.auth(req -> Response.ok(cartShops(cart(req.user.id)))));

        r.post("business/add_cart", Router.auth(req -> {
            JSONObject g = goods(req.intParam("goods_id", 0));
            if (g == null || g.get("deleted_at") != null) {
                return Response.fail(422, "该商品已下架");
            }
            JSONObject line = line(req.user.id, g.getIntValue("id"));
            if (line == null) {
                line = new JSONObject(true);
                line.put("id", nextId++);
                line.put("user_id", req.user.id);
                line.put("goods_id", g.getIntValue("id"));
                line.put("number", 0);
                cart(req.user.id).add(line);
            }
            line.put("number", line.getIntValue("number") + 1);
            return Response.ok(null);
        }));

        r.post("business/del_cart", Router.auth(req -> {
            JSONObject line = line(req.user.id, req.intParam("goods_id", 0));
            if (line == null) {
                return Response.fail(422, "购物车中没有该商品");
            }
            if (line.getIntValue("number") <= 1) {
                cart(req.user.id).remove(line);
            } else {
                line.put("number", line.getIntValue("number") - 1);
            }
            return Response.ok(null);
        }));

        r.post("business/add_num_cart", Router.auth(req -> {
            JSONObject line = line(req.user.id, req.intParam("goods_id", 0));
            int num = req.intParam("num", 0);
            if (line == null) {
                return Response.fail(422, "购物车中没有该商品");
            }
            if (goods(line.getIntValue("goods_id")).get("deleted_at") != null) {
                return Response.fail(422, "该商品已下架");
            }
            if (num <= 0 || num > 999) {
                return Response.fail(422, "商品数量不正确");
            }
            line.put("number", num);
            return Response.ok(null);
        }));

        r.post("business/much_del", Router.auth(req -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (String v : (req.param("goods_id") == null ? "" : req.param("goods_id")).split(",")) {
                if (!v.trim().isEmpty()) {
                    ids.add(Integer.parseInt(v.trim()));
                }
            }
            if (ids.isEmpty()) {
                return Response.fail(422, "请选择商品");
            }
            cart(req.user.id).removeIf(l -> ids.contains(l.getIntValue("goods_id")));
            return Response.ok(null);
        }));

        // Checkout
        r.post("business/confirm_order", Router.auth(req -> {
            List<JSONObject> lines = lines(req.user.id, req.param("id"));
            if (lines == null) {
                return Response.fail(422, "请选择商品");
            }
            JSONArray shops = cartShops(lines);
            int total = 0;
            for (JSONObject l : lines) {
                total += l.getIntValue("number") * goods(l.getIntValue("goods_id")).getIntValue("goods_price");
            }
            JSONObject o = new JSONObject(true);
            o.put("address", defaultAddress(req.user.id));
            o.put("goods", shops);
            o.put("goods_total", total);
            return Response.ok(o);
        }));

        r.post("business/create_order", Router.auth(req -> {
            JSONObject address = address(req.user.id, req.intParam("address_id", 0));
            if (address == null) {
                return Response.fail(422, "请选择收货地址");
            }
            int deliveryType = req.intParam("delivery_type", 1);
            if (deliveryType != 1 && deliveryType != 2) {
                return Response.fail(422, "配送方式不正确");
            }
            List<JSONObject> lines = lines(req.user.id, req.param("car_id"));
            if (lines == null) {
                return Response.fail(422, "请选择商品");
            }
            for (JSONObject l : lines) {
                if (goods(l.getIntValue("goods_id")).get("deleted_at") != null) {
                    return Response.fail(422, "该商品已下架");
                }
            }
            Integer firstId = null;
            JSONArray shops = cartShops(lines);
            for (int i = 0; i < shops.size(); i++) {
                JSONObject cs = shops.getJSONObject(i);
                JSONArray goodsLines = new JSONArray();
                int sum = 0;
                for (Object o : cs.getJSONArray("goods_list")) {
                    JSONObject l = (JSONObject) o;
                    JSONObject g = (JSONObject) l.getJSONObject("goods").clone();
                    g.put("number", l.getIntValue("number"));
                    goodsLines.add(g);
                    sum += l.getIntValue("number") * g.getIntValue("goods_price");
                }
                int price = sum - discount(shop(cs.getIntValue("id")), sum) + (deliveryType == 1 ? cs.getIntValue("delivery_cost") : 0);
                JSONObject order = Orders.create(req.user.id, shopOut(shop(cs.getIntValue("id"))), goodsLines, address,
                        deliveryType, String.valueOf(price));
                order.put("total_delivery_cost", deliveryType == 1 ? cs.getIntValue("delivery_cost") : 0);
                if (firstId == null) {
                    firstId = order.getIntValue("id");
                }
            }
            cart(req.user.id).removeAll(lines);
            return Response.ok(firstId);
        }));

        // Raw JSON (no envelope): the parameters the app hands to the WeChat SDK as a PayReq.
        r.post("business/wxpay", Router.auth(req -> {
            JSONObject order = Orders.get(req.intParam("order_id", 0));
            if (order == null || order.getIntValue("user_id") != req.user.id) {
                return Response.json(404, new JSONObject(true).fluentPut("code", 404).fluentPut("message", "订单不存在"));
            }
            if (order.getIntValue("status") != 0) {
                return Response.json(422, new JSONObject(true).fluentPut("code", 422).fluentPut("message", "订单已支付"));
            }
            // The prepay id is made here and kept per order, so repeated calls for one order sign
            // the same id; in WeChat pay it is issued by WeChat's unified order call instead.
            String prepayId = PREPAY.computeIfAbsent(order.getIntValue("id"), k -> "wx" + System.nanoTime());
            TreeMap<String, String> p = new TreeMap<>();
            p.put("appid", WX_APP_ID);
            p.put("partnerid", WX_PARTNER_ID);
            p.put("prepayid", prepayId);
            p.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.put("package", "Sign=WXPay");
            JSONObject o = new JSONObject(true);
            o.putAll(p);
            o.put("sign", wxSign(p));
            return Response.json(200, o);
        }));

        // Addresses
        r.get("address/address_list", Router.auth(req -> {
            List<JSONObject> list = new ArrayList<>(addresses(req.user.id));
            list.sort(Comparator.comparingInt((JSONObject a) -> a.getIntValue("status")).reversed());
            return Response.ok(new JSONArray(new ArrayList<>(list)));
        }));

        r.post("address/address_add", Router.auth(req -> {
            String error = invalidAddress(req.json);
            if (error != null) {
                return Response.fail(422, error);
            }
            JSONObject a = new JSONObject(true);
            a.put("id", nextId++);
            copyAddress(req.json, a);
            a.put("status", addresses(req.user.id).isEmpty() ? 1 : 0);
            addresses(req.user.id).add(a);
            return Response.ok(a);
        }));

        r.post("address/address_update", Router.auth(req -> {
            JSONObject a = address(req.user.id, req.json == null ? 0 : req.json.getIntValue("id"));
            if (a == null) {
                return Response.fail(404, "地址不存在");
            }
            String error = invalidAddress(req.json);
            if (error != null) {
                return Response.fail(422, error);
            }
            copyAddress(req.json, a);
            return Response.ok(a);
        }));

        r.post("address/trigger_status", Router.auth(req -> {
            JSONObject a = address(req.user.id, req.intParam("id", 0));
            if (a == null) {
                return Response.fail(404, "地址不存在");
            }
            for (JSONObject o : addresses(req.user.id)) {
                o.put("status", o == a ? 1 : 0);
            }
            return Response.ok(null);
        }));

        r.post("address/address_del", Router.auth(req -> {
            JSONObject a = address(req.user.id, req.intParam("id", 0));
            if (a == null) {
                return Response.fail(404, "地址不存在");
            }
            List<JSONObject> list = addresses(req.user.id);
            list.remove(a);
            if (a.getIntValue("status") == 1 && !list.isEmpty()) {
                list.get(0).put("status", 1);
            }
            return Response.ok(null);
        }));

        // Favourites
        r.post("collect/trigger_collect", Router.auth(req -> {
            int type = req.intParam("collect_type", 0);
            int id = req.intParam("id", 0);
            boolean known = type == COLLECT_SHOP ? shop(id) != null
                    : COLLECT_RESOLVERS.containsKey(type) ? COLLECT_RESOLVERS.get(type).apply(id) != null
                    : type == COLLECT_HOUSE || type == COLLECT_HOUSEKEEPING;
            if (!known) {
                return Response.fail(422, "收藏对象不存在");
            }
            Set<String> set = COLLECTS.computeIfAbsent(req.user.id, k -> new LinkedHashSet<>());
            String key = type + ":" + id;
            boolean now = !set.remove(key);
            if (now) {
                set.add(key);
            }
            return Response.ok(new JSONObject(true).fluentPut("collect", now ? 1 : 0));
        }));

        r.get("collect/collect_list", Router.auth(req -> {
            String type = req.param("type");
            int t = "house".equals(type) ? COLLECT_HOUSE : "housekeeping".equals(type) ? COLLECT_HOUSEKEEPING : COLLECT_SHOP;
            List<JSONObject> list = new ArrayList<>();
            List<String> keys = new ArrayList<>(COLLECTS.getOrDefault(req.user.id, new LinkedHashSet<>()));
            for (int i = keys.size() - 1; i >= 0; i--) {
                String[] k = keys.get(i).split(":");
                if (Integer.parseInt(k[0]) != t) {
                    continue;
                }
                int id = Integer.parseInt(k[1]);
                JSONObject item = t == COLLECT_SHOP ? withDistance(shop(id), req).fluentPut("collect_number", collectCount(t, id))
                        : COLLECT_RESOLVERS.containsKey(t) ? COLLECT_RESOLVERS.get(t).apply(id)
                        : new JSONObject(true).fluentPut("id", id);
                if (item != null) {
                    list.add(new JSONObject(true).fluentPut(t == COLLECT_SHOP ? "shops" : type, item));
                }
            }
            return Response.ok(ContentApi.page(list, req.intParam("page", 1), req.intParam("size", 10)));
        }));
    }

    // ----- test hooks -----------------------------------------------------------------------------

    public static synchronized JSONObject shopByName(String name) {
        for (JSONObject s : SHOPS) {
            if (s.getString("name").equals(name)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Takes a goods off the shelf (deleted_at set) or puts it back.
     */
    public static synchronized void setOffShelf(int goodsId, boolean off) {
        goods(goodsId).put("deleted_at", off ? "2024-06-01 10:00:00" : null);
    }

    public static synchronized List<JSONObject> goodsOf(int shopId) {
        return GOODS.get(shopId);
    }

    /**
     * The user's cart lines {id, goods_id, number}.
     */
    public static synchronized List<JSONObject> cartOf(int userId) {
        return cart(userId);
    }

    public static synchronized List<JSONObject> addressesOf(int userId) {
        return addresses(userId);
    }

    public static synchronized boolean isCollected(int userId, int collectType, int id) {
        return collected(userId, collectType, id);
    }

    /**
     * The MD5 signature WeChat pay checks: sorted key=value pairs, then &key=, upper case.
     */
    public static String wxSign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(WX_KEY);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d)).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- shops ---------------------------------------------------------------------------------

    private static List<JSONObject> shops(Request req) {
        String type = req.param("type");
        String tags = req.param("tags");
        String sorts = req.param("sorts");
        String filters = req.param("filters");
        String area = req.param("area");
        String businessArea = req.param("business_area");
        double maxKm = HouseApi.meters(req.param("distance")) / 1000;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject shop : SHOPS) {
            // ServiceChildFragment's view types: "0" the shops selling goods, "1" every shop.
            if ("0".equals(type) ? !sellsGoods(shop) : !"1".equals(type) && !shop.getString("type").equals(type)) {
                continue;
            }
            if (!empty(tags) && !shop.getString("tag").equals(tags)) {
                continue;
            }
            if (!empty(filters) && !shop.getJSONArray("features").contains(filters)) {
                continue;
            }
            if (!empty(area) && !area.equals(shop.getString("areas"))) {
                continue;
            }
            if (!empty(businessArea) && !businessArea.equals(shop.getString("business_area"))) {
                continue;
            }
            JSONObject o = withDistance(shop, req);
            if (maxKm > 0 && o.getDoubleValue("distance") > maxKm) {
                continue;
            }
            list.add(o);
        }
        if ("距离最近".equals(sorts)) {
            list.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
        } else if ("评分最高".equals(sorts)) {
            list.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("star")).reversed());
        } else if ("人气最高".equals(sorts)) {
            list.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("popularity")).reversed());
        }
        return list;
    }

    private static boolean sellsGoods(JSONObject shop) {
        for (JSONObject g : GOODS.get(shop.getIntValue("id"))) {
            if (g.get("deleted_at") == null) {
                return true;
            }
        }
        return false;
    }
    private static JSONObject withDistance(JSONObject shop, Request req) {
        JSONObject o = shopOut(shop);
        String lat = req.param("lat");
        String lon = req.param("lon");
        if (!empty(lat) && !empty(lon)) {
            double km = haversineKm(Double.parseDouble(lat), Double.parseDouble(lon), shop.getDoubleValue("lat"), shop.getDoubleValue("lon"));
            o.put("distance", Math.round(km * 100) / 100.0);
        }
        return o;
    }

    static double haversineKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The shop as the app parses it (BusinessShopItemBean), without goods.
     */
    private static JSONObject shopOut(JSONObject shop) {
        JSONObject o = (JSONObject) shop.clone();
        o.remove("goods");
        return o;
    }

    static JSONObject shop(int id) {
        for (JSONObject s : SHOPS) {
            if (s.getIntValue("id") == id) {
                return s;
            }
        }
        return null;
    }

    static JSONObject goods(int id) {
        for (List<JSONObject> list : GOODS.values()) {
            for (JSONObject g : list) {
                if (g.getIntValue("id") == id) {
                    return g;
                }
            }
        }
        return null;
    }

    private static List<JSONObject> onShelf() {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject shop : SHOPS) {
            for (JSONObject g : GOODS.get(shop.getIntValue("id"))) {
                if (g.get("deleted_at") == null) {
                    all.add(g);
                }
            }
        }
        return all;
    }

    /**
     * The best 满减 tier strictly below the subtotal, as the cart computes it.
     */
    static int discount(JSONObject shop, int subtotal) {
        if (shop.getIntValue("manjian") != 1) {
            return 0;
        }
        JSONArray tiers = shop.getJSONArray("manjian_list");
        for (int i = tiers.size() - 1; i >= 0; i--) {
            if (tiers.getJSONObject(i).getIntValue("man") < subtotal) {
                return tiers.getJSONObject(i).getIntValue("jian");
            }
        }
        return 0;
    }

    // ----- cart ----------------------------------------------------------------------------------

    static List<JSONObject> cart(int userId) {
        return CARTS.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static JSONObject line(int userId, int goodsId) {
        for (JSONObject l : cart(userId)) {
            if (l.getIntValue("goods_id") == goodsId) {
                return l;
            }
        }
        return null;
    }

    /**
     * The user's cart lines named by "id1,id2"; null when none is named or one is not the user's.
     */
    private static List<JSONObject> lines(int userId, String ids) {
        List<JSONObject> out = new ArrayList<>();
        for (String v : (ids == null ? "" : ids).split(",")) {
            if (v.trim().isEmpty()) {
                continue;
            }
            JSONObject found = null;
            for (JSONObject l : cart(userId)) {
                if (String.valueOf(l.getIntValue("id")).equals(v.trim())) {
                    found = l;
                }
            }
            if (found == null) {
                return null;
            }
            out.add(found);
        }
        return out.isEmpty() ? null : out;
    }

    /**
     * Cart lines grouped per shop (List of CartShopBean), each line with its goods.
     */
    private static JSONArray cartShops(List<JSONObject> lines) {
        Map<Integer, JSONObject> byShop = new java.util.LinkedHashMap<>();
        for (JSONObject l : lines) {
            JSONObject g = goods(l.getIntValue("goods_id"));
            JSONObject shop = shop(g.getIntValue("shop_id"));
            JSONObject cs = byShop.get(shop.getIntValue("id"));
            if (cs == null) {
                cs = new JSONObject(true);
                cs.put("id", shop.get("id"));
                cs.put("name", shop.get("name"));
                cs.put("image", shop.get("image"));
                cs.put("delivery_cost", shop.get("delivery_cost"));
                cs.put("manjian", shop.get("manjian"));
                cs.put("manjian_id", shop.get("manjian_id"));
                cs.put("manjian_list", shop.get("manjian_list"));
                cs.put("goods_list", new JSONArray());
                byShop.put(shop.getIntValue("id"), cs);
            }
            JSONObject item = (JSONObject) l.clone();
            item.put("goods", g);
            cs.getJSONArray("goods_list").add(item);
        }
        return new JSONArray(new ArrayList<>(byShop.values()));
    }

    // ----- addresses -----------------------------------------------------------------------------

    static List<JSONObject> addresses(int userId) {
        return ADDRESSES.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    static JSONObject address(int userId, int id) {
        for (JSONObject a : addresses(userId)) {
            if (a.getIntValue("id") == id) {
                return a;
            }
        }
        return null;
    }

    static JSONObject defaultAddress(int userId) {
        for (JSONObject a : addresses(userId)) {
            if (a.getIntValue("status") == 1) {
                return a;
            }
        }
        return null;
    }

    private static String invalidAddress(JSONObject body) {
        if (body == null || empty(body.getString("name"))) {
            return "请输入收货人姓名";
        }
        if (empty(body.getString("mobile")) || !body.getString("mobile").matches("1\\d{10}")) {
            return "请输入正确的手机号";
        }
        if (empty(body.getString("city")) || empty(body.getString("area")) || empty(body.getString("address"))) {
            return "请输入完整的地址";
        }
        return null;
    }

    private static void copyAddress(JSONObject from, JSONObject to) {
        for (String k : Arrays.asList("name", "mobile", "city", "area", "address")) {
            to.put(k, from.getString(k).trim());
        }
    }

    // ----- favourites ----------------------------------------------------------------------------

    private static boolean collected(int userId, int type, int id) {
        return COLLECTS.getOrDefault(userId, new LinkedHashSet<>()).contains(type + ":" + id);
    }

    static int collectCount(int type, int id) {
        int n = 0;
        for (Set<String> set : COLLECTS.values()) {
            n += set.contains(type + ":" + id) ? 1 : 0;
        }
        return n;
    }

    // ----- helpers -------------------------------------------------------------------------------

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
    // ----- seed ----------------------------------------------------------------------------------

    private static void seed() {
        // Jinan: 泉城广场 about (36.6610, 117.0210).
        shop("canyin", "泉城老火锅", "火锅", "历下区", "泉城广场", 36.6620, 117.0220, 4.8f, 900, 500, "有包间", "可预订");
        shop("canyin", "大明湖快餐", "小吃快餐", "历下区", "大明湖", 36.6750, 117.0250, 4.2f, 1500, 0, "有外卖");
        shop("canyin", "经四路火锅城", "火锅", "市中区", "经四路", 36.6580, 116.9900, 4.5f, 700, 300, "有外卖", "有停车位");
        shop("canyin", "西客站火锅", "火锅", "槐荫区", "西客站", 36.6700, 116.8900, 4.9f, 300, 600, "可预订");
        shop("yule", "万达拓展营", "团建拓展", "市中区", "万达广场", 36.6500, 116.9950, 4.6f, 2000, 0, "可预订", "有停车位");
        shop("yule", "山大路KTV", "KTV", "历下区", "山大路", 36.6800, 117.0500, 4.0f, 800, 0, "24小时营业");
        shop("jiaoyu", "泉城培训学校", "职业培训", "历下区", "泉城广场", 36.6630, 117.0230, 4.4f, 500, 0, "可试听");
        shop("qiche", "北园汽车维修", "汽车维修保养/4S店", "天桥区", "北园", 36.6950, 117.0100, 4.1f, 400, 0, "可预约");
        shop("yiliao", "洪家楼中医医院", "中医医院", "历城区", "洪家楼", 36.6850, 117.0700, 4.3f, 350, 0, "医保定点");
        shop("shengxian", "大明湖果蔬", "水果", "历下区", "大明湖", 36.6740, 117.0240, 4.7f, 1200, 500, "送货上门");
        shop("chaoshi", "泉城便利店", "便利店", "历下区", "泉城广场", 36.6615, 117.0215, 4.5f, 1800, 300, "24小时营业", "送货上门");
        shop("yaodian", "泉城大药房", "24小时药店", "历下区", "泉城广场", 36.6612, 117.0212, 4.6f, 600, 0, "医保定点", "24小时营业");
        String[][] goods = {
                {"毛肚", "份", "3800"}, {"肥牛卷", "份", "4200"}, {"牛油锅底", "锅", "5800"},
                {"炸酱面", "碗", "1500"}, {"煎饼果子", "个", "800"},
                {"羊肉串", "10串", "3000"}, {"烤馒头片", "份", "600"},
                {"糖醋鲤鱼", "条", "8800"},
                {"电影票", "张", "4500"}, {"欢唱3小时", "间", "16800"},
                {"书法体验课", "节", "9900"}, {"精洗一次", "次", "3500"}, {"体检套餐", "次", "19900"},
                {"烟台苹果", "5斤", "2990"}, {"章丘大葱", "3斤", "1200"},
                {"矿泉水", "箱", "2400"}, {"方便面", "5连包", "1290"},
                {"感冒灵颗粒", "盒", "1850"}, {"医用口罩", "50只", "2500"}};
        int[] shopOf = {0, 0, 0, 1, 1, 2, 2, 3, 4, 5, 6, 7, 8, 9, 9, 10, 10, 11, 11};
        for (int i = 0; i < goods.length; i++) {
            JSONObject shop = SHOPS.get(shopOf[i]);
            JSONObject g = new JSONObject(true);
            g.put("id", 100 + i);
            g.put("shop_id", shop.getIntValue("id"));
            g.put("goods_name", goods[i][0]);
            g.put("goods_price", Integer.parseInt(goods[i][2]));
            g.put("goods_image", null);
            g.put("sales_volume", 50 + (i * 37) % 200);
            g.put("goods_specification", goods[i][1]);
            g.put("goods_detail", goods[i][0] + "，" + shop.getString("name") + "出品");
            g.put("created_at", "2024-05-01 10:00:00");
            g.put("number", 99);
            GOODS.get(shop.getIntValue("id")).add(g);
        }
        // One goods of the hotpot shop is off the shelf.
        JSONObject off = new JSONObject(true);
        off.put("id", 199);
        off.put("shop_id", SHOPS.get(0).getIntValue("id"));
        off.put("goods_name", "鸭血");
        off.put("goods_price", 1800);
        off.put("sales_volume", 10);
        off.put("goods_specification", "份");
        off.put("goods_detail", "鸭血");
        off.put("created_at", "2024-05-01 10:00:00");
        off.put("number", 0);
        off.put("deleted_at", "2024-06-01 10:00:00");
        GOODS.get(SHOPS.get(0).getIntValue("id")).add(off);
        for (JSONObject shop : SHOPS) {
            List<JSONObject> coupons = new ArrayList<>();
            if (shop.getIntValue("manjian") == 1) {
                for (Object o : shop.getJSONArray("manjian_list")) {
                    JSONObject t = (JSONObject) o;
                    coupons.add(new JSONObject(true).fluentPut("id", nextId++).fluentPut("shop_id", shop.get("id"))
                            .fluentPut("name", "满" + t.getIntValue("man") / 100 + "减" + t.getIntValue("jian") / 100)
                            .fluentPut("man", t.get("man")).fluentPut("jian", t.get("jian"))
                            .fluentPut("end_at", "2030-12-31 23:59:59"));
                }
            }
            COUPONS.put(shop.getIntValue("id"), coupons);
        }
    }

    private static void shop(String type, String name, String tag, String area, String businessArea, double lat, double lon,
                             float star, int popularity, int deliveryCost, String... features) {
        JSONObject s = new JSONObject(true);
        int id = 50 + SHOPS.size();
        s.put("id", id);
        s.put("name", name);
        s.put("fee", 30 + SHOPS.size() * 5);
        s.put("new_goods", "");
        s.put("star", star);
        s.put("image", null);
        s.put("opentime", "09:00-22:00");
        s.put("areas", area);
        s.put("business_area", businessArea);
        s.put("address", "济南市" + area + businessArea + (SHOPS.size() + 1) + "号");
        s.put("country", "中国");
        s.put("province", "山东省");
        s.put("city", "济南市");
        s.put("tel", "0531-8800" + (1000 + SHOPS.size()));
        s.put("lon", lon);
        s.put("lat", lat);
        s.put("shop_type_id", 1);
        s.put("created_at", "2024-05-01 10:00:00");
        s.put("updated_at", "2024-05-01 10:00:00");
        s.put("type", type);
        s.put("tag", tag);
        s.put("features", new JSONArray(new ArrayList<>(Arrays.asList(features))));
        s.put("popularity", popularity);
        s.put("delivery_cost", deliveryCost);
        // 满减 in cents: shops with a delivery cost also give 满100减10, 满200减30.
        boolean manjian = deliveryCost > 0;
        s.put("manjian", manjian ? 1 : 0);
        JSONArray tiers = new JSONArray();
        if (manjian) {
            tiers.add(new JSONObject(true).fluentPut("id", 1).fluentPut("man", 10000).fluentPut("jian", 1000));
            tiers.add(new JSONObject(true).fluentPut("id", 2).fluentPut("man", 20000).fluentPut("jian", 3000));
        }
        s.put("manjian_id", manjian ? "1,2" : "");
        s.put("manjian_list", tiers);
        SHOPS.add(s);
        GOODS.put(id, new ArrayList<>());
    }
}
