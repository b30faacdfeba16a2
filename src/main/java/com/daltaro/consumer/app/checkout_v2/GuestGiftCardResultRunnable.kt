/*
 * Applies a guest gift-card order result on the UI thread. It dismisses the progress dialog before
 * checking that the fragment is still added. Success dispatches on the selected payment option,
 * and failure shows an error whose retry calls createGuestGiftCardOrder with the same isContinue.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.service.model.TransactionDetails

class GuestGiftCardResultRunnable(val listener: GuestGiftCardOrderListener, val status: Boolean, val message: String?, val obj: Any?, val code: Int) : Runnable{
    override fun run() {
        listener.fragment.activity.dismissProgressDialog()
        if (!listener.fragment.isAdded) {
            return
        }
        if(status){
            // There is no saved-card option 2 here; options 6, 8 and 10 share the wallet API with
            // message as the order id, and any unlisted option does nothing.
            when(listener.fragment.selectedPaymentOption){
                1 -> {
                    listener.fragment.placeOrderWithNewCard(message!!)
                }
                3 -> {
                    listener.fragment.placeOrderWithNetBankingAPICall(message!!)
                }
                12 -> {
                    val details = obj as TransactionDetails
                    // The UPI collect call needs the VPA from selectedPaymentMode set on the
                    // details first.
                    details.vpa = listener.fragment.selectedPaymentMode
                    listener.fragment.placeOrderWithUPICollectApiCall(details)
                }
                13 -> {
                    listener.fragment.fragmentInteractionListener.upiAppDialog(obj as TransactionDetails)
                }
                15 ->{
                    listener.fragment.placeOrderWithAmazonPay(obj as TransactionDetails)
                }
                6, 8, 10 -> {
                    listener.fragment.placeOrderWithWalletAPI(message!!)
                }
            }
        }
        else{
            listener.fragment.showErrorSnackBarLayout(code, message, object : BaseActivity.IRetryListener{
                override fun retry() {
                    listener.fragment.createGuestGiftCardOrder(listener.isContinue)
                }
            })
        }
    }
}
