/*
 * Receives the backend's answer to an Amazon Pay status update and posts only its success flag to
 * CheckoutV2AmazonStatusRunnable on the UI thread.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener

class CheckoutV2AmazonStatusListener constructor(val checkout: CheckoutV2) : OperationCompleteObjectCallbackListener {
    override fun operationComplete(status: Boolean, paymentStatusCode: Int, message: String?, obj: Any?) {
        checkout.runOnUiThread(CheckoutV2AmazonStatusRunnable(this,status))
    }


}
