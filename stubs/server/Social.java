// Stand-in for the back-end's community and account services (portal.example/app/community/**, /user/**,
// /community/**, /trade/**): login, registration with SMS codes, third-party bindings, profile and
// certification, the forum, celebrities and photoshows, messages and the cart.
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Handlers of the legacy community family: success is code "200", error text in status. */
@SuppressWarnings("unchecked")
final class Social {
    private static Store st;
    private static final String C = "/app/community/";
    private static final String[] PLATFORMS = {"", "qq", "wx", "wb"};

    static Map<String, Object> ok() {
        return Store.m("code", "200", "status", "200", "msg", "成功");
    }

    static void register() {
        st = StandIn.store;
        forum();
        experts();
        mine();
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

    // ---- FORUM ----

    private static void forum() {
        StandIn.route(C + "forum/qforums", r -> Store.m("code", "200", "result", st.list("forums")));
        StandIn.route(C + "topic/moments", r -> posts(r, Store.filter(topics(), t -> r.t("forumId").isEmpty()
                || r.t("forumId").equals(Store.s(t, "forumId")))));
        StandIn.route(C + "topic/myfollow", r -> {
            List<String> follows = st.targets("follow", st.need(r).get("id"));
            return posts(r, Store.filter(topics(), t -> follows.contains(Store.s(t, "userId"))));
        });
        StandIn.route(C + "topic/apptopicdetails", r -> Store.m("code", "200", "result", post(topic(r.s("topicId")), st.vid(r))));
        StandIn.route(C + "topic/replyContent", r -> replies("topicId", topic(r.s("topicId")).get("topicId"), r));
        StandIn.route(C + "reply/replytopicbyPid", r -> reply(r, "topicId", topic(r.s("topicId"))));
        StandIn.route(C + "reply/delrep", r -> delReply(r));
        StandIn.route(C + "favor/insertFavor", r -> relate(r, "favor", topic(r.s("topicId")).get("topicId"), true, "赞了你的帖子"));
        StandIn.route(C + "favor/delfavor", r -> relate(r, "favor", topic(r.s("topicId")).get("topicId"), false, null));
        StandIn.route(C + "collection/insertCollection", r -> relate(r, "collection", topic(r.s("topicId")).get("topicId"), true, "收藏了你的帖子"));
        StandIn.route(C + "collection/delCollection", r -> relate(r, "collection", topic(r.s("topicId")).get("topicId"), false, null));
        StandIn.route(C + "user/insertFollow", r -> follow(r, r.s("followId"), true));
        StandIn.route(C + "user/deleteFollow", r -> follow(r, r.s("followId"), false));
        StandIn.route(C + "user/deltopic", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> t = topic(r.s("topicId"));
            if (!Store.s(t, "userId").equals(Store.s(u, "id"))) throw new StandIn.Fail("403", "只能删除自己的帖子");
            st.list("topics").remove(t);
            return ok();
        });
        StandIn.route(C + "tags/hottags", r -> {
            Map<String, Integer> n = new LinkedHashMap<>();
            for (Object tag : st.seed.get("hotTags") == null ? new ArrayList<>() : (List<Object>) st.seed.get("hotTags")) n.put(String.valueOf(tag), 0);
            for (Map<String, Object> t : topics()) for (Object tag : Store.l(t, "tags")) n.merge(String.valueOf(tag), 1, Integer::sum);
            List<Map.Entry<String, Integer>> es = new ArrayList<>(n.entrySet());
            es.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : es.subList(0, Math.min(es.size(), r.n("count", 10)))) out.add(Store.m("tagName", e.getKey()));
            return Store.m("code", "200", "result", out);
        });
        StandIn.route(C + "user/filesUpload", r -> {
            Map<String, Object> u = st.need(r);
            if (r.t("title").trim().isEmpty() && r.t("topicComments").trim().isEmpty()) throw new StandIn.Fail("201", "请填写内容");
            boolean video = "2".equals(r.s("attachType"));
            List<Object> media = new ArrayList<>();
            if (video) {
                String url = st.storeUpload(file(r));
                media.add(Store.m("type", 2, "img", url.replaceAll("\\.[^./]+$", ".png"), "video", url));
            } else {
                for (StandIn.Part f : r.files) media.add(Store.m("type", 1, "img", st.storeUpload(f)));
            }
            Map<String, Object> t = Store.m("topicId", st.newId(), "userId", u.get("id"), "forumId", r.t("forumId"), "title", r.t("title"),
                    "text", r.s("topicComments") != null ? r.s("topicComments") : r.t("topicContentApp"), "tags", tags(r.t("tags")),
                    "media", media, "time", Store.now(), "views", 0L);
            st.list("topics").add(t);
            return Store.m("code", "200", "status", "发布成功", "topicId", t.get("topicId"));
        });
        StandIn.route(C + "topic/hzone", r -> space(user(r.s("id")), r));
        StandIn.route(C + "topic/myzone", r -> space(st.need(r), r));
        StandIn.route(C + "follow/querymyfollow", r -> {
            Map<String, Object> u = st.need(r);
            List<Object> out = new ArrayList<>();
            for (String id : Store.page(st.targets("follow", u.get("id")), r.n("pageNo", 1), r.n("pageSize", 10))) {
                Map<String, Object> f = st.user(id);
                if (f != null) out.add(brief(f, Store.s(u, "id")));
            }
            return Store.m("code", "200", "result", out);
        });
        StandIn.route(C + "user/qusermsg", r -> Store.m("code", "200", "result", brief(user(r.s("id")), st.vid(r))));
        StandIn.route(C + "collection/myCollection", r -> {
            Map<String, Object> u = st.need(r);
            List<Map<String, Object>> l = Store.filter(topics(), t -> st.has("collection", u.get("id"), t.get("topicId")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) out.add(post(t, Store.s(u, "id")));
            return Store.m("code", 200, "status", "ok", "result", out);
        });
        StandIn.route(C + "report/insertReport", r -> {
            Map<String, Object> u = st.need(r);
            if (r.t("reportTxt").trim().isEmpty()) throw new StandIn.Fail("201", "请填写举报内容");
            st.list("reports").add(Store.m("id", st.newId(), "userId", u.get("id"), "reportId", r.s("reportId"),
                    "reportTxt", r.s("reportTxt"), "type", r.s("type"), "time", Store.now()));
            System.out.println("REPORT " + r.s("reportId") + " " + r.s("reportTxt"));
            return ok();
        });
        // ---- SEARCH (community) ----
        StandIn.route(C + "search/topics", r -> posts(r, Store.filter(topics(), t -> Store.contains(Store.s(t, "title"), r.s("searchName"))
                || Store.contains(Store.s(t, "text"), r.s("searchName")))));
        StandIn.route(C + "search/users", r -> {
            List<Map<String, Object>> l = Store.filter(st.list("users"), u -> Store.contains(st.name(u), r.s("searchName")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) out.add(brief(u, st.vid(r)));
            return Store.m("code", "200", "result", out);
        });
        StandIn.route(C + "search/photoshows", r -> {
            List<Map<String, Object>> l = Store.filter(st.list("photoshows"), p -> Store.contains(Store.s(p, "title"), r.s("searchName")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) out.add(show(p, null));
            return Store.m("code", "200", "result", out);
        });
    }

    static List<Object> tags(String s) {
        List<Object> out = new ArrayList<>();
        for (String t : s.split("[,，\\s]+")) if (!t.isEmpty()) out.add(t);
        return out;
    }

    /** Forum and circle topics, newest first. */
    static List<Map<String, Object>> topics() {
        List<Map<String, Object>> l = new ArrayList<>(st.list("topics"));
        l.sort(Comparator.comparingLong(t -> -Store.ms(t.get("time"))));
        return l;
    }

    static Map<String, Object> topic(String id) {
        Map<String, Object> t = st.find("topics", "topicId", id);
        if (t == null) throw new StandIn.Fail("404", "帖子不存在");
        return t;
    }

    static Map<String, Object> user(String id) {
        Map<String, Object> u = st.user(id);
        if (u == null) throw new StandIn.Fail("404", "用户不存在");
        return u;
    }

    static String vurl(Object name) {
        String n = String.valueOf(name);
        return n.startsWith("http") ? n : Store.MEDIA + "video/" + n;
    }

    /** Media of a topic as {tnId, tnUrl, topicUrl, type}. */
    static List<Object> media(Map<String, Object> t) {
        List<Object> out = new ArrayList<>();
        int k = 0;
        for (Object o : Store.l(t, "media")) {
            Map<String, Object> m = (Map<String, Object>) o;
            String tn = Store.img(m.get("img"));
            out.add(Store.m("tnId", Store.s(t, "topicId") + "-" + (++k), "type", Store.i(m, "type"), "tnUrl", tn,
                    "topicUrl", m.get("video") != null ? vurl(m.get("video")) : tn, "description", ""));
        }
        return out;
    }

    static boolean hasVideo(Map<String, Object> t) {
        for (Object o : Store.l(t, "media")) if (((Map<String, Object>) o).get("video") != null) return true;
        return false;
    }

    static int replyCount(Object key, Object id) {
        return Store.filter(st.list("replies"), x -> Store.s(x, String.valueOf(key)).equals(String.valueOf(id))).size();
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** A forum post (CommunityFollow / SpaceChild / collected post). */
    static Map<String, Object> post(Map<String, Object> t, String vid) {
        Map<String, Object> u = st.user(t.get("userId"));
        Object id = t.get("topicId");
        List<Object> media = media(t);
        return Store.m("id", Store.s(t, "userId"), "userId", Store.s(t, "userId"), "authorId", Store.s(t, "userId"), "topicId", Store.s(t, "topicId"),
                "title", Store.s(t, "title"), "topicComments", Store.s(t, "text"), "topicContentPC", Store.s(t, "text"),
                "username", st.name(u), "headimg", u == null ? "" : Store.img(u.get("headimg")), "comment", u == null ? "" : Store.s(u, "comment"),
                "createTime", Store.s(t, "time"), "favorCount", st.count("favor", id), "collectionCount", st.count("collection", id),
                "replyCount", replyCount("topicId", id), "isFavor", flag(st.has("favor", vid, id)), "isCollection", flag(st.has("collection", vid, id)),
                "isFollow", flag(st.has("follow", vid, t.get("userId"))), "imgOrVideo", hasVideo(t) ? 2 : 1,
                "tags", String.join(",", (List<String>) (List<?>) Store.l(t, "tags")), "type", 0, "forumId", Store.s(t, "forumId"),
                "data", media, "photodata", media);
    }

    private static Object posts(StandIn.Req r, List<Map<String, Object>> l) {
        String vid = st.vid(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) out.add(post(t, vid));
        return Store.m("code", "200", "result", out);
    }

    /** Replies (CommentChild) to a topic or photoshow, oldest first. */
    private static Object replies(String key, Object id, StandIn.Req r) {
        List<Map<String, Object>> l = Store.filter(st.list("replies"), x -> Store.s(x, key).equals(String.valueOf(id)));
        l.sort(Comparator.comparingLong(x -> Store.ms(x.get("time"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
            Map<String, Object> u = st.user(x.get("userId"));
            Map<String, Object> parent = st.find("replies", "replyId", Store.str(x.get("parentId")));
            out.add(Store.m("replyId", Store.s(x, "replyId"), "username", st.name(u), "headimg", u == null ? "" : Store.img(u.get("headimg")),
                    "replyContent", Store.s(x, "content"), "createTime", Store.s(x, "time"), "userReply", Store.s(x, "userId"),
                    "parentName", parent == null ? "" : st.name(st.user(parent.get("userId")))));
        }
        return Store.m("code", "200", "replyCount", l.size(), "result", out);
    }

    private static Object reply(StandIn.Req r, String key, Map<String, Object> target) {
        Map<String, Object> u = st.need(r);
        if (r.t("replyContent").trim().isEmpty()) throw new StandIn.Fail("201", "评论内容不能为空");
        Object id = target.get(key);
        st.list("replies").add(Store.m("replyId", st.newId(), key, id, "userId", u.get("id"), "content", r.t("replyContent"),
                "parentId", r.t("parentId").isEmpty() ? null : r.s("parentId"), "time", Store.now()));
        message(target.get("userId"), u, "评论了你的" + (key.equals("topicId") ? "帖子" : "影展") + "《" + Store.s(target, "title") + "》", "1");
        return Store.m("code", "200", "status", "评论成功");
    }

    private static Object delReply(StandIn.Req r) {
        Map<String, Object> u = st.need(r);
        Map<String, Object> x = st.find("replies", "replyId", r.s("replyId"));
        if (x == null) throw new StandIn.Fail("404", "评论不存在");
        if (!Store.s(x, "userId").equals(Store.s(u, "id"))) throw new StandIn.Fail("403", "只能删除自己的评论");
        st.list("replies").remove(x);
        return ok();
    }

    private static Object relate(StandIn.Req r, String kind, Object target, boolean on, String what) {
        Map<String, Object> u = st.need(r);
        if (on && st.has(kind, u.get("id"), target)) throw new StandIn.Fail("201", "已经操作过了");
        st.set(kind, u.get("id"), target, on);
        Map<String, Object> t = st.find("topics", "topicId", String.valueOf(target));
        if (on && what != null && t != null) message(t.get("userId"), u, what + "《" + Store.s(t, "title") + "》", "2");
        return ok();
    }

    static Object follow(StandIn.Req r, String followId, boolean on) {
        Map<String, Object> u = st.need(r);
        user(followId);
        if (followId.equals(Store.s(u, "id"))) throw new StandIn.Fail("201", "不能关注自己");
        st.set("follow", u.get("id"), followId, on);
        if (on) message(followId, u, "关注了你", "3");
        return ok();
    }

    /** An interaction message (MsgBean) for a user. */
    static void message(Object to, Map<String, Object> from, String what, String type) {
        if (to == null || String.valueOf(to).equals(Store.s(from, "id"))) return;
        st.list("messages").add(0, Store.m("id", st.newId(), "userId", String.valueOf(to), "fromId", from.get("id"),
                "title", st.name(from) + what, "type", type, "time", Store.now(), "state", 0L));
    }

    /** Follow / user search item. */
    static Map<String, Object> brief(Map<String, Object> u, String vid) {
        return Store.m("id", Store.s(u, "id"), "userId", Store.s(u, "id"), "username", st.name(u), "realname", st.name(u),
                "headimg", Store.img(u.get("headimg")), "comment", Store.s(u, "comment"), "isFollow", flag(st.has("follow", vid, u.get("id"))));
    }

    private static Object space(Map<String, Object> u, StandIn.Req r) {
        String vid = st.vid(r);
        List<Map<String, Object>> l = Store.filter(topics(), t -> Store.s(t, "userId").equals(Store.s(u, "id")));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) out.add(post(t, vid));
        return Store.m("code", "200", "id", Store.s(u, "id"), "username", st.name(u), "headimg", Store.img(u.get("headimg")),
                "comment", Store.s(u, "comment"), "backgroundUrl", Store.img(u.get("background")),
                "isFollow", flag(st.has("follow", vid, u.get("id"))), "data", out);
    }

    // ---- EXPERT ----

    private static void experts() {
        StandIn.route(C + "celebrity/querycelebrity", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : Store.page(celebrities(), 1, r.n("count", 10))) {
                List<Map<String, Object>> shows = shows(u.get("id"));
                out.add(Store.m("id", Store.s(u, "id"), "userId", Store.s(u, "id"), "celebrityName", st.name(u), "celebrityPhone", Store.s(u, "phone"),
                        "headimg", Store.img(u.get("headimg")), "comment", Store.s(u, "comment"), "coverUrl", Store.img(u.get("cover")),
                        "isVip", Store.i(u, "isVip"), "photoshowId", shows.isEmpty() ? "" : Store.s(shows.get(0), "photoshowId")));
            }
            return Store.m("code", "200", "result", out);
        });
        StandIn.route(C + "topic/qtcelebrity", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : Store.page(celebrities(), r.n("pageNo", 1), r.n("pageSize", 10))) {
                List<Object> covers = new ArrayList<>();
                for (Map<String, Object> p : shows(u.get("id"))) covers.add(Store.m("coverUrl", Store.img(p.get("cover"))));
                out.add(Store.m("id", Store.s(u, "id"), "celebrityId", Store.s(u, "id"), "username", st.name(u), "headimg", Store.img(u.get("headimg")),
                        "comment", Store.s(u, "comment"), "isVip", Store.i(u, "isVip"), "data", covers));
            }
            return Store.m("code", "200", "result", out);
        });
        StandIn.route(C + "topic/qtuser", r -> {
            String vid = st.vid(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : Store.page(Store.filter(st.list("users"), u -> Boolean.TRUE.equals(u.get("expert"))), r.n("pageNo", 1), r.n("pageSize", 10))) {
                List<Object> media = new ArrayList<>();
                for (Map<String, Object> t : topics()) if (Store.s(t, "userId").equals(Store.s(u, "id"))) media.addAll(media(t));
                out.add(Store.m("id", Store.s(u, "id"), "username", st.name(u), "headimg", Store.img(u.get("headimg")),
                        "comment", Store.s(u, "comment"), "isFollow", flag(st.has("follow", vid, u.get("id"))), "data", media));
            }
            return Store.m("code", "200", "data", out);
        });
        StandIn.route(C + "topic/queryUserAll", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : Store.page(st.list("users"), 1, r.n("count", 10))) out.add(brief(u, null));
            return Store.m("code", "200", "result", out);
        });
        StandIn.route(C + "user/qcelephotoshow", r -> showsOf(user(r.s("celebrityId")), r));
        StandIn.route(C + "photoshow/elsephotoshow", r -> showsOf(user(r.s("id")), r));
        StandIn.route(C + "photoshow/works", r -> {
            Map<String, Object> p = show(r.s("photoshowId"));
            List<Object> out = new ArrayList<>();
            for (Object o : Store.l(p, "works")) {
                Map<String, Object> w = (Map<String, Object>) o;
                out.add(Store.m("title", Store.s(w, "title"), "comments", Store.s(w, "comments"), "workUrl", Store.img(w.get("img"))));
            }
            return Store.m("code", "200", "photoshowTitle", Store.s(p, "title"), "photoshowComments", Store.s(p, "comments"), "result", out);
        });
        StandIn.route(C + "photoshow/chome", r -> {
            Map<String, Object> u = user(r.s("celebrityId"));
            String vid = st.vid(r);
            List<Map<String, Object>> l = shows(u.get("id"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) out.add(show(p, vid));
            return Store.m("code", 200, "status", "ok", "pageCount", Store.pages(l.size(), r.n("pageSize", 10)),
                    "mj", Store.m("name", st.name(u), "celebrityId", Store.s(u, "id"), "headimg", Store.img(u.get("headimg")), "comment", Store.s(u, "comment")),
                    "result", out);
        });
        StandIn.route(C + "favor/insertfph", r -> relate(r, "psfavor", show(r.s("photoshowId")).get("photoshowId"), true, null));
        StandIn.route(C + "favor/delfph", r -> relate(r, "psfavor", show(r.s("photoshowId")).get("photoshowId"), false, null));
        StandIn.route(C + "collection/insertcps", r -> relate(r, "pscollect", show(r.s("photoshowId")).get("photoshowId"), true, null));
        StandIn.route(C + "collection/delcps", r -> relate(r, "pscollect", show(r.s("photoshowId")).get("photoshowId"), false, null));
        StandIn.route(C + "reply/psreplyContent", r -> replies("photoshowId", show(r.s("photoshowId")).get("photoshowId"), r));
        StandIn.route(C + "reply/replypsbyPid", r -> reply(r, "photoshowId", show(r.s("photoshowId"))));
        StandIn.route(C + "reply/delrepps", r -> delReply(r));
    }

