package backend;

/** Wishlist collections and their products (WishListServices). */
final class WishlistApi implements BackendServer.Api {

    @Override
    public void routes(Router r, Store store) {
    }
}
