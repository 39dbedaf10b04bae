// Stand-in for the app's back-end servers (portal.example, live.example and the *.example hosts of its
// images and pages): one plain-JDK HTTP and HTTPS server on 127.0.0.1 that answers the app's API from a
// state store seeded by stubs/server/seed.json.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Entry point and HTTP plumbing: parses query, form, JSON and multipart requests into a Req, routes
 * by path (repeated slashes collapsed) to the handlers the area classes register, and serves the
 * images, pages and files whose addresses the handlers hand out.
 * Arguments: httpPort httpsPort keystore.p12 password seed.json
 */
public final class StandIn extends Base {
    public static void main(String[] a) throws Exception {
        int httpPort = Integer.parseInt(a[0]);
        int httpsPort = Integer.parseInt(a[1]);
        st = new Store(new String(Files.readAllBytes(Paths.get(a[4])), StandardCharsets.UTF_8));
        Cms.register();
        Social.register();
        Circles.register();
        // STANDIN_ADDR picks another loopback address, so that several copies can run side by side.
        String addr = System.getenv("STANDIN_ADDR");
        InetAddress lo = addr == null ? InetAddress.getLoopbackAddress() : InetAddress.getByName(addr);
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, httpPort), 50);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 50);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(a[2])) {
            ks.load(in, a[3].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, a[3].toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer s : new HttpServer[] {http, https}) {
            s.createContext("/", StandIn::exchange);
            s.setExecutor(Executors.newCachedThreadPool());
            s.start();
        }
        // Warm up both listeners through the host names, so the first call of the app is fast.
        warm("http://portal.example:" + httpPort + "/cms/app/version/getAppVersion");
        warm("https://portal.example:" + httpsPort + "/cms/app/version/getAppVersion");
        System.out.println("READY " + httpPort + " " + httpsPort);
    }

    private static void warm(String u) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(u).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write("sitePath=%2Fzjsapp".getBytes(StandardCharsets.UTF_8));
        if (c.getResponseCode() != 200) throw new IllegalStateException("warm-up failed: " + u);
        c.getInputStream().readAllBytes();
    }

    private static void exchange(HttpExchange ex) {
        Object out;
        int status = 200;
        Req r = new Req();
        try {
            r.method = ex.getRequestMethod();
            r.host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            java.net.URI uri = ex.getRequestURI();
            // a request line "//piclive/..." parses as an authority "piclive" plus the rest of the path
            String raw = uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            r.path = raw.replaceAll("/{2,}", "/");
            r.cookie = ex.getRequestHeaders().getFirst("Cookie");
            form(ex.getRequestURI().getRawQuery(), r.p);
            body(ex, r);
            H h = ROUTES.get(r.path);
            if (h != null) {
                synchronized (st) {
                    out = h.handle(r);
                }
            } else {
                synchronized (st) {
                    out = Files2.serve(r);
                }
                if (out == null) {
                    status = 404;
                    out = err("404", "no such path " + r.path);
                }
            }
        } catch (Fail f) {
            out = err(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = err("500", String.valueOf(e));
        }
        System.out.println(r.method + " " + r.host + r.path + " " + r.p + " -> " + status);
        try {
            byte[] b;
            String type;
            if (out instanceof Raw) {
                b = ((Raw) out).body;
                type = ((Raw) out).type;
            } else {
                b = Json.write(out).getBytes(StandardCharsets.UTF_8);
                type = "application/json;charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
            ex.sendResponseHeaders(status, "HEAD".equals(r.method) ? -1 : b.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (!"HEAD".equals(r.method)) os.write(b);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ex.close();
    }

    /** The error shape every family understands: code and status are not 200, the text is in status/msg/message. */
    static Map<String, Object> err(String code, String msg) {
        return m("code", code, "status", msg, "msg", msg, "message", msg);
    }

    static void form(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            String k = e < 0 ? kv : kv.substring(0, e);
            String v = e < 0 ? "" : kv.substring(e + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    @SuppressWarnings("unchecked")
    private static void body(HttpExchange ex, Req r) throws Exception {
        byte[] b = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        if (b.length == 0) return;
        if (ct.startsWith("multipart/")) {
            multipart(b, ex.getRequestHeaders().getFirst("Content-Type"), r);
        } else if (ct.contains("json") || (b[0] == '{' || b[0] == '[') && !ct.contains("form")) {
            r.json = Json.parse(new String(b, StandardCharsets.UTF_8));
            if (r.json instanceof Map) {
                Map<String, Object> m = (Map<String, Object>) r.json;
                flat(m, r.p);
                if (m.get("data") instanceof Map) flat((Map<String, Object>) m.get("data"), r.p);
            }
        } else {
            form(new String(b, StandardCharsets.UTF_8), r.p);
        }
    }

    private static void flat(Map<String, Object> m, Map<String, String> into) {
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object v = e.getValue();
            if (v != null && !(v instanceof Map) && !(v instanceof List)) into.putIfAbsent(e.getKey(), String.valueOf(v));
        }
    }

    private static void multipart(byte[] b, String ct, Req r) {
        String boundary = "--" + ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(b, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he);
            String data = part.substring(he + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = head.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                Part f = new Part();
                f.name = name;
                f.fileName = head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1");
                f.type = head.replaceAll("(?is).*content-type:\\s*([^\\r\\n]+).*", "$1");
                f.data = bytes;
                r.files.add(f);
            } else {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** Serves the stored uploads, generated placeholder images, small pages and files. */
    static final class Files2 {
        private static final Map<String, byte[]> PNGS = new LinkedHashMap<>();

        static Raw serve(Req r) {
            String p = r.path;
            String ext = p.contains(".") ? p.substring(p.lastIndexOf('.') + 1).toLowerCase() : "";
            byte[] up = st.uploads.get(p);
            if (up != null) return new Raw(up, mime(ext));
            boolean api = r.host.startsWith("portal.") || r.host.startsWith("live.");
            // Any image extension gets a generated solid-colour PNG labelled image/png, even for
            // .jpg, .gif, .webp or .bmp paths and for paths that were never uploaded, whereas a
            // real image host returns the stored file in its own format or an error. For example,
            // "/a/b_40x30.jpg" gets a 40x30 PNG.
            if (ext.matches("png|jpe?g|gif|webp|bmp")) return new Raw(png(p), "image/png");
            if (ext.matches("mp4|mov|3gp|apk")) return new Raw(("stand-in file " + p).getBytes(StandardCharsets.UTF_8), mime(ext));
            // On any host other than portal.* or live.*, and for any .html path, every unknown
            // path gets a small generated page titled from the store instead of a 404. On those
            // hosts, only portal.* and live.* paths that are not .html can reach the 404 answer.
            if (ext.equals("html") || !api) {
                String title = st.pageTitle(p);
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                        + "</title></head><body><h1>" + title + "</h1><p>" + r.host + p + "</p></body></html>";
                return new Raw(html.getBytes(StandardCharsets.UTF_8), "text/html;charset=utf-8");
            }
            return null;
        }

        static String mime(String ext) {
            switch (ext) {
                case "png": return "image/png";
                case "jpg": case "jpeg": return "image/jpeg";
                case "gif": return "image/gif";
                case "mp4": return "video/mp4";
                case "apk": return "application/vnd.android.package-archive";
                default: return "application/octet-stream";
            }
        }

        /** A solid PNG whose colour comes from the path; "_WxH" in the name sets its size (default 160x120). */
        static synchronized byte[] png(String path) {
            byte[] cached = PNGS.get(path);
            if (cached != null) return cached;
            int w = 160, h = 120;
            java.util.regex.Matcher mt = java.util.regex.Pattern.compile("_(\\d+)x(\\d+)").matcher(path);
            if (mt.find()) {
                w = Math.min(2000, Integer.parseInt(mt.group(1)));
                h = Math.min(2000, Integer.parseInt(mt.group(2)));
            }
            int c = path.hashCode();
            byte[] raw = new byte[h * (1 + 3 * w)];
            for (int y = 0; y < h; y++) {
                int o = y * (1 + 3 * w);
                for (int x = 0; x < w; x++) {
                    raw[o + 1 + 3 * x] = (byte) (c >> 16 | 0x40);
                    raw[o + 2 + 3 * x] = (byte) (c >> 8 | 0x40);
                    raw[o + 3 + 3 * x] = (byte) (c | 0x40);
                }
            }
            Deflater d = new Deflater();
            d.setInput(raw);
            d.finish();
            ByteArrayOutputStream z = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            while (!d.finished()) z.write(buf, 0, d.deflate(buf));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            chunk(out, "IHDR", new byte[] {(byte) (w >> 24), (byte) (w >> 16), (byte) (w >> 8), (byte) w,
                    (byte) (h >> 24), (byte) (h >> 16), (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
            byte[] png = out.toByteArray();
            PNGS.put(path, png);
            return png;
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            int n = data.length;
            out.write(new byte[] {(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n}, 0, 4);
            byte[] t = type.getBytes(StandardCharsets.US_ASCII);
            out.write(t, 0, 4);
            out.write(data, 0, n);
            CRC32 crc = new CRC32();
            crc.update(t);
            crc.update(data);
            long v = crc.getValue();
            out.write(new byte[] {(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v}, 0, 4);
        }
    }
}
