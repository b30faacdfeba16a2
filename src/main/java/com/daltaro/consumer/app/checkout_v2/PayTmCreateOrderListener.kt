package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener

class PayTmCreateOrderListener(val fragment: PaymentOptionFragment, val walletModel: WalletModel?, val isContinue: Boolean, val paymentMode: String) : OperationCompleteObjectCallbackListener {

    override fun operationComplete(status: Boolean, errorCode: Int, message: String?, obj: Any?) {


        // The message argument carries the order id on success and the error text on failure.
        fragment.activity.runOnUiThread(PayTmCreateOrderResultRunnable(this, message, status, errorCode))
    }
}
