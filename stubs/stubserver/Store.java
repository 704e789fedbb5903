// Stands in for the backend server's database: in-memory users, tokens, SMS codes, files, news, ads, locations, feeds, messages and applications, seeded at start.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Handlers read and change it while StubServer holds its lock; the public methods are the hooks a
 * test uses to read the state or to act as an administrator would.
 */
public class Store {

    // Application kinds: 个人会员 (sqgrhy, sqhystatus lx=1), 企业会员 (sqqyhy, sqhystatus lx=2),
    // 儒学讲堂 (sqrxjt lx=1, user_sqrxjtjc lx=1), 讲师培训基地 (sqrxjt lx=2, user_sqrxjtjc lx=2).
    public static final String PERSONAL = "gr";
    public static final String ENTERPRISE = "qy";
    public static final String LECTURE_HALL = "jt";
    public static final String TRAINING_BASE = "jd";

    // Application states, sent as the response code the app maps (MyFragment).
    public static final int SUBMITTED = 600011;
    public static final int FEE_DUE = 600012;
    public static final int FEE_REVIEW = 600013;
    public static final int APPROVED = 600014;
    public static final int NOT_APPLIED = 600015;

    public static class User {
        public int id;
        public String phone;
        public String password;
        public String name;
        public String nickname;
        public int sex;
        public String birth;
        public int avatarId;
        public String headImg;
        public String location;
        public String email;
        public String bio;
        public String createdAt;
        public String updatedAt;
        /**
         * The bound main property as UserBean.Property reads it, or null.
         */
        public JSONObject property;
        /**
         * {status: 0 pending / 1 approved / 2 rejected, data: {name, number, files, reject_content}}, or
         * null before the first submission.
         */
        public JSONObject certification;
        public final Map<String, Application> applications = new HashMap<>();
        public final List<JSONObject> messages = new ArrayList<>();
    }

    public static class Application {
        public String kind;
        public int state;
        /**
         * The submitted form fields ("files[]" as a list of file ids).
         */
        public JSONObject form;
        public int feeFileId;
        /**
         * Certificate number, set on approval.
         */
        public String no;
    }

    public static class StoredFile {
        public int id;
        public String name;
        public String contentType;
        public byte[] bytes;
    }

    public final String baseUrl;
    private final Random random = new Random();
    private int nextId = 1;
    private int certificateSeq = 0;

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, StoredFile> files = new HashMap<>();
    final Map<Integer, String> categories = new LinkedHashMap<>();
    /**
     * Newest first within each category.
     */
    final List<JSONObject> news = new ArrayList<>();
    final Map<String, List<JSONObject>> ads = new HashMap<>();
    JSONObject appAd;
    /**
     * {id, name, en_name, parent_id}; parent_id 0 = province level.
     */
    final List<JSONObject> locations = new ArrayList<>();
    final Map<Integer, List<String>> subAreas = new HashMap<>();
    /**
     * Newest first.
     */
    final List<JSONObject> feeds = new ArrayList<>();
    final Map<String, String> pages = new HashMap<>();

    public Store(String baseUrl) {
        this.baseUrl = baseUrl;
        seedContent();
        seedLocations();
    }

    // ---------------------------------------------------------------- test hooks

