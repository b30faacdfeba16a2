package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in backend's data and state: the catalogue (catalog.json and any other JSON file of
 * stubs/server/data, read from the class path), customers, their tokens and OTPs, and one state
 * object per area (see {@link #state(Class)}). One Store per server; the server calls the routes
 * one at a time, so nothing here needs locking.
 */
public final class Store {

    /** Prefix the app puts before the relative image paths of the data. */
    public static final String CDN = "https://cdn.store.example/";

    /** How long an access token lives. */
    public long tokenLifetimeMillis = 60L * 60 * 1000;

    private final Map<String, JsonElement> files = new HashMap<>();
    private final JsonObject catalog;
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<Class<?>, Object> states = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextCustomerId = 100001;

    /** An access/refresh token pair of a customer. */
    public static final class Token {
        public final String accessToken;
        public final String refreshToken;
        public final String customerId;
        public final long expiresAt;

        Token(String accessToken, String refreshToken, String customerId, long expiresAt) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.customerId = customerId;
            this.expiresAt = expiresAt;
        }

        public long expiresInSeconds() {
            return Math.max(0, (expiresAt - System.currentTimeMillis()) / 1000);
        }
    }

    private static final class Otp {
        final String code;
        final long expiresAt;

        Otp(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    Store() {
        catalog = data("catalog.json").getAsJsonObject();
        for (JsonObject c : Json.objects(Json.array(catalog, "customers"))) {
            Customer customer = Customer.fromJson(c);
            customers.put(customer.id, customer);
            try {
                nextCustomerId = Math.max(nextCustomerId, Integer.parseInt(customer.id) + 1);
            } catch (NumberFormatException ignored) {
                // ids need not be numbers
            }
        }
    }

    // ---- data files ----

    /** A JSON file of stubs/server/data (class path root), parsed once; a copy is not made. */
    public JsonElement data(String file) {
        return files.computeIfAbsent(file, f -> {
            InputStream in = Store.class.getClassLoader().getResourceAsStream(f);
            if (in == null) {
                throw new IllegalStateException("data file not on the class path: " + f);
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                StringBuilder sb = new StringBuilder();
                char[] buf = new char[8192];
                for (int n; (n = reader.read(buf)) > 0; ) {
                    sb.append(buf, 0, n);
                }
                return Json.parse(sb.toString());
            } catch (IOException e) {
                throw new IllegalStateException("can't read " + f, e);
            }
        });
    }

    /** catalog.json */
    public JsonObject catalog() {
        return catalog;
    }

    /** A top-level section of catalog.json as an object (empty when absent). */
    public JsonObject section(String name) {
        return Json.object(catalog, name);
    }

    public List<JsonObject> products() {
        return Json.objects(Json.array(catalog, "products"));
    }

    /** The product with this id (or url key), or null. */
    public JsonObject product(String idOrUrl) {
        for (JsonObject p : products()) {
            if (String.valueOf(idOrUrl).equals(Json.str(p, "id")) || String.valueOf(idOrUrl).equals(Json.str(p, "url"))) {
                return p;
            }
        }
        return null;
    }

    /** The product that has a size with this child (simple product) id, or null. */
    public JsonObject productOfChild(String childId) {
        for (JsonObject p : products()) {
            if (size(p, childId) != null) {
                return p;
            }
        }
        return null;
    }

    /** The size entry {size, childId, childSku, stock...} of a product with this child id, or null. */
    public JsonObject size(JsonObject product, String childId) {
        for (JsonObject s : Json.objects(Json.array(product, "sizes"))) {
            if (String.valueOf(childId).equals(Json.str(s, "childId"))) {
                return s;
            }
        }
        return null;
    }

    /** All categories of the tree, parents before their children. */
    public List<JsonObject> categories() {
        List<JsonObject> all = new ArrayList<>();
        collect(Json.array(catalog, "categories"), all);
        return all;
    }

    private static void collect(JsonArray array, List<JsonObject> into) {
        for (JsonObject c : Json.objects(array)) {
            into.add(c);
            collect(Json.array(c, "children"), into);
        }
    }

    /** The category with this id, url key or collection id (the app's own id of the bras, 1530), or null. */
    public JsonObject category(String idOrUrl) {
        for (JsonObject c : categories()) {
            if (String.valueOf(idOrUrl).equals(Json.str(c, "id")) || String.valueOf(idOrUrl).equals(Json.str(c, "url"))
                    || String.valueOf(idOrUrl).equals(Json.str(c, "collectionId"))) {
                return c;
            }
        }
        return null;
    }

    /** Products in a category or any of its sub-categories, or of a brand (by its categoryId or url). */
    public List<JsonObject> productsIn(String categoryId) {
        JsonObject category = category(categoryId);
        List<String> ids = new ArrayList<>();
        if (category != null) {
            List<JsonObject> sub = new ArrayList<>();
            sub.add(category);
            collect(Json.array(category, "children"), sub);
            for (JsonObject c : sub) {
                ids.add(Json.str(c, "id"));
            }
        }
        List<JsonObject> list = new ArrayList<>();
        if (category == null) {
            for (JsonObject b : brands()) {
                if (String.valueOf(categoryId).equals(Json.str(b, "categoryId")) || String.valueOf(categoryId).equals(Json.str(b, "url"))) {
                    for (JsonObject p : products()) {
                        if (Json.str(b, "name").equals(Json.str(p, "brand"))) {
                            list.add(p);
                        }
                    }
                }
            }
            return list;
        }
        for (JsonObject p : products()) {
            for (String c : Json.strings(Json.array(p, "categoryIds"))) {
                if (ids.contains(c)) {
                    list.add(p);
                    break;
                }
            }
        }
        return list;
    }

    public List<JsonObject> brands() {
        return Json.objects(Json.array(catalog, "brands"));
    }

    /** Units of a product in stock, over all its sizes. */
    public int stock(JsonObject product) {
        int n = 0;
        for (JsonObject s : Json.objects(Json.array(product, "sizes"))) {
            n += Json.integer(s, "stock", 0);
        }
        return n;
    }

    /** A product in the short form the app's product lists parse (recommendations, widgets, wishlist):
     *  id, name, sku, productType, price, specialPrice, productUrl, reviewAverageRating, reviewCount,
     *  wishlistCount, currency, mainCategoryName, brand, stockStatus, primaryModelShots[{small,medium,large}]. */
    public JsonObject listProduct(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.addProperty("name", Json.str(p, "name"));
        o.addProperty("sku", Json.str(p, "sku"));
        o.addProperty("productType", Json.str(p, "productType", "configurable"));
        o.addProperty("price", Json.number(p, "price", 0));
        o.addProperty("specialPrice", Json.number(p, "specialPrice", Json.number(p, "price", 0)));
        o.addProperty("productUrl", Json.str(p, "url"));
        o.addProperty("product_url", Json.str(p, "url"));
        o.addProperty("reviewAverageRating", averageRating(p));
        o.addProperty("reviewCount", Json.array(p, "reviews").size());
        o.addProperty("wishlistCount", Json.integer(p, "wishlistCount", 0));
        o.addProperty("currency", Json.str(catalog, "currency", "INR"));
        o.addProperty("mainCategoryName", Json.str(p, "mainCategoryName"));
        o.addProperty("brand", Json.str(p, "brand"));
        o.addProperty("stockStatus", stock(p) > 0);
        o.addProperty("relatedColorsCount", relatedColors(p).size());
        JsonArray shots = new JsonArray();
        for (String image : Json.strings(Json.array(p, "images"))) {
            shots.add(Json.obj("small", image, "medium", image, "large", image));
            break;
        }
        o.add("primaryModelShots", shots);
        return o;
    }

    /** Other colours of the same style (products sharing "colorGroup"), this one left out. */
    public List<JsonObject> relatedColors(JsonObject product) {
        List<JsonObject> list = new ArrayList<>();
        String group = Json.str(product, "colorGroup");
        if (group == null) {
            return list;
        }
        for (JsonObject p : products()) {
            if (group.equals(Json.str(p, "colorGroup")) && !Json.str(p, "id").equals(Json.str(product, "id"))) {
                list.add(p);
            }
        }
        return list;
    }

    /** Mean rating of a product's reviews (catalog.json ones), 0 without reviews. */
    public double averageRating(JsonObject product) {
        JsonArray reviews = Json.array(product, "reviews");
        if (reviews.size() == 0) {
            return 0;
        }
        double sum = 0;
        for (JsonObject r : Json.objects(reviews)) {
            sum += Json.number(r, "rating", 0);
        }
        return Math.round(sum / reviews.size() * 10) / 10.0;
    }

    // ---- customers and tokens ----

    public Customer customer(String id) {
        return id == null ? null : customers.get(id);
    }

    public Customer customerByEmail(String email) {
        for (Customer c : customers.values()) {
            if (email != null && email.trim().equalsIgnoreCase(c.email)) {
                return c;
            }
        }
        return null;
    }

    /** By verified phone, then by profile phone (last 10 digits compared). */
    public Customer customerByPhone(String phone) {
        String p = digits(phone);
        if (p.isEmpty()) {
            return null;
        }
        for (Customer c : customers.values()) {
            if (p.equals(digits(c.verifiedPhone))) {
                return c;
            }
        }
        for (Customer c : customers.values()) {
            if (p.equals(digits(c.telephone))) {
                return c;
            }
        }
        return null;
    }

    private static String digits(String phone) {
        String d = phone == null ? "" : phone.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    /** Adds a new customer and gives it the next id. */
    public Customer addCustomer(Customer customer) {
        customer.id = String.valueOf(nextCustomerId++);
        customers.put(customer.id, customer);
        return customer;
    }

    public List<Customer> customers() {
        return new ArrayList<>(customers.values());
    }

    /** Issues a new access/refresh token pair for the customer. */
    public Token issueTokens(Customer customer) {
        Token token = new Token(UUID.randomUUID().toString(), UUID.randomUUID().toString(), customer.id,
                System.currentTimeMillis() + tokenLifetimeMillis);
        accessTokens.put(token.accessToken, token);
        refreshTokens.put(token.refreshToken, token);
        return token;
    }

    /** A new pair for a valid refresh token (the old pair is dropped), or null. */
    public Token refresh(String refreshToken) {
        Token old = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (old == null || customer(old.customerId) == null) {
            return null;
        }
        accessTokens.remove(old.accessToken);
        return issueTokens(customer(old.customerId));
    }

    /** Drops the pair of this refresh token (or access token). */
    public void revoke(String token) {
        Token t = refreshTokens.remove(token);
        if (t == null) {
            t = accessTokens.get(token);
            if (t != null) {
                refreshTokens.remove(t.refreshToken);
            }
        }
        if (t != null) {
            accessTokens.remove(t.accessToken);
        }
    }

    /** The customer of the request's bearer token, or null (no token, unknown or expired). */
    public Customer customerOrNull(Request request) {
        String bearer = request.bearer();
        Token token = bearer == null ? null : accessTokens.get(bearer);
        if (token == null || token.expiresAt < System.currentTimeMillis()) {
            return null;
        }
        return customer(token.customerId);
    }

    /** The customer of the request's bearer token; 401 when there is none or it is bad or expired. */
    public Customer customerOf(Request request) {
        Customer customer = customerOrNull(request);
        if (customer == null) {
            throw HttpError.unauthorized(request.bearer() == null ? "Unauthorized" : "Invalid or expired token");
        }
        return customer;
    }

    /** The customer of the token, who must be the one of the path's customerId (401 / 403 otherwise). */
    public Customer owner(Request request, String customerId) {
        Customer customer = customerOf(request);
        if (customerId != null && !customerId.equals(customer.id)) {
            throw new HttpError(403, "Access denied");
        }
        return customer;
    }

    // ---- OTPs ----

    /** A new 6-digit OTP for this key (phone, email, ...), valid 10 minutes, printed on the log. */
    public String newOtp(String key) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(key, new Otp(code, System.currentTimeMillis() + 10 * 60 * 1000));
        System.out.println("[backend] OTP for " + key + ": " + code);
        return code;
    }

    /** The same with this many digits (the app's login OTP screens take 4). */
    public String newOtp(String key, int digits) {
        String code = String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        otps.put(key, new Otp(code, System.currentTimeMillis() + 10 * 60 * 1000));
        System.out.println("[backend] OTP for " + key + ": " + code);
        return code;
    }

    /** True (and the OTP used up) when code is the live OTP of key. */
    public boolean checkOtp(String key, String code) {
        Otp otp = otps.get(key);
        if (otp == null || code == null || otp.expiresAt < System.currentTimeMillis() || !otp.code.equals(code.trim())) {
            return false;
        }
        otps.remove(key);
        return true;
    }

    /** The live OTP of key, or null (for tests that must type the OTP the log shows). */
    public String lastOtp(String key) {
        Otp otp = otps.get(key);
        return otp == null ? null : otp.code;
    }

    // ---- per-area state ----

    /**
     * The state object of an area, made on first use: an instance of the class, built with a
     * constructor taking the Store if it has one, else the no-argument one. An area keeps its
     * carts, orders... in such a class (in its own file) and other areas reach it the same way.
     */
    public synchronized <T> T state(Class<T> type) {
        Object state = states.get(type);
        if (state == null) {
            try {
                try {
                    java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor(Store.class);
                    c.setAccessible(true);
                    state = c.newInstance(this);
                } catch (NoSuchMethodException e) {
                    java.lang.reflect.Constructor<T> c = type.getDeclaredConstructor();
                    c.setAccessible(true);
                    state = c.newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't make the state " + type, e);
            }
            states.put(type, state);
        }
        return type.cast(state);
    }

    /** A fresh numeric id (orders, addresses, reviews...), unique in this server's life. */
    public synchronized long nextId() {
        return ++idCounter;
    }

    private long idCounter = 500000;
}
