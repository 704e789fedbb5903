// Stands in for the backend server's property API: communities to bind, the user's bound properties (one primary), property companies (introduction, team, surroundings, contacts), fee orders with WeChat pay, repairs and complaints.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The property data of one server; handlers and hooks run under the server's lock (synchronized on the Store).
 */
public class PropertyApi {

    // Repair service states as RepairsRecordFragment/RepairsRecordAdapter read them.
    public static final int REPAIR_WAITING = 1;
    public static final int REPAIR_ASSIGNED = 2;
    public static final int REPAIR_TO_RATE = 3;
    public static final int REPAIR_CANCELLED = 4;
    public static final int REPAIR_DONE = 5;

    // Fee order pay states: 1 unpaid, 2 failed, 3 paid.
    public static final int ORDER_UNPAID = 1;
    public static final int ORDER_FAILED = 2;
    public static final int ORDER_PAID = 3;

    private static final Map<Store, PropertyApi> BY_STORE = new WeakHashMap<>();

    private final Store s;
    /**
     * {id, name, city, company_id}.
     */
    final List<JSONObject> communities = new ArrayList<>();
    /**
     * Company id -> {id, name, company_name, company_address, banner, head_img, introduce, building_img,
     * latitude, longitude, phone1, phone2, team_img, team (Employee list), staff (repairmen)}.
     */
    final Map<Integer, JSONObject> companies = new java.util.LinkedHashMap<>();
    /**
     * {id, user_of, community_id, company_id, door_no, owner_name, is_householder, type (1 = primary)}.
     */
    final List<JSONObject> bindings = new ArrayList<>();
    final List<JSONObject> orders = new ArrayList<>();
    /**
     * Newest first.
     */
    final List<JSONObject> repairs = new ArrayList<>();
    /**
     * Newest first.
     */
    final List<JSONObject> complaints = new ArrayList<>();

    private PropertyApi(Store s) {
        this.s = s;
        seed();
    }

    /**
     * The property data of the server that owns the store (for tests: PropertyApi.of(server.store())).
     */
    public static PropertyApi of(Store s) {
        synchronized (BY_STORE) {
            return BY_STORE.get(s);
        }
    }

