package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Account: addresses, occasions, loyalty (UserServices).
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

    @Override
    public void routes(Router r, Store store) {
        Addresses addresses = store.state(Addresses.class);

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
