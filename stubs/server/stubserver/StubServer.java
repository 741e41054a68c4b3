/*
 * Starts one shared fake backend on demand: start() builds it once from the data file, Api
 * registers its routes, and both listeners hand every request to serve. serve merges query and
 * body fields into one map, where a body field overwrites a query field of the same name. dispatch
 * then runs the first route whose host, path regex and method fit, and a HEAD request may use a
 * GET route. Handlers of named hosts run one at a time under a lock on api, an ApiError becomes
 * Api.fail output, and any other exception becomes a 500 text reply.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement server for the app's backend: listens on port 80 of the loopback address
 * that stubs/hosts gives the app's host names (127.0.0.1) and routes by
 * Host header (www / api / account .eduportal.example) and path. State is held in memory,
 * seeded from stubs/server/data.json. Port 443 of the same address serves the same routes over HTTPS
 * with the key in stubs/server/weixin-key.p12 (for WeChat's web sign-in stand-in, Weixin).
 */
public class StubServer {
    /** S-family success code; must match Utilitys.isSuccessCode. */
    public static final int S = 1000;
    public static final String DATA_FILE = "stubs/server/data.json";
    static final String KEY_FILE = "stubs/server/weixin-key.p12";
    static final String JSON = "application/json; charset=utf-8";

    private static StubServer running;
    static final Map<String, String> captchas = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final HttpsServer https;
    final Api api;
    private final List<Route> routes = new ArrayList<>();

    private StubServer(String json) throws IOException {
        api = new Api(json);
        api.register(this);
        http = HttpServer.create(new InetSocketAddress(bindAddress(), 80), 50);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        https = HttpsServer.create(new InetSocketAddress(bindAddress(), 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.setExecutor(pool);
        https.createContext("/", this::serve);
        https.start();
        System.out.println("[stub-server] listening on " + http.getAddress() + " and https " + https.getAddress());
    }

    /** TLS with the stand-in's self-signed key (its certificate names api.weixin.qq.com). */
    private static SSLContext tls() throws IOException {
        try (InputStream in = Files.newInputStream(Paths.get(KEY_FILE))) {
            char[] pass = "changeit".toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(kmf.getKeyManagers(), null, null);
            // Sets up the JDK's TLS classes now, while the JDK's own EC provider answers: Robolectric puts
            // Conscrypt first for each test, and Conscrypt cannot set up the JDK's binary curves.
            c.createSSLEngine();
            return c;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** The loopback address the hosts file (stubs/hosts) gives the app's host names. */
    private static InetAddress bindAddress() {
        try {
            InetAddress a = InetAddress.getByName("www.eduportal.example");
            if (a.isLoopbackAddress()) return a;
        } catch (IOException e) {
            // no hosts file given: plain loopback
        }
        return InetAddress.getLoopbackAddress();
    }

    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("stub server: " + e, e);
            }
        }
        return running;
    }

    public void stop() {
        synchronized (StubServer.class) {
            http.stop(0);
            https.stop(0);
            if (running == this) running = null;
        }
    }

    /** The captcha last "sent by SMS" to this phone, or null. */
    public static String lastCaptcha(String phone) {
        return captchas.get(phone);
    }

    /** The usage events posted to the CPS endpoint so far. */
    public static List<JsonElement> events() {
        return start().api.events;
    }

    public static void main(String[] args) {
        start();
    }

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static class Route {
        final String host, method;
        final Pattern path;
        final Handler h;

        Route(String host, String method, String path, Handler h) {
            this.host = host;
            this.method = method;
            this.path = Pattern.compile(path);
            this.h = h;
        }
    }

    /** Host "*" matches any; method "*" any. Path is a regex over the decoded path. */
    void route(String host, String method, String path, Handler h) {
        routes.add(new Route(host, method, path, h));
    }

    /** A non-JSON answer. */
    static class Raw {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    /** Application error: answered with HTTP 200 and both status.code and code set. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Part {
        final String name, filename, type;
        final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    static class Req {
        String method, host, path;
        String[] g;
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Part> files = new ArrayList<>();
        HttpExchange ex;

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        int i(String k) {
            try {
                return (int) Double.parseDouble(p(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        String header(String k) {
            return ex.getRequestHeaders().getFirst(k);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.ex = ex;
            r.method = ex.getRequestMethod().toUpperCase();
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase();
            r.host = host.endsWith(".eduportal.example") ? host.substring(0, host.indexOf('.')) : host;
            r.path = ex.getRequestURI().getPath();
            parseUrlEncoded(ex.getRequestURI().getRawQuery(), r.p);
            byte[] body = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, ct, r);
            } else if (body.length > 0) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), r.p);
            }
            System.out.println("[stub-server] " + r.method + " " + host + ex.getRequestURI());
            Object out = dispatch(r);
            if (out instanceof Raw) {
                Raw raw = (Raw) out;
                raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
                send(ex, raw.code, raw.type, raw.body);
            } else {
                send(ex, 200, JSON, Api.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Route rt : routes) {
            if (!rt.host.equals("*") && !rt.host.equals(r.host)) continue;
            Matcher m = rt.path.matcher(r.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!rt.method.equals("*") && !rt.method.equals(r.method)
                    && !(r.method.equals("HEAD") && rt.method.equals("GET"))) continue;
            r.g = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) r.g[i] = m.group(i);
            try {
                if (rt.host.equals("*")) return rt.h.handle(r);
                synchronized (api) {
                    return rt.h.handle(r);
                }
            } catch (ApiError e) {
                return Api.fail(e.code, e.getMessage());
            }
        }
        return new Raw(pathKnown ? 405 : 404, "text/plain; charset=utf-8",
                (pathKnown ? "Method Not Allowed" : "Not Found").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }

    static void parseUrlEncoded(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String ct, Req r) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int hdrEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (hdrEnd < 0 || hdrEnd > next) break;
            String headers = new String(body, start, hdrEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, hdrEnd + 4, Math.max(hdrEnd + 4, next - 2));
            String name = attr(headers, "name"), filename = attr(headers, "filename");
            Matcher tm = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
            String type = tm.find() ? tm.group(1).trim() : "application/octet-stream";
            if (filename != null) {
                r.files.add(new Part(name, filename, type, data));
            } else if (name != null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
