// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Orders: history, detail and tracking, cancel with a reason, reorder into the cart, returns and
 * exchanges (availability, submit, update, cancel), and the products bought together
 * (OrderServices). Rules, return reasons and the registered customer's past orders are in
 * orders.json; the orders themselves are the checkout area's ({@link CheckoutApi.Orders}): the
 * seeds are added there, placed orders come from PUT /api/v1/order/.
 *
 * An order's state follows from the clock: a placed order is confirmed at once, packed after
 * packAfterHours, shipped after shipAfterHours, out for delivery on its last day and delivered
 * after the pincode's days to deliver. It can be cancelled until it is packed. Once delivered its
 * items can be returned or exchanged for the product's returnDays; a return request is picked up
 * after returnPickupAfterHours, completed after returnCompleteAfterHours (the items go back to
 * stock) and refunded in zCoins after refundAfterHours. A request can be changed or cancelled
 * until it is picked up.
 *
 * For other areas: store.state(OrderApi.Returns.class) holds the return requests by order.
 */
final class OrderApi implements BackendServer.Api {

    private static final String RS = "\u20b9";
    private static final long HOUR = 3_600_000L;
    private static final long DAY = 24 * HOUR;

    /** One line of a return request: a quantity of an order item, returned or exchanged. */
    static final class ReturnLine {
        final String childId;
        final int quantity;
        /** RETURN or EXCHANGE. */
        final String returnType;
        final JsonObject reason;
        final JsonObject subReason;
        /** The reason given in words (reason code 296). */
        final String otherReason;
        /** For an exchange: the sizes (child ids) sent in its place, held from stock. */
        final List<String> exchangeChildIds;

        ReturnLine(String childId, int quantity, String returnType, JsonObject reason, JsonObject subReason,
                   String otherReason, List<String> exchangeChildIds) {
            this.childId = childId;
            this.quantity = quantity;
            this.returnType = returnType;
            this.reason = reason;
            this.subReason = subReason;
            this.otherReason = otherReason;
            this.exchangeChildIds = exchangeChildIds;
        }
    }

    /** A return / exchange request of an order. */
    static final class ReturnRequest {
        final int requestId;
        long created;
        List<ReturnLine> lines = new ArrayList<>();
        JsonObject pickupAddress;
        boolean selfShipment;
        boolean cancelled;
        long cancelledAt;
        /** The returned items went back to stock and the refund was made (each once). */
        boolean restocked;
        boolean refunded;

        ReturnRequest(int requestId, long created) {
            this.requestId = requestId;
            this.created = created;
        }
    }

    /** The return requests, by order increment id (at most one a order). */
    static final class Returns {
        final Store store;
        final JsonObject rules;
        private final Map<String, ReturnRequest> requests = new LinkedHashMap<>();

        Returns(Store store) {
            this.store = store;
            this.rules = store.data("orders.json").getAsJsonObject();
        }

        ReturnRequest of(String incrementId) {
            return requests.get(incrementId);
        }

        void put(String incrementId, ReturnRequest request) {
            requests.put(incrementId, request);
        }

        long hours(String key, int fallback) {
            return Json.integer(rules, key, fallback) * HOUR;
        }
    }

    @Override
    public void routes(Router r, Store store) {
        CheckoutApi.Orders orders = store.state(CheckoutApi.Orders.class);
        Returns returns = store.state(Returns.class);
        seed(store, orders, returns);

        r.get("/api/v1/order/{customerId}/history", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            long now = System.currentTimeMillis();
            List<CheckoutApi.Order> list = new ArrayList<>(orders.ofCustomer(customer.id));
            list.sort(Comparator.comparingLong((CheckoutApi.Order o) -> o.created).reversed());
            JsonArray history = new JsonArray();
            for (CheckoutApi.Order order : list) {
                orders.expire(order);
                if ("payment_failed".equals(order.status)) {
                    continue;
                }
                State s = state(store, returns, order, now);
                history.add(Json.obj("orderId", order.incrementId, "created", dateTime(order.created),
                        "image", firstImage(order), "statusDate", dateTime(s.statusDate),
                        "expectedDelivery", date(deliveredAt(store, returns, order)), "itemsQty", order.itemsQty(),
                        "orderStage", s.stage, "reOrder", s.finished && reorderable(store, order),
                        "currentStatus", s.label));
            }
            return Response.ok(Json.obj("orders", history));
        });

        // order detail (OrderServices.getOrderPlacedStatus) and tracking by number and email
        // (getTrackOrderDetails)
        r.get("/api/v1/order", req -> {
            CheckoutApi.Order order = orders.get(req.query("incrementId"));
            String email = req.query("email");
            if (email != null) {
                if (order == null || !email.trim().equalsIgnoreCase(order.email)) {
                    throw HttpError.notFound("No order with this number was placed with this email address");
                }
            } else {
                if (order == null) {
                    throw HttpError.notFound("Order not found");
                }
                if (order.customerId != null) {
                    store.owner(req, order.customerId);
                }
            }
            orders.expire(order);
            return Response.ok(detail(store, returns, order, System.currentTimeMillis()));
        });

        r.post("/api/v1/order/cancel", req -> {
            JsonObject body = req.body();
            CheckoutApi.Order order = orderOf(store, orders, req, Json.str(body, "order_id"), Json.str(body, "email"));
            String reason = Json.str(body, "message", "").trim();
            if (reason.isEmpty()) {
                throw HttpError.badRequest("Please choose why you cancel the order");
            }
            orders.expire(order);
            State s = state(store, returns, order, System.currentTimeMillis());
            if (!s.cancelAvailable) {
                throw HttpError.badRequest(s.cancelDisabledReason);
            }
            int refund = refundOnCancel(order);
            orders.cancel(order, reason);
            String message = "Your order " + order.incrementId + " is cancelled"
                    + (refund > 0 ? ". " + RS + refund + " will be refunded" : "");
            JsonObject root = Json.obj("status", "success", "message", message, "data", Json.obj("message", message));
            return Response.json(200, root);
        });

