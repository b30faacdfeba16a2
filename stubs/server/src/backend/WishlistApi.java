// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Wishlist collections and their products (WishListServices), and the wishlist recommendations
 * widget. A customer's collections start as those of wishlist.json; an occasion's collection
 * (AccountApi: each occasion keeps a collectionId) is made when the collections are first read
 * after it. A product stands in at most one collection of a customer: adding it elsewhere moves
 * it. At most one collection is the default.
 *
 * For other areas: {@link #addToCollection} (cart "move to wishlist": the given collection, else
 * the default one, made as "My Collection" when there is none), {@link #remove} (cart "add from
 * wishlist"), {@link #productIds} and {@link #defaultCollectionId} (profile pids and
 * wishlistDefaultCollection).
 */
final class WishlistApi implements BackendServer.Api {

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final int WIDGET_SIZE = 8;

    /** One collection: its products' ids, newest first. */
    static final class Collection {
        final long id;
        String name;
        boolean isDefault;
        final long timestamp;
        final List<String> productIds = new ArrayList<>();

        Collection(long id, String name, boolean isDefault, long timestamp) {
            this.id = id;
            this.name = name;
            this.isDefault = isDefault;
            this.timestamp = timestamp;
        }
    }

    /** The customers' collections, in the order they were made. */
    static final class Wishlists {
        final Store store;
        private final Map<String, List<Collection>> collections = new LinkedHashMap<>();
        /** Occasion collections already made (or deleted since): not made again. */
        private final Set<Long> occasionCollections = new HashSet<>();

        Wishlists(Store store) {
            this.store = store;
        }

        List<Collection> of(Customer customer) {
            List<Collection> list = collections.computeIfAbsent(customer.id, id -> seed(customer));
            for (JsonObject occasion : store.state(AccountApi.Occasions.class).of(customer)) {
                long collectionId = (long) Json.number(occasion, "collectionId", -1);
                if (collectionId > 0 && occasionCollections.add(collectionId) && find(list, collectionId) == null) {
                    list.add(new Collection(collectionId, Json.str(occasion, "occasionName", "Occasion"), false,
                            System.currentTimeMillis()));
                }
            }
            return list;
        }

        private List<Collection> seed(Customer customer) {
            List<Collection> list = new ArrayList<>();
            JsonObject seeds = Json.object(store.data("wishlist.json").getAsJsonObject(), "customers");
            long now = System.currentTimeMillis();
            for (JsonObject c : Json.objects(Json.array(seeds, customer.id))) {
                Collection collection = new Collection(store.nextId(), Json.str(c, "name"), Json.bool(c, "default", false),
                        now - Json.integer(c, "daysAgo", 0) * 86_400_000L);
                collection.productIds.addAll(Json.strings(Json.array(c, "products")));
                list.add(collection);
            }
            return list;
        }

        Collection collection(Customer customer, String id) {
            try {
                Collection c = find(of(customer), Long.parseLong(id));
                if (c != null) {
                    return c;
                }
            } catch (NumberFormatException ignored) {
                // not a collection id
            }
            throw HttpError.notFound("This collection does not exist");
        }

        Collection defaultOf(Customer customer) {
            for (Collection c : of(customer)) {
                if (c.isDefault) {
                    return c;
                }
            }
            return null;
        }

        /** The collection holding the product, or null. */
        Collection holding(Customer customer, String productId) {
            for (Collection c : of(customer)) {
                if (c.productIds.contains(productId)) {
                    return c;
                }
            }
            return null;
        }

        /** Puts the product into the collection, out of any other of the customer's. */
        void put(Customer customer, Collection into, String productId) {
            for (Collection c : of(customer)) {
                c.productIds.remove(productId);
            }
            into.productIds.add(0, productId);
        }

        void makeDefault(Customer customer, Collection collection) {
            for (Collection c : of(customer)) {
                c.isDefault = c == collection;
            }
        }

        private static Collection find(List<Collection> list, long id) {
            for (Collection c : list) {
                if (c.id == id) {
                    return c;
                }
            }
            return null;
        }
    }

    // ---- for other areas ----

    /** Cart "move to wishlist": into the collection of this id when the customer has it, else the default one. */
    static void addToCollection(Store store, Customer customer, String collectionId, String productId) {
        Wishlists wishlists = store.state(Wishlists.class);
        if (customer == null || productId == null || store.product(productId) == null) {
            return;
        }
        Collection into = null;
        for (Collection c : wishlists.of(customer)) {
            if (String.valueOf(c.id).equals(collectionId)) {
                into = c;
            }
        }
        if (into == null) {
            into = wishlists.defaultOf(customer);
        }
        if (into == null) {
            into = new Collection(store.nextId(), "My Collection", true, System.currentTimeMillis());
            wishlists.of(customer).add(into);
            wishlists.makeDefault(customer, into);
        }
        wishlists.put(customer, into, productId);
    }

    /** Cart "add from wishlist": the product leaves the customer's wishlist. */
    static void remove(Store store, Customer customer, String productId) {
        if (customer != null) {
            for (Collection c : store.state(Wishlists.class).of(customer)) {
                c.productIds.remove(productId);
            }
        }
    }

