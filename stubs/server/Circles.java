// Stand-in for the back-end's circle, activity, picture-live and submission services
// (portal.example/communityapi/**, /activity/**, /newactivity/**, /manu/**, live.example/piclive/**).
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Handlers of the circle family (LzyResponse: code 200, data) and of activities, picture live and submissions. */
@SuppressWarnings("unchecked")
final class Circles extends Base {
    private static final String A = "/communityapi/circle/";

    static Map<String, Object> lzy(Object data) {
        return m("code", 200, "msg", "ok", "data", data);
    }

    /** circle.Pages / CirclesInfo / CircleProList of page current (from 1). */
    static Map<String, Object> pages(List<?> all, Req r) {
        int size = r.n("size", 10), cur = Math.max(1, r.n("current", 1));
        return m("records", page(all, cur, size), "total", all.size(), "size", size, "current", cur,
                "pages", pages(all.size(), size));
    }

    static void register() {
        circles();
        activities();
        live();
        manu();
    }

    // ---- CIRCLE ----

    private static void circles() {
        route(A + "hotCircleApp", r -> {
            List<Map<String, Object>> l = new ArrayList<>(st.list("circles"));
            l.sort(Comparator.comparingInt(c -> -(st.count("member", c.get("id")) + (Boolean.TRUE.equals(c.get("hot")) ? 100 : 0))));
            return lzy(circleList(page(l, 1, 10), st.vid(r)));
        });
        route(A + "selectCircleApp/page", r -> lzy(pages(circleList(st.list("circles"), st.vid(r)), r)));
        route(A + "topicFindApp/page", r -> lzy(pages(pros(filter(Social.topics(), Circles::visible), st.vid(r)), r)));
        route(A + "topicFollowApp/page", r -> {
            Map<String, Object> u = st.need(r);
            List<String> f = st.targets("follow", u.get("id"));
            return lzy(pages(pros(filter(Social.topics(), t -> visible(t) && f.contains(s(t, "userId"))), s(u, "id")), r));
        });
        route(A + "findTopicByCircleIdApp/page", r -> {
            String cid = s(circle(r.s("circleId")), "id");
            List<Map<String, Object>> l = filter(Social.topics(), t -> visible(t) && cid.equals(s(t, "circleId")));
            if ("2".equals(r.s("mark"))) {
                l.sort(Comparator.comparingInt(t -> -(st.count("favor", t.get("topicId")) * 3 + Social.replyCount("topicId", t.get("topicId")) * 2 + i(t, "views"))));
            }
            return lzy(pages(pros(l, st.vid(r)), r));
        });
        route(A + "selectOtherUserTopicApp/page", r -> {
            String uid = s(Social.user(r.s("userId")), "id");
            return lzy(pages(pros(filter(Social.topics(), t -> visible(t) && uid.equals(s(t, "userId"))), st.vid(r)), r));
        });
        route(A + "selectUserTopicApp/page", r -> {
            String uid = s(st.need(r), "id");
            return lzy(pages(pros(filter(Social.topics(), t -> t.get("circleId") != null && uid.equals(s(t, "userId"))), uid), r));
        });
        route(A + "deleteTopicByIdApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> t = Social.topic(r.s("topicId"));
            if (!s(t, "userId").equals(s(u, "id"))) throw new Fail("403", "只能删除自己的作品");
            st.list("topics").remove(t);
            return lzy(null);
        });
        route(A + "selectOtherUserCircleApp/page", r -> {
            String uid = s(Social.user(r.s("userId")), "id");
            return lzy(pages(circleList(filter(st.list("circles"), c -> st.has("member", uid, c.get("id"))), st.vid(r)), r));
        });
        route(A + "insertFollowApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> f = Social.user(r.s("followId"));
            if (f == u) throw new Fail("201", "不能关注自己");
            boolean on = st.toggle("follow", u.get("id"), f.get("id"));
            if (on) Social.message(f.get("id"), u, "关注了你", "3");
            return lzy(m("isFlow", on ? 1 : 0));
        });
        route(A + "favorTopicApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> t = Social.topic(r.s("topicId"));
            boolean on = st.toggle("favor", u.get("id"), t.get("topicId"));
            if (on) Social.message(t.get("userId"), u, "赞了你的作品《" + s(t, "title") + "》", "1");
            return lzy(m("favorId", u.get("id") + "-" + t.get("topicId"), "topicId", s(t, "topicId"), "userId", s(u, "id"),
                    "createTime", now(), "headimg", head(u), "username", st.name(u), "level", s(u, "level"),
                    "isFavor", on ? 1 : 0, "favorCount", st.count("favor", t.get("topicId"))));
        });
        route("/communityapi/circleMember/joinOrCacelApp/circle", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> c = circle(r.s("circleId"));
            if (s(c, "admin").equals(s(u, "id"))) throw new Fail("201", "圈主不能退出圈子");
            st.toggle("member", u.get("id"), c.get("id"));
            return lzy(circleInfo(c, s(u, "id")));
        });
        route(A + "findByCircleIdApp", r -> {
            Map<String, Object> c = circle(r.s("circleId"));
            Map<String, Object> x = circleInfo(c, st.vid(r));
            x.put("createTime", stamp(c.get("time")));
            return lzy(x);
        });
        route(A + "findMemberByCircleId", r -> lzy(members(circle(r.s("circleId")), st.vid(r))));
        route(A + "findMemberByCircleIdApp", r -> lzy(members(circle(r.s("circleId")), st.vid(r))));
        route(A + "selectOtherUserDetailApp", r -> lzy(userInfo(Social.user(r.s("userId")), st.vid(r))));
        route(A + "selectUserDetailApp", r -> {
            Map<String, Object> u = st.need(r);
            return lzy(userInfo(u, s(u, "id")));
        });
        route(A + "saveNewTopicImgsApp/upload", r -> {
            st.need(r);
            List<Object> out = new ArrayList<>();
            for (Part f : r.files) {
                String url = st.storeUpload(f);
                out.add(m("tnUrl", url, "topicUrl", url));
            }
            if (out.isEmpty()) throw new Fail("201", "没有文件");
            return lzy(out);
        });
        route(A + "saveNewTopicVideoApp/upload", r -> {
            st.need(r);
            String url = st.storeUpload(Social.file(r));
            return lzy(m("tnUrl", url.replaceAll("\\.[^./]+$", ".png"), "topicUrl", url));
        });
        route(A + "saveNewTopicApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> body = r.json instanceof Map ? (Map<String, Object>) r.json : m();
            Map<String, Object> topic = body.get("topic") instanceof Map ? (Map<String, Object>) body.get("topic") : m();
            Map<String, Object> c = circle(str(body.get("circleId")));
            if (!st.has("member", u.get("id"), c.get("id"))) throw new Fail("403", "请先加入圈子");
            List<Object> media = new ArrayList<>();
            for (Object o : body.get("topicTnList") instanceof List ? (List<Object>) body.get("topicTnList") : new ArrayList<>()) {
                Map<String, Object> tn = (Map<String, Object>) o;
                boolean video = i(tn, "type") == 2;
                media.add(video ? m("type", 2, "img", tn.get("tnUrl"), "video", tn.get("topicUrl")) : m("type", 1, "img", tn.get("topicUrl")));
            }
            if (s(topic, "title").trim().isEmpty() && s(topic, "description").trim().isEmpty() && media.isEmpty()) {
                throw new Fail("201", "请填写内容");
            }
            List<Object> tags = topic.get("tags") instanceof List ? (List<Object>) topic.get("tags") : Social.tags(s(topic, "tags"));
            Map<String, Object> t = m("topicId", st.newId(), "userId", u.get("id"), "forumId", s(topic, "forumId"), "circleId", c.get("id"),
                    "title", s(topic, "title"), "text", s(topic, "description"), "tags", tags, "media", media,
                    "time", now(), "views", 0L);
            st.list("topics").add(t);
            return lzy(m("topicId", t.get("topicId")));
        });
        route(A + "selectReplyBytopicId", r -> {
            Map<String, Object> t = Social.topic(r.s("topicId"));
            List<Map<String, Object>> l = filter(st.list("replies"), x -> s(x, "topicId").equals(s(t, "topicId")));
            l.sort(Comparator.comparingLong(x -> -ms(x.get("time"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : l) {
                Map<String, Object> u = st.user(x.get("userId"));
                out.add(m("id", s(x, "replyId"), "realname", st.name(u), "headimg", head(u),
                        "replyContent", s(x, "content"), "createTime", stamp(x.get("time")), "topicId", s(t, "topicId"),
                        "userReply", s(x, "userId")));
            }
            return lzy(pages(out, r));
        });
        route(A + "replyTopicApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> t = Social.topic(r.s("topicId"));
            if (r.t("replyContent").trim().isEmpty()) throw new Fail("201", "评论内容不能为空");
            st.list("replies").add(m("replyId", st.newId(), "topicId", t.get("topicId"), "userId", u.get("id"),
                    "content", r.t("replyContent"), "time", now()));
            Social.message(t.get("userId"), u, "评论了你的作品《" + s(t, "title") + "》", "2");
            return lzy(null);
        });
        route(A + "selectOtherUserFansApp/page", r -> {
            Map<String, Object> u = Social.user(r.s("userId"));
            List<Object> out = new ArrayList<>();
            for (String id : st.holders("follow", u.get("id"))) if (st.user(id) != null) out.add(userInfo(st.user(id), st.vid(r)));
            return lzy(pages(out, r));
        });
        route(A + "selectOtherUserFollowApp/page", r -> {
            Map<String, Object> u = Social.user(r.s("userId"));
            List<Object> out = new ArrayList<>();
            for (String id : st.targets("follow", u.get("id"))) if (st.user(id) != null) out.add(userInfo(st.user(id), st.vid(r)));
            return lzy(pages(out, r));
        });
    }

    /** A circle time as the circle screens parse it, e.g. 2024-04-01T09:00:00.000+0800. */
    static String stamp(Object time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new java.util.Date(ms(time)));
    }

    static boolean visible(Map<String, Object> t) {
        return t.get("circleId") != null && i(t, "checked") != 2 && i(t, "checked") != 4;
    }

    static Map<String, Object> circle(String id) {
        Map<String, Object> c = st.find("circles", "id", id);
        if (c == null) throw new Fail("404", "圈子不存在");
        return c;
    }

    /** CircleInfo / CirCleDesc; code 1 = the viewer has joined. */
    static Map<String, Object> circleInfo(Map<String, Object> c, String vid) {
        Object id = c.get("id");
        return m("id", s(c, "id"), "name", s(c, "name"), "logo", img(c.get("logo")), "cover", img(c.get("cover")),
                "description", s(c, "description"), "userNum", st.count("member", id),
                "topicNum", filter(st.list("topics"), t -> s(t, "circleId").equals(String.valueOf(id))).size(),
                "code", st.has("member", vid, id) ? 1 : 0);
    }

    static List<Object> circleList(List<Map<String, Object>> l, String vid) {
        List<Object> out = map(l, c -> circleInfo(c, vid));
        return out;
    }

    static List<Object> members(Map<String, Object> c, String vid) {
        List<Object> out = new ArrayList<>();
        for (String id : st.holders("member", c.get("id"))) {
            Map<String, Object> u = st.user(id);
            if (u == null) continue;
            Map<String, Object> m = m("userId", id, "realname", st.name(u), "headimg", head(u),
                    "isAdmin", id.equals(s(c, "admin")) ? "1" : "0", "isFlow", st.has("follow", vid, id) ? 1 : 0);
            if (id.equals(s(c, "admin"))) out.add(0, m); else out.add(m);
        }
        return out;
    }

    /** CirclePro. */
    static Map<String, Object> pro(Map<String, Object> t, String vid) {
        Map<String, Object> u = st.user(t.get("userId"));
        Map<String, Object> c = st.find("circles", "id", str(t.get("circleId")));
        Object id = t.get("topicId");
        return m("topicId", s(t, "topicId"), "authorId", s(t, "userId"), "userId", s(t, "userId"),
                "title", s(t, "title"), "description", s(t, "text"), "createTime", stamp(t.get("time")),
                "realname", st.name(u), "headimg", head(u), "level", s(u, "level"),
                "favorCount", st.count("favor", id), "replyCount", Social.replyCount("topicId", id), "viewCount", i(t, "views"),
                "isFavor", st.has("favor", vid, id) ? 1 : 0, "isFollow", st.has("follow", vid, t.get("userId")) ? 1 : 0,
                "isChecked", i(t, "checked") == 0 ? 3 : i(t, "checked"), "circleId", s(t, "circleId"),
                "circleName", s(c, "name"), "tags", l(t, "tags"), "topicTnList", Social.media(t));
    }

    static List<Object> pros(List<Map<String, Object>> l, String vid) {
        List<Object> out = map(l, t -> pro(t, vid));
        return out;
    }

    /** circle.UserInfo / mine.UserInfo / FansInfo with live counts. */
    static Map<String, Object> userInfo(Map<String, Object> u, String vid) {
        Object id = u.get("id");
        List<Map<String, Object>> mine = filter(st.list("topics"), t -> s(t, "userId").equals(String.valueOf(id)));
        int favors = 0, replies = 0, collections = 0;
        for (Map<String, Object> t : mine) {
            favors += st.count("favor", t.get("topicId"));
            replies += Social.replyCount("topicId", t.get("topicId"));
            collections += st.count("collection", t.get("topicId"));
        }
        int works = filter(st.list("submissions"), x -> s(x, "userId").equals(String.valueOf(id))).size();
        return m("id", s(u, "id"), "userId", s(u, "id"), "realname", st.name(u), "headimg", head(u),
                "comment", s(u, "comment"), "level", s(u, "level"), "backgroundpUrl", img(u.get("background")),
                "backgroundPUrl", img(u.get("background")), "isFlow", st.has("follow", vid, id) ? 1 : 0,
                "topicCount", mine.size(), "totalCount", mine.size() + works, "photoshowCount", Social.shows(id).size(), "workCount", works,
                "followCount", st.targets("follow", id).size(), "fansCount", st.holders("follow", id).size(),
                "circleCount", st.targets("member", id).size(), "favorCount", favors, "replyCount", replies, "collectionCount", collections,
                "isTop", 0, "topTime", "", "sortNo", 0);
    }

    // ---- ACT ----

    private static void activities() {
        route("/activity/list", r -> {
            List<Map<String, Object>> l = new ArrayList<>(st.list("activities"));
            l.sort(Comparator.comparingLong(a -> -ms(a.get("publishTime"))));
            int size = r.n("pageSize", 10), no = Math.max(1, r.n("pageNo", 1));
            List<Object> out = map(page(l, no, size), a -> activityInfo(a));
            return m("status", 200, "msg", "ok", "total", l.size(), "pageSize", size, "pageNo", no, "pages", pages(l.size(), size), "list", out);
        });
        route("/activity/avtivityDetail", r -> {
            Map<String, Object> a = activity(r.s("activityId"));
            add(a, "followNo", 1);
            // count: the days left until the deadline, as the detail screen shows it
            long left = ms(a.get("endTime")) - System.currentTimeMillis();
            return m("status", 200, "msg", "ok", "activityStatus", status(a), "count", left > 0 ? (left + 86399999L) / 86400000L : 0,
                    "activity", m("id", s(a, "id"), "title", s(a, "title"), "activityUrl", page("activity", a.get("id")),
                            "createTime", iso(a.get("createTime")), "endTime", iso(a.get("endTime")), "organizer", s(a, "organizer"),
                            "publicityContent", s(a, "content"), "publicityStatus", status(a) == 3 ? "1" : "0"));
        });
        route("/newactivity/select/work/page", r -> {
            Map<String, Object> a = activity(r.s("activityId"));
            String vid = st.vid(r);
            List<Map<String, Object>> l = new ArrayList<>((List<Map<String, Object>>) (List<?>) l(a, "works"));
            if ("2".equals(r.s("type"))) l.sort(Comparator.comparingInt(w -> -st.count("vote", w.get("id"))));
            List<Object> out = map(l, w -> work(a, w, vid));
            return lzy(pages(out, r));
        });
        route("/newactivity/get/work/by/id", r -> {
            Map<String, Object> body = r.json instanceof Map ? (Map<String, Object>) r.json : m();
            String id = str(body.get("id") != null ? body.get("id") : body.get("workId"));
            for (Map<String, Object> a : st.list("activities")) {
                for (Object o : l(a, "works")) {
                    Map<String, Object> w = (Map<String, Object>) o;
                    if (s(w, "id").equals(id)) {
                        add(w, "clicks", 1);
                        return lzy(work(a, w, st.vid(r)));
                    }
                }
            }
            throw new Fail("404", "作品不存在");
        });
        route("/newactivity/work/vote/app", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> a = activity(r.s("activityId"));
            if (status(a) != 2) throw new Fail("201", "当前不在投票时间");
            Map<String, Object> w = null;
            for (Object o : l(a, "works")) if (s((Map<String, Object>) o, "id").equals(r.t("workId"))) w = (Map<String, Object>) o;
            if (w == null) throw new Fail("404", "作品不存在");
            boolean on = st.toggle("vote", u.get("id"), w.get("id"));
            return lzy(on ? "投票成功" : "已取消投票");
        });
        route("/newactivity/publicity/get/by/id", r -> {
            Map<String, Object> a = activity(r.s("activityId"));
            List<Object> out = new ArrayList<>();
            if (status(a) == 3) {
                List<Map<String, Object>> l = new ArrayList<>((List<Map<String, Object>>) (List<?>) l(a, "works"));
                l.sort(Comparator.comparingInt(w -> -st.count("vote", w.get("id"))));
                int k = 0;
                for (Map<String, Object> w : l) {
                    List<Object> subs = new ArrayList<>();
                    for (Object p : l(w, "pics")) {
                        subs.add(m("introduce", s((Map<String, Object>) p, "desc"), "url", img(((Map<String, Object>) p).get("img"))));
                    }
                    out.add(m("title", s(w, "name"), "author", st.name(st.user(w.get("userId"))), "introduce", s(w, "desc"),
                            "opusType", s(a, "opusType"), "prizeName", ++k == 1 ? "一等奖" : k <= 3 ? "优秀奖" : "入围奖", "activityPublicitySubs", subs));
                }
            }
            return lzy(out);
        });
    }

    static Map<String, Object> activity(String id) {
        Map<String, Object> a = st.find("activities", "id", id);
        if (a == null) throw new Fail("404", "活动不存在");
        return a;
    }

    /** 1 not started, 2 running, 3 ended: the stored status. */
    static int status(Map<String, Object> a) {
        return i(a, "status");
    }

    static String iso(Object time) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").format(new java.util.Date(ms(time)));
    }

    static Map<String, Object> activityInfo(Map<String, Object> a) {
        Map<String, Object> x = m("id", s(a, "id"), "title", s(a, "title"), "homePicUrl", img(a.get("img")),
                "activityUrl", page("activity", a.get("id")), "status", status(a), "opusType", s(a, "opusType"),
                "followNo", i(a, "followNo"), "workNo", l(a, "works").size(), "isWebVote", i(a, "isWebVote"),
                "isEndVote", status(a) == 3 ? 1 : 0, "isHomeDisplay", 1, "isCanPublicity", status(a) == 3 ? 1 : 0,
                "endVoteTime", s(a, "endTime"), "timeFomart", s(a, "openTime").substring(0, 10) + " - " + s(a, "endTime").substring(0, 10));
        for (String k : new String[] {"createTime", "openTime", "endTime", "publishTime"}) {
            x.put(k, date(a.get(k)));
            x.put(k + "String", s(a, k));
        }
        return x;
    }

    /** TopicInfo / TopicDescInfo of an activity entry. */
    static Map<String, Object> work(Map<String, Object> a, Map<String, Object> w, String vid) {
        Map<String, Object> u = st.user(w.get("userId"));
        List<Object> pics = new ArrayList<>();
        int k = 0;
        for (Object o : l(w, "pics")) {
            Map<String, Object> p = (Map<String, Object>) o;
            int[] wh = size(p.get("img"));
            pics.add(m("id", s(w, "id") + "-" + (++k), "name", s(w, "name"), "headimg", img(p.get("img")),
                    "introduce", s(p, "desc"), "activityid", s(a, "id"), "userid", s(w, "userId"), "isgroup", pics.size() > 0 ? "1" : "2",
                    "creattime", s(w, "time"), "shottime", s(w, "shottime"), "shootplace", s(w, "shootplace"), "state", "1",
                    "imageData", m("width", wh[0], "height", wh[1])));
        }
        Object id = w.get("id");
        return m("id", s(w, "id"), "workId", s(w, "id"), "activityId", s(a, "id"), "authorId", s(w, "userId"),
                "userId", s(w, "userId"), "type", i(w, "type"), "workVoke", st.count("vote", id), "isVote", st.has("vote", vid, id) ? 1 : 0,
                "fullname", st.name(u), "headimg", head(u), "opusName", s(w, "name"),
                "opusCover", pics.isEmpty() ? "" : ((Map<String, Object>) pics.get(0)).get("headimg"), "workNum", pics.size(),
                "description", s(w, "desc"), "activityName", s(a, "title"), "shootPlace", s(w, "shootplace"),
                "shootTime", s(w, "shottime"), "createTime", s(w, "time"), "state", "1", "isWebVote", i(a, "isWebVote"),
                "isEndVote", status(a) == 3 ? 1 : 0, "clickNo", i(w, "clicks"), "followNo", 0, "replyNo", 0,
                "isFollow", st.has("follow", vid, w.get("userId")) ? 1 : 0, "picList", pics);
    }

    // ---- TOPIC: picture live (live.example) ----

    private static void live() {
        route("/piclive/tpictools/getprojecttype", r -> {
            List<Object> out = map(st.list("projectTypes"), t -> m("id", s(t, "id"), "code", s(t, "code"), "name", s(t, "name")));
            return m("code", "200", "msg", "ok", "data", m("list", out));
        });
        route("/piclive/tpictools/projectmanagelistApp", r -> {
            String type = r.t("projectType");
            String vid = st.vid(r);
            // the user's projects: those joined by invitation code or uploaded to as a photographer
            List<Map<String, Object>> l = filter(st.list("projects"), p -> (type.isEmpty() || type.equals(s(p, "type")))
                    && (st.has("join", vid, p.get("id")) || st.has("live", vid, p.get("id"))));
            l.sort(Comparator.comparingLong(p -> -ms(p.get("start"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : l) {
                Map<String, Object> t = st.find("projectTypes", "code", s(p, "type"));
                out.add(m("id", s(p, "id"), "title", s(p, "title"), "description", s(p, "desc"), "url", img(p.get("cover")),
                        "typeName", s(t, "name"), "projectType", s(p, "type"), "startTime", s(p, "start"),
                        "endTime", s(p, "end"), "views", i(p, "views"), "countPic", livePics(p.get("id")).size()));
            }
            return m("code", "200", "list", livePage(out, r));
        });
        route("/piclive/tpictoolsdetail/picturedetaillistApp", r -> pictures(r, false));
        route("/piclive/tpictoolsdetail/picturedatelistApp", r -> pictures(r, false));
        route("/piclive/tpictoolsdetail/picturelikelistApp", r -> pictures(r, true));
        route("/piclive/tpictoolsdetail/getPermissionApp", r -> {
            Map<String, Object> p = project(r.s("projectId"));
            return m("status", "200", "msg", "ok", "data", st.has("live", st.vid(r), p.get("id")));
        });
        route("/piclive/tpictoolsdetail/uploadpictureApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> p = project(r.s("projectId"));
            if (!st.has("live", u.get("id"), p.get("id"))) return m("status", "403", "msg", "没有上传权限");
            if (r.files.isEmpty()) return m("status", "201", "msg", "请选择图片");
            for (Part f : r.files) {
                st.list("livePics").add(m("id", st.newId(), "projectId", p.get("id"), "userId", u.get("id"),
                        "author", r.t("author").isEmpty() ? st.name(u) : r.t("author"), "desc", r.t("description"), "img", st.storeUpload(f),
                        "size", (long) f.data.length, "fileName", f.fileName, "time", now()));
            }
            return m("status", "200", "msg", "上传成功");
        });
        route("/piclive/tpictoolsdetail/picturelikeApp", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> pic = st.find("livePics", "id", r.s("id"));
            if (pic == null) throw new Fail("404", "图片不存在");
            boolean on = st.toggle("like", u.get("id"), pic.get("id"));
            return m("status", "200", "code", "200", "msg", on ? "点赞成功" : "已取消点赞", "count", st.count("like", pic.get("id")));
        });
        route("/piclive/tpictools/addInviteCode", r -> {
            Map<String, Object> u = st.need(r);
            Map<String, Object> p = st.find("projects", "inviteCode", r.t("inviteCode").trim());
            if (p == null) return m("code", "201", "message", "邀请码无效");
            // joining lists the project for the user; uploading stays with its photographers ("live")
            st.set("join", u.get("id"), p.get("id"), true);
            return m("code", "200", "message", "已加入《" + s(p, "title") + "》");
        });
    }

    static Map<String, Object> project(String id) {
        Map<String, Object> p = st.find("projects", "id", id);
        if (p == null) throw new Fail("404", "直播不存在");
        return p;
    }

    static List<Map<String, Object>> livePics(Object projectId) {
        return filter(st.list("livePics"), x -> s(x, "projectId").equals(String.valueOf(projectId)));
    }

    /** list.{list,pageNum,pageSize,pages,total}; the paging values come as JSON strings. */
    static Map<String, Object> livePage(List<?> all, Req r) {
        int size = r.n("pageSize", 10), no = Math.max(1, r.n("pageNum", 1));
        return m("list", page(all, no, size), "pageNum", no, "pageSize", size, "pages", pages(all.size(), size), "total", all.size());
    }

    private static Object pictures(Req r, boolean byLikes) {
        Map<String, Object> p = project(r.s("projectId"));
        String vid = st.vid(r) != null ? st.vid(r) : r.s("userId");
        List<Map<String, Object>> l = livePics(p.get("id"));
        if (byLikes) {
            l.sort(Comparator.comparingInt(x -> -st.count("like", x.get("id"))));
        } else {
            boolean asc = "asc".equalsIgnoreCase(r.s("orderString"));
            l.sort(Comparator.comparingLong(x -> asc ? ms(x.get("time")) : -ms(x.get("time"))));
        }
        if (r.n("pageNum", 1) <= 1) add(p, "views", 1);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : l) {
            String img = img(x.get("img"));
            int[] wh = size(x.get("img"));
            String file = s(x, "fileName").isEmpty() ? img.replaceAll(".*/", "") : s(x, "fileName");
            // fileName without and suffix with the dot, as the viewer joins them for the title
            String name = file.contains(".") ? file.substring(0, file.lastIndexOf('.')) : file;
            String suffix = file.contains(".") ? file.substring(file.lastIndexOf('.')) : "";
            out.add(m("id", s(x, "id"), "author", s(x, "author"), "description", s(x, "desc"),
                    "createTime", date(x.get("time")), "clicks", st.count("like", x.get("id")), "praiseFlag", Social.flag(st.has("like", vid, x.get("id"))),
                    "outUrl", img, "outUrlSS", img, "outUrlSSS", img, "fileName", name, "suffix", suffix,
                    "size", i(x, "size") > 0 ? i(x, "size") : wh[0] * wh[1] / 10, "pixelX", wh[0], "pixelY", wh[1],
                    "camera", s(x, "camera"), "exposure", s(x, "exposure"), "focalLength", s(x, "focalLength"),
                    "ISO", s(x, "ISO"), "maxAperture", s(x, "maxAperture"), "photoDate", s(x, "time").replace('-', ':')));
        }
        return m("code", "200", "list", livePage(out, r));
    }

    // ---- UPLOAD: submissions (manu) ----

    private static void manu() {
        route("/manu/type", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> t : st.list("manuTypes")) {
                if (r.t("type").equals(s(t, "type"))) out.add(m("id", s(t, "id"), "name", s(t, "name")));
            }
            return out;
        });
        route("/manu/filesUploadApp", r -> m("code", "200", "msg", "上传成功", "headimg", st.storeUpload(Social.file(r))));
        route("/manu/filesUploadVideoApp", r -> {
            String url = st.storeUpload(Social.file(r));
            return m("code", "200", "msg", "上传成功", "url", url, "headimg", url.replaceAll("\\.[^./]+$", ".png"));
        });
        route("/manu/singleWorkSaveApp", r -> save(r, "pic", 2));
        route("/manu/groupWorkSaveApp", r -> save(r, "pic", 1));
        route("/manu/singleVideoSaveApp", r -> save(r, "video", 2));
        route("/manu/manuListAllApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Map<String, Object>> l = submissions(u, "pic");
            int size = r.n("pageSize", 10), no = Math.max(1, r.n("pageNo", 1));
            List<Object> out = map(page(l, no, size), x -> postItem(x, u));
            return m("pageNum", no, "pageSize", size, "pages", pages(l.size(), size), "total", l.size(), "list", out);
        });
        route("/manu/manuVideoListApp", r -> {
            Map<String, Object> u = st.need(r);
            List<Map<String, Object>> l = submissions(u, "video");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> x : page(l, r.n("pageNo", 1), r.n("pageSize", 10))) {
                // the video as its detail knows it, with its counts, in its review state
                Map<String, Object> w = Cms.video(Cms.content(s(x, "id")), s(u, "id"));
                w.put("state", s(x, "state"));
                out.add(w);
            }
            return m("status", 200, "total", l.size(), "list", out);
        });
    }

    static List<Map<String, Object>> submissions(Map<String, Object> u, String kind) {
        List<Map<String, Object>> l = filter(st.list("submissions"), x -> s(x, "userId").equals(s(u, "id")) && kind.equals(s(x, "kind")));
        l.sort(Comparator.comparingLong(x -> -ms(x.get("time"))));
        return l;
    }

    private static Object save(Req r, String kind, int isgroup) {
        Map<String, Object> u = st.need(r);
        if (i(u, "rzstate") != 2) return m("status", 403, "code", "403", "msg", "请先完成实名认证");
        if (r.t("name").trim().isEmpty()) return m("status", 201, "code", "201", "msg", "请填写作品名称");
        if (r.t("headimg").isEmpty() || kind.equals("video") && r.t("url").isEmpty()) return m("status", 201, "code", "201", "msg", "请先上传文件");
        List<Object> pics = new ArrayList<>();
        if (isgroup == 1 && !r.t("singlePicData").isEmpty()) pics = (List<Object>) Json.parse(r.t("singlePicData"));
        Map<String, Object> x = m("id", st.newId(), "userId", u.get("id"), "kind", kind, "isgroup", isgroup, "state", 2,
                "name", r.t("name"), "introduce", r.t("introduce"), "img", r.t("headimg"), "url", r.t("url"), "source", r.t("source"),
                "sourcename", r.t("sourcename"), "sourcephone", r.t("sourcephone"), "type", r.t("type"), "tagtype", r.t("tagtype"),
                "shottime", r.s("shottime") != null ? r.t("shottime") : r.t("shoottime"), "shootplace", r.t("shootplace"),
                "province", r.t("province"), "city", r.t("city"), "addr", r.t("addr"), "shootevent", r.t("shootevent"),
                "activityid", r.t("activityid"), "pics", pics, "time", now());
        Map<String, Object> a = r.t("activityid").isEmpty() ? null : activity(r.s("activityid"));
        if (a != null && status(a) != 2) return m("status", 201, "code", "201", "msg", "活动不在征稿期");
        st.list("submissions").add(x);
        if (a != null) {
            List<Object> wp = new ArrayList<>();
            if (pics.isEmpty()) {
                wp.add(m("img", r.t("headimg"), "desc", r.t("introduce")));
            } else {
                for (Object o : pics) wp.add(m("img", ((Map<String, Object>) o).get("spicUrl"), "desc", ((Map<String, Object>) o).get("spicIntroduce")));
            }
            l(a, "works").add(m("id", x.get("id"), "userId", u.get("id"), "name", r.t("name"), "desc", r.t("introduce"),
                    "type", kind.equals("video") ? 2 : 1, "time", x.get("time"), "shottime", x.get("shottime"), "pics", wp));
        }
        System.out.println("SUBMISSION " + x.get("id") + " " + kind + " " + r.t("name"));
        return m("status", 200, "code", "200", "msg", "投稿成功");
    }

    /** PostBean.ListBean. */
    static Map<String, Object> postItem(Map<String, Object> x, Map<String, Object> u) {
        List<Object> singles = new ArrayList<>();
        for (Object o : l(x, "pics")) {
            Map<String, Object> p = (Map<String, Object>) o;
            singles.add(m("id", x.get("id") + "-" + singles.size(), "name", s(x, "name"), "introduce", s(p, "spicIntroduce"),
                    "headimg", img(p.get("spicUrl")), "isgroup", 2, "state", s(x, "state")));
        }
        Map<String, Object> a = st.find("activities", "id", s(x, "activityid"));
        return m("id", s(x, "id"), "name", s(x, "name"), "introduce", s(x, "introduce"), "headimg", img(x.get("img")),
                "slturl", img(x.get("img")), "state", s(x, "state"), "picState", s(x, "state"), "reason", "",
                "creattime", s(x, "time"), "modifytime", s(x, "time"), "shottime", s(x, "shottime"),
                "isgroup", i(x, "isgroup"), "tagtype", s(x, "tagtype"), "tagList", Social.tags(s(x, "tagtype")),
                "username", st.name(u), "phone", s(u, "phone"), "email", s(u, "email"), "userid", s(u, "id"),
                "activityid", s(x, "activityid"), "activityName", s(a, "title"),
                "readNum", 0, "admireNum", 0, "buyNum", 0, "buyPrice", 0, "contributorType", 1, "singlePicList", singles);
    }
}
