package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener

class PayTmGiftCardOrderListener(val fragment: PaymentOptionFragment, val walletModel: WalletModel?, val isContinue: Boolean, val paymentMode: String) : OperationCompleteObjectCallbackListener {

    override fun operationComplete(status: Boolean, errorCode: Int, errorMessage: String?, obj: Any?) {

        // The message argument is passed on as the runnable's error, which doubles as the order id
        // on success.
        fragment.activity.runOnUiThread(PayTmGiftCardOrderResultRunnable(this, status, errorMessage, errorCode))
    }
}
