package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener

class PayTmCreateOrderListener(val fragment: PaymentOptionFragment, val walletModel: WalletModel?, val isContinue: Boolean, val paymentMode: String) : OperationCompleteObjectCallbackListener {

    override fun operationComplete(status: Boolean, errorCode: Int, orderResponseId: String?, obj: Any?) {


        // The third callback argument is treated as the order id and passed on as such.
        fragment.activity.runOnUiThread(PayTmCreateOrderResultRunnable(this, orderResponseId, status, errorCode))
    }
}
