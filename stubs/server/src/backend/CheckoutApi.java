// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Checkout: payment options, orders create, UPI status, Amazon Pay response, wallets (link with an
 * OTP, list, top-up checksum, debit) and order attribution (CheckoutService, DortaRixServices).
 * The payment modes are in checkout.json; saved cards and card BINs are CartApi's.
 *
 * No payment is ever taken here: cash on delivery and zero-payment orders are placed at once (the
 * cart becomes the order and leaves the store, stock, zCoins and gift card balance are used up);
 * an online payment leaves its order pending (UPI status PENDING) until it fails: a declined or
 * unverifiable payment (wallet debit, Amazon Pay response) or the end of the payment window.
 *
 * For other areas: store.state(CheckoutApi.Orders.class) holds the orders ({@link Orders#get},
 * {@link Orders#ofCustomer}, {@link Orders#cancel}); {@link Order#json()} gives one order.
 */
final class CheckoutApi implements BackendServer.Api {

    private static final String RS = "₹";

    /** An order made at checkout. Amounts in rupees. */
    static final class Order {
        final String orderId;
        final String incrementId;
        final int cartId;
        final String customerId;
        final String email;
        /** When it was made (the orders area also makes past orders, with an earlier time). */
        long created;
        /** "processing" (placed), "pending_payment", "payment_failed" or "canceled". */
        String status;
        /** PREPAID, COD or ZERO_PAYMENT. */
        final String paymentMode;
        final String paymentName;
        /** Why the payment failed or the order was canceled, or null. */
        String statusReason;
        long statusDate;
        final JsonArray items = new JsonArray();
        JsonObject shippingAddress;
        int daysToDeliver;
        int totalMrpPrice;
        int subTotal;
        int discount;
        String couponCode;
        int shippingAmount;
        int giftwrapAmount;
        int grandTotal;
        int zCoinsUsed;
        int giftCardAmount;
        String giftCardNumber;
        /** What is left to pay after zCoins and the gift card. */
        int amountDue;
        JsonObject attribution;

        Order(String orderId, String incrementId, int cartId, String customerId, String email, String paymentMode, String paymentName) {
            this.orderId = orderId;
            this.incrementId = incrementId;
            this.cartId = cartId;
            this.customerId = customerId;
            this.email = email;
            this.paymentMode = paymentMode;
            this.paymentName = paymentName;
            this.created = System.currentTimeMillis();
            this.statusDate = created;
        }

        boolean placed() {
            return "processing".equals(status);
        }

        JsonObject json() {
            JsonObject o = Json.obj("orderId", orderId, "orderIncrementId", incrementId, "customerId", customerId, "email", email,
                    "created", created, "status", status, "statusDate", statusDate, "statusReason", statusReason,
                    "paymentMode", paymentMode, "paymentName", paymentName, "items", items, "itemsQty", itemsQty(),
                    "shippingAddress", shippingAddress, "expectedDelivery", created + daysToDeliver * 86_400_000L,
                    "totalMrpPrice", totalMrpPrice, "subTotal", subTotal, "discount", discount, "couponCode", couponCode,
                    "shippingAmount", shippingAmount, "giftwrapAmount", giftwrapAmount, "grandTotal", grandTotal,
                    "zCoinsUsed", zCoinsUsed, "giftCardAmount", giftCardAmount, "amountDue", amountDue);
            if (attribution != null) {
                o.add("attribution", attribution);
            }
            return o;
        }

        int itemsQty() {
            int n = 0;
            for (JsonObject item : Json.objects(items)) {
                n += Json.integer(item, "quantity", 0);
            }
            return n;
        }
    }

    /** The orders made at checkout, by increment id. */
    static final class Orders {
        final Store store;
        final JsonObject config;
        private final Map<String, Order> orders = new LinkedHashMap<>();

        Orders(Store store) {
            this.store = store;
            this.config = store.data("checkout.json").getAsJsonObject();
        }

        /** By increment id or order id. */
        Order get(String id) {
            if (id == null) {
                return null;
            }
            Order o = orders.get(id);
            if (o == null) {
                for (Order each : orders.values()) {
                    if (each.orderId.equals(id)) {
                        return each;
                    }
                }
            }
            return o;
        }

        List<Order> ofCustomer(String customerId) {
            List<Order> list = new ArrayList<>();
            for (Order o : orders.values()) {
                if (customerId != null && customerId.equals(o.customerId)) {
                    list.add(o);
                }
            }
            return list;
        }

        void add(Order order) {
            orders.put(order.incrementId, order);
        }

        /**
         * The payment window of a pending order ends: its payment has failed. Checked whenever the
         * order is looked at.
         */
        void expire(Order order) {
            long window = Json.integer(config, "paymentWindowMinutes", 15) * 60_000L;
            if ("pending_payment".equals(order.status) && order.created + window < System.currentTimeMillis()) {
                fail(order, "The payment was not completed in time");
            }
        }

        void fail(Order order, String reason) {
            if ("pending_payment".equals(order.status)) {
                order.status = "payment_failed";
                order.statusReason = reason;
                order.statusDate = System.currentTimeMillis();
            }
        }

        /**
         * Cancels an order that is not yet shipped. A placed order gives back its stock, zCoins and
         * gift card amount; an unpaid one just ends. False when it can't be canceled any more.
         */
        boolean cancel(Order order, String reason) {
            if ("canceled".equals(order.status)) {
                return false;
            }
            if (order.placed()) {
                for (JsonObject item : Json.objects(order.items)) {
                    JsonObject product = store.productOfChild(Json.str(item, "childId"));
                    JsonObject size = product == null ? null : store.size(product, Json.str(item, "childId"));
                    if (size != null) {
                        size.addProperty("stock", Json.integer(size, "stock", 0) + Json.integer(item, "quantity", 0));
                    }
                }
                Customer customer = store.customer(order.customerId);
                if (customer != null) {
                    customer.zCoins += order.zCoinsUsed;
                }
                CartApi.GiftCard card = store.state(CartApi.Carts.class).giftCard(order.giftCardNumber);
                if (card != null) {
                    card.balance += order.giftCardAmount;
                }
            }
            order.status = "canceled";
            order.statusReason = reason;
            order.statusDate = System.currentTimeMillis();
            return true;
        }
    }

    /** A wallet a customer links (PAYTM...): linked after the OTP, with its balance. */
    static final class Wallet {
        final String walletId;
        final String customerId;
        final String gateway;
        String mobileNo;
        /** The linking attempt's state, sent back with the OTP. */
        String state;
        /** The token the app pays with once linked. */
        String token;
        boolean linked;
        int balance;
        long lastRefreshed;

        Wallet(String walletId, String customerId, String gateway) {
            this.walletId = walletId;
            this.customerId = customerId;
            this.gateway = gateway;
        }
    }

    static final class Wallets {
        private final Map<String, Wallet> wallets = new LinkedHashMap<>();

        Wallet get(String walletId) {
            return wallets.get(walletId);
        }

        Wallet of(String customerId, String gateway) {
            for (Wallet w : wallets.values()) {
                if (w.customerId.equals(customerId) && w.gateway.equalsIgnoreCase(gateway)) {
                    return w;
                }
            }
            return null;
        }

        List<Wallet> ofCustomer(String customerId) {
            List<Wallet> list = new ArrayList<>();
            for (Wallet w : wallets.values()) {
                if (w.customerId.equals(customerId)) {
                    list.add(w);
                }
            }
            return list;
        }

        void add(Wallet wallet) {
            wallets.put(wallet.walletId, wallet);
        }
    }

    @Override
    public void routes(Router r, Store store) {
        Orders orders = store.state(Orders.class);
        Wallets wallets = store.state(Wallets.class);
        CartApi.Carts carts = store.state(CartApi.Carts.class);

        r.get("/api/v1/newPaymentOptions/", req -> {
            String customerId = req.query("customerId");
            Customer customer = customerId == null || customerId.isEmpty() ? null : store.owner(req, customerId);
            CartApi.Cart cart = customer == null ? null : carts.ofCustomer(customer.id);
            return Response.ok(Json.obj("modeOfPayments", paymentModes(store, orders, customer, cart, true)));
        });

        r.get("/api/v1/paymentOptions", req -> {
            CartApi.Cart cart = carts.get(intOf(req.query("cartId")));
            Customer customer = null;
            if (cart != null && cart.customerId != null) {
                customer = store.owner(req, cart.customerId);
            }
            return Response.ok(Json.obj("modeOfPayments", paymentModes(store, orders, customer, cart, false)));
        });

        r.put("/api/v1/order/", req -> createOrder(store, orders, carts, req));

        r.get("/api/v1/upiPayment/status/{orderId}", req -> {
            Order order = ownOrder(store, orders, req, req.param("orderId"));
            orders.expire(order);
            String status;
            String message;
            if (order.placed()) {
                status = "TXN_SUCCESS";
                message = "Your order is placed";
            } else if ("pending_payment".equals(order.status)) {
                status = "PENDING";
                message = "Your payment is pending";
            } else {
                status = "TXN_FAILURE";
                message = order.statusReason == null ? "Your payment was not successful" : order.statusReason;
            }
            return Response.ok(message, Json.obj("transaction_status", Json.obj("status", status), "orderId", order.incrementId));
        });

        // The payment service's signed response can't be verified here, so no Amazon Pay payment
        // is ever confirmed: the order's payment fails and data is false.
        r.post("/api/v1/updateamazonresponse", req -> {
            JsonObject body = req.body();
            Order order = ownOrder(store, orders, req, Json.str(body, "sellerOrderId"));
            if (!"pending_payment".equals(order.status)) {
                throw new HttpError(409, "This order is not waiting for a payment");
            }
            orders.fail(order, "The payment could not be verified (" + Json.str(body, "status", "no status") + ")");
            return Response.ok("The payment could not be verified", false);
        });

        r.post("/api/v1/utmsource/attribute/update", req -> {
            JsonObject body = req.body();
            Order order = ownOrder(store, orders, req, Json.str(body, "orderNo"));
            order.attribution = Json.copy(body);
            return Response.ok("Attribution saved", null);
        });

        walletRoutes(r, store, orders, wallets, carts);
    }

    // ---- payment modes ----

    /**
     * The modes of checkout.json for this cart: saved cards only when the customer has some (with
     * their cards when withCards), cash on delivery only when the cart allows it.
     */
    static JsonArray paymentModes(Store store, Orders orders, Customer customer, CartApi.Cart cart, boolean withCards) {
        JsonArray modes = new JsonArray();
        for (JsonObject mode : Json.objects(Json.array(orders.config, "modeOfPayments"))) {
            JsonObject m = Json.copy(mode);
            String name = Json.str(m, "paymentMode");
            m.addProperty("preSelected", false);
            if ("saved-cards".equals(name)) {
                List<JsonObject> cards = customer == null ? new ArrayList<>()
                        : store.state(CartApi.SavedCards.class).of(customer.id);
                if (cards.isEmpty()) {
                    continue;
                }
                JsonArray list = new JsonArray();
                for (JsonObject card : cards) {
                    JsonObject shown = Json.copy(card);
                    shown.addProperty("expired", cardExpired(card));
                    shown.addProperty("bankImg", "media/banks/" + Json.str(card, "cardBrand", "card").toLowerCase(Locale.ROOT) + ".png");
                    list.add(shown);
                }
                m.add("paymentOptions", list);
            } else if ("po-cod".equals(name) && (cart == null || !codAllowed(store, cart))) {
                continue;
            }
            if (!m.has("paymentOptions")) {
                m.add("paymentOptions", new JsonArray());
            }
            modes.add(m);
        }
        return modes;
    }

    private static boolean cardExpired(JsonObject card) {
        try {
            int month = Integer.parseInt(Json.str(card, "cardExpMonth", ""));
            int year = Integer.parseInt(Json.str(card, "cardExpYear", ""));
            java.time.YearMonth last = java.time.YearMonth.of(year < 100 ? 2000 + year : year, month);
            return last.isBefore(java.time.YearMonth.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Cash on delivery: a total up to the cart rules' codLimit, to a pincode that takes it. */
    static boolean codAllowed(Store store, CartApi.Cart cart) {
        CartApi.Totals t = CartApi.totals(store, cart);
        if (t.grandTotal > store.state(CartApi.Carts.class).rule("codLimit", 5000)) {
            return false;
        }
        String pincode = cart.shippingAddress == null ? null : Json.str(cart.shippingAddress, "postCode");
        JsonObject pin = pincode == null ? null : CartApi.pincodeDetails(store, pincode);
        return pin == null || Json.integer(pin, "cod", 0) == 1;
    }

    // ---- orders ----

    private static Response createOrder(Store store, Orders orders, CartApi.Carts carts, Request req) {
        JsonObject body = req.body();
        String paymentMode = Json.str(body, "paymentMode", "");
        if (!paymentMode.equals("PREPAID") && !paymentMode.equals("COD") && !paymentMode.equals("ZERO_PAYMENT")) {
            throw HttpError.badRequest("Please choose a payment method");
        }
        String customerId = Json.str(body, "customerId");
        Customer customer = customerId == null ? store.customerOrNull(req) : store.owner(req, customerId);
        CartApi.Cart cart = carts.get(Json.integer(body, "quoteId", 0));
        if (cart == null || cart.lines.isEmpty()) {
            throw HttpError.notFound("Your shopping bag is empty");
        }
        if (cart.customerId != null && (customer == null || !cart.customerId.equals(customer.id))) {
            throw new HttpError(403, "Access denied");
        }
        String email = customer != null ? customer.email : Json.str(body, "email", "").trim();
        if (email.isEmpty()) {
            throw HttpError.badRequest("Please give an email address for the order");
        }
        for (CartApi.Line line : cart.lines) {
            JsonObject product = store.productOfChild(line.childId);
            int stock = product == null ? 0 : Json.integer(store.size(product, line.childId), "stock", 0);
            if (stock < line.quantity) {
                throw new HttpError(406, "Some items in your bag are out of stock");
            }
        }
        if (cart.shippingAddress == null) {
            throw HttpError.badRequest("Please select a delivery address");
        }
        String pincode = Json.str(cart.shippingAddress, "postCode", "");
        JsonObject pin = CartApi.pincodeDetails(store, pincode);
        if (pin == null) {
            throw HttpError.badRequest("Sorry, we do not deliver to " + pincode + " yet");
        }

        CartApi.Totals t = CartApi.totals(store, cart);
        int zCoinsUsed = Json.bool(body, "zCoins", false) && customer != null ? Math.min(customer.zCoins, t.grandTotal) : 0;
        CartApi.GiftCard giftCard = null;
        int giftCardAmount = 0;
        if (body.has("appliedGiftCard")) {
            JsonObject applied = Json.object(body, "appliedGiftCard");
            giftCard = carts.giftCard(Json.str(applied, "cardNumber"));
            if (giftCard == null || !giftCard.cardPin.equals(Json.str(applied, "cardPin", "").trim())) {
                throw HttpError.badRequest("Invalid gift card number or PIN");
            }
            if (giftCard.expire < System.currentTimeMillis()) {
                throw HttpError.badRequest("This gift card has expired");
            }
            giftCardAmount = Math.min(Math.min(Json.integer(applied, "amountToBeDeducted", 0), giftCard.balance), t.grandTotal - zCoinsUsed);
        }
        int due = t.grandTotal - zCoinsUsed - giftCardAmount;
        if (paymentMode.equals("ZERO_PAYMENT") && due > 0) {
            throw HttpError.badRequest(RS + due + " is still to be paid. Please choose a payment method");
        }
        if (!paymentMode.equals("ZERO_PAYMENT") && due == 0) {
            throw HttpError.badRequest("Nothing is left to pay: please confirm the order without a payment method");
        }
        if (paymentMode.equals("COD")) {
            if (!codAllowed(store, cart)) {
                throw HttpError.badRequest("Cash on delivery is not available for this order");
            }
            // zCoins spent on a cash order are not given back if the delivery is refused: asked once
            if (zCoinsUsed > 0 && !Json.bool(body, "isContinue", false)) {
                throw new HttpError(403, zCoinsUsed + " zCoins will be used on this cash on delivery order and are not refunded if you refuse the delivery");
            }
        }

        String paymentName = paymentMode.equals("PREPAID") ? Json.str(body, "paymentName", "") : paymentMode;
        Order order = new Order(String.valueOf(store.nextId()), String.valueOf(store.nextId()), cart.id,
                customer == null ? null : customer.id, email, paymentMode, paymentName);
        JsonObject cartJson = CartApi.cartJson(store, cart);
        for (JsonObject entry : Json.objects(Json.array(cartJson, "items"))) {
            if (entry.has("item")) {
                JsonObject item = Json.object(entry, "item");
                order.items.add(Json.obj("childId", Json.str(entry, "productId"), "productId", Json.str(item, "productId"),
                        "sku", Json.str(entry, "sku"), "name", Json.str(item, "name"), "image", Json.str(item, "image"),
                        "size", Json.str(entry, "sizeValue"), "color", Json.str(entry, "colorValue"),
                        "quantity", Json.integer(item, "quantity", 0), "price", Json.integer(item, "price", 0),
                        "mrpPrice", Json.integer(item, "mrpPrice", 0), "rowTotal", Json.integer(item, "rowTotal", 0)));
            }
        }
        order.shippingAddress = Json.copy(cart.shippingAddress);
        order.daysToDeliver = Json.integer(pin, "daysToDeliver", 5);
        order.totalMrpPrice = t.totalMrpPrice;
        order.subTotal = t.subTotal;
        order.discount = t.offerDiscount + t.couponDiscount;
        order.couponCode = cart.couponCode;
        order.shippingAmount = t.shippingAmount;
        order.giftwrapAmount = t.giftwrapAmount;
        order.grandTotal = t.grandTotal;
        order.zCoinsUsed = zCoinsUsed;
        order.giftCardAmount = giftCardAmount;
        order.giftCardNumber = giftCard == null ? null : giftCard.cardNumber;
        order.amountDue = due;

        JsonObject data = Json.obj("orderIncrementId", order.incrementId, "orderId", order.orderId);
        if (paymentMode.equals("PREPAID")) {
            // one payment attempt at a time for a cart: an earlier unpaid order of it has failed
            for (Order other : orders.orders.values()) {
                if (other.cartId == cart.id) {
                    orders.fail(other, "A new payment was started for this bag");
                }
            }
            order.status = "pending_payment";
            String returnUrl = Json.str(body, "returnUrl", "");
            if ("UPI_INTENT".equals(paymentName)) {
                data.addProperty("deepLink", "upi://pay?pa=" + Json.str(orders.config, "upiId", "payments@shopupi") + "&pn=Shop&tr="
                        + order.incrementId + "&am=" + due + ".00&cu=INR");
                data.addProperty("transaction_note", "Order" + order.incrementId);
            } else if ("UPI".equals(paymentName)) {
                data.addProperty("paytmUpiTxnToken", UUID.randomUUID().toString().replace("-", ""));
            } else if (returnUrl.contains("amazonpay")) {
                // the payment request for the wallet's SDK: the order and amount, with the request's keys
                String payload = Json.obj("sellerOrderId", order.incrementId, "orderTotalAmount", due + ".00",
                        "orderTotalCurrencyCode", "INR", "redirectUrl", returnUrl).toString();
                data.add("amazonpayObj", Json.obj("payload", Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)),
                        "iv", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().substring(0, 12).getBytes(StandardCharsets.UTF_8)),
                        "key", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))));
                data.addProperty("amazonPaymentUrl", "");
            }
        } else {
            place(store, carts, cart, order, customer, giftCard);
        }
        orders.add(order);
        return Response.envelope(201, paymentMode.equals("PREPAID") ? "Order created, waiting for the payment" : "Your order is placed", data);
    }

    /** The cart becomes the order: stock, zCoins and gift card balance are used, the cart goes. */
    private static void place(Store store, CartApi.Carts carts, CartApi.Cart cart, Order order, Customer customer, CartApi.GiftCard giftCard) {
        for (CartApi.Line line : cart.lines) {
            JsonObject size = store.size(store.productOfChild(line.childId), line.childId);
            size.addProperty("stock", Json.integer(size, "stock", 0) - line.quantity);
        }
        if (customer != null) {
            customer.zCoins -= order.zCoinsUsed;
        }
        if (giftCard != null) {
            giftCard.balance -= order.giftCardAmount;
        }
        order.status = "processing";
        order.statusDate = System.currentTimeMillis();
        carts.remove(cart);
    }

    /** An order by increment id (or order id) that the request's customer may see: 404 / 403 otherwise. */
    private static Order ownOrder(Store store, Orders orders, Request req, String id) {
        Order order = orders.get(id);
        if (order == null) {
            throw HttpError.notFound("Order not found");
        }
        if (order.customerId != null) {
            store.owner(req, order.customerId);
        }
        return order;
    }

    // ---- wallets ----

    private static void walletRoutes(Router r, Store store, Orders orders, Wallets wallets, CartApi.Carts carts) {
        // starts linking: an OTP goes to the wallet's mobile number (printed on the log)
        r.put("/api/v1/wallet/authcreate/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject body = req.body();
            String gateway = Json.str(body, "gateway", "").trim();
            if (gateway.isEmpty()) {
                throw HttpError.badRequest("Please choose a wallet");
            }
            String mobile = Json.str(body, "mobileNo", "").replaceAll("\\s", "");
            if (!mobile.matches("[6-9]\\d{9}")) {
                throw HttpError.badRequest("Please enter a valid 10 digit mobile number");
            }
            Wallet wallet = wallets.of(customer.id, gateway);
            if (wallet == null) {
                wallet = new Wallet(gateway.toLowerCase(Locale.ROOT) + "_" + store.nextId(), customer.id, gateway.toUpperCase(Locale.ROOT));
                wallets.add(wallet);
            }
            wallet.mobileNo = mobile;
            wallet.state = UUID.randomUUID().toString();
            store.newOtp("wallet:" + wallet.walletId);
            return Response.ok("A verification code was sent to " + mobile,
                    Json.obj("walletId", wallet.walletId, "token", wallet.state, "currentBalance", wallet.linked ? wallet.balance : 0,
                            "linked", wallet.linked, "wallet", wallet.gateway));
        });

        r.put("/api/v1/wallet/link/{walletId}", req -> {
            Wallet wallet = ownWallet(store, wallets, req, req.param("walletId"));
            JsonObject body = req.body();
            if (wallet.state == null || !wallet.state.equals(Json.str(body, "state"))) {
                throw HttpError.badRequest("Please ask for a new verification code");
            }
            if (!store.checkOtp("wallet:" + wallet.walletId, Json.str(body, "otp"))) {
                throw HttpError.badRequest("The verification code is not correct");
            }
            if (!wallet.linked) {
                wallet.balance = Json.integer(orders.config, "walletStartBalance", 0);
            }
            wallet.linked = true;
            wallet.state = null;
            wallet.token = UUID.randomUUID().toString().replace("-", "");
            wallet.lastRefreshed = System.currentTimeMillis();
            CartApi.Cart cart = carts.ofCustomer(wallet.customerId);
            int payable = cart == null ? 0 : CartApi.totals(store, cart).grandTotal - Json.integer(body, "gcRedeemAmount", 0);
            JsonObject data = walletJson(wallet, payable);
            data.addProperty("wallet", wallet.gateway);
            return Response.ok("Your wallet is linked", data);
        });

        r.get("/api/v1/wallet/list/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            int payable;
            int giftOrderAmount = req.queryInt("giftCardAmount", 0);
            if (giftOrderAmount > 0) {
                payable = giftOrderAmount;
            } else {
                CartApi.Cart cart = carts.ofCustomer(customer.id);
                payable = cart == null ? 0 : CartApi.totals(store, cart).grandTotal;
            }
            payable = Math.max(0, payable - req.queryInt("gcRedeemAmount", 0));
            JsonArray list = new JsonArray();
            for (Wallet w : wallets.ofCustomer(customer.id)) {
                if (w.linked) {
                    list.add(walletJson(w, payable));
                }
            }
            return Response.ok(Json.obj("wallets", list));
        });

        // the checksum the wallet's SDK needs to add money for a pending order
        r.put("/api/v1/wallet/topup/{walletId}", req -> {
            Wallet wallet = ownWallet(store, wallets, req, req.param("walletId"));
            if (!wallet.linked) {
                throw HttpError.badRequest("Please link your wallet first");
            }
            JsonObject body = req.body();
            Order order = ownOrder(store, orders, req, Json.str(body, "incrementId"));
            orders.expire(order);
            if (!"pending_payment".equals(order.status)) {
                throw new HttpError(409, "This order is not waiting for a payment");
            }
            double amount;
            try {
                amount = Double.parseDouble(Json.str(body, "amount", ""));
            } catch (NumberFormatException e) {
                amount = 0;
            }
            if (amount <= 0) {
                throw HttpError.badRequest("Please add a valid amount");
            }
            String checksum = sha256(wallet.walletId + "|" + order.incrementId + "|" + Json.str(body, "amount") + "|" + wallet.token);
            return Response.ok("Checksum created", Json.obj("checksum", checksum, "sso_token", wallet.token));
        });

        // pays a pending order from the wallet: wallet payments are not taken here, so it fails
        r.put("/api/v1/wallet/autodebit/{walletId}", req -> {
            Wallet wallet = ownWallet(store, wallets, req, req.param("walletId"));
            JsonObject body = req.body();
            if (!wallet.linked || wallet.token == null || !wallet.token.equals(Json.str(body, "token"))) {
                throw HttpError.badRequest("Please link your wallet again");
            }
            Order order = ownOrder(store, orders, req, Json.str(body, "orderId"));
            orders.expire(order);
            if (!"pending_payment".equals(order.status)) {
                throw new HttpError(409, "This order is not waiting for a payment");
            }
            orders.fail(order, "The wallet payment was declined");
            throw new HttpError(402, "The wallet payment was declined. Please try another payment method");
        });
    }

    private static Wallet ownWallet(Store store, Wallets wallets, Request req, String walletId) {
        Wallet wallet = wallets.get(walletId);
        if (wallet == null) {
            throw HttpError.notFound("Wallet not found");
        }
        store.owner(req, wallet.customerId);
        return wallet;
    }

    private static JsonObject walletJson(Wallet w, int payable) {
        int deficit = Math.max(0, payable - w.balance);
        return Json.obj("gateway", w.gateway, "token", w.token, "walletId", w.walletId, "currentBalance", w.balance,
                "linked", w.linked, "lastRefreshed", String.valueOf(w.lastRefreshed), "isZcoin", false,
                "fundSufficient", deficit == 0, "deficitAmount", deficit, "netPayable", payable);
    }

    private static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