    /**
     * The last SMS code made for the phone and not yet used, or null.
     */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Titles of the news of one category, newest first, as the news endpoint pages them. */
    public synchronized List<String> newsTitles(int category) {
        List<String> titles = new ArrayList<>();
        for (JSONObject n : news) {
            if (n.getJSONObject("category").getIntValue("id") == category) {
                titles.add(n.getString("title"));
            }
        }
        return titles;
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    public synchronized StoredFile file(int id) {
        return files.get(id);
    }

    public synchronized int addFile(String name, String contentType, byte[] bytes) {
        while (files.containsKey(nextId)) {
            nextId++;
        }
        return putFile(nextId++, name, contentType, bytes);
    }

    private int putFile(int id, String name, String contentType, byte[] bytes) {
        StoredFile f = new StoredFile();
        f.id = id;
        f.name = name;
        f.contentType = contentType;
        f.bytes = bytes;
        files.put(f.id, f);
        return f.id;
    }

    public synchronized void addMessage(String phone, String title, String content) {
        JSONObject m = new JSONObject(true);
        m.put("id", nextId++);
        m.put("title", title);
        m.put("content", content);
        m.put("created_at", now());
        users.get(phone).messages.add(0, m);
    }

    public synchronized void rejectCertification(String phone, String reason) {
        JSONObject c = submittedCertification(phone);
        c.put("status", 2);
        c.getJSONObject("data").put("reject_content", reason);
    }

    private JSONObject submittedCertification(String phone) {
        JSONObject c = users.get(phone).certification;
        if (c == null) {
            throw new IllegalStateException("no certification submitted by " + phone);
        }
        return c;
    }

    /**
     * State of one application (kind PERSONAL, ENTERPRISE, LECTURE_HALL or TRAINING_BASE) as the
     * status code the app receives.
     */
    public synchronized int membershipState(String phone, String kind) {
        Application a = users.get(phone).applications.get(kind);
        return a == null ? NOT_APPLIED : a.state;
    }

    public synchronized Application application(String phone, String kind) {
        return users.get(phone).applications.get(kind);
    }

    /**
     * The reviewer accepts the submitted form and asks for the fee (600011 → 600012).
     */
    public synchronized void askMembershipFee(String phone, String kind) {
        Application a = users.get(phone).applications.get(kind);
        if (a == null || a.state != SUBMITTED) {
            throw new IllegalStateException("no submitted application " + kind + " for " + phone);
        }
        a.state = FEE_DUE;
        addMessage(phone, "申请审核通过", "您的申请已通过审核，请缴纳会费。");
    }

    /**
     * The reviewer approves the application (from any state after submission) and issues the
     * certificate number, which is returned.
     */
    public synchronized String approveMembership(String phone, String kind) {
        Application a = users.get(phone).applications.get(kind);
        if (a == null) {
            throw new IllegalStateException("no application " + kind + " for " + phone);
        }
        a.state = APPROVED;
        a.no = "RX" + Calendar.getInstance().get(Calendar.YEAR) + String.format("%04d", ++certificateSeq);
        addMessage(phone, "申请已批准", "您的申请已批准，证书编号：" + a.no);
        return a.no;
    }

    // ---------------------------------------------------------------- used by the handlers

    User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    String issueToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    /**
     * Makes and keeps a new random 6-digit code for the phone; printed so a person at the start run
     * can type it.
     */
    String sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[stub-server] SMS code for " + phone + ": " + code);
        return code;
    }

    /**
     * True when the code is the one kept for the phone; a matching code is used up.
     */
    boolean checkCode(String phone, String code) {
        if (phone == null || code == null || !code.equals(smsCodes.get(phone))) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    User addUser(String phone, String password, String location) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.password = password;
        u.name = UUID.randomUUID().toString();
        u.location = location;
        u.createdAt = now();
        u.updatedAt = u.createdAt;
        users.put(phone, u);
        return u;
    }

    String fileUrl(int id) {
        return baseUrl + "api/v2/files/" + id;
    }

    /**
     * The UserBean shape.
     */
    JSONObject userJson(User u) {
        JSONObject o = new JSONObject(true);
        o.put("id", u.id);
        o.put("name", u.name);
        o.put("nickname", u.nickname);
        o.put("phone", u.phone);
        o.put("sex", u.sex);
        o.put("birth", u.birth);
        o.put("head_img", u.headImg);
        o.put("location", u.location);
        o.put("email", u.email);
        o.put("bio", u.bio);
        o.put("property", u.property);
        o.put("created_at", u.createdAt);
        o.put("updated_at", u.updatedAt);
        return o;
    }

