/*
 * Passes a wallet OTP result, with its group position and wallet, to WalletOtpVerifyRunnable on
 * the UI thread of the fragment's activity.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.service.OperationCompleteListener

class WalletOtpCompleteListener(val fragment: PaymentOptionFragment, val groupAt: Int, val wallet: WalletModel) : OperationCompleteListener {
    override fun operationComplete(status: Boolean, code: Int, message: String?) {
        fragment.getActivityOf().runOnUiThread(WalletOtpVerifyRunnable(this, status, message))
    }
}
