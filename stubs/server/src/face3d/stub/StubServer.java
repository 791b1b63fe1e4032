// Stand-in of the app's API server (stubs/server, replacement of the real backend): HTTP plumbing, JDK only.
package face3d.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One process on 127.0.0.1 (port 18080, or -Dstub.port / STUB_PORT). A path is "/prefix/rest":
 * JSON calls answer the envelope {"code","desc","content"}; GET of a stored file name under any
 * prefix (normally /img/ and /storage/) serves the file; store, terms, FAQ and share pages are HTML.
 */
public final class StubServer {

    /** A failed call: its code and message go into the envelope. */
    static final class ApiErr extends RuntimeException {
        final String code;
        ApiErr(String code, String desc) { super(desc); this.code = code; }
    }

    /** A full envelope, for codes other than "0000" that still carry content, or extra top-level keys. */
    static final class Env {
        final Map<String, Object> m = new LinkedHashMap<>();
        Env(String code, String desc, Object content) { m.put("code", code); m.put("desc", desc); m.put("content", content); }
        Env put(String k, Object v) { m.put(k, v); return this; }
    }

    /** An HTML page or a redirect. */
    static final class Page {
        final int status; final String body; final String location;
        Page(String body) { this(200, body, null); }
        Page(int status, String body, String location) { this.status = status; this.body = body; this.location = location; }
    }

    static final class Part {
        final String filename; final byte[] data;
        Part(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    /** One request: params from the query string, a JSON body, a form body or multipart fields alike. */
    static final class Req {
        String method, prefix, rest, token;
        final Map<String, Object> p = new LinkedHashMap<>();
        final Map<String, List<Part>> files = new LinkedHashMap<>();

        String s(String k) {
            Object v = p.get(k);
            return v == null ? null : v instanceof Double && (Double) v == Math.rint((Double) v) ? String.valueOf(((Double) v).longValue()) : v.toString();
        }
        String s(String k, String def) { String v = s(k); return v == null ? def : v; }
        long l(String k, long def) {
            Object v = p.get(k);
            if (v instanceof Number) return ((Number) v).longValue();
            try { return v == null ? def : (long) Double.parseDouble(v.toString().trim()); } catch (NumberFormatException e) { return def; }
        }
        /** The first of several names a caller may use for one value. */
        long l(long def, String... keys) {
            for (String k : keys) if (p.get(k) != null && l(k, Long.MIN_VALUE) != Long.MIN_VALUE) return l(k, def);
            return def;
        }
        int i(String k, int def) { return (int) l(k, def); }
        List<Part> files(String k) { List<Part> l = files.get(k); return l == null ? new ArrayList<Part>() : l; }
        Part file(String k) { List<Part> l = files(k); return l.isEmpty() ? null : l.get(0); }
        Part anyFile() { for (List<Part> l : files.values()) if (!l.isEmpty()) return l.get(0); return null; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    static String host;
    static File root = new File("target"), uploads = new File(root, "stub-uploads");

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(conf("stub.port", "STUB_PORT", "18080"));
        host = "http://127.0.0.1:" + port + "/";
        final Api api = new Api();
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        final ExecutorService pool = Executors.newFixedThreadPool(8);
        server.setExecutor(pool);
        server.createContext("/", ex -> serve(api, ex));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            server.stop(0);
            pool.shutdownNow();
            System.out.println("[stub] stopped");
        }));
        server.start();
        System.out.println("[stub] face3d API server stand-in listening on " + host + " (uploads in " + uploads + ")");
    }

    /** A system property, else an environment variable, else the default. */
    static String conf(String prop, String env, String def) {
        String v = System.getProperty(prop);
        if (v == null || v.isEmpty()) v = System.getenv(env);
        return v == null || v.isEmpty() ? def : v;
    }

    private static void serve(Api api, HttpExchange ex) throws IOException {
        String result = "";
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            String[] seg = path.replaceFirst("^/+", "").split("/", 2);
            r.prefix = seg[0];
            r.rest = seg.length > 1 ? seg[1] : "";
            r.token = ex.getRequestHeaders().getFirst("token");
            form(ex.getRequestURI().getRawQuery(), r);
            body(ex, r);
            if (r.token == null || r.token.isEmpty()) r.token = r.s("token");
            Handler h = api.routes.get(r.prefix + "/" + r.rest);
            if (h == null && "GET".equals(r.method)) {
                File f = api.file(r.rest);
                if (f != null) { send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()), null); result = "file"; return; }
            }
            if (h == null) h = api.routes.get(r.prefix + "/*");
            if (h == null) {
                result = "404";
                send(ex, 404, "application/json; charset=utf-8", Json.write(new Env("0404", "no such call: " + path, "").m).getBytes(StandardCharsets.UTF_8), null);
                return;
            }
            Object out;
            byte[] json = null; // written under the lock: answers may hold the live state
            synchronized (api) {
                try { out = h.handle(r); } catch (ApiErr e) { out = new Env(e.code, e.getMessage(), ""); }
                if (!(out instanceof Page) && !(out instanceof byte[])) {
                    Env env = out instanceof Env ? (Env) out : new Env("0000", "success", out == null ? "" : out);
                    result = (String) env.m.get("code");
                    json = Json.write(env.m).getBytes(StandardCharsets.UTF_8);
                }
            }
            if (out instanceof Page) {
                Page pg = (Page) out;
                result = "page " + pg.status;
                send(ex, pg.status, "text/html; charset=utf-8", pg.body.getBytes(StandardCharsets.UTF_8), pg.location);
            } else if (out instanceof byte[]) {
                result = "bytes";
                send(ex, 200, contentType(r.rest), (byte[]) out, null);
            } else {
                send(ex, 200, "application/json; charset=utf-8", json, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "500 " + e;
            send(ex, 500, "application/json; charset=utf-8", Json.write(new Env("9999", "server error: " + e, "").m).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            System.out.println("[stub] " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + result);
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data, String location) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (location != null) ex.getResponseHeaders().set("Location", location);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    private static void form(String raw, Req r) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = dec(eq < 0 ? kv : kv.substring(0, eq)), v = eq < 0 ? "" : dec(kv.substring(eq + 1));
            if (!k.isEmpty()) r.p.put(k, v);
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    @SuppressWarnings("unchecked")
    private static void body(HttpExchange ex, Req r) throws IOException {
        byte[] b = readAll(ex.getRequestBody());
        if (b.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && bm.find()) { multipart(b, bm.group(1), r); return; }
        String text = new String(b, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            Object o = Json.parse(text);
            if (o instanceof Map) r.p.putAll((Map<String, Object>) o);
        } else form(text, r);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[16384];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            start += 2;
            int next = indexOf(b, delim, start), hdrEnd = indexOf(b, crlf2, start);
            if (next < 0 || hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(b, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(b, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) {
                if (!r.files.containsKey(name)) r.files.put(name, new ArrayList<Part>());
                r.files.get(name).add(new Part(f.group(1), data));
            } else r.p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static int indexOf(byte[] h, byte[] n, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= h.length - n.length; i++) {
            for (int j = 0; j < n.length; j++) if (h[i + j] != n[j]) continue outer;
            return i;
        }
        return -1;
    }
}
