// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Cart: lines, quantities, gift wrap, coupons, cart offers, cross-sell, cart address and gift card
 * balance (CheckoutService, cart part), saved cards and card BINs (DortaRixServices, add card); the
 * pincode route is ProductApi's. Rules and gift cards in cart.json, the
 * products, their stock, coupons and pincodes in catalog.json.
 *
 * For other areas: store.state(CartApi.Carts.class) holds the carts ({@link Carts#get(int)},
 * {@link Carts#ofCustomer(String)}, {@link Carts#remove(Cart)}) and the gift cards
 * ({@link Carts#giftCard(String)}), store.state(CartApi.SavedCards.class) the saved cards;
 * {@link #cartJson(Store, Cart)} gives a cart with its totals in
 * the shape the app parses, {@link #totals(Store, Cart)} its totals alone.
 */
final class CartApi implements BackendServer.Api {

    private static final String RS = "₹";

    /** One line of a cart: a size (child product) and its quantity. */
    static final class Line {
        final String childId;
        int quantity;

        Line(String childId, int quantity) {
            this.childId = childId;
            this.quantity = quantity;
        }
    }

    /** A cart (quote). A guest cart has no customer. */
    static final class Cart {
        final int id;
        String customerId;
        final List<Line> lines = new ArrayList<>();
        /** {sender, recipient, message}, or null without a gift wrap. */
        JsonObject giftWrap;
        /** The applied coupon's code, or null. */
        String couponCode;
        /** The address chosen for this cart, or null. */
        JsonObject shippingAddress;

        Cart(int id, String customerId) {
            this.id = id;
            this.customerId = customerId;
        }

        Line line(String childId) {
            for (Line l : lines) {
                if (l.childId.equals(childId)) {
                    return l;
                }
            }
            return null;
        }
    }

    /** A gift card: its number, PIN, balance, sender and expiry (epoch millis). */
    static final class GiftCard {
        final String cardNumber;
        final String cardPin;
        int balance;
        final String sender;
        final long expire;

        GiftCard(String cardNumber, String cardPin, int balance, String sender, long expire) {
            this.cardNumber = cardNumber;
            this.cardPin = cardPin;
            this.balance = balance;
            this.sender = sender;
            this.expire = expire;
        }
    }

    /** The carts and gift cards of the server. */
    static final class Carts {
        final Store store;
        final JsonObject rules;
        private final Map<Integer, Cart> carts = new LinkedHashMap<>();
        private final Map<String, GiftCard> giftCards = new LinkedHashMap<>();

        Carts(Store store) {
            this.store = store;
            this.rules = store.data("cart.json").getAsJsonObject();
            List<JsonObject> cards = new ArrayList<>(Json.objects(Json.array(store.catalog(), "giftCards")));
            cards.addAll(Json.objects(Json.array(rules, "giftCards")));
            for (JsonObject c : cards) {
                addGiftCard(new GiftCard(Json.str(c, "cardNumber"), Json.str(c, "cardPin"), Json.integer(c, "balance", 0),
                        Json.str(c, "sender", ""), endOfDay(Json.str(c, "expire"))));
            }
        }

        Cart get(int id) {
            return carts.get(id);
        }

        Cart ofCustomer(String customerId) {
            for (Cart c : carts.values()) {
                if (customerId != null && customerId.equals(c.customerId)) {
                    return c;
                }
            }
            return null;
        }

        Cart create(String customerId) {
            Cart cart = new Cart((int) store.nextId(), customerId);
            carts.put(cart.id, cart);
            return cart;
        }

        void remove(Cart cart) {
            carts.remove(cart.id);
        }

        GiftCard giftCard(String cardNumber) {
            return cardNumber == null ? null : giftCards.get(cardNumber.replace(" ", ""));
        }

        void addGiftCard(GiftCard card) {
            giftCards.put(card.cardNumber, card);
        }

        int rule(String key, int fallback) {
            return Json.integer(rules, key, fallback);
        }
    }

    /** The cards customers saved (DortaRixServices), by customer id; payment options may list them. */
    static final class SavedCards {
        private final Map<String, List<JsonObject>> cards = new LinkedHashMap<>();

        List<JsonObject> of(String customerId) {
            return cards.computeIfAbsent(customerId, k -> new ArrayList<>());
        }
    }

    @Override
    public void routes(Router r, Store store) {
        Carts carts = store.state(Carts.class);
        SavedCards savedCards = store.state(SavedCards.class);

        r.get("/api/v1/cart", req -> {
            Cart cart = cartOfQuery(store, carts, req);
            if (cart == null || cart.lines.isEmpty()) {
                throw HttpError.notFound("Your shopping bag is empty");
            }
            return Response.ok(Json.obj("cart", cartJson(store, cart, req.query("pincode"), false)));
        });

        r.get("/api/v1/cart/offer", req -> {
            Cart cart = cartOfQuery(store, carts, req);
            if (cart == null) {
                throw HttpError.notFound("Your shopping bag is empty");
            }
            return Response.ok(cartJson(store, cart, req.query("pincode"), true));
        });

        // add to cart: a size, the sizes of a set, or the children of a bundle
        r.put("/api/v1/cart", req -> {
            JsonObject body = req.body();
            List<String> children = new ArrayList<>();
            JsonElement childId = body.get("childId");
            if (childId != null && childId.isJsonArray()) {
                children.addAll(Json.strings(childId.getAsJsonArray()));
            } else if (childId != null && childId.isJsonPrimitive()) {
                children.add(childId.getAsString());
            }
            for (JsonObject child : Json.objects(Json.array(body, "childs"))) {
                children.add(Json.str(child, "childId"));
            }
            checkAddable(store, carts, children);
            return added(store, carts, cartForAdding(store, carts, req, body, "id"), children);
        });

        r.post("/api/v1/cart/fromWishlist", req -> {
            JsonObject body = req.body();
            List<String> children = new ArrayList<>();
            if (Json.str(body, "simpleProductId") != null) {
                children.add(Json.str(body, "simpleProductId"));
            }
            checkAddable(store, carts, children);
            Response response = added(store, carts, cartForAdding(store, carts, req, body, "cartId"), children);
            WishlistApi.remove(store, store.customerOrNull(req), Json.str(body, "configProductId"));
            return response;
        });

        // change quantity, or set the cart's address
        r.post("/api/v1/cart/", req -> {
            JsonObject body = req.body();
            Cart cart = cartOfBody(store, carts, req, body, "id");
            if (body.has("address")) {
                JsonObject address = Json.copy(Json.object(body, "address"));
                if (Json.str(address, "postCode", "").trim().isEmpty()) {
                    throw HttpError.badRequest("Please enter the pincode of the address");
                }
                address.addProperty("customerAddressId", String.valueOf(store.nextId()));
                cart.shippingAddress = address;
                return Response.ok("Address added", Json.obj("cart", cartJson(store, cart, Json.str(address, "postCode"), false)));
            }
            if (body.has("shippingAddressId")) {
                JsonObject address = customerAddress(store, cart, Json.str(body, "shippingAddressId"));
                cart.shippingAddress = address;
                return Response.ok("Address selected", Json.obj("cart", cartJson(store, cart, Json.str(address, "postCode"), false)));
            }
            if (!body.has("quantity") || !body.has("childId")) {
                throw HttpError.badRequest("childId and quantity are required");
            }
            int quantity = Json.integer(body, "quantity", 0);
            if (quantity < 1) {
                throw HttpError.badRequest("The quantity must be at least 1");
            }
            JsonElement childId = body.get("childId");
            List<String> children = childId.isJsonArray() ? Json.strings(childId.getAsJsonArray())
                    : java.util.Collections.singletonList(childId.getAsString());
            for (String child : children) {
                Line line = cart.line(child);
                if (line == null) {
                    throw HttpError.notFound("This item is not in your bag");
                }
                checkQuantity(store, carts, child, quantity);
            }
            for (String child : children) {
                cart.line(child).quantity = quantity;
            }
            return Response.ok("Quantity updated", Json.obj("cart", cartJson(store, cart)));
        });

        // remove a line, or the gift wrap
        r.delete("/api/v1/cart/", req -> {
            JsonObject body = req.body();
            if (!body.has("childId") && !body.has("isGiftWrapper")) {
                throw HttpError.badRequest("childId or isGiftWrapper is required");
            }
            Cart cart = cartOfBody(store, carts, req, body, "id");
            if (Json.bool(body, "isGiftWrapper", false)) {
                cart.giftWrap = null;
                return Response.ok("Gift wrap removed", Json.obj("cart", cartJson(store, cart)));
            }
            String childId = Json.str(body, "childId");
            if (childId == null) {
                throw HttpError.badRequest("childId or isGiftWrapper is required");
            }
            Line line = cart.line(childId);
            if (line == null) {
                throw HttpError.notFound("This item is not in your bag");
            }
            cart.lines.remove(line);
            return Response.ok("Item removed from your bag", Json.obj("cart", cartJson(store, cart)));
        });

        // gift wrap
        r.put("/api/v1/cart/", req -> {
            JsonObject body = req.body();
            Cart cart = cartOfBody(store, carts, req, body, "id");
            if (!Json.bool(body, "isGiftWrapper", false)) {
                throw HttpError.badRequest("isGiftWrapper is required");
            }
            String sender = Json.str(body, "sender", "").trim();
            String recipient = Json.str(body, "recipient", "").trim();
            if (sender.isEmpty() || recipient.isEmpty()) {
                throw HttpError.badRequest("Sender and recipient names are required");
            }
            if (cart.lines.isEmpty()) {
                throw new HttpError(406, "Add items to your bag before adding a gift wrap");
            }
            cart.giftWrap = Json.obj("sender", sender, "recipient", recipient, "message", urlDecoded(Json.str(body, "message", "")));
            return Response.envelope(201, "Gift wrap added", Json.obj("cart", cartJson(store, cart)));
        });

        r.post("/api/v1/cart/toWishlist", req -> {
            JsonObject body = req.body();
            Cart cart = cartOfBody(store, carts, req, body, "cartId");
            Customer customer = store.customerOf(req);
            String childId = Json.str(body, "simpleProductId");
            Line line = childId == null ? null : cart.line(childId);
            if (line == null) {
                throw HttpError.notFound("This item is not in your bag");
            }
            cart.lines.remove(line);
            WishlistHook.add(store, customer, Json.str(body, "collectionId"), Json.str(body, "configProductId"));
            return Response.envelope(201, "Moved to your wishlist", Json.obj("cart", cartJson(store, cart)));
        });

        r.post("/api/v1/cart/merge", req -> {
            JsonObject body = req.body();
            String customerId = Json.str(body, "customerId");
            store.owner(req, customerId);
            Cart guest = carts.get(Json.integer(body, "id", 0));
            if (guest != null && guest.customerId != null && !guest.customerId.equals(customerId)) {
                guest = null;
            }
            Cart own = carts.ofCustomer(customerId);
            boolean merged = false;
            if (guest != null && guest != own && !guest.lines.isEmpty()) {
                if (own == null) {
                    guest.customerId = customerId;
                    own = guest;
                } else {
                    for (Line l : guest.lines) {
                        Line mine = own.line(l.childId);
                        int limit = limit(store, carts, l.childId);
                        if (mine == null) {
                            own.lines.add(new Line(l.childId, Math.min(l.quantity, Math.max(limit, 1))));
                        } else {
                            mine.quantity = Math.max(mine.quantity, Math.min(mine.quantity + l.quantity, limit));
                        }
                    }
                    if (own.giftWrap == null) {
                        own.giftWrap = guest.giftWrap;
                    }
                    carts.remove(guest);
                    merged = true;
                }
            }
            if (own == null) {
                throw HttpError.notFound("Your shopping bag is empty");
            }
            return Response.ok(merged ? "Your bags were merged" : "success",
                    Json.obj("cart", cartJson(store, own), "isCartMerged", merged));
        });

        r.get("/api/v1/cart/coupons/{quoteId}", req -> {
            Cart cart = carts.get(intOf(req.param("quoteId")));
            if (cart == null) {
                throw HttpError.notFound("Your shopping bag is empty");
            }
            checkOwner(store, req, cart);
            Totals t = totals(store, cart);
            JsonArray available = new JsonArray();
            JsonArray upSale = new JsonArray();
            for (JsonObject coupon : coupons(store, cart)) {
                String refusal = refusal(store, cart, coupon, t.base);
                if (refusal != null && !refusal.startsWith("min:")) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("couponCode", Json.str(coupon, "code"));
                o.addProperty("cta", Json.str(coupon, "cta", ""));
                o.addProperty("expire", endOfDay(Json.str(coupon, "expire")));
                o.addProperty("termsAndCondition", Json.str(coupon, "termsAndCondition", ""));
                if (refusal == null) {
                    int save = couponDiscount(coupon, t.base);
                    o.addProperty("save", RS + save);
                    o.addProperty("remaining", 0);
                    o.addProperty("description", "Save " + RS + save + ". " + Json.str(coupon, "description", ""));
                    available.add(o);
                } else {
                    int remaining = Integer.parseInt(refusal.substring(4));
                    o.addProperty("save", RS + remaining);
                    o.addProperty("remaining", remaining);
                    o.addProperty("description", "Add items worth " + RS + remaining + " more. " + Json.str(coupon, "description", ""));
                    upSale.add(o);
                }
            }
            return Response.ok(Json.obj("availableCoupons", available, "upSaleCoupons", upSale));
        });

        r.post("/api/v1/cart/coupon/", req -> {
            JsonObject body = req.body();
            Cart cart = cartOfBody(store, carts, req, body, "id");
            String code = urlDecoded(Json.str(body, "couponCode", "")).trim();
            if (code.isEmpty()) {
                throw HttpError.badRequest("Please enter a coupon code");
            }
            JsonObject coupon = null;
            for (JsonObject c : coupons(store, null)) {
                if (code.equalsIgnoreCase(Json.str(c, "code"))) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw new HttpError(406, "Invalid coupon code");
            }
            String refusal = refusal(store, cart, coupon, totals(store, cart).base);
            if (refusal != null) {
                throw new HttpError(406, refusal.startsWith("min:")
                        ? "Add items worth " + RS + refusal.substring(4) + " more to use " + Json.str(coupon, "code") : refusal);
            }
            cart.couponCode = Json.str(coupon, "code");
            Totals t = totals(store, cart);
            return Response.ok("Coupon " + cart.couponCode + " applied. You save " + RS + t.couponDiscount,
                    Json.obj("cart", cartJson(store, cart)));
        });

        r.delete("/api/v1/cart/coupon/", req -> {
            JsonObject body = req.body();
            Cart cart = cartOfBody(store, carts, req, body, "id");
            if (cart.couponCode == null) {
                throw HttpError.notFound("No coupon is applied to your bag");
            }
            cart.couponCode = null;
            return Response.ok("Coupon removed", Json.obj("cart", cartJson(store, cart)));
        });

        r.get("/cross-sell/api/recommend/{count}", req -> {
            Cart cart = carts.get(intOf(req.query("id")));
            if (cart == null) {
                throw HttpError.notFound("Your shopping bag is empty");
            }
            int count = Math.max(1, intOf(req.param("count")));
            List<String> inCart = new ArrayList<>();
            List<String> categories = new ArrayList<>();
            for (Line l : cart.lines) {
                JsonObject p = store.productOfChild(l.childId);
                if (p != null) {
                    inCart.add(Json.str(p, "id"));
                    categories.add(Json.str(p, "mainCategoryId"));
                }
            }
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (!inCart.contains(Json.str(p, "id")) && store.stock(p) > 0) {
                    candidates.add(p);
                }
            }
            // products of the bag's categories first, then the best sellers
            candidates.sort(Comparator.comparing((JsonObject p) -> categories.contains(Json.str(p, "mainCategoryId")) ? 0 : 1)
                    .thenComparing(p -> -Json.integer(p, "soldCount", 0)));
            JsonArray products = new JsonArray();
            for (JsonObject p : candidates.subList(0, Math.min(count, candidates.size()))) {
                JsonObject o = store.listProduct(p);
                JsonArray packs = new JsonArray();
                for (JsonObject offer : offerRules(store)) {
                    if (inCategory(store, p, Json.str(offer, "categoryId"))) {
                        packs.add(Json.obj("display_name", Json.str(offer, "displayName")));
                    }
                }
                o.add("valuePackOffers", packs);
                o.addProperty("discountTagImage", "");
                products.add(o);
            }
            return Response.ok(Json.obj("products", products));
        });

        savedCardRoutes(r, store, savedCards);

        r.post("/api/v1/giftcard/balance/", req -> {
            JsonObject body = req.body();
            GiftCard card = carts.giftCard(Json.str(body, "cardNumber"));
            if (card == null || !card.cardPin.equals(Json.str(body, "cardPin", "").trim())) {
                throw new HttpError(406, "Invalid gift card number or PIN");
            }
            String message = card.expire < System.currentTimeMillis() ? "This gift card has expired"
                    : card.balance <= 0 ? "This gift card has no balance left"
                    : "Your gift card balance is " + RS + card.balance;
            JsonObject data = Json.obj("cardNumber", card.cardNumber, "cardPin", card.cardPin,
                    "availableBalance", card.balance, "sender", card.sender, "expire", card.expire);
            JsonObject root = Json.obj("status", "success", "message", message, "data", data);
            return Response.json(200, root);
        });
    }

    // ---- saved cards and card BINs ----

    private static void savedCardRoutes(Router r, Store store, SavedCards savedCards) {
        r.get("/api/v1/savedCards/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonArray list = new JsonArray();
            for (JsonObject card : savedCards.of(customer.id)) {
                JsonObject shown = Json.copy(card);
                shown.addProperty("expired", cardExpired(card));
                list.add(shown);
            }
            return Response.ok(Json.obj("cards", list));
        });

        r.put("/api/v1/savedCards/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject body = req.body();
            String number = Json.str(body, "cardNumber", "").replaceAll("\\D", "");
            if (number.length() < 12 || number.length() > 19 || !luhn(number)) {
                throw HttpError.badRequest("Please enter a valid card number");
            }
            String name = Json.str(body, "nameOnCard", "").trim();
            if (name.isEmpty()) {
                throw HttpError.badRequest("Please enter the name on the card");
            }
            String month = Json.str(body, "cardExpMonth", "");
            String year = Json.str(body, "cardExpYear", "");
            JsonObject bin = cardBin(store, number);
            JsonObject card = Json.obj("cardNumber", "XXXX XXXX XXXX " + number.substring(number.length() - 4),
                    "cardExpMonth", month, "cardExpYear", year.length() == 2 ? "20" + year : year,
                    "nameOnCard", name, "nickname", Json.str(body, "nickname", ""),
                    "cardBrand", Json.str(bin, "brand"), "cardIssuer", Json.str(bin, "bank"),
                    "cardType", Json.str(bin, "type", "credit").toUpperCase(Locale.ROOT),
                    "cardIsin", number.substring(0, 6), "cardFingerprint", Integer.toHexString(number.hashCode()),
                    "cardReference", "ref_" + store.nextId(), "cardToken", "ctkn_" + store.nextId(),
                    "atm_pin_auth_support", Json.bool(bin, "atm_pin_auth_support", false));
            if (cardExpired(card)) {
                throw HttpError.badRequest("This card has expired");
            }
            for (JsonObject saved : savedCards.of(customer.id)) {
                if (Json.str(saved, "cardFingerprint").equals(Json.str(card, "cardFingerprint"))) {
                    throw new HttpError(409, "This card is already saved");
                }
            }
            savedCards.of(customer.id).add(card);
            return Response.envelope(201, "Your card has been saved", Json.obj("card", card));
        });

        r.delete("/api/v1/savedCards/{customerId}/{cardToken}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            List<JsonObject> list = savedCards.of(customer.id);
            for (JsonObject card : list) {
                if (req.param("cardToken").equals(Json.str(card, "cardToken"))) {
                    list.remove(card);
                    return Response.ok("Your card has been deleted", null);
                }
            }
            throw HttpError.notFound("No such saved card");
        });

        // the card number's first digits (the app sends up to the whole number)
        r.get("/api/v1/cardbin/{bin}", req -> {
            String digits = req.param("bin").replaceAll("\\D", "");
            if (digits.length() < 6) {
                throw HttpError.badRequest("At least 6 digits are needed");
            }
            return Response.ok(cardBin(store, digits));
        });
    }

    /** BIN details: the brand by the number's prefix, the bank and type from cart.json's BINs. */
    static JsonObject cardBin(Store store, String digits) {
        String brand;
        int two = Integer.parseInt(digits.substring(0, 2));
        int four = Integer.parseInt(digits.substring(0, 4));
        int six = Integer.parseInt(digits.substring(0, 6));
        if (digits.startsWith("4")) {
            brand = "VISA";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            brand = "MASTERCARD";
        } else if (two == 34 || two == 37) {
            brand = "AMEX";
        } else if (digits.startsWith("6011") || (six >= 644000 && six <= 659999)) {
            brand = "DISCOVER";
        } else if (two == 60 || two == 81 || two == 82 || digits.startsWith("508")) {
            brand = "RUPAY";
        } else if (two == 50 || (two >= 56 && two <= 69)) {
            brand = "MAESTRO";
        } else {
            brand = "UNKNOWN";
        }
        JsonObject known = null;
        for (JsonObject b : Json.objects(Json.array(store.state(Carts.class).rules, "cardBins"))) {
            if (digits.startsWith(Json.str(b, "bin"))) {
                known = b;
            }
        }
        return Json.obj("id", Integer.parseInt(digits.substring(0, 6)), "object", "card", "brand", brand,
                "bank", Json.str(known, "bank", ""), "country", Json.str(known, "country", "IN"),
                "type", Json.str(known, "type", "credit"), "atm_pin_auth_support", Json.bool(known, "atmPinAuthSupport", false));
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /** A card is expired after the last day of its expiry month. */
    private static boolean cardExpired(JsonObject card) {
        try {
            int month = Integer.parseInt(Json.str(card, "cardExpMonth", ""));
            int year = Integer.parseInt(Json.str(card, "cardExpYear", ""));
            return LocalDate.of(year, month, 1).plusMonths(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                    <= System.currentTimeMillis();
        } catch (RuntimeException e) {
            return false;
        }
    }

    // ---- finding the cart of a request ----

    /** GET: ?customerId= (the token's customer) or ?id= (a guest cart, or the token's own). */
    private static Cart cartOfQuery(Store store, Carts carts, Request req) {
        String customerId = req.query("customerId");
        if (customerId != null && !customerId.isEmpty()) {
            store.owner(req, customerId);
            return carts.ofCustomer(customerId);
        }
        Cart cart = carts.get(intOf(req.query("id")));
        if (cart != null) {
            checkOwner(store, req, cart);
        }
        return cart;
    }

    /** A change to an existing cart: the customer's cart when the body names one, else the quote id's. */
    private static Cart cartOfBody(Store store, Carts carts, Request req, JsonObject body, String idKey) {
        String customerId = Json.str(body, "customerId");
        Cart cart;
        if (customerId != null && !customerId.isEmpty() && !"0".equals(customerId)) {
            store.owner(req, customerId);
            cart = carts.ofCustomer(customerId);
        } else {
            cart = carts.get(Json.integer(body, idKey, 0));
            if (cart != null) {
                checkOwner(store, req, cart);
            }
        }
        if (cart == null) {
            throw HttpError.notFound("Your shopping bag is empty");
        }
        return cart;
    }

    /** Adding: the customer's cart or the quote id's, made when there is none yet. */
    private static Cart cartForAdding(Store store, Carts carts, Request req, JsonObject body, String idKey) {
        String customerId = Json.str(body, "customerId");
        if (customerId != null && !customerId.isEmpty() && !"0".equals(customerId)) {
            store.owner(req, customerId);
            Cart cart = carts.ofCustomer(customerId);
            return cart != null ? cart : carts.create(customerId);
        }
        Cart cart = carts.get(Json.integer(body, idKey, 0));
        if (cart != null && cart.customerId == null) {
            return cart;
        }
        return carts.create(null);
    }

    /** A customer's cart may be read or changed only with that customer's token. */
    private static void checkOwner(Store store, Request req, Cart cart) {
        if (cart.customerId != null) {
            store.owner(req, cart.customerId);
        }
    }

    /** Before a cart is found or made: the sizes must exist and be in stock. */
    private static void checkAddable(Store store, Carts carts, List<String> children) {
        if (children.isEmpty()) {
            throw HttpError.badRequest("Please select a size");
        }
        for (String child : children) {
            if (store.productOfChild(child) == null) {
                throw HttpError.notFound("This product is not available");
            }
            checkQuantity(store, carts, child, 1);
        }
    }

    private static Response added(Store store, Carts carts, Cart cart, List<String> children) {
        for (String child : children) {
            Line line = cart.line(child);
            checkQuantity(store, carts, child, line == null ? 1 : line.quantity + 1);
        }
        for (String child : children) {
            Line line = cart.line(child);
            if (line == null) {
                cart.lines.add(new Line(child, 1));
            } else {
                line.quantity++;
            }
        }
        return Response.envelope(201, "Added to your bag", Json.obj("cart", cartJson(store, cart)));
    }

    /** 406 when the size can't be had in this quantity: out of stock, fewer in stock, or over the sale limit. */
    private static void checkQuantity(Store store, Carts carts, String childId, int quantity) {
        JsonObject product = store.productOfChild(childId);
        int stock = Json.integer(store.size(product, childId), "stock", 0);
        int maxSale = maxSale(carts, product);
        if (stock <= 0) {
            throw new HttpError(406, Json.str(product, "name") + " in size " + Json.str(store.size(product, childId), "size") + " is out of stock");
        }
        if (quantity > stock) {
            throw new HttpError(406, "Only " + stock + " left in stock");
        }
        if (quantity > maxSale) {
            throw new HttpError(406, "You can buy at most " + maxSale + " of this item");
        }
    }

    private static int limit(Store store, Carts carts, String childId) {
        JsonObject product = store.productOfChild(childId);
        return product == null ? 0 : Math.min(Json.integer(store.size(product, childId), "stock", 0), maxSale(carts, product));
    }

    private static int maxSale(Carts carts, JsonObject product) {
        return Json.integer(product, "maxSaleQuantity", carts.rule("maxSaleQuantity", 5));
    }

    private static JsonObject customerAddress(Store store, Cart cart, String addressId) {
        if (cart.customerId == null) {
            throw HttpError.badRequest("Please log in to use a saved address");
        }
        Customer customer = store.customer(cart.customerId);
        for (JsonObject a : AddressHook.addresses(store, customer)) {
            if (String.valueOf(addressId).equals(Json.str(a, "id"))) {
                JsonObject copy = Json.copy(a);
                copy.addProperty("customerAddressId", Json.str(a, "id"));
                return copy;
            }
        }
        throw HttpError.notFound("Address not found");
    }

    // ---- totals ----

    /** A cart's money: all amounts in rupees. */
    static final class Totals {
        int itemsCount;
        int itemsQuantity;
        int totalMrpPrice;
        int subTotal;
        int offerDiscount;
        int couponDiscount;
        /** The amount coupon rules look at: the bag's price after offers. */
        int base;
        int shippingAmount;
        int giftwrapAmount;
        int grandTotal;
        int outOfStockItemCount;
        int lowStockItemCount;
        int specialPriceItemCount;
        final List<OfferState> offers = new ArrayList<>();
    }

    /** How one offer rule stands for a cart. */
    static final class OfferState {
        JsonObject rule;
        int units;
        int packs;
        int discount;
        /** Units of each line counted in a full pack, by child id. */
        final Map<String, Integer> used = new LinkedHashMap<>();
    }

    /** The cart's totals. A coupon that no longer applies is taken off the cart. */
    static Totals totals(Store store, Cart cart) {
        Carts carts = store.state(Carts.class);
        Totals t = new Totals();
        for (Line l : cart.lines) {
            JsonObject p = store.productOfChild(l.childId);
            if (p == null) {
                continue;
            }
            int stock = Json.integer(store.size(p, l.childId), "stock", 0);
            t.itemsCount++;
            if (stock <= 0) {
                t.outOfStockItemCount++;
                continue;
            }
            if (stock <= carts.rule("lowStockThreshold", 4)) {
                t.lowStockItemCount++;
            }
            int price = price(p);
            if (price < Json.integer(p, "price", price)) {
                t.specialPriceItemCount++;
            }
            t.itemsQuantity += l.quantity;
            t.totalMrpPrice += Json.integer(p, "price", price) * l.quantity;
            t.subTotal += price * l.quantity;
        }
        for (JsonObject rule : offerRules(store)) {
            OfferState s = offerState(store, cart, rule);
            t.offers.add(s);
            t.offerDiscount += s.discount;
        }
        t.base = t.subTotal - t.offerDiscount;
        if (cart.couponCode != null) {
            JsonObject coupon = null;
            for (JsonObject c : coupons(store, cart)) {
                if (cart.couponCode.equalsIgnoreCase(Json.str(c, "code"))) {
                    coupon = c;
                }
            }
            if (coupon == null || refusal(store, cart, coupon, t.base) != null) {
                cart.couponCode = null;
            } else {
                t.couponDiscount = couponDiscount(coupon, t.base);
            }
        }
        int afterDiscount = t.base - t.couponDiscount;
        t.shippingAmount = t.itemsQuantity == 0 || afterDiscount >= carts.rule("freeShippingFrom", 999) ? 0 : carts.rule("shippingAmount", 99);
        t.giftwrapAmount = cart.giftWrap != null ? carts.rule("giftWrapAmount", 50) : 0;
        t.grandTotal = afterDiscount + t.shippingAmount + t.giftwrapAmount;
        return t;
    }

    private static int price(JsonObject product) {
        return Json.integer(product, "specialPrice", Json.integer(product, "price", 0));
    }

    static List<JsonObject> offerRules(Store store) {
        return Json.objects(Json.array(store.state(Carts.class).rules, "offers"));
    }

    private static boolean inCategory(Store store, JsonObject product, String categoryId) {
        for (JsonObject p : store.productsIn(categoryId)) {
            if (Json.str(p, "id").equals(Json.str(product, "id"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Value pack: every full pack of packSize units costs packPrice (the dearest units fill the
     * packs first). Percent pack: every full pack of packSize units gets percent off.
     */
    private static OfferState offerState(Store store, Cart cart, JsonObject rule) {
        OfferState s = new OfferState();
        s.rule = rule;
        int packSize = Math.max(1, Json.integer(rule, "packSize", 1));
        List<int[]> units = new ArrayList<>();   // {price, line index}
        for (int i = 0; i < cart.lines.size(); i++) {
            Line l = cart.lines.get(i);
            JsonObject p = store.productOfChild(l.childId);
            if (p == null || Json.integer(store.size(p, l.childId), "stock", 0) <= 0 || !inCategory(store, p, Json.str(rule, "categoryId"))) {
                continue;
            }
            for (int q = 0; q < l.quantity; q++) {
                units.add(new int[]{price(p), i});
            }
        }
        units.sort((a, b) -> b[0] - a[0]);
        s.units = units.size();
        s.packs = units.size() / packSize;
        int packed = s.packs * packSize;
        int packedPrice = 0;
        for (int i = 0; i < packed; i++) {
            packedPrice += units.get(i)[0];
            String child = cart.lines.get(units.get(i)[1]).childId;
            s.used.merge(child, 1, Integer::sum);
        }
        if ("value_pack".equals(Json.str(rule, "offerType"))) {
            s.discount = Math.max(0, packedPrice - s.packs * Json.integer(rule, "packPrice", 0));
        } else {
            s.discount = packedPrice * Json.integer(rule, "percent", 0) / 100;
        }
        return s;
    }

    /** The catalogue's coupons and, for a customer, the coupon of their loyalty tier. */
    private static List<JsonObject> coupons(Store store, Cart cart) {
        List<JsonObject> list = new ArrayList<>(Json.objects(Json.array(store.catalog(), "coupons")));
        for (JsonObject tier : Json.objects(Json.array(Json.object(store.catalog(), "loyalty"), "tiers"))) {
            String code = Json.str(tier, "coupon");
            if (code == null) {
                continue;
            }
            String percent = code.replaceAll("\\D", "");
            list.add(Json.obj("code", code, "type", "percent", "value", percent.isEmpty() ? 5 : Integer.parseInt(percent),
                    "maxDiscount", 500, "minSubtotal", 0, "loyaltyTier", Json.str(tier, "code"), "expire", "2099-12-31",
                    "description", Json.str(tier, "name") + " member offer: " + (percent.isEmpty() ? 5 : percent) + "% off (up to 500)",
                    "termsAndCondition", "For " + Json.str(tier, "name") + " members of the rewards club."));
        }
        if (cart == null) {
            return list;
        }
        List<JsonObject> own = new ArrayList<>();
        String tier = tierOf(store, cart.customerId);
        for (JsonObject c : list) {
            String couponTier = Json.str(c, "loyaltyTier");
            if (couponTier == null || couponTier.equals(tier)) {
                own.add(c);
            }
        }
        return own;
    }

    /** Why a coupon can't be used ("min:N" when the bag is N short of its minimum), or null. */
    private static String refusal(Store store, Cart cart, JsonObject coupon, int base) {
        if (endOfDay(Json.str(coupon, "expire")) < System.currentTimeMillis()) {
            return "This coupon has expired";
        }
        String couponTier = Json.str(coupon, "loyaltyTier");
        if (couponTier != null && !couponTier.equals(tierOf(store, cart.customerId))) {
            return "This coupon is not valid for your account";
        }
        if (Json.bool(coupon, "firstOrderOnly", false)) {
            if (cart.customerId == null) {
                return "Please log in to use this coupon";
            }
            if (OrderHook.orderCount(store, store.customer(cart.customerId)) > 0) {
                return "This coupon is for your first order only";
            }
        }
        int min = Json.integer(coupon, "minSubtotal", 0);
        if (base < min) {
            return "min:" + (min - base);
        }
        return null;
    }

    private static int couponDiscount(JsonObject coupon, int base) {
        int value = Json.integer(coupon, "value", 0);
        int discount = "percent".equals(Json.str(coupon, "type")) ? base * value / 100 : value;
        int max = Json.integer(coupon, "maxDiscount", Integer.MAX_VALUE);
        return Math.max(0, Math.min(Math.min(discount, max), base));
    }

    /** The loyalty tier code of a customer by their spend this year, or null for guests. */
    private static String tierOf(Store store, String customerId) {
        Customer c = store.customer(customerId);
        if (c == null) {
            return null;
        }
        int spend = Json.integer(c.seed, "yearSpend", 0);
        for (JsonObject tier : Json.objects(Json.array(Json.object(store.catalog(), "loyalty"), "tiers"))) {
            if (spend >= Json.integer(tier, "minSpend", 0) && spend <= Json.integer(tier, "maxSpend", Integer.MAX_VALUE)) {
                return Json.str(tier, "code");
            }
        }
        return null;
    }

    // ---- the cart as the app reads it ----

    static JsonObject cartJson(Store store, Cart cart) {
        return cartJson(store, cart, null, false);
    }

    /**
     * The cart in the shape CheckoutService.updateCart parses. With a pincode the delivery details
     * of that pincode come with it; with offerList the toc list holds every offer rule (the cart
     * offers screen), else the rules the bag has items of.
     */
    static JsonObject cartJson(Store store, Cart cart, String pincode, boolean offerList) {
        Carts carts = store.state(Carts.class);
        Totals t = totals(store, cart);
        JsonObject pin = pincode == null || pincode.isEmpty() || "0".equals(pincode) ? null : pincodeDetails(store, pincode);
        JsonObject o = new JsonObject();
        o.addProperty("id", cart.id);
        o.addProperty("itemsCount", t.itemsCount);
        o.addProperty("itemsQuantity", t.itemsQuantity);
        o.addProperty("grandTotal", t.grandTotal);
        o.addProperty("subTotal", t.subTotal);
        o.addProperty("subTotalWithDiscount", t.base - t.couponDiscount);
        o.addProperty("discountAmount", t.offerDiscount + t.couponDiscount);
        o.addProperty("couponCashbackAmount", 0);
        o.addProperty("shippingAmount", t.shippingAmount);
        o.addProperty("shippingDiscount", t.shippingAmount == 0 && t.itemsQuantity > 0 ? carts.rule("shippingAmount", 99) : 0);
        int savings = t.totalMrpPrice - t.subTotal + t.offerDiscount + t.couponDiscount;
        o.addProperty("totalSavings", savings);
        o.addProperty("savingPercent", t.totalMrpPrice == 0 ? 0 : Math.round(savings * 100f / t.totalMrpPrice));
        o.addProperty("totalMrpPrice", t.totalMrpPrice);
        o.addProperty("totalPrice", t.subTotal);
        o.addProperty("customVatAmount", 0);
        o.addProperty("giftwrapAmount", t.giftwrapAmount);
        o.addProperty("netPayable", t.grandTotal);
        o.addProperty("cashOnDeliveryAmount", 0);
        o.addProperty("isCashOnDeliveryApplicable", t.grandTotal <= carts.rule("codLimit", 5000)
                && (pin == null || Json.integer(pin, "cod", 0) == 1));
        o.addProperty("outOfStockItemCount", t.outOfStockItemCount);
        o.addProperty("lowStockItemCount", t.lowStockItemCount);
        o.addProperty("specialPriceItemCount", t.specialPriceItemCount);
        o.addProperty("couponCode", cart.couponCode == null ? "" : cart.couponCode);
        Customer customer = store.customer(cart.customerId);
        if (customer != null) {
            o.add("user", Json.obj("zCoins", customer.zCoins));
        }
        if (pin != null) {
            o.addProperty("showPincodeDetails", true);
            o.add("pincodeDetails", pin);
        } else {
            o.addProperty("showPincodeDetails", false);
            o.addProperty("pincodeSuccussMessage", pincode == null || pincode.isEmpty() || "0".equals(pincode) ? ""
                    : "Sorry, we do not deliver to " + pincode + " yet");
        }
        if (cart.shippingAddress != null) {
            o.add("shippingAddress", cart.shippingAddress);
        }

        JsonArray offerCommunications = new JsonArray();
        JsonArray toc = new JsonArray();
        JsonArray applied = new JsonArray();
        for (OfferState s : t.offers) {
            JsonObject entry = tocEntry(store, cart, s, null);
            if (s.packs > 0) {
                applied.add(entry);
            }
            if (offerList || s.units > 0) {
                toc.add(entry);
            }
            if (s.units > 0 && s.units % packSize(s) != 0) {
                int more = packSize(s) - s.units % packSize(s);
                offerCommunications.add(Json.obj("message", "Add " + more + " more to get " + Json.str(s.rule, "displayName"),
                        "tooltip", Json.str(s.rule, "tac", "")));
            }
        }
        o.add("offerCommunications", offerCommunications);
        o.add("tocOnCart", toc);
        o.add("cartOffer", Json.obj("offerApplicable", applied.size() > 0, "offerDetail", applied));

        JsonArray items = new JsonArray();
        for (Line l : cart.lines) {
            JsonObject item = itemJson(store, carts, cart, l, t, pin);
            if (item != null) {
                items.add(item);
            }
        }
        if (cart.giftWrap != null) {
            items.add(Json.obj("type", "SIMPLE", "isGiftWrapper", true, "giftMessage", cart.giftWrap));
        }
        o.add("items", items);

        JsonArray aggregated = new JsonArray();
        aggregated.add(line("Bag total", RS + t.totalMrpPrice, false, ""));
        if (t.totalMrpPrice > t.subTotal) {
            aggregated.add(line("Bag discount", "(-) " + RS + (t.totalMrpPrice - t.subTotal), false, ""));
        }
        if (t.offerDiscount > 0) {
            aggregated.add(line("Offer discount", "(-) " + RS + t.offerDiscount, false, "Value pack offers on your bag"));
        }
        if (t.couponDiscount > 0) {
            aggregated.add(line("Coupon discount", "(-) " + RS + t.couponDiscount, false, "Coupon " + cart.couponCode));
        }
        if (t.giftwrapAmount > 0) {
            aggregated.add(line("Gift wrap", RS + t.giftwrapAmount, false, ""));
        }
        aggregated.add(line("Shipping", t.shippingAmount == 0 ? "FREE" : RS + t.shippingAmount, false,
                "Free shipping on orders of " + RS + carts.rule("freeShippingFrom", 999) + " or more"));
        aggregated.add(line("Net payable", RS + t.grandTotal, true, ""));
        o.add("aggregatedValues", aggregated);

        if (cart.couponCode != null) {
            for (JsonObject c : coupons(store, cart)) {
                if (cart.couponCode.equalsIgnoreCase(Json.str(c, "code"))) {
                    o.add("appliedCoupon", Json.obj("code", cart.couponCode, "description", Json.str(c, "description", ""),
                            "save", RS + t.couponDiscount, "valuePackOfferTac", Json.str(c, "termsAndCondition", "")));
                }
            }
        }
        return o;
    }

    private static int packSize(OfferState s) {
        return Math.max(1, Json.integer(s.rule, "packSize", 1));
    }

    private static JsonObject line(String label, String value, boolean highlight, String tooltip) {
        return Json.obj("label", label, "value", value, "highlight", highlight, "tooltip", tooltip);
    }

    /** One toc/offer entry; with a child id, quantityUsed is that line's units in full packs. */
    private static JsonObject tocEntry(Store store, Cart cart, OfferState s, String childId) {
        int packSize = packSize(s);
        int inOpenPack = s.units % packSize;
        JsonObject e = new JsonObject();
        e.addProperty("barSize", inOpenPack);
        e.addProperty("applied", s.packs > 0);
        e.addProperty("quantityUsed", childId == null ? s.packs * packSize : s.used.getOrDefault(childId, 0));
        e.addProperty("applicableOnEntireCart", false);
        e.addProperty("toBeAddedQuantity", String.valueOf(packSize - inOpenPack));
        JsonArray appliedItems = new JsonArray();
        JsonArray tocItems = new JsonArray();
        for (Line l : cart.lines) {
            JsonObject p = store.productOfChild(l.childId);
            if (p == null || !inCategory(store, p, Json.str(s.rule, "categoryId"))) {
                continue;
            }
            String image = Json.strings(Json.array(p, "images")).isEmpty() ? "" : Json.strings(Json.array(p, "images")).get(0);
            int used = s.used.getOrDefault(l.childId, 0);
            if (used > 0) {
                appliedItems.add(Json.obj("image", image, "quantityForDiscount", used));
            }
            if (l.quantity > used && Json.integer(store.size(p, l.childId), "stock", 0) > 0) {
                tocItems.add(Json.obj("image", image, "quantityForDiscount", l.quantity - used));
            }
        }
        e.add("appliedItem", appliedItems);
        e.add("tocItem", tocItems);
        JsonObject rule = s.rule;
        e.add("rule", Json.obj("id", Json.integer(rule, "id", 0), "name", Json.str(rule, "name", ""),
                "discountStep", packSize, "offerType", Json.str(rule, "offerType", ""),
                "valuePackOfferParentCategoryId", Json.str(rule, "parentCategoryId", ""),
                "valuePackOfferCategoryId", Json.str(rule, "categoryId", ""),
                "valuePackOfferCTAText", Json.str(rule, "ctaText", ""),
                "valuePackOfferCTALink", Json.str(rule, "ctaLink", ""),
                "valuePackOfferDescription", Json.str(rule, "description", ""),
                "valuePackOfferTac", Json.str(rule, "tac", ""),
                "valuePackOfferDisplayName", Json.str(rule, "displayName", "")));
        return e;
    }

    private static JsonObject itemJson(Store store, Carts carts, Cart cart, Line l, Totals t, JsonObject pin) {
        JsonObject p = store.productOfChild(l.childId);
        if (p == null) {
            return null;
        }
        JsonObject size = store.size(p, l.childId);
        int stock = Json.integer(size, "stock", 0);
        int price = price(p);
        int mrp = Json.integer(p, "price", price);
        JsonObject row = new JsonObject();
        row.addProperty("type", "SIMPLE");
        row.addProperty("productId", Integer.parseInt(l.childId));
        row.addProperty("sku", Json.str(size, "childSku", ""));
        row.addProperty("sizeValue", Json.str(size, "size", ""));
        row.addProperty("colorValue", Json.str(p, "color", ""));
        row.addProperty("inStock", stock > 0);
        row.addProperty("stockQuantity", stock);
        row.addProperty("maxSaleQuantity", maxSale(carts, p));
        row.addProperty("soldBy", Json.str(p, "brand", ""));
        if (stock > 0) {
            row.addProperty("expectedDeliveryDate", deliveryDate(store, pin == null ? Json.integer(carts.rules, "defaultDaysToDeliver", 5)
                    : Json.integer(pin, "daysToDeliver", 5)));
        }
        JsonArray offerMessages = new JsonArray();
        for (OfferState s : t.offers) {
            if (!inCategory(store, p, Json.str(s.rule, "categoryId")) || stock <= 0) {
                continue;
            }
            if (s.used.getOrDefault(l.childId, 0) > 0) {
                offerMessages.add(tocEntry(store, cart, s, l.childId));
            } else if (!row.has("tocMessage")) {
                row.add("tocMessage", tocEntry(store, cart, s, l.childId));
            }
        }
        if (offerMessages.size() > 0) {
            row.add("offerMessage", offerMessages);
        }
        JsonObject item = new JsonObject();
        item.add("productId", p.get("id"));
        item.addProperty("name", Json.str(p, "name"));
        item.addProperty("configSku", Json.str(p, "sku"));
        item.addProperty("url", Json.str(p, "url"));
        List<String> images = Json.strings(Json.array(p, "images"));
        if (!images.isEmpty()) {
            item.addProperty("image", images.get(0));
        }
        item.addProperty("quantity", l.quantity);
        item.addProperty("price", price);
        item.addProperty("mrpPrice", mrp);
        item.addProperty("rowTotal", price * l.quantity);
        item.addProperty("rowTotalWithDiscount", price * l.quantity);
        item.addProperty("brandName", Json.str(p, "brand", ""));
        item.addProperty("mainCategoryName", Json.str(p, "mainCategoryName", ""));
        item.addProperty("discountAmount", (mrp - price) * l.quantity);
        item.addProperty("discountPercent", mrp == 0 ? 0 : Math.round((mrp - price) * 100f / mrp));
        boolean returnable = Json.integer(p, "returnDays", 0) > 0;
        item.add("reversePickUpStatus", Json.obj("rpuAvailability", returnable,
                "validationMessage", returnable ? "" : "This item can't be returned"));
        row.add("item", item);
        return row;
    }

    // ---- pincode ----

    /** Delivery details of a pincode of catalog.json (cod/pg as 1/0, dates from today), or null. */
    static JsonObject pincodeDetails(Store store, String pin) {
        for (JsonObject p : Json.objects(Json.array(store.catalog(), "pincodes"))) {
            if (pin.equals(Json.str(p, "pincode"))) {
                JsonObject d = Json.copy(p);
                int days = Json.integer(p, "daysToDeliver", 5);
                String date = deliveryDate(store, days);
                d.addProperty("expectedDeliveryDate", date);
                d.addProperty("deliveryDate", date);
                d.addProperty("timeLeft", timeLeft(store));
                d.addProperty("daysToReturn", 15);
                return d;
            }
        }
        return null;
    }

    private static String deliveryDate(Store store, int days) {
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.HOUR_OF_DAY) >= store.state(Carts.class).rule("dispatchCutoffHour", 14)) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("EEE, dd MMM", Locale.ENGLISH).format(c.getTime());
    }

    /** Time left to the day's dispatch cut-off, e.g. "3 hrs 20 mins" (to the next day's after it). */
    private static String timeLeft(Store store) {
        Calendar now = Calendar.getInstance();
        Calendar cutoff = (Calendar) now.clone();
        cutoff.set(Calendar.HOUR_OF_DAY, store.state(Carts.class).rule("dispatchCutoffHour", 14));
        cutoff.set(Calendar.MINUTE, 0);
        cutoff.set(Calendar.SECOND, 0);
        if (!cutoff.after(now)) {
            cutoff.add(Calendar.DAY_OF_MONTH, 1);
        }
        long minutes = (cutoff.getTimeInMillis() - now.getTimeInMillis()) / 60000;
        return (minutes / 60) + " hrs " + (minutes % 60) + " mins";
    }

    // ---- small helpers ----

    static long endOfDay(String date) {
        if (date == null) {
            return Long.MAX_VALUE;
        }
        return LocalDate.parse(date).plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - 1;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String urlDecoded(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Moving a cart line to the wishlist: the wishlist area's state, when it offers one. */
    static final class WishlistHook {
        static void add(Store store, Customer customer, String collectionId, String productId) {
            WishlistApi.addToCollection(store, customer, collectionId, productId);
        }
    }

    /** A customer's saved addresses (the account area's list). */
    static final class AddressHook {
        static List<JsonObject> addresses(Store store, Customer customer) {
            return customer == null ? new ArrayList<>() : store.state(AccountApi.Addresses.class).of(customer);
        }
    }

    /** A customer's orders (first-order coupons): those of catalog.json and those placed here, less the failed and canceled. */
    static final class OrderHook {
        static int orderCount(Store store, Customer customer) {
            if (customer == null) {
                return 0;
            }
            int n = Json.array(customer.seed, "orders").size();
            for (CheckoutApi.Order order : store.state(CheckoutApi.Orders.class).ofCustomer(customer.id)) {
                if (!"payment_failed".equals(order.status) && !"canceled".equals(order.status)) {
                    n++;
                }
            }
            return n;
        }
    }
}
