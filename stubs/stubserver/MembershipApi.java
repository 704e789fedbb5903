// Stands in for the backend server's certification and membership API: real-name certification, member / lecture-hall applications, fee proof and their states.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

class MembershipApi {

    static void register(Router r, final Store s) {
        // CertificationBean in data; no data at all before the first submission (the app reads -1).
        r.get("user/certification", Router.auth(req -> Response.ok(req.user.certification)));

        r.post("user/certification", Router.auth(req -> {
            JSONObject c = req.user.certification;
            if (c != null && c.getIntValue("status") != 2) {
                return Response.fail(422, c.getIntValue("status") == 1 ? "已认证" : "认证信息审核中");
            }
            String name = req.param("name");
            String number = req.param("number");
            if (name == null || name.trim().isEmpty() || number == null || number.trim().isEmpty()) {
                return Response.fail(422, "请填写姓名和证件号码");
            }
            List<Integer> files = req.intParams("files[]");
            for (Integer id : files) {
                if (!s.files.containsKey(id)) {
                    return Response.fail(422, "文件不存在");
                }
            }
            JSONObject data = new JSONObject(true);
            data.put("name", name.trim());
            data.put("number", number.trim());
            data.put("files", files);
            req.user.certification = new JSONObject(true).fluentPut("status", 0).fluentPut("data", data);
            return Response.ok(req.user.certification);
        }));

        // The two status checks answer a visitor too (not applied): 我的 asks them logged out as well.
        r.get("user/sqhystatus", req -> {
            int lx = req.intParam("lx", 0);
            return lx == 1 || lx == 2 ? state(req.user, lx == 1 ? Store.PERSONAL : Store.ENTERPRISE)
                    : Response.fail(422, "lx错误");
        });

        r.get("user/user_sqrxjtjc", req -> {
            int lx = req.intParam("lx", 0);
            return lx == 1 || lx == 2 ? state(req.user, lx == 1 ? Store.LECTURE_HALL : Store.TRAINING_BASE)
                    : Response.fail(422, "lx错误");
        });

        r.post("user/sqgrhy", Router.auth(req -> apply(s, req, Store.PERSONAL)));

        r.post("user/sqqyhy", Router.auth(req -> apply(s, req, Store.ENTERPRISE)));

        r.post("user/sqrxjt", Router.auth(req -> {
            int lx = req.intParam("lx", 0);
            return lx == 1 || lx == 2 ? apply(s, req, lx == 1 ? Store.LECTURE_HALL : Store.TRAINING_BASE)
                    : Response.fail(422, "lx错误");
        }));

        // {hyzl, lx} of the application whose fee is due.
        r.get("user/user_getjf", Router.auth(req -> {
            Store.Application a = feeDue(req.user, req.intParam("lx", 0));
            if (a == null) {
                return Response.fail(422, "没有待缴费的申请");
            }
            return Response.ok(new JSONObject(true).fluentPut("hyzl", a.form.getIntValue("hyzl"))
                    .fluentPut("lx", req.intParam("lx", 0)));
        }));

        // jf = file id of the payment proof.
        r.post("user/user_sqrxjtjf", Router.auth(req -> {
            Store.Application a = feeDue(req.user, req.intParam("lx", 0));
            if (a == null) {
                return Response.fail(422, "没有待缴费的申请");
            }
            int fileId = req.intParam("jf", 0);
            if (!s.files.containsKey(fileId)) {
                return Response.fail(422, "请上传缴费照片");
            }
            a.feeFileId = fileId;
            a.state = Store.FEE_REVIEW;
            return Response.fail(Store.FEE_REVIEW, "缴费成功，请等待审核");
        }));
    }

    /**
     * The application's state as the response code; approved ones carry the certificate fields.
     */
    private static Response state(Store.User u, String kind) {
        Store.Application a = u == null ? null : u.applications.get(kind);
        if (a == null) {
            return Response.fail(Store.NOT_APPLIED, "未申请");
        }
        switch (a.state) {
            case Store.SUBMITTED:
                return Response.fail(a.state, "正在等待审核");
            case Store.FEE_DUE:
                return Response.fail(a.state, "请缴纳会费");
            case Store.FEE_REVIEW:
                return Response.fail(a.state, "缴费审核中");
            default:
                JSONObject data = (JSONObject) a.form.clone();
                data.put("no", a.no);
                data.put("hyzl", a.form.getIntValue("hyzl"));
                return Response.result(a.state, "已通过", data);
        }
    }

    private static Response apply(Store s, Request req, String kind) {
        if (req.user.applications.containsKey(kind)) {
            return Response.fail(600010, "已经提交过申请");
        }
        // The fields the certificate shows later (see state()).
        String[] required = kind.equals(Store.PERSONAL) ? new String[]{"name", "idcard", "hyzl"}
                : kind.equals(Store.ENTERPRISE) ? new String[]{"qyName", "code", "hyzl"} : new String[]{"qyName", "qyAddress"};
        for (String name : required) {
            if (req.param(name) == null || req.param(name).trim().isEmpty()) {
                return Response.fail(422, "请填写" + name);
            }
        }
        for (Integer id : req.intParams("files[]")) {
            if (!s.files.containsKey(id)) {
                return Response.fail(422, "文件不存在");
            }
        }
        JSONObject form = new JSONObject(true);
        for (Map.Entry<String, List<String>> f : req.form.entrySet()) {
            if (!f.getKey().equals("files[]")) {
                form.put(f.getKey(), f.getValue().get(0));
            }
        }
        form.put("files", req.intParams("files[]"));
        Store.Application a = new Store.Application();
        a.kind = kind;
        a.state = Store.SUBMITTED;
        a.form = form;
        req.user.applications.put(kind, a);
        return Response.fail(Store.SUBMITTED, "正在等待审核");
    }

    /**
     * The application the fee screen is for: lx 2 is the enterprise membership; lx 1 is whichever of
     * the personal membership, lecture hall or training base has its fee due (the app passes 1 for
     * all three).
     */
    private static Store.Application feeDue(Store.User u, int lx) {
        String[] kinds = lx == 2 ? new String[]{Store.ENTERPRISE}
                : lx == 1 ? new String[]{Store.PERSONAL, Store.LECTURE_HALL, Store.TRAINING_BASE} : new String[0];
        for (String kind : kinds) {
            Store.Application a = u == null ? null : u.applications.get(kind);
            if (a != null && a.state == Store.FEE_DUE) {
                return a;
            }
        }
        return null;
    }
}
