// Stand-in for the app's backend and its photo store: a small HTTP server on loopback, state in memory, seeded from seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend and its photo store: one JDK HttpServer on 127.0.0.1.
 * Backend paths live under /datingnetworkapi (a doubled slash counts as one), the photo store
 * under /FileHandle. State is in memory (see {@link Backend}), seeded from /seed.json.
 */
public final class StubServer {
    static final String API = "/datingnetworkapi";
    static final Map<String, String> SMS = new ConcurrentHashMap<>();
    static volatile StubServer current;
    static volatile boolean verbose = Boolean.getBoolean("stub.verbose");

    final HttpServer http;
    final ExecutorService pool;
    final String base;
    final Backend backend;
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    /** The crash reporter's uploads, as sent (its own format, not read here). */
    public final List<byte[]> crashReports = new CopyOnWriteArrayList<>();
    int fileSeq;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        backend = new Backend(this, loadSeed());
        pool = Executors.newFixedThreadPool(8, r -> { Thread t = new Thread(r, "stub-http"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    // ------------------------------------------------------------------ public hooks

    public static void main(String[] args) throws Exception {
        verbose = true;
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[stub] listening on " + s.base + API);
        Thread.currentThread().join();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port) with fresh seeded state. */
    public static synchronized StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            current = s;
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not bind port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        if (current == this) current = null;
    }

    public int port() { return http.getAddress().getPort(); }

    /** e.g. http://127.0.0.1:18080/datingnetworkapi */
    public String apiBase() { return base + API; }

    /** The last SMS code sent to this phone (by the server most recently started), or null. */
    public static String lastSmsCode(String phone) { return SMS.get(phone); }

    /** Throws all state away and loads the seed again. */
    public void reset() {
        synchronized (backend) { backend.load(loadSeed()); }
        files.clear();
        SMS.clear();
    }

    /**
     * Review step an operator would do. what = "circle" or "groupDynamic" (a post id; dealStatus 0 approves,
     * -1 rejects, 32 back to pending) or "authentica" (a certification record id; 2 approves, -1 rejects).
     */
    public static boolean review(String what, String id, int dealStatus, String reason) {
        StubServer s = current;
        if (s == null) return false;
        synchronized (s.backend) { return s.backend.review(what, id, dealStatus, reason); }
    }

    /** A release an operator publishes: the version that /app/getVersion offers from now on. */
    public static void publishVersion(int versionCode, String versionName, String desc, boolean force) {
        StubServer s = current;
        if (s == null) return;
        synchronized (s.backend) {
            s.backend.seed.put("appVersion", Backend.o("versionCode", versionCode, "versionName", versionName, "url", s.base + "/app.apk", "desc", desc, "force", force));
        }
    }

    // ------------------------------------------------------------------ seed

    String loadSeed() {
        String text = null;
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException ignored) { }
        if (text == null) {
            for (String f : new String[]{"stubs/server/data/seed.json", "data/seed.json", "seed.json"}) {
                Path p = Paths.get(f);
                if (Files.exists(p)) {
                    try { text = new String(Files.readAllBytes(p), StandardCharsets.UTF_8); break; }
                    catch (IOException ignored) { }
                }
            }
        }
        if (text == null) throw new IllegalStateException("seed.json not found (classpath /seed.json or stubs/server/data/seed.json)");
        return text.replace("http://127.0.0.1:18080", base);
    }

    // ------------------------------------------------------------------ HTTP

    /** One request: its path (without the API prefix), merged params, uploaded files, token. */
    static final class Req {
        String method, path, token = "";
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Object[]> files = new ArrayList<>(); // {fileName, contentType, bytes}
        Backend.User user;          // set when the token is valid
        boolean badToken;        // a token was sent but is unknown or expired

        String p(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return !p(k).isEmpty(); }
        int i(String k, int def) { try { return has(k) ? (int) Double.parseDouble(p(k)) : def; } catch (NumberFormatException e) { return def; } }
        double d(String k, double def) { try { return has(k) ? Double.parseDouble(p(k)) : def; } catch (NumberFormatException e) { return def; } }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            path = URLDecoder.decode(path, "UTF-8");
            Req r = new Req();
            r.method = ex.getRequestMethod();
            parseForm(ex.getRequestURI().getRawQuery(), r.params);
            byte[] body = ex.getRequestBody().readAllBytes();
            if (path.equals(API + "/bugly")) { crashReports.add(body); send(ex, 200, "application/octet-stream", new byte[0]); return; }
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.toLowerCase().startsWith("multipart/")) parseMultipart(body, ct, r);
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), r.params);

            if (path.startsWith("/FileHandle/")) { fileStore(ex, path.substring(12), r); return; }
            if (path.startsWith(API)) path = path.substring(API.length());
            if (path.isEmpty()) path = "/";
            if (path.endsWith(".html")) { page(ex, path.substring(1), r); return; }

            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String tok = auth == null ? "" : auth.trim();
            if (tok.regionMatches(true, 0, "bearer", 0, 6)) tok = tok.substring(6).trim();
            if (tok.isEmpty() || "null".equals(tok)) tok = r.p("access_token");
            if ("null".equals(tok) || "undefined".equals(tok)) tok = "";
            r.token = tok;
            r.path = path;
            String out;
            synchronized (backend) { out = backend.dispatch(r); }
            if (verbose) System.out.println("[stub] " + r.method + " " + path + " " + r.params + " -> " + (out.length() > 300 ? out.substring(0, 300) + "…" : out));
            send(ex, 200, out.startsWith("{") || out.startsWith("[") ? "application/json;charset=UTF-8" : "text/plain;charset=UTF-8",
                    out.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            String msg = JSON.toJSONString(Backend.o("code", "999", "message", "服务器错误: " + t, "data", new JSONObject(), "timestamp", System.currentTimeMillis()));
            send(ex, 200, "application/json;charset=UTF-8", msg.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8");
                into.put(k, v);
            } catch (Exception ignored) { }
        }
    }

    static void parseMultipart(byte[] body, String ct, Req r) {
        int bi = ct.indexOf("boundary=");
        if (bi < 0) return;
        String b = ct.substring(bi + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            int cStart = hdrEnd + 4, cEnd = Math.max(cStart, next - 2);
            byte[] content = java.util.Arrays.copyOfRange(body, cStart, cEnd);
            String name = attr(headers, "name"), fileName = attr(headers, "filename"), type = "application/octet-stream";
            for (String h : headers.split("\r\n"))
                if (h.toLowerCase().startsWith("content-type:")) type = h.substring(13).trim();
            if (fileName != null) r.files.add(new Object[]{fileName, type, content});
            else if (name != null) r.params.put(name, new String(content, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = from; i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------ photo store

    private void fileStore(HttpExchange ex, String op, Req r) throws IOException {
        JSONObject res;
        if (op.startsWith("files/")) {
            String name = op.substring(6);
            byte[] b = files.get(name);
            if (b != null) send(ex, 200, fileTypes.getOrDefault(name, "application/octet-stream"), b);
            else send(ex, 200, "image/png", png(name));
            return;
        } else if (op.equals("uploadImage") || op.equals("uploadFile")) {
            List<String> urls = new ArrayList<>();
            for (Object[] f : r.files) {
                String safe = String.valueOf(f[0]).replaceAll("[^A-Za-z0-9._-]", "_");
                String name;
                synchronized (this) { name = (++fileSeq) + "_" + System.currentTimeMillis() % 100000 + "_" + safe; }
                files.put(name, (byte[]) f[2]);
                String type = String.valueOf(f[1]);
                if (type.startsWith("application/octet") || type.isEmpty()) type = guessType(safe);
                fileTypes.put(name, type);
                urls.add(base + "/FileHandle/files/" + name);
            }
            res = Backend.o("code", urls.isEmpty() ? 0 : 1, "message", urls.isEmpty() ? "没有文件" : "上传成功",
                    "url", Backend.o("https", urls, "http", urls));
        } else if (op.equals("deleteFile")) {
            String url = r.p("url");
            int i = url.indexOf("/FileHandle/files/");
            boolean removed = i >= 0 && files.remove(url.substring(i + 18)) != null;
            res = Backend.o("code", removed ? 1 : 0, "message", removed ? "删除成功" : "文件不存在");
        } else {
            res = Backend.o("code", 0, "message", "unknown operation " + op);
        }
        send(ex, 200, "application/json;charset=UTF-8", res.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static String guessType(String n) {
        n = n.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    /** A small one-colour PNG whose colour follows the name, for any file the store does not hold. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c.getRGB());
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        return bos.toByteArray();
    }

    // ------------------------------------------------------------------ static pages

    private void page(HttpExchange ex, String name, Req r) throws IOException {
        String title, body;
        switch (name) {
            case "userConsentTerms.html": title = "用户协议"; body = "<p>欢迎使用本应用。注册即表示您同意遵守本协议。</p>"; break;
            case "privacyPolicy.html": title = "隐私政策"; body = "<p>我们仅收集提供服务所必需的信息，并妥善保护您的个人信息。</p>"; break;
            case "aboutUs.html": title = "关于我们"; body = "<p>一个认真交友的平台。客服电话：<a href=\"tel:4000000000\">400-000-0000</a></p>"; break;
            case "appShare.html": title = "邀请您加入"; body = "<p>邀请码：" + r.p("c").replace("<", "&lt;") + "</p><p>下载应用，开启缘分。</p>"; break;
            default:
                send(ex, 404, "text/html;charset=UTF-8", "<html><body>not found</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
