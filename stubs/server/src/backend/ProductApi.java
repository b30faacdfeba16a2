// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Product detail, sizes, pincode, reviews, related colours, notify me (ProductServices, ReviewService).
 * Everything is computed from catalog.json (products, sizes with stock, reviews, pincodes) and
 * product.json (attribute texts, model measurements, offers, bundles, review sorts, past purchases),
 * plus what was sent: reviews written, likes and notify-me requests are kept in {@link Reviews} and
 * {@link NotifyRequests}.
 */
final class ProductApi implements BackendServer.Api {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** Reviews of all products (catalog ones approved, written ones pending) and their likes. */
    static final class Reviews {
        final Map<String, List<JsonObject>> byProduct = new HashMap<>();
        final Map<String, Set<String>> likes = new HashMap<>();

        Reviews(Store store) {
            for (JsonObject p : store.products()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject r : Json.objects(Json.array(p, "reviews"))) {
                    JsonObject review = Json.copy(r);
                    review.addProperty("status", "Approved");
                    review.addProperty("productId", Json.str(p, "id"));
                    review.addProperty("posted", Json.str(r, "date", "2025-01-01") + " 10:00:00");
                    list.add(review);
                }
                byProduct.put(Json.str(p, "id"), list);
                for (JsonObject review : list) {
                    likes.put(Json.str(review, "reviewId"), new HashSet<>());
                }
            }
        }

        List<JsonObject> of(String productId) {
            return byProduct.computeIfAbsent(productId, k -> new ArrayList<>());
        }

