// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the routes see it: method, decoded path, query, path params, headers, body. */
public final class Request {

    public final String method;
    /** Decoded path, e.g. /api/v1/address/100001 */
    public final String path;
    /** Raw query as sent (without '?'), or "" */
    public final String rawQuery;
    private final Map<String, List<String>> query;
    private final Map<String, List<String>> headers;
    private final byte[] body;
    final Map<String, String> pathParams = new LinkedHashMap<>();
    private JsonElement json;
    private Map<String, List<String>> form;

    Request(String method, String path, String rawQuery, Map<String, List<String>> headers, byte[] body) {
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        this.query = parsePairs(this.rawQuery);
        this.headers = new LinkedHashMap<>();
        headers.forEach((k, v) -> this.headers.put(k.toLowerCase(), v));
        this.body = body == null ? new byte[0] : body;
    }

    /** The {name} part of the route's pattern. */
    public String param(String name) {
        return pathParams.get(name);
    }

    /** First value of a query parameter, or null. */
    public String query(String name) {
        List<String> values = query.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String query(String name, String fallback) {
        String value = query(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    public int queryInt(String name, int fallback) {
        try {
            return Integer.parseInt(query(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** All values of a repeated query parameter (?widget=a&widget=b). */
    public List<String> queries(String name) {
        return query.getOrDefault(name, Collections.emptyList());
    }

    public Map<String, List<String>> queryMap() {
        return query;
    }

    public String header(String name) {
        List<String> values = headers.get(name.toLowerCase());
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as JSON (object, array...), JsonNull when empty or not JSON. */
    public JsonElement json() {
        if (json == null) {
            try {
                json = body.length == 0 ? JsonNull.INSTANCE : Json.parse(bodyText());
            } catch (RuntimeException e) {
                json = JsonNull.INSTANCE;
            }
            if (json == null) {
                json = JsonNull.INSTANCE;
            }
        }
        return json;
    }

    /** The body as a JSON object; an empty object when the body is none or not an object. */
    public JsonObject body() {
        JsonElement element = json();
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A field of a form body (application/x-www-form-urlencoded), or null. */
    public String form(String name) {
        if (form == null) {
            form = parsePairs(bodyText());
        }
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The token of "Authorization: Bearer x" (or a bare token), or null. */
    public String bearer() {
        String auth = header("Authorization");
        if (auth == null || auth.trim().isEmpty()) {
            return null;
        }
        auth = auth.trim();
        if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return auth.substring(7).trim();
        }
        if (auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        return auth;
    }

    /** {user, password} of "Authorization: Basic ...", or null. */
    public String[] basicAuth() {
        String auth = header("Authorization");
        if (auth == null || !auth.trim().regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(auth.trim().substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? new String[]{decoded, ""} : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return method + " " + path + (rawQuery.isEmpty() ? "" : "?" + rawQuery);
    }

    static Map<String, List<String>> parsePairs(String text) {
        Map<String, List<String>> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