    static List<Map<String, Object>> celebrities() {
        return Store.filter(st.list("users"), u -> Boolean.TRUE.equals(u.get("celebrity")));
    }

    static List<Map<String, Object>> shows(Object userId) {
        return Store.filter(st.list("photoshows"), p -> Store.s(p, "userId").equals(String.valueOf(userId)));
    }

    static Map<String, Object> show(String id) {
        Map<String, Object> p = st.find("photoshows", "photoshowId", id);
        if (p == null) throw new StandIn.Fail("404", "影展不存在");
        return p;
    }

    /** A photoshow item (YinZhan / NotVipBean result / YingZhanSearch). */
    static Map<String, Object> show(Map<String, Object> p, String vid) {
        Object id = p.get("photoshowId");
        return Store.m("photoshowId", Store.s(p, "photoshowId"), "title", Store.s(p, "title"), "coverUrl", Store.img(p.get("cover")),
                "comments", Store.s(p, "comments"), "workCount", Store.l(p, "works").size(), "createTime", Store.s(p, "time"),
                "replyCount", replyCount("photoshowId", id), "collectionCount", st.count("pscollect", id), "favorCount", st.count("psfavor", id),
                "isCollection", flag(st.has("pscollect", vid, id)), "isFavor", flag(st.has("psfavor", vid, id)));
    }

