// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Start and home: config, font map, home content, recommendations, landing page, explore, offers, url routing. */
final class HomeApi implements BackendServer.Api {

    private static final long HOUR = 60L * 60 * 1000;
    /** The server's start (notifications). */
    private static final long START = System.currentTimeMillis();

    @Override
    public void routes(Router r, Store store) {
        // UserServices.getAppConfigurations, HomeDataServices.setSessionSource (src=config_android),
        // UserServices.getLocalNotifications (src=android_promotion_notification_config),
        // OrderServices.getCancelOrderReasonsApiCall (src=cancel_reason)
        r.get("/api/v1/config", req -> {
            String src = req.query("src", "");
            JsonElement config = Json.object(store.catalog(), "config").get(src);
            if (config == null) {
                throw HttpError.notFound("No config for src " + src);
            }
            return Response.ok(withTimes(Json.copy(config)));
        });

        // UserServices.getFontMappingList
        r.get("/api/v1/config/font", req -> Response.ok(Json.copy(store.section("font"))));

        // HomeDataServices.getHomeData
        r.get("/api/v1/home/content", req -> {
            if (!"app".equals(req.query("type", "app"))) {
                throw HttpError.badRequest("Unknown content type " + req.query("type"));
            }
            return Response.ok(homeContent(store));
        });

        // HomeDataServices.getHomeRecommendations, ProductServices.getMostLovedProducts[BasedOnCategory]
        r.get("/api/v1/recommendation/widgets/trending", req -> {
            List<JsonObject> list = inStock(store, req.query("category") == null
                    ? store.products() : store.productsIn(req.query("category")));
            list.sort(Comparator.comparingInt((JsonObject p) -> Json.integer(p, "soldCount", 0)).reversed());
            return Response.ok(productList(store, list, req.queryInt("limit", 10)));
        });

        // the home "flatcarousel" widget's link (HomeDataServices.getFlatRecommendations)
        r.get("/api/v1/recommendation/widgets/new_arrivals", req -> {
            List<JsonObject> list = inStock(store, store.products());
            list.sort(Comparator.comparing((JsonObject p) -> Json.str(p, "createdAt", "")).reversed());
            return Response.ok(productList(store, list, req.queryInt("limit", 8)));
        });

        // HomeDataServices.getBlockData
        r.get("/api/v1/landingPage/{id}", req -> {
            JsonObject page = landingPage(store, req.param("id"));
            if (page == null) {
                throw HttpError.notFound("Landing page not found");
            }
            return Response.ok(Json.obj("id", page.get("id"), "title", Json.str(page, "title"),
                    "android", Json.copy(Json.object(page, "android"))));
        });

        // ExploreService.getCategoryExploreList
        r.get("/api/v1/widget/explore/{categoryId}", req -> {
            JsonObject category = store.category(req.param("categoryId"));
            if (category == null) {
                throw HttpError.notFound("Category not found");
            }
            return Response.ok(Json.obj("categoryId", category.get("id"), "widgets", explore(store, category)));
        });

        // ProductServices.getHomeOffers
        r.get("/api/v1/home/offers", req -> Response.ok(Json.copy(Json.array(store.catalog(), "offers"))));

        // ProductServices.getUrlToCategoryId (BaseActivity.getURLRoutingAPICall): a site path to what it shows
        r.get("/api/v1/route", req -> {
            // the app sends the path unencoded, so a query of its own comes as more parameters
            String raw = req.rawQuery;
            int at = raw.indexOf("url=");
            String url = at < 0 ? "" : java.net.URLDecoder.decode(raw.substring(at + 4).replace("+", "%2B"), "UTF-8");
            JsonObject target = route(store, url);
            if (target == null) {
                throw HttpError.notFound("No page for " + url);
            }
            return Response.ok(target);
        });
    }

