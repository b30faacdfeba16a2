package backend;

/** Gifting: gift-card occasions, gift-card orders, bulk orders (GiftingService). */
final class GiftingApi implements BackendServer.Api {

    @Override
    public void routes(Router r, Store store) {
    }
}
