// Part of the stand-in backend (see BackendServer).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Account: addresses, occasions, loyalty (UserServices).
 *
 * Occasions (account part): a customer's occasions start as those of catalog.json; each has a
 * collectionId, the id of the wishlist collection kept for it (made with the occasion),
 * store.state(AccountApi.Occasions.class).of(customer) gives the list. The reserved default
 * occasions "My Birthday" and "My Wedding Anniversary" can each be added once.
 *
 * Addresses (written by the checkout part, which needs them): a customer's saved addresses start
 * as those of catalog.json; store.state(AccountApi.Addresses.class).of(customer) gives the list.
 */
final class AccountApi implements BackendServer.Api {

    /** The customers' saved addresses, newest first. */
    static final class Addresses {
        final Store store;
        private final Map<String, List<JsonObject>> addresses = new LinkedHashMap<>();

        Addresses(Store store) {
            this.store = store;
        }

        List<JsonObject> of(Customer customer) {
            return addresses.computeIfAbsent(customer.id, id -> {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : Json.objects(Json.array(customer.seed, "addresses"))) {
                    list.add(Json.copy(a));
                }
                return list;
            });
        }
    }

    /** The customers' occasions, in the order they were added. */
    static final class Occasions {
        final Store store;
        private final Map<String, List<JsonObject>> occasions = new LinkedHashMap<>();

        Occasions(Store store) {
            this.store = store;
        }

        List<JsonObject> of(Customer customer) {
            return occasions.computeIfAbsent(customer.id, id -> {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : Json.objects(Json.array(customer.seed, "occasions"))) {
                    JsonObject occasion = Json.copy(o);
                    if (!occasion.has("collectionId")) {
                        occasion.addProperty("collectionId", store.nextId());
                    }
                    list.add(occasion);
                }
                return list;
            });
        }
    }

    /** What the app reported: order surveys by customer, install attribution by device. */
    static final class Reports {
        final Map<String, List<JsonObject>> surveys = new LinkedHashMap<>();
        final Map<String, JsonObject> installAttribution = new LinkedHashMap<>();
    }

    @Override
    public void routes(Router r, Store store) {
        Addresses addresses = store.state(Addresses.class);
        Occasions occasions = store.state(Occasions.class);
        Reports reports = store.state(Reports.class);

        r.get("/api/v1/address/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonArray list = new JsonArray();
            for (JsonObject a : addresses.of(customer)) {
                list.add(withAvailability(store, a));
            }
            return Response.ok(list);
        });

        // add
        r.put("/api/v1/address/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject address = checkedAddress(store, req.body());
            address.addProperty("id", store.nextId());
            addresses.of(customer).add(0, address);
            return Response.ok(withAvailability(store, address));
        });

        // update
        r.post("/api/v1/address/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject body = req.body();
            List<JsonObject> list = addresses.of(customer);
            for (int i = 0; i < list.size(); i++) {
                if (Json.str(list.get(i), "id").equals(Json.str(body, "id", ""))) {
                    JsonObject address = checkedAddress(store, body);
                    address.add("id", list.get(i).get("id"));
                    list.set(i, address);
                    return Response.ok(withAvailability(store, address));
                }
            }
            throw HttpError.notFound("Address not found");
        });

        r.delete("/api/v1/address/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonArray ids = Json.array(req.body(), "addressIds");
            if (ids == null || ids.size() == 0) {
                throw HttpError.badRequest("addressIds are required");
            }
            List<String> toDelete = new ArrayList<>();
            for (JsonElement id : ids) {
                toDelete.add(id.getAsString());
            }
            int before = addresses.of(customer).size();
            addresses.of(customer).removeIf(a -> toDelete.contains(Json.str(a, "id")));
            if (addresses.of(customer).size() == before) {
                throw HttpError.notFound("Address not found");
            }
            return Response.ok("Address deleted", null);
        });

        // UserServices.getOccasionsList
        r.get("/api/v1/customer/occasion/{customerId}/list", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonArray list = new JsonArray();
            for (JsonObject o : occasions.of(customer)) {
                list.add(Json.copy(o));
            }
            return Response.ok(Json.obj("occasionsList", list));
        });

        // UserServices.occasionAdd
        r.post("/api/v1/customer/occasion/{customerId}/add/", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject occasion = checkedOccasion(req.body());
            for (JsonObject o : occasions.of(customer)) {
                if (isReserved(occasion) && isReserved(o)
                        && Json.str(o, "occasionName").equalsIgnoreCase(Json.str(occasion, "occasionName"))) {
                    throw new HttpError(409, Json.str(occasion, "occasionName") + " is already saved");
                }
            }
            occasion.addProperty("id", store.nextId());
            occasion.addProperty("collectionId", store.nextId());
            occasions.of(customer).add(occasion);
            return Response.ok("Occasion added", Json.obj("occasion", Json.copy(occasion)));
        });

        // UserServices.occasionUpdate
        r.post("/api/v1/customer/occasion/update/{customerId}/{id}/", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonObject changed = checkedOccasion(req.body());
            for (JsonObject o : occasions.of(customer)) {
                if (Json.str(o, "id").equals(req.param("id"))) {
                    for (String key : new String[]{"occasionName", "occasionDate", "annualEvent", "defaultOccasion"}) {
                        o.add(key, changed.get(key));
                    }
                    return Response.ok("Occasion updated", Json.obj("occasion", Json.copy(o)));
                }
            }
            throw HttpError.notFound("Occasion not found");
        });

        // UserServices.occasionDelete ({occasionIds:[...]})
        r.delete("/api/v1/customer/occasion/{customerId}", req -> {
            Customer customer = store.owner(req, req.param("customerId"));
            JsonArray ids = Json.array(req.body(), "occasionIds");
            if (ids.size() == 0) {
                throw HttpError.badRequest("occasionIds are required");
            }
            List<String> toDelete = new ArrayList<>();
            for (JsonElement id : ids) {
                toDelete.add(id.getAsString());
            }
            if (!occasions.of(customer).removeIf(o -> toDelete.contains(Json.str(o, "id")))) {
                throw HttpError.notFound("Occasion not found");
            }
            return Response.ok("Occasion deleted", null);
        });

        // UserServices.getLoyaltyStaticInfo
        r.get("/api/v1/static/loyalty_program_detail/pages", req ->
                Response.ok(Json.copy(Json.object(Json.object(store.catalog(), "loyalty"), "staticContent"))));

        // UserServices.getUserLoyaltyCoupon ({couponId, customerId}): the offer (gifting.json's loyaltyOffers)
        // must be one of the customer's tier; its coupon is the offer's own, else the tier's
        r.put("/api/v1/loyalty/coupon", req -> {
            JsonObject body = req.body();
            Customer customer = store.owner(req, Json.str(body, "customerId"));
            String offerId = Json.str(body, "couponId", "");
            JsonObject offer = null;
            for (JsonObject o : Json.objects(Json.array(store.data("gifting.json").getAsJsonObject(), "loyaltyOffers"))) {
                if (Json.str(o, "id").equals(offerId)) {
                    offer = o;
                }
            }
            if (offer == null) {
                throw HttpError.notFound("This offer is not available");
            }
            // the tier: the highest whose minimum spend the year's spend reaches
            int spend = Json.integer(customer.seed, "yearSpend", 0);
            JsonObject tier = null;
            for (JsonObject t : Json.objects(Json.array(Json.object(store.catalog(), "loyalty"), "tiers"))) {
                if (spend >= Json.integer(t, "minSpend", 0) && (tier == null || Json.integer(t, "minSpend", 0) > Json.integer(tier, "minSpend", 0))) {
                    tier = t;
                }
            }
            if (tier == null || !Json.strings(Json.array(offer, "tiers")).contains(Json.str(tier, "code"))) {
                throw new HttpError(403, "This offer is not part of your tier");
            }
            String coupon = Json.str(offer, "coupon", Json.str(tier, "coupon"));
            return Response.ok("Use code " + coupon + " at checkout", Json.obj("couponCode", coupon, "tier", Json.str(tier, "code")));
        });

        // UserServices.postAppOrderRating: the survey is kept; data.survey is the saved entry
        r.post("/api/v1/order/survey", req -> {
            Customer customer = store.customerOf(req);
            JsonObject survey = req.body();
            if (survey.size() == 0) {
                throw HttpError.badRequest("The survey is empty");
            }
            JsonObject entry = Json.obj("id", store.nextId(), "customerId", customer.id, "answers", survey,
                    "createdAt", System.currentTimeMillis());
            reports.surveys.computeIfAbsent(customer.id, id -> new ArrayList<>()).add(entry);
            return Response.ok("Thank you for your feedback", Json.obj("survey", entry.toString()));
        });

        // UserServices.reportInstallAttribution (also before login): kept by device
        r.post("/api/v1/utmsource/install/attribute/update", req -> {
            JsonObject body = req.body();
            String deviceId = Json.str(body, "deviceId", "");
            if (deviceId.isEmpty()) {
                throw HttpError.badRequest("deviceId is required");
            }
            reports.installAttribution.put(deviceId, Json.copy(body));
            return Response.ok("Install attribution updated", null);
        });
    }

    private static boolean isReserved(JsonObject occasion) {
        String name = Json.str(occasion, "occasionName", "");
        return Json.bool(occasion, "defaultOccasion", false)
                && (name.equalsIgnoreCase("My Birthday") || name.equalsIgnoreCase("My Wedding Anniversary"));
    }

    /** The occasion fields of a request, checked: 400 with the first problem. */
    private static JsonObject checkedOccasion(JsonObject body) {
        String name = Json.str(body, "occasionName", "").trim();
        String date = Json.str(body, "occasionDate", "").trim();
        if (name.isEmpty()) {
            throw HttpError.badRequest("Please enter a name for the occasion");
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            format.parse(date);
        } catch (ParseException e) {
            throw HttpError.badRequest("Please select a valid date");
        }
        return Json.obj("occasionName", name, "occasionDate", date,
                "annualEvent", Json.bool(body, "annualEvent", false), "defaultOccasion", Json.bool(body, "defaultOccasion", false));
    }

    /** The address fields of a request, checked: 400 with the first problem. */
    private static JsonObject checkedAddress(Store store, JsonObject body) {
        String firstName = Json.str(body, "firstName", "").trim();
        String telephone = Json.str(body, "telephone", "").replaceAll("\\s", "");
        String postCode = Json.str(body, "postCode", "").trim();
        String street = Json.str(body, "street", "").trim();
        String city = Json.str(body, "city", "").trim();
        if (firstName.isEmpty()) {
            throw HttpError.badRequest("Please enter the first name");
        }
        if (!telephone.matches("[6-9]\\d{9}")) {
            throw HttpError.badRequest("Please enter a valid 10 digit mobile number");
        }
        if (!postCode.matches("\\d{6}")) {
            throw HttpError.badRequest("Please enter a valid 6 digit pincode");
        }
        if (street.isEmpty()) {
            throw HttpError.badRequest("Please enter the address");
        }
        if (city.isEmpty()) {
            throw HttpError.badRequest("Please enter the city");
        }
        return Json.obj("prefix", Json.str(body, "prefix", ""), "firstName", firstName, "lastName", Json.str(body, "lastName", "").trim(),
                "telephone", telephone, "postCode", postCode, "street", street, "city", city,
                "region", Json.str(body, "region", "").trim(), "countryCode", Json.str(body, "countryCode", "IN"),
                "postalType", Json.str(body, "postalType", "home"));
    }

    /** The address with what its pincode allows (delivery, cash on delivery, returns, exchanges). */
    private static JsonObject withAvailability(Store store, JsonObject address) {
        JsonObject a = Json.copy(address);
        JsonObject pin = CartApi.pincodeDetails(store, Json.str(address, "postCode", ""));
        a.addProperty("shipmentAvailable", pin != null);
        a.addProperty("codAvailable", pin != null && Json.integer(pin, "cod", 0) == 1);
        a.addProperty("rpuAvailable", pin != null && Json.integer(pin, "rpu", 0) == 1);
        a.addProperty("exchangeAvailable", pin != null && Json.integer(pin, "exchange", 0) == 1);
        return a;
    }
}