    int newId() {
        return nextId++;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- seed

    private void seedContent() {
        int[] colors = {0xC0392B, 0xD35400, 0x16A085, 0x2980B9, 0x8E44AD, 0x7F8C8D};
        int[] images = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            images[i] = addFile("seed" + i + ".png", "image/png", png(colors[i]));
        }
        // The rental agreement, under the file id that the house details screen opens.
        putFile(220, "租赁合同.html", "text/html; charset=utf-8", "<h1>房屋租赁合同</h1><p>出租方（甲方）与承租方（乙方）就房屋租赁事宜订立本合同。</p>"
                .getBytes(StandardCharsets.UTF_8));
        // Placeholder bytes standing for a lecture recording.
        int video = addFile("lecture.mp4", "video/mp4", "stand-in lecture video".getBytes(StandardCharsets.UTF_8));

        categories.put(10, "儒学讲堂");
        categories.put(16, "通知公告");
        categories.put(9, "党的建设");
        categories.put(11, "妇联工作");
        categories.put(12, "学术研究");
        categories.put(13, "居民健康");
        categories.put(14, "在线教育");
        categories.put(1, "综合资讯");
        categories.put(2, "其他");
        categories.put(3, "儒学要闻");
        categories.put(4, "儒学经典");
        categories.put(5, "学者解读");
        categories.put(6, "特邀名家");
        categories.put(7, "互动论坛");
        String[] topics = {"论语导读", "孝道与家风", "礼乐文化", "诗书传家", "仁者爱人", "中庸之道"};
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int rank = 0;
        for (Map.Entry<Integer, String> c : categories.entrySet()) {
            JSONObject category = new JSONObject(true);
            category.put("id", c.getKey());
            category.put("name", c.getValue());
            category.put("rank", ++rank);
            Calendar time = Calendar.getInstance();
            time.set(2024, Calendar.JUNE, 1, 9, rank, 0);
            for (int i = 1; i <= 12; i++) {
                String title = c.getValue() + "｜" + topics[i % topics.length] + "（第" + (13 - i) + "期）";
                JSONObject n = new JSONObject(true);
                n.put("id", nextId++);
                n.put("user_id", 0);
                n.put("title", title);
                n.put("subject", topics[i % topics.length]);
                n.put("subtitle", "山东省儒学发展促进会" + c.getValue() + "栏目");
                n.put("author", "促进会编辑部");
                n.put("from", "山东省儒学发展促进会");
                n.put("yinti", c.getValue());
                n.put("bj", "");
                n.put("content", "<p>" + title + "</p><p>本期围绕“" + topics[i % topics.length]
                        + "”展开，讲述传统文化在社区生活中的传承与实践。</p>");
                n.put("text_content", title);
                n.put("category", category);
                n.put("hits", 20 * i);
                n.put("has_like", false);
                n.put("has_collect", false);
                // type 1: text with 0-3 images in temp; type 2: video, temp = "poster,video"
                switch (i % 5) {
                    case 0:
                        n.put("type", 2);
                        n.put("temp", images[i % images.length] + "," + video);
                        break;
                    case 1:
                        n.put("type", 1);
                        break;
                    default:
                        n.put("type", 1);
                        StringBuilder temp = new StringBuilder();
                        for (int k = 0; k < i % 5 - 1; k++) {
                            temp.append(k == 0 ? "" : ",").append(images[(i + k) % images.length]);
                        }
                        n.put("temp", temp.toString());
                        break;
                }
                n.put("created_at", format.format(time.getTime()));
                n.put("updated_at", format.format(time.getTime()));
                news.add(n);
                time.add(Calendar.DAY_OF_MONTH, -1);
            }
        }

        pages.put("active", page("活动报名", "社区活动报名：请填写姓名与联系电话，物业将与您联系。"));
        pages.put("survey/survey", page("业主满意度调查", "请为物业的服务打分，您的意见将帮助我们改进。"));
        pages.put("static/yinsizhengce", page("隐私政策", "本应用仅在提供服务所需的范围内收集和使用您的个人信息。"));
        pages.put("static/fuwuxieyi", page("服务协议", "使用本应用即表示您同意遵守本服务协议。"));
        pages.put("static/huodong", page("活动介绍", "儒学讲堂每月举办公益讲座，欢迎报名参加。"));
        pages.put("hfgl", page("会费管理办法", "个人会员年度会费100元，理事会员200元，常务理事会员300元；会员单位1000元起。"));
        pages.put("pxsq", page("申请单位承诺书", "申请人承诺所填信息真实有效。"));
        pages.put("qypxsq", page("申请单位承诺书", "申请单位承诺所填信息真实有效，遵守协会章程。"));
        pages.put("rxsq", page("儒学讲堂申请单位承诺书", "申请单位承诺按要求开展儒学讲堂活动。"));

        appAd = new JSONObject(true);
        appAd.put("id", nextId++);
        appAd.put("is_start", 2);
        appAd.put("file_type", 1);
        appAd.put("file", fileUrl(images[0]));
        appAd.put("file_url", baseUrl + "api/v2/static/huodong");
        appAd.put("created_at", "2024-06-01 09:00:00");
        appAd.put("updated_at", "2024-06-01 09:00:00");

        Map<String, String> spaces = new LinkedHashMap<>();
        spaces.put("9", "首页");
        spaces.put("10", "首页推荐");
        spaces.put("18", "附近");
        spaces.put("19", "便民服务");
        for (int s = 21; s <= 30; s++) {
            spaces.put("" + s, "附近商家");
        }
        spaces.put("31", "儒学讲堂");
        spaces.put("32", "党的建设");
        spaces.put("33", "妇联工作");
        spaces.put("34", "学术研究");
        spaces.put("35", "居民健康");
        spaces.put("36", "在线教育");
        spaces.put("37", "讲堂");
        spaces.put("38", "通知公告");
        for (Map.Entry<String, String> s : spaces.entrySet()) {
            List<JSONObject> list = new ArrayList<>();
            for (int k = 0; k < 2; k++) {
                JSONObject ad = new JSONObject(true);
                ad.put("id", nextId++);
                ad.put("space_id", Integer.parseInt(s.getKey()));
                ad.put("sort", k + 1);
                ad.put("title", s.getValue() + (k == 0 ? "专题" : "活动"));
                ad.put("type", k == 0 ? "image" : "link");
                JSONObject data = new JSONObject(true);
                data.put("image", fileUrl(images[(k + s.getKey().length()) % images.length]));
                if (k == 1) {
                    data.put("link", baseUrl + "api/v2/static/huodong");
                }
                ad.put("data", data);
                ad.put("created_at", "2024-06-01 09:00:00");
                ad.put("updated_at", "2024-06-01 09:00:00");
                list.add(ad);
            }
            ads.put(s.getKey(), list);
        }

        // An editor account (not a valid phone, no password: it cannot log in) with two feed posts.
        User editor = addUser("10000000000", null, "山东省,济南市,历下区");
        editor.nickname = "儒学小编";
        editor.avatarId = images[3];
        editor.headImg = fileUrl(images[3]);
        String[] posts = {"今天在讲堂学习了《论语·学而》，受益匪浅。", "社区书法角开放啦，欢迎大家来写春联。"};
        for (int i = 0; i < posts.length; i++) {
            JSONObject f = new JSONObject(true);
            f.put("id", nextId++);
            f.put("user_id", editor.id);
            f.put("feed_content", posts[i]);
            f.put("feed_from", 4);
            f.put("feed_mark", "0");
            JSONArray imgs = new JSONArray();
            imgs.add(new JSONObject(true).fluentPut("file", images[i + 1]));
            f.put("images", imgs);
            f.put("created_at", "2024-06-0" + (i + 1) + " 10:00:00");
            feeds.add(0, f);
        }
    }

