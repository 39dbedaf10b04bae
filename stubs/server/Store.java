// Stand-in for the back-end's database: the state of the stand-in server, loaded from the seed file
// and changed by the app's calls (accounts, tokens, SMS sessions, relations, comments, uploads...).
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Holds every list of the seed file as mutable maps, plus the server's own tables. Relations such as
 * praise, collect, follow and membership are kept as "kind|userId|targetId" keys.
 */
@SuppressWarnings("unchecked")
final class Store extends Base {
    final Map<String, Object> seed;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Map<String, String>> sessions = new HashMap<>();
    final Map<String, String> smsByPhone = new HashMap<>();
    final Set<String> rel = new java.util.LinkedHashSet<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    private long seq = 90000;

    Store(String seedText) {
        seed = (Map<String, Object>) Json.parse(seedText);
        for (Map<String, Object> r : list("relations")) {
            rel.add(r.get("kind") + "|" + r.get("user") + "|" + r.get("target"));
        }
    }

    /** A list of the store, created empty when the seed has none. */
    List<Map<String, Object>> list(String key) {
        Object l = seed.get(key);
        if (l == null) {
            l = new ArrayList<>();
            seed.put(key, l);
        }
        return (List<Map<String, Object>>) l;
    }

    Map<String, Object> obj(String key) {
        return (Map<String, Object>) seed.get(key);
    }

    Map<String, Object> find(String key, String idKey, String id) {
        if (id == null) return null;
        for (Map<String, Object> x : list(key)) if (id.equals(str(x.get(idKey)))) return x;
        return null;
    }

    String newId() {
        return String.valueOf(++seq);
    }

    /** Title for a served page: the stored item's title when the page belongs to one. */
    String pageTitle(String path) {
        String id = path.replaceAll(".*/([^/]+)\\.html$", "$1");
        for (String k : new String[] {"contents", "activities"}) {
            Map<String, Object> x = find(k, "id", id);
            if (x != null) return s(x, "title");
        }
        return path.replaceAll(".*/", "").replace(".html", "");
    }

    String storeUpload(Part f) {
        String ext = f.fileName != null && f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')).toLowerCase() : ".bin";
        String path = "/upload/" + newId() + ext;
        uploads.put(path, f.data);
        System.out.println("UPLOAD " + f.name + " " + f.fileName + " " + f.data.length + " bytes -> " + path);
        return "https://media.example" + path;
    }

    // ---- relations ----

    boolean has(String kind, Object user, Object target) {
        return user != null && rel.contains(kind + "|" + user + "|" + target);
    }

    /** Sets or clears a relation; returns the new state. */
    boolean set(String kind, Object user, Object target, boolean on) {
        String k = kind + "|" + user + "|" + target;
        if (on) rel.add(k); else rel.remove(k);
        return on;
    }

    boolean toggle(String kind, Object user, Object target) {
        return set(kind, user, target, !has(kind, user, target));
    }

    int count(String kind, Object target) {
        String suffix = "|" + target;
        int n = 0;
        for (String k : rel) if (k.startsWith(kind + "|") && k.endsWith(suffix)) n++;
        return n;
    }

    /** Targets of a user's relations of one kind, newest insertion order not kept. */
    List<String> targets(String kind, Object user) {
        List<String> out = new ArrayList<>();
        String pre = kind + "|" + user + "|";
        for (String k : rel) if (k.startsWith(pre)) out.add(k.substring(pre.length()));
        return out;
    }

    List<String> holders(String kind, Object target) {
        List<String> out = new ArrayList<>();
        String suffix = "|" + target;
        for (String k : rel) {
            if (k.startsWith(kind + "|") && k.endsWith(suffix)) out.add(k.substring(kind.length() + 1, k.length() - suffix.length()));
        }
        return out;
    }

    // ---- accounts ----

    Map<String, Object> user(Object id) {
        return find("users", "id", str(id));
    }

    Map<String, Object> userByPhone(String phone) {
        return phone == null || phone.isEmpty() ? null : find("users", "phone", phone);
    }

    String login(Map<String, Object> u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(u, "id"));
        return t;
    }

    /** The user the request's tokenId names, or null. */
    Map<String, Object> viewer(Req r) {
        String t = r.s("tokenId");
        return t == null ? null : user(tokens.get(t));
    }

    Map<String, Object> need(Req r) {
        Map<String, Object> u = viewer(r);
        if (u == null) throw new Fail("401", "请先登录");
        return u;
    }

    /** The CMS identifies users by userId; unknown ids count as anonymous. */
    Map<String, Object> cmsUser(Req r) {
        return user(r.s("userId"));
    }

    String vid(Req r) {
        Map<String, Object> u = viewer(r);
        return u == null ? null : s(u, "id");
    }

    /** The session named by the request's cookie header (as the app sends back the Set-Cookie value). */
    Map<String, String> session(Req r) {
        if (r.cookie == null) return null;
        for (String kv : r.cookie.split(";")) {
            String[] p = kv.trim().split("=", 2);
            if (p.length == 2 && p[0].equals("JSESSIONID")) return sessions.get(p[1]);
        }
        return null;
    }

    String code() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** The login "user" object. */
    Map<String, Object> userJson(Map<String, Object> u) {
        Map<String, Object> o = m("id", s(u, "id"), "username", s(u, "username"), "phone", s(u, "phone"),
                "realname", s(u, "realname"), "fullname", s(u, "fullname"), "sex", i(u, "sex"),
                "headimg", img(u.get("headimg")), "comment", s(u, "comment"), "province", s(u, "province"),
                "city", s(u, "city"), "addr", s(u, "addr"), "company", s(u, "company"), "occupation", s(u, "occupation"),
                "email", s(u, "email"), "weixin", s(u, "weixin"), "QQ", s(u, "QQ"), "score", i(u, "score"),
                "source", i(u, "source"), "backgroundUrl", img(u.get("background")), "level", s(u, "level"));
        return o;
    }

    String name(Map<String, Object> u) {
        if (u == null) return "游客";
        String n = s(u, "realname");
        return n.isEmpty() ? s(u, "username") : n;
    }
}
