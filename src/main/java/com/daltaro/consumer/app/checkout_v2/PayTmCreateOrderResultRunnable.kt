/*
 * Handles the create-order result on the UI thread and stores the new order id on the CheckoutV2
 * activity. From there it routes to direct confirmation, an SDK top-up, an out-of-stock check, a
 * cashback dialog or a retryable error snackbar.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity

class PayTmCreateOrderResultRunnable ( private val listener: PayTmCreateOrderListener, private val message: String?, private val status: Boolean, private val errorCode: Int) : Runnable {
    override fun run() {
        // The dialog is dismissed before the isAdded check so it closes even when the fragment has
        // been detached.
        listener.fragment.activity.dismissProgressDialog()
        if (!listener.fragment.isAdded) {
            return
        }
        // The message is stored as the order id only on success; on failure it is error text or null.
        if(status && listener.fragment.activity is CheckoutV2) {
            (listener.fragment.activity as CheckoutV2).orderId = message
        }
        if (status) {
            if (listener.walletModel != null) {
                // With enough wallet funds the order is confirmed at once; otherwise initPayTmSDK
                // adds money first. A null walletModel leaves only the stored order id.
                if (listener.walletModel.fundSufficient) {
                    // A null message throws here on success.
                    listener.fragment.confirmOrderWithPayTm(listener.walletModel, message!!)
                } else {
                    listener.fragment.initPayTmSDK(listener.walletModel, message!!)
                }
            }
        } else {
            // 406 and 302 both lead to the out-of-stock check. 403 shows the message in a cashback
            // dialog and throws if the message is null.
            if (errorCode == 406 || errorCode == 302) {
                listener.fragment.activity.dismissProgressDialog()
                (listener.fragment.activity as CheckoutV2).checkOOSOrder()
                listener.fragment.addMoneyBottomSheet?.dismiss()
            } else if (errorCode == 403) {
                listener.fragment.addMoneyBottomSheet?.dismiss()
                listener.fragment.setUpCashbackConfirmDialog(message!!)
            } else {
                listener.fragment.addMoneyBottomSheet?.dismiss()
                // Here the message is shown as the snackbar's error text.
                listener.fragment.showErrorSnackBarLayout(errorCode, message, object : BaseActivity.IRetryListener {
                    override fun retry() {
                        // The retry throws if walletModel is null when it is tapped.
                        listener.fragment.payThroughPayTm(listener.isContinue, listener.walletModel!!, listener.paymentMode)
                    }
                })
            }
        }
    }
}
