// Stand-in for the back-end's content system (portal.example/cms/app/**, /mobile/**, /work/**): start-up
// calls, home sections and columns, picture families, content detail with comment/praise/collect/share,
// videos, CMS search, my collections and feedback.
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Handlers of the CMS family; success is status "200". Content items live in the store's "contents", submitted videos in its "submissions". */
@SuppressWarnings("unchecked")
final class Cms extends Base {

    private static final String[][] FAMILIES = {
        {"picture", "101"}, {"diagram", "102"}, {"vr", "103"}, {"dimension", "104"}, {"meltedMedia", "105"}, {"news", "106"}};

    static void register() {
        // ---- START ----
        route("/mobile/cmsAd/select/list", r -> m("code", 200, "msg", "ok", "data", ads()));
        route("/mobile/userLog/addActiveLog", r -> {
            Map<String, Object> u = st.need(r);
            add(u, "activeCount", 1);
            return ok();
        });
        route("/cms/app/version/getAppVersion", r -> {
            Map<String, Object> v = st.obj("version");
            return m("status", "200", "resultList", m("path", PORTAL + "download/" + s(v, "file"),
                    "ownVersion", i(v, "ownVersion"), "sign", s(v, "sign"), "describes", s(v, "describes")));
        });
        // ---- FEED: three-phase sections ----
        for (String p : new String[] {"/homeCarousel/home", "/section/home", "/recommendAtion/home", "/popularityWorks/home",
                "/vision/home", "/unusual/home", "/recommendAtion/column", "/recommendAtion/list", "/popularityWorks/column",
                "/popularityWorks/list", "/newsCarousel/column", "/newsCarousel/list", "/choiceness/list"}) {
            route("/cms/app" + p, Cms::section);
        }
        for (String[] f : FAMILIES) {
            for (String op : new String[] {"group", "list", "search"}) {
                // newsCarousel/list is the news column's section (above), not the 106 family's list
                if (!ROUTES.containsKey("/cms/app/" + f[0] + "Carousel/" + op)) route("/cms/app/" + f[0] + "Carousel/" + op, Cms::family);
            }
        }
        route("/cms/app/ablum/fandAblum", r -> m("status", "200",
                "resultList", items(page(type(101), page(r), r.n("pageSize", 10)))));
        route("/cms/app/latestAndHottest/getNewList", Cms::discovery);
        route("/cms/app/latestAndHottest/getHotList", Cms::discovery);
        // ---- PIC / DETAIL ----
        route("/cms/app/contentorwork/datail", r -> {
            Map<String, Object> c = content(r.s("id"));
            List<Object> out = new ArrayList<>();
            List<Object> pics = l(c, "pics");
            if (pics.isEmpty()) pics = List.of(m("img", c.get("img"), "desc", c.get("desc")));
            int k = 0;
            for (Object o : pics) {
                Map<String, Object> pic = (Map<String, Object>) o;
                int[] wh = size(pic.get("img"));
                out.add(m("id", s(c, "id") + "-" + (++k), "title", s(c, "title"), "url", img(pic.get("img")),
                        "description", s(pic, "desc"), "width", wh[0], "height", wh[1], "author", s(c, "author"),
                        "contentType", i(c, "type"), "detailUrl", detailUrl(c), "publishTime", s(c, "time")));
            }
            return m("status", "200", "resultList", out);
        });
        route("/cms/app/zt/detail", r -> {
            Map<String, Object> c = content(r.s("id"));
            if (i(c, "type") != 6) return m("status", "404", "result", "专题不存在");
            add(c, "pv", 1);
            List<Object> topics = new ArrayList<>();
            int k = 0;
            for (Object o : l(c, "topics")) {
                Map<String, Object> t = (Map<String, Object>) o;
                List<Object> links = new ArrayList<>();
                for (Object id : l(t, "items")) {
                    Map<String, Object> x = item(content(String.valueOf(id)));
                    x.put("linkH5", x.get("detailUrl"));
                    links.add(x);
                }
                topics.add(m("id", s(c, "id") + "-" + (++k), "name", s(t, "name"), "contentType", 6, "sort", k,
                        "detailUrl", detailUrl(c), "linkList", links));
            }
            Map<String, Object> x = item(c);
            x.put("topicList", topics);
            return m("status", "200", "resultList", List.of(x));
        });
        route("/cms/app/interact/content/detail", r -> {
            Map<String, Object> c = content(r.s("contentId"));
            return m("status", "200", "result", detailUrl(c), "title", s(c, "title"), "type", i(c, "type"));
        });
        route("/cms/app/visit/workCount", r -> {
            add(content(r.s("contentId") != null ? r.s("contentId") : r.s("workId")), "pv", 1);
            return ok();
        });
        route("/work/addPV", r -> {
            add(content(r.s("workId")), "pv", 1);
            return ok();
        });
        route("/cms/app/interact/content/allowedComment", r -> allowed(content(r.s("contentId"))));
        route("/cms/app/interact/content/workallowedComment", r -> allowed(content(r.s("workId"))));
        for (String kind : new String[] {"content", "work"}) {
            String idKey = kind + "Id";
            String base = "/cms/app/interact/" + kind + "/";
            route(base + "praiseExite", r -> exists("praise", r, idKey));
            route(base + "collectExite", r -> exists("collect", r, idKey));
            route(base + "praise", r -> toggle("praise", r, idKey));
            route(base + "collect", r -> toggle("collect", r, idKey));
            route(base + "praiseNum", r -> m("status", "200", "result", st.count("praise", content(r.s(idKey)).get("id"))));
            route(base + "collectNum", r -> m("status", "200", "result", st.count("collect", content(r.s(idKey)).get("id"))));
            route(base + "commentList", r -> {
                List<Map<String, Object>> l = comments(content(r.s(idKey)));
                List<Object> out = map(page(l, r.n("pageNum", 1), r.n("pageSize", 10)), c -> comment(c));
                return m("status", "200", "commentNum", l.size(), "resultList", out);
            });
            route(base + "comment", r -> {
                Map<String, Object> c = content(r.s(idKey));
                Map<String, Object> u = st.cmsUser(r);
                if (u == null) throw new Fail("401", "请先登录");
                if (r.t("comment").trim().isEmpty()) throw new Fail("400", "评论内容不能为空");
                st.list("comments").add(0, m("id", st.newId(), "target", c.get("id"), "userId", u.get("id"),
                        "txt", r.t("comment"), "replyId", r.s("replyId"), "time", now()));
                notify(c, u, "评论了你的作品");
                return m("status", "200", "msg", "评论成功");
            });
            route(base + (kind.equals("content") ? "delcontentcomment" : "delworkComment"), r -> {
                Map<String, Object> c = st.find("comments", "id", r.s("id"));
                if (c == null || !s(c, "userId").equals(r.t("userId"))) throw new Fail("403", "不能删除他人的评论");
                st.list("comments").remove(c);
                return ok();
            });
            route(base + "share", r -> {
                // a work's picture is shared by the id contentorwork/datail gave it: "<work id>-<n>"
                Map<String, Object> c = content(r.t(idKey).replaceAll("-\\d+$", ""));
                add(c, "shares", 1);
                return m("status", "200", "result", m("title", s(c, "title"), "subTitle", s(c, "desc"),
                        "logoPic", img(c.get("img")), "detailUrl", detailUrl(c)));
            });
        }
        // ---- VIDEO ----
        route("/work/getListApp", r -> {
            List<Map<String, Object>> l = filter(type(r.n("type", 103)), c -> contains(s(c, "title"), r.s("keyword")));
            List<Object> out = map(page(l, r.n("pageNo", 1), r.n("pageSize", 10)), c -> video(c, r.s("userId")));
            return m("status", 200, "total", l.size(), "list", out);
        });
        route("/work/getInfoApp", r -> {
            Map<String, Object> c = content(r.s("id"));
            Map<String, Object> w = video(c, st.vid(r));
            w.put("createtime", date(c.get("time")));
            w.put("creattime", date(c.get("time")));
            return m("status", 200, "code", "200", "work", w);
        });
        route("/work/doCommentList", r -> {
            List<Map<String, Object>> l = comments(content(r.s("workId")));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
                Map<String, Object> u = st.user(c.get("userId"));
                out.add(m("id", c.get("id"), "userName", st.name(u), "headImg", head(u),
                        "txt", s(c, "txt"), "replyUserName", replyName(c), "createTime", s(c, "time")));
            }
            return m("status", 200, "commomCount", l.size(), "list", out);
        });
        route("/work/doComment", r -> {
            Map<String, Object> c = content(r.s("workId"));
            Map<String, Object> u = st.viewer(r);
            st.list("comments").add(0, m("id", st.newId(), "target", c.get("id"), "userId", u == null ? null : u.get("id"),
                    "txt", r.t("comment"), "time", now()));
            return ok();
        });
        // ---- MINE (CMS collections) ----
        route("/cms/app/interact/my/workCollect", r -> {
            String uid = r.t("userId");
            int t = r.n("type", 101);
            List<Map<String, Object>> l = filter(collected(uid), c -> i(c, "type") == t);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
                if (t == 103) {
                    out.add(video(c, uid));
                } else {
                    Map<String, Object> x = item(c);
                    x.put("collect", true);
                    x.put("expandData", Json.write(m("value", detailUrl(c))));
                    out.add(x);
                }
            }
            return m("status", "200", "result", out);
        });
        route("/cms/app/interact/my/contentCollect", r -> {
            List<Map<String, Object>> l = filter(collected(r.t("userId")), c -> i(c, "type") < 100);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
                Map<String, Object> x = item(c);
                x.put("creattime", date(c.get("time")));
                x.put("collect", true);
                out.add(x);
            }
            return m("status", "200", "result", out);
        });
        route("/cms/app/interact/my/isHaveWork", r -> m("status", "200",
                "result", !filter(st.list("submissions"), x -> s(x, "userId").equals(r.t("userId"))).isEmpty()));
        // ---- FEEDBACK ----
        route("/cms/app/opinion/getAllOpinionType", r -> m("status", "200", "resultList", st.list("opinionTypes")));
        route("/cms/app/opinion/insertOpinion", r -> {
            if (r.t("content").trim().isEmpty()) throw new Fail("400", "请填写反馈内容");
            if (st.find("opinionTypes", "id", r.s("typeId")) == null) throw new Fail("400", "请选择反馈类型");
            st.list("opinions").add(m("id", st.newId(), "typeId", r.s("typeId"), "content", r.s("content"),
                    "appVersion", r.s("appVersion"), "equipment", r.s("equipment"), "systemNumber", r.s("systemNumber"),
                    "userId", r.s("userId"), "time", now()));
            System.out.println("OPINION " + r.s("typeId") + " " + r.s("content"));
            return ok();
        });
    }

    static Map<String, Object> ok() {
        return m("status", "200", "code", "200", "msg", "ok");
    }

    private static List<Object> ads() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : st.list("splashAds")) {
            out.add(m("type", a.get("type"), "platform", a.get("platform"), "adUrl", img(a.get("img")), "seconds", a.get("seconds")));
        }
        return out;
    }

    // ---- content helpers ----

    static Map<String, Object> content(String id) {
        Map<String, Object> c = find(id);
        if (c == null) throw new Fail("404", "内容不存在");
        return c;
    }

    /** A seeded content item, or a user's submitted video as a content item of type 103 (kept with the submission), or null. */
    static Map<String, Object> find(String id) {
        Map<String, Object> c = st.find("contents", "id", id);
        if (c != null) return c;
        Map<String, Object> x = st.find("submissions", "id", id);
        if (x == null || !s(x, "kind").equals("video")) return null;
        return (Map<String, Object>) x.computeIfAbsent("content", k -> m("id", x.get("id"), "type", 103, "title", x.get("name"),
                "desc", x.get("introduce"), "img", x.get("img"), "video", x.get("url"), "userId", x.get("userId"), "time", x.get("time")));
    }

    static boolean isWork(Map<String, Object> c) {
        int t = i(c, "type");
        return t >= 100 || t == 4;
    }

    static List<Map<String, Object>> type(int t) {
        return filter(st.list("contents"), c -> i(c, "type") == t);
    }

    static String detailUrl(Map<String, Object> c) {
        int t = i(c, "type");
        if (c.get("video") != null) return s(c, "video");
        if (t == 4 || t == 103) return MEDIA + "video/" + c.get("id") + ".mp4";
        return page(t == 6 ? "zt" : "content", c.get("id"));
    }

    /** One content item in the superset of the section beans' keys (Carousle*, RecommentOrHot, News, Creative, SecondList...). */
    static Map<String, Object> item(Map<String, Object> c) {
        int[] wh = size(c.get("img"));
        List<Object> pics = l(c, "pics");
        String url = img(c.get("img"));
        Map<String, Object> x = m("id", s(c, "id"), "title", s(c, "title"), "name", s(c, "title"),
                "url", url, "thumb", url,
                "url2", pics.size() > 1 ? img(((Map<String, Object>) pics.get(1)).get("img")) : url,
                "url3", pics.size() > 2 ? img(((Map<String, Object>) pics.get(2)).get("img")) : url,
                "detailUrl", detailUrl(c), "contentType", i(c, "type"), "width", wh[0], "heigth", wh[1], "height", wh[1],
                "tag", s(c, "tag"), "description", s(c, "desc"), "publishTime", s(c, "time"),
                "layoutMode", Math.max(1, i(c, "layout")), "layoutModle", 1,
                "isgroup", pics.size() > 1 ? "1" : "0", "author", s(c, "author"));
        Map<String, Object> g = st.find("groups", "id", s(c, "group"));
        x.put("groupName", s(g, "name"));
        if (isWork(c)) x.put("isunite", "1");
        if (c.get("link") != null) x.put("expandData", m("value", c.get("link")));
        return x;
    }

    static List<Object> items(List<Map<String, Object>> l) {
        List<Object> out = new ArrayList<>();
        int k = 0;
        for (Map<String, Object> c : l) {
            Map<String, Object> x = item(c);
            x.put("sort", ++k);
            out.add(x);
        }
        return out;
    }

    /** Items of a section alias, in seed order. */
    static List<Map<String, Object>> section(String alias) {
        return filter(st.list("contents"), c -> l(c, "sections").contains(alias));
    }

    private static int page(Req r) {
        return r.n("pageIndex", r.n("pageindex", r.n("pageNo", 1)));
    }

    /**
     * Phase 0 (a POST without apiType) answers with the address of this very request plus apiType=info,
     * which the app then GETs (phase 1); posts with apiType=info (phase 2) get the payload directly.
     */
    private static Object phase0(Req r) {
        if (r.s("apiType") != null || !"POST".equals(r.method)) return null;
        StringBuilder u = new StringBuilder("https://portal.example" + r.path + "?apiType=info");
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            // the address names the section's first batch, whatever page the request carries
            String v = e.getKey().equalsIgnoreCase("pageIndex") ? "1" : e.getValue();
            u.append('&').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(v, StandardCharsets.UTF_8));
        }
        return m("status", "200", "result", u.toString());
    }

    private static Object section(Req r) {
        Object p0 = phase0(r);
        if (p0 != null) return p0;
        String alias = r.t("alias");
        List<Map<String, Object>> l = section(alias);
        boolean paged = r.s("pageSize") != null || r.s("pageIndex") != null || r.s("pageindex") != null;
        int size = paged ? r.n("pageSize", 10) : Math.max(1, l.size());
        List<Map<String, Object>> pg = page(l, page(r), size);
        Map<String, Object> out = m("status", "200", "number", paged ? size : l.size());
        if (r.path.endsWith("/column")) {
            out.put("resultCarousel", items(l));
        } else {
            out.put("resultList", items(pg));
        }
        return out;
    }

    private static Object family(Req r) {
        // keyword search (searchSecondList) is a single call
        Object p0 = r.s("search") == null ? phase0(r) : null;
        if (p0 != null) return p0;
        String fam = r.path.replaceAll(".*/(\\w+)Carousel/.*", "$1");
        int t = 0;
        for (String[] f : FAMILIES) if (f[0].equals(fam)) t = Integer.parseInt(f[1]);
        final int type = t;
        List<Object> groups = new ArrayList<>();
        for (Map<String, Object> g : st.list("groups")) {
            if (i(g, "family") == type) groups.add(m("id", s(g, "id"), "name", s(g, "name")));
        }
        String kw = r.s("search");
        if (kw != null) {
            // the app encodes the keyword itself before the form encoding: decode once more
            kw = URLDecoder.decode(kw, StandardCharsets.UTF_8);
        }
        final String key = kw;
        String gid = r.t("groupId");
        // the picture list and its search also hold the long images (102), which their screens open in their own detail
        List<Map<String, Object>> l = filter(st.list("contents"), c -> (i(c, "type") == type || type == 101 && i(c, "type") == 102)
                && (gid.isEmpty() || gid.equals(s(c, "group")))
                && (contains(s(c, "title"), key) || contains(s(c, "desc"), key)));
        Map<String, Object> out = m("status", "200", "classification", groups);
        out.put("resultList", items(page(l, page(r), r.n("pageSize", 10))));
        return out;
    }

    private static Object discovery(Req r) {
        String gid = r.t("groupId");
        List<Map<String, Object>> l = filter(st.list("contents"), c -> i(c, "type") >= 100
                && (gid.isEmpty() || gid.equals(s(c, "group"))));
        if (r.path.endsWith("getHotList")) {
            l.sort(Comparator.comparingInt(c -> -(i(c, "pv") + 5 * st.count("praise", c.get("id")))));
        } else {
            l.sort(Comparator.comparingLong(c -> -ms(c.get("time"))));
        }
        List<Object> out = items(page(l, r.n("pageNo", 1), r.n("pageSize", 10)));
        int big = l.isEmpty() ? 0 : size(l.get(0).get("img"))[1];
        return m("status", "200", "picBigHeight", big, "resultList", out);
    }

    // ---- interactions ----

    private static Object allowed(Map<String, Object> c) {
        return m("status", "200", "is_login", true, "is_comment", !Boolean.FALSE.equals(c.get("commentable")),
                "isCheck", 0, "is_shield", false);
    }

    private static Object exists(String kind, Req r, String idKey) {
        Map<String, Object> c = content(r.s(idKey));
        return m("status", "200", "result", st.has(kind, r.s("userId"), c.get("id")), "number", st.count(kind, c.get("id")));
    }

    private static Object toggle(String kind, Req r, String idKey) {
        Map<String, Object> c = content(r.s(idKey));
        Map<String, Object> u = st.cmsUser(r);
        if (u == null) throw new Fail("401", "请先登录");
        boolean on = st.toggle(kind, u.get("id"), c.get("id"));
        if (on && kind.equals("praise")) notify(c, u, "赞了你的作品");
        return m("status", "200", "result", on, "number", st.count(kind, c.get("id")), "msg", on ? "成功" : "已取消");
    }

    /** An interaction message to the owner of a user-submitted item. */
    static void notify(Map<String, Object> c, Map<String, Object> from, String what) {
        Object owner = c.get("userId");
        if (owner == null || owner.equals(from.get("id"))) return;
        st.list("messages").add(0, m("id", st.newId(), "userId", owner, "fromId", from.get("id"),
                "title", st.name(from) + what + "《" + s(c, "title") + "》", "type", "1", "time", now(), "state", 0));
    }

    private static List<Map<String, Object>> comments(Map<String, Object> c) {
        return filter(st.list("comments"), x -> s(x, "target").equals(s(c, "id")));
    }

    private static String replyName(Map<String, Object> c) {
        Map<String, Object> to = st.find("comments", "id", str(c.get("replyId")));
        return to == null ? "" : st.name(st.user(to.get("userId")));
    }

    private static Map<String, Object> comment(Map<String, Object> c) {
        Map<String, Object> u = st.user(c.get("userId"));
        String head = head(u);
        Map<String, Object> t = find(s(c, "target"));
        boolean work = t != null && isWork(t);
        return m("id", s(c, "id"), "userId", s(c, "userId"), "contentId", work ? "" : s(c, "target"),
                "workId", work ? s(c, "target") : "", "txt", s(c, "txt"), "userName", st.name(u),
                "headImgUrl", head, "headImageUrl", head, "replyUserName", replyName(c), "createTime", date(c.get("time")));
    }

    private static List<Map<String, Object>> collected(String uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : st.targets("collect", uid)) {
            Map<String, Object> c = find(id);
            if (c != null) out.add(c);
        }
        out.sort(Comparator.comparingLong(c -> -ms(c.get("time"))));
        return out;
    }

    /** A stored length "mm:ss" or "hh:mm:ss" in milliseconds, as VideoModel.videotime carries it. */
    static long length(String duration) {
        long sec = 0;
        for (String part : duration.split(":")) sec = sec * 60 + (part.isEmpty() ? 0 : Long.parseLong(part.trim()));
        return sec * 1000;
    }

    /** VideoModel. */
    static Map<String, Object> video(Map<String, Object> c, String viewer) {
        String url = detailUrl(c);
        Object id = c.get("id");
        Map<String, Object> u = st.user(c.get("userId"));
        return m("id", s(c, "id"), "name", s(c, "title"), "title", s(c, "title"),
                "description", s(c, "desc"), "introduce", s(c, "desc"), "author", u != null ? st.name(u) : s(c, "author"),
                "headimg", u != null ? head(u) : img(c.get("img")), "thumb", img(c.get("img")),
                "url", url, "path", url, "sdUrl", url, "ldUrl", url, "hdUrl", url, "fhdUrl", url,
                "praiseCount", st.count("praise", id), "commentCount", comments(c).size(), "collectionCount", st.count("collect", id),
                "pvCount", i(c, "pv"), "creattime", s(c, "time"), "createtime", s(c, "time"),
                "videotime", length(s(c, "duration")), "state", s(c, "state").isEmpty() ? "1" : s(c, "state"), "flag", "0",
                "isPraise", st.has("praise", viewer, id), "isCollect", st.has("collect", viewer, id), "contentType", i(c, "type"));
    }
}
