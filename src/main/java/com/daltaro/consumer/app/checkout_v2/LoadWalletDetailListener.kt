/*
 * Forwards the wallet detail load result to the UI thread, but drops it when the fragment is no
 * longer added to an activity.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.OperationCompleteListener

class LoadWalletDetailListener(val fragment: PaymentOptionFragment) : OperationCompleteListener {
    override fun operationComplete(status: Boolean, code: Int, errorMsg: String?) {
        if (!fragment.isAdded) {
            return
        }
        fragment.activity.runOnUiThread(LoadWalletDetailRunnable(this, status, code, errorMsg))
    }
}
