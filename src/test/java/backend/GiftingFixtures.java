package backend;

import com.google.gson.JsonObject;

/** A look at what the gifting area of the server holds, for the gifting tests. */
public final class GiftingFixtures {

    private GiftingFixtures() {
    }

    /** The card of a gift card order (occasionTitle, recipientEmail, price...), or null. */
    public static JsonObject giftCard(Store store, String incrementId) {
        return store.state(GiftingApi.Gifting.class).giftCardDetail(incrementId);
    }

    /** Adds a gift card the cart's balance check and the order take (a year to expiry); call under the store's lock. */
    public static void addGiftCard(Store store, String cardNumber, String cardPin, int balance) {
        store.state(CartApi.Carts.class).addGiftCard(new CartApi.GiftCard(cardNumber, cardPin, balance, "",
                System.currentTimeMillis() + 365L * 24 * 3600 * 1000));
    }

    /** The last bulk enquiry received, or null. */
    public static JsonObject lastBulkEnquiry(Store store) {
        java.util.List<JsonObject> list = store.state(GiftingApi.Gifting.class).bulkEnquiries;
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
