package com.daltaro.consumer.app.wishlist;

/**
 * Handed to WishListCollectionsAdapter by a screen that shows it as a move dialog.
 */
public interface DismissMoveDialogCallback {
}
