// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Product list, filters, search, suggestions, category infusion (FilterServices; also the v1 list of
 * ProductServices and DiscoverServices).
 *
 * A listing is computed over catalog.json: its scope (the category or brand of the request's url
 * path, else all products; for a search, the products matching the query), narrowed by the filter
 * clauses the app builds (Filter.generateSelectedFilterArray: entries ANDed, each entry
 * {@code a AND b}, each part {@code key:"v" OR key:"w"}, prices {@code price:[500 TO 999]},
 * categories {@code category_ids:11}), the bucket clauses (CategoryInfusionData: {@code Bucket:"code"}) and the
 * url's own query (?color=Black, ?sortby=price&sortorder=asc). Facets count each value over the
 * scope with every other group's clauses applied (so a group's own choices don't hide its other
 * values). Sorted by the request's sort key, out-of-stock products last; paged by offset/limit
 * (20 by default). listing.json gives the brand groups, price ranges, attribute facets, quick
 * filter keys, popular searches and each top category's buckets and widgets.
 */
final class CatalogApi implements BackendServer.Api {

    static final int PAGE = 20;

    @Override
    public void routes(Router r, Store store) {
        JsonObject config = store.data("listing.json").getAsJsonObject();

        // FilterServices.getProductList (v2), getFiltersList (v1, wantProducts "no"),
        // ProductServices.getProductList and DiscoverServices.getDiscoverMoreBraInHerSize (v1)
        Router.Handler list = req -> {
            JsonObject body = req.body();
            Scope scope = Scope.ofUrl(store, Json.str(body, "url", ""));
            return Response.ok(answer(store, config, body, scope, null));
        };
        r.post("/api/v2/catalog/list", list);
        r.post("/api/v1/catalog/list", list);

        // FilterServices.getSearchProductList, getSearchFiltersList
        r.post("/api/v2/catalog/search", req -> {
            JsonObject body = req.body();
            String query = Json.str(body, "query", "").trim();
            if (query.isEmpty()) {
                throw HttpError.badRequest("Type what you are looking for");
            }
            Scope scope = new Scope();
            scope.products = new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (score(store, p, query) > 0) {
                    scope.products.add(p);
                }
            }
            return Response.ok(answer(store, config, body, scope, query));
        });

