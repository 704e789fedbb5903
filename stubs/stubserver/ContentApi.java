// Stands in for the backend server's content API: app ads, ad spaces, news pages, friends' feed, files, areas and the letter-sorted locations, static pages.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class ContentApi {

    static void register(Router r, final Store s) {
        r.get("ads/getAppAds", req -> Response.ok(s.appAd));

        r.get("advertisingspace/{space}/advertising", req ->
                Response.ok(s.ads.getOrDefault(req.param("space"), new ArrayList<>())));

        // PageListBean<ConfucianismBean> without the envelope.
        r.get("news", req -> {
            int cate = req.intParam("cate_id", 0);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject n : s.news) {
                if (n.getJSONObject("category").getIntValue("id") == cate) {
                    list.add(n);
                }
            }
            return Response.json(page(list, req.intParam("page", 1), req.intParam("size", 10)));
        });

        // FeedsListBean without the envelope: the PageListBean fields with the feeds, newest first.
        r.get("feeds", req -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject f : s.feeds) {
                Store.User author = null;
                for (Store.User u : s.users.values()) {
                    if (u.id == f.getIntValue("user_id")) {
                        author = u;
                    }
                }
                JSONObject user = new JSONObject(true);
                user.put("id", author.id);
                user.put("nickname", author.nickname);
                user.put("files_id", author.avatarId);
                list.add(((JSONObject) f.clone()).fluentPut("user", user));
            }
            JSONObject o = page(list, req.intParam("page", 1), req.intParam("size", 15));
            o.put("feeds", o.remove("data"));
            return Response.json(o);
        });

        r.post("feeds", Router.auth(req -> {
            JSONObject body = req.json == null ? new JSONObject() : req.json;
            JSONArray images = new JSONArray();
            JSONArray sent = body.getJSONArray("images");
            for (int i = 0; sent != null && i < sent.size(); i++) {
                int id = sent.getJSONObject(i).getIntValue("id");
                if (!s.files.containsKey(id)) {
                    return Response.fail(422, "图片不存在");
                }
                images.add(new JSONObject(true).fluentPut("file", id));
            }
            String content = body.getString("feed_content");
            if ((content == null || content.trim().isEmpty()) && images.isEmpty()) {
                return Response.fail(422, "内容不能为空");
            }
            JSONObject f = new JSONObject(true);
            f.put("id", s.newId());
            f.put("user_id", req.user.id);
            f.put("feed_content", content == null ? "" : content);
            f.put("feed_from", body.getIntValue("feed_from"));
            f.put("feed_mark", body.getString("feed_mark"));
            f.put("images", images);
            f.put("created_at", Store.now());
            s.feeds.add(0, f);
            return Response.result(201, "发布成功", new JSONObject(true).fluentPut("id", f.get("id")));
        }));

        r.post("files", req -> {
            Request.Part part = req.files.get("file");
            if (part == null || part.bytes.length == 0) {
                return Response.fail(422, "请选择文件");
            }
            String type = part.contentType == null ? "application/octet-stream" : part.contentType;
            int id = s.addFile(part.filename, type, part.bytes);
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("url", s.fileUrl(id));
            return Response.ok(o);
        });

        r.get("files/{id}", req -> {
            Store.StoredFile f = s.files.get(req.intParam("id", 0));
            return f == null ? Response.notFound() : Response.bytes(f.contentType, f.bytes);
        });

        // List<CityDistrict> of the named city: districts with their business areas.
        r.get("areas/{city}", req -> {
            JSONArray districts = new JSONArray();
            for (JSONObject city : s.locations) {
                if (!city.getString("name").equals(req.param("city"))) {
                    continue;
                }
                // The menus take the first district as the whole city and each district's first
                // business area as the whole district.
                districts.add(new JSONObject(true).fluentPut("id", 0).fluentPut("name", "全城")
                        .fluentPut("subAreas", new JSONArray()));
                for (JSONObject d : children(s, city.getIntValue("id"))) {
                    JSONArray areas = new JSONArray();
                    int k = 0;
                    areas.add(new JSONObject(true).fluentPut("id", d.getIntValue("id") * 100).fluentPut("name", "全部"));
                    for (String name : s.subAreas.getOrDefault(d.getIntValue("id"), new ArrayList<>())) {
                        areas.add(new JSONObject(true).fluentPut("id", d.getIntValue("id") * 100 + ++k).fluentPut("name", name));
                    }
                    districts.add(new JSONObject(true).fluentPut("id", d.get("id")).fluentPut("name", d.get("name"))
                            .fluentPut("subAreas", areas));
                }
            }
            return Response.ok(districts);
        });

        // List<CityBean> sorted by en_name: provinces without id, else the children of the id.
        r.get("locations/lettersort", req -> {
            List<JSONObject> list = children(s, req.intParam("id", 0));
            list.sort(Comparator.comparing(l -> l.getString("en_name")));
            JSONArray out = new JSONArray();
            for (JSONObject l : list) {
                out.add(new JSONObject(true).fluentPut("id", l.get("id")).fluentPut("name", l.get("name"))
                        .fluentPut("en_name", l.get("en_name")));
            }
            return Response.ok(out);
        });

        // Pages the app opens in a WebView (privacy policy, service terms, fee rules, pledges, ad links).
        Router.Handler page = req -> {
            String html = s.pages.get(req.path);
            return html == null ? Response.notFound()
                    : Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        };
        r.get("static/{page}", page);
        r.get("hfgl", page);
        r.get("pxsq", page);
        r.get("qypxsq", page);
        r.get("rxsq", page);
    }

    private static List<JSONObject> children(Store s, int parentId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject l : s.locations) {
            if (l.getIntValue("parent_id") == parentId) {
                list.add(l);
            }
        }
        return list;
    }

    /**
     * The PageListBean shape for one page of the list (page from 1).
     */
    static JSONObject page(List<?> all, int page, int size) {
        page = Math.max(page, 1);
        size = Math.max(size, 1);
        JSONObject o = new JSONObject(true);
        o.put("current_page", page);
        o.put("per_page", size);
        o.put("total", all.size());
        o.put("last_page", Math.max(1, (all.size() + size - 1) / size));
        int from = Math.min(all.size(), (page - 1) * size);
        o.put("data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        return o;
    }
}
