// Stand-in for the back-end's database: the state of the stand-in server, loaded from the seed file
// and changed by the app's calls (accounts, tokens, SMS sessions, relations, comments, uploads...).
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Holds every list of the seed file as mutable maps, plus the server's own tables. Relations such as
 * praise, collect, follow and membership are kept as "kind|userId|targetId" keys.
 */
@SuppressWarnings("unchecked")
final class Store {
    static final String MEDIA = "https://media.example/";
    static final String PORTAL = "https://portal.example/";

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

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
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

    static List<Map<String, Object>> filter(Collection<Map<String, Object>> l, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : l) if (p.test(x)) out.add(x);
        return out;
    }

    String newId() {
        return String.valueOf(++seq);
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static String s(Map<String, Object> x, String k) {
        Object o = x.get(k);
        return o == null ? "" : String.valueOf(o);
    }

    static int i(Map<String, Object> x, String k) {
        Object o = x.get(k);
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return Integer.parseInt(String.valueOf(o));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static List<Object> l(Map<String, Object> x, String k) {
        Object o = x.get(k);
        if (o == null) {
            o = new ArrayList<>();
            x.put(k, o);
        }
        return (List<Object>) o;
    }

    static void add(Map<String, Object> x, String k, int d) {
        x.put(k, (long) (i(x, k) + d));
    }

    static boolean contains(String hay, String needle) {
        return needle == null || needle.isEmpty() || hay != null && hay.toLowerCase().contains(needle.toLowerCase());
    }

    /** Page n (from 1) of size items. */
    static <T> List<T> page(List<T> l, int n, int size) {
        if (size <= 0) size = 10;
        int from = Math.max(0, (Math.max(n, 1) - 1) * size);
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static int pages(int total, int size) {
        return size <= 0 ? 1 : Math.max(1, (total + size - 1) / size);
    }

    // ---- addresses of what the server hands out ----

    /** Image address for a stored name (seed names are relative to media.example/img/). */
    static String img(Object name) {
        String n = str(name);
        if (n == null || n.isEmpty()) return "";
        if (n.startsWith("http")) return n;
        if (n.startsWith("/")) return "https://media.example" + n;
        return MEDIA + (n.startsWith("upload/") ? "" : "img/") + n;
    }

    /** Width and height encoded in an image name as "_WxH" (the placeholder's size), else 160x120. */
    static int[] size(Object name) {
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("_(\\d+)x(\\d+)").matcher(String.valueOf(name));
        return mt.find() ? new int[] {Integer.parseInt(mt.group(1)), Integer.parseInt(mt.group(2))} : new int[] {160, 120};
    }

    static String page(String kind, Object id) {
        return PORTAL + "h5/" + kind + "/" + id + ".html";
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

    String storeUpload(StandIn.Part f) {
        String ext = f.fileName != null && f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')).toLowerCase() : ".bin";
        String path = "/upload/" + newId() + ext;
        uploads.put(path, f.data);
        System.out.println("UPLOAD " + f.name + " " + f.fileName + " " + f.data.length + " bytes -> " + path);
        return "https://media.example" + path;
    }

    // ---- dates ----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long ms(Object time) {
        try {
            String t = String.valueOf(time);
            return new SimpleDateFormat(t.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(t).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** A java.util.Date as Gson writes it on the server side, read by the app through getTime() and friends. */
    @SuppressWarnings("deprecation")
    static Map<String, Object> date(Object time) {
        Date d = new Date(ms(time));
        return m("time", d.getTime(), "year", d.getYear(), "month", d.getMonth(), "date", d.getDate(),
                "day", d.getDay(), "hours", d.getHours(), "minutes", d.getMinutes(), "seconds", d.getSeconds(),
                "timezoneOffset", d.getTimezoneOffset());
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
    Map<String, Object> viewer(StandIn.Req r) {
        String t = r.s("tokenId");
        return t == null ? null : user(tokens.get(t));
    }

    Map<String, Object> need(StandIn.Req r) {
        Map<String, Object> u = viewer(r);
        if (u == null) throw new StandIn.Fail("401", "请先登录");
        return u;
    }

    /** The CMS identifies users by userId; unknown ids count as anonymous. */
    Map<String, Object> cmsUser(StandIn.Req r) {
        return user(r.s("userId"));
    }

    String vid(StandIn.Req r) {
        Map<String, Object> u = viewer(r);
        return u == null ? null : s(u, "id");
    }

    /** The session named by the request's cookie header (as the app sends back the Set-Cookie value). */
    Map<String, String> session(StandIn.Req r) {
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
                "source", s(u, "source"), "backgroundUrl", img(u.get("background")), "level", s(u, "level"));
        return o;
    }

    String name(Map<String, Object> u) {
        if (u == null) return "游客";
        String n = s(u, "realname");
        return n.isEmpty() ? s(u, "username") : n;
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
