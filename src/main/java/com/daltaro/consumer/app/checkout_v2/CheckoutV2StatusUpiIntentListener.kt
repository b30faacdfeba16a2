/*
 * Handles the server's answer to a UPI transaction-status lookup, which CheckoutV2 starts after a
 * UPI app returns. A successful lookup is routed by its status text, while a failed lookup shows
 * an error snackbar whose retry repeats the lookup.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener

class CheckoutV2StatusUpiIntentListener constructor(val checkout: CheckoutV2) : OperationCompleteObjectCallbackListener {
    override fun operationComplete(status: Boolean, paymentStatusCode: Int, message: String?, obj: Any?) {
        // Success leaves the progress dialog to the success path, which finishes checkout. A
        // status text other than the three handled here leaves the dialog showing with no further
        // action.
        if (status) {
            when (message) {
                "TXN_SUCCESS" -> {
                    checkout.PAYMENT_STATUS = 1
                    checkout.goToOrderConfirmedFragment()
                }
                "TXN_FAILURE" -> {
                    checkout.dismissProgressDialog()
                    checkout.PaymentFailed()
                }
                "PENDING" -> {
                    checkout.dismissProgressDialog()
                    checkout.goToUpiPendingScreen()
                }
            }
        } else {
            checkout.dismissProgressDialog()
            checkout.showErrorSnackBarLayout(paymentStatusCode, message, CheckoutV2StatusUpiRetryListener(this))
        }
    }

}
