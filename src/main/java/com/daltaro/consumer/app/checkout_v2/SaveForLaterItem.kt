package com.daltaro.consumer.app.checkout_v2

/**
 * An item saved for later from the cart. Only named by the cart callback's save-for-later
 * members, which nothing in the app calls, so it carries no data.
 */
class SaveForLaterItem