    static void register(Router r, final Store s) {
        final PropertyApi p = new PropertyApi(s);
        synchronized (BY_STORE) {
            BY_STORE.put(s, p);
        }

        r.post("property/property_list", Router.auth(req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : p.bindingsOf(req.user)) {
                list.add(p.propertyBean(b));
            }
            return Response.ok(list);
        }));

        r.post("property/property_bind", Router.auth(req -> {
            JSONObject community = p.community(req.intParam("community_id", 0));
            String doorNo = trim(req.param("door_no"));
            String owner = trim(req.param("owner_name"));
            if (community == null) {
                return Response.fail(422, "请选择小区");
            }
            if (doorNo.isEmpty() || owner.isEmpty()) {
                return Response.fail(422, doorNo.isEmpty() ? "请输入门牌号" : "请输入业主姓名");
            }
            for (JSONObject b : p.bindingsOf(req.user)) {
                if (b.getIntValue("community_id") == community.getIntValue("id") && doorNo.equals(b.getString("door_no"))) {
                    return Response.fail(422, "该房屋已绑定");
                }
            }
            JSONObject b = new JSONObject(true);
            b.put("id", s.newId());
            b.put("user_of", req.user.id);
            b.put("community_id", community.getIntValue("id"));
            b.put("company_id", community.getIntValue("company_id"));
            b.put("door_no", doorNo);
            b.put("owner_name", owner);
            b.put("is_householder", req.intParam("is_householder", 0));
            b.put("type", p.bindingsOf(req.user).isEmpty() ? 1 : 0);
            p.bindings.add(b);
            p.billNewBinding(req.user, b);
            p.syncUser(req.user);
            return Response.ok(p.propertyBean(b));
        }));

        r.post("property/property_unbind", Router.auth(req -> {
            List<JSONObject> chosen = new ArrayList<>();
            for (String id : trim(req.param("property_id")).split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                JSONObject b = p.binding(req.user, id.trim());
                if (b == null) {
                    return Response.fail(404, "物业不存在");
                }
                chosen.add(b);
            }
            if (chosen.isEmpty()) {
                return Response.fail(422, "请选择要解绑的物业");
            }
            p.bindings.removeAll(chosen);
            List<JSONObject> left = p.bindingsOf(req.user);
            boolean hasPrimary = false;
            for (JSONObject b : left) {
                hasPrimary |= b.getIntValue("type") == 1;
            }
            if (!hasPrimary && !left.isEmpty()) {
                left.get(0).put("type", 1);
            }
            p.syncUser(req.user);
            return Response.ok(null);
        }));

        r.post("property/property_main", Router.auth(req -> {
            JSONObject chosen = p.binding(req.user, trim(req.param("property_id")));
            if (chosen == null) {
                return Response.fail(404, "物业不存在");
            }
            for (JSONObject b : p.bindingsOf(req.user)) {
                b.put("type", b == chosen ? 1 : 0);
            }
            p.syncUser(req.user);
            return Response.ok(p.propertyBean(chosen));
        }));

        r.get("property/property_introduce", Router.auth(req -> p.companyPart(req, "name", "company_name", "company_address", "banner", "introduce")));

        r.get("property/property_team", Router.auth(req -> {
            JSONObject c = p.companies.get(req.intParam("property_id", 0));
            if (c == null) {
                return Response.fail(404, "物业不存在");
            }
            return Response.ok(new JSONObject(true).fluentPut("team_img", c.get("team_img")).fluentPut("list", c.get("team")));
        }));

        r.get("property/property_environment", Router.auth(req -> p.companyPart(req, "building_img", "latitude", "longitude")));

        r.get("property/property_contact", Router.auth(req -> p.companyPart(req, "name", "company_name", "company_address", "banner", "phone1", "phone2")));

        // No status: the orders still to pay (unpaid and failed); status 3: the paid ones.
        r.get("property/order", Router.auth(req -> {
            int company = req.intParam("property_id", 0);
            boolean paid = "3".equals(req.param("status"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : p.orders) {
                if (o.getIntValue("user_of") == req.user.id && o.getIntValue("company_of") == company
                        && (o.getIntValue("pay_status") == ORDER_PAID) == paid) {
                    list.add(o);
                }
            }
            return Response.ok(list);
        }));

        // The WeChat unified-order answer the app turns into a PayReq (raw JSON, no envelope).
        r.post("property/property_wxpay", Router.auth(req -> {
            JSONObject o = p.order(req.user, req.intParam("id", 0));
            if (o == null || o.getIntValue("pay_status") == ORDER_PAID) {
                return Response.json(new JSONObject(true).fluentPut("code", 422).fluentPut("message", o == null ? "订单不存在" : "订单已支付"));
            }
            // The prepay id is made up locally from the clock instead of coming back from WeChat
            // Pay's unified-order call, so WeChat knows nothing of this order, and only the
            // notifyPaid and notifyPayFailed hooks move it on.
            String prepayId = "wx" + System.nanoTime();
            o.put("prepay_id", prepayId);
            JSONObject pay = new JSONObject(true);
            pay.put("appid", "YOUR_WX_APP_ID");
            pay.put("partnerid", "1900000109");
            pay.put("prepayid", prepayId);
            pay.put("noncestr", Long.toHexString(System.nanoTime()));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            // The sign is the hex of a Java String hash of the prepay id and the fee. WeChat Pay's
            // app signature is computed over the pay fields with the merchant's API key, so this
            // value is not one WeChat Pay would produce.
            pay.put("sign", Integer.toHexString((prepayId + o.getIntValue("fee")).hashCode()).toUpperCase());
            return Response.json(pay);
        }));

        r.get("property/repair", Router.auth(req -> Response.ok(p.mine(p.repairs, req))));

        r.post("property/repair", Router.auth(req -> {
            int company = req.intParam("property_id", 0);
            String detail = trim(req.param("repair_detail"));
            int type = req.intParam("repair_type", 0);
            if (!p.boundTo(req.user, company)) {
                return Response.fail(403, "未绑定该物业");
            }
            if (detail.isEmpty() || detail.length() > 500) {
                return Response.fail(422, "请输入内容");
            }
            if (type != 1 && type != 2 || req.intParam("malfunction_type", -1) < 0) {
                return Response.fail(422, "请选择故障类型");
            }
            if (type == 2 && (trim(req.param("service_time")).isEmpty() || req.intParam("malfunction_node_type", -1) < 0)) {
                return Response.fail(422, "请选择方便上门的日期");
            }
            List<Integer> files = p.files(req);
            if (files == null) {
                return Response.fail(422, "文件不存在");
            }
            JSONObject o = new JSONObject(true);
            int id = s.newId();
            o.put("id", id);
            o.put("repair_id", String.format("BX%08d", id));
            o.put("user_of", req.user.id);
            o.put("property_of", company);
            o.put("repair_type", type);
            o.put("repair_detail", detail);
            o.put("service_time", type == 2 ? req.param("service_time") : null);
            o.put("malfunction_type", req.intParam("malfunction_type", 0));
            o.put("malfunction_node_type", req.intParam("malfunction_node_type", 0));
            o.put("files", files);
            o.put("service_status", REPAIR_WAITING);
            o.put("created_at", Store.now());
            p.repairs.add(0, o);
            return Response.result(800004, "报修成功", o);
        }));

        r.delete("property/repair/cancel", Router.auth(req -> {
            JSONObject o = p.repair(req.user, req.intParam("repair_id", 0));
            if (o == null) {
                return Response.fail(404, "工单不存在");
            }
            int status = o.getIntValue("service_status");
            if (status != REPAIR_WAITING && status != REPAIR_ASSIGNED) {
                return Response.fail(422, "该工单不能撤销");
            }
            o.put("service_status", REPAIR_CANCELLED);
            o.put("end_time", System.currentTimeMillis() / 1000);
            return Response.result(800006, "撤销成功", null);
        }));

        r.post("property/repair/evaluation", Router.auth(req -> {
            JSONObject o = p.repair(req.user, req.intParam("repair_id", 0));
            if (o == null) {
                return Response.fail(404, "工单不存在");
            }
            if (o.getIntValue("service_status") != REPAIR_TO_RATE) {
                return Response.fail(422, "该工单不能评价");
            }
            String detail = trim(req.param("evaluation_detail"));
            if (detail.isEmpty()) {
                return Response.fail(422, "请输入评价内容");
            }
            JSONObject e = new JSONObject(true);
            e.put("repair_of", o.getIntValue("id"));
            e.put("evaluation_detail", detail);
            e.put("service_speed", req.intParam("service_speed", 0));
            e.put("serivce_quality", req.intParam("serivce_quality", 0));
            e.put("service_attitude", req.intParam("service_attitude", 0));
            o.put("evaluation", e);
            o.put("service_status", REPAIR_DONE);
            return Response.ok(o);
        }));

        r.get("property/complain", Router.auth(req -> Response.ok(p.mine(p.complaints, req))));

        r.post("property/complain", Router.auth(req -> {
            int company = req.intParam("property_id", 0);
            String detail = trim(req.param("complain_detail"));
            int type = req.intParam("complain_type", 0);
            if (!p.boundTo(req.user, company)) {
                return Response.fail(403, "未绑定该物业");
            }
            if (type != 1 && type != 2) {
                return Response.fail(422, "请选择类型");
            }
            if (detail.isEmpty() || detail.length() > 500) {
                return Response.fail(422, "请输入内容");
            }
            List<Integer> files = p.files(req);
            if (files == null) {
                return Response.fail(422, "文件不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("id", s.newId());
            o.put("user_of", req.user.id);
            o.put("property_of", company);
            o.put("complain_type", type);
            o.put("complain_detail", detail);
            o.put("files", files);
            o.put("complain_time", System.currentTimeMillis() / 1000);
            p.complaints.add(0, o);
            return Response.result(800002, "反馈成功", o);
        }));
    }

    // ---------------------------------------------------------------- test hooks

    /**
     * The id of a seeded community with the given name, or 0.
     */
    public int communityId(String name) {
        synchronized (s) {
            for (JSONObject c : communities) {
                if (c.getString("name").equals(name)) {
                    return c.getIntValue("id");
                }
            }
            return 0;
        }
    }

    /**
     * Copies of the user's bindings: {id, community_id, company_id, door_no, owner_name, is_householder, type}.
     */
    public List<JSONObject> bindings(String phone) {
        synchronized (s) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : bindingsOf(s.users.get(phone))) {
                out.add((JSONObject) b.clone());
            }
            return out;
        }
    }

    /**
     * Copies of the user's fee orders (all companies).
     */
    public List<JSONObject> orders(String phone) {
        return copies(orders, phone);
    }

    /**
     * Copies of the user's repairs, newest first.
     */
    public List<JSONObject> repairs(String phone) {
        return copies(repairs, phone);
    }

    /**
     * Copies of the user's complaints, newest first.
     */
    public List<JSONObject> complaints(String phone) {
        return copies(complaints, phone);
    }

    /**
     * WeChat's pay notification for the order's last prepay: the order becomes paid.
     */
    public void notifyPaid(int orderId) {
        synchronized (s) {
            for (JSONObject o : orders) {
                if (o.getIntValue("id") == orderId && o.getString("prepay_id") != null) {
                    o.put("pay_status", ORDER_PAID);
                    o.put("pay_type", "wechat");
                    o.put("serial_no", o.getString("prepay_id"));
                    o.put("pay_time", System.currentTimeMillis() / 1000);
                    o.put("pay_uid", o.getIntValue("user_of"));
                }
            }
        }
    }

    /**
     * WeChat's notification that the payment for the order's last prepay failed.
     */
    public void notifyPayFailed(int orderId) {
        synchronized (s) {
            for (JSONObject o : orders) {
                if (o.getIntValue("id") == orderId && o.getString("prepay_id") != null && o.getIntValue("pay_status") != ORDER_PAID) {
                    o.put("pay_status", ORDER_FAILED);
                    o.put("pay_type", "wechat");
                    o.put("pay_time", System.currentTimeMillis() / 1000);
                }
            }
        }
    }

    /**
     * The property staff assign a repairman: 1 -> 2.
     */
    public void assignRepair(int repairId) {
        moveRepair(repairId, REPAIR_WAITING, REPAIR_ASSIGNED);
    }

    /**
     * The repairman visited and fixed it; the owner may rate it: 2 -> 3.
     */
    public void visitRepair(int repairId) {
        moveRepair(repairId, REPAIR_ASSIGNED, REPAIR_TO_RATE);
    }

    // ---------------------------------------------------------------- internals

    private void moveRepair(int repairId, int from, int to) {
        synchronized (s) {
            for (JSONObject o : repairs) {
                if (o.getIntValue("id") == repairId) {
                    if (o.getIntValue("service_status") != from) {
                        throw new IllegalStateException("repair " + repairId + " is in state " + o.getIntValue("service_status"));
                    }
                    o.put("service_status", to);
                    if (to == REPAIR_ASSIGNED) {
                        JSONObject staff = companies.get(o.getIntValue("property_of")).getJSONObject("staff");
                        o.put("staff", staff);
                        o.put("worker_of", staff.getIntValue("id"));
                    } else {
                        o.put("end_time", System.currentTimeMillis() / 1000);
                    }
                }
            }
        }
    }

    private List<JSONObject> copies(List<JSONObject> list, String phone) {
        synchronized (s) {
            Store.User u = s.users.get(phone);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : list) {
                if (u != null && o.getIntValue("user_of") == u.id) {
                    out.add((JSONObject) o.clone());
                }
            }
            return out;
        }
    }

    private List<JSONObject> mine(List<JSONObject> list, Request req) {
        int company = req.intParam("property_id", 0);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) {
            if (o.getIntValue("user_of") == req.user.id && o.getIntValue("property_of") == company) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The files[] ids, or null when one is not a stored file.
     */
    private List<Integer> files(Request req) {
        List<Integer> ids = req.intParams("files[]");
        for (Integer id : ids) {
            if (!s.files.containsKey(id)) {
                return null;
            }
        }
        return ids;
    }

    private Response companyPart(Request req, String... keys) {
        JSONObject c = companies.get(req.intParam("property_id", 0));
        if (c == null) {
            return Response.fail(404, "物业不存在");
        }
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            o.put(k, c.get(k));
        }
        return Response.ok(o);
    }

    private List<JSONObject> bindingsOf(Store.User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : bindings) {
            if (u != null && b.getIntValue("user_of") == u.id) {
                out.add(b);
            }
        }
        return out;
    }

    private JSONObject binding(Store.User u, String id) {
        for (JSONObject b : bindingsOf(u)) {
            if (String.valueOf(b.getIntValue("id")).equals(id)) {
                return b;
            }
        }
        return null;
    }

    private boolean boundTo(Store.User u, int company) {
        for (JSONObject b : bindingsOf(u)) {
            if (b.getIntValue("company_id") == company) {
                return true;
            }
        }
        return false;
    }

    /**
     * A community to bind: one of the companies' own, or one of the housing communities that the bind
     * screen's hot list and search offer too, served by the company nearest to it.
     */
    private JSONObject community(int id) {
        for (JSONObject c : communities) {
            if (c.getIntValue("id") == id) {
                return c;
            }
        }
        HouseApi houses = HouseApi.of(s);
        JSONObject c = houses == null ? null : houses.community(id);
        if (c == null) {
            return null;
        }
        JSONObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JSONObject company : companies.values()) {
            double d = HouseApi.distance(c.getDoubleValue("latitude"), c.getDoubleValue("longitude"), company);
            if (d < best) {
                best = d;
                nearest = company;
            }
        }
        return new JSONObject(true).fluentPut("id", id).fluentPut("name", c.get("name")).fluentPut("city", c.get("city"))
                .fluentPut("company_id", nearest.getIntValue("id"));
    }

    private JSONObject order(Store.User u, int id) {
        for (JSONObject o : orders) {
            if (o.getIntValue("id") == id && o.getIntValue("user_of") == u.id) {
                return o;
            }
        }
        return null;
    }

    private JSONObject repair(Store.User u, int id) {
        for (JSONObject o : repairs) {
            if (o.getIntValue("id") == id && o.getIntValue("user_of") == u.id) {
                return o;
            }
        }
        return null;
    }

    /**
     * The PropertyBean shape: name is the community, company_* the property company.
     */
    private JSONObject propertyBean(JSONObject b) {
        JSONObject c = companies.get(b.getIntValue("company_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", b.getIntValue("id"));
        o.put("name", community(b.getIntValue("community_id")).getString("name"));
        o.put("head_img", c.getString("head_img"));
        o.put("company_id", c.getIntValue("id"));
        o.put("company_name", c.getString("company_name"));
        o.put("type", b.getIntValue("type"));
        return o;
    }

    /**
     * Keeps the user's "property" (UserBean.Property: id, name, head_img, company_name) on the primary binding.
     */
    private void syncUser(Store.User u) {
        u.property = null;
        for (JSONObject b : bindingsOf(u)) {
            if (b.getIntValue("type") == 1) {
                JSONObject bean = propertyBean(b);
                u.property = new JSONObject(true).fluentPut("id", bean.get("id")).fluentPut("name", bean.get("name"))
                        .fluentPut("head_img", bean.get("head_img")).fluentPut("company_name", bean.get("company_name"));
            }
        }
    }

    /**
     * A bound house gets this quarter's property fee to pay and last quarter's, already paid.
     */
    private void billNewBinding(Store.User u, JSONObject b) {
        JSONObject c = companies.get(b.getIntValue("company_id"));
        long now = System.currentTimeMillis() / 1000;
        for (int status : new int[]{ORDER_UNPAID, ORDER_PAID}) {
            JSONObject o = new JSONObject(true);
            int id = s.newId();
            o.put("id", id);
            o.put("order_id", String.format("WY%08d", id));
            o.put("owner_name", b.getString("owner_name"));
            o.put("tenants_no", b.getString("door_no"));
            o.put("order_detail", status == ORDER_UNPAID ? "本季度物业费" : "上季度物业费");
            o.put("fee", status == ORDER_UNPAID ? 36050 : 35000);
            o.put("end_time", now + (status == ORDER_UNPAID ? 30L : -60L) * 86400);
            o.put("pay_status", status);
            o.put("pay_time", status == ORDER_PAID ? now - 70L * 86400 : 0);
            o.put("pay_type", status == ORDER_PAID ? "wechat" : null);
            o.put("serial_no", status == ORDER_PAID ? "wx" + id : null);
            o.put("pay_uid", status == ORDER_PAID ? u.id : 0);
            o.put("user_of", u.id);
            o.put("company_of", c.getIntValue("id"));
            o.put("property", new JSONObject(true).fluentPut("id", c.getIntValue("id")).fluentPut("company_name", c.getString("company_name")));
            orders.add(o);
        }
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        String[][] data = {
                // company name, address, phone, latitude, longitude, communities
                {"鲁能物业服务有限公司", "济南市历下区经十路17703号", "0531-88886666", "36.6512", "117.1201", "鲁能领秀城,鲁能康桥"},
                {"银丰物业管理有限公司", "济南市历城区花园路99号", "0531-66668888", "36.6800", "117.0700", "银丰花园,银丰财富广场"},
        };
        int color = 0x2E86C1;
        for (String[] d : data) {
            JSONObject c = new JSONObject(true);
            int id = s.newId();
            c.put("id", id);
            c.put("name", d[0].substring(0, 2) + "物业");
            c.put("company_name", d[0]);
            c.put("company_address", d[1]);
            c.put("banner", s.fileUrl(s.addFile("banner" + id + ".png", "image/png", Store.png(color))));
            c.put("head_img", s.fileUrl(s.addFile("logo" + id + ".png", "image/png", Store.png(color + 0x101010))));
            c.put("building_img", s.fileUrl(s.addFile("building" + id + ".png", "image/png", Store.png(color + 0x202020))));
            c.put("team_img", s.fileUrl(s.addFile("team" + id + ".png", "image/png", Store.png(color + 0x303030))));
            c.put("introduce", "<p>" + d[0] + "成立于2005年，服务小区住户万余户。</p><img src=\"" + c.getString("banner") + "\"/>");
            c.put("latitude", Double.parseDouble(d[3]));
            c.put("longitude", Double.parseDouble(d[4]));
            c.put("phone1", d[2]);
            c.put("phone2", "400-800-" + (1000 + id));
            List<JSONObject> team = new ArrayList<>();
            String[][] staff = {{"王经理", "项目经理", "1"}, {"李师傅", "维修主管", "2"}, {"张姐", "客服专员", "3"}};
            for (String[] st : staff) {
                JSONObject e = new JSONObject(true);
                e.put("id", s.newId());
                e.put("team_id", id);
                e.put("staff_name", st[0]);
                e.put("staff_position", st[1]);
                e.put("staff_img", c.getString("team_img"));
                e.put("staff_type", Integer.parseInt(st[2]));
                team.add(e);
            }
            c.put("team", team);
            JSONObject repairman = new JSONObject(true);
            repairman.put("id", team.get(1).getIntValue("id"));
            repairman.put("staff_name", "李师傅");
            repairman.put("staff_img", c.getString("team_img"));
            repairman.put("login", "1380531" + (1000 + id));
            c.put("staff", repairman);
            companies.put(id, c);
            for (String name : d[5].split(",")) {
                JSONObject cm = new JSONObject(true);
                cm.put("id", s.newId());
                cm.put("name", name);
                cm.put("city", "济南市");
                cm.put("company_id", id);
                communities.add(cm);
            }
            color += 0x400000;
        }
    }

    private static String trim(String v) {
        return v == null ? "" : v.trim();
    }
}
