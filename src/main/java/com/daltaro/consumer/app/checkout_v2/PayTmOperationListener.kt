/*
 * Receives the PayTm confirmation result and posts it to the UI thread as a PayTmResultRunnable,
 * keeping the order id and wallet model so that step can record the order or repeat the
 * confirmation.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.service.OperationCompleteListener

class PayTmOperationListener(val fragment: PaymentOptionFragment, val orderId: String, val bankModel: WalletModel) : OperationCompleteListener {
    override fun operationComplete(status: Boolean, code: Int, message: String?) {
        fragment.activity.runOnUiThread(PayTmResultRunnable(this@PayTmOperationListener,status, code, message))
    }
}