    /** Turns the relative times of the data into instants: timerStrip's sale*InHours (ms) and the
     *  notifications' inHours (time_stamp "yyyy-MM-dd HH:mm:ss", local time as the app reads it). */
    private static JsonObject withTimes(JsonElement element) {
        JsonObject config = element.isJsonObject() ? element.getAsJsonObject() : Json.obj("values", element);
        long now = System.currentTimeMillis();
        JsonObject timer = config.has("timerStrip") ? Json.object(config, "timerStrip") : null;
        if (timer != null && timer.has("saleStartsInHours")) {
            timer.addProperty("saleStartTime", now + (long) (Json.number(timer, "saleStartsInHours", 0) * HOUR));
            timer.addProperty("saleEndTime", now + (long) (Json.number(timer, "saleEndsInHours", 0) * HOUR));
            timer.remove("saleStartsInHours");
            timer.remove("saleEndsInHours");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        for (JsonObject n : Json.objects(Json.array(config, "notification_list"))) {
            if (n.has("inHours")) {
                // notifications: counted from the server's start, so that every request lists the
                // same time stamps (the app knows a scheduled notification again by its time stamp)
                n.addProperty("time_stamp", format.format(new Date(START + (long) (Json.number(n, "inHours", 0) * HOUR))));
                n.remove("inHours");
            }
            if (n.has("image") && !Json.str(n, "image").startsWith("http")) {
                // the app downloads the picture from this URL as it is
                n.addProperty("image", Store.CDN + Json.str(n, "image"));
            }
        }
        return config;
    }

    private static List<JsonObject> inStock(Store store, List<JsonObject> products) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products) {
            if (store.stock(p) > 0) {
                list.add(p);
            }
        }
        return list;
    }

    private static JsonObject productList(Store store, List<JsonObject> products, int limit) {
        JsonArray array = new JsonArray();
        for (JsonObject p : products) {
            if (array.size() >= Math.max(0, limit)) {
                break;
            }
            array.add(store.listProduct(p));
        }
        return Json.obj("count", array.size(), "numFound", products.size(), "products", array);
    }

    /** data.home with its widgets in position order, their products taken from the catalogue
     *  (look-book: the ones in stock; testimonials: the reviewed product), the loyalty widget only
     *  while loyalty is on. */
    private static JsonObject homeContent(Store store) {
        JsonObject home = Json.copy(store.section("home"));
        boolean loyalty = Json.bool(Json.object(Json.object(store.catalog(), "config"), "config_android"), "loyaltyEnabled", true);
        List<JsonObject> widgets = Json.objects(Json.array(home, "widgets"));
        widgets.sort(Comparator.comparingInt(w -> Json.integer(w, "position", 0)));
        JsonArray out = new JsonArray();
        for (JsonObject w : widgets) {
            String template = Json.str(w, "template", "");
            if ("loyalty".equals(template) && !loyalty) {
                continue;
            }
            if (w.has("lookBook")) {
                JsonObject lookBook = Json.object(w, "lookBook");
                JsonArray products = new JsonArray();
                for (String id : Json.strings(Json.array(lookBook, "productIds"))) {
                    JsonObject p = store.product(id);
                    if (p != null && store.stock(p) > 0) {
                        JsonObject o = store.listProduct(p);
                        o.add("primaryVMShots", o.get("primaryModelShots"));
                        o.addProperty("discountTagImage", "");
                        products.add(o);
                    }
                }
                lookBook.remove("productIds");
                lookBook.add("products", products);
            }
            for (JsonObject t : Json.objects(Json.array(w, "testimonials"))) {
                JsonObject p = store.product(Json.str(t, "productId"));
                if (p != null) {
                    JsonObject child = firstInStock(p);
                    t.add("product", Json.arr(Json.obj("productId", p.get("id"), "name", Json.str(p, "name"),
                            "sku", Json.str(p, "sku"), "price", Json.number(p, "price", 0),
                            "specialPrice", Json.number(p, "specialPrice", 0),
                            "largeImage", Json.strings(Json.array(p, "images")).isEmpty() ? "" : Json.strings(Json.array(p, "images")).get(0),
                            "child_id", child == null ? null : child.get("childId"))));
                }
                t.remove("productId");
            }
            out.add(w);
        }
        home.add("widgets", out);
        return home;
    }

    private static JsonObject firstInStock(JsonObject product) {
        for (JsonObject s : Json.objects(Json.array(product, "sizes"))) {
            if (Json.integer(s, "stock", 0) > 0) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject landingPage(Store store, String idOrUrl) {
        for (JsonObject page : Json.objects(Json.array(store.catalog(), "landingPages"))) {
            if (idOrUrl.equals(Json.str(page, "id")) || idOrUrl.equals(Json.str(page, "url"))) {
                return page;
            }
        }
        return null;
    }

    /** The explore widgets of a category: its sub-categories (collections), the attribute values and
     *  colours its products in stock have (styles, preferences), the data's buckets and content for
     *  it, the fit tools for bras, and the trending products. */
    private static JsonArray explore(Store store, JsonObject category) {
        String url = "/" + Json.str(category, "url");
        List<JsonObject> products = inStock(store, store.productsIn(Json.str(category, "id")));
        JsonObject extra = Json.object(store.section("explore"), Json.str(category, "id"));
        JsonArray widgets = new JsonArray();
        int position = 0;

        JsonArray collections = new JsonArray();
        for (JsonObject sub : Json.objects(Json.array(category, "children"))) {
            if (!store.productsIn(Json.str(sub, "id")).isEmpty()) {
                collections.add(Json.obj("title", Json.str(sub, "name"), "link", "/" + Json.str(sub, "url"),
                        "image", Json.str(sub, "image"), "linkText", "Shop now"));
            }
        }
        if (collections.size() > 0) {
            widgets.add(Json.obj("position", ++position, "template", "shop-by-collections", "heading",
                    "Shop " + Json.str(category, "name"), "title", "Collections", "shopByCollections", collections));
        }

        Map<String, Set<String>> styles = new LinkedHashMap<>();
        Set<String> colours = new LinkedHashSet<>();
        for (JsonObject p : products) {
            for (Map.Entry<String, JsonElement> a : Json.object(p, "attributes").entrySet()) {
                if (!"fabric".equals(a.getKey())) {
                    styles.computeIfAbsent(a.getKey(), k -> new LinkedHashSet<>()).add(a.getValue().getAsString());
                }
            }
            colours.add(Json.str(p, "color"));
        }
        JsonArray styleArray = new JsonArray();
        for (Map.Entry<String, Set<String>> e : styles.entrySet()) {
            for (String value : e.getValue()) {
                styleArray.add(Json.obj("title", value, "link", url + "?" + e.getKey() + "=" + value,
                        "image", "media/styles/" + value.toLowerCase(Locale.ENGLISH) + ".jpg", "linkText", "Shop " + value));
            }
        }
        if (styleArray.size() > 0) {
            widgets.add(Json.obj("position", ++position, "template", "shop-by-styles", "heading", "Shop by style",
                    "title", "Styles", "shopByStyles", styleArray));
        }
        JsonArray colourArray = new JsonArray();
        for (String colour : colours) {
            colourArray.add(Json.obj("title", colour, "link", url + "?color=" + colour,
                    "image", "media/colours/" + colour.toLowerCase(Locale.ENGLISH) + ".jpg", "linkText", colour));
        }
        if (colourArray.size() > 0) {
            widgets.add(Json.obj("position", ++position, "template", "shop-by-preferences", "heading", "Shop by colour",
                    "title", "Colours", "shopByPreferences", colourArray));
        }
        if (Json.array(extra, "contentInfusion").size() > 0) {
            widgets.add(Json.obj("position", ++position, "template", "category-content-infusion",
                    "contentInfusion", Json.copy(Json.array(extra, "contentInfusion"))));
        }
        if (Json.array(extra, "bucketsAndCues").size() > 0) {
            widgets.add(Json.obj("position", ++position, "template", "bucket-and-cues", "heading", "What matters to you",
                    "bucketsAndCues", Json.copy(Json.array(extra, "bucketsAndCues"))));
        }
        if ("bras".equals(Json.str(category, "url"))) {
            widgets.add(Json.obj("position", ++position, "template", "bra-calculator", "title", "Bra size calculator"));
            widgets.add(Json.obj("position", ++position, "template", "body-profile", "title", "Take the Fitcode quiz"));
        }
        if (!products.isEmpty()) {
            widgets.add(Json.obj("position", ++position, "template", "recommendation", "heading", "Most loved in " + Json.str(category, "name")));
        }
        return widgets;
    }

    /** {id, type} of a site path: a category or brand, a product, a landing page, a static page, gifting. */
    private static JsonObject route(Store store, String url) {
        String path = url;
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        path = path.replaceAll("^(https?://[^/]+)?/+", "").replaceAll("/+$", "").replaceAll("\\.html$", "");
        if (path.isEmpty()) {
            return null;
        }
        JsonObject category = store.category(path);
        if (category != null) {
            return Json.obj("id", category.get("id"), "type", "category");
        }
        for (JsonObject b : store.brands()) {
            if (path.equals(Json.str(b, "url"))) {
                return Json.obj("id", b.get("categoryId"), "type", "category");
            }
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        JsonObject product = store.product(last);
        if (product != null) {
            return Json.obj("id", product.get("id"), "type", "product");
        }
        JsonObject page = landingPage(store, path);
        if (page != null) {
            return Json.obj("id", page.get("id"), "type", "landingPage");
        }
        for (JsonObject s : Json.objects(Json.array(store.catalog(), "staticPages"))) {
            if (path.equals(Json.str(s, "url"))) {
                return Json.obj("id", s.get("id"), "type", "static");
            }
        }
        if (path.startsWith("gift-card")) {
            return Json.obj("id", 0, "type", path.contains("balance") ? "check_balance" : "gifting");
        }
        return null;
    }
}
