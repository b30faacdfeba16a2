package backend;

import com.google.gson.JsonObject;

/**
 * Orders for the orders tests, made as OrderApi makes the past orders of orders.json, so each test
 * has orders of its own in the stage it needs; and a look at what the server then holds.
 */
public final class OrderFixtures {

    private OrderFixtures() {
    }

    /**
     * A past order of the registered customer (100001) to the saved address, in the seed form of
     * orders.json less the increment id, e.g. {paymentMode:'COD', placedDaysAgo:0.1,
     * items:[{childId:'100901', quantity:1}]}. Gives its increment id.
     */
    public static String order(Store store, String seed) {
        JsonObject o = Json.parse(seed).getAsJsonObject();
        String incrementId = String.valueOf(store.nextId());
        o.addProperty("incrementId", incrementId);
        if (!o.has("customerId")) {
            o.addProperty("customerId", "100001");
        }
        if (!o.has("addressId")) {
            o.addProperty("addressId", 301);
        }
        OrderApi.addPastOrder(store, store.state(CheckoutApi.Orders.class), store.state(OrderApi.Returns.class), o,
                System.currentTimeMillis());
        return incrementId;
    }

    /** The order's status as checkout keeps it: processing, canceled... */
    public static String status(Store store, String incrementId) {
        return store.state(CheckoutApi.Orders.class).get(incrementId).status;
    }

    /** The units in the order's open return request (0 with none or a cancelled one). */
    public static int unitsInReturn(Store store, String incrementId) {
        OrderApi.ReturnRequest request = store.state(OrderApi.Returns.class).of(incrementId);
        int units = 0;
        if (request != null && !request.cancelled) {
            for (OrderApi.ReturnLine line : request.lines) {
                units += line.quantity;
            }
        }
        return units;
    }

    /** How many of a size the customer's cart holds. */
    public static int inCart(Store store, String customerId, String childId) {
        CartApi.Cart cart = store.state(CartApi.Carts.class).ofCustomer(customerId);
        CartApi.Line line = cart == null ? null : cart.line(childId);
        return line == null ? 0 : line.quantity;
    }
}
