/*
 * Applies a freshly loaded cart on the UI thread and always passes it to the review fragment.
 * After a gift-card removal it strips the COD row, resets the payment fragment's payable to the
 * cart's netPayable and clears the removal flag. The coin status is rechecked on every run.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.model.CartNew

class CheckoutV2CartRefreshRunnable(private val callback: CheckoutV2CartCallback,
                                    private val cartNew: CartNew) : Runnable  {
    override fun run() {
        callback.checkout.reviewOrderFragment?.updateCartResponse(cartNew)
        if (callback.checkout.paymentOptionFragment.giftCardRemoved) {
            callback.checkout.onCODPaymentUnselected(callback.checkout.cartFetched?.netPayable ?: 0)
            callback.checkout.paymentOptionFragment.netPayble = callback.checkout.cartFetched?.netPayable ?: 0
            callback.checkout.paymentOptionFragment.giftCardRemoved = false
        }
        callback.checkout.paymentOptionFragment.checkZcoinsStatus()

    }

}
