/*
 * Stand-in server for every server the app talks to: the news site (RetrofitApi's base url and the
 * list urls its own data hands out), the user centre and 随手拍 API (:10010), the SMS gateway
 * (gateway.example), the WM API v2 (:21020), AMap's web service (restapi.amap.com) and the H5 pages.
 * The app rewrites every host to this one server keeping path and query, so requests are told apart
 * by path (and, for the news site's base url, by the "f" / "id" parameter). Listens on 127.0.0.1.
 * Use in-process: StubServer.start(0), or standalone: java stubserver.StubServer [port] (default 18080).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StubServer {
    static final Logger LOG = Logger.getLogger("stubserver");

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    final Store store;
    private final NewsApi news;
    private final UserApi user;
    private final WmApi wm;
    private final AmapApi amap;

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        store = new Store(baseUrl);
        news = new NewsApi(store);
        user = new UserApi(store);
        wm = new WmApi(store);
        amap = new AmapApi(store);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a server with fresh state from seed.json; port 0 picks a free port. */
    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.server.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The SMS code last sent to this phone, or null (for tests). */
    public String lastSmsCode(String phone) {
        // Lets tests read the code that a real SMS gateway would only deliver by text message.
        synchronized (store) {
            String[] c = store.smsCodes.get(phone);
            return c == null ? null : c[0];
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        StubServer s = start(port);
        System.out.println("Stand-in server listening on " + s.getBaseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                resp = route(req);
            }
            LOG.fine(req.method + " " + ex.getRequestURI() + " -> " + resp.status);
        } catch (Exception e) {
            LOG.log(Level.WARNING, "stub server failed on " + ex.getRequestURI(), e);
            resp = Resp.json(500, err(500, "服务器错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private Resp route(Req r) {
        String p = r.path;
        if (p.startsWith("/img/")) {
            // Any name under /img/ gets a generated placeholder PNG, so an image url here never
            // gives 404 as a real image host would.
            return new Resp(200, "image/png", Store.png(p.substring(5), 160, 120));
        }
        if (p.startsWith("/files/")) {
            return file(p.substring(7));
        }
        if (p.startsWith("/v3/")) {
            return amap.handle(r);
        }
        if (p.startsWith("/api/")) {
            return user.handle(r);
        }
        if (p.startsWith("/v2/api/app/ap_member/auth/sendVerificationCode")
                || p.startsWith("/v2/api/app/ap_member/auth/verificationCodeIsTrue")) {
            return user.gateway(r);
        }
        if (p.startsWith("/v2/")) {
            return wm.handle(r);
        }
        if (p.startsWith("/news/") || p.startsWith("/tv/")) {
            return news.lists(r);
        }
        // H5 pages (their own parameters ride in the "#" fragment, which is never sent); anything
        // else carrying "f" or "id" is a news-site call on RetrofitApi's base url.
        boolean h5 = p.endsWith(".html") || p.startsWith("/apphtml") || p.startsWith("/wm/") || p.startsWith("/apk/");
        if (!h5 && (r.param("f") != null || r.param("id") != null)) {
            return news.base(r);
        }
        if (h5 || "/".equals(p)) {
            return NewsApi.page(p);
        }
        return Resp.json(404, err(404, "no such path: " + p));
    }

    /**
     * A stored upload is served as is; a missing .apk, .mp4, .mp3, .m4a or .png name still gets
     * placeholder bytes instead of the 404 a real file host gives.
     */
    private Resp file(String name) {
        byte[] b = store.files.get(name);
        if (b == null) {
            if (name.endsWith(".apk")) {
                b = Store.apk();
            } else if (name.endsWith(".mp4") || name.endsWith(".mp3") || name.endsWith(".m4a")) {
                b = Store.media();
            } else if (name.endsWith(".png")) {
                b = Store.png(name, 160, 120);
            } else {
                return Resp.json(404, err(404, "no such file: " + name));
            }
        }
        return new Resp(200, contentType(name), b);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".m4a") || n.endsWith(".aac")) return "audio/mp4";
        return "application/octet-stream";
    }

    static JSONObject err(int code, String message) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        o.put("data", null);
        return o;
    }

    /** One request: query, form, JSON or multipart body, all readable through param(). */
    static class Req {
        final String method;
        final String path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> form = new HashMap<>();
        final Map<String, byte[]> fileParts = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        final String token;
        JSONObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getPath();
            path = p == null || p.isEmpty() ? "/" : p;
            parseForm(ex.getRequestURI().getRawQuery(), query);
            token = ex.getRequestHeaders().getFirst("token");
            byte[] body = Store.readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/")) {
                parseMultipart(body, type);
            } else if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            } else if (body.length > 0) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    json = JSON.parseObject(text);
                }
            }
            if (json == null) {
                json = new JSONObject();
            }
        }

        /** A parameter from the query, the form body, the JSON body or a multipart text part. */
        String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            Object v = json.get(name);
            return v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v);
        }

        String param(String name, String def) {
            String v = param(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, "" + def).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        private static void parseForm(String s, Map<String, String> to) {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!to.containsKey(k)) {
                    to.put(k, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String type) {
            int bi = type.indexOf("boundary=");
            if (bi < 0) return;
            String boundary = type.substring(bi + 9).replace("\"", "");
            int semi = boundary.indexOf(';');
            if (semi >= 0) boundary = boundary.substring(0, semi);
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataStart = headEnd + 4, dataEnd = next - 2;
                byte[] data = new byte[Math.max(0, dataEnd - dataStart)];
                System.arraycopy(body, dataStart, data, 0, data.length);
                String name = headerAttr(head, "name");
                String fileName = headerAttr(head, "filename");
                if (name != null) {
                    if (fileName != null) {
                        fileParts.put(name, data);
                        fileNames.put(name, decode(fileName));
                    } else {
                        form.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String headerAttr(String head, String attr) {
            String key = " " + attr + "=\"";
            int i = head.indexOf(key);
            if (i < 0) i = head.indexOf(";" + attr + "=\"");
            if (i < 0) return null;
            int s = i + key.length();
            int e = head.indexOf('"', s);
            return e < 0 ? null : head.substring(s, e);
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    /** One answer: status, content type and bytes. */
    static class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(Object o) {
            return json(200, o);
        }

        static Resp json(int status, Object o) {
            return new Resp(status, "application/json;charset=UTF-8",
                    JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect)
                            .getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(String html) {
            return new Resp(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }
}
