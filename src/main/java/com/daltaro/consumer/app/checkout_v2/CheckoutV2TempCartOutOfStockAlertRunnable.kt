/*
 * Shows the out-of-stock alert for products found in a temporary cart load, using the same dialog
 * as a full load.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.model.CartNew

class CheckoutV2TempCartOutOfStockAlertRunnable(private val callback: CheckoutV2CartCallback,
                                                private val productsOOS: ArrayList<CartNew.CartProduct>) : Runnable  {
    override fun run() {
        callback.checkout.showOOSAlert(productsOOS, true)
    }

}
