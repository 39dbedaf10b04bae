// Stand-in for the back-end's shared plumbing: helpers and request types the stand-in server's classes share.
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Static helpers over the store's maps, the request and answer types, and the route table. */
@SuppressWarnings("unchecked")
abstract class Base {
    static final String MEDIA = "https://media.example/";
    static final String PORTAL = "https://portal.example/";
    static final Map<String, H> ROUTES = new HashMap<>();
    static Store st;

    /** A handler answers a request with a JSON-able value (Map, List...) or a Raw body. */
    interface H {
        Object handle(Req r) throws Exception;
    }

    /** A non-JSON answer. */
    static final class Raw {
        final byte[] body;
        final String type;

        Raw(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    /** Thrown by handlers to answer with an error in every family's error keys. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An uploaded file part. */
    static final class Part {
        String name, fileName, type;
        byte[] data;
    }

    /** One parsed request. */
    static final class Req {
        String method, path, host, cookie, setCookie;
        final Map<String, String> p = new HashMap<>();
        Object json;
        final List<Part> files = new ArrayList<>();

        String s(String k) {
            return p.get(k);
        }

        /** Parameter, or "" when absent. */
        String t(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int n(String k, int def) {
            try {
                return Integer.parseInt(p.get(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    static void route(String path, H h) {
        ROUTES.put(path, h);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Map<String, Object>> filter(Collection<Map<String, Object>> l, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : l) if (p.test(x)) out.add(x);
        return out;
    }

    static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    static String s(Map<String, Object> x, String k) {
        Object o = x == null ? null : x.get(k);
        return o == null ? "" : String.valueOf(o);
    }

    static int i(Map<String, Object> x, String k) {
        Object o = x == null ? null : x.get(k);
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

    static String head(Map<String, Object> u) {
        return u == null ? "" : img(u.get("headimg"));
    }

    static List<Object> map(List<Map<String, Object>> l, java.util.function.Function<Map<String, Object>, Object> f) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : l) out.add(f.apply(x));
        return out;
    }

    static String page(String kind, Object id) {
        return PORTAL + "h5/" + kind + "/" + id + ".html";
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
}
