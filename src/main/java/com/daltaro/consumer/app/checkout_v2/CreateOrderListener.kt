/*
 * Handles the result of an order-creation call for the payment-options screen. On success it
 * stores the returned order id on the checkout activity and passes control to the fragment's
 * placement step for the selected payment option. On failure it picks a recovery path by status
 * code. After the isAdded check, every branch dismisses the progress dialog, and a generic failure
 * offers a CreateOrderRetryListener that reads this listener's fragment and isContinue.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.model.TransactionDetails

class CreateOrderListener(val fragment: PaymentOptionFragment, val isContinue: Boolean) : OperationCompleteObjectCallbackListener{
    override fun operationComplete(status: Boolean, code: Int, message: String?, obj: Any?) {
        // Once the fragment is no longer added, the result is ignored and nothing else runs.
        if (!fragment.isAdded) {
            return
        }
        if (status) {
            (fragment.activity as? CheckoutV2)?.orderId = message
            // For options 1, 2, 3 and 8, message is the new order id; 12, 13 and 15 use the
            // TransactionDetails in obj; any unlisted option only gets the dialog dismissal below.
            when(fragment.selectedPaymentOption){
                2 -> {
                    fragment.placeOrderWithSavedCard(message!!)
                }
                1 -> {
                    fragment.placeOrderWithNewCard(message!!)
                }
                3 -> {
                    fragment.placeOrderWithNetBankingAPICall(message!!)
                }
                8 -> {
                    fragment.placeOrderWithWalletAPI(message!!)
                }
                12 -> {
                    // The UPI collect call needs the VPA, taken from selectedPaymentMode, set on
                    // the details first.
                    val details = obj as TransactionDetails
                    details.vpa = fragment.selectedPaymentMode
                    fragment.placeOrderWithUPICollectApiCall(details)
                }
                13 -> {
                    fragment.fragmentInteractionListener.upiAppDialog(obj as TransactionDetails)
                }
                15 ->{
                    fragment.placeOrderWithAmazonPay(obj as TransactionDetails)
                }
                // these options need no further payment step
                5, 4 -> {
                    (fragment.activity as CheckoutV2).goToOrderConfirmedFragment()
                }
            }
            fragment.activity.dismissProgressDialog()
        } else {
            // Codes 406 and 302 lead to the out-of-stock check; 403 needs a non-null message for
            // the cashback dialog.
            if (code == 406 || code == 302) {
                fragment.activity.dismissProgressDialog()
                (fragment.activity as CheckoutV2).checkOOSOrder()
            }
            else if (code == 403){
                fragment.activity.dismissProgressDialog()
                fragment.setUpCashbackConfirmDialog(message!!)
            }
            else {
                fragment.activity.dismissProgressDialog()
                fragment.showErrorSnackBarLayout(code,message, CreateOrderRetryListener(this))
            }
        }
    }
}