        r.post("/api/v1/reorder", req -> {
            Customer customer = store.customerOf(req);
            CheckoutApi.Order order = orders.get(Json.str(req.body(), "incrementId"));
            if (order == null) {
                throw HttpError.notFound("Order not found");
            }
            store.owner(req, order.customerId == null ? "" : order.customerId);
            CartApi.Carts carts = store.state(CartApi.Carts.class);
            CartApi.Cart cart = carts.ofCustomer(customer.id);
            if (cart == null) {
                cart = carts.create(customer.id);
            }
            int added = 0;
            List<String> missing = new ArrayList<>();
            for (JsonObject item : Json.objects(order.items)) {
                String childId = Json.str(item, "childId");
                int room = limit(store, carts, childId) - quantityIn(cart, childId);
                int quantity = Math.min(Json.integer(item, "quantity", 0), room);
                if (quantity <= 0) {
                    missing.add(Json.str(item, "name") + " (" + Json.str(item, "size") + ")");
                    continue;
                }
                CartApi.Line line = cart.line(childId);
                if (line == null) {
                    cart.lines.add(new CartApi.Line(childId, quantity));
                } else {
                    line.quantity += quantity;
                }
                added += quantity;
            }
            if (added == 0) {
                throw new HttpError(406, "The items of this order are out of stock");
            }
            String message = added + (added == 1 ? " item was" : " items were") + " added to your bag"
                    + (missing.isEmpty() ? "" : "; out of stock: " + String.join(", ", missing));
            return Response.envelope(201, message, Json.obj("cartId", cart.id));
        });

        r.get("/api/v2/return/availability", req -> {
            CheckoutApi.Order order = orderOf(store, orders, req, req.query("incrementId"), null);
            long now = System.currentTimeMillis();
            State s = state(store, returns, order, now);
            ReturnRequest open = s.openRequest;
            if (!s.returnAvailable && !(open != null && s.returnUpdatable)) {
                throw HttpError.badRequest(s.returnDisabledReason);
            }
            JsonArray items = new JsonArray();
            for (JsonObject item : Json.objects(order.items)) {
                items.add(returnItem(store, returns, order, item, open, now));
            }
            JsonObject data = Json.obj("items", items, "shippingAddress", shippingAddress(store, order));
            if (open != null) {
                data.add("returnUpdateAvaliability", Json.obj("available", s.returnUpdatable, "requestId", open.requestId));
            }
            return Response.ok(data);
        });

        r.put("/api/v2/return/submit", req -> submitReturn(store, orders, returns, req, false));
        r.post("/api/v2/return/update", req -> submitReturn(store, orders, returns, req, true));

        r.post("/api/v2/return/cancelAll", req -> {
            CheckoutApi.Order order = orderOf(store, orders, req, Json.str(req.body(), "incrementId"), null);
            State s = state(store, returns, order, System.currentTimeMillis());
            if (s.openRequest == null || !s.returnUpdatable) {
                throw HttpError.badRequest("This request can no longer be cancelled: its items are already picked up");
            }
            cancelRequest(store, s.openRequest);
            return Response.ok("Your return request is cancelled", Json.obj("status", "Your return request is cancelled"));
        });

