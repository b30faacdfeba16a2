/*
 * Shows the shared stock alert with its out-of-stock wording for the products that
 * CheckoutV2CartCallback collected from a full cart load.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.model.CartNew

class CheckoutV2OutOfStockAlertRunnable(private val callback: CheckoutV2CartCallback,
                                        private val productsOOS: ArrayList<CartNew.CartProduct>)  : Runnable {
    override fun run() {
        callback.checkout.showOOSAlert(productsOOS, true)
    }

}
