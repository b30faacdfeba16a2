/*
 * Runs on the UI thread after that update. It clears the progress dialog, then opens the success
 * screen when the flag is true or the failure screen when it is false.
 */
package com.daltaro.consumer.app.checkout_v2

class CheckoutV2AmazonStatusRunnable (private val listener : CheckoutV2AmazonStatusListener ,private val status: Boolean) : Runnable {
    override fun run() {
        listener.checkout.dismissProgressDialog()
        if (status) {
            listener.checkout.goToOrderConfirmedFragment()
        } else {
            listener.checkout.PaymentFailed()
        }
    }

}
