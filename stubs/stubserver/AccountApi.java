// Stands in for the backend server's account API: SMS codes, register, login (password / SMS), logout, password reset and change, mobile change, profile.
package stubserver;

import com.alibaba.fastjson.JSONObject;

class AccountApi {

    static void register(Router r, final Store s) {
        r.post("verifycodes", req -> {
            String phone = req.param("phone");
            if (!isPhone(phone)) {
                return Response.fail(422, "手机号格式错误");
            }
            s.sendCode(phone);
            return Response.ok(null);
        });

        r.post("verifycodes/register", req -> {
            String phone = req.param("phone");
            if (!isPhone(phone)) {
                return Response.fail(422, "手机号格式错误");
            }
            if (s.users.containsKey(phone)) {
                return Response.fail(416003, "此手机号已注册");
            }
            s.sendCode(phone);
            return Response.ok(null);
        });

        r.post("users", req -> {
            String phone = req.param("phone");
            String password = req.param("password");
            if (!isPhone(phone)) {
                return Response.fail(422, "手机号格式错误");
            }
            if (s.users.containsKey(phone)) {
                return Response.fail(416003, "此手机号已注册");
            }
            if (!isPassword(password)) {
                return Response.fail(422, "密码长度为6～16位");
            }
            if (!"sms".equals(req.param("verifiable_type")) || !s.checkCode(phone, req.param("verifiable_code"))) {
                return Response.fail(422, "验证码错误");
            }
            Store.User u = s.addUser(phone, password, req.param("location"));
            s.addMessage(phone, "欢迎注册", "欢迎加入，您已注册成功。");
            return Response.ok(new JSONObject(true).fluentPut("token", s.issueToken(u)));
        });

        r.post("auth/login", req -> {
            Store.User u = s.users.get(req.param("login"));
            if (u == null || u.password == null || !u.password.equals(req.param("password"))) {
                return Response.fail(422, "账号或密码错误");
            }
            return Response.ok(loginBean(s, u));
        });

        r.post("auth/sms_login", req -> {
            Store.User u = s.users.get(req.param("login"));
            if (u == null) {
                return Response.fail(404, "该手机号未注册");
            }
            if (!s.checkCode(u.phone, req.param("code"))) {
                return Response.fail(422, "验证码错误");
            }
            return Response.ok(loginBean(s, u));
        });

        r.post("auth/logout", Router.auth(req -> {
            s.tokens.remove(req.token);
            return Response.ok(null);
        }));

        r.post("users/sms_password", req -> {
            String phone = req.param("mobile");
            String password = req.param("password");
            Store.User u = s.users.get(phone);
            if (u == null) {
                return Response.fail(404, "该手机号未注册");
            }
            if (!isPassword(password)) {
                return Response.fail(422, "密码长度为6～16位");
            }
            if (!password.equals(req.param("confirm_password"))) {
                return Response.fail(422, "两次输入密码不一致");
            }
            if (!s.checkCode(phone, req.param("code"))) {
                return Response.fail(422, "验证码错误");
            }
            u.password = password;
            return Response.ok(null);
        });

        r.get("user", Router.auth(req -> Response.ok(s.userJson(req.user))));

        r.put("user/password", Router.auth(req -> {
            JSONObject body = req.json == null ? new JSONObject() : req.json;
            String password = body.getString("password");
            if (!req.user.password.equals(body.getString("old_password"))) {
                return Response.fail(422, "当前密码错误");
            }
            if (!isPassword(password)) {
                return Response.fail(422, "新密码长度为6～16位");
            }
            if (!password.equals(body.getString("password_confirmation"))) {
                return Response.fail(422, "两次输入密码不一致");
            }
            req.user.password = password;
            return Response.ok(null);
        }));

        r.put("user/phone", Router.auth(req -> {
            String phone = req.param("phone");
            if (!isPhone(phone)) {
                return Response.fail(422, "手机号格式错误");
            }
            if (s.users.containsKey(phone)) {
                return Response.fail(416003, "此手机号已注册");
            }
            if (!s.checkCode(phone, req.param("verifiable_code"))) {
                return Response.fail(422, "验证码错误");
            }
            s.users.remove(req.user.phone);
            req.user.phone = phone;
            s.users.put(phone, req.user);
            return changed(s, req.user);
        }));

        r.put("user/update_files", Router.auth(req -> {
            int id = req.intParam("id", 0);
            if (!s.files.containsKey(id)) {
                return Response.fail(422, "文件不存在");
            }
            req.user.avatarId = id;
            req.user.headImg = s.fileUrl(id);
            return changed(s, req.user);
        }));

        r.put("user/nickname", Router.auth(req -> {
            String nickname = req.param("nickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return Response.fail(422, "请输入昵称！");
            }
            req.user.nickname = nickname.trim();
            return changed(s, req.user);
        }));

        r.put("user/update_sex", Router.auth(req -> {
            int sex = req.intParam("sex", -1);
            if (sex < 0 || sex > 3) {
                return Response.fail(422, "性别取值错误");
            }
            req.user.sex = sex;
            return changed(s, req.user);
        }));

        r.put("user/birth", Router.auth(req -> {
            String birth = req.param("birth");
            if (birth == null || !birth.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                return Response.fail(422, "生日格式错误");
            }
            req.user.birth = birth.substring(0, 10);
            return changed(s, req.user);
        }));
    }

    /**
     * The LoginBean shape, with a new token.
     */
    private static JSONObject loginBean(Store s, Store.User u) {
        JSONObject o = new JSONObject(true);
        o.put("access_token", s.issueToken(u));
        o.put("token_type", "Bearer");
        return o;
    }

    private static Response changed(Store s, Store.User u) {
        u.updatedAt = Store.now();
        return Response.ok(s.userJson(u));
    }

    private static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    private static boolean isPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 16;
    }
}