    private void seedLocations() {
        int shandong = location("山东省", "shandong", 0);
        int jinan = location("济南市", "jinan", shandong);
        district(jinan, "历下区", "lixia", "泉城广场", "大明湖", "山大路");
        district(jinan, "市中区", "shizhong", "万达广场", "经四路");
        district(jinan, "槐荫区", "huaiyin", "西客站", "老商埠");
        district(jinan, "天桥区", "tianqiao", "火车站", "北园");
        district(jinan, "历城区", "licheng", "洪家楼", "全福立交");
        int qingdao = location("青岛市", "qingdao", shandong);
        district(qingdao, "市南区", "shinan", "五四广场", "中山路");
        district(qingdao, "市北区", "shibei", "台东");
        district(qingdao, "崂山区", "laoshan", "石老人");
        int jining = location("济宁市", "jining", shandong);
        district(jining, "曲阜市", "qufu", "三孔景区", "鼓楼");
        district(jining, "任城区", "rencheng", "太白楼");
        int beijing = location("北京市", "beijing", 0);
        district(beijing, "东城区", "dongcheng", "王府井", "东直门");
        district(beijing, "西城区", "xicheng", "西单", "金融街");
        district(beijing, "朝阳区", "chaoyang", "国贸", "望京", "三里屯");
        district(beijing, "海淀区", "haidian", "中关村", "五道口");
        int chongqing = location("重庆市", "chongqing", 0);
        district(chongqing, "渝中区", "yuzhong", "解放碑");
        district(chongqing, "江北区", "jiangbei", "观音桥");
        int guangdong = location("广东省", "guangdong", 0);
        int guangzhou = location("广州市", "guangzhou", guangdong);
        district(guangzhou, "天河区", "tianhe", "珠江新城", "天河城");
        district(guangzhou, "越秀区", "yuexiu", "北京路");
    }

    private int location(String name, String enName, int parentId) {
        JSONObject l = new JSONObject(true);
        l.put("id", nextId++);
        l.put("name", name);
        l.put("en_name", enName);
        l.put("parent_id", parentId);
        locations.add(l);
        return l.getIntValue("id");
    }

    private void district(int cityId, String name, String enName, String... areas) {
        subAreas.put(location(name, enName, cityId), java.util.Arrays.asList(areas));
    }

    private static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + text + "</p></body></html>";
    }

    /**
     * A 160x120 PNG in the given colour with a lighter diagonal band.
     */
    static byte[] png(int rgb) {
        BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 160; x++) {
            for (int y = 0; y < 120; y++) {
                img.setRGB(x, y, Math.abs(x - y - 20) < 15 ? 0xF5E6C8 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
