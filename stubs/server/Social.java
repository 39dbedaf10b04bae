// Stand-in for the back-end's community and account services (portal.example/app/community/**, /user/**,
// /community/**, /trade/**): login, registration with SMS codes, third-party bindings, profile and
// certification, the forum, celebrities and photoshows, messages and the cart.
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handlers of the legacy community family: success is code "200", error text in status. */
final class Social {
    private static Store st;
    private static final String C = "/app/community/";
    private static final String[] PLATFORMS = {"", "qq", "wx", "wb"};

    static Map<String, Object> ok() {
        return Store.m("code", "200", "status", "200", "msg", "成功");
    }

    static void register() {
        st = StandIn.store;
        // ---- USER ----
        StandIn.route(C + "user/doLogin", r -> {
            Map<String, Object> u = st.userByPhone(r.t("username"));
            if (u == null) u = st.find("users", "username", r.t("username"));
            if (u == null || !Store.s(u, "password").equals(r.t("password"))) throw new StandIn.Fail("201", "用户名或密码错误");
            return Store.m("code", "200", "status", "登录成功", "user", st.userJson(u), "tokenId", st.login(u));
        });
        StandIn.route(C + "thirdPartyLogins/thridLogin", r -> {
            String plat = platform(r.t("login_type"));
            String uid = r.t("uid");
            if (uid.isEmpty()) throw new StandIn.Fail("201", "授权信息不完整");
            Map<String, Object> u = null;
            for (String id : st.holders("bind-" + plat, uid)) u = st.user(id);
            // the start screen logs in again with the user's own id instead of the platform's uid
            if (u == null && !st.targets("bind-" + plat, uid).isEmpty()) u = st.user(uid);
            boolean first = false;
            if (u == null) {
                u = Store.m("id", st.newId(), "username", r.t("screen_name"), "realname", r.t("screen_name"),
                        "headimg", r.t("profile_image_url"), "sex", r.n("gender", 0), "phone", "", "password", "", "rzstate", 0);
                u.put(plat + "Name", r.t("screen_name"));
                st.list("users").add(u);
                st.set("bind-" + plat, u.get("id"), uid, true);
                first = true;
            }
            String code = Store.s(u, "phone").isEmpty() ? "300" : "200";
            return Store.m("code", code, "status", "登录成功", "firstLogin", first, "user", st.userJson(u), "tokenId", st.login(u));
        });
        StandIn.route(C + "thirdPartyLogins/bundling", r -> {
            Map<String, Object> u = st.user(r.s("id"));
            if (u == null) throw new StandIn.Fail("201", "用户不存在");
            String plat = platform(r.t("login_type"));
            if (!st.holders("bind-" + plat, r.t("uid")).isEmpty()) throw new StandIn.Fail("300", "该账号已绑定其他用户");
            for (String old : st.targets("bind-" + plat, u.get("id"))) st.set("bind-" + plat, u.get("id"), old, false);
            st.set("bind-" + plat, u.get("id"), r.t("uid"), true);
            u.put(plat + "Name", r.t("screen_name"));
            return ok();
        });
        StandIn.route(C + "thirdPartyLogins/bundlingPhone", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> other = st.userByPhone(r.t("phone"));
            if (other != null && other != u) return Store.m("code", "300", "status", "该手机号已注册，请使用手机号登录");
            if (!r.t("phone").matches("1\\d{10}")) throw new StandIn.Fail("201", "手机号格式不正确");
            u.put("phone", r.t("phone"));
            u.put("password", r.t("password"));
            return Store.m("code", "200", "status", "绑定成功", "user", st.userJson(u));
        });
        StandIn.route(C + "thirdPartyLogins/isbundling", r -> {
            Map<String, Object> u = st.need(r);
            return Store.m("code", "200", "username", Store.s(u, "username"), "phone", Store.s(u, "phone"),
                    "wbName", Store.s(u, "wbName"), "wxName", Store.s(u, "wxName"), "qqName", Store.s(u, "qqName"));
        });
        StandIn.route(C + "user/sendMessage", r -> {
            String phone = r.t("phone");
            if (!phone.matches("1\\d{10}")) throw new StandIn.Fail("201", "手机号格式不正确");
            String sid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
            String code = st.code();
            Map<String, String> s = new LinkedHashMap<>();
            s.put("phone", phone);
            s.put("code", code);
            st.sessions.put(sid, s);
            r.setCookie = "JSESSIONID=" + sid + "; Path=/; HttpOnly";
            System.out.println("SMS " + phone + " " + code);
            return Store.m("code", "200", "status", "验证码已发送");
        });
        StandIn.route(C + "user/doReg", r -> {
            checkCode(r, r.t("phone"));
            if (st.userByPhone(r.t("phone")) != null) throw new StandIn.Fail("201", "该手机号已注册");
            if (r.t("password").length() < 6) throw new StandIn.Fail("201", "密码至少6位");
            String phone = r.t("phone");
            Map<String, Object> u = Store.m("id", st.newId(), "username", phone, "phone", phone, "password", r.t("password"),
                    "realname", "用户" + phone.substring(phone.length() - 4), "sex", 0, "headimg", "", "rzstate", 0);
            st.list("users").add(u);
            return Store.m("code", "200", "status", "注册成功", "user", st.userJson(u));
        });
        StandIn.route(C + "user/forgetPass", r -> {
            checkCode(r, r.t("phone"));
            Map<String, Object> u = st.userByPhone(r.t("phone"));
            if (u == null) throw new StandIn.Fail("201", "该手机号未注册");
            if (r.t("newpassword").length() < 6) throw new StandIn.Fail("201", "密码至少6位");
            u.put("password", r.t("newpassword"));
            logout(u);
            return Store.m("code", "200", "status", "密码已重置");
        });
        StandIn.route(C + "user/resetPass", r -> {
            Map<String, Object> u = st.need(r);
            if (!Store.s(u, "password").equals(r.t("oldpassword"))) throw new StandIn.Fail("201", "原密码错误");
            if (r.t("newpassword").length() < 6) throw new StandIn.Fail("201", "密码至少6位");
            u.put("password", r.t("newpassword"));
            logout(u);
            return Store.m("code", "200", "status", "密码已修改");
        });
        StandIn.route("/user/ajaxSendSms", r -> {
            if (!r.t("phone").matches("1\\d{10}")) return Store.m("status", "201", "msg", "手机号格式不正确");
            String code = st.code();
            st.smsByPhone.put(r.t("phone"), code);
            System.out.println("SMS " + r.t("phone") + " " + code);
            return Store.m("status", "200", "msg", "验证码已发送");
        });
        StandIn.route(C + "user/isShow", r -> Store.m("code", "200",
                "isShowPicLive", st.list("projects").isEmpty() ? "0" : "1"));
        // ---- PROFILE ----
        StandIn.route(C + "user/updateUser", r -> {
            Map<String, Object> u = st.need(r);
            for (String k : new String[] {"sex", "phone", "realname", "comment", "company", "email", "weixin", "QQ", "occupation",
                    "addr", "province", "city"}) {
                String v = r.s(k);
                if (v == null) continue;
                if (k.equals("phone")) {
                    Map<String, Object> o = st.userByPhone(v);
                    if (o != null && o != u) throw new StandIn.Fail("201", "该手机号已被使用");
                    if (!v.matches("1\\d{10}")) throw new StandIn.Fail("201", "手机号格式不正确");
                }
                if (k.equals("email") && !v.isEmpty() && !v.contains("@")) throw new StandIn.Fail("201", "邮箱格式不正确");
                u.put(k, k.equals("sex") ? (Object) (long) r.n("sex", 0) : v);
            }
            return Store.m("code", "200", "status", "修改成功", "msg", "修改成功", "user", st.userJson(u));
        });
        StandIn.route(C + "user/uploadheadimg", r -> {
            Map<String, Object> u = st.need(r);
            u.put("headimg", st.storeUpload(file(r)));
            return Store.m("code", "200", "headimg", u.get("headimg"), "user", st.userJson(u));
        });
        StandIn.route(C + "user/uploadbackground", r -> {
            Map<String, Object> u = st.need(r);
            u.put("background", st.storeUpload(file(r)));
            return Store.m("code", "200", "backgroundPUrl", u.get("background"));
        });
        StandIn.route("/user/province", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : st.list("provinces")) {
                out.add(Store.m("id", Store.s(p, "code"), "code", Store.s(p, "code"), "name", Store.s(p, "name")));
            }
            return out;
        });
        StandIn.route("/user/city", r -> {
            Map<String, Object> p = st.find("provinces", "code", r.s("code"));
            return p == null ? new ArrayList<>() : Store.l(p, "cities");
        });
        StandIn.route(C + "smrz/smrzInfo", r -> {
            Map<String, Object> u = st.need(r);
            return Store.m("status", 200, "msg", "ok", "info", Store.m("rzstate", Store.i(u, "rzstate"), "msg", Store.s(u, "rzmsg"), "id", Store.s(u, "id")));
        });
        StandIn.route(C + "smrz/toSmrz", r -> {
            Map<String, Object> u = st.need(r);
            if (r.t("fullname").isEmpty() || !r.t("idcardno").matches("\\d{15}|\\d{17}[\\dXx]")) {
                return Store.m("status", "201", "msg", "请填写真实姓名和正确的身份证号");
            }
            if (r.t("cardphotoz").isEmpty() || r.t("cardphotof").isEmpty()) return Store.m("status", "201", "msg", "请上传身份证照片");
            for (String k : new String[] {"realname", "sex", "province", "city", "addr", "company", "occupation", "phone", "email",
                    "weixin", "QQ", "fullname", "idcardno"}) {
                if (r.s(k) != null && !r.s(k).isEmpty()) u.put(k, k.equals("sex") ? (Object) (long) r.n("sex", 0) : r.s(k));
            }
            // the stand-in has no reviewers: a complete application is approved at once
            u.put("rzstate", 2L);
            u.put("rzmsg", "已认证");
            return Store.m("status", "200", "msg", "提交成功");
        });
        StandIn.route("/manu/identityFilesUpload", r -> Store.m("code", "200", "headimg", st.storeUpload(file(r))));
        StandIn.route("/user/cameraManById", r -> {
            Map<String, Object> u = st.viewer(r);
            if (u == null) return Store.m("status", "400", "msg", "请先登录");
            if (Boolean.TRUE.equals(u.get("cameraman"))) return Store.m("status", "200", "msg", "已认证摄影师", "info", Store.s(u, "fullname"));
            return Store.m("status", "400", "msg", "尚未申请摄影师认证");
        });
        StandIn.route("/user/cameraManRegApp", r -> {
            Map<String, Object> u = st.need(r);
            String code = st.smsByPhone.get(r.t("phone"));
            if (code == null || !code.equals(r.t("phoneCode"))) return Store.m("status", "201", "msg", "验证码错误");
            if (r.t("realname").isEmpty() || !r.t("idcardno").matches("\\d{15}|\\d{17}[\\dXx]")) {
                return Store.m("status", "201", "msg", "请填写姓名和正确的身份证号");
            }
            st.smsByPhone.remove(r.t("phone"));
            u.put("cameraman", true);
            u.put("cameramanApp", new LinkedHashMap<>(r.p));
            return Store.m("status", "200", "msg", "申请成功");
        });
    }

    static String platform(String loginType) {
        try {
            return PLATFORMS[Integer.parseInt(loginType)];
        } catch (RuntimeException e) {
            throw new StandIn.Fail("201", "不支持的登录方式");
        }
    }

    private static void checkCode(StandIn.Req r, String phone) {
        Map<String, String> s = st.session(r);
        if (s == null || !phone.equals(s.get("phone")) || !s.get("code").equals(r.t("code"))) {
            throw new StandIn.Fail("201", "验证码错误");
        }
        s.put("code", "used-" + st.code());
    }

    private static void logout(Map<String, Object> u) {
        st.tokens.values().removeIf(id -> id.equals(Store.s(u, "id")));
    }

    static StandIn.Part file(StandIn.Req r) {
        if (r.files.isEmpty()) throw new StandIn.Fail("201", "没有文件");
        return r.files.get(0);
    }
}
