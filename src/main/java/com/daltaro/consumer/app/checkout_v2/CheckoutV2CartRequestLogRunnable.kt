/*
 * Logs one cart request message. CheckoutV2CartCallback posts it to the UI thread.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.utils.LogUtils

class CheckoutV2CartRequestLogRunnable(private val message: String)  : Runnable {
    override fun run() {
        LogUtils.d(message)
    }

}