    /** The ids of the customer's wishlisted products (profile "pids"). */
    static JsonArray productIds(Store store, Customer customer) {
        JsonArray ids = new JsonArray();
        for (Collection c : store.state(Wishlists.class).of(customer)) {
            for (String id : c.productIds) {
                ids.add(Long.parseLong(id));
            }
        }
        return ids;
    }

    /** The id of the customer's default collection, or null. */
    static Long defaultCollectionId(Store store, Customer customer) {
        Collection c = store.state(Wishlists.class).defaultOf(customer);
        return c == null ? null : c.id;
    }

    /** The line a wishlist item shows on its sizes (the "message" of POST recommendation/{customerId},
     *  ProductApi's): the customer's size when it is in stock, else the sizes in stock. */
    static String sizesMessage(JsonObject p, String size) {
        if (p == null) {
            return "";
        }
        if (size != null && ProductApi.sizeInStock(p, size)) {
            return "Your size " + size + " is available";
        }
        List<String> sizes = new ArrayList<>();
        for (JsonObject s : Json.objects(Json.array(p, "sizes"))) {
            if (Json.integer(s, "stock", 0) > 0) {
                sizes.add(Json.str(s, "size"));
            }
        }
        return sizes.isEmpty() ? "Out of stock" : "Available in " + String.join(", ", sizes);
    }

    // ---- routes ----

    @Override
    public void routes(Router r, Store store) {
        Wishlists wishlists = store.state(Wishlists.class);

        // getWishListCollections
        r.get("/api/v1/wishlist/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonArray list = new JsonArray();
            for (Collection c : wishlists.of(customer)) {
                list.add(summary(store, customer, c));
            }
            return Response.ok(Json.obj("collections", list));
        });

