/*
 * Runs on the UI thread after the checksum request for an add-money order finishes, and drives the
 * PayTM SDK payment from its result. On success it builds the order parameters from the listener's
 * order id and wallet amount plus the returned SSO token and checksum, initializes the service
 * with that order and starts the transaction. The SDK callbacks then confirm the order, cancel the
 * payment, or send the user back to the payment screen with the selection reset. On failure it
 * shows an error snackbar.
 */
package com.daltaro.consumer.app.checkout_v2

import android.os.Bundle

import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPGService
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.PayTmCheckSumHashModel
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils

import java.util.HashMap

class InitPayTmSdkCallbackRunnable(private val listener: InitPayTmSdkListener, private val status: Boolean, private val obj: Any?, private val code: Int, private val errorMessage: String?) : Runnable {
    override fun run() {
        // The progress dialog is closed first so it is gone on both the success and the failure
        // path.
        listener.fragment.activity.dismissProgressDialog()
        if (status) {
            // A successful result must carry a PayTmCheckSumHashModel; a null or differently typed
            // obj makes this cast throw.
            val model = obj as PayTmCheckSumHashModel

            // Build flavor name; the staging service is used only for the dev flavor
            val pgService = if ("playstore".equals("dev", ignoreCase = true)) {
                PaytmPGService.getStagingService()
            } else {
                PaytmPGService.getProductionService()
            }
            val paramMap = HashMap<String, String>()
            paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID")
            paramMap.put("ORDER_ID", listener.orderId)
            paramMap.put("INDUSTRY_TYPE_ID", "Retail105")
            paramMap.put("CHANNEL_ID", "WAP")
            paramMap.put("WEBSITE", "MilaStWAP")
            paramMap.put("REQUEST_TYPE", "ADD_MONEY")
            paramMap.put("CUST_ID", listener.fragment.activity.customerId.toString())
            // Two zero decimals are appended to the amount's text, so an addMoney that prints as
            // 250 is sent as 250.00.
            paramMap.put("TXN_AMOUNT", listener.bankModel.addMoney.toString() + ".00")
            paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + listener.orderId)
            paramMap.put("SSO_TOKEN", model.ssoToken)
            paramMap.put("CHECKSUMHASH", model.checksum)

            val order = PaytmOrder(paramMap)

            // Subtracting a key from a Map gives a new map without it, so the SSO token stays out
            // of the log while paramMap keeps it.
            LogUtils.i("PaytmOrder" + (paramMap - "SSO_TOKEN"))

            // initialize attaches this order to the service and must run before
            // startPaymentTransaction starts the payment.
            pgService.initialize(order, null)

            pgService.startPaymentTransaction(listener.fragment.activity, true, true,
                object : PaytmPaymentTransactionCallback {
                    override fun onTransactionResponse(bundle: Bundle?) {
                        // RESPCODE 01 confirms the order with the same wallet model and order id,
                        // and 141 cancels the payment. Any other code, a null bundle or a bundle
                        // without the key resets the payment screen. A null RESPCODE string
                        // compares unequal through Kotlin's nullable equals, so it also resets.
                        if (bundle != null && bundle.containsKey("RESPCODE")) {
                            if (bundle.getString("RESPCODE").equals("01", ignoreCase = true)) {
                                listener.fragment.confirmOrderWithPayTm(listener.bankModel, listener.orderId)
                            } else if (bundle.getString("RESPCODE").equals("141", ignoreCase = true)) {
                                (listener.fragment.activity as CheckoutV2).cancelPayment(false)
                            } else {
                                // Return to the payment screen with the selection reset
                                SharedPreferenceUtils.writeBoolean(listener.fragment.getActivity(), "redirect_to_payment_screen", true)
                                // The reset writes the redirect flag, sets the selected option,
                                // clears the cart's gift-card flag when a cart exists, removes the
                                // gift card and resets the selection.
                                listener.fragment.selectedPaymentOption = 7
                                listener.fragment.app.checkoutServices.cart?.isGiftCardRedeemed = false
                                listener.fragment.onRemovingGiftCard()
                                listener.fragment.resetPaymentSelection()
                            }
                        } else { // Return to the payment screen with the selection reset
                            SharedPreferenceUtils.writeBoolean(listener.fragment.getActivity(), "redirect_to_payment_screen", true)
                            listener.fragment.selectedPaymentOption = 7
                            listener.fragment.app.checkoutServices.cart?.isGiftCardRedeemed = false
                            listener.fragment.onRemovingGiftCard()

                            listener.fragment.resetPaymentSelection()
                        }
                    }


                    override fun networkNotAvailable() {
                    }

                    override fun clientAuthenticationFailed(inErrorMessage: String) {
                    }

                    override fun someUIErrorOccurred(inErrorMessage: String) {
                    }

                    override fun onErrorLoadingWebPage(iniErrorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                    }

                    // Back press runs the reset without touching selectedPaymentOption, then
                    // cancels through CheckoutV2; the cast throws if another activity hosts the
                    // fragment.
                    override fun onBackPressedCancelTransaction() {
                        // Return to the payment screen with the selection reset
                        SharedPreferenceUtils.writeBoolean(listener.fragment.getActivity(), "redirect_to_payment_screen", true)
                        listener.fragment.app.checkoutServices.cart?.isGiftCardRedeemed = false
                        listener.fragment.onRemovingGiftCard()
                        listener.fragment.resetPaymentSelection()
                        (listener.fragment.activity as CheckoutV2).cancelPayment(false)
                    }

                    // Cancellation runs the same reset as back press but does not call
                    // cancelPayment.
                    override fun onTransactionCancel(s: String, bundle: Bundle) {
                        // Return to the payment screen with the selection reset
                        SharedPreferenceUtils.writeBoolean(listener.fragment.getActivity(), "redirect_to_payment_screen", true)

                        listener.fragment.app.checkoutServices.cart?.isGiftCardRedeemed = false
                        listener.fragment.onRemovingGiftCard()
                        listener.fragment.resetPaymentSelection()
                    }
                })
        } else {
            listener.fragment.showErrorSnackBarLayout(code, errorMessage, object : BaseActivity.IRetryListener {
                override fun retry() {
                }
            })
        }
    }
}
