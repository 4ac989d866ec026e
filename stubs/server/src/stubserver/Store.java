// Stand-in for the parents' app server: the in-memory store. It is loaded fresh from data.json at each
// start; tables are JSON arrays of objects under the root, plus "tokens" (token -> parent userId), "codes"
// (mobile -> last verification code) and uploaded files. Seed fields named "...Day" (a day offset from
// today) become "...Time" strings "yyyy-MM-dd HH:mm" at load, so dates stay current.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    public final JsonObject root;
    /** Uploaded files by stored name. */
    public final Map<String, byte[]> files = new HashMap<>();

    public Store(JsonObject root) {
        this.root = root;
        for (String k : List.of("tokens", "codes")) {
            if (!root.has(k)) root.add(k, new JsonObject());
        }
        LocalDate today = LocalDate.now();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement row : e.getValue().getAsJsonArray()) {
                if (row.isJsonObject()) datesOf(row.getAsJsonObject(), today);
            }
        }
    }

    private static void datesOf(JsonObject o, LocalDate today) {
        for (String k : new ArrayList<>(o.keySet())) {
            JsonElement v = o.get(k);
            if (k.endsWith("Day") && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                int hour = k.startsWith("end") ? 22 : 8;
                LocalDateTime t = today.plusDays(v.getAsInt()).atTime(hour, 0);
                o.addProperty(k.substring(0, k.length() - 3) + "Time", t.format(TIME));
            }
        }
    }

    /** The table's array (created empty when missing). */
    public JsonArray table(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    public List<JsonObject> rows(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(name)) out.add(e.getAsJsonObject());
        return out;
    }

    /** First row whose field, as text, equals value; null when none. */
    public JsonObject find(String table, String key, Object value) {
        if (value == null) return null;
        for (JsonObject o : rows(table)) {
            if (value.toString().equals(str(o, key))) return o;
        }
        return null;
    }

    /** All rows whose field, as text, equals String.valueOf(value), in table order. */
    public List<JsonObject> where(String table, String key, Object value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(table)) {
            if (String.valueOf(value).equals(str(o, key))) out.add(o);
        }
        return out;
    }

    public int nextId(String table, String key) {
        int max = 0;
        for (JsonObject o : rows(table)) max = Math.max(max, num(o, key, 0));
        return max + 1;
    }

    public JsonObject tokens() {
        return root.getAsJsonObject("tokens");
    }

    public JsonObject codes() {
        return root.getAsJsonObject("codes");
    }

    /** Field as text: null when absent or JSON null; arrays and objects as their JSON. */
    public static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement v = o.get(k);
        if (v == null || v.isJsonNull()) return null;
        return v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    public static int num(JsonObject o, String k, int def) {
        String s = str(o, k);
        if (s == null || s.isEmpty()) return def;
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** Field as a list of texts (an array; a single value gives one element). */
    public static List<String> list(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement v = o == null ? null : o.get(k);
        if (v == null || v.isJsonNull()) return out;
        if (!v.isJsonArray()) {
            out.add(v.getAsString());
            return out;
        }
        for (JsonElement e : v.getAsJsonArray()) out.add(e.getAsString());
        return out;
    }
}
