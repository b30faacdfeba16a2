package backend;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * What the account area of the server holds for a customer (saved addresses, occasions), for the
 * account tests; the lists are the live ones.
 */
public final class AccountFixtures {

    private AccountFixtures() {
    }

    public static List<JsonObject> addresses(Store store, Customer customer) {
        return store.state(AccountApi.Addresses.class).of(customer);
    }

    /** The saved address with this id, or null. */
    public static JsonObject address(Store store, Customer customer, String id) {
        for (JsonObject a : addresses(store, customer)) {
            if (id.equals(Json.str(a, "id"))) {
                return a;
            }
        }
        return null;
    }

    public static List<JsonObject> occasions(Store store, Customer customer) {
        return store.state(AccountApi.Occasions.class).of(customer);
    }

    /** The occasion with this name, or null. */
    public static JsonObject occasion(Store store, Customer customer, String name) {
        for (JsonObject o : occasions(store, customer)) {
            if (name.equals(Json.str(o, "occasionName"))) {
                return o;
            }
        }
        return null;
    }

    public static JsonObject occasionById(Store store, Customer customer, String id) {
        for (JsonObject o : occasions(store, customer)) {
            if (id.equals(Json.str(o, "id"))) {
                return o;
            }
        }
        return null;
    }
}
