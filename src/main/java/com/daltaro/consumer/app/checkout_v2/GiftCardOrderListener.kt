/*
 * Hands each gift-card order result to the UI thread via runOnUiThread as a
 * GiftCardOrderResultRunnable, which keeps this listener to reach the fragment and isContinue.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener

class GiftCardOrderListener(val fragment: PaymentOptionFragment, val isContinue: Boolean) : OperationCompleteObjectCallbackListener{
    override fun operationComplete(status: Boolean, code: Int, message: String?, obj: Any?) {
        fragment.activity.runOnUiThread(GiftCardOrderResultRunnable(this@GiftCardOrderListener, status, message, obj, code))
    }
}
