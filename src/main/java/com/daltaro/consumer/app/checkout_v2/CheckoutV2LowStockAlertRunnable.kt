/*
 * Shows the shared stock alert with its low-stock wording, and only when at least one short
 * product is listed.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.model.CartNew

class CheckoutV2LowStockAlertRunnable(private val callback: CheckoutV2CartCallback,
                                      private val productsOOS: ArrayList<CartNew.CartProduct> )  : Runnable {
    override fun run() {
        if (productsOOS.size > 0) callback.checkout.showOOSAlert(productsOOS, false)
    }

}
