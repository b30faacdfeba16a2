/*
 * Receives the checksum result and posts it to the UI thread as an InitPayTmSdkCallbackRunnable,
 * along with this listener's fragment, order id and wallet model.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener

class InitPayTmSdkListener(val fragment: PaymentOptionFragment, val orderId: String, val bankModel: WalletModel) : OperationCompleteObjectCallbackListener {
    override fun operationComplete(status: Boolean, code: Int, errorMsg: String?, obj: Any?) {
        fragment.activity.runOnUiThread(InitPayTmSdkCallbackRunnable(this, status, obj, code, errorMsg))
    }
}