        /** Approved reviews of a product. */
        List<JsonObject> approved(String productId) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : of(productId)) {
                if ("Approved".equals(Json.str(r, "status"))) {
                    list.add(r);
                }
            }
            return list;
        }

        JsonObject byCustomer(String productId, String customerId) {
            for (JsonObject r : of(productId)) {
                if (customerId != null && customerId.equals(Json.str(r, "customerId"))) {
                    return r;
                }
            }
            return null;
        }

        JsonObject review(String reviewId) {
            for (List<JsonObject> list : byProduct.values()) {
                for (JsonObject r : list) {
                    if (reviewId.equals(Json.str(r, "reviewId"))) {
                        return r;
                    }
                }
            }
            return null;
        }

        int likeCount(JsonObject review) {
            return Json.integer(review, "likes", 0) + likes.getOrDefault(Json.str(review, "reviewId"), new HashSet<>()).size();
        }
    }

    /** Notify-me requests: product or size id -> emails / phones asked. */
    static final class NotifyRequests {
        final Map<String, Set<String>> contacts = new HashMap<>();
    }

    @Override
    public void routes(Router r, Store store) {
        JsonObject extra = store.data("product.json").getAsJsonObject();

        r.get("/api/v2/productvm/{id}", req -> Response.ok(withWidgetPositions(store, detail(store, extra, product(store, req.param("id"))), product(store, req.param("id")))));

        r.get("/api/v1/catalog/{id}/childsizes", req -> {
            JsonObject p = product(store, req.param("id"));
            JsonArray products = new JsonArray();
            products.add(sizesEntry(store, extra, p));
            return Response.ok(Json.obj("products", products));
        });

        r.get("/api/v1/catalog/bundle/childsizes", req -> {
            List<String> ids = req.queries("productIds");
            if (ids.isEmpty()) {
                throw HttpError.badRequest("productIds missing");
            }
            JsonArray products = new JsonArray();
            for (String id : ids) {
                products.add(sizesEntry(store, extra, product(store, id)));
            }
            return Response.ok(Json.obj("products", products));
        });

        r.post("/api/v1/productvm/notifyme", req -> {
            JsonObject body = req.body();
            String id = Json.str(body, "productId", "");
            if (store.product(id) == null && store.productOfChild(id) == null) {
                throw HttpError.notFound("Product not found");
            }
            String email = Json.str(body, "emailId", "").trim();
            String phone = Json.str(body, "telephoneNo", "").trim();
            if (email.isEmpty() && phone.isEmpty()) {
                throw HttpError.badRequest("Please enter your email id or phone number");
            }
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw HttpError.badRequest("Please enter a valid email id");
            }
            Set<String> contacts = store.state(NotifyRequests.class).contacts.computeIfAbsent(id, k -> new HashSet<>());
            String key = email.isEmpty() ? phone : email.toLowerCase(Locale.ENGLISH);
            if (!contacts.add(key)) {
                return Response.ok(Json.obj("alreadyNotified", true));
            }
            System.out.println("[backend] notify me: " + key + " for " + id);
            return Response.ok(Json.obj("notified", "true"));
        });

        r.get("/api/v1/catalog/{id}/reviews", req -> {
            JsonObject p = product(store, req.param("id"));
            Reviews reviews = store.state(Reviews.class);
            Customer customer = store.customerOrNull(req);
            List<JsonObject> list = new ArrayList<>();
            int rating = req.queryInt("rating", -1);
            for (JsonObject review : reviews.approved(Json.str(p, "id"))) {
                if (rating <= 0 || Json.integer(review, "rating", 0) == rating) {
                    list.add(review);
                }
            }
            Comparator<JsonObject> byDate = Comparator.comparing(o -> Json.str(o, "posted"));
            if ("true".equals(req.query("recentReview"))) {
                list.sort(byDate.reversed());
            } else if ("true".equals(req.query("highestRating"))) {
                list.sort(Comparator.comparing((JsonObject o) -> Json.integer(o, "rating", 0)).reversed().thenComparing(byDate.reversed()));
            } else if ("true".equals(req.query("lowestRating"))) {
                list.sort(Comparator.comparing((JsonObject o) -> Json.integer(o, "rating", 0)).thenComparing(byDate.reversed()));
            } else {
                list.sort(Comparator.comparing(reviews::likeCount).reversed().thenComparing(byDate.reversed()));
            }
            int offset = Math.max(0, req.queryInt("offset", 0));
            int limit = Math.max(1, req.queryInt("limit", 20));
            JsonArray page = new JsonArray();
            for (int i = offset; i < Math.min(list.size(), offset + limit); i++) {
                JsonObject review = list.get(i);
                JsonObject o = new JsonObject();
                o.addProperty("reviewId", Json.integer(review, "reviewId", 0));
                o.addProperty("reviewRating", Json.integer(review, "rating", 0));
                o.addProperty("reviewLike", reviews.likeCount(review));
                o.addProperty("reviewDetail", Json.str(review, "text", ""));
                o.addProperty("reviewCustomerName", Json.str(review, "customerName", ""));
                o.addProperty("reviewTimeline", timeline(Json.str(review, "posted")));
                o.addProperty("liked", customer != null && reviews.likes.getOrDefault(Json.str(review, "reviewId"), new HashSet<>()).contains(customer.id));
                page.add(o);
            }
            return Response.ok(Json.obj("reviewList", page, "numFound", list.size()));
        });

        r.put("/api/v1/productvm/{productId}/review", req -> {
            JsonObject p = product(store, req.param("productId"));
            JsonObject body = req.body();
            Customer customer = store.customerOrNull(req);
            String customerId = Json.str(body, "customerId", "");
            if (!customerId.isEmpty() && (customer == null || !customerId.equals(customer.id))) {
                throw HttpError.unauthorized("Invalid or expired token");
            }
            int rating;
            try {
                rating = Integer.parseInt(Json.str(body, "rating", "0").trim());
            } catch (NumberFormatException e) {
                rating = 0;
            }
            if (rating < 1 || rating > 5) {
                throw HttpError.badRequest("Please rate the product from 1 to 5 stars");
            }
            String text = Json.str(body, "text", "").trim();
            if (text.isEmpty()) {
                throw HttpError.badRequest("Please write your review");
            }
            if (customer == null && Json.str(body, "emailId", "").trim().isEmpty()) {
                throw HttpError.badRequest("Please sign in to write a review");
            }
            Reviews reviews = store.state(Reviews.class);
            String productId = Json.str(p, "id");
            if (customer != null && reviews.byCustomer(productId, customer.id) != null) {
                throw HttpError.badRequest("You have already reviewed this product");
            }
            JsonObject review = new JsonObject();
            review.addProperty("reviewId", store.nextId());
            review.addProperty("productId", productId);
            review.addProperty("rating", rating);
            review.addProperty("text", text);
            review.addProperty("customerName", Json.str(body, "customerName", customer == null ? "" : customer.name()));
            review.addProperty("customerId", customer == null ? "" : customer.id);
            review.addProperty("emailId", customer == null ? Json.str(body, "emailId", "") : customer.email);
            review.addProperty("likes", 0);
            review.addProperty("status", "Pending");
            review.addProperty("posted", new SimpleDateFormat(TIME, Locale.ENGLISH).format(new Date()));
            reviews.of(productId).add(review);
            reviews.likes.put(Json.str(review, "reviewId"), new HashSet<>());
            return Response.ok("Thank you, your review will be published after moderation", Json.obj("status", true, "rating", rating));
        });

        r.post("/api/v1/review/{reviewId}", req -> {
            Customer customer = store.customerOf(req);
            Reviews reviews = store.state(Reviews.class);
            JsonObject review = reviews.review(req.param("reviewId"));
            if (review == null) {
                throw HttpError.notFound("Review not found");
            }
            Set<String> likedBy = reviews.likes.computeIfAbsent(Json.str(review, "reviewId"), k -> new HashSet<>());
            if (Json.bool(req.body(), "like", true)) {
                likedBy.add(customer.id);
                return Response.ok("Review liked", Json.obj("likes", reviews.likeCount(review)));
            }
            likedBy.remove(customer.id);
            return Response.ok("Review unliked", Json.obj("likes", reviews.likeCount(review)));
        });

        r.get("/api/v1/review/product/{productId}/customer/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject p = product(store, req.param("productId"));
            Reviews reviews = store.state(Reviews.class);
            JsonArray liked = new JsonArray();
            for (JsonObject review : reviews.of(Json.str(p, "id"))) {
                if (reviews.likes.getOrDefault(Json.str(review, "reviewId"), new HashSet<>()).contains(customer.id)) {
                    liked.add(Json.integer(review, "reviewId", 0));
                }
            }
            JsonObject data = Json.obj("LikedReviewIds", liked);
            JsonObject own = reviews.byCustomer(Json.str(p, "id"), customer.id);
            if (own != null) {
                data.add("Review", Json.obj("rating", Json.integer(own, "rating", 0), "status", Json.str(own, "status")));
            }
            return Response.ok(data);
        });

        r.get("/api/v1/review/customer/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            Reviews reviews = store.state(Reviews.class);
            JsonArray toBeReviewed = new JsonArray();
            JsonArray reviewed = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject purchase : Json.objects(Json.array(Json.object(extra, "purchases"), customer.id))) {
                String productId = Json.str(purchase, "productId");
                JsonObject p = store.product(productId);
                if (p == null || !seen.add(productId)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("productId", Json.integer(p, "id", 0));
                o.addProperty("productName", Json.str(p, "name"));
                o.addProperty("productSku", Json.str(p, "sku"));
                o.addProperty("categoryName", Json.str(p, "mainCategoryName"));
                o.addProperty("purchasedOn", Json.str(purchase, "purchasedOn", ""));
                o.addProperty("image", first(Json.strings(Json.array(p, "images"))));
                o.addProperty("savings", Json.str(purchase, "savings", "0"));
                JsonObject own = reviews.byCustomer(productId, customer.id);
                if (own == null) {
                    toBeReviewed.add(o);
                } else {
                    o.add("review", Json.obj("reviewId", Json.str(own, "reviewId"), "status", Json.str(own, "status"),
                            "rating", Json.integer(own, "rating", 0), "reviewText", Json.str(own, "text"),
                            "postedDate", Json.str(own, "posted"), "postedBy", Json.str(own, "customerName")));
                    reviewed.add(o);
                }
            }
            return Response.ok(Json.obj("ToBeReviewed", toBeReviewed, "Reviewed", reviewed));
        });

        r.get("/api/v1/pincode/{pin}", req -> {
            String pin = req.param("pin");
            if (!pin.matches("\\d{6}")) {
                throw HttpError.badRequest("Please enter a valid 6 digit pincode");
            }
            for (JsonObject o : Json.objects(Json.array(store.catalog(), "pincodes"))) {
                if (pin.equals(Json.str(o, "pincode"))) {
                    JsonObject data = Json.copy(o);
                    int days = Json.integer(o, "daysToDeliver", 5);
                    data.addProperty("daysToDeliver", String.valueOf(days));
                    // UserServices.getPostalCodeAddress needs the time left to the dispatch cut-off (account part)
                    data.addProperty("timeLeft", Json.str(CartApi.pincodeDetails(store, pin), "timeLeft"));
                    data.addProperty("expectedDeliveryDate",
                            new SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + days * 86400000L)));
                    JsonObject p = req.query("productId") == null ? null : store.product(req.query("productId"));
                    data.addProperty("daysToReturn", p == null ? 15 : Json.integer(p, "returnDays", 15));
                    return Response.ok(data);
                }
            }
            throw HttpError.notFound("Sorry, we do not deliver to " + pin + " yet");
        });

        r.get("/api/v1/catalog/attribute/{attr}", req -> {
            String key = req.param("attr");
            JsonObject attribute = Json.object(Json.object(extra, "attributes"), key);
            if (attribute.size() == 0) {
                throw HttpError.notFound("No such attribute: " + key);
            }
            JsonObject p = req.query("productId") == null ? null : store.product(req.query("productId"));
            String value = p == null ? null : Json.str(Json.object(p, "attributes"), key);
            int found = 0;
            for (JsonObject o : store.products()) {
                if (value != null ? value.equals(Json.str(Json.object(o, "attributes"), key)) : Json.object(o, "attributes").has(key)) {
                    found++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("numFound", found);
            data.addProperty("displayName", value != null ? value : Json.str(attribute, "displayName"));
            data.addProperty("icon", Json.str(attribute, "icon", ""));
            data.addProperty("attributeType", Json.str(attribute, "attributeType", ""));
            data.addProperty("showcaseType", Json.str(attribute, "showcaseType", ""));
            data.addProperty("seeAllProductsLink", p == null ? "" : categoryUrl(store, p) + "?" + key + "=" + value);
            data.addProperty("longDescriptionImage", Json.str(attribute, "learnMoreImage", ""));
            data.addProperty("longDescriptionText", value != null ? Json.str(Json.object(attribute, "values"), value, "") : Json.str(attribute, "displayName"));
            return Response.ok(data);
        });

        r.get("/api/v1/recommendation/widgets/more_like_this", req -> {
            JsonObject p = product(store, req.query("productId", ""));
            List<JsonObject> similar = new ArrayList<>();
            for (JsonObject o : store.products()) {
                if (Json.integer(o, "mainCategoryId", 0) == Json.integer(p, "mainCategoryId", -1) && !Json.str(o, "id").equals(Json.str(p, "id"))) {
                    similar.add(o);
                }
            }
            similar.sort(Comparator.comparing((JsonObject o) -> Json.str(o, "colorGroup", "").equals(Json.str(p, "colorGroup", "-")) ? 1 : 0)
                    .thenComparing(o -> -Json.integer(o, "soldCount", 0)));
            JsonArray products = new JsonArray();
            for (JsonObject o : similar) {
                if (store.stock(o) > 0) {
                    products.add(store.listProduct(o));
                }
            }
            return Response.ok(Json.obj("products", products));
        });

        r.post("/api/v1/recommendation/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonArray data = new JsonArray();
            JsonElement ids = req.body().get("configIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject p = store.product(id.getAsString());
                    String size = p == null ? null : lastBoughtSize(store, extra, customer, p);
                    JsonObject o = Json.obj("id", id, "isRecommended", size != null && sizeInStock(p, size));
                    if (size != null) {
                        o.addProperty("size", size);
                    }
                    o.addProperty("message", WishlistApi.sizesMessage(p, size));
                    data.add(o);
                }
            }
            return Response.ok(data);
        });

        r.get("/api/v1/catalog/{id}/relatedcolors", req -> {
            JsonObject p = product(store, req.param("id"));
            List<JsonObject> colors = store.relatedColors(p);
            int offset = Math.max(0, req.queryInt("offset", 0));
            int limit = Math.max(1, req.queryInt("limit", 20));
            JsonArray docs = new JsonArray();
            for (int i = offset; i < Math.min(colors.size(), offset + limit); i++) {
                JsonObject o = colors.get(i);
                String image = first(Json.strings(Json.array(o, "images")));
                docs.add(Json.obj("id", Json.integer(o, "id", 0), "name", Json.str(o, "name"), "productUrl", Json.str(o, "url"),
                        "primaryColor", Json.str(o, "color"), "primaryModelShots", Json.arr(Json.obj("small", image))));
            }
            return Response.ok(Json.obj("docs", docs, "numFound", colors.size()));
        });
    }

    /** The product of a path id (or url key); 404 when there is none. */
    static JsonObject product(Store store, String id) {
        JsonObject p = store.product(id);
        if (p == null) {
            throw HttpError.notFound("Product not found");
        }
        return p;
    }

    /** The productvm reply: what ProductServices.newProductParsing / productDetailsParsing read. */
    static JsonObject detail(Store store, JsonObject extra, JsonObject p) {
        String id = Json.str(p, "id");
        int price = (int) Json.number(p, "price", 0);
        int special = (int) Json.number(p, "specialPrice", price);
        int returnDays = Json.integer(p, "returnDays", 0);
        List<JsonObject> approved = store.state(Reviews.class).approved(id);
        JsonObject data = new JsonObject();
        data.addProperty("type", Json.str(p, "productType", "configurable"));

        JsonObject summary = new JsonObject();
        summary.addProperty("name", Json.str(p, "name"));
        summary.addProperty("productId", Json.integer(p, "id", 0));
        summary.addProperty("sku", Json.str(p, "sku"));
        summary.addProperty("url", Json.str(p, "url"));
        summary.addProperty("brandName", Json.str(p, "brand"));
        summary.addProperty("mainCategoryId", Json.integer(p, "mainCategoryId", 0));
        summary.addProperty("mainCategoryLink", categoryUrl(store, p));
        summary.addProperty("mainCategoryName", Json.str(p, "mainCategoryName"));
        summary.addProperty("wishlistCount", Json.integer(p, "wishlistCount", 0));
        summary.addProperty("rating", average(approved));
        summary.addProperty("reviewCount", approved.size());
        summary.addProperty("currency", Json.str(store.catalog(), "currency", "INR"));
        summary.addProperty("price", price);
        summary.addProperty("specialPrice", special);
        summary.addProperty("color", Json.str(p, "color", ""));
        summary.addProperty("stockStatus", store.stock(p) > 0);
        summary.addProperty("discountString", price > special ? Math.round((price - special) * 100.0 / price) + "% OFF" : "");
        summary.add("returnDetails", Json.obj("availability", returnDays > 0,
                "message", returnDays > 0 ? returnDays + " days easy returns & exchanges" : "This product can't be returned or exchanged",
                "daysToReturn", returnDays));
        summary.addProperty("fittersNote", Json.str(p, "fittersNote", ""));
        summary.addProperty("mchLevel1data", topCategoryName(store, p));
        summary.addProperty("mchLevel2data", Json.str(p, "mainCategoryName"));
        summary.addProperty("mchLevel3data", Json.str(p, "brand"));
        data.add("summary", summary);

        JsonArray media = new JsonArray();
        for (String image : Json.strings(Json.array(p, "images"))) {
            media.add(Json.obj("large", image, "extraLarge", image, "type", "image"));
        }
        data.add("media", Json.obj("values", media));

        JsonArray sizeProducts = new JsonArray();
        sizeProducts.add(sizesEntry(store, extra, p));
        data.add("sizes", Json.obj("products", sizeProducts, "fittersNote", Json.str(p, "fittersNote", "")));

        JsonObject details = new JsonObject();
        details.add("basicDetailsTab", Json.obj("values", Json.arr(Json.obj("title", "Description"), Json.obj("text", Json.str(p, "description", "")))));
        details.add("fabricAndCareTab", Json.obj("values", Json.arr(Json.obj("title", "Fabric & Care", "list", Json.array(p, "fabricAndCare")))));
        if (!approved.isEmpty()) {
            List<JsonObject> top = new ArrayList<>(approved);
            Reviews reviews = store.state(Reviews.class);
            top.sort(Comparator.comparing(reviews::likeCount).reversed());
            JsonArray shown = new JsonArray();
            for (JsonObject review : top.subList(0, Math.min(3, top.size()))) {
                shown.add(Json.obj("title", Json.str(review, "title", ""), "description", Json.str(review, "text", ""),
                        "rating", Json.integer(review, "rating", 0), "likes", reviews.likeCount(review),
                        "timeLine", timeline(Json.str(review, "posted")), "customerName", Json.str(review, "customerName", ""),
                        "reviewId", Json.integer(review, "reviewId", 0)));
            }
            details.add("reviewsTab", Json.obj("values", Json.arr(Json.obj("reviews", shown))));
            JsonArray distribution = new JsonArray();
            for (int stars = 5; stars >= 1; stars--) {
                int count = 0;
                for (JsonObject review : approved) {
                    if (Json.integer(review, "rating", 0) == stars) {
                        count++;
                    }
                }
                if (count > 0) {
                    distribution.add(Json.obj("customerRating", stars, "count", count));
                }
            }
            data.add("ratingReviewDistributions", distribution);
            data.add("filterReviews", Json.copy(Json.array(extra, "reviewSorts")));
        }
        data.add("details", details);

        JsonObject model = Json.object(Json.object(extra, "modelMetaData"), topCategoryId(store, p));
        if (model.size() > 0) {
            data.add("modelMetaData", Json.copy(model));
        }

        JsonArray attributeValues = new JsonArray();
        JsonObject attributeTexts = Json.object(extra, "attributes");
        for (Map.Entry<String, JsonElement> e : Json.object(p, "attributes").entrySet()) {
            JsonObject text = Json.object(attributeTexts, e.getKey());
            String value = e.getValue().getAsString();
            attributeValues.add(Json.obj("key", e.getKey(), "name", value,
                    "description", Json.str(Json.object(text, "values"), value, value),
                    "icon", Json.str(text, "icon", ""), "link", categoryUrl(store, p),
                    "recommendationsTitle", (Json.str(text, "displayName", e.getKey()) + ": " + value).toUpperCase(Locale.ENGLISH),
                    "hasLearnMore", text.size() > 0));
        }
        if (attributeValues.size() > 0) {
            data.add("features", Json.obj("tabs", Json.arr(Json.obj("displayName", "Features", "values", attributeValues))));
        }

        JsonArray colors = new JsonArray();
        colors.add(colorEntry(store, p));
        for (JsonObject o : store.relatedColors(p)) {
            colors.add(colorEntry(store, o));
        }
        data.add("availableColors", Json.obj("values", colors));

        JsonArray offers = new JsonArray();
        for (JsonObject offer : Json.objects(Json.array(extra, "offers"))) {
            for (String c : Json.strings(Json.array(offer, "categoryIds"))) {
                if (Json.strings(Json.array(p, "categoryIds")).contains(c)) {
                    JsonObject o = Json.copy(offer);
                    o.remove("categoryIds");
                    offers.add(o);
                    break;
                }
            }
        }
        if (offers.size() > 0) {
            data.add("offers", Json.obj("count", offers.size(), "values", offers));
        }

        JsonObject additional = new JsonObject();
        JsonArray featureSets = new JsonArray();
        List<String> featureLines = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : Json.object(p, "attributes").entrySet()) {
            featureLines.add(Json.str(Json.object(attributeTexts, e.getKey()), "displayName", e.getKey()) + ": " + e.getValue().getAsString());
        }
        featureSets.add(Json.obj("title", "Product features", "list", featureLines));
        JsonObject advanced = Json.obj("features", Json.obj("values", featureSets));
        if (!Json.str(p, "fittersNote", "").isEmpty()) {
            advanced.add("fittersNote", Json.obj("values", Json.arr(Json.obj("text", Json.str(p, "fittersNote")))));
        }
        additional.add("advancedDetails", advanced);
        additional.add("manufacturingCountry", Json.copy(Json.array(Json.object(extra, "manufacturingCountry"), Json.str(p, "brand"))));
        data.add("additionalDetails", additional);

        for (JsonObject bundle : Json.objects(Json.array(extra, "bundles"))) {
            List<String> ids = Json.strings(Json.array(bundle, "productIds"));
            if (!ids.isEmpty() && ids.get(0).equals(id)) {
                data.add("bundleDetails", Json.obj("bundles", Json.arr(bundleEntry(store, bundle, ids))));
                break;
            }
        }
        return data;
    }

    /** One bundle: its other products, prices (before and after the bundle discount), stock. */
    static JsonObject bundleEntry(Store store, JsonObject bundle, List<String> ids) {
        int before = 0;
        boolean inStock = true;
        JsonArray products = new JsonArray();
        for (int i = 0; i < ids.size(); i++) {
            JsonObject o = store.product(ids.get(i));
            if (o == null) {
                continue;
            }
            int price = (int) Json.number(o, "price", 0);
            before += (int) Json.number(o, "specialPrice", price);
            inStock &= store.stock(o) > 0;
            if (i > 0) {
                String image = first(Json.strings(Json.array(o, "images")));
                products.add(Json.obj("id", Json.integer(o, "id", 0), "name", Json.str(o, "name"), "sku", Json.str(o, "sku"),
                        "productType", Json.str(o, "productType", "configurable"), "brand", Json.str(o, "brand"), "price", price,
                        "specialPrice", (int) Json.number(o, "specialPrice", price), "productUrl", Json.str(o, "url"),
                        "primaryModelShots", Json.arr(Json.obj("large", image)), "reviewAverageRating", store.averageRating(o)));
            }
        }
        int percent = Json.integer(bundle, "bundleDiscountPercent", 0);
        return Json.obj("preDiscountPrice", before, "bundlePrice", before - before * percent / 100, "products", products,
                "currency", 0, "productCount", ids.size(), "inStock", inStock, "bundleDiscountPercent", percent);
    }

    /** The sizes of a product, as the detail and childsizes replies carry them. */
    static JsonObject sizesEntry(Store store, JsonObject extra, JsonObject p) {
        JsonArray sizes = new JsonArray();
        int outOfStock = 0;
        for (JsonObject s : Json.objects(Json.array(p, "sizes"))) {
            int stock = Json.integer(s, "stock", 0);
            if (stock <= 0) {
                outOfStock++;
            }
            JsonObject o = Json.obj("size", Json.str(s, "size"), "displayName", Json.str(s, "size"),
                    "sizeChartValue", Json.str(s, "sizeChartValue", Json.str(s, "size")),
                    "childId", Json.integer(s, "childId", 0), "childSku", Json.str(s, "childSku"), "stockStatus", stock > 0,
                    "isCore", true, "lowStockMessage", stock > 0 && stock <= 2 ? "Only " + stock + " left" : "",
                    "soldBy", Json.str(extra, "soldBy", ""), "configSku", Json.str(p, "sku"),
                    "vmShot", first(Json.strings(Json.array(p, "images"))));
            JsonArray measurements = Json.array(Json.object(extra, "measurements"), Json.str(s, "size"));
            if (measurements.size() > 0) {
                o.add("measurements", Json.copy(measurements));
            }
            sizes.add(o);
        }
        return Json.obj("configSku", Json.str(p, "sku"), "displayName", Json.str(p, "name"),
                "sizeChartValue", topCategoryName(store, p) + " Size Chart", "vmShot", first(Json.strings(Json.array(p, "images"))),
                "outOfStockCount", outOfStock, "sizes", sizes);
    }

    static JsonObject colorEntry(Store store, JsonObject o) {
        return Json.obj("productId", Json.integer(o, "id", 0), "color", Json.str(o, "color", ""), "url", Json.str(o, "url"),
                "productImage", first(Json.strings(Json.array(o, "images"))), "stockStatus", store.stock(o) > 0);
    }

    /** The size the customer bought last of the same main category (past purchases), or null. */
    static String lastBoughtSize(Store store, JsonObject extra, Customer customer, JsonObject p) {
        String size = null;
        for (JsonObject purchase : Json.objects(Json.array(Json.object(extra, "purchases"), customer.id))) {
            JsonObject bought = store.product(Json.str(purchase, "productId"));
            if (bought != null && Json.integer(bought, "mainCategoryId", 0) == Json.integer(p, "mainCategoryId", -1)) {
                size = Json.str(purchase, "size", null);
                if (size == null) {
                    List<JsonObject> sizes = Json.objects(Json.array(bought, "sizes"));
                    size = sizes.isEmpty() ? null : Json.str(sizes.get(sizes.size() / 2), "size");
                }
            }
        }
        return size;
    }

    static boolean sizeInStock(JsonObject p, String size) {
        for (JsonObject s : Json.objects(Json.array(p, "sizes"))) {
            if (size.equalsIgnoreCase(Json.str(s, "size"))) {
                return Json.integer(s, "stock", 0) > 0;
            }
        }
        return false;
    }

    static String categoryUrl(Store store, JsonObject p) {
        JsonObject c = store.category(Json.str(p, "mainCategoryId"));
        return c == null ? "" : Json.str(c, "url");
    }

    static String topCategoryId(Store store, JsonObject p) {
        List<String> ids = Json.strings(Json.array(p, "categoryIds"));
        return ids.isEmpty() ? Json.str(p, "mainCategoryId") : ids.get(0);
    }

    static String topCategoryName(Store store, JsonObject p) {
        JsonObject c = store.category(topCategoryId(store, p));
        return c == null ? "" : Json.str(c, "name");
    }

    static double average(List<JsonObject> reviews) {
        if (reviews.isEmpty()) {
            return 0;
        }
        double sum = 0;
        for (JsonObject r : reviews) {
            sum += Json.integer(r, "rating", 0);
        }
        return Math.round(sum / reviews.size() * 10) / 10.0;
    }

    static String first(List<String> list) {
        return list.isEmpty() ? "" : list.get(0);
    }

    /** "Today", "N days ago", "N months ago" from a yyyy-MM-dd HH:mm:ss time. */
    static String timeline(String posted) {
        try {
            long days = (System.currentTimeMillis() - new SimpleDateFormat(TIME, Locale.ENGLISH).parse(posted).getTime()) / 86400000L;
            if (days < 1) {
                return "Today";
            } else if (days < 31) {
                return days == 1 ? "1 day ago" : days + " days ago";
            } else if (days < 365) {
                return days / 30 == 1 ? "1 month ago" : days / 30 + " months ago";
            }
            return days / 365 == 1 ? "1 year ago" : days / 365 + " years ago";
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    // ---------------------------------------------------------------------------------------------
    // pdp2: what product detail v2 reads beyond v1 (ProductServices.productDetailsParsing)
    // ---------------------------------------------------------------------------------------------

    /**
     * Adds the page's widget order, pdpWedgitPostions.android.positionList: the list of the
     * product's top category in pdp2.json, else its default list. Each entry is a template (the
     * widget), the section title and whether it shows.
     */
    static JsonObject withWidgetPositions(Store store, JsonObject data, JsonObject p) {
        JsonObject positions = Json.object(store.data("pdp2.json").getAsJsonObject(), "pdpWedgitPostions");
        JsonArray list = Json.array(Json.object(positions, "byCategory"), topCategoryId(store, p));
        if (list.size() == 0) {
            list = Json.array(positions, "default");
        }
        data.add("pdpWedgitPostions", Json.obj("android", Json.obj("positionList", Json.copy(list))));
        return data;
    }
}
