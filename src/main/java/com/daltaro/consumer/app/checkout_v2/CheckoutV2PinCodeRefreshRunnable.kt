/*
 * Passes the cart's pincodeDetails to refreshPinCodeInfo on the UI thread. A null value takes the
 * not-serviceable branch.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.model.CartNew

class CheckoutV2PinCodeRefreshRunnable(private val callback: CheckoutV2CartCallback,
                                       private val cartNew: CartNew ) : Runnable  {
    override fun run() {
        callback.checkout.refreshPinCodeInfo(cartNew.pincodeDetails)
    }

}