    private static Object showsOf(Map<String, Object> u, StandIn.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : Store.page(shows(u.get("id")), r.n("pageNo", 1), r.n("pageSize", 10))) out.add(show(p, null));
        return Store.m("code", "200", "headimg", Store.img(u.get("headimg")), "username", st.name(u), "comment", Store.s(u, "comment"), "result", out);
    }

    // ---- MINE: messages and cart ----

    private static void mine() {
        StandIn.route("/community/message/myMessageApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Map<String, Object>> l = Store.filter(st.list("messages"), m -> Store.s(m, "userId").equals(Store.s(u, "id"))
                    && (r.t("state").isEmpty() || r.t("state").equals(Store.s(m, "state"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
                Map<String, Object> from = st.user(m.get("fromId"));
                out.add(Store.m("id", Store.s(m, "id"), "title", Store.s(m, "title"), "type", Store.s(m, "type"), "userName", st.name(from),
                        "headimg", from == null ? "" : Store.img(from.get("headimg")), "createTime", Store.s(m, "time"), "state", Store.i(m, "state")));
            }
            return Store.m("status", 200, "msg", "ok", "result", out);
        });
        StandIn.route("/community/message/ismsgApp", r -> {
            Map<String, Object> u = st.need(r);
            int n = Store.filter(st.list("messages"), m -> Store.s(m, "userId").equals(Store.s(u, "id")) && Store.i(m, "state") == 0).size();
            for (Map<String, Object> s : st.list("sysMessages")) if (!st.has("sysread", u.get("id"), s.get("id"))) n++;
            return Store.m("status", 200, "msg", "ok", "msgNum", n);
        });
        StandIn.route("/community/message/updateMessageApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> m = st.find("messages", "id", r.s("id"));
            if (m == null || !Store.s(m, "userId").equals(Store.s(u, "id"))) throw new StandIn.Fail("404", "消息不存在");
            m.put("state", 1L);
            return Store.m("status", 200, "msg", "ok");
        });
        StandIn.route("/community/tSiteMsg/getTSiteMsgPageApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> l = Store.filter(st.list("sysMessages"), s -> r.t("state").isEmpty()
                    || r.t("state").equals(flag(st.has("sysread", u.get("id"), s.get("id")))));
            for (Map<String, Object> s : Store.page(l, r.n("pageNum", 1), r.n("pageSize", 10))) {
                out.add(Store.m("id", Store.s(s, "id"), "title", Store.s(s, "title"), "msgContent", Store.s(s, "content"),
                        "createTime", Store.s(s, "time"), "state", st.has("sysread", u.get("id"), s.get("id")) ? 1 : 0));
            }
            return Store.m("status", 200, "msg", "ok", "total", l.size(), "list", out);
        });
        StandIn.route("/community/tSiteMsg/updateTSiteMsgApp", r -> {
            Map<String, Object> u = st.need(r);
            for (String id : r.t("idList").split("[,\\s\\[\\]\"]+")) {
                if (st.find("sysMessages", "id", id) != null) st.set("sysread", u.get("id"), id, !"0".equals(r.s("state")));
            }
            return Store.m("status", 200, "msg", "ok");
        });
        StandIn.route("/trade/getCartListApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.list("cart")) {
                if (!Store.s(c, "userId").equals(Store.s(u, "id"))) continue;
                Map<String, Object> g = st.find("goods", "id", Store.s(c, "goodsId"));
                if (g == null) continue;
                out.add(Store.m("id", Store.s(c, "id"), "goodsId", Store.s(g, "id"), "version", Store.s(c, "version"),
                        "versionName", "SD".equals(c.get("version")) ? "标清" : "高清", "title", Store.s(g, "title"), "url", Store.img(g.get("img")),
                        "thumbnail", Store.img(g.get("img")), "goodsType", Store.i(g, "goodsType"), "price", Store.s(g, "price"), "userId", Store.s(u, "id")));
            }
            return Store.m("status", 200, "msg", "ok", "list", out);
        });
        StandIn.route("/trade/addCartApp", r -> {
            Map<String, Object> u = st.need(r);
            if (st.find("goods", "id", r.s("goodsId")) == null) throw new StandIn.Fail("404", "商品不存在");
            st.list("cart").add(Store.m("id", st.newId(), "userId", u.get("id"), "goodsId", r.s("goodsId"), "version", r.t("version")));
            return Store.m("status", 200, "msg", "已加入购物车");
        });
        StandIn.route("/trade/delCartApp", r -> {
            Map<String, Object> u = st.need(r);
            List<String> ids = java.util.Arrays.asList(r.t("cartIds").split("[,\\s]+"));
            st.list("cart").removeIf(c -> Store.s(c, "userId").equals(Store.s(u, "id")) && ids.contains(Store.s(c, "id")));
            return Store.m("status", 200, "msg", "已删除");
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
