// Stands in for the backend server's housing and housekeeping API: communities per city (hot, by keyword), houses for rent and sale (lists with filters, sorts and distances, details, publishing, the owner's list and its states) and housekeeping services with their companies.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HouseApi {

    // House states: 0 published (listed), 1 withdrawn by the owner.
    public static final int PUBLISHED = 0;
    public static final int WITHDRAWN = 1;
    // collect_type of collect/trigger_collect.
    public static final int COLLECT_HOUSE = 1;
    public static final int COLLECT_HOUSEKEEPING = 2;

    // The app's merit labels (DataGenerator.generateHouseMeritData): rent_merit holds their 1-based numbers.
    static final List<String> MERITS = Arrays.asList("南北通透", "首次出租", "临近地铁", "随时看房", "临近商场", "校区附近", "高档小区");

    private static final Map<Store, HouseApi> INSTANCES = new HashMap<>();

    private final Store s;
    /**
     * {id, name, city, area (district), business_area, address, latitude, longitude (BD-09), hot}.
     */
    final Map<Integer, JSONObject> communities = new LinkedHashMap<>();
    /**
     * HouseBean fields plus user_id (owner); newest last.
     */
    final Map<Integer, JSONObject> houses = new LinkedHashMap<>();
    /**
     * HouseKeeping fields plus area, business_area, latitude, longitude, score.
     */
    final Map<Integer, JSONObject> housekeeping = new LinkedHashMap<>();

    private HouseApi(Store s) {
        this.s = s;
    }

    // ---------------------------------------------------------------- test hooks and shared use

    public static HouseApi of(Store s) {
        synchronized (INSTANCES) {
            return INSTANCES.get(s);
        }
    }

    public JSONObject house(int id) {
        synchronized (s) {
            return houses.get(id);
        }
    }

    /**
     * The houses of the owner with this phone, newest first (deleted ones are gone).
     */
    public List<JSONObject> housesOf(String phone) {
        synchronized (s) {
            Store.User u = s.user(phone);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject h : houses.values()) {
                if (u != null && h.getIntValue("user_id") == u.id) {
                    list.add(0, h);
                }
            }
            return list;
        }
    }

    public JSONObject housekeeping(int id) {
        synchronized (s) {
            return housekeeping.get(id);
        }
    }

    public List<JSONObject> communitiesOf(String city) {
        synchronized (s) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : communities.values()) {
                if (c.getString("city").equals(city)) {
                    list.add(c);
                }
            }
            return list;
        }
    }

    // ---------------------------------------------------------------- endpoints

    static void register(Router r, final Store s) {
        final HouseApi a = new HouseApi(s);
        a.seed();
        synchronized (INSTANCES) {
            INSTANCES.put(s, a);
        }
        // Favourites of houses and housekeeping services go through ShopApi's collect/trigger_collect
        // and collect/collect_list, which look the items up here.
        ShopApi.COLLECT_RESOLVERS.put(COLLECT_HOUSE, id -> a.houses.containsKey(id) ? a.houseBean(a.houses.get(id), null) : null);
        ShopApi.COLLECT_RESOLVERS.put(COLLECT_HOUSEKEEPING, id -> a.housekeeping.containsKey(id) ? a.housekeepingBean(a.housekeeping.get(id), null) : null);

        // List<CommunityBean>: the hot communities of the named city (of every city when none is
        // named): the property companies' communities first, then the others hottest first.
        r.get("locations/community_hot", req -> {
            String city = req.param("cityname");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : a.allCommunities()) {
                if ((empty(city) || city.equals(c.getString("city"))) && (!c.containsKey("hot") || c.getIntValue("hot") > 0)) {
                    list.add(c);
                }
            }
            list.sort(Comparator.comparingInt((JSONObject c) -> c.containsKey("hot") ? c.getIntValue("hot") : Integer.MAX_VALUE).reversed());
            return Response.ok(a.communityBeans(list));
        });

        // List<CommunityBean> whose name or address holds the keyword, within the city when one is named.
        r.get("locations/community_search", req -> {
            String keyword = req.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                return Response.fail(422, "请输入您要查找的小区名！");
            }
            String city = req.param("city_name");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : a.allCommunities()) {
                if ((empty(city) || city.equals(c.getString("city")))
                        && (c.getString("name").contains(keyword.trim()) || String.valueOf(c.getString("address")).contains(keyword.trim()))) {
                    list.add(c);
                }
            }
            return Response.ok(a.communityBeans(list));
        });

        // HouseListBean: one page of the published houses of the type.
        r.get("house/house_list", req -> {
            double lat = num(req.param("lat"));
            double lon = num(req.param("lon"));
            String area = req.param("area");
            String businessArea = req.param("business_area");
            double radius = meters(req.param("distance"));
            String filter = req.param("filters");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject h : a.houses.values()) {
                JSONObject c = a.community(h.getIntValue("community_id"));
                if (h.getIntValue("state") != PUBLISHED || h.getIntValue("house_type") != req.intParam("house_type", 1)
                        || (!empty(area) && !area.equals(c.getString("area")))
                        || (!empty(businessArea) && !businessArea.equals(c.getString("business_area")))
                        || (radius > 0 && hasFix(lat, lon) && distance(lat, lon, c) > radius)
                        || (!empty(filter) && !numbers(h.getString("rent_merit")).contains(String.valueOf(MERITS.indexOf(filter) + 1)))) {
                    continue;
                }
                list.add(h);
            }
            sort(list, req.param("sorts"), lat, lon, a);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject h : list) {
                out.add(a.houseBean(h, null));
            }
            return Response.ok(ContentApi.page(out, req.intParam("page", 1), req.intParam("size", 10)));
        });

        // HouseBean; collect is 1 when the user named by user_id collected it. A withdrawn house is
        // shown to its owner only.
        r.get("house/house_detail", req -> {
            JSONObject h = a.houses.get(req.intParam("house_id", 0));
            Integer userId = empty(req.param("user_id")) ? null : req.intParam("user_id", 0);
            if (h == null || (h.getIntValue("state") != PUBLISHED && (userId == null || userId != h.getIntValue("user_id")))) {
                return Response.fail(404, "房源不存在");
            }
            return Response.ok(a.houseBean(h, userId));
        });

        // Publishes the HouseBean sent as JSON for the signed-in user.
        r.post("house/house_renting", Router.auth(req -> {
            JSONObject b = req.json == null ? new JSONObject() : req.json;
            int type = b.getIntValue("house_type");
            if (type != 1 && type != 2) {
                return Response.fail(422, "房屋类型错误");
            }
            String[] required = type == 1
                    ? new String[]{"rent_title", "rental_prices", "rent_area", "rent_room", "rent_orientation", "rent_floor", "rent_fitment", "building_time", "community_type", "contacts_name", "contacts_mobile"}
                    : new String[]{"rent_title", "rental_prices", "rent_area", "rent_room", "rent_orientation", "rent_floor", "rent_fitment", "building_time", "house_property", "house_describe", "contacts_name", "contacts_mobile"};
            for (String f : required) {
                if (empty(b.getString(f))) {
                    return Response.fail(422, "请填写" + f);
                }
            }
            if (a.community(b.getIntValue("community_id")) == null) {
                return Response.fail(422, "小区不存在");
            }
            double price;
            double area;
            try {
                price = Double.parseDouble(b.getString("rental_prices"));
                area = Double.parseDouble(b.getString("rent_area"));
            } catch (NumberFormatException e) {
                return Response.fail(422, "价格或面积格式错误");
            }
            if (price <= 0 || area <= 0) {
                return Response.fail(422, "价格和面积需大于0");
            }
            JSONArray images = b.getJSONArray("house_img");
            if (images == null || images.isEmpty() || images.size() > 6) {
                return Response.fail(422, "请上传1到6张房屋照片");
            }
            for (int i = 0; i < images.size(); i++) {
                if (s.file(images.getIntValue(i)) == null) {
                    return Response.fail(422, "文件不存在");
                }
            }
            JSONObject h = new JSONObject(true);
            h.put("id", s.newId());
            h.put("user_id", req.user.id);
            h.put("house_type", type);
            h.put("new_old", b.getIntValue("new_old"));
            h.put("base_type", b.getIntValue("base_type"));
            h.put("state", PUBLISHED);
            h.put("is_digest", 0);
            h.put("popularity", 0);
            for (String f : new String[]{"rent_title", "rental_prices", "rent_area", "rent_room", "rent_orientation", "rent_floor",
                    "rent_fitment", "community_type", "building_time", "house_property", "rent_allocation", "rent_merit",
                    "house_describe", "contacts_name", "contacts_mobile"}) {
                h.put(f, b.getString(f));
            }
            h.put("community_id", b.getIntValue("community_id"));
            h.put("pay_type", type == 1 ? b.getInteger("pay_type") : null);
            h.put("contacts_sex", b.getIntValue("contacts_sex"));
            h.put("house_img", new ArrayList<>(images.toJavaList(Integer.class)));
            h.put("created_at", Store.now());
            a.houses.put(h.getIntValue("id"), h);
            return Response.ok(new JSONObject(true).fluentPut("id", h.get("id")));
        }));

        // HouseListBean: the signed-in user's houses of the type in any state, newest first.
        r.get("user/user_house", Router.auth(req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject h : a.houses.values()) {
                if (h.getIntValue("user_id") == req.user.id && h.getIntValue("house_type") == req.intParam("house_type", 1)) {
                    list.add(0, a.houseBean(h, req.user.id));
                }
            }
            return Response.ok(ContentApi.page(list, req.intParam("page", 1), req.intParam("size", 10)));
        }));

        // With state: withdraw (1) or publish again (0); without state: delete.
        r.post("house/update_state", Router.auth(req -> {
            JSONObject h = a.houses.get(req.intParam("house_id", 0));
            if (h == null || h.getIntValue("user_id") != req.user.id) {
                return Response.fail(404, "房源不存在");
            }
            if (empty(req.param("state"))) {
                a.houses.remove(h.getIntValue("id"));
                return Response.ok(null);
            }
            int state = req.intParam("state", -1);
            if (state != PUBLISHED && state != WITHDRAWN) {
                return Response.fail(422, "状态错误");
            }
            if (h.getIntValue("state") == state) {
                return Response.fail(422, state == PUBLISHED ? "房源已发布" : "房源已撤回");
            }
            h.put("state", state);
            return Response.ok(null);
        }));

        // PageListBean<HouseKeeping>.
        r.get("housekeeping/housekeeping_list", req -> {
            double lat = num(req.param("lat"));
            double lon = num(req.param("lon"));
            String tag = req.param("tags");
            String filter = req.param("filters");
            String area = req.param("area");
            String businessArea = req.param("business_area");
            double radius = meters(req.param("distance"));
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject k : a.housekeeping.values()) {
                if ((!empty(tag) && !tagNames(k).contains(tag)) || (!empty(filter) && !tagNames(k).contains(filter))
                        || (!empty(area) && !area.equals(k.getString("area")))
                        || (!empty(businessArea) && !businessArea.equals(k.getString("business_area")))
                        || (radius > 0 && hasFix(lat, lon) && distance(lat, lon, k) > radius)) {
                    continue;
                }
                list.add(k);
            }
            sort(list, req.param("sorts"), lat, lon, a);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject k : list) {
                out.add(a.housekeepingBean(k, null));
            }
            return Response.ok(ContentApi.page(out, req.intParam("page", 1), req.intParam("size", 10)));
        });

        // HouseKeeping; collect is 1 when the user named by user_id collected it.
        r.get("housekeeping/housekeeping_detail", req -> {
            JSONObject k = a.housekeeping.get(req.intParam("id", 0));
            if (k == null) {
                return Response.fail(404, "服务不存在");
            }
            return Response.ok(a.housekeepingBean(k, empty(req.param("user_id")) ? null : req.intParam("user_id", 0)));
        });
    }

    // ---------------------------------------------------------------- shapes

    private JSONArray communityBeans(List<JSONObject> list) {
        JSONArray out = new JSONArray();
        for (JSONObject c : list) {
            out.add(new JSONObject(true).fluentPut("id", c.get("id")).fluentPut("name", c.get("name")));
        }
        return out;
    }

    /**
     * The HouseBean shape with its community; collect only when a user is named.
     */
    JSONObject houseBean(JSONObject h, Integer userId) {
        JSONObject o = new JSONObject(true);
        o.putAll(h);
        o.remove("user_id");
        JSONObject c = community(h.getIntValue("community_id"));
        o.put("community_no", "C" + c.getIntValue("id"));
        o.put("community", new JSONObject(true).fluentPut("name", c.get("name")).fluentPut("area", c.get("area"))
                .fluentPut("address", c.get("address")).fluentPut("latitude", c.get("latitude")).fluentPut("longitude", c.get("longitude")));
        o.put("collect", userId != null && ShopApi.isCollected(userId, COLLECT_HOUSE, h.getIntValue("id")) ? 1 : 0);
        o.put("collect_number", ShopApi.collectCount(COLLECT_HOUSE, h.getIntValue("id")));
        return o;
    }

    JSONObject housekeepingBean(JSONObject k, Integer userId) {
        JSONObject o = new JSONObject(true);
        o.putAll(k);
        o.put("collect", userId != null && ShopApi.isCollected(userId, COLLECT_HOUSEKEEPING, k.getIntValue("id")) ? 1 : 0);
        o.put("collect_number", ShopApi.collectCount(COLLECT_HOUSEKEEPING, k.getIntValue("id")));
        return o;
    }

    /**
     * The communities of the property companies (PropertyApi, bound by residents) in this shape,
     * followed by the others.
     */
    private List<JSONObject> allCommunities() {
        List<JSONObject> list = new ArrayList<>();
        PropertyApi p = PropertyApi.of(s);
        if (p != null) {
            for (JSONObject c : p.communities) {
                JSONObject company = p.companies.get(c.getIntValue("company_id"));
                JSONObject o = new JSONObject(true);
                o.put("id", c.get("id"));
                o.put("name", c.get("name"));
                o.put("city", c.get("city"));
                o.put("address", company == null ? null : company.get("company_address"));
                o.put("latitude", company == null ? 0 : company.get("latitude"));
                o.put("longitude", company == null ? 0 : company.get("longitude"));
                list.add(o);
            }
        }
        list.addAll(communities.values());
        return list;
    }

    JSONObject community(int id) {
        for (JSONObject c : allCommunities()) {
            if (c.getIntValue("id") == id) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- filters and sorts

    /**
     * The app's sort labels: 距离最近 nearest first (needs a fix), 评分最高 / 人气最高 by score /
     * popularity, otherwise (智能排序) recommended first, then newest.
     */
    private static void sort(List<JSONObject> list, String sorts, double lat, double lon, HouseApi a) {
        Comparator<JSONObject> smart = Comparator.comparingInt((JSONObject o) -> o.getIntValue("is_digest")).reversed()
                .thenComparing(Comparator.comparing((JSONObject o) -> String.valueOf(o.getString("created_at"))).reversed())
                .thenComparing(Comparator.comparingInt((JSONObject o) -> o.getIntValue("id")).reversed());
        if ("距离最近".equals(sorts) && hasFix(lat, lon)) {
            list.sort(Comparator.comparingDouble(o -> distance(lat, lon, a.place(o))));
        } else if ("评分最高".equals(sorts)) {
            list.sort(Comparator.comparingDouble((JSONObject o) -> o.getDoubleValue("score")).reversed().thenComparing(smart));
        } else if ("人气最高".equals(sorts)) {
            list.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("popularity")).reversed().thenComparing(smart));
        } else {
            list.sort(smart);
        }
    }

    /**
     * The object holding latitude/longitude: a house's community or the service itself.
     */
    private JSONObject place(JSONObject o) {
        return o.containsKey("community_id") ? community(o.getIntValue("community_id")) : o;
    }

    private static boolean hasFix(double lat, double lon) {
        return lat != 0 || lon != 0;
    }

    /**
     * Metres between the point and the place (haversine).
     */
    static double distance(double lat, double lon, JSONObject place) {
        return ShopApi.haversineKm(lat, lon, place.getDoubleValue("latitude"), place.getDoubleValue("longitude")) * 1000;
    }

    /**
     * "500米" / "2千米" (the app's distance labels) in metres; 0 when absent or unreadable.
     */
    static double meters(String label) {
        if (empty(label)) {
            return 0;
        }
        try {
            if (label.endsWith("千米")) {
                return Double.parseDouble(label.substring(0, label.length() - 2)) * 1000;
            }
            if (label.endsWith("米")) {
                return Double.parseDouble(label.substring(0, label.length() - 1));
            }
            return Double.parseDouble(label);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double num(String v) {
        try {
            return empty(v) ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> numbers(String csv) {
        return empty(csv) ? new ArrayList<>() : Arrays.asList(csv.split(","));
    }

    private static List<String> tagNames(JSONObject k) {
        List<String> names = new ArrayList<>();
        JSONArray tags = k.getJSONArray("tags");
        for (int i = 0; tags != null && i < tags.size(); i++) {
            names.add(tags.getJSONObject(i).getString("name"));
        }
        return names;
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    // ---------------------------------------------------------------- seed

    private void seed() {
        int[] photos = new int[4];
        int[] colors = {0x8D6E63, 0x5D8AA8, 0x6B8E23, 0xB0A18F};
        for (int i = 0; i < photos.length; i++) {
            photos[i] = s.addFile("house" + i + ".png", "image/png", Store.png(colors[i]));
        }
        // 济南: districts and business areas as areas/{city} lists them.
        int qc = community("济南市", "历下区", "泉城广场", "泉城花园", "历下区泉城路180号", 36.6665, 117.0276, 9);
        int dm = community("济南市", "历下区", "大明湖", "明湖小区", "历下区明湖路66号", 36.6780, 117.0290, 7);
        int sd = community("济南市", "历下区", "山大路", "山大花园", "历下区山大路201号", 36.6830, 117.0600, 5);
        int wd = community("济南市", "市中区", "经四路", "万达公馆", "市中区经四路5号", 36.6580, 116.9950, 8);
        int xk = community("济南市", "槐荫区", "西客站", "绿地国际城", "槐荫区日照路9号", 36.6680, 116.8980, 3);
        int hj = community("济南市", "历城区", "洪家楼", "洪家楼小区", "历城区洪家楼南路12号", 36.6870, 117.0720, 0);
        community("北京市", "朝阳区", "望京", "望京花园", "朝阳区望京街10号", 39.9960, 116.4780, 6);
        community("北京市", "海淀区", "中关村", "中关村小区", "海淀区中关村大街8号", 39.9840, 116.3160, 4);
        community("青岛市", "市南区", "五四广场", "海信花园", "市南区东海西路17号", 36.0670, 120.3890, 5);

        Store.User owner = s.addUser("10000000001", null, "山东省,济南市,历下区");
        owner.nickname = "安居房产";
        String[][] rents = {
                // title, community, room, area, price, orientation, floor, fitment, type, year, allocation, merit, pay
                {"泉城广场精装两居室", "" + qc, "2室1厅1卫", "85", "3200", "南北", "6层(共18层)", "精装修", "普通住宅", "2012", "1,2,3,5,7,8", "1,3,4", "2"},
                {"明湖小区朝南单间", "" + dm, "1室0厅1卫", "20", "1100", "南", "3层(共6层)", "简装修", "普通住宅", "2003", "1,2,3", "2,4", "1"},
                {"山大花园三居整租", "" + sd, "3室2厅2卫", "126", "4500", "南北", "10层(共26层)", "精装修", "公寓", "2016", "1,2,3,4,5,6,7,8,9", "1,6,7", "3"},
                {"万达公馆一居室", "" + wd, "1室1厅1卫", "48", "2600", "东", "21层(共33层)", "精装修", "公寓", "2015", "1,2,5,6,7", "3,5", "1"},
                {"西客站绿地两居", "" + xk, "2室1厅1卫", "90", "2100", "南", "8层(共30层)", "简装修", "普通住宅", "2014", "2,3,5", "4", "4"},
        };
        for (int i = 0; i < rents.length; i++) {
            String[] r = rents[i];
            JSONObject h = house(owner.id, 1, Integer.parseInt(r[1]), r[0], r[2], r[3], r[4], r[5], r[6], r[7], r[9], photos, i);
            h.put("base_type", i == 1 ? 2 : 1);
            h.put("community_type", r[8]);
            h.put("rent_allocation", r[10]);
            h.put("rent_merit", r[11]);
            h.put("pay_type", Integer.parseInt(r[12]));
            h.put("is_digest", i == 0 ? 1 : 0);
            h.put("popularity", i * 3 % 5);
        }
        String[][] sales = {
                {"泉城花园南北通透三居", "" + qc, "3室2厅1卫", "118", "2360000", "南北", "12层(共18层)", "精装修", "70", "2010", "满五唯一，近泉城广场。"},
                {"洪家楼小区学区两居", "" + hj, "2室1厅1卫", "76", "1180000", "南", "4层(共6层)", "简装修", "70", "1998", "学区房，交通便利。"},
                {"万达公馆高层一居", "" + wd, "1室1厅1卫", "52", "980000", "东南", "25层(共33层)", "精装修", "40", "2015", "商住两用，拎包入住。"},
        };
        for (int i = 0; i < sales.length; i++) {
            String[] r = sales[i];
            JSONObject h = house(owner.id, 2, Integer.parseInt(r[1]), r[0], r[2], r[3], r[4], r[5], r[6], r[7], r[9], photos, i + 1);
            h.put("base_type", i == 1 ? 4 : 3);
            h.put("house_property", r[8]);
            h.put("house_describe", r[10]);
            h.put("is_digest", i == 2 ? 1 : 0);
            h.put("popularity", i);
        }

        // Tags: the app's housekeeping category, then the service.
        String[][] services = {
                // title, company, phone, category, service, community (place), score
                {"居民搬家 小型车", "安顺搬家公司", "0531-86001111", "搬家", "居民搬家", "" + qc, "4.8"},
                {"公司搬迁 整体打包", "安顺搬家公司", "0531-86001111", "搬家", "公司搬迁", "" + wd, "4.5"},
                {"家庭日常保洁 3小时", "洁家保洁服务", "0531-86002222", "清洁/疏通", "日常保洁", "" + dm, "4.9"},
                {"下水道疏通 上门", "快通管道疏通", "0531-86003333", "清洁/疏通", "管道疏通", "" + xk, "4.2"},
                {"水电维修 上门检测", "安居房屋维修", "0531-86004444", "房屋维修", "水电维修", "" + sd, "4.6"},
                {"金牌月嫂 26天", "贴心家政", "0531-86005555", "月嫂/保姆", "金牌月嫂", "" + hj, "4.7"},
                {"生日鲜花 同城配送", "花语鲜花店", "0531-86006666", "鲜花配送", "生日鲜花", "" + qc, "4.4"},
        };
        for (int i = 0; i < services.length; i++) {
            String[] v = services[i];
            JSONObject c = communities.get(Integer.parseInt(v[5]));
            JSONObject k = new JSONObject(true);
            k.put("id", s.newId());
            k.put("hk_title", v[0]);
            k.put("hk_img", s.fileUrl(photos[i % photos.length]));
            k.put("is_digest", i % 3 == 0 ? 1 : 0);
            k.put("popularity", i * 2 % 5);
            k.put("housekeeping_company", new JSONObject(true).fluentPut("company_name", v[1]).fluentPut("company_phone", v[2]));
            JSONArray tags = new JSONArray();
            tags.add(new JSONObject(true).fluentPut("name", v[3]));
            tags.add(new JSONObject(true).fluentPut("name", v[4]));
            k.put("tags", tags);
            k.put("area", c.get("area"));
            k.put("business_area", c.get("business_area"));
            k.put("latitude", c.get("latitude"));
            k.put("longitude", c.get("longitude"));
            k.put("score", Double.parseDouble(v[6]));
            housekeeping.put(k.getIntValue("id"), k);
        }
    }

    private int community(String city, String area, String businessArea, String name, String address, double lat, double lon, int hot) {
        JSONObject c = new JSONObject(true);
        c.put("id", s.newId());
        c.put("name", name);
        c.put("city", city);
        c.put("area", area);
        c.put("business_area", businessArea);
        c.put("address", address);
        c.put("latitude", lat);
        c.put("longitude", lon);
        c.put("hot", hot);
        communities.put(c.getIntValue("id"), c);
        return c.getIntValue("id");
    }

    private JSONObject house(int ownerId, int type, int communityId, String title, String room, String area, String price,
                             String orientation, String floor, String fitment, String year, int[] photos, int n) {
        JSONObject h = new JSONObject(true);
        h.put("id", s.newId());
        h.put("user_id", ownerId);
        h.put("house_type", type);
        h.put("new_old", 1);
        h.put("state", PUBLISHED);
        h.put("rent_title", title);
        h.put("community_id", communityId);
        h.put("rental_prices", price);
        h.put("rent_area", area);
        h.put("rent_room", room);
        h.put("rent_orientation", orientation);
        h.put("rent_floor", floor);
        h.put("rent_fitment", fitment);
        h.put("building_time", year);
        h.put("contacts_name", "王经理");
        h.put("contacts_sex", 1);
        h.put("contacts_mobile", "1380531" + String.format("%04d", 1000 + n));
        h.put("house_img", Arrays.asList(photos[n % photos.length], photos[(n + 1) % photos.length]));
        h.put("created_at", "2024-06-" + String.format("%02d", 10 + n + type * 5) + " 09:30:00");
        houses.put(h.getIntValue("id"), h);
        return h;
    }
}
