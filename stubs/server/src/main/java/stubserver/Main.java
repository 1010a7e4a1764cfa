// Stands in for the app's backend: the HTTP server, its router and the {code,msg,data} envelope.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.Executors;

public class Main {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, H> ROUTES = new HashMap<>();

    interface H { Object run(Req r) throws Exception; }

    /** A non-zero envelope: code, msg and (non-null) data. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** A non-JSON answer (pictures, pages, uploaded files). */
    record Raw(String type, byte[] bytes) {}

    static class Req {
        String path, base, ip, token, fileName;
        JsonObject body = new JsonObject();
        Map<String, String> q = new HashMap<>();
        byte[] file;
        Users.User user;
        String msg = "ok";
        Map<String, Object> top = new LinkedHashMap<>();

        String s(String k) {
            JsonElement e = body.get(k);
            return e != null && !e.isJsonNull() ? (e.isJsonPrimitive() ? e.getAsString() : e.toString()) : q.get(k);
        }
        String s(String k, String def) { String v = s(k); return v == null || v.isEmpty() ? def : v; }
        int i(String k, int def) { try { return Integer.parseInt(s(k).trim()); } catch (Exception e) { return def; } }
        boolean b(String k) { return "true".equals(s(k)); }
        Users.User need() {
            if (user == null) throw new Fail(401, "登录已失效，请重新登录 (session ended, please log in again)");
            return user;
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static <T> List<T> page(List<T> all, int num, int size) {
        int from = Math.max(0, (num - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static void main(String[] a) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(a.length > 0 ? a[0] : System.getProperty("port", "3023"));
        Dict.load();
        Users.routes();
        Ocr.routes();
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.createContext("/", Main::handle);
        s.setExecutor(Executors.newFixedThreadPool(8));
        s.start();
        System.out.println("cidian server on http://127.0.0.1:" + port + "/ (outbox " + Users.OUTBOX.getAbsolutePath() + ")");
    }

    static void handle(HttpExchange x) throws IOException {
        Req r = new Req();
        Map<String, Object> env = new LinkedHashMap<>();
        try (x) {
            r.path = x.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            r.base = "http://" + x.getRequestHeaders().getFirst("Host") + "/";
            r.ip = x.getRemoteAddress().getAddress().getHostAddress();
            String rq = x.getRequestURI().getRawQuery();
            if (rq != null) for (String p : rq.split("&")) {
                int k = p.indexOf('=');
                if (k > 0) r.q.put(URLDecoder.decode(p.substring(0, k), StandardCharsets.UTF_8), URLDecoder.decode(p.substring(k + 1), StandardCharsets.UTF_8));
            }
            byte[] in = x.getRequestBody().readAllBytes();
            String ct = x.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("multipart/")) multipart(r, in, ct);
            else if (in.length > 0) {
                JsonElement e = JsonParser.parseString(new String(in, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.body = e.getAsJsonObject();
            }
            r.token = x.getRequestHeaders().getFirst("token");
            H h = ROUTES.get(r.path);
            int k = r.path.indexOf('/');
            if (h == null && k > 0) h = ROUTES.get(r.path.substring(0, k + 1));
            Object data;
            int code = 0;
            try {
                if (h == null) throw new Fail(404, "no such endpoint: /" + r.path);
                synchronized (Main.class) { r.user = Users.byToken(r.token); }
                if (h instanceof Ocr.Slow) data = h.run(r);
                else synchronized (Main.class) { data = h.run(r); }
                if (data instanceof Raw raw) {
                    x.getResponseHeaders().set("Content-Type", raw.type());
                    x.sendResponseHeaders(200, raw.bytes().length);
                    x.getResponseBody().write(raw.bytes());
                    System.out.println(x.getRequestMethod() + " /" + r.path + " -> " + raw.type());
                    return;
                }
                env.put("code", 0);
                env.put("msg", r.msg);
                env.put("data", data == null ? Map.of() : data);
                env.putAll(r.top);
            } catch (Fail f) {
                code = f.code;
                env.put("code", f.code);
                env.put("msg", f.getMessage());
                env.put("data", Map.of());
            } catch (Exception e) {
                code = 500;
                env.put("code", 500);
                env.put("msg", "server error: " + e);
                env.put("data", Map.of());
                e.printStackTrace();
            }
            System.out.println(x.getRequestMethod() + " /" + r.path + (r.user == null ? "" : " user " + r.user.id) + " -> " + code);
            byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            x.sendResponseHeaders(200, out.length);
            x.getResponseBody().write(out);
        }
    }

    /** Keeps the first file part of a multipart body. */
    static void multipart(Req r, byte[] in, String ct) {
        String b = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String s = new String(in, StandardCharsets.ISO_8859_1);
        for (int p = s.indexOf(b); p >= 0 && r.file == null; ) {
            int h = s.indexOf("\r\n\r\n", p), e = h < 0 ? -1 : s.indexOf("\r\n" + b, h + 4);
            if (e < 0) break;
            String head = s.substring(p, h);
            if (head.contains("filename=")) {
                r.fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                r.file = Arrays.copyOfRange(in, h + 4, e);
            }
            p = e + 2;
        }
    }
}