        // createNewCollectionApi {collectionName, isDefault}
        r.post("/api/v1/wishlist/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject body = req.body();
            String name = checkedName(wishlists, customer, null, Json.str(body, "collectionName"));
            Collection c = new Collection(store.nextId(), name, false, System.currentTimeMillis());
            wishlists.of(customer).add(c);
            if (Json.bool(body, "isDefault", false)) {
                wishlists.makeDefault(customer, c);
            }
            return Response.envelope(201, "Collection " + name + " created", Json.obj("name", c.name, "id", c.id,
                    "productsCount", 0, "userId", Long.parseLong(customer.id), "timestamp", c.timestamp, "default", c.isDefault));
        });

        // updateCollectionApi {collectionName, isDefault}: rename, set or clear the default
        r.put("/api/v1/wishlist/{customerId}/{collectionId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            Collection c = wishlists.collection(customer, req.param("collectionId"));
            JsonObject body = req.body();
            String name = checkedName(wishlists, customer, c, Json.str(body, "collectionName"));
            boolean renamed = !name.equals(c.name);
            c.name = name;
            boolean wasDefault = c.isDefault;
            if (body.has("isDefault")) {
                if (Json.bool(body, "isDefault", false)) {
                    wishlists.makeDefault(customer, c);
                } else {
                    c.isDefault = false;
                }
            }
            String message = c.isDefault && !wasDefault ? name + " is now your default collection"
                    : !c.isDefault && wasDefault ? name + " is no longer your default collection"
                    : renamed ? "Collection renamed to " + name : "Collection updated";
            return Response.ok(message, null);
        });

        // deleteCollectionApi: the collection goes with its products
        r.delete("/api/v1/wishlist/{customerId}/{collectionId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            Collection c = wishlists.collection(customer, req.param("collectionId"));
            wishlists.of(customer).remove(c);
            return Response.ok("Collection " + c.name + " deleted", null);
        });

        // getProductsFromCollectionApi: the products stand inside "collection", where the app reads them
        r.get("/api/v1/wishlist/{customerId}/{collectionId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            Collection c = wishlists.collection(customer, req.param("collectionId"));
            JsonArray products = new JsonArray();
            for (String id : c.productIds) {
                JsonObject p = store.product(id);
                if (p != null) {
                    products.add(product(store, p));
                }
            }
            return Response.ok(Json.obj("collection", Json.obj("id", c.id, "name", c.name,
                    "productsCount", products.size(), "default", c.isDefault, "products", products)));
        });

        // addProductToCollectionApi {collectionId, productId}
        r.post("/api/v1/wishlist/{customerId}/product", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject body = req.body();
            Collection c = wishlists.collection(customer, Json.str(body, "collectionId", ""));
            String productId = checkedProduct(store, Json.str(body, "productId"));
            Collection before = wishlists.holding(customer, productId);
            wishlists.put(customer, c, productId);
            String message = before == c ? "Already in " + c.name
                    : before != null ? "Moved to " + c.name : "Added to " + c.name;
            return Response.ok(message, Json.obj("collectionId", c.id, "productId", Long.parseLong(productId)));
        });

        // moveProductApi {productId, collectionId}
        r.put("/api/v1/wishlist/{customerId}/product", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject body = req.body();
            Collection c = wishlists.collection(customer, Json.str(body, "collectionId", ""));
            String productId = checkedProduct(store, Json.str(body, "productId"));
            wishlists.put(customer, c, productId);
            return Response.ok("Moved to " + c.name, null);
        });

        // deleteProductApi {productIds}: out of the wishlist, whichever collection holds them
        r.delete("/api/v1/wishlist/{customerId}/product", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            List<String> ids = Json.strings(Json.array(req.body(), "productIds"));
            if (ids.isEmpty()) {
                throw HttpError.badRequest("productIds are required");
            }
            int removed = 0;
            for (String id : new LinkedHashSet<>(ids)) {
                Collection c = wishlists.holding(customer, id);
                if (c != null) {
                    c.productIds.remove(id);
                    removed++;
                }
            }
            return Response.ok(removed == 1 ? "Removed from your wishlist"
                    : removed + " items removed from your wishlist", null);
        });

        // shareCollectionApi {emailId, message}
        r.post("/api/v1/wishlist/{customerId}/{collectionId}/share", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            Collection c = wishlists.collection(customer, req.param("collectionId"));
            JsonObject body = req.body();
            String email = Json.str(body, "emailId", "").trim();
            if (!EMAIL.matcher(email).matches()) {
                throw HttpError.badRequest("Please enter a valid email ID");
            }
            if (c.productIds.isEmpty()) {
                throw HttpError.badRequest("There is nothing to share in " + c.name);
            }
            System.out.println("[backend] wishlist: " + customer.name() + " shares " + c.name + " ("
                    + c.productIds.size() + " items) with " + email + ": " + Json.str(body, "message", ""));
            return Response.ok(c.name + " shared with " + email, null);
        });

        // getWishListWidgetItems: in-stock products the customer has not wishlisted, those of the
        // wishlist's categories first, then the most wishlisted
        r.get("/api/v1/recommendation/widgets/wishlist", req -> {
            Customer customer = store.customerOrNull(req);
            if (customer == null) {
                customer = store.customer(req.query("customerId"));
            }
            Set<String> wishlisted = new HashSet<>();
            Set<String> categories = new HashSet<>();
            if (customer != null) {
                for (Collection c : wishlists.of(customer)) {
                    for (String id : c.productIds) {
                        wishlisted.add(id);
                        JsonObject p = store.product(id);
                        if (p != null) {
                            categories.add(Json.str(p, "mainCategoryName", ""));
                        }
                    }
                }
            }
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (!wishlisted.contains(Json.str(p, "id")) && store.stock(p) > 0) {
                    candidates.add(p);
                }
            }
            candidates.sort(Comparator.comparing((JsonObject p) -> !categories.contains(Json.str(p, "mainCategoryName", "")))
                    .thenComparing(p -> -Json.integer(p, "wishlistCount", 0)));
            JsonArray products = new JsonArray();
            for (JsonObject p : candidates.subList(0, Math.min(WIDGET_SIZE, candidates.size()))) {
                products.add(product(store, p));
            }
            return Response.ok(Json.obj("products", products));
        });
    }

    /** A collection as the list shows it: counts, its categories, its products' shots. */
    private static JsonObject summary(Store store, Customer customer, Collection c) {
        JsonArray products = new JsonArray();
        Map<String, Integer> categories = new LinkedHashMap<>();
        for (String id : c.productIds) {
            JsonObject p = store.product(id);
            if (p != null) {
                products.add(store.listProduct(p));
                categories.merge(Json.str(p, "mainCategoryName", "Other"), 1, Integer::sum);
            }
        }
        JsonObject o = Json.obj("name", c.name, "id", c.id, "userId", Long.parseLong(customer.id),
                "productsCount", products.size(), "timestamp", c.timestamp, "default", c.isDefault,
                "isDefault", c.isDefault, "products", products);
        // the app reads the names of a categoryCount it gets, so an empty collection has none
        if (!categories.isEmpty()) {
            o.add("categoryCount", Json.of(categories));
        }
        return o;
    }

    /** A product as the collection items parse it: stockStatus is a boolean there, and a
     *  specialPrice of 0 means no discount. */
    private static JsonObject product(Store store, JsonObject p) {
        JsonObject o = store.listProduct(p);
        o.addProperty("stockStatus", store.stock(p) > 0);
        if (Json.number(o, "specialPrice", 0) >= Json.number(o, "price", 0)) {
            o.addProperty("specialPrice", 0);
        }
        return o;
    }

    /** A non-empty name no other collection of the customer has (case aside). */
    private static String checkedName(Wishlists wishlists, Customer customer, Collection self, String name) {
        String trimmed = name == null ? "" : name.trim();
        if (trimmed.isEmpty()) {
            throw HttpError.badRequest("Please enter a name for the collection");
        }
        for (Collection c : wishlists.of(customer)) {
            if (c != self && c.name.equalsIgnoreCase(trimmed)) {
                throw new HttpError(409, "You already have a collection named " + c.name);
            }
        }
        return trimmed;
    }

    private static String checkedProduct(Store store, String productId) {
        JsonObject p = productId == null ? null : store.product(productId);
        if (p == null) {
            throw HttpError.notFound("This product is no longer available");
        }
        return Json.str(p, "id");
    }
}
