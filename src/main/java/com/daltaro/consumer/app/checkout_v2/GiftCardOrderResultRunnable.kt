/*
 * Applies a gift-card order result on the UI thread. It dismisses the progress dialog first, then
 * stops if the fragment is no longer added. Success dispatches on the selected payment option to
 * the matching placement step, and failure shows an error whose retry calls createGiftCardOrder
 * with the same isContinue.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.service.model.TransactionDetails

class GiftCardOrderResultRunnable(val listener: GiftCardOrderListener, val status: Boolean, val message: String?, val obj: Any?, val code: Int) : Runnable{
    override fun run() {
        // Dismissal comes before the isAdded check, so the dialog is closed even when the result
        // is then dropped.
        listener.fragment.activity.dismissProgressDialog()
        if (!listener.fragment.isAdded) {
            return
        }
        if(status) {
            // This flow stores no order id on the activity; options 1, 2, 3 and 8 take message as
            // the order id, 12, 13 and 15 take obj, and any other value does nothing.
            when(listener.fragment.selectedPaymentOption) {
                2 -> {
                    listener.fragment.placeOrderWithSavedCard(message!!)
                }
                1 -> {
                    listener.fragment.placeOrderWithNewCard(message!!)
                }
                3 -> {
                    listener.fragment.placeOrderWithNetBankingAPICall(message!!)
                }
                8 -> {
                    listener.fragment.placeOrderWithWalletAPI(message!!)
                }
                15 -> {
                    listener.fragment.placeOrderWithAmazonPay(obj as TransactionDetails)
                }
                12 -> {
                    // The VPA from selectedPaymentMode must be set on the details before the UPI
                    // collect call.
                    val details = obj as TransactionDetails
                    details.vpa = listener.fragment.selectedPaymentMode
                    listener.fragment.placeOrderWithUPICollectApiCall(details)
                }
                13 -> {
                    listener.fragment.fragmentInteractionListener.upiAppDialog(obj as TransactionDetails)
                }
            }
        }else {
            listener.fragment.showErrorSnackBarLayout(code, message, object : BaseActivity.IRetryListener{
                override fun retry() {
                    listener.fragment.createGiftCardOrder(listener.isContinue)
                }
            })
        }
    }
}
