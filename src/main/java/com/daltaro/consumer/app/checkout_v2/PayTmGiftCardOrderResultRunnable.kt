/*
 * Routes a gift-card order result on the UI thread the same way as the create-order handler, with
 * two differences. The order id is not stored on the activity. The add-money sheet is also
 * dismissed after success.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity

class PayTmGiftCardOrderResultRunnable(private val listener: PayTmGiftCardOrderListener, private val status: Boolean, private val message: String?, private val errorCode: Int) : Runnable {

    override fun run() {
        listener.fragment.activity.dismissProgressDialog()
        if (!listener.fragment.isAdded) {
            return
        }
        if (status) {
            if (listener.walletModel != null) {
                // Enough funds confirms the order directly; otherwise initPayTmSDK tops up the
                // wallet first.
                if (listener.walletModel.fundSufficient) {
                    // On success the message carries the order id; a null value throws here.
                    listener.fragment.confirmOrderWithPayTm(listener.walletModel, message!!)
                } else {
                    listener.fragment.initPayTmSDK(listener.walletModel, message!!)
                }
            }
            // The sheet closes after success whether or not walletModel is set.
            listener.fragment.addMoneyBottomSheet?.dismiss()
        } else {
            // 406 and 302 trigger the out-of-stock check on CheckoutV2, and 403 passes the message
            // to the cashback dialog.
            if (errorCode == 406 || errorCode == 302) {
                (listener.fragment.activity as CheckoutV2).checkOOSOrder()
                listener.fragment.addMoneyBottomSheet?.dismiss()
            } else if (errorCode == 403) {
                listener.fragment.addMoneyBottomSheet?.dismiss()
                listener.fragment.setUpCashbackConfirmDialog(message!!)
            } else {
                listener.fragment.addMoneyBottomSheet?.dismiss()

                listener.fragment.showErrorSnackBarLayout(errorCode, message, object : BaseActivity.IRetryListener {
                    override fun retry() {
                        // Retrying throws if walletModel is null.
                        listener.fragment.payThroughPayTm(listener.isContinue, listener.walletModel!!, listener.paymentMode)
                    }
                })
            }
        }
    }
}
