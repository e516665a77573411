// School server stand-in (stubs/server): the one place that decides the response envelope and JSON key style.
package stand.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Envelope of every answer (the app's BaseBean): {"Code":0,"Message":"...","Target":data}.
 * Code 0 is success, -1 means "token expired" to the app's TokenInterceptor, so failures use FAIL_CODE.
 * Keys on the wire follow the server style of the app's beans (PascalCase / pinyin, e.g. "Id", "Name", "SFSC").
 * Because the bean classes are being written in parallel, {@link #wire} also adds a lower-first alias of
 * every capitalised key ("OrgId" -> "orgId", "JZGLXX" -> "jzglxx"); Gson ignores keys a bean does not
 * declare. Turn it off with -Dstand.server.aliases=false.
 */
public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    public static final String CODE = "Code";
    public static final String MESSAGE = "Message";
    public static final String TARGET = "Target";
    public static final int OK_CODE = 0;
    public static final int FAIL_CODE = 1;
    static boolean aliases = !"false".equals(System.getProperty("stand.server.aliases"));

    private Json() {
    }

    public static JsonObject ok(Object data) {
        return envelope(OK_CODE, "成功", data);
    }

    public static JsonObject ok(Object data, String message) {
        return envelope(OK_CODE, message, data);
    }

    public static JsonObject fail(String message) {
        return envelope(FAIL_CODE, message, null);
    }

    public static JsonObject fail(int code, String message) {
        return envelope(code, message, null);
    }

    public static JsonObject envelope(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty(CODE, code);
        o.addProperty(MESSAGE, message);
        o.add(TARGET, tree(data));
        return o;
    }

    public static JsonElement tree(Object data) {
        if (data == null) return JsonNull.INSTANCE;
        if (data instanceof JsonElement) return (JsonElement) data;
        if (data instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) data) a.add(tree(x));
            return a;
        }
        return GSON.toJsonTree(data);
    }

    /** What goes on the wire: a deep copy with the key aliases added. */
    public static String wire(JsonElement e) {
        return GSON.toJson(aliases ? withAliases(e) : e);
    }

    static JsonElement withAliases(JsonElement e) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) return e;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(withAliases(x));
            return a;
        }
        JsonObject src = e.getAsJsonObject();
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : src.entrySet()) out.add(en.getKey(), withAliases(en.getValue()));
        for (Map.Entry<String, JsonElement> en : src.entrySet()) {
            for (String alias : aliasesOf(en.getKey())) {
                if (!out.has(alias)) out.add(alias, out.get(en.getKey()));
            }
        }
        return out;
    }

    static List<String> aliasesOf(String key) {
        List<String> list = new ArrayList<>();
        if (key.isEmpty() || !Character.isUpperCase(key.charAt(0))) return list;
        if (key.equals(key.toUpperCase(Locale.ROOT)) && key.length() > 1) list.add(key.toLowerCase(Locale.ROOT));
        else list.add(Character.toLowerCase(key.charAt(0)) + key.substring(1));
        return list;
    }

    // ---- reading what the app sends: keys are matched without regard to case, first name found wins ----

    public static JsonElement get(JsonObject o, String... names) {
        if (o == null) return null;
        for (String n : names) {
            JsonElement v = o.get(n);
            if (v == null) {
                for (Map.Entry<String, JsonElement> en : o.entrySet()) {
                    if (en.getKey().equalsIgnoreCase(n)) {
                        v = en.getValue();
                        break;
                    }
                }
            }
            if (v != null && !v.isJsonNull()) return v;
        }
        return null;
    }

    public static String str(JsonObject o, String... names) {
        JsonElement v = get(o, names);
        if (v == null) return null;
        if (v.isJsonPrimitive()) return v.getAsString();
        return v.toString();
    }

    public static int integer(JsonObject o, int def, String... names) {
        JsonElement v = get(o, names);
        if (v == null || !v.isJsonPrimitive()) return def;
        try {
            return (int) Double.parseDouble(v.getAsString());
        } catch (NumberFormatException e) {
            if (v.getAsJsonPrimitive().isBoolean()) return v.getAsBoolean() ? 1 : 0;
            return def;
        }
    }

    public static List<String> strings(JsonObject o, String... names) {
        List<String> list = new ArrayList<>();
        JsonElement v = get(o, names);
        if (v == null) return list;
        if (v.isJsonArray()) {
            for (JsonElement x : v.getAsJsonArray()) if (x != null && !x.isJsonNull()) list.add(x.getAsString());
        } else if (v.isJsonPrimitive()) {
            for (String s : v.getAsString().split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        }
        return list;
    }

    public static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) o.add((String) keyValues[i], tree(keyValues[i + 1]));
        return o;
    }

    public static JsonPrimitive prim(Object v) {
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(String.valueOf(v));
    }

    /** A copy without the given keys (case-insensitive), e.g. to keep a password off the wire. */
    public static JsonObject without(JsonObject o, String... keys) {
        JsonObject c = o.deepCopy();
        for (String k : keys) {
            for (String have : new ArrayList<>(c.keySet())) if (have.equalsIgnoreCase(k)) c.remove(have);
        }
        return c;
    }
}
