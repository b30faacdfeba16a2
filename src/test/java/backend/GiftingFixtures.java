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

    /** The last bulk enquiry received, or null. */
    public static JsonObject lastBulkEnquiry(Store store) {
        java.util.List<JsonObject> list = store.state(GiftingApi.Gifting.class).bulkEnquiries;
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}
