// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Small helpers over Gson's tree: build, read with defaults, copy. */
public final class Json {

    private Json() {
    }

    public static JsonElement parse(String text) {
        return JsonParser.parseString(text);
    }

    /** Any value as a JsonElement: JsonElement as is, String/Number/Boolean/Character as a primitive,
     *  a Collection as an array, a Map as an object, null as JsonNull. */
    public static JsonElement of(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Character) {
            return new JsonPrimitive((Character) value);
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object o : (Collection<?>) value) {
                array.add(of(o));
            }
            return array;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(e.getKey()), of(e.getValue()));
            }
            return object;
        }
        throw new IllegalArgumentException("no JSON for " + value.getClass());
    }

    /** obj("k1", v1, "k2", v2, ...) */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            object.add(String.valueOf(keysAndValues[i]), of(keysAndValues[i + 1]));
        }
        return object;
    }

    public static JsonArray arr(Object... values) {
        JsonArray array = new JsonArray();
        for (Object v : values) {
            array.add(of(v));
        }
        return array;
    }

    public static JsonArray arr(Collection<?> values) {
        return (JsonArray) of(values);
    }

    public static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String str(JsonObject o, String key) {
        return str(o, key, null);
    }

    public static int integer(JsonObject o, String key, int fallback) {
        try {
            // A missing, null or unparsable value gives the fallback here, and the string "2.9"
            // reads as 2, whereas Gson's getAsInt throws on the string "2.9", and a missing key
            // gives no element to call it on.
            return (int) Double.parseDouble(str(o, key, null));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static double number(JsonObject o, String key, double fallback) {
        try {
            return Double.parseDouble(str(o, key, null));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static boolean bool(JsonObject o, String key, boolean fallback) {
        String s = str(o, key, null);
        // A missing or null value gives the fallback and "1" also reads as true, whereas Gson's
        // getAsBoolean reads only a case-insensitive "true" as true, so "1" gives false there.
        return s == null ? fallback : "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static JsonArray array(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The objects of an array (other elements skipped). */
    public static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The strings of an array (numbers as their text). */
    public static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonPrimitive()) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    public static <T extends JsonElement> T copy(T element) {
        @SuppressWarnings("unchecked")
        T copy = (T) element.deepCopy();
        return copy;
    }
}
