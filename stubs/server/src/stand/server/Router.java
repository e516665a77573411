// School server stand-in (stubs/server): method + path pattern -> handler; JSON body in, JSON out.
package stand.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Paths match without regard to case (the school server's routes are case-insensitive, and the app
 * spells some in lower case). A pattern segment "{name}" matches one path segment. When nothing matches,
 * the part from "/v1/" on is tried, so a base URL with a path (".../api/") still reaches the routes.
 */
public final class Router {
    public interface Handler {
        /** Returns the whole answer, normally Json.ok(...) or Json.fail(...). */
        JsonElement handle(Request req) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final JsonObject body;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final HttpExchange exchange;
        /** Set by a handler to send its answer as it is, without the key aliases (store read-back). */
        public boolean plain;

        Request(String method, String path, JsonObject body, HttpExchange exchange) {
            this.method = method;
            this.path = path;
            this.body = body;
            this.exchange = exchange;
        }

        public String str(String... names) {
            return Json.str(body, names);
        }

        public int integer(int def, String... names) {
            return Json.integer(body, def, names);
        }

        public List<String> strings(String... names) {
            return Json.strings(body, names);
        }

        public String header(String name) {
            return exchange == null ? null : exchange.getRequestHeaders().getFirst(name);
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = split(pattern);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Router post(String pattern, Handler h) {
        return add("POST", pattern, h);
    }

    public Router get(String pattern, Handler h) {
        return add("GET", pattern, h);
    }

    public synchronized Router add(String method, String pattern, Handler h) {
        routes.add(new Route(method, pattern, h));
        return this;
    }

    static String[] split(String path) {
        String p = path.toLowerCase(Locale.ROOT).replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    synchronized Route find(String method, String path, Map<String, String> params) {
        Route r = match(method, split(path), params);
        int v1 = path.toLowerCase(Locale.ROOT).indexOf("/v1/");
        if (r == null && v1 > 0) r = match(method, split(path.substring(v1)), params);
        return r;
    }

    private Route match(String method, String[] parts, Map<String, String> params) {
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) continue;
            Map<String, String> found = new HashMap<>();
            boolean ok = true;
            for (int i = 0; i < parts.length && ok; i++) {
                String want = r.parts[i];
                if (want.startsWith("{") && want.endsWith("}")) found.put(want.substring(1, want.length() - 1), parts[i]);
                else ok = want.equals(parts[i]);
            }
            if (ok) {
                params.putAll(found);
                return r;
            }
        }
        return null;
    }

    /** The HttpServer entry: every exchange of the server goes through here. */
    void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        int status = 200;
        JsonElement answer;
        boolean plain = false;
        try {
            String text = readAll(ex.getRequestBody());
            JsonObject body = new JsonObject();
            if (!text.isBlank()) {
                JsonElement parsed = JsonParser.parseString(text);
                if (parsed.isJsonObject()) body = parsed.getAsJsonObject();
                else body.add("_", parsed);
            }
            Request req = new Request(method, path, body, ex);
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int eq = kv.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8);
                    req.query.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            Route r = find(method, path, req.params);
            if (r == null) {
                status = 404;
                answer = Json.fail(404, "no route: " + method + " " + path);
                System.err.println("[school-server] no route: " + method + " " + path + " " + text);
            } else {
                answer = r.handler.handle(req);
                if (ex.getResponseCode() != -1) return; // the handler sent its own answer (a file)
                plain = req.plain;
            }
        } catch (Exception e) {
            status = 500;
            answer = Json.fail(500, "server error: " + e);
            System.err.println("[school-server] " + method + " " + path + " failed:");
            e.printStackTrace();
        }
        byte[] out = (plain ? Json.GSON.toJson(answer) : Json.wire(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