        // FilterServices.getSearchSuggestionData: with no input the popular searches, else the
        // categories holding matching products ("token in category") and the matching keywords
        r.get("/api/v1/catalog/suggestions", req -> {
            String input = req.query("input", "").trim();
            int max = Math.max(1, req.queryInt("maxSuggestion", 5));
            int limit = Math.max(1, req.queryInt("limit", 5));
            JsonObject data = new JsonObject();
            JsonArray keywords = new JsonArray();
            if (input.isEmpty()) {
                for (String k : Json.strings(Json.array(config, "popularSearches"))) {
                    keywords.add(k);
                }
                data.add("suggestedKeywords", keywords);
                return Response.ok(data);
            }
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (score(store, p, input) > 0) {
                    matches.add(p);
                }
            }
            matches.sort(Comparator.comparing((JsonObject p) -> -score(store, p, input)).thenComparing(p -> -Json.integer(p, "soldCount", 0)));
            JsonArray suggestions = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            for (JsonObject p : matches) {
                for (String id : Json.strings(Json.array(p, "categoryIds"))) {
                    JsonObject c = store.category(id);
                    if (c != null && seen.size() < max && seen.add(id)) {
                        suggestions.add(Json.obj("category", Json.str(c, "name"), "token", input, "url", "/" + Json.str(c, "url"),
                                "category_image", Json.str(c, "image", "")));
                    }
                }
            }
            Set<String> words = new LinkedHashSet<>();
            for (String k : Json.strings(Json.array(config, "popularSearches"))) {
                if (matchesAll(tokens(k), tokens(input))) {
                    words.add(k);
                }
            }
            for (JsonObject p : matches) {
                words.add(Json.str(p, "name").toLowerCase(Locale.ROOT));
            }
            for (String w : words) {
                if (keywords.size() < limit) {
                    keywords.add(w);
                }
            }
            data.add("docs", new JsonArray());
            data.add("suggestions", suggestions);
            data.add("suggestedKeywords", keywords);
            return Response.ok(data);
        });

        // FilterServices.getCategoryInfusionData: the buckets and cues and the content widgets of
        // the category's top category (none for others, e.g. a brand or no category at all)
        r.get("/api/v1/category/infusion/{categoryId}", req -> {
            JsonObject top = topCategory(store, req.param("categoryId"));
            JsonObject entry = top == null ? new JsonObject() : Json.object(Json.object(config, "infusion"), Json.str(top, "id"));
            JsonObject docs = new JsonObject();
            JsonArray buckets = new JsonArray();
            if (entry.size() > 0) {
                docs.addProperty("afterNoOfProducts", Json.integer(entry, "afterNoOfProducts", 6));
                docs.add("grid", Json.obj("mobile", Json.copy(Json.array(entry, "widgets"))));
                buckets = Json.copy(Json.array(entry, "buckets"));
            }
            return Response.ok(Json.obj("bucketsAndCues", buckets, "docs", docs));
        });
    }

    /** What a listing request is over: its products and, when it is a category or brand, that. */
    static final class Scope {
        List<JsonObject> products;
        JsonObject category;
        JsonObject brand;
        List<String> urlClauses = new ArrayList<>();
        String urlSort = "";

        /** The site path of a home link, e.g. /bras/padded?color=Black&sortby=price&sortorder=asc */
        static Scope ofUrl(Store store, String url) {
            Scope scope = new Scope();
            String path = url;
            String query = "";
            int q = url.indexOf('?');
            if (q >= 0) {
                path = url.substring(0, q);
                query = url.substring(q + 1);
            }
            path = path.replaceAll("^(https?://[^/]+)?/+", "").replaceAll("/+$", "").replaceAll("\\.html$", "");
            if (!path.isEmpty()) {
                scope.category = store.category(path);
                if (scope.category == null) {
                    for (JsonObject b : store.brands()) {
                        if (path.equals(Json.str(b, "url"))) {
                            scope.brand = b;
                        }
                    }
                }
            }
            if (scope.category != null) {
                scope.products = store.productsIn(Json.str(scope.category, "id"));
            } else if (scope.brand != null) {
                scope.products = store.productsIn(Json.str(scope.brand, "categoryId"));
            } else {
                scope.products = new ArrayList<>(store.products());
            }
            String sortBy = "";
            String sortOrder = "";
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                String key = decode(pair.substring(0, eq));
                String value = decode(pair.substring(eq + 1));
                if (key.equals("sortby")) {
                    sortBy = value;
                } else if (key.equals("sortorder")) {
                    sortOrder = value;
                } else if (!value.isEmpty()) {
                    StringBuilder clause = new StringBuilder();
                    for (String v : value.split(",")) {
                        clause.append(clause.length() > 0 ? " OR " : "").append(key).append(":\"").append(v).append('"');
                    }
                    scope.urlClauses.add(clause.toString());
                }
            }
            if (sortBy.startsWith("price")) {
                scope.urlSort = sortOrder.startsWith("asc") ? "price_asc" : "price_desc";
            } else {
                scope.urlSort = sortBy;
            }
            return scope;
        }

        private static String decode(String s) {
            try {
                return java.net.URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }
    }

    /** The data of a list or search reply (FilterServices.parseProductList / parseFiltersList). */
    static JsonObject answer(Store store, JsonObject config, JsonObject body, Scope scope, String query) {
        List<String> clauses = new ArrayList<>();
        clauses.addAll(Json.strings(Json.array(body, "filter")));
        clauses.addAll(Json.strings(Json.array(body, "bucketFilter")));
        clauses.addAll(scope.urlClauses);
        clauses.removeIf(c -> c.trim().isEmpty());

        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : scope.products) {
            if (matchesAll(store, p, clauses, null)) {
                found.add(p);
            }
        }
        String sort = Json.str(body, "sort", "");
        if (sort.isEmpty()) {
            sort = !scope.urlSort.isEmpty() ? scope.urlSort : query != null ? "relevance" : "bestseller";
        }
        sort(store, found, sort, query);

        JsonObject data = new JsonObject();
        JsonObject category = scope.category;
        JsonObject brand = scope.brand;
        if (category == null && brand == null) {
            // a list by filter only (the listing sends its category as "category_ids:11") is named
            // after that category or brand
            for (String c : clauses) {
                if (c.startsWith("category_ids:") && !c.contains(" ")) {
                    String id = c.substring("category_ids:".length());
                    category = store.category(id);
                    for (JsonObject b : store.brands()) {
                        if (id.equals(Json.str(b, "categoryId"))) {
                            brand = b;
                        }
                    }
                }
            }
        }
        int categoryId = category != null ? Json.integer(category, "id", 0) : brand != null ? Json.integer(brand, "categoryId", 0) : 0;
        data.addProperty("categoryId", categoryId);
        data.addProperty("numFound", found.size());
        data.addProperty("count", found.size());
        data.addProperty("algorithm", sort);

        JsonArray facets = facets(store, config, scope.products, clauses);
        data.add("facets", facets);
        String quickName = null;
        for (String key : Json.strings(Json.array(config, "quickFilterKeys"))) {
            for (JsonObject f : Json.objects(facets)) {
                if (quickName == null && key.equals(Json.str(f, "key")) && Json.array(f, "values").size() > 1) {
                    data.add("quickFilter", Json.arr(Json.copy(f)));
                    quickName = key;
                }
            }
        }

        if (query == null) {
            names(store, data, category, brand);
            // the offer tabs: the sub-categories of the page's top category (a chosen tab keeps them)
            JsonObject tabsOf = category == null ? null : topCategory(store, Json.str(category, "id"));
            if (tabsOf != null && Json.array(tabsOf, "children").size() > 0) {
                JsonArray tabs = new JsonArray();
                for (JsonObject child : Json.objects(Json.array(tabsOf, "children"))) {
                    if (!store.productsIn(Json.str(child, "id")).isEmpty()) {
                        tabs.add(Json.obj("name", Json.str(child, "name"), "category_id", Json.integer(child, "id", 0)));
                    }
                }
                data.add("offerTabs", tabs);
            }
        }

        if (!"no".equalsIgnoreCase(Json.str(body, "wantProducts", ""))) {
            int offset = Math.max(0, Json.integer(body, "offset", 0));
            int limit = Json.integer(body, "limit", PAGE);
            if (limit <= 0) {
                limit = PAGE;
            }
            JsonArray docs = new JsonArray();
            for (int i = offset; i < Math.min(found.size(), offset + limit); i++) {
                docs.add(doc(store, config, found.get(i)));
            }
            data.add("docs", docs);
            data.add("products", docs);
        }
        return data;
    }

    /** name[{level1..3}], breadcrumbs [{0:Home},{1:top},{2:sub}] and link of a category or brand. */
    private static void names(Store store, JsonObject data, JsonObject category, JsonObject brand) {
        String level1 = "";
        String level2 = "";
        if (category != null) {
            JsonObject top = topCategory(store, Json.str(category, "id"));
            level1 = Json.str(top, "name");
            level2 = Json.str(top, "id").equals(Json.str(category, "id")) ? "" : Json.str(category, "name");
            data.addProperty("link", "/" + Json.str(category, "url"));
        } else if (brand != null) {
            level1 = Json.str(brand, "name");
            data.addProperty("link", "/" + Json.str(brand, "url"));
        }
        if (level1.isEmpty()) {
            return;
        }
        data.add("name", Json.arr(Json.obj("level1", level1, "level2", level2, "level3", "")));
        JsonArray crumbs = Json.arr(Json.obj("0", Json.obj("category_name", "Home")), Json.obj("1", Json.obj("category_name", level1)));
        if (!level2.isEmpty()) {
            crumbs.add(Json.obj("2", Json.obj("category_name", level2)));
        }
        data.add("breadcrumbs", crumbs);
    }

    /** The sale tag of a listing doc: 30% off or more. */
    static void saleTag(JsonObject o, double price, double special) {
        if (special < price && (price - special) / price >= 0.3) {
            o.addProperty("discountTagImage", "media/tags/sale-" + Math.round((price - special) * 100 / price) + ".png");
        }
    }

    /** A product as a listing doc. */
    private static JsonObject doc(Store store, JsonObject config, JsonObject p) {
        JsonObject o = new JsonObject();
        double price = Json.number(p, "price", 0);
        double special = Json.number(p, "specialPrice", price);
        o.add("id", p.get("id"));
        o.addProperty("name", Json.str(p, "name"));
        o.addProperty("sku", Json.str(p, "sku"));
        o.addProperty("price", price);
        if (special < price) {
            o.addProperty("specialPrice", special);
            saleTag(o, price, special);
        }
        String image = Json.strings(Json.array(p, "images")).isEmpty() ? "" : Json.strings(Json.array(p, "images")).get(0);
        o.add("primaryModelShots", Json.arr(Json.obj("small", image, "medium", image, "large", image)));
        o.addProperty("productUrl", Json.str(p, "url"));
        o.addProperty("product_url", Json.str(p, "url"));
        o.addProperty("mainCategoryName", Json.str(p, "mainCategoryName"));
        o.addProperty("relatedColorsCount", store.relatedColors(p).size());
        o.addProperty("productType", Json.str(p, "productType", "configurable"));
        o.addProperty("brand", Json.str(p, "brand"));
        o.addProperty("reviewAverageRating", store.averageRating(p));
        o.addProperty("reviewCount", Json.array(p, "reviews").size());
        int stock = store.stock(p);
        o.addProperty("stockStatus", stock > 0);
        if (stock > 0 && stock <= 8) {
            o.addProperty("lowStockMessage", "Only " + stock + " left");
        }
        JsonObject top = topCategory(store, Json.str(p, "mainCategoryId", ""));
        JsonArray packs = top == null ? new JsonArray() : Json.array(Json.object(config, "valuePackOffers"), Json.str(top, "id"));
        if (packs.size() > 0) {
            o.addProperty("valuePackOffersCount", String.valueOf(packs.size()));
            o.add("valuePackOffers", Json.copy(packs));
        }
        return o;
    }

    // ---- filtering ----

    /** Whether the product meets every clause (but those of the group skipped, for its facet). */
    static boolean matchesAll(Store store, JsonObject p, List<String> clauses, String skipKey) {
        for (String clause : clauses) {
            if (skipKey != null && onlyKey(clause, skipKey)) {
                continue;
            }
            if (!matches(store, p, clause)) {
                return false;
            }
        }
        return true;
    }

    /** One clause: parts joined by AND, each a choice of atoms joined by OR. */
    static boolean matches(Store store, JsonObject p, String clause) {
        for (String part : clause.split(" AND ")) {
            boolean any = false;
            for (String atom : part.split(" OR ")) {
                if (atom(store, p, atom.trim())) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static boolean onlyKey(String clause, String key) {
        for (String part : clause.split(" AND ")) {
            for (String atom : part.split(" OR ")) {
                int colon = atom.indexOf(':');
                if (colon < 0 || !key(atom.substring(0, colon)).equals(key)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The one name of a filter key: sizes/size, color/colour, category_ids, or the attribute. */
    static String key(String raw) {
        String k = raw.trim().toLowerCase(Locale.ROOT);
        switch (k) {
            case "size":
            case "sizes":
                return "sizes";
            case "colour":
            case "color":
                return "color";
            default:
                return k;
        }
    }

    private static boolean atom(Store store, JsonObject p, String atom) {
        int colon = atom.indexOf(':');
        if (colon < 0) {
            return false;
        }
        String key = key(atom.substring(0, colon));
        String value = atom.substring(colon + 1).trim();
        if (value.startsWith("[") && value.endsWith("]")) {
            String[] range = value.substring(1, value.length() - 1).split(" TO ");
            double price = price(p);
            try {
                return range.length == 2 && price >= Double.parseDouble(range[0].trim()) && price <= Double.parseDouble(range[1].trim());
            } catch (NumberFormatException e) {
                return false;
            }
        }
        if (value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
            value = value.substring(1, value.length() - 1);
        }
        switch (key) {
            case "category_ids":
                for (JsonObject o : store.productsIn(value)) {
                    if (Json.str(o, "id").equals(Json.str(p, "id"))) {
                        return true;
                    }
                }
                return false;
            case "sizes":
                for (JsonObject s : Json.objects(Json.array(p, "sizes"))) {
                    if (value.equalsIgnoreCase(Json.str(s, "size")) && Json.integer(s, "stock", 0) > 0) {
                        return true;
                    }
                }
                return false;
            case "color":
                return value.equalsIgnoreCase(Json.str(p, "color"));
            case "brand":
                return value.equalsIgnoreCase(Json.str(p, "brand"));
            default:
                return value.equalsIgnoreCase(Json.str(Json.object(p, "attributes"), key));
        }
    }

    static double price(JsonObject p) {
        double price = Json.number(p, "price", 0);
        double special = Json.number(p, "specialPrice", price);
        return special > 0 && special < price ? special : price;
    }

    // ---- facets ----

    /** Sizes, colour, price, brand and the attribute facets, each counted over the scope with the
     *  other groups' clauses applied; values with no product are left out. */
    static JsonArray facets(Store store, JsonObject config, List<JsonObject> scope, List<String> clauses) {
        JsonArray facets = new JsonArray();

        Map<String, Integer> sizes = new LinkedHashMap<>();
        for (JsonObject p : scope) {
            // the catalogue's size order (32B before 34B, S before M), counts below
            for (JsonObject s : Json.objects(Json.array(p, "sizes"))) {
                sizes.putIfAbsent(Json.str(s, "size"), 0);
            }
        }
        for (JsonObject p : base(store, scope, clauses, "sizes")) {
            for (JsonObject s : Json.objects(Json.array(p, "sizes"))) {
                if (Json.integer(s, "stock", 0) > 0) {
                    sizes.merge(Json.str(s, "size"), 1, Integer::sum);
                }
            }
        }
        sizes.values().removeIf(n -> n == 0);
        facets.add(facet("sizes-filter", "sizes", "size", values(sizes, null)));

        Map<String, Integer> colors = new LinkedHashMap<>();
        for (JsonObject p : base(store, scope, clauses, "color")) {
            colors.merge(Json.str(p, "color"), 1, Integer::sum);
        }
        JsonArray colorValues = values(colors, null);
        for (JsonObject v : Json.objects(colorValues)) {
            v.addProperty("image", "media/colors/" + Json.str(v, "val").toLowerCase(Locale.ROOT) + ".png");
        }
        facets.add(facet("colour-filter", "color", "Colour", colorValues));

        JsonArray prices = new JsonArray();
        List<JsonObject> priced = base(store, scope, clauses, "price");
        for (JsonElement range : Json.array(config, "priceRanges")) {
            int from = range.getAsJsonArray().get(0).getAsInt();
            int to = range.getAsJsonArray().get(1).getAsInt();
            int n = 0;
            for (JsonObject p : priced) {
                if (price(p) >= from && price(p) <= to) {
                    n++;
                }
            }
            if (n > 0) {
                prices.add(Json.obj("name", from + " - " + to, "val", String.valueOf(from), "endval", to, "count", n));
            }
        }
        facets.add(facet("price-filter", "price", "Price", prices));

        Map<String, Integer> brands = new LinkedHashMap<>();
        for (JsonObject p : base(store, scope, clauses, "brand")) {
            brands.merge(Json.str(p, "brand"), 1, Integer::sum);
        }
        JsonArray brandValues = values(brands, null);
        for (JsonObject v : Json.objects(brandValues)) {
            JsonObject group = Json.object(Json.object(config, "brandGroups"), Json.str(v, "val"));
            if (group.size() > 0) {
                v.add("group", Json.copy(group));
            }
        }
        facets.add(facet("brand-filter", "brand", "Brand", brandValues));

        for (JsonObject a : Json.objects(Json.array(config, "attributeFacets"))) {
            String key = Json.str(a, "key");
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject p : base(store, scope, clauses, key)) {
                String v = Json.str(Json.object(p, "attributes"), key);
                if (v != null) {
                    counts.merge(v, 1, Integer::sum);
                }
            }
            if (!counts.isEmpty()) {
                facets.add(facet(Json.str(a, "type"), key, Json.str(a, "name"), values(counts, Json.object(a, "values"))));
            }
        }
        return facets;
    }

    private static List<JsonObject> base(Store store, List<JsonObject> scope, List<String> clauses, String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : scope) {
            if (matchesAll(store, p, clauses, key)) {
                list.add(p);
            }
        }
        return list;
    }

    private static JsonObject facet(String type, String key, String name, JsonArray values) {
        return Json.obj("type", type, "key", key, "name", name, "values", values);
    }

    /** Values in first-seen order, priority = that order; extra = image/description per value. */
    private static JsonArray values(Map<String, Integer> counts, JsonObject extra) {
        JsonArray values = new JsonArray();
        int priority = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject v = Json.obj("name", e.getKey(), "val", e.getKey(), "count", e.getValue(), "priority", priority++);
            JsonObject more = Json.object(extra, e.getKey());
            if (more.has("image")) {
                v.addProperty("image", Json.str(more, "image"));
            }
            if (more.has("description")) {
                v.addProperty("description", Json.str(more, "description"));
            }
            values.add(v);
        }
        return values;
    }

    // ---- sort and search ----

    static void sort(Store store, List<JsonObject> products, String sort, String query) {
        Comparator<JsonObject> order;
        switch (sort) {
            case "price_asc":
                order = Comparator.comparingDouble(CatalogApi::price);
                break;
            case "price_desc":
                order = Comparator.comparingDouble((JsonObject p) -> -price(p));
                break;
            case "newarrival":
                order = Comparator.comparing((JsonObject p) -> Json.str(p, "createdAt", "")).reversed();
                break;
            case "discount":
                order = Comparator.comparingDouble((JsonObject p) -> -(Json.number(p, "price", 0) - price(p)) / Math.max(1, Json.number(p, "price", 1)));
                break;
            case "popular":
                order = Comparator.comparingInt((JsonObject p) -> -Json.integer(p, "wishlistCount", 0));
                break;
            case "relevance":
                order = Comparator.comparingInt((JsonObject p) -> query == null ? 0 : -score(store, p, query));
                break;
            default:
                order = Comparator.comparingInt((JsonObject p) -> -Json.integer(p, "soldCount", 0));
                break;
        }
        // in stock first whatever the order; ties by best sellers
        products.sort(Comparator.comparingInt((JsonObject p) -> store.stock(p) > 0 ? 0 : 1).thenComparing(order)
                .thenComparingInt(p -> -Json.integer(p, "soldCount", 0)));
    }

    /** 0 when a word of the query is in none of the product's texts; else 2 per word found in its
     *  name, 1 per word found elsewhere (brand, colour, categories, attributes). */
    static int score(Store store, JsonObject p, String query) {
        List<String> name = tokens(Json.str(p, "name", ""));
        StringBuilder other = new StringBuilder();
        other.append(Json.str(p, "brand", "")).append(' ').append(Json.str(p, "color", "")).append(' ')
                .append(Json.str(p, "mainCategoryName", ""));
        for (String id : Json.strings(Json.array(p, "categoryIds"))) {
            JsonObject c = store.category(id);
            if (c != null) {
                other.append(' ').append(Json.str(c, "name"));
            }
        }
        for (Map.Entry<String, JsonElement> e : Json.object(p, "attributes").entrySet()) {
            other.append(' ').append(e.getValue().getAsString());
        }
        List<String> rest = tokens(other.toString());
        List<String> words = tokens(query);
        if (words.isEmpty()) {
            return 0;
        }
        int score = 0;
        for (String w : words) {
            if (contains(name, w)) {
                score += 2;
            } else if (contains(rest, w)) {
                score += 1;
            } else {
                return 0;
            }
        }
        return score;
    }

    private static boolean matchesAll(List<String> text, List<String> words) {
        for (String w : words) {
            if (!contains(text, w)) {
                return false;
            }
        }
        return !words.isEmpty();
    }

    /** A word is found when a text word is it (singular or plural) or, from 3 letters, begins with it. */
    private static boolean contains(List<String> text, String word) {
        for (String t : text) {
            if (t.equals(word) || singular(t).equals(singular(word)) || (word.length() >= 3 && t.startsWith(word))) {
                return true;
            }
        }
        return false;
    }

    private static String singular(String w) {
        return w.length() > 3 && w.endsWith("s") ? w.substring(0, w.length() - 1) : w;
    }

    /** Lower-case words; a hyphened word (non-padded, t-shirt) stays one. */
    static List<String> tokens(String text) {
        List<String> list = new ArrayList<>();
        for (String t : text.toLowerCase(Locale.ROOT).split("[^a-z0-9-]+")) {
            if (!t.isEmpty()) {
                list.add(t);
            }
        }
        return list;
    }

    /** The top category of a category (itself when it is one), or null. */
    static JsonObject topCategory(Store store, String id) {
        JsonObject c = store.category(id);
        if (c == null) {
            return null;
        }
        for (JsonObject top : Json.objects(Json.array(store.catalog(), "categories"))) {
            if (Json.str(top, "id").equals(Json.str(c, "id"))) {
                return top;
            }
            for (JsonObject child : categoriesUnder(top)) {
                if (Json.str(child, "id").equals(Json.str(c, "id"))) {
                    return top;
                }
            }
        }
        return c;
    }

    private static List<JsonObject> categoriesUnder(JsonObject top) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject child : Json.objects(Json.array(top, "children"))) {
            list.add(child);
            list.addAll(categoriesUnder(child));
        }
        return list;
    }
}
