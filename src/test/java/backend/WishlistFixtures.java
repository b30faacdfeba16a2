package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the wishlist area of the server holds for a customer, for the wishlist tests: collections
 * made with their products, and read back (the live state).
 */
public final class WishlistFixtures {

    private WishlistFixtures() {
    }

    /** Adds a collection with these products (newest first) and gives its id. */
    public static int collection(Store store, Customer customer, String name, boolean isDefault, String... productIds) {
        WishlistApi.Wishlists wishlists = store.state(WishlistApi.Wishlists.class);
        WishlistApi.Collection c = new WishlistApi.Collection(store.nextId(), name, false, System.currentTimeMillis());
        wishlists.of(customer).add(c);
        c.productIds.addAll(Arrays.asList(productIds));
        if (isDefault) {
            wishlists.makeDefault(customer, c);
        }
        return (int) c.id;
    }

    /** The collections' names, in their order. */
    public static List<String> names(Store store, Customer customer) {
        List<String> names = new ArrayList<>();
        for (WishlistApi.Collection c : store.state(WishlistApi.Wishlists.class).of(customer)) {
            names.add(c.name);
        }
        return names;
    }

    /** The product ids of the collection with this id, or null when it is gone. */
    public static List<String> products(Store store, Customer customer, int collectionId) {
        for (WishlistApi.Collection c : store.state(WishlistApi.Wishlists.class).of(customer)) {
            if (c.id == collectionId) {
                return new ArrayList<>(c.productIds);
            }
        }
        return null;
    }

    /** The product ids of the collection with this name, or null when there is none. */
    public static List<String> products(Store store, Customer customer, String name) {
        for (WishlistApi.Collection c : store.state(WishlistApi.Wishlists.class).of(customer)) {
            if (c.name.equals(name)) {
                return new ArrayList<>(c.productIds);
            }
        }
        return null;
    }

    /** The name of the default collection, or null. */
    public static String defaultName(Store store, Customer customer) {
        WishlistApi.Collection c = store.state(WishlistApi.Wishlists.class).defaultOf(customer);
        return c == null ? null : c.name;
    }
}