        // products bought together with those of an order
        r.post("/cross-sell/api/recommend", req -> {
            List<String> ordered = new ArrayList<>();
            List<String> categories = new ArrayList<>();
            for (JsonObject p : Json.objects(Json.array(req.body(), "products"))) {
                JsonObject product = productBySku(store, Json.str(p, "productId"));
                if (product != null) {
                    ordered.add(Json.str(product, "id"));
                    categories.add(Json.str(product, "mainCategoryId"));
                }
            }
            List<JsonObject> candidates = new ArrayList<>();
            for (JsonObject p : store.products()) {
                if (!ordered.contains(Json.str(p, "id")) && store.stock(p) > 0) {
                    candidates.add(p);
                }
            }
            // another category goes with the order's (a bra with panties), then the best sellers
            candidates.sort(Comparator.comparing((JsonObject p) -> categories.contains(Json.str(p, "mainCategoryId")) ? 1 : 0)
                    .thenComparing(p -> -Json.integer(p, "soldCount", 0)));
            JsonArray products = new JsonArray();
            if (!ordered.isEmpty()) {
                for (JsonObject p : candidates.subList(0, Math.min(6, candidates.size()))) {
                    products.add(store.listProduct(p));
                }
            }
            return Response.ok(Json.obj("products", products));
        });
    }

    // ---- the state of an order ----

    /** What an order shows at a moment: its status, timeline and what may be done with it. */
    static final class State {
        /** OrderServices.getOrderStatus keys: PROCESSING, COMPLETE, MANIFEST_DONE, ... */
        String key;
        /** The history's status text (the app's tabs match it). */
        String label;
        long statusDate;
        int stage;
        boolean finished;
        long deliveredAt;
        final JsonArray levels = new JsonArray();
        boolean cancelAvailable;
        String cancelDisabledReason = "";
        boolean returnAvailable;
        String returnDisabledReason = "";
        int daysToReturn;
        boolean returnUpdatable;
        ReturnRequest openRequest;
        String returnStatus = "";
        boolean refundComplete;
    }

    static State state(Store store, Returns returns, CheckoutApi.Order order, long now) {
        State s = new State();
        String placedKey = "COD".equals(order.paymentMode) ? "COD" : "PG_ORDER";
        level(s, placedKey, order.created, "Order placed");
        s.key = placedKey;
        s.label = "Placed";
        s.statusDate = order.created;
        s.stage = 10;
        if ("pending_payment".equals(order.status)) {
            s.cancelAvailable = true;
            return s;
        }
        if ("canceled".equals(order.status) || "payment_failed".equals(order.status)) {
            level(s, "CANCELED", order.statusDate, "Cancelled");
            s.key = "CANCELED";
            s.label = "Cancelled";
            s.statusDate = order.statusDate;
            s.stage = 100;
            s.finished = true;
            s.cancelDisabledReason = "This order is already cancelled";
            s.returnDisabledReason = "This order was cancelled";
            return s;
        }
        long packAt = order.created + returns.hours("packAfterHours", 24);
        long shipAt = order.created + returns.hours("shipAfterHours", 48);
        long deliverAt = deliveredAt(store, returns, order);
        long outAt = deliverAt - 8 * HOUR;
        s.deliveredAt = deliverAt;
        step(s, now, order.created, "PROCESSING", "Confirmed", "Order confirmed", 20);
        step(s, now, packAt, "COMPLETE", "Packed", "Packed", 40);
        step(s, now, shipAt, "MANIFEST_DONE", "Shipped", "Shipped", 60);
        step(s, now, outAt, "OUT_FOR_DELIVERY", "Shipped", "Out for delivery", 80);
        step(s, now, deliverAt, "DELIVERED", "Delivered", "Delivered", 100);
        s.cancelAvailable = now < packAt;
        if (!s.cancelAvailable) {
            s.cancelDisabledReason = now < deliverAt
                    ? "Your order is packed and on its way, so it can no longer be cancelled. You can return it once it is delivered."
                    : "Your order is delivered. You can return or exchange its items instead.";
        }
        if (now < deliverAt) {
            s.returnDisabledReason = "Returns and exchanges open once your order is delivered.";
            return s;
        }
        s.finished = true;

        ReturnRequest request = returns.of(order.incrementId);
        settle(store, returns, order, request, now);
        long windowEnd = deliverAt + returnDays(store, order) * DAY;
        s.daysToReturn = (int) Math.max(0, (windowEnd - now + DAY - 1) / DAY);
        boolean windowOpen = now < windowEnd;
        if (request != null && request.cancelled) {
            level(s, "RETURN_REQUESTED", request.created, "Return requested");
            level(s, "RETURN_CANCELLED", request.cancelledAt, "Return cancelled");
            s.key = "RETURN_CANCELLED";
            s.label = "Return Cancelled";
            s.statusDate = request.cancelledAt;
        } else if (request != null) {
            long pickupAt = request.created + returns.hours("returnPickupAfterHours", 24);
            long completeAt = request.created + returns.hours("returnCompleteAfterHours", 72);
            level(s, "RETURN_REQUESTED", request.created, "Return requested");
            if (now < completeAt) {
                s.key = "RETURN_REQUESTED";
                s.label = "Return Requested";
                s.statusDate = request.created;
                s.stage = 40;
                s.finished = false;
                s.openRequest = request;
                s.returnUpdatable = now < pickupAt;
                s.returnStatus = now < pickupAt ? "RETURN_REQUESTED" : "RETURN_INITIATED";
                s.returnDisabledReason = "Your return request is in progress.";
                return s;
            }
            level(s, "RETURN_COMPLETE", completeAt, "Return completed");
            s.key = "RETURN_COMPLETE";
            s.label = "Return Completed";
            s.statusDate = completeAt;
            s.returnStatus = "RETURN_COMPLETE";
            s.refundComplete = request.refunded;
            s.returnDisabledReason = "The items of this order were already returned or exchanged.";
            return s;
        }
        if (!windowOpen) {
            s.returnDisabledReason = "The " + returnDays(store, order) + " day return window of this order closed on "
                    + new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(windowEnd)) + ".";
            return s;
        }
        s.returnAvailable = hasReturnableItem(store, order);
        if (!s.returnAvailable) {
            s.returnDisabledReason = "None of the items of this order can be returned.";
        }
        return s;
    }

    private static void level(State s, String key, long at, String label) {
        s.levels.add(Json.obj("status", key, "createdAt", String.valueOf(at), "label", label));
    }

    private static void step(State s, long now, long at, String key, String label, String levelLabel, int stage) {
        if (now >= at) {
            level(s, key, at, levelLabel);
            s.key = key;
            s.label = label;
            s.statusDate = at;
            s.stage = stage;
        }
    }

    static long deliveredAt(Store store, Returns returns, CheckoutApi.Order order) {
        long ship = returns.hours("shipAfterHours", 48);
        return order.created + Math.max(Math.max(order.daysToDeliver, 1) * DAY, ship + DAY);
    }

    /** The return window in days: the shortest of the order's products. */
    private static int returnDays(Store store, CheckoutApi.Order order) {
        int days = Integer.MAX_VALUE;
        for (JsonObject item : Json.objects(order.items)) {
            JsonObject product = store.productOfChild(Json.str(item, "childId"));
            days = Math.min(days, product == null ? 0 : Json.integer(product, "returnDays", 0));
        }
        return days == Integer.MAX_VALUE ? 0 : days;
    }

    private static boolean hasReturnableItem(Store store, CheckoutApi.Order order) {
        for (JsonObject item : Json.objects(order.items)) {
            JsonObject product = store.productOfChild(Json.str(item, "childId"));
            if (product != null && Json.integer(product, "returnDays", 0) > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * A completed return puts its items back in stock and is refunded in zCoins; an exchange is
     * sent out from the sizes held for it. Done once each, when the order is next looked at.
     */
    private static void settle(Store store, Returns returns, CheckoutApi.Order order, ReturnRequest request, long now) {
        if (request == null || request.cancelled) {
            return;
        }
        if (!request.restocked && now >= request.created + returns.hours("returnCompleteAfterHours", 72)) {
            request.restocked = true;
            for (ReturnLine line : request.lines) {
                addStock(store, line.childId, line.quantity);
            }
        }
        if (!request.refunded && now >= request.created + returns.hours("refundAfterHours", 96)) {
            request.refunded = true;
            Customer customer = order.customerId == null ? null : store.customer(order.customerId);
            if (customer != null) {
                customer.zCoins += refundOf(order, request);
            }
        }
    }

    /** What a request gives back: the paid price of its returned (not exchanged) units. */
    static int refundOf(CheckoutApi.Order order, ReturnRequest request) {
        int refund = 0;
        for (ReturnLine line : request.lines) {
            if ("RETURN".equals(line.returnType)) {
                refund += line.quantity * Json.integer(itemOf(order, line.childId), "price", 0);
            }
        }
        return refund;
    }

    private static void cancelRequest(Store store, ReturnRequest request) {
        for (ReturnLine line : request.lines) {
            for (String child : line.exchangeChildIds) {
                addStock(store, child, line.quantity);
            }
        }
        request.cancelled = true;
        request.cancelledAt = System.currentTimeMillis();
    }

    private static void addStock(Store store, String childId, int quantity) {
        JsonObject product = store.productOfChild(childId);
        JsonObject size = product == null ? null : store.size(product, childId);
        if (size != null) {
            size.addProperty("stock", Json.integer(size, "stock", 0) + quantity);
        }
    }

    // ---- the order detail ----

    static JsonObject detail(Store store, Returns returns, CheckoutApi.Order order, long now) {
        State s = state(store, returns, order, now);
        JsonObject pin = pincode(store, order);
        ReturnRequest request = returns.of(order.incrementId);
        JsonObject d = new JsonObject();
        d.addProperty("incrementId", order.incrementId);
        d.addProperty("itemsQuantity", order.itemsQty());
        d.addProperty("createdAt", String.valueOf(order.created));
        d.addProperty("statusDate", String.valueOf(s.statusDate));
        d.addProperty("displayStatus", s.key);
        d.addProperty("stage", s.stage);
        d.addProperty("image", firstImage(order));
        d.addProperty("expectedShippingDate", String.valueOf(order.created + returns.hours("shipAfterHours", 48)));
        d.addProperty("expectedDelivery", String.valueOf(deliveredAt(store, returns, order)));
        d.add("displayOrderStatusHistory", s.levels);
        d.add("cancelAvailability", Json.obj("cancelAvailable", s.cancelAvailable, "disabledReason", s.cancelDisabledReason));
        boolean rpuAtAddress = pin != null && Json.integer(pin, "rpu", 0) == 1;
        d.add("rpuStatus", Json.obj("rpuAvailability", s.returnAvailable, "rpuCancel", s.returnUpdatable,
                "disabledReason", s.returnDisabledReason, "selfShipment", !rpuAtAddress));
        d.add("returnAvailability", Json.obj("available", s.returnAvailable,
                "message", s.returnAvailable ? "You can return or exchange the items for " + s.daysToReturn + " more days" : s.returnDisabledReason,
                "daysToReturn", s.daysToReturn));
        if (s.openRequest != null) {
            d.add("returnUpdateAvaliability", Json.obj("available", s.returnUpdatable, "requestId", s.openRequest.requestId));
            d.addProperty("returnCancelAvailable", s.returnUpdatable);
        }
        d.addProperty("isEligibleForExchange", s.returnAvailable && pin != null && Json.integer(pin, "exchange", 0) == 1);
        d.addProperty("returnStatus", s.returnStatus);
        d.addProperty("returnRefundComplete", s.refundComplete);
        if (request != null) {
            d.addProperty("returnExchangeCreatedAt", String.valueOf(request.created));
            d.addProperty("returnExchangeDeliveryDate", String.valueOf(request.created + returns.hours("returnPickupAfterHours", 24)));
            if ("RETURN_COMPLETE".equals(s.key)) {
                d.addProperty("returnExchangeCompletedAt", String.valueOf(s.statusDate));
            }
        }
        if (now >= order.created + returns.hours("packAfterHours", 24) && order.placed()) {
            d.addProperty("awbNumber", "AWB" + order.incrementId);
            d.addProperty("courierPartner", Json.str(returns.rules, "courierPartner", "Courier"));
        }
        if (s.deliveredAt > 0 && now < s.deliveredAt && order.placed()) {
            d.addProperty("deliveryMessage", "Your order reaches you by "
                    + new SimpleDateFormat("EEEE, dd MMM", Locale.ENGLISH).format(new Date(s.deliveredAt)));
        }

        d.add("aggregatedValues", aggregatedValues(order));
        d.addProperty("zcoins", order.zCoinsUsed);
        d.addProperty("giftCardDiscount", order.giftCardAmount);
        d.addProperty("refundAmountOnCancellation", refundOnCancel(order));
        d.addProperty("totalMrpPrice", order.totalMrpPrice);
        d.addProperty("modeName", modeName(order));
        d.addProperty("cancelType", "COD".equals(order.paymentMode) ? "COD" : "PREPAID");
        d.addProperty("grandTotal", order.grandTotal);
        d.addProperty("netPayable", order.amountDue);
        d.addProperty("totalSavings", Math.max(0, order.totalMrpPrice - order.grandTotal + order.shippingAmount + order.giftwrapAmount));
        d.addProperty("shippingAmount", order.shippingAmount);
        d.addProperty("giftwrapAmount", order.giftwrapAmount);
        if (order.couponCode != null) {
            d.addProperty("couponCode", order.couponCode);
        }
        d.addProperty("isGiftCardOrder", false);
        d.add("user", Json.obj("email", order.email));
        d.add("shippingAddress", shippingAddress(store, order));

        JsonArray items = new JsonArray();
        JsonArray categories = new JsonArray();
        JsonArray reviews = new JsonArray();
        int reviewCount = 0;
        int wishlistCount = 0;
        for (JsonObject item : Json.objects(order.items)) {
            JsonObject product = store.productOfChild(Json.str(item, "childId"));
            items.add(detailItem(store, s, order, item, product, request));
            if (product != null) {
                categories.add(Json.str(product, "mainCategoryName"));
                wishlistCount += Json.integer(product, "wishlistCount", 0);
                for (JsonObject review : Json.objects(Json.array(product, "reviews"))) {
                    reviewCount++;
                    if (reviews.size() < 5) {
                        reviews.add(Json.obj("reviewDetail", Json.str(review, "text"), "reviewCustomerName", Json.str(review, "customerName"),
                                "reviewImage", Json.strings(Json.array(product, "images")).get(0)));
                    }
                }
            }
        }
        d.add("items", items);
        d.add("categoryNames", categories);
        d.add("reviews", reviews);
        d.addProperty("totalReviewCount", reviewCount);
        d.addProperty("totalWishlistCount", wishlistCount);
        return d;
    }

    private static JsonObject detailItem(Store store, State s, CheckoutApi.Order order, JsonObject item, JsonObject product, ReturnRequest request) {
        String childId = Json.str(item, "childId");
        int quantity = Json.integer(item, "quantity", 0);
        int price = Json.integer(item, "price", 0);
        boolean returnable = s.returnAvailable && product != null && Json.integer(product, "returnDays", 0) > 0;
        JsonObject inner = Json.obj("name", Json.str(item, "name"), "image", Json.str(item, "image"),
                "configSku", product == null ? Json.str(item, "sku") : Json.str(product, "sku"),
                "categoryName", product == null ? "" : Json.str(product, "mainCategoryName"),
                "productId", Json.integer(item, "productId", 0), "type", "configurable",
                "mrpPrice", Json.integer(item, "mrpPrice", 0), "price", price, "refundUponReturn", price);
        inner.add("returnAvailability", Json.obj("available", returnable,
                "message", returnable ? "" : (product != null && Json.integer(product, "returnDays", 0) == 0
                        ? "This item can not be returned" : s.returnDisabledReason)));
        inner.add("reversePickUpStatus", Json.obj("rpuAvailability", returnable));

        // where the item's units are: still with the customer, or in a return / exchange
        JsonObject grouping = new JsonObject();
        int inRequest = 0;
        if (request != null && !request.cancelled) {
            boolean done = "RETURN_COMPLETE".equals(s.key);
            for (ReturnLine line : request.lines) {
                if (line.childId.equals(childId) && line.quantity > 0) {
                    inRequest += line.quantity;
                    String bucket = ("EXCHANGE".equals(line.returnType) ? (done ? "ALREADY_EXCHANGED" : "TO_BE_EXCHANGED")
                            : (done ? "ALREADY_RETURNED" : "TO_BE_RETURNED"));
                    grouping.add(bucket, Json.obj("quantity", line.quantity, "l1Reason", Json.str(line.reason, "name"),
                            "l2Reason", line.otherReason != null ? line.otherReason : Json.str(line.subReason, "name")));
                }
            }
        }
        if (quantity - inRequest > 0) {
            grouping.add("DEFAULT", Json.obj("quantity", quantity - inRequest));
        }
        inner.add("returnStatusGrouping", grouping);

        JsonObject o = Json.obj("type", "configurable", "sku", Json.str(item, "sku"), "sizeValue", Json.str(item, "size"),
                "colorValue", Json.str(item, "color"), "quantity", quantity, "price", price,
                "mrpPrice", Json.integer(item, "mrpPrice", 0), "rowTotal", Json.integer(item, "rowTotal", 0),
                "brandName", product == null ? "" : Json.str(product, "brand"), "rpuStatus", inRequest > 0 ? s.key : "");
        o.add("item", inner);
        return o;
    }

    private static JsonArray aggregatedValues(CheckoutApi.Order order) {
        JsonArray lines = new JsonArray();
        lines.add(line("Bag total", RS + order.totalMrpPrice, false, ""));
        int savedOnPrice = order.totalMrpPrice - order.subTotal;
        if (savedOnPrice > 0) {
            lines.add(line("Discount on MRP", "-" + RS + savedOnPrice, false, ""));
        }
        if (order.discount > 0) {
            lines.add(line(order.couponCode != null ? "Coupon " + order.couponCode : "Offers", "-" + RS + order.discount, false, ""));
        }
        if (order.giftwrapAmount > 0) {
            lines.add(line("Gift wrap", RS + order.giftwrapAmount, false, ""));
        }
        lines.add(line("Shipping", order.shippingAmount > 0 ? RS + order.shippingAmount : "Free", false,
                order.shippingAmount > 0 ? "Shipping is free on orders above the free shipping amount" : ""));
        if (order.zCoinsUsed > 0) {
            lines.add(line("zCoins used", "-" + RS + order.zCoinsUsed, false, ""));
        }
        if (order.giftCardAmount > 0) {
            lines.add(line("Gift card", "-" + RS + order.giftCardAmount, false, ""));
        }
        lines.add(line("Order total", RS + order.grandTotal, true, ""));
        return lines;
    }

    private static JsonObject line(String label, String value, boolean highlight, String tooltip) {
        return Json.obj("label", label, "value", value, "highlight", highlight, "tooltip", tooltip);
    }

    /**
     * What a cancel gives back: what was paid online (nothing for cash on delivery or a payment
     * that never went through), zCoins and the gift card amount.
     */
    static int refundOnCancel(CheckoutApi.Order order) {
        boolean unpaid = "COD".equals(order.paymentMode) || "pending_payment".equals(order.status) || "payment_failed".equals(order.status);
        int paid = unpaid ? 0 : order.amountDue;
        return paid + order.zCoinsUsed + order.giftCardAmount;
    }

    private static String modeName(CheckoutApi.Order order) {
        switch (order.paymentMode) {
            case "COD":
                return "Cash on delivery";
            case "ZERO_PAYMENT":
                return "zCoins / gift card";
            default:
                return order.paymentName == null || order.paymentName.isEmpty() ? "Paid online" : "Paid online (" + order.paymentName + ")";
        }
    }

    private static JsonObject shippingAddress(Store store, CheckoutApi.Order order) {
        JsonObject a = order.shippingAddress == null ? new JsonObject() : Json.copy(order.shippingAddress);
        JsonObject pin = pincode(store, order);
        a.addProperty("rpuAvailable", pin != null && Json.integer(pin, "rpu", 0) == 1);
        a.addProperty("exchangeAvailable", pin != null && Json.integer(pin, "exchange", 0) == 1);
        a.addProperty("daysToDeliver", order.daysToDeliver);
        a.addProperty("email", order.email);
        if (!a.has("id") && a.has("customerAddressId")) {
            a.add("id", a.get("customerAddressId"));
        }
        return a;
    }

    private static JsonObject pincode(Store store, CheckoutApi.Order order) {
        String pin = order.shippingAddress == null ? null : Json.str(order.shippingAddress, "postCode");
        return pin == null ? null : CartApi.pincodeDetails(store, pin);
    }

    // ---- returns ----

    private static JsonObject returnItem(Store store, Returns returns, CheckoutApi.Order order, JsonObject item, ReturnRequest open, long now) {
        String childId = Json.str(item, "childId");
        JsonObject product = store.productOfChild(childId);
        int quantity = Json.integer(item, "quantity", 0);
        int price = Json.integer(item, "price", 0);
        boolean returnable = product != null && Json.integer(product, "returnDays", 0) > 0;
        JsonObject o = Json.obj("id", Integer.parseInt(childId), "name", Json.str(item, "name"),
                "productId", Json.integer(item, "productId", 0), "quantity", quantity, "image", Json.str(item, "image"),
                "sku", Json.str(item, "sku"), "rowTotal", Json.integer(item, "rowTotal", 0),
                "mrpPrice", Json.integer(item, "mrpPrice", 0), "price", price, "mode", "RETURN_OR_EXCHANGE",
                "returnUpdatableQuantity", returnable ? quantity : 0, "returnableQuantity", returnable ? quantity : 0,
                "refundUponReturn", price, "size", Json.str(item, "size"), "color", Json.str(item, "color"), "type", "simple");
        o.add("returnAvailability", Json.obj("available", returnable,
                "message", returnable ? "" : "This item can not be returned", "daysToReturn", Json.integer(product, "returnDays", 0)));
        if (product != null) {
            JsonArray sizes = new JsonArray();
            for (JsonObject size : Json.objects(Json.array(product, "sizes"))) {
                sizes.add(Json.obj("simpleId", Json.integer(size, "childId", 0), "size", Json.str(size, "size"),
                        "qty", Json.integer(size, "stock", 0)));
            }
            JsonArray groups = new JsonArray();
            groups.add(Json.obj("configSku", Json.str(product, "sku"), "displayName", Json.str(product, "name"), "sizes", sizes));
            o.add("sizes", groups);
        }
        o.add("reasons", Json.copy(Json.array(returns.rules, "returnReasons")));
        if (open != null) {
            JsonObject grouping = new JsonObject();
            for (ReturnLine line : open.lines) {
                if (line.childId.equals(childId) && line.quantity > 0) {
                    grouping.add("EXCHANGE".equals(line.returnType) ? "TO_BE_EXCHANGED" : "TO_BE_RETURNED",
                            Json.obj("quantity", line.quantity,
                                    "l1ReasonCode", Json.integer(line.reason, "code", 0), "l1Reason", Json.str(line.reason, "name"),
                                    "l2ReasonCode", Json.integer(line.subReason, "code", 0),
                                    "l2Reason", line.otherReason != null ? line.otherReason : Json.str(line.subReason, "name")));
                }
            }
            o.add("returnStatusGrouping", grouping);
        }
        return o;
    }

    /**
     * A new request (PUT submit) or a change to the open one (POST update): the lines are checked
     * against the order, the reasons and the stock of the exchange sizes before anything changes.
     */
    private static Response submitReturn(Store store, CheckoutApi.Orders orders, Returns returns, Request req, boolean update) {
        JsonObject body = req.body();
        CheckoutApi.Order order = orderOf(store, orders, req, Json.str(body, "incrementId"), Json.str(body, "customerEmail"));
        long now = System.currentTimeMillis();
        State s = state(store, returns, order, now);
        ReturnRequest open = s.openRequest;
        if (update) {
            if (open == null || open.requestId != Json.integer(body, "requestId", -1)) {
                throw HttpError.notFound("Return request not found");
            }
            if (!s.returnUpdatable) {
                throw HttpError.badRequest("Your items are already picked up, so the request can no longer be changed");
            }
        } else if (!s.returnAvailable) {
            throw HttpError.badRequest(s.returnDisabledReason);
        }

        JsonObject pickup;
        if (Json.bool(body, "useShippingAddress", true)) {
            pickup = shippingAddress(store, order);
        } else {
            pickup = customerAddress(store, order, Json.str(body, "customerAddressId"));
        }
        JsonObject pin = CartApi.pincodeDetails(store, Json.str(pickup, "postCode", ""));
        boolean rpu = pin != null && Json.integer(pin, "rpu", 0) == 1;
        boolean exchangeHere = rpu && Json.integer(pin, "exchange", 0) == 1;

        // exchange sizes held by the request being changed are free again for its new lines
        Map<String, Integer> held = new LinkedHashMap<>();
        if (open != null) {
            for (ReturnLine line : open.lines) {
                for (String child : line.exchangeChildIds) {
                    held.merge(child, line.quantity, Integer::sum);
                }
            }
        }
        List<ReturnLine> lines = new ArrayList<>();
        for (JsonObject each : Json.objects(Json.array(body, "items"))) {
            int quantity = Json.integer(each, "qtyReturned", 0);
            if (quantity <= 0) {
                continue;
            }
            String childId = Json.str(each, "orderItemId");
            JsonObject item = itemOf(order, childId);
            if (item == null) {
                throw HttpError.badRequest("This item is not in the order");
            }
            JsonObject product = store.productOfChild(childId);
            if (product == null || Json.integer(product, "returnDays", 0) <= 0) {
                throw HttpError.badRequest(Json.str(item, "name") + " can not be returned");
            }
            if (quantity > Json.integer(item, "quantity", 0)) {
                throw HttpError.badRequest("Only " + Json.integer(item, "quantity", 0) + " of " + Json.str(item, "name") + " were ordered");
            }
            String type = Json.str(each, "returnType", "");
            if (!"RETURN".equals(type) && !"EXCHANGE".equals(type)) {
                throw HttpError.badRequest("Please choose return or exchange for " + Json.str(item, "name"));
            }
            int code = Json.integer(each, "reasonCode", 0);
            JsonObject reason = null;
            JsonObject subReason = null;
            for (JsonObject r1 : Json.objects(Json.array(returns.rules, "returnReasons"))) {
                for (JsonObject r2 : Json.objects(Json.array(r1, "level2"))) {
                    if (Json.integer(r2, "code", -1) == code && ("RETURN".equals(type) || Json.bool(r2, "applicableForExchange", false))) {
                        reason = r1;
                        subReason = r2;
                    }
                }
            }
            if (reason == null) {
                throw HttpError.badRequest("Please choose a reason for " + Json.str(item, "name"));
            }
            String other = Json.str(each, "l2Reason");
            if (code == 296 && (other == null || other.trim().isEmpty())) {
                throw HttpError.badRequest("Please tell us more about the reason for " + Json.str(item, "name"));
            }
            List<String> exchangeChildren = new ArrayList<>();
            if ("EXCHANGE".equals(type)) {
                if (!exchangeHere) {
                    throw HttpError.badRequest("Exchanges are not picked up at this address");
                }
                for (String child : Json.strings(Json.array(each, "exchangeProductIds"))) {
                    JsonObject size = store.size(product, child);
                    if (size == null) {
                        throw HttpError.badRequest("Please choose a size of " + Json.str(item, "name"));
                    }
                    int free = Json.integer(size, "stock", 0) + held.getOrDefault(child, 0);
                    if (free < quantity) {
                        throw new HttpError(406, Json.str(item, "name") + " in size " + Json.str(size, "size") + " is out of stock");
                    }
                    exchangeChildren.add(child);
                }
                if (exchangeChildren.isEmpty()) {
                    throw HttpError.badRequest("Please choose the new size of " + Json.str(item, "name"));
                }
            }
            lines.add(new ReturnLine(childId, quantity, type, reason, subReason, code == 296 ? other.trim() : null, exchangeChildren));
        }

        if (update && lines.isEmpty()) {
            cancelRequest(store, open);
            return Response.ok("Your return request is cancelled", Json.obj("status", "Your return request is cancelled"));
        }
        if (lines.isEmpty()) {
            throw HttpError.badRequest("Please choose the items to return or exchange");
        }
        ReturnRequest request = update ? open : new ReturnRequest((int) store.nextId(), now);
        if (update) {
            // the old exchange sizes go back before the new ones are held
            for (ReturnLine line : open.lines) {
                for (String child : line.exchangeChildIds) {
                    addStock(store, child, line.quantity);
                }
            }
        }
        for (ReturnLine line : lines) {
            for (String child : line.exchangeChildIds) {
                addStock(store, child, -line.quantity);
            }
        }
        request.lines = lines;
        request.pickupAddress = pickup;
        request.selfShipment = !rpu;
        returns.put(order.incrementId, request);
        String status = (update ? "Your request is updated. " : "Your request is placed. ")
                + (rpu ? "We will pick up the items in a day." : "Please send the items to us by courier.");
        return Response.ok(status, Json.obj("status", status, "requestId", request.requestId));
    }

    private static JsonObject customerAddress(Store store, CheckoutApi.Order order, String addressId) {
        Customer customer = order.customerId == null ? null : store.customer(order.customerId);
        if (customer != null) {
            for (JsonObject a : store.state(AccountApi.Addresses.class).of(customer)) {
                if (String.valueOf(addressId).equals(Json.str(a, "id"))) {
                    return Json.copy(a);
                }
            }
        }
        throw HttpError.badRequest("Please choose one of your addresses for the pick-up");
    }

    // ---- helpers ----

    /**
     * An order the request may act on: with the owner's token, or (an order placed without an
     * account) with the email it was placed with.
     */
    private static CheckoutApi.Order orderOf(Store store, CheckoutApi.Orders orders, Request req, String incrementId, String email) {
        CheckoutApi.Order order = orders.get(incrementId);
        if (order == null) {
            throw HttpError.notFound("Order not found");
        }
        if (order.customerId != null) {
            store.owner(req, order.customerId);
        } else if (email == null || !email.trim().equalsIgnoreCase(order.email)) {
            throw new HttpError(403, "Please give the email address the order was placed with");
        }
        return order;
    }

    private static JsonObject itemOf(CheckoutApi.Order order, String childId) {
        for (JsonObject item : Json.objects(order.items)) {
            if (String.valueOf(childId).equals(Json.str(item, "childId"))) {
                return item;
            }
        }
        return null;
    }

    private static String firstImage(CheckoutApi.Order order) {
        for (JsonObject item : Json.objects(order.items)) {
            return Json.str(item, "image", "");
        }
        return "";
    }

    private static JsonObject productBySku(Store store, String sku) {
        for (JsonObject p : store.products()) {
            if (String.valueOf(sku).equals(Json.str(p, "sku"))) {
                return p;
            }
        }
        return null;
    }

    /** Reorder is offered once an order is over and one of its sizes can be bought again. */
    private static boolean reorderable(Store store, CheckoutApi.Order order) {
        for (JsonObject item : Json.objects(order.items)) {
            JsonObject product = store.productOfChild(Json.str(item, "childId"));
            if (product != null && Json.integer(store.size(product, Json.str(item, "childId")), "stock", 0) > 0) {
                return true;
            }
        }
        return false;
    }

    /** How many of a size a cart may hold: its stock, at most the sale limit. */
    private static int limit(Store store, CartApi.Carts carts, String childId) {
        JsonObject product = store.productOfChild(childId);
        if (product == null) {
            return 0;
        }
        int stock = Json.integer(store.size(product, childId), "stock", 0);
        return Math.min(stock, Json.integer(product, "maxSaleQuantity", carts.rule("maxSaleQuantity", 5)));
    }

    private static int quantityIn(CartApi.Cart cart, String childId) {
        CartApi.Line line = cart.line(childId);
        return line == null ? 0 : line.quantity;
    }

    private static String dateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(millis));
    }

    // ---- the registered customer's past orders ----

    /** The seed orders of orders.json. */
    private static void seed(Store store, CheckoutApi.Orders orders, Returns returns) {
        long now = System.currentTimeMillis();
        for (JsonObject seed : Json.objects(Json.array(returns.rules, "seedOrders"))) {
            if (orders.get(Json.str(seed, "incrementId")) == null) {
                addPastOrder(store, orders, returns, seed, now);
            }
        }
    }

    /**
     * A past order of a customer (a seed of orders.json: incrementId, customerId, addressId,
     * paymentMode, placedDaysAgo, items [{childId, quantity}], and canceledDaysAgo or
     * returnRequest when it went that way), made from the catalogue as checkout makes an order.
     */
    static CheckoutApi.Order addPastOrder(Store store, CheckoutApi.Orders orders, Returns returns, JsonObject seed, long now) {
        CartApi.Carts carts = store.state(CartApi.Carts.class);
        Customer customer = store.customer(Json.str(seed, "customerId"));
        String mode = Json.str(seed, "paymentMode", "COD");
        CheckoutApi.Order order = new CheckoutApi.Order(Json.str(seed, "incrementId"), Json.str(seed, "incrementId"), 0,
                customer.id, customer.email, mode, "COD".equals(mode) ? "COD" : Json.str(seed, "paymentName", ""));
        order.created = now - (long) (Json.number(seed, "placedDaysAgo", 1) * DAY);
        int mrp = 0;
        int sub = 0;
        for (JsonObject line : Json.objects(Json.array(seed, "items"))) {
            String childId = Json.str(line, "childId");
            JsonObject product = store.productOfChild(childId);
            JsonObject size = store.size(product, childId);
            int quantity = Json.integer(line, "quantity", 1);
            int price = (int) Json.number(product, "specialPrice", Json.number(product, "price", 0));
            int mrpPrice = (int) Json.number(product, "price", 0);
            order.items.add(Json.obj("childId", childId, "productId", Json.str(product, "id"), "sku", Json.str(size, "childSku"),
                    "name", Json.str(product, "name"), "image", Json.strings(Json.array(product, "images")).get(0),
                    "size", Json.str(size, "size"), "color", Json.str(product, "color"), "quantity", quantity,
                    "price", price, "mrpPrice", mrpPrice, "rowTotal", price * quantity));
            mrp += mrpPrice * quantity;
            sub += price * quantity;
        }
        for (JsonObject a : store.state(AccountApi.Addresses.class).of(customer)) {
            if (Json.integer(a, "id", 0) == Json.integer(seed, "addressId", -1)) {
                order.shippingAddress = Json.copy(a);
            }
        }
        JsonObject pin = CartApi.pincodeDetails(store, Json.str(order.shippingAddress, "postCode", ""));
        order.daysToDeliver = pin == null ? 5 : Json.integer(pin, "daysToDeliver", 5);
        order.totalMrpPrice = mrp;
        order.subTotal = sub;
        order.shippingAmount = sub >= carts.rule("freeShippingFrom", 999) ? 0 : carts.rule("shippingAmount", 99);
        order.grandTotal = sub + order.shippingAmount;
        order.amountDue = order.grandTotal;
        order.status = "processing";
        order.statusDate = order.created;
        if (seed.has("canceledDaysAgo")) {
            order.status = "canceled";
            order.statusReason = Json.str(seed, "cancelReason", "");
            order.statusDate = now - (long) (Json.number(seed, "canceledDaysAgo", 0) * DAY);
        }
        orders.add(order);

        JsonObject r = Json.object(seed, "returnRequest");
        if (r.has("lines")) {
            ReturnRequest request = new ReturnRequest((int) store.nextId(), now - (long) (Json.number(r, "requestedDaysAgo", 0) * DAY));
            for (JsonObject l : Json.objects(Json.array(r, "lines"))) {
                int code = Json.integer(l, "reasonCode", 0);
                JsonObject reason = null;
                JsonObject subReason = null;
                for (JsonObject r1 : Json.objects(Json.array(returns.rules, "returnReasons"))) {
                    for (JsonObject r2 : Json.objects(Json.array(r1, "level2"))) {
                        if (Json.integer(r2, "code", -1) == code && reason == null) {
                            reason = r1;
                            subReason = r2;
                        }
                    }
                }
                request.lines.add(new ReturnLine(Json.str(l, "childId"), Json.integer(l, "quantity", 1),
                        Json.str(l, "returnType", "RETURN"), reason, subReason, null, new ArrayList<>()));
            }
            request.pickupAddress = shippingAddress(store, order);
            returns.put(order.incrementId, request);
        }
        return order;
    }
}
