// School server stand-in (stubs/server): in-memory store of JSON collections, loaded from seed.json.
package stand.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Top-level keys of the seed are collections (arrays of objects) or single objects. Values are kept as
 * the JSON the app reads, so a seed key is a wire key. String placeholders filled in at load:
 * ${baseUrl} (this server, e.g. http://127.0.0.1:PORT/), ${date:N} (today + N days, "yyyy-MM-dd HH:mm:ss"),
 * ${day:N} (same, "yyyy-MM-dd").
 */
public final class Store {
    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{(baseUrl|date:(-?\\d+)|day:(-?\\d+))}");
    private final JsonObject data;
    private final AtomicLong ids = new AtomicLong(1000);

    public Store(JsonObject data) {
        this.data = data;
    }

    /** Reads the seed from the given file path, else the class-path resource "seed.json". */
    public static Store load(String seedPath, String baseUrl) throws IOException {
        JsonObject seed = read(seedPath, "seed.json");
        if (seed == null) throw new IOException("seed.json not found (path " + seedPath + ", nor on the class path)");
        return new Store(fill(seed, baseUrl).getAsJsonObject());
    }

    /** A seed file: the given path (for "seed.json"), else the named file beside it, else the class-path resource; null if none. */
    static JsonObject read(String seedPath, String name) throws IOException {
        Path file = seedPath == null ? null : Path.of(seedPath);
        if (file != null && !name.equals("seed.json")) file = file.resolveSibling(name);
        if (file != null && Files.isRegularFile(file)) {
            try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        }
        InputStream in = Store.class.getClassLoader().getResourceAsStream(name);
        if (in == null) return null;
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Adds a part's seed (seed-<part>.json): its collections' rows to the collections, its objects as they are. */
    public synchronized void merge(JsonObject seed, String baseUrl) {
        if (seed == null) return;
        for (Map.Entry<String, JsonElement> en : fill(seed, baseUrl).getAsJsonObject().entrySet()) {
            JsonElement have = data.get(en.getKey());
            if (have != null && have.isJsonArray() && en.getValue().isJsonArray()) have.getAsJsonArray().addAll(en.getValue().getAsJsonArray());
            else data.add(en.getKey(), en.getValue());
        }
    }

    static JsonElement fill(JsonElement e, String baseUrl) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(fill(x, baseUrl));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), fill(en.getValue(), baseUrl));
            return o;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("${")) {
            Matcher m = PLACEHOLDER.matcher(e.getAsString());
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v;
                if (m.group(2) != null) v = format(DATE_TIME, Integer.parseInt(m.group(2)));
                else if (m.group(3) != null) v = format("yyyy-MM-dd", Integer.parseInt(m.group(3)));
                else v = baseUrl;
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            return new JsonPrimitive(sb.toString());
        }
        return e;
    }

    static String format(String pattern, int daysFromToday) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(System.currentTimeMillis() + daysFromToday * 86_400_000L));
    }

    public static String now() {
        return format(DATE_TIME, 0);
    }

    /** The live array of a collection (created empty when absent). */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The live single object under a key (created empty when absent). */
    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            data.add(name, e);
        }
        return e.getAsJsonObject();
    }

    public synchronized List<JsonObject> all(String name) {
        return filter(name, o -> true);
    }

    public synchronized List<JsonObject> filter(String name, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) if (e.isJsonObject() && p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    /** Objects whose key (any case) equals value as text; a null value matches every object. */
    public synchronized List<JsonObject> where(String name, String key, String value) {
        return filter(name, o -> value == null || value.equals(Json.str(o, key)));
    }

    public synchronized JsonObject first(String name, String key, String value) {
        List<JsonObject> l = where(name, key, value);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds an object, giving it an "Id" when it has none; returns the stored object. */
    public synchronized JsonObject add(String name, JsonObject o) {
        if (Json.get(o, "Id") == null) o.addProperty("Id", newId());
        list(name).add(o);
        return o;
    }

    public synchronized int remove(String name, Predicate<JsonObject> p) {
        JsonArray a = list(name);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).isJsonObject() && p.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    public String newId() {
        return "id" + ids.incrementAndGet();
    }

    /** Sets a property on a stored object, keeping the key spelling it already has. */
    public synchronized void put(JsonObject o, String key, Object value) {
        String k = key;
        for (String have : o.keySet()) if (have.equalsIgnoreCase(key)) k = have;
        o.add(k, Json.tree(value));
    }

    public synchronized JsonObject snapshot() {
        return data.deepCopy();
    }
}
