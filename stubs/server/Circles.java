// Stand-in for the back-end's circle, activity, picture-live and submission services
// (portal.example/communityapi/**, /activity/**, /newactivity/**, /manu/**, live.example/piclive/**).
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Handlers of the circle family (LzyResponse: code 200, data) and of activities, picture live and submissions. */
@SuppressWarnings("unchecked")
final class Circles {
    private static Store st;
    private static final String A = "/communityapi/circle/";

    static Map<String, Object> lzy(Object data) {
        return Store.m("code", 200, "msg", "ok", "data", data);
    }

    /** circle.Pages / CirclesInfo / CircleProList of page current (from 1). */
    static Map<String, Object> pages(List<?> all, StandIn.Req r) {
        int size = r.n("size", 10), cur = Math.max(1, r.n("current", 1));
        return Store.m("records", Store.page(all, cur, size), "total", all.size(), "size", size, "current", cur,
                "pages", Store.pages(all.size(), size));
    }

    static void register() {
        st = StandIn.store;
        circles();
        activities();
        live();
        manu();
    }

    // ---- CIRCLE ----

    private static void circles() {
        StandIn.route(A + "hotCircleApp", r -> {
            List<Map<String, Object>> l = new ArrayList<>(st.list("circles"));
            l.sort(Comparator.comparingInt(c -> -(st.count("member", c.get("id")) + (Boolean.TRUE.equals(c.get("hot")) ? 100 : 0))));
            return lzy(circleList(Store.page(l, 1, 10), st.vid(r)));
        });
        StandIn.route(A + "selectCircleApp/page", r -> lzy(pages(circleList(st.list("circles"), st.vid(r)), r)));
        StandIn.route(A + "topicFindApp/page", r -> lzy(pages(pros(Store.filter(Social.topics(), Circles::visible), st.vid(r)), r)));
        StandIn.route(A + "topicFollowApp/page", r -> {
            Map<String, Object> u = st.need(r);
            List<String> f = st.targets("follow", u.get("id"));
            return lzy(pages(pros(Store.filter(Social.topics(), t -> visible(t) && f.contains(Store.s(t, "userId"))), Store.s(u, "id")), r));
        });
        StandIn.route(A + "findTopicByCircleIdApp/page", r -> {
            String cid = Store.s(circle(r.s("circleId")), "id");
            List<Map<String, Object>> l = Store.filter(Social.topics(), t -> visible(t) && cid.equals(Store.s(t, "circleId")));
            if ("2".equals(r.s("mark"))) {
                l.sort(Comparator.comparingInt(t -> -(st.count("favor", t.get("topicId")) * 3 + Social.replyCount("topicId", t.get("topicId")) * 2 + Store.i(t, "views"))));
            }
            return lzy(pages(pros(l, st.vid(r)), r));
        });
        StandIn.route(A + "selectOtherUserTopicApp/page", r -> {
            String uid = Store.s(Social.user(r.s("userId")), "id");
            return lzy(pages(pros(Store.filter(Social.topics(), t -> visible(t) && uid.equals(Store.s(t, "userId"))), st.vid(r)), r));
        });
        StandIn.route(A + "selectUserTopicApp/page", r -> {
            String uid = Store.s(st.need(r), "id");
            return lzy(pages(pros(Store.filter(Social.topics(), t -> t.get("circleId") != null && uid.equals(Store.s(t, "userId"))), uid), r));
        });
        StandIn.route(A + "deleteTopicByIdApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> t = Social.topic(r.s("topicId"));
            if (!Store.s(t, "userId").equals(Store.s(u, "id"))) throw new StandIn.Fail("403", "只能删除自己的作品");
            st.list("topics").remove(t);
            return lzy(null);
        });
        StandIn.route(A + "selectOtherUserCircleApp/page", r -> {
            String uid = Store.s(Social.user(r.s("userId")), "id");
            return lzy(pages(circleList(Store.filter(st.list("circles"), c -> st.has("member", uid, c.get("id"))), st.vid(r)), r));
        });
        StandIn.route(A + "insertFollowApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> f = Social.user(r.s("followId"));
            if (f == u) throw new StandIn.Fail("201", "不能关注自己");
            boolean on = st.toggle("follow", u.get("id"), f.get("id"));
            if (on) Social.message(f.get("id"), u, "关注了你", "3");
            return lzy(Store.m("isFlow", on ? 1 : 0));
        });
        StandIn.route(A + "favorTopicApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> t = Social.topic(r.s("topicId"));
            boolean on = st.toggle("favor", u.get("id"), t.get("topicId"));
            if (on) Social.message(t.get("userId"), u, "赞了你的作品《" + Store.s(t, "title") + "》", "2");
            return lzy(Store.m("favorId", u.get("id") + "-" + t.get("topicId"), "topicId", Store.s(t, "topicId"), "userId", Store.s(u, "id"),
                    "createTime", Store.now(), "headimg", Store.img(u.get("headimg")), "username", st.name(u), "level", Store.s(u, "level"),
                    "isFavor", on ? 1 : 0, "favorCount", st.count("favor", t.get("topicId"))));
        });
        StandIn.route("/communityapi/circleMember/joinOrCacelApp/circle", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> c = circle(r.s("circleId"));
            if (Store.s(c, "admin").equals(Store.s(u, "id"))) throw new StandIn.Fail("201", "圈主不能退出圈子");
            st.toggle("member", u.get("id"), c.get("id"));
            return lzy(circleInfo(c, Store.s(u, "id")));
        });
        StandIn.route(A + "findByCircleIdApp", r -> {
            Map<String, Object> c = circle(r.s("circleId"));
            Map<String, Object> x = circleInfo(c, st.vid(r));
            x.put("createTime", Store.s(c, "time"));
            return lzy(x);
        });
        StandIn.route(A + "findMemberByCircleId", r -> lzy(members(circle(r.s("circleId")), st.vid(r))));
        StandIn.route(A + "findMemberByCircleIdApp", r -> lzy(members(circle(r.s("circleId")), st.vid(r))));
        StandIn.route(A + "selectOtherUserDetailApp", r -> lzy(userInfo(Social.user(r.s("userId")), st.vid(r))));
        StandIn.route(A + "selectUserDetailApp", r -> {
            Map<String, Object> u = st.need(r);
            return lzy(userInfo(u, Store.s(u, "id")));
        });
        StandIn.route(A + "saveNewTopicImgsApp/upload", r -> {
            st.need(r);
            List<Object> out = new ArrayList<>();
            for (StandIn.Part f : r.files) {
                String url = st.storeUpload(f);
                out.add(Store.m("tnUrl", url, "topicUrl", url));
            }
            if (out.isEmpty()) throw new StandIn.Fail("201", "没有文件");
            return lzy(out);
        });
        StandIn.route(A + "saveNewTopicVideoApp/upload", r -> {
            st.need(r);
            String url = st.storeUpload(Social.file(r));
            return lzy(Store.m("tnUrl", url.replaceAll("\\.[^./]+$", ".png"), "topicUrl", url));
        });
        StandIn.route(A + "saveNewTopicApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> body = r.json instanceof Map ? (Map<String, Object>) r.json : Store.m();
            Map<String, Object> topic = body.get("topic") instanceof Map ? (Map<String, Object>) body.get("topic") : Store.m();
            Map<String, Object> c = circle(Store.str(body.get("circleId")));
            if (!st.has("member", u.get("id"), c.get("id"))) throw new StandIn.Fail("403", "请先加入圈子");
            List<Object> media = new ArrayList<>();
            for (Object o : body.get("topicTnList") instanceof List ? (List<Object>) body.get("topicTnList") : new ArrayList<>()) {
                Map<String, Object> tn = (Map<String, Object>) o;
                boolean video = Store.i(tn, "type") == 2;
                media.add(video ? Store.m("type", 2, "img", tn.get("tnUrl"), "video", tn.get("topicUrl")) : Store.m("type", 1, "img", tn.get("topicUrl")));
            }
            if (Store.s(topic, "title").trim().isEmpty() && Store.s(topic, "description").trim().isEmpty() && media.isEmpty()) {
                throw new StandIn.Fail("201", "请填写内容");
            }
            List<Object> tags = topic.get("tags") instanceof List ? (List<Object>) topic.get("tags") : Social.tags(Store.s(topic, "tags"));
            Map<String, Object> t = Store.m("topicId", st.newId(), "userId", u.get("id"), "forumId", Store.s(topic, "forumId"), "circleId", c.get("id"),
                    "title", Store.s(topic, "title"), "text", Store.s(topic, "description"), "tags", tags, "media", media,
                    "time", Store.now(), "views", 0L);
            st.list("topics").add(t);
            return lzy(Store.m("topicId", t.get("topicId")));
        });
        StandIn.route(A + "selectReplyBytopicId", r -> {
            Map<String, Object> t = Social.topic(r.s("topicId"));
            List<Map<String, Object>> l = Store.filter(st.list("replies"), x -> Store.s(x, "topicId").equals(Store.s(t, "topicId")));
            l.sort(Comparator.comparingLong(x -> -Store.ms(x.get("time"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : l) {
                Map<String, Object> u = st.user(x.get("userId"));
                out.add(Store.m("id", Store.s(x, "replyId"), "realname", st.name(u), "headimg", u == null ? "" : Store.img(u.get("headimg")),
                        "replyContent", Store.s(x, "content"), "createTime", Store.s(x, "time"), "topicId", Store.s(t, "topicId"),
                        "userReply", Store.s(x, "userId")));
            }
            return lzy(pages(out, r));
        });
        StandIn.route(A + "replyTopicApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> t = Social.topic(r.s("topicId"));
            if (r.t("replyContent").trim().isEmpty()) throw new StandIn.Fail("201", "评论内容不能为空");
            st.list("replies").add(Store.m("replyId", st.newId(), "topicId", t.get("topicId"), "userId", u.get("id"),
                    "content", r.t("replyContent"), "time", Store.now()));
            Social.message(t.get("userId"), u, "评论了你的作品《" + Store.s(t, "title") + "》", "1");
            return lzy(null);
        });
        StandIn.route(A + "selectOtherUserFansApp/page", r -> {
            Map<String, Object> u = Social.user(r.s("userId"));
            List<Object> out = new ArrayList<>();
            for (String id : st.holders("follow", u.get("id"))) if (st.user(id) != null) out.add(userInfo(st.user(id), st.vid(r)));
            return lzy(pages(out, r));
        });
        StandIn.route(A + "selectOtherUserFollowApp/page", r -> {
            Map<String, Object> u = Social.user(r.s("userId"));
            List<Object> out = new ArrayList<>();
            for (String id : st.targets("follow", u.get("id"))) if (st.user(id) != null) out.add(userInfo(st.user(id), st.vid(r)));
            return lzy(pages(out, r));
        });
    }

    static boolean visible(Map<String, Object> t) {
        return t.get("circleId") != null && Store.i(t, "checked") != 2 && Store.i(t, "checked") != 4;
    }

    static Map<String, Object> circle(String id) {
        Map<String, Object> c = st.find("circles", "id", id);
        if (c == null) throw new StandIn.Fail("404", "圈子不存在");
        return c;
    }

    /** CircleInfo / CirCleDesc; code 1 = the viewer has joined. */
    static Map<String, Object> circleInfo(Map<String, Object> c, String vid) {
        Object id = c.get("id");
        return Store.m("id", Store.s(c, "id"), "name", Store.s(c, "name"), "logo", Store.img(c.get("logo")), "cover", Store.img(c.get("cover")),
                "description", Store.s(c, "description"), "userNum", st.count("member", id),
                "topicNum", Store.filter(st.list("topics"), t -> Store.s(t, "circleId").equals(String.valueOf(id))).size(),
                "code", st.has("member", vid, id) ? 1 : 0);
    }

    static List<Object> circleList(List<Map<String, Object>> l, String vid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : l) out.add(circleInfo(c, vid));
        return out;
    }

    static List<Object> members(Map<String, Object> c, String vid) {
        List<Object> out = new ArrayList<>();
        for (String id : st.holders("member", c.get("id"))) {
            Map<String, Object> u = st.user(id);
            if (u == null) continue;
            Map<String, Object> m = Store.m("userId", id, "realname", st.name(u), "headimg", Store.img(u.get("headimg")),
                    "isAdmin", id.equals(Store.s(c, "admin")) ? "1" : "0", "isFlow", st.has("follow", vid, id) ? 1 : 0);
            if (id.equals(Store.s(c, "admin"))) out.add(0, m); else out.add(m);
        }
        return out;
    }

    /** CirclePro. */
    static Map<String, Object> pro(Map<String, Object> t, String vid) {
        Map<String, Object> u = st.user(t.get("userId"));
        Map<String, Object> c = st.find("circles", "id", Store.str(t.get("circleId")));
        Object id = t.get("topicId");
        return Store.m("topicId", Store.s(t, "topicId"), "authorId", Store.s(t, "userId"), "userId", Store.s(t, "userId"),
                "title", Store.s(t, "title"), "description", Store.s(t, "text"), "createTime", Store.s(t, "time"),
                "realname", st.name(u), "headimg", u == null ? "" : Store.img(u.get("headimg")), "level", u == null ? "" : Store.s(u, "level"),
                "favorCount", st.count("favor", id), "replyCount", Social.replyCount("topicId", id), "viewCount", Store.i(t, "views"),
                "isFavor", st.has("favor", vid, id) ? 1 : 0, "isFollow", st.has("follow", vid, t.get("userId")) ? 1 : 0,
                "isChecked", Store.i(t, "checked") == 0 ? 3 : Store.i(t, "checked"), "circleId", Store.s(t, "circleId"),
                "circleName", c == null ? "" : Store.s(c, "name"), "tags", Store.l(t, "tags"), "topicTnList", Social.media(t));
    }

    static List<Object> pros(List<Map<String, Object>> l, String vid) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : l) out.add(pro(t, vid));
        return out;
    }

    /** circle.UserInfo / mine.UserInfo / FansInfo with live counts. */
    static Map<String, Object> userInfo(Map<String, Object> u, String vid) {
        Object id = u.get("id");
        List<Map<String, Object>> mine = Store.filter(st.list("topics"), t -> Store.s(t, "userId").equals(String.valueOf(id)));
        int favors = 0, replies = 0, collections = 0;
        for (Map<String, Object> t : mine) {
            favors += st.count("favor", t.get("topicId"));
            replies += Social.replyCount("topicId", t.get("topicId"));
            collections += st.count("collection", t.get("topicId"));
        }
        int works = Store.filter(st.list("submissions"), x -> Store.s(x, "userId").equals(String.valueOf(id))).size();
        return Store.m("id", Store.s(u, "id"), "userId", Store.s(u, "id"), "realname", st.name(u), "headimg", Store.img(u.get("headimg")),
                "comment", Store.s(u, "comment"), "level", Store.s(u, "level"), "backgroundpUrl", Store.img(u.get("background")),
                "backgroundPUrl", Store.img(u.get("background")), "isFlow", st.has("follow", vid, id) ? 1 : 0,
                "topicCount", mine.size(), "totalCount", mine.size() + works, "photoshowCount", Social.shows(id).size(), "workCount", works,
                "followCount", st.targets("follow", id).size(), "fansCount", st.holders("follow", id).size(),
                "circleCount", st.targets("member", id).size(), "favorCount", favors, "replyCount", replies, "collectionCount", collections,
                "isTop", 0, "topTime", "", "sortNo", 0);
    }

    // ---- ACT ----

    private static void activities() {
        StandIn.route("/activity/list", r -> {
            List<Map<String, Object>> l = new ArrayList<>(st.list("activities"));
            l.sort(Comparator.comparingLong(a -> -Store.ms(a.get("publishTime"))));
            int size = r.n("pageSize", 10), no = Math.max(1, r.n("pageNo", 1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> a : Store.page(l, no, size)) out.add(activityInfo(a));
            return Store.m("status", 200, "msg", "ok", "total", l.size(), "pageSize", size, "pageNo", no, "pages", Store.pages(l.size(), size), "list", out);
        });
        StandIn.route("/activity/avtivityDetail", r -> {
            Map<String, Object> a = activity(r.s("activityId"));
            Store.add(a, "followNo", 1);
            return Store.m("status", 200, "msg", "ok", "activityStatus", status(a), "count", Store.l(a, "works").size(),
                    "activity", Store.m("id", Store.s(a, "id"), "title", Store.s(a, "title"), "activityUrl", Store.page("activity", a.get("id")),
                            "createTime", iso(a.get("createTime")), "endTime", iso(a.get("endTime")), "organizer", Store.s(a, "organizer"),
                            "publicityContent", Store.s(a, "content"), "publicityStatus", status(a) == 3 ? "1" : "0"));
        });
        StandIn.route("/newactivity/select/work/page", r -> {
            Map<String, Object> a = activity(r.s("activityId"));
            String vid = st.vid(r);
            List<Map<String, Object>> l = new ArrayList<>((List<Map<String, Object>>) (List<?>) Store.l(a, "works"));
            if ("2".equals(r.s("type"))) l.sort(Comparator.comparingInt(w -> -st.count("vote", w.get("id"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> w : l) out.add(work(a, w, vid));
            return lzy(pages(out, r));
        });
        StandIn.route("/newactivity/get/work/by/id", r -> {
            Map<String, Object> body = r.json instanceof Map ? (Map<String, Object>) r.json : Store.m();
            String id = Store.str(body.get("id") != null ? body.get("id") : body.get("workId"));
            for (Map<String, Object> a : st.list("activities")) {
                for (Object o : Store.l(a, "works")) {
                    Map<String, Object> w = (Map<String, Object>) o;
                    if (Store.s(w, "id").equals(id)) {
                        Store.add(w, "clicks", 1);
                        return lzy(work(a, w, st.vid(r)));
                    }
                }
            }
            throw new StandIn.Fail("404", "作品不存在");
        });
        StandIn.route("/newactivity/work/vote/app", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> a = activity(r.s("activityId"));
            if (status(a) != 2) throw new StandIn.Fail("201", "当前不在投票时间");
            Map<String, Object> w = null;
            for (Object o : Store.l(a, "works")) if (Store.s((Map<String, Object>) o, "id").equals(r.t("workId"))) w = (Map<String, Object>) o;
            if (w == null) throw new StandIn.Fail("404", "作品不存在");
            boolean on = st.toggle("vote", u.get("id"), w.get("id"));
            return lzy(on ? "投票成功" : "已取消投票");
        });
        StandIn.route("/newactivity/publicity/get/by/id", r -> {
            Map<String, Object> a = activity(r.s("activityId"));
            List<Object> out = new ArrayList<>();
            if (status(a) == 3) {
                List<Map<String, Object>> l = new ArrayList<>((List<Map<String, Object>>) (List<?>) Store.l(a, "works"));
                l.sort(Comparator.comparingInt(w -> -st.count("vote", w.get("id"))));
                int k = 0;
                for (Map<String, Object> w : l) {
                    List<Object> subs = new ArrayList<>();
                    for (Object p : Store.l(w, "pics")) {
                        subs.add(Store.m("introduce", Store.s((Map<String, Object>) p, "desc"), "url", Store.img(((Map<String, Object>) p).get("img"))));
                    }
                    out.add(Store.m("title", Store.s(w, "name"), "author", st.name(st.user(w.get("userId"))), "introduce", Store.s(w, "desc"),
                            "opusType", Store.s(a, "opusType"), "prizeName", ++k == 1 ? "一等奖" : k <= 3 ? "优秀奖" : "入围奖", "activityPublicitySubs", subs));
                }
            }
            return lzy(out);
        });
    }

    static Map<String, Object> activity(String id) {
        Map<String, Object> a = st.find("activities", "id", id);
        if (a == null) throw new StandIn.Fail("404", "活动不存在");
        return a;
    }

    /** 1 not started, 2 running, 3 ended: the stored status. */
    static int status(Map<String, Object> a) {
        return Store.i(a, "status");
    }

    static String iso(Object time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new java.util.Date(Store.ms(time)));
    }

    static Map<String, Object> activityInfo(Map<String, Object> a) {
        Map<String, Object> x = Store.m("id", Store.s(a, "id"), "title", Store.s(a, "title"), "homePicUrl", Store.img(a.get("img")),
                "activityUrl", Store.page("activity", a.get("id")), "status", status(a), "opusType", Store.s(a, "opusType"),
                "followNo", Store.i(a, "followNo"), "workNo", Store.l(a, "works").size(), "isWebVote", Store.i(a, "isWebVote"),
                "isEndVote", status(a) == 3 ? 1 : 0, "isHomeDisplay", 1, "isCanPublicity", status(a) == 3 ? 1 : 0,
                "endVoteTime", Store.s(a, "endTime"), "timeFomart", Store.s(a, "openTime").substring(0, 10) + " - " + Store.s(a, "endTime").substring(0, 10));
        for (String k : new String[] {"createTime", "openTime", "endTime", "publishTime"}) {
            x.put(k, Store.date(a.get(k)));
            x.put(k + "String", Store.s(a, k));
        }
        return x;
    }

    /** TopicInfo / TopicDescInfo of an activity entry. */
    static Map<String, Object> work(Map<String, Object> a, Map<String, Object> w, String vid) {
        Map<String, Object> u = st.user(w.get("userId"));
        List<Object> pics = new ArrayList<>();
        int k = 0;
        for (Object o : Store.l(w, "pics")) {
            Map<String, Object> p = (Map<String, Object>) o;
            int[] wh = Store.size(p.get("img"));
            pics.add(Store.m("id", Store.s(w, "id") + "-" + (++k), "name", Store.s(w, "name"), "headimg", Store.img(p.get("img")),
                    "introduce", Store.s(p, "desc"), "activityid", Store.s(a, "id"), "userid", Store.s(w, "userId"), "isgroup", pics.size() > 0 ? "1" : "2",
                    "creattime", Store.s(w, "time"), "shottime", Store.s(w, "shottime"), "shootplace", Store.s(w, "shootplace"), "state", "1",
                    "imageData", Store.m("width", wh[0], "height", wh[1])));
        }
        Object id = w.get("id");
        return Store.m("id", Store.s(w, "id"), "workId", Store.s(w, "id"), "activityId", Store.s(a, "id"), "authorId", Store.s(w, "userId"),
                "userId", Store.s(w, "userId"), "type", Store.i(w, "type"), "workVoke", st.count("vote", id), "isVote", st.has("vote", vid, id) ? 1 : 0,
                "fullname", st.name(u), "headimg", u == null ? "" : Store.img(u.get("headimg")), "opusName", Store.s(w, "name"),
                "opusCover", pics.isEmpty() ? "" : ((Map<String, Object>) pics.get(0)).get("headimg"), "workNum", pics.size(),
                "description", Store.s(w, "desc"), "activityName", Store.s(a, "title"), "shootPlace", Store.s(w, "shootplace"),
                "shootTime", Store.s(w, "shottime"), "createTime", Store.s(w, "time"), "state", "1", "isWebVote", Store.i(a, "isWebVote"),
                "isEndVote", status(a) == 3 ? 1 : 0, "clickNo", Store.i(w, "clicks"), "followNo", 0, "replyNo", 0,
                "isFollow", st.has("follow", vid, w.get("userId")) ? 1 : 0, "picList", pics);
    }

    // ---- TOPIC: picture live (live.example) ----

    private static void live() {
        StandIn.route("/piclive/tpictools/getprojecttype", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.list("projectTypes")) out.add(Store.m("id", Store.s(t, "id"), "code", Store.s(t, "code"), "name", Store.s(t, "name")));
            return Store.m("code", "200", "msg", "ok", "data", Store.m("list", out));
        });
        StandIn.route("/piclive/tpictools/projectmanagelistApp", r -> {
            String type = r.t("projectType");
            List<Map<String, Object>> l = Store.filter(st.list("projects"), p -> type.isEmpty() || type.equals(Store.s(p, "type")));
            l.sort(Comparator.comparingLong(p -> -Store.ms(p.get("start"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : l) {
                Map<String, Object> t = st.find("projectTypes", "code", Store.s(p, "type"));
                out.add(Store.m("id", Store.s(p, "id"), "title", Store.s(p, "title"), "description", Store.s(p, "desc"), "url", Store.img(p.get("cover")),
                        "typeName", t == null ? "" : Store.s(t, "name"), "projectType", Store.s(p, "type"), "startTime", Store.s(p, "start"),
                        "endTime", Store.s(p, "end"), "views", Store.i(p, "views"), "countPic", livePics(p.get("id")).size()));
            }
            return Store.m("code", "200", "list", livePage(out, r));
        });
        StandIn.route("/piclive/tpictoolsdetail/picturedetaillistApp", r -> pictures(r, false));
        StandIn.route("/piclive/tpictoolsdetail/picturedatelistApp", r -> pictures(r, false));
        StandIn.route("/piclive/tpictoolsdetail/picturelikelistApp", r -> pictures(r, true));
        StandIn.route("/piclive/tpictoolsdetail/getPermissionApp", r -> {
            Map<String, Object> p = project(r.s("projectId"));
            return Store.m("status", "200", "msg", "ok", "data", st.has("live", st.vid(r), p.get("id")));
        });
        StandIn.route("/piclive/tpictoolsdetail/uploadpictureApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> p = project(r.s("projectId"));
            if (!st.has("live", u.get("id"), p.get("id"))) return Store.m("status", "403", "msg", "没有上传权限");
            if (r.files.isEmpty()) return Store.m("status", "201", "msg", "请选择图片");
            for (StandIn.Part f : r.files) {
                st.list("livePics").add(Store.m("id", st.newId(), "projectId", p.get("id"), "userId", u.get("id"),
                        "author", r.t("author").isEmpty() ? st.name(u) : r.t("author"), "desc", r.t("description"), "img", st.storeUpload(f),
                        "size", (long) f.data.length, "fileName", f.fileName, "time", Store.now()));
            }
            return Store.m("status", "200", "msg", "上传成功");
        });
        StandIn.route("/piclive/tpictoolsdetail/picturelikeApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> pic = st.find("livePics", "id", r.s("id"));
            if (pic == null) throw new StandIn.Fail("404", "图片不存在");
            boolean on = st.toggle("like", u.get("id"), pic.get("id"));
            return Store.m("status", "200", "code", "200", "msg", on ? "点赞成功" : "已取消点赞", "count", st.count("like", pic.get("id")));
        });
        StandIn.route("/piclive/tpictools/addInviteCode", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> p = st.find("projects", "inviteCode", r.t("inviteCode").trim());
            if (p == null) return Store.m("code", "201", "message", "邀请码无效");
            if (st.has("live", u.get("id"), p.get("id"))) return Store.m("code", "201", "message", "已加入该直播");
            st.set("live", u.get("id"), p.get("id"), true);
            return Store.m("code", "200", "message", "已加入《" + Store.s(p, "title") + "》");
        });
    }

    static Map<String, Object> project(String id) {
        Map<String, Object> p = st.find("projects", "id", id);
        if (p == null) throw new StandIn.Fail("404", "直播不存在");
        return p;
    }

    static List<Map<String, Object>> livePics(Object projectId) {
        return Store.filter(st.list("livePics"), x -> Store.s(x, "projectId").equals(String.valueOf(projectId)));
    }

    /** list.{list,pageNum,pageSize,pages,total}; the paging values come as JSON strings. */
    static Map<String, Object> livePage(List<?> all, StandIn.Req r) {
        int size = r.n("pageSize", 10), no = Math.max(1, r.n("pageNum", 1));
        return Store.m("list", Store.page(all, no, size), "pageNum", no, "pageSize", size, "pages", Store.pages(all.size(), size), "total", all.size());
    }

    private static Object pictures(StandIn.Req r, boolean byLikes) {
        Map<String, Object> p = project(r.s("projectId"));
        String vid = st.vid(r) != null ? st.vid(r) : r.s("userId");
        List<Map<String, Object>> l = livePics(p.get("id"));
        if (byLikes) {
            l.sort(Comparator.comparingInt(x -> -st.count("like", x.get("id"))));
        } else {
            boolean asc = "asc".equalsIgnoreCase(r.s("orderString"));
            l.sort(Comparator.comparingLong(x -> asc ? Store.ms(x.get("time")) : -Store.ms(x.get("time"))));
        }
        if (r.n("pageNum", 1) <= 1) Store.add(p, "views", 1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : l) {
            String img = Store.img(x.get("img"));
            int[] wh = Store.size(x.get("img"));
            String name = Store.s(x, "fileName").isEmpty() ? img.replaceAll(".*/", "") : Store.s(x, "fileName");
            out.add(Store.m("id", Store.s(x, "id"), "author", Store.s(x, "author"), "description", Store.s(x, "desc"),
                    "createTime", Store.date(x.get("time")), "clicks", st.count("like", x.get("id")), "praiseFlag", Social.flag(st.has("like", vid, x.get("id"))),
                    "outUrl", img, "outUrlSS", img, "outUrlSSS", img, "fileName", name, "suffix", name.replaceAll(".*\\.", ""),
                    "size", Store.i(x, "size") > 0 ? Store.i(x, "size") : wh[0] * wh[1] / 10, "pixelX", wh[0], "pixelY", wh[1],
                    "camera", Store.s(x, "camera"), "exposure", Store.s(x, "exposure"), "focalLength", Store.s(x, "focalLength"),
                    "ISO", Store.s(x, "ISO"), "maxAperture", Store.s(x, "maxAperture"), "photoDate", Store.s(x, "time")));
        }
        return Store.m("code", "200", "list", livePage(out, r));
    }

    // ---- UPLOAD: submissions (manu) ----

    private static void manu() {
        StandIn.route("/manu/type", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.list("manuTypes")) {
                if (r.t("type").equals(Store.s(t, "type"))) out.add(Store.m("id", Store.s(t, "id"), "name", Store.s(t, "name")));
            }
            return out;
        });
        StandIn.route("/manu/filesUploadApp", r -> Store.m("code", "200", "msg", "上传成功", "headimg", st.storeUpload(Social.file(r))));
        StandIn.route("/manu/filesUploadVideoApp", r -> {
            String url = st.storeUpload(Social.file(r));
            return Store.m("code", "200", "msg", "上传成功", "url", url, "headimg", url.replaceAll("\\.[^./]+$", ".png"));
        });
        StandIn.route("/manu/singleWorkSaveApp", r -> save(r, "pic", 2));
        StandIn.route("/manu/groupWorkSaveApp", r -> save(r, "pic", 1));
        StandIn.route("/manu/singleVideoSaveApp", r -> save(r, "video", 2));
        StandIn.route("/manu/manuListAllApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Map<String, Object>> l = submissions(u, "pic");
            int size = r.n("pageSize", 10), no = Math.max(1, r.n("pageNo", 1));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : Store.page(l, no, size)) out.add(postItem(x, u));
            return Store.m("pageNum", no, "pageSize", size, "pages", Store.pages(l.size(), size), "total", l.size(), "list", out);
        });
        StandIn.route("/manu/manuVideoListApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Map<String, Object>> l = submissions(u, "video");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : Store.page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
                out.add(Store.m("id", Store.s(x, "id"), "name", Store.s(x, "name"), "description", Store.s(x, "introduce"),
                        "introduce", Store.s(x, "introduce"), "author", st.name(u), "headimg", Store.img(u.get("headimg")), "thumb", Store.img(x.get("img")),
                        "url", Store.s(x, "url"), "path", Store.s(x, "url"), "sdUrl", Store.s(x, "url"), "hdUrl", Store.s(x, "url"),
                        "creattime", Store.s(x, "time"), "createtime", Store.s(x, "time"), "state", Store.s(x, "state"),
                        "praiseCount", 0, "commentCount", 0, "collectionCount", 0, "pvCount", 0));
            }
            return Store.m("status", 200, "total", l.size(), "list", out);
        });
    }

    static List<Map<String, Object>> submissions(Map<String, Object> u, String kind) {
        List<Map<String, Object>> l = Store.filter(st.list("submissions"), x -> Store.s(x, "userId").equals(Store.s(u, "id")) && kind.equals(Store.s(x, "kind")));
        l.sort(Comparator.comparingLong(x -> -Store.ms(x.get("time"))));
        return l;
    }

    private static Object save(StandIn.Req r, String kind, int isgroup) {
        Map<String, Object> u = st.need(r);
        if (Store.i(u, "rzstate") != 2) return Store.m("status", 403, "code", "403", "msg", "请先完成实名认证");
        if (r.t("name").trim().isEmpty()) return Store.m("status", 201, "code", "201", "msg", "请填写作品名称");
        if (r.t("headimg").isEmpty() || kind.equals("video") && r.t("url").isEmpty()) return Store.m("status", 201, "code", "201", "msg", "请先上传文件");
        List<Object> pics = new ArrayList<>();
        if (isgroup == 1 && !r.t("singlePicData").isEmpty()) pics = (List<Object>) Json.parse(r.t("singlePicData"));
        Map<String, Object> x = Store.m("id", st.newId(), "userId", u.get("id"), "kind", kind, "isgroup", isgroup, "state", 2,
                "name", r.t("name"), "introduce", r.t("introduce"), "img", r.t("headimg"), "url", r.t("url"), "source", r.t("source"),
                "sourcename", r.t("sourcename"), "sourcephone", r.t("sourcephone"), "type", r.t("type"), "tagtype", r.t("tagtype"),
                "shottime", r.s("shottime") != null ? r.t("shottime") : r.t("shoottime"), "shootplace", r.t("shootplace"),
                "province", r.t("province"), "city", r.t("city"), "addr", r.t("addr"), "shootevent", r.t("shootevent"),
                "activityid", r.t("activityid"), "pics", pics, "time", Store.now());
        Map<String, Object> a = r.t("activityid").isEmpty() ? null : activity(r.s("activityid"));
        if (a != null && status(a) != 2) return Store.m("status", 201, "code", "201", "msg", "活动不在征稿期");
        st.list("submissions").add(x);
        if (a != null) {
            List<Object> wp = new ArrayList<>();
            if (pics.isEmpty()) {
                wp.add(Store.m("img", r.t("headimg"), "desc", r.t("introduce")));
            } else {
                for (Object o : pics) wp.add(Store.m("img", ((Map<String, Object>) o).get("spicUrl"), "desc", ((Map<String, Object>) o).get("spicIntroduce")));
            }
            Store.l(a, "works").add(Store.m("id", x.get("id"), "userId", u.get("id"), "name", r.t("name"), "desc", r.t("introduce"),
                    "type", kind.equals("video") ? 2 : 1, "time", x.get("time"), "shottime", x.get("shottime"), "pics", wp));
        }
        System.out.println("SUBMISSION " + x.get("id") + " " + kind + " " + r.t("name"));
        return Store.m("status", 200, "code", "200", "msg", "投稿成功");
    }

    /** PostBean.ListBean. */
    static Map<String, Object> postItem(Map<String, Object> x, Map<String, Object> u) {
        List<Object> singles = new ArrayList<>();
        for (Object o : Store.l(x, "pics")) {
            Map<String, Object> p = (Map<String, Object>) o;
            singles.add(Store.m("id", x.get("id") + "-" + singles.size(), "name", Store.s(x, "name"), "introduce", Store.s(p, "spicIntroduce"),
                    "headimg", Store.img(p.get("spicUrl")), "isgroup", 2, "state", Store.s(x, "state")));
        }
        Map<String, Object> a = st.find("activities", "id", Store.s(x, "activityid"));
        return Store.m("id", Store.s(x, "id"), "name", Store.s(x, "name"), "introduce", Store.s(x, "introduce"), "headimg", Store.img(x.get("img")),
                "slturl", Store.img(x.get("img")), "state", Store.s(x, "state"), "picState", Store.s(x, "state"), "reason", "",
                "creattime", Store.s(x, "time"), "modifytime", Store.s(x, "time"), "shottime", Store.s(x, "shottime"),
                "isgroup", Store.i(x, "isgroup"), "tagtype", Store.s(x, "tagtype"), "tagList", Social.tags(Store.s(x, "tagtype")),
                "username", st.name(u), "phone", Store.s(u, "phone"), "email", Store.s(u, "email"), "userid", Store.s(u, "id"),
                "activityid", Store.s(x, "activityid"), "activityName", a == null ? "" : Store.s(a, "title"),
                "readNum", 0, "admireNum", 0, "buyNum", 0, "buyPrice", 0, "contributorType", 1, "singlePicList", singles);
    }
}
