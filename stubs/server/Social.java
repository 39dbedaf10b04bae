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
final class Social extends Base {
    private static final String C = "/app/community/";
    private static final String[] PLATFORMS = {"", "qq", "wx", "wb"};

    static Map<String, Object> ok() {
        return m("code", "200", "status", "200", "msg", "成功");
    }

    static void register() {
        forum();
        experts();
        mine();
        // ---- USER ----
        route(C + "user/doLogin", r -> {
            Map<String, Object> u = st.userByPhone(r.t("username"));
            if (u == null) u = st.find("users", "username", r.t("username"));
            if (u == null || !s(u, "password").equals(r.t("password"))) throw new Fail("201", "用户名或密码错误");
            return m("code", "200", "status", "登录成功", "user", st.userJson(u), "tokenId", st.login(u));
        });
        route(C + "thirdPartyLogins/thridLogin", r -> {
            String plat = platform(r.t("login_type"));
            String uid = r.t("uid");
            if (uid.isEmpty()) throw new Fail("201", "授权信息不完整");
            Map<String, Object> u = null;
            for (String id : st.holders("bind-" + plat, uid)) u = st.user(id);
            // the start screen logs in again with the user's own id instead of the platform's uid
            if (u == null && !st.targets("bind-" + plat, uid).isEmpty()) u = st.user(uid);
            boolean first = false;
            if (u == null) {
                u = m("id", st.newId(), "username", r.t("screen_name"), "realname", r.t("screen_name"),
                        "headimg", r.t("profile_image_url"), "sex", r.n("gender", 0), "phone", "", "password", "", "rzstate", 0);
                u.put(plat + "Name", r.t("screen_name"));
                st.list("users").add(u);
                st.set("bind-" + plat, u.get("id"), uid, true);
                first = true;
            }
            String code = s(u, "phone").isEmpty() ? "300" : "200";
            return m("code", code, "status", "登录成功", "firstLogin", first, "user", st.userJson(u), "tokenId", st.login(u));
        });
        route(C + "thirdPartyLogins/bundling", r -> {
            Map<String, Object> u = st.user(r.s("id"));
            if (u == null) throw new Fail("201", "用户不存在");
            String plat = platform(r.t("login_type"));
            if (!st.holders("bind-" + plat, r.t("uid")).isEmpty()) throw new Fail("300", "该账号已绑定其他用户");
            for (String old : st.targets("bind-" + plat, u.get("id"))) st.set("bind-" + plat, u.get("id"), old, false);
            st.set("bind-" + plat, u.get("id"), r.t("uid"), true);
            u.put(plat + "Name", r.t("screen_name"));
            return ok();
        });
        route(C + "thirdPartyLogins/bundlingPhone", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> other = st.userByPhone(r.t("phone"));
            if (other != null && other != u) return m("code", "300", "status", "该手机号已注册，请使用手机号登录");
            if (!r.t("phone").matches("1\\d{10}")) throw new Fail("201", "手机号格式不正确");
            u.put("phone", r.t("phone"));
            u.put("password", r.t("password"));
            return m("code", "200", "status", "绑定成功", "user", st.userJson(u));
        });
        route(C + "thirdPartyLogins/isbundling", r -> {
            Map<String, Object> u = st.need(r);
            return m("code", "200", "username", s(u, "username"), "phone", s(u, "phone"),
                    "wbName", s(u, "wbName"), "wxName", s(u, "wxName"), "qqName", s(u, "qqName"));
        });
        route(C + "user/sendMessage", r -> {
            String phone = r.t("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("201", "手机号格式不正确");
            String sid = java.util.UUID.randomUUID().toString().replace("-", "").toUpperCase();
            String code = st.code();
            Map<String, String> s = new LinkedHashMap<>();
            s.put("phone", phone);
            s.put("code", code);
            st.sessions.put(sid, s);
            r.setCookie = "JSESSIONID=" + sid + "; Path=/; HttpOnly";
            System.out.println("SMS " + phone + " " + code);
            return m("code", "200", "status", "验证码已发送");
        });
        route(C + "user/doReg", r -> {
            checkCode(r, r.t("phone"));
            if (st.userByPhone(r.t("phone")) != null) throw new Fail("201", "该手机号已注册");
            if (r.t("password").length() < 6) throw new Fail("201", "密码至少6位");
            String phone = r.t("phone");
            Map<String, Object> u = m("id", st.newId(), "username", phone, "phone", phone, "password", r.t("password"),
                    "realname", "用户" + phone.substring(phone.length() - 4), "sex", 0, "headimg", "", "rzstate", 0);
            st.list("users").add(u);
            return m("code", "200", "status", "注册成功", "user", st.userJson(u));
        });
        route(C + "user/forgetPass", r -> {
            checkCode(r, r.t("phone"));
            Map<String, Object> u = st.userByPhone(r.t("phone"));
            if (u == null) throw new Fail("201", "该手机号未注册");
            if (r.t("newpassword").length() < 6) throw new Fail("201", "密码至少6位");
            u.put("password", r.t("newpassword"));
            logout(u);
            return m("code", "200", "status", "密码已重置");
        });
        route(C + "user/resetPass", r -> {
            Map<String, Object> u = st.need(r);
            if (!s(u, "password").equals(r.t("oldpassword"))) throw new Fail("201", "原密码错误");
            if (r.t("newpassword").length() < 6) throw new Fail("201", "密码至少6位");
            u.put("password", r.t("newpassword"));
            logout(u);
            return m("code", "200", "status", "密码已修改");
        });
        route("/user/ajaxSendSms", r -> {
            if (!r.t("phone").matches("1\\d{10}")) return m("status", "201", "msg", "手机号格式不正确");
            String code = st.code();
            st.smsByPhone.put(r.t("phone"), code);
            System.out.println("SMS " + r.t("phone") + " " + code);
            return m("status", "200", "msg", "验证码已发送");
        });
        // the picture-live entry is for the users the back-end marks so (seed: picLive 1)
        route(C + "user/isShow", r -> m("code", "200",
                "isShowPicLive", i(st.need(r), "picLive") == 1 ? "1" : "0"));
        // ---- PROFILE ----
        route(C + "user/updateUser", r -> {
            Map<String, Object> u = st.need(r);
            for (String k : new String[] {"sex", "phone", "realname", "comment", "company", "email", "weixin", "QQ", "occupation",
                    "addr", "province", "city"}) {
                String v = r.s(k);
                if (v == null) continue;
                if (k.equals("phone")) {
                    Map<String, Object> o = st.userByPhone(v);
                    if (o != null && o != u) throw new Fail("201", "该手机号已被使用");
                    if (!v.matches("1\\d{10}")) throw new Fail("201", "手机号格式不正确");
                }
                if (k.equals("email") && !v.isEmpty() && !v.contains("@")) throw new Fail("201", "邮箱格式不正确");
                u.put(k, k.equals("sex") ? (Object) (long) r.n("sex", 0) : v);
            }
            return m("code", "200", "status", "修改成功", "msg", "修改成功", "user", st.userJson(u));
        });
        route(C + "user/uploadheadimg", r -> {
            Map<String, Object> u = st.need(r);
            u.put("headimg", st.storeUpload(file(r)));
            return m("code", "200", "headimg", u.get("headimg"), "user", st.userJson(u));
        });
        route(C + "user/uploadbackground", r -> {
            Map<String, Object> u = st.need(r);
            u.put("background", st.storeUpload(file(r)));
            return m("code", "200", "backgroundPUrl", u.get("background"));
        });
        route("/user/province", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : st.list("provinces")) {
                out.add(m("id", s(p, "code"), "code", s(p, "code"), "name", s(p, "name")));
            }
            return out;
        });
        route("/user/city", r -> {
            Map<String, Object> p = st.find("provinces", "code", r.s("code"));
            return p == null ? new ArrayList<>() : l(p, "cities");
        });
        route(C + "smrz/smrzInfo", r -> {
            Map<String, Object> u = st.need(r);
            return m("status", 200, "msg", "ok", "info", m("rzstate", i(u, "rzstate"), "msg", s(u, "rzmsg"), "id", s(u, "id")));
        });
        route(C + "smrz/toSmrz", r -> {
            Map<String, Object> u = st.need(r);
            // the form's realname is the typed legal name (the user's fullname); nickname is the user's realname
            if (r.t("realname").isEmpty() || !r.t("idcardno").matches("\\d{15}|\\d{17}[\\dXx]")) {
                return m("status", "201", "msg", "请填写真实姓名和正确的身份证号");
            }
            if (r.t("cardphotoz").isEmpty() || r.t("cardphotof").isEmpty()) return m("status", "201", "msg", "请上传身份证照片");
            for (String k : new String[] {"sex", "province", "city", "addr", "company", "occupation", "phone", "email",
                    "weixin", "QQ", "idcardno"}) {
                if (r.s(k) != null && !r.s(k).isEmpty()) u.put(k, k.equals("sex") ? (Object) (long) r.n("sex", 0) : r.s(k));
            }
            u.put("fullname", r.t("realname"));
            // the stand-in has no reviewers: a complete application is approved at once
            u.put("rzstate", 2L);
            u.put("rzmsg", "已认证");
            return m("status", "200", "msg", "提交成功");
        });
        route("/manu/identityFilesUpload", r -> m("code", "200", "headimg", st.storeUpload(file(r))));
        route("/user/cameraManById", r -> {
            Map<String, Object> u = st.viewer(r);
            if (u == null) return m("status", "400", "msg", "请先登录");
            if (Boolean.TRUE.equals(u.get("cameraman"))) return m("status", "200", "msg", "已认证摄影师", "info", s(u, "fullname"));
            return m("status", "400", "msg", "尚未申请摄影师认证");
        });
        route("/user/cameraManRegApp", r -> {
            Map<String, Object> u = st.need(r);
            String code = st.smsByPhone.get(r.t("phone"));
            if (code == null || !code.equals(r.t("phoneCode"))) return m("status", "201", "msg", "验证码错误");
            if (r.t("realname").isEmpty() || !r.t("idcardno").matches("\\d{15}|\\d{17}[\\dXx]")) {
                return m("status", "201", "msg", "请填写姓名和正确的身份证号");
            }
            st.smsByPhone.remove(r.t("phone"));
            u.put("cameraman", true);
            u.put("cameramanApp", new LinkedHashMap<>(r.p));
            return m("status", "200", "msg", "申请成功");
        });
    }

    // ---- FORUM ----

    private static void forum() {
        route(C + "forum/qforums", r -> m("code", "200", "result", st.list("forums")));
        route(C + "topic/moments", r -> posts(r, filter(topics(), t -> r.t("forumId").isEmpty()
                || r.t("forumId").equals(s(t, "forumId")))));
        route(C + "topic/myfollow", r -> {
            List<String> follows = st.targets("follow", st.need(r).get("id"));
            return posts(r, filter(topics(), t -> follows.contains(s(t, "userId"))));
        });
        route(C + "topic/apptopicdetails", r -> m("code", "200", "result", post(topic(r.s("topicId")), st.vid(r))));
        route(C + "topic/replyContent", r -> replies("topicId", topic(r.s("topicId")).get("topicId"), r));
        route(C + "reply/replytopicbyPid", r -> reply(r, "topicId", topic(r.s("topicId"))));
        route(C + "reply/delrep", r -> delReply(r));
        route(C + "favor/insertFavor", r -> relate(r, "favor", topic(r.s("topicId")).get("topicId"), true, "赞了你的帖子"));
        route(C + "favor/delfavor", r -> relate(r, "favor", topic(r.s("topicId")).get("topicId"), false, null));
        route(C + "collection/insertCollection", r -> relate(r, "collection", topic(r.s("topicId")).get("topicId"), true, "收藏了你的帖子"));
        route(C + "collection/delCollection", r -> relate(r, "collection", topic(r.s("topicId")).get("topicId"), false, null));
        route(C + "user/insertFollow", r -> follow(r, r.s("followId"), true));
        route(C + "user/deleteFollow", r -> follow(r, r.s("followId"), false));
        route(C + "user/deltopic", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> t = topic(r.s("topicId"));
            if (!s(t, "userId").equals(s(u, "id"))) throw new Fail("403", "只能删除自己的帖子");
            st.list("topics").remove(t);
            return ok();
        });
        route(C + "tags/hottags", r -> {
            Map<String, Integer> n = new LinkedHashMap<>();
            for (Object tag : st.seed.get("hotTags") == null ? new ArrayList<>() : (List<Object>) st.seed.get("hotTags")) n.put(String.valueOf(tag), 0);
            for (Map<String, Object> t : topics()) for (Object tag : l(t, "tags")) n.merge(String.valueOf(tag), 1, Integer::sum);
            List<Map.Entry<String, Integer>> es = new ArrayList<>(n.entrySet());
            es.sort((a, b) -> b.getValue() - a.getValue());
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Integer> e : es.subList(0, Math.min(es.size(), r.n("count", 10)))) out.add(m("tagName", e.getKey()));
            return m("code", "200", "result", out);
        });
        route(C + "user/filesUpload", r -> {
            Map<String, Object> u = st.need(r);
            if (r.t("title").trim().isEmpty() && r.t("topicComments").trim().isEmpty()) throw new Fail("201", "请填写内容");
            boolean video = "2".equals(r.s("attachType"));
            List<Object> media = new ArrayList<>();
            if (video) {
                String url = st.storeUpload(file(r));
                media.add(m("type", 2, "img", url.replaceAll("\\.[^./]+$", ".png"), "video", url));
            } else {
                for (Part f : r.files) media.add(m("type", 1, "img", st.storeUpload(f)));
            }
            Map<String, Object> t = m("topicId", st.newId(), "userId", u.get("id"), "forumId", r.t("forumId"), "title", r.t("title"),
                    "text", r.s("topicComments") != null ? r.s("topicComments") : r.t("topicContentApp"), "tags", tags(r.t("tags")),
                    "media", media, "time", now(), "views", 0L);
            st.list("topics").add(t);
            return m("code", "200", "status", "发布成功", "topicId", t.get("topicId"));
        });
        route(C + "topic/hzone", r -> space(user(r.s("id")), r));
        route(C + "topic/myzone", r -> space(st.need(r), r));
        route(C + "follow/querymyfollow", r -> {
            Map<String, Object> u = st.need(r);
            List<Object> out = new ArrayList<>();
            for (String id : page(st.targets("follow", u.get("id")), r.n("pageNo", 1), r.n("pageSize", 10))) {
                Map<String, Object> f = st.user(id);
                if (f != null) out.add(brief(f, s(u, "id")));
            }
            return m("code", "200", "result", out);
        });
        route(C + "user/qusermsg", r -> m("code", "200", "result", brief(user(r.s("id")), st.vid(r))));
        route(C + "collection/myCollection", r -> {
            Map<String, Object> u = st.need(r);
            List<Map<String, Object>> l = filter(topics(), t -> st.has("collection", u.get("id"), t.get("topicId")));
            List<Object> out = map(page(l, r.n("pageNo", 1), r.n("pageSize", 10)), t -> post(t, s(u, "id")));
            return m("code", 200, "status", "ok", "result", out);
        });
        route(C + "report/insertReport", r -> {
            Map<String, Object> u = st.need(r);
            if (r.t("reportTxt").trim().isEmpty()) throw new Fail("201", "请填写举报内容");
            st.list("reports").add(m("id", st.newId(), "userId", u.get("id"), "reportId", r.s("reportId"),
                    "reportTxt", r.s("reportTxt"), "type", r.s("type"), "time", now()));
            System.out.println("REPORT " + r.s("reportId") + " " + r.s("reportTxt"));
            return ok();
        });
        // ---- SEARCH (community) ----
        route(C + "search/topics", r -> posts(r, filter(topics(), t -> contains(s(t, "title"), r.s("searchName"))
                || contains(s(t, "text"), r.s("searchName")))));
        route(C + "search/users", r -> {
            List<Map<String, Object>> l = filter(st.list("users"), u -> contains(st.name(u), r.s("searchName")));
            List<Object> out = map(page(l, r.n("pageNo", 1), r.n("pageSize", 10)), u -> brief(u, st.vid(r)));
            return m("code", "200", "result", out);
        });
        route(C + "search/photoshows", r -> {
            List<Map<String, Object>> l = filter(st.list("photoshows"), p -> contains(s(p, "title"), r.s("searchName")));
            List<Object> out = map(page(l, r.n("pageNo", 1), r.n("pageSize", 10)), p -> show(p, null));
            return m("code", "200", "result", out);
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
        l.sort(Comparator.comparingLong(t -> -ms(t.get("time"))));
        return l;
    }

    static Map<String, Object> topic(String id) {
        Map<String, Object> t = st.find("topics", "topicId", id);
        if (t == null) throw new Fail("404", "帖子不存在");
        return t;
    }

    static Map<String, Object> user(String id) {
        Map<String, Object> u = st.user(id);
        if (u == null) throw new Fail("404", "用户不存在");
        return u;
    }

    static String vurl(Object name) {
        String n = String.valueOf(name);
        return n.startsWith("http") ? n : MEDIA + "video/" + n;
    }

    /** Media of a topic as {tnId, tnUrl, topicUrl, type}. */
    static List<Object> media(Map<String, Object> t) {
        List<Object> out = new ArrayList<>();
        int k = 0;
        for (Object o : l(t, "media")) {
            Map<String, Object> m = (Map<String, Object>) o;
            String tn = img(m.get("img"));
            out.add(m("tnId", s(t, "topicId") + "-" + (++k), "type", i(m, "type"), "tnUrl", tn,
                    "topicUrl", m.get("video") != null ? vurl(m.get("video")) : tn, "description", ""));
        }
        return out;
    }

    static boolean hasVideo(Map<String, Object> t) {
        for (Object o : l(t, "media")) if (((Map<String, Object>) o).get("video") != null) return true;
        return false;
    }

    static int replyCount(Object key, Object id) {
        return filter(st.list("replies"), x -> s(x, String.valueOf(key)).equals(String.valueOf(id))).size();
    }

    static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /** A forum post (CommunityFollow / SpaceChild / collected post). */
    static Map<String, Object> post(Map<String, Object> t, String vid) {
        Map<String, Object> u = st.user(t.get("userId"));
        Object id = t.get("topicId");
        List<Object> media = media(t);
        return m("id", s(t, "userId"), "userId", s(t, "userId"), "authorId", s(t, "userId"), "topicId", s(t, "topicId"),
                "title", s(t, "title"), "topicComments", s(t, "text"), "topicContentPC", m("photoAll", photoAll(media)),
                "username", st.name(u), "headimg", head(u), "comment", s(u, "comment"),
                "createTime", s(t, "time"), "favorCount", st.count("favor", id), "collectionCount", st.count("collection", id),
                "replyCount", replyCount("topicId", id), "isFavor", flag(st.has("favor", vid, id)), "isCollection", flag(st.has("collection", vid, id)),
                "isFollow", flag(st.has("follow", vid, t.get("userId"))), "imgOrVideo", hasVideo(t) ? 2 : 1,
                "tags", String.join(",", (List<String>) (List<?>) l(t, "tags")), "type", 0, "forumId", s(t, "forumId"),
                "data", media, "photodata", media);
    }

    /** The pictures of a post as the collected-post list reads them: [{photo}]. */
    static List<Object> photoAll(List<Object> media) {
        List<Object> out = new ArrayList<>();
        for (Object o : media) out.add(m("photo", ((Map<String, Object>) o).get("topicUrl")));
        return out;
    }

    private static Object posts(Req r, List<Map<String, Object>> l) {
        String vid = st.vid(r);
        List<Object> out = map(page(l, r.n("pageNo", 1), r.n("pageSize", 10)), t -> post(t, vid));
        return m("code", "200", "result", out);
    }

    /** Replies (CommentChild) to a topic or photoshow, oldest first. */
    private static Object replies(String key, Object id, Req r) {
        List<Map<String, Object>> l = filter(st.list("replies"), x -> s(x, key).equals(String.valueOf(id)));
        l.sort(Comparator.comparingLong(x -> ms(x.get("time"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
            Map<String, Object> u = st.user(x.get("userId"));
            Map<String, Object> parent = st.find("replies", "replyId", str(x.get("parentId")));
            // The app names the answered comment by its author's id (userReply) as parentId.
            Map<String, Object> to = parent != null ? st.user(parent.get("userId")) : st.user(x.get("parentId"));
            out.add(m("replyId", s(x, "replyId"), "username", st.name(u), "headimg", head(u),
                    "replyContent", s(x, "content"), "createTime", s(x, "time"), "userReply", s(x, "userId"),
                    "parentName", to == null ? "" : st.name(to)));
        }
        return m("code", "200", "replyCount", l.size(), "result", out);
    }

    private static Object reply(Req r, String key, Map<String, Object> target) {
        Map<String, Object> u = st.need(r);
        if (r.t("replyContent").trim().isEmpty()) throw new Fail("201", "评论内容不能为空");
        Object id = target.get(key);
        st.list("replies").add(m("replyId", st.newId(), key, id, "userId", u.get("id"), "content", r.t("replyContent"),
                "parentId", r.t("parentId").isEmpty() ? null : r.s("parentId"), "time", now()));
        message(target.get("userId"), u, "评论了你的" + (key.equals("topicId") ? "帖子" : "影展") + "《" + s(target, "title") + "》", "2");
        return m("code", "200", "status", "评论成功");
    }

    private static Object delReply(Req r) {
        Map<String, Object> u = st.need(r);
        Map<String, Object> x = st.find("replies", "replyId", r.s("replyId"));
        if (x == null) throw new Fail("404", "评论不存在");
        if (!s(x, "userId").equals(s(u, "id"))) throw new Fail("403", "只能删除自己的评论");
        st.list("replies").remove(x);
        return ok();
    }

    private static Object relate(Req r, String kind, Object target, boolean on, String what) {
        Map<String, Object> u = st.need(r);
        if (on && st.has(kind, u.get("id"), target)) throw new Fail("201", "已经操作过了");
        st.set(kind, u.get("id"), target, on);
        Map<String, Object> t = st.find("topics", "topicId", String.valueOf(target));
        if (on && what != null && t != null) message(t.get("userId"), u, what + "《" + s(t, "title") + "》", kind.equals("favor") ? "1" : "5");
        return ok();
    }

    static Object follow(Req r, String followId, boolean on) {
        Map<String, Object> u = st.need(r);
        user(followId);
        if (followId.equals(s(u, "id"))) throw new Fail("201", "不能关注自己");
        st.set("follow", u.get("id"), followId, on);
        if (on) message(followId, u, "关注了你", "3");
        return ok();
    }

    /** An interaction message (MsgBean) for a user; type 1 like, 2 comment, 3 follow, others show the title. */
    static void message(Object to, Map<String, Object> from, String what, String type) {
        if (to == null || String.valueOf(to).equals(s(from, "id"))) return;
        st.list("messages").add(0, m("id", st.newId(), "userId", String.valueOf(to), "fromId", from.get("id"),
                "title", st.name(from) + what, "type", type, "time", now(), "state", 0L));
    }

    /** Follow / user search item. */
    static Map<String, Object> brief(Map<String, Object> u, String vid) {
        return m("id", s(u, "id"), "userId", s(u, "id"), "username", st.name(u), "realname", st.name(u),
                "headimg", head(u), "comment", s(u, "comment"), "isFollow", flag(st.has("follow", vid, u.get("id"))));
    }

    private static Object space(Map<String, Object> u, Req r) {
        String vid = st.vid(r);
        List<Map<String, Object>> l = filter(topics(), t -> s(t, "userId").equals(s(u, "id")));
        List<Object> out = map(page(l, r.n("pageNo", 1), r.n("pageSize", 10)), t -> post(t, vid));
        return m("code", "200", "id", s(u, "id"), "username", st.name(u), "headimg", head(u),
                "comment", s(u, "comment"), "backgroundUrl", img(u.get("background")),
                "isFollow", flag(st.has("follow", vid, u.get("id"))), "data", out);
    }

    // ---- EXPERT ----

    private static void experts() {
        route(C + "celebrity/querycelebrity", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : page(celebrities(), 1, r.n("count", 10))) {
                List<Map<String, Object>> shows = shows(u.get("id"));
                out.add(m("id", s(u, "id"), "userId", s(u, "id"), "celebrityName", st.name(u), "celebrityPhone", s(u, "phone"),
                        "headimg", head(u), "comment", s(u, "comment"), "coverUrl", img(u.get("cover")),
                        "isVip", i(u, "isVip"), "photoshowId", shows.isEmpty() ? "" : s(shows.get(0), "photoshowId")));
            }
            return m("code", "200", "result", out);
        });
        route(C + "topic/qtcelebrity", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : page(celebrities(), r.n("pageNo", 1), r.n("pageSize", 10))) {
                List<Object> covers = new ArrayList<>();
                for (Map<String, Object> p : shows(u.get("id"))) {
                    covers.add(m("photoshowId", s(p, "photoshowId"), "title", s(p, "title"), "coverUrl", img(p.get("cover"))));
                }
                out.add(m("id", s(u, "id"), "celebrityId", s(u, "id"), "username", st.name(u), "headimg", head(u),
                        "comment", s(u, "comment"), "isVip", i(u, "isVip"), "data", covers));
            }
            return m("code", "200", "result", out);
        });
        route(C + "topic/qtuser", r -> {
            String vid = st.vid(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : page(filter(st.list("users"), u -> Boolean.TRUE.equals(u.get("expert"))), r.n("pageNo", 1), r.n("pageSize", 10))) {
                List<Object> media = new ArrayList<>();
                for (Map<String, Object> t : topics()) if (s(t, "userId").equals(s(u, "id"))) media.addAll(media(t));
                out.add(m("id", s(u, "id"), "username", st.name(u), "headimg", head(u),
                        "comment", s(u, "comment"), "isFollow", flag(st.has("follow", vid, u.get("id"))), "data", media));
            }
            return m("code", "200", "data", out);
        });
        route(C + "topic/queryUserAll", r -> {
            List<Object> out = map(page(st.list("users"), 1, r.n("count", 10)), u -> brief(u, null));
            return m("code", "200", "result", out);
        });
        route(C + "user/qcelephotoshow", r -> showsOf(user(r.s("celebrityId")), r));
        route(C + "photoshow/elsephotoshow", r -> showsOf(user(r.s("id")), r));
        route(C + "photoshow/works", r -> {
            Map<String, Object> p = show(r.s("photoshowId"));
            List<Object> out = new ArrayList<>();
            for (Object o : l(p, "works")) {
                Map<String, Object> w = (Map<String, Object>) o;
                out.add(m("title", s(w, "title"), "comments", s(w, "comments"), "workUrl", img(w.get("img"))));
            }
            return m("code", "200", "photoshowTitle", s(p, "title"), "photoshowComments", s(p, "comments"), "result", out);
        });
        route(C + "photoshow/chome", r -> {
            Map<String, Object> u = user(r.s("celebrityId"));
            String vid = st.vid(r);
            List<Map<String, Object>> l = shows(u.get("id"));
            List<Object> out = map(page(l, r.n("pageNo", 1), r.n("pageSize", 10)), p -> show(p, vid));
            return m("code", 200, "status", "ok", "pageCount", pages(l.size(), r.n("pageSize", 10)),
                    "mj", m("name", st.name(u), "celebrityId", s(u, "id"), "headimg", head(u), "comment", s(u, "comment")),
                    "result", out);
        });
        route(C + "favor/insertfph", r -> relate(r, "psfavor", show(r.s("photoshowId")).get("photoshowId"), true, null));
        route(C + "favor/delfph", r -> relate(r, "psfavor", show(r.s("photoshowId")).get("photoshowId"), false, null));
        route(C + "collection/insertcps", r -> relate(r, "pscollect", show(r.s("photoshowId")).get("photoshowId"), true, null));
        route(C + "collection/delcps", r -> relate(r, "pscollect", show(r.s("photoshowId")).get("photoshowId"), false, null));
        route(C + "reply/psreplyContent", r -> replies("photoshowId", show(r.s("photoshowId")).get("photoshowId"), r));
        route(C + "reply/replypsbyPid", r -> reply(r, "photoshowId", show(r.s("photoshowId"))));
        route(C + "reply/delrepps", r -> delReply(r));
    }

    static List<Map<String, Object>> celebrities() {
        return filter(st.list("users"), u -> Boolean.TRUE.equals(u.get("celebrity")));
    }

    static List<Map<String, Object>> shows(Object userId) {
        return filter(st.list("photoshows"), p -> s(p, "userId").equals(String.valueOf(userId)));
    }

    static Map<String, Object> show(String id) {
        Map<String, Object> p = st.find("photoshows", "photoshowId", id);
        if (p == null) throw new Fail("404", "影展不存在");
        return p;
    }

    /** A photoshow item (YinZhan / NotVipBean result / YingZhanSearch). */
    static Map<String, Object> show(Map<String, Object> p, String vid) {
        Object id = p.get("photoshowId");
        return m("photoshowId", s(p, "photoshowId"), "title", s(p, "title"), "coverUrl", img(p.get("cover")),
                "comments", s(p, "comments"), "workCount", l(p, "works").size(), "createTime", s(p, "time"),
                "replyCount", replyCount("photoshowId", id), "collectionCount", st.count("pscollect", id), "favorCount", st.count("psfavor", id),
                "isCollection", flag(st.has("pscollect", vid, id)), "isFavor", flag(st.has("psfavor", vid, id)));
    }

    private static Object showsOf(Map<String, Object> u, Req r) {
        List<Object> out = map(page(shows(u.get("id")), r.n("pageNo", 1), r.n("pageSize", 10)), p -> show(p, null));
        return m("code", "200", "headimg", head(u), "username", st.name(u), "comment", s(u, "comment"), "result", out);
    }

    // ---- MINE: messages and cart ----

    private static void mine() {
        route("/community/message/myMessageApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Map<String, Object>> l = filter(st.list("messages"), m -> s(m, "userId").equals(s(u, "id"))
                    && (r.t("state").isEmpty() || r.t("state").equals(s(m, "state"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
                Map<String, Object> from = st.user(m.get("fromId"));
                out.add(m("id", s(m, "id"), "title", s(m, "title"), "type", s(m, "type"), "userName", st.name(from),
                        "headimg", from == null ? "" : img(from.get("headimg")), "createTime", s(m, "time"), "state", i(m, "state")));
            }
            return m("status", 200, "msg", "ok", "result", out);
        });
        route("/community/message/ismsgApp", r -> {
            Map<String, Object> u = st.need(r);
            int n = filter(st.list("messages"), m -> s(m, "userId").equals(s(u, "id")) && i(m, "state") == 0).size();
            for (Map<String, Object> s : st.list("sysMessages")) if (!st.has("sysread", u.get("id"), s.get("id"))) n++;
            return m("status", 200, "msg", "ok", "msgNum", n);
        });
        route("/community/message/updateMessageApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> m = st.find("messages", "id", r.s("id"));
            if (m == null || !s(m, "userId").equals(s(u, "id"))) throw new Fail("404", "消息不存在");
            m.put("state", 1L);
            return m("status", 200, "msg", "ok");
        });
        route("/community/tSiteMsg/getTSiteMsgPageApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> l = filter(st.list("sysMessages"), s -> r.t("state").isEmpty()
                    || r.t("state").equals(flag(st.has("sysread", u.get("id"), s.get("id")))));
            for (Map<String, Object> s : page(l, r.n("pageNum", 1), r.n("pageSize", 10))) {
                out.add(m("id", s(s, "id"), "title", s(s, "title"), "msgContent", s(s, "content"),
                        "createTime", s(s, "time"), "state", st.has("sysread", u.get("id"), s.get("id")) ? 1 : 0));
            }
            return m("status", 200, "msg", "ok", "total", l.size(), "list", out);
        });
        route("/community/tSiteMsg/updateTSiteMsgApp", r -> {
            Map<String, Object> u = st.need(r);
            for (String id : r.t("idList").split("[,\\s\\[\\]\"]+")) {
                if (st.find("sysMessages", "id", id) != null) st.set("sysread", u.get("id"), id, !"0".equals(r.s("state")));
            }
            return m("status", 200, "msg", "ok");
        });
        route("/trade/getCartListApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : st.list("cart")) {
                if (!s(c, "userId").equals(s(u, "id"))) continue;
                Map<String, Object> g = st.find("goods", "id", s(c, "goodsId"));
                if (g == null) continue;
                out.add(m("id", s(c, "id"), "goodsId", s(g, "id"), "version", s(c, "version"),
                        "versionName", "SD".equals(c.get("version")) ? "标清" : "高清", "title", s(g, "title"), "url", img(g.get("img")),
                        "thumbnail", img(g.get("img")), "goodsType", i(g, "goodsType"), "price", s(g, "price"), "userId", s(u, "id")));
            }
            return m("status", 200, "msg", "ok", "list", out);
        });
        route("/trade/addCartApp", r -> {
            Map<String, Object> u = st.need(r);
            if (st.find("goods", "id", r.s("goodsId")) == null) throw new Fail("404", "商品不存在");
            st.list("cart").add(m("id", st.newId(), "userId", u.get("id"), "goodsId", r.s("goodsId"), "version", r.t("version")));
            return m("status", 200, "msg", "已加入购物车");
        });
        route("/trade/delCartApp", r -> {
            Map<String, Object> u = st.need(r);
            List<String> ids = java.util.Arrays.asList(r.t("cartIds").split("[,\\s]+"));
            st.list("cart").removeIf(c -> s(c, "userId").equals(s(u, "id")) && ids.contains(s(c, "id")));
            return m("status", 200, "msg", "已删除");
        });
    }

    static String platform(String loginType) {
        try {
            return PLATFORMS[Integer.parseInt(loginType)];
        } catch (RuntimeException e) {
            throw new Fail("201", "不支持的登录方式");
        }
    }

    private static void checkCode(Req r, String phone) {
        Map<String, String> s = st.session(r);
        if (s == null || !phone.equals(s.get("phone")) || !s.get("code").equals(r.t("code"))) {
            throw new Fail("201", "验证码错误");
        }
        s.put("code", "used-" + st.code());
    }

    private static void logout(Map<String, Object> u) {
        st.tokens.values().removeIf(id -> id.equals(s(u, "id")));
    }

    static Part file(Req r) {
        if (r.files.isEmpty()) throw new Fail("201", "没有文件");
        return r.files.get(0);
    }
}
