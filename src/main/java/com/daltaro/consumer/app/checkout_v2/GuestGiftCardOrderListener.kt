/*
 * Hands each guest gift-card order result to the UI thread via runOnUiThread as a
 * GuestGiftCardResultRunnable, which keeps this listener to reach the fragment and isContinue.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener

class GuestGiftCardOrderListener(val fragment: PaymentOptionFragment, val isContinue: Boolean) : OperationCompleteObjectCallbackListener {
    override fun operationComplete(status: Boolean, code: Int, message: String?, obj: Any?) {
        fragment.activity.runOnUiThread(GuestGiftCardResultRunnable(this@GuestGiftCardOrderListener, status, message, obj, code))
    }
}
