// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Gifting: gift-card occasions, gift-card orders, bulk orders (GiftingService), and a member's
 * loyalty ({@link #loyalty}, the profile details' "loyalty" of UserServices.getLoyaltyProfile; the
 * programme page and the coupon claim are AccountApi's). Occasions, tiers, benefits and the
 * programme page are in catalog.json; the card amounts and the loyalty offers in gifting.json.
 *
 * A gift card order is an order of {@link CheckoutApi.Orders} (no items, no address), paid online:
 * it waits for its payment (pending_payment) and fails as the checkout's orders do (the payment
 * window, a declined payment); store.state(GiftingApi.Gifting.class).giftCardDetail(incrementId)
 * gives the card of such an order. The balance of a card (POST /api/v1/giftcard/balance/) is
 * CartApi's.
 *
 * A member's tier goes by the seed's yearSpend, as the tier coupons of CartApi and AccountApi do;
 * the spend history lists the orders of this year it counts.
 */
final class GiftingApi implements BackendServer.Api {

    private static final String RS = "₹";
    private static final long DAY = 86_400_000L;
    private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
    private static final String PHONE = "[1-9][0-9]{9}";

    /** The gift card orders' cards and the bulk enquiries. */
    static final class Gifting {
        /** The orders made before this are those a seed customer's yearSpend counts. */
        final long started = System.currentTimeMillis();
        private final Map<String, JsonObject> giftCards = new LinkedHashMap<>();
        final List<JsonObject> bulkEnquiries = new ArrayList<>();

        /** The card of a gift card order ({occasionTitle, giftCardImageMobile, recipient..., price}), or null. */
        JsonObject giftCardDetail(String incrementId) {
            return incrementId == null ? null : giftCards.get(incrementId);
        }
    }

    @Override
    public void routes(Router r, Store store) {
        Gifting gifting = store.state(Gifting.class);
        CheckoutApi.Orders orders = store.state(CheckoutApi.Orders.class);

        // GiftingService.getOccasionsList
        r.get("/api/v1/occasion/list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : Json.objects(Json.array(store.catalog(), "giftOccasions"))) {
                JsonObject shown = Json.copy(o);
                for (String key : new String[]{"bannerImageMobile", "noteBgImageMobile", "orderDetailImageMobile"}) {
                    shown.addProperty(key, Store.CDN + Json.str(o, key, ""));
                }
                list.add(shown);
            }
            return Response.ok(list);
        });

        // GiftingService.validateGiftCard: the card's details are checked, nothing is kept
        r.post("/api/v1/order/giftcard/validate/", req -> {
            checkedGiftCard(store, req.body(), false);
            return Response.json(200, Json.obj("status", "success", "message", "The gift card details are valid"));
        });

        // GiftingService.createGiftCardOder: an order waiting for its online payment
        r.put("/api/v1/order/giftcard/", req -> {
            JsonObject body = req.body();
            JsonObject card = checkedGiftCard(store, body, true);
            String customerId = Json.str(body, "customerId");
            Customer customer = customerId == null ? store.customerOrNull(req) : store.owner(req, customerId);
            String paymentName = Json.str(body, "paymentName", "");
            if (paymentName.isEmpty()) {
                throw HttpError.badRequest("Please choose a payment method");
            }
            int price = Json.integer(card, "price", 0);
            CheckoutApi.Order order = new CheckoutApi.Order(String.valueOf(store.nextId()), String.valueOf(store.nextId()), 0,
                    customer == null ? null : customer.id, Json.str(card, "senderEmail"), "PREPAID", paymentName);
            order.totalMrpPrice = price;
            order.subTotal = price;
            order.grandTotal = price;
            order.amountDue = price;
            order.status = "pending_payment";
            orders.add(order);
            gifting.giftCards.put(order.incrementId, card);

            JsonObject data = Json.obj("orderIncrementId", order.incrementId, "orderId", order.orderId, "paymentMode", "PREPAID");
            JsonObject root = Json.obj("message", "Order created, waiting for the payment", "data", data);
            String returnUrl = Json.str(body, "returnUrl", "");
            if ("UPI_INTENT".equals(paymentName)) {
                data.addProperty("deepLink", "upi://pay?pa=" + Json.str(orders.config, "upiId", "payments@shopupi") + "&pn=Shop&tr="
                        + order.incrementId + "&am=" + price + ".00&cu=INR");
                // GiftingService reads the note beside data
                root.addProperty("transaction_note", "Gift card " + order.incrementId);
            } else if ("UPI".equals(paymentName)) {
                data.addProperty("paytmUpiTxnToken", UUID.randomUUID().toString().replace("-", ""));
            } else if (returnUrl.contains("amazonpay")) {
                String payload = Json.obj("sellerOrderId", order.incrementId, "orderTotalAmount", price + ".00",
                        "orderTotalCurrencyCode", "INR", "redirectUrl", returnUrl).toString();
                data.add("amazonpayObj", Json.obj("payload", Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)),
                        "iv", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().substring(0, 12).getBytes(StandardCharsets.UTF_8)),
                        "key", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8))));
            }
            System.out.println("[backend] gift card order " + order.incrementId + ": " + RS + price + " for "
                    + Json.str(card, "recipientEmail") + ", waiting for the payment (" + paymentName + ")");
            return Response.json(201, root);
        });

        // GiftingService.createBulkOrder: an enquiry the sales team answers
        r.put("/api/v1/giftcard/bulk/", req -> {
            JsonObject body = req.body();
            String name = Json.str(body, "name", "").trim();
            String phone = Json.str(body, "mobileNo", "").trim();
            String email = Json.str(body, "emailId", "").trim();
            if (name.isEmpty()) {
                throw HttpError.badRequest("Please enter your name");
            }
            if (!phone.matches(PHONE)) {
                throw HttpError.badRequest("Please enter a valid 10 digit mobile number");
            }
            if (!email.matches(EMAIL)) {
                throw HttpError.badRequest("Please enter a valid email ID");
            }
            JsonObject enquiry = Json.obj("id", store.nextId(), "name", name, "mobileNo", phone, "emailId", email,
                    "organisationName", utf8(Json.str(body, "organisationName", "")).trim(), "created", System.currentTimeMillis());
            gifting.bulkEnquiries.add(enquiry);
            System.out.println("[backend] bulk gift card enquiry " + Json.str(enquiry, "id") + " from " + email);
            return Response.json(200, Json.obj("status", "success",
                    "message", "Thank you " + name + ", our team will call you on " + phone + " shortly"));
        });
    }

    // ---- gift cards ----

    /**
     * The checked card of a validate/create body, or 400 with what is wrong. The app sends the
     * occasion it picked only once the card is valid (GiftingService.occasion is set after the
     * validation), so a validation takes any occasion; an order needs one of the list.
     */
    private static JsonObject checkedGiftCard(Store store, JsonObject body, boolean order) {
        JsonObject rules = Json.object(store.data("gifting.json").getAsJsonObject(), "giftCard");
        int min = Json.integer(Json.object(Json.object(store.catalog(), "config"), "config_android"), "GCMinOrderValue", 750);
        int max = Json.integer(rules, "maxAmount", 49_999);
        String recipientName = Json.str(body, "recipientName", "").trim();
        String recipientEmail = Json.str(body, "recipientEmail", "").trim();
        String senderName = Json.str(body, "senderName", "").trim();
        String senderEmail = Json.str(body, "senderEmail", "").trim();
        String senderPhone = Json.str(body, "senderPhone", "").trim();
        String message = utf8(Json.str(body, "message", "")).trim();
        if (recipientName.isEmpty()) {
            throw HttpError.badRequest("Please enter the recipient's name");
        }
        if (!recipientEmail.matches(EMAIL)) {
            throw HttpError.badRequest("Please enter a valid email ID for the recipient");
        }
        if (senderName.isEmpty()) {
            throw HttpError.badRequest("Please enter your name");
        }
        if (!senderEmail.matches(EMAIL)) {
            throw HttpError.badRequest("Please enter a valid email ID");
        }
        if (!senderPhone.matches(PHONE)) {
            throw HttpError.badRequest("Please enter a valid 10 digit mobile number");
        }
        int price = Json.integer(body, "price", -1);
        if (price < min || price > max) {
            throw HttpError.badRequest("A gift card can be of " + RS + min + " to " + RS + max);
        }
        if (!"ECARD".equals(Json.str(body, "giftCardType"))) {
            throw HttpError.badRequest("Only e-gift cards can be ordered in the app");
        }
        if (!"PREPAID".equals(Json.str(body, "paymentMode"))) {
            throw HttpError.badRequest("A gift card is paid online");
        }
        JsonObject occasion = null;
        for (JsonObject o : Json.objects(Json.array(store.catalog(), "giftOccasions"))) {
            if (Json.integer(o, "id", -1) == Json.integer(body, "ocassion", 0)) {
                occasion = o;
            }
        }
        if (occasion == null && order) {
            throw HttpError.badRequest("Please choose an occasion");
        }
        if (message.isEmpty()) {
            throw HttpError.badRequest("Please write a message for the card");
        }
        long now = System.currentTimeMillis();
        long schedule = body.has("scheduleTimestamp") ? (long) Json.number(body, "scheduleTimestamp", 0) : 0;
        if (body.has("scheduleTimestamp")) {
            if (schedule < now - 5 * 60_000L) {
                throw HttpError.badRequest("Please choose a time to send the card that is not past");
            }
            if (schedule > now + Json.integer(rules, "maxScheduleDays", 365) * DAY) {
                throw HttpError.badRequest("A gift card can be scheduled up to " + Json.integer(rules, "maxScheduleDays", 365) + " days ahead");
            }
        }
        return Json.obj("occasionTitle", Json.str(occasion, "occasionTitle", ""),
                "giftCardImageMobile", occasion == null ? "" : Store.CDN + Json.str(occasion, "orderDetailImageMobile", ""),
                "recipientName", recipientName, "recipientEmail", recipientEmail, "recipientPhone", Json.str(body, "recipientPhone", ""),
                "senderName", senderName, "senderEmail", senderEmail, "senderPhone", senderPhone, "message", message,
                "price", price, "scheduleTimestamp", schedule == 0 ? now : schedule);
    }

    /** The app sends some texts as their UTF-8 bytes read as ISO-8859-1 (AppUtils.convertToUTF8): back to the text. */
    private static String utf8(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0xFF) {
                return s;
            }
        }
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    // ---- loyalty ----

    private static List<JsonObject> offers(Store store) {
        return Json.objects(Json.array(store.data("gifting.json").getAsJsonObject(), "loyaltyOffers"));
    }

    private static List<JsonObject> tiers(Store store) {
        List<JsonObject> tiers = Json.objects(Json.array(Json.object(store.catalog(), "loyalty"), "tiers"));
        tiers.sort(Comparator.comparingInt(t -> Json.integer(t, "minSpend", 0)));
        return tiers;
    }

    /** The tier of a spend: the highest whose minimum it reaches. */
    private static JsonObject tier(Store store, int spend) {
        List<JsonObject> tiers = tiers(store);
        JsonObject tier = tiers.get(0);
        for (JsonObject t : tiers) {
            if (spend >= Json.integer(t, "minSpend", 0)) {
                tier = t;
            }
        }
        return tier;
    }

    private static long yearStart() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long yearEnd() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(yearStart());
        c.add(Calendar.YEAR, 1);
        return c.getTimeInMillis() - 1;
    }

    /**
     * The customer's placed orders of this year that the seed's yearSpend counts (those before this
     * server started; gift card orders aside), oldest first.
     */
    private static List<CheckoutApi.Order> yearOrders(Store store, Customer c) {
        Gifting gifting = store.state(Gifting.class);
        List<CheckoutApi.Order> list = new ArrayList<>();
        for (CheckoutApi.Order o : store.state(CheckoutApi.Orders.class).ofCustomer(c.id)) {
            if (o.placed() && o.created >= yearStart() && o.created < gifting.started && gifting.giftCardDetail(o.incrementId) == null) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparingLong(o -> o.created));
        return list;
    }

    private static String inK(int amount) {
        if (amount < 1000) {
            return String.valueOf(amount);
        }
        long tenths = Math.round(amount / 100.0);
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : String.format(Locale.ENGLISH, "%.1f", tenths / 10.0)) + "K";
    }

    /** A member's loyalty, as the profile details give it ("loyalty"). */
    static JsonObject loyalty(Store store, Customer c) {
        List<JsonObject> tiers = tiers(store);
        List<CheckoutApi.Order> orders = yearOrders(store, c);
        int spend = Json.integer(c.seed, "yearSpend", 0);
        int opening = spend;
        for (CheckoutApi.Order o : orders) {
            opening -= o.grandTotal;
        }
        opening = Math.max(0, opening);
        JsonObject tier = tier(store, spend);
        String code = Json.str(tier, "code");
        int idx = tiers.indexOf(tier);
        JsonObject next = idx + 1 < tiers.size() ? tiers.get(idx + 1) : null;
        int toUpgrade = next == null ? 0 : Json.integer(next, "minSpend", 0) - spend;
        String validTo = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(yearEnd()));

        JsonObject l = new JsonObject();
        l.addProperty("image", Json.str(tier, "image", ""));
        l.addProperty("validFrom", String.valueOf(yearStart()));
        l.addProperty("validTo", String.valueOf(yearEnd()));
        l.addProperty("currentSpend", String.valueOf(spend));
        l.addProperty("spendRequiredToContinue", 0);
        l.addProperty("spendRequiredToUpgrade", toUpgrade);
        List<JsonObject> categories = store.categories();
        l.addProperty("upgradeLink", categories.isEmpty() ? "" : "/" + Json.str(categories.get(0), "url"));
        l.addProperty("tierName", Json.str(tier, "name"));
        l.addProperty("tierCode", code);
        l.addProperty("color", Json.str(tier, "color", ""));
        l.addProperty("validToToolTip", "Your tier is yours till " + validTo + ". Your spend this year decides your tier after that.");
        l.addProperty("currentSpendToolTip", "What you have spent on orders this year; cancelled orders do not count");
        l.addProperty("spendRequiredToUpgradeToolTip", next == null ? "" : "Spend this much more by " + validTo + " to become a " + Json.str(next, "name") + " member");
        l.addProperty("spendRequiredToContinueToolTip", "Your spend this year already keeps your tier");
        l.addProperty("nextTier", next == null ? "" : Json.str(next, "name"));

        JsonArray benefits = new JsonArray();
        for (JsonObject b : Json.objects(Json.array(Json.object(store.catalog(), "loyalty"), "benefits"))) {
            benefits.add(Json.obj("name", Json.str(b, "name"), "image", Json.str(b, "image", ""), "description", Json.str(b, "description", ""),
                    "shortDescription", Json.str(b, "shortDescription", ""), "ctaLink", Json.str(b, "ctaLink", ""),
                    "ctaText", Json.str(b, "ctaText", ""), "isAvailable", Json.strings(Json.array(b, "tiers")).contains(code)));
        }
        l.add("benifit", benefits);

        // the progress bar runs to a quarter past the top tier's minimum
        int cap = Json.integer(tiers.get(tiers.size() - 1), "minSpend", 0) * 5 / 4;
        JsonArray tierList = new JsonArray();
        for (int i = 0; i < tiers.size(); i++) {
            JsonObject t = tiers.get(i);
            tierList.add(Json.obj("code", Json.str(t, "code"), "name", Json.str(t, "name"), "image", Json.str(t, "image", ""),
                    "minSpend", Json.str(t, "minSpend"), "maxSpend", Json.str(t, "maxSpend"),
                    "minSpendInK", inK(Json.integer(t, "minSpend", 0)), "maxSpendInk", inK(Json.integer(t, "maxSpend", 0)),
                    "nextTierName", i + 1 < tiers.size() ? Json.str(tiers.get(i + 1), "name") : ""));
        }
        l.add("tierInfo", Json.obj("optionalMaxSpendLimit", cap, "optionalMaxSpendLimitInK", inK(cap), "tiers", tierList));

        JsonArray offers = new JsonArray();
        JsonArray nextOffers = new JsonArray();
        for (JsonObject o : offers(store)) {
            List<String> offerTiers = Json.strings(Json.array(o, "tiers"));
            if (offerTiers.contains(code)) {
                offers.add(Json.obj("id", Json.integer(o, "id", 0), "name", Json.str(o, "name"), "description", Json.copy(Json.array(o, "description")),
                        "shortDescription", Json.str(o, "shortDescription", ""), "ctaText", Json.str(o, "ctaText", ""), "ctaLink", Json.str(o, "ctaLink", "")));
            } else if (next != null && offerTiers.contains(Json.str(next, "code"))) {
                List<String> names = new ArrayList<>();
                for (JsonObject t : tiers) {
                    if (offerTiers.contains(Json.str(t, "code"))) {
                        names.add(Json.str(t, "name"));
                    }
                }
                nextOffers.add(Json.obj("name", Json.str(o, "name"), "description", String.join(". ", Json.strings(Json.array(o, "description"))),
                        "shortDescription", Json.str(o, "shortDescription", ""), "ctaText", Json.str(o, "ctaText", ""),
                        "ctaLink", Json.str(o, "ctaLink", ""), "applicableTiers", names));
            }
        }
        l.add("offer", Json.obj("offers", offers, "nextTierOffer", nextOffers));

        JsonArray transactions = new JsonArray();
        int balance = opening;
        if (opening > 0) {
            transactions.add(Json.obj("header", "Spent earlier this year: " + RS + opening, "color", true));
        }
        for (CheckoutApi.Order o : orders) {
            balance += o.grandTotal;
            transactions.add(Json.obj("date", String.valueOf(o.created), "orderIncrementId", o.incrementId,
                    "orderValue", o.grandTotal, "balance", balance, "color", true));
        }
        transactions.add(next == null ? Json.obj("header", "You are in our top tier", "color", true)
                : Json.obj("header", RS + toUpgrade + " more to become a " + Json.str(next, "name") + " member", "color", false));
        l.add("transactions", transactions);

        l.add("staticContentInfo", Json.copy(Json.object(Json.object(store.catalog(), "loyalty"), "staticContent")));
        return l;
    }
}
