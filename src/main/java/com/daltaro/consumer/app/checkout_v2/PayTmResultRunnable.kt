/*
 * Finishes a PayTm confirmation on the UI thread by dismissing the progress dialog first. Success
 * stores the order id on the checkout activity and opens order confirmation. Failure logs a
 * payment-failed analytics event with cart and payment data, then shows an error whose retry
 * repeats confirmOrderWithPayTm with the same wallet model and order id.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.analytics.AnalyticsManager

class PayTmResultRunnable(private val listener: PayTmOperationListener, private val status: Boolean, private val code: Int, private val message: String?) : Runnable{
    override fun run() {
        listener.fragment.activity.dismissProgressDialog()
        if(status){
            (listener.fragment.activity as? CheckoutV2)?.orderId = listener.orderId
            (listener.fragment.activity as CheckoutV2).goToOrderConfirmedFragment()
        } else{
            AnalyticsManager.paymentFailed(listener.fragment.getCartAnalyticData(),listener.fragment.getPaymentAnalyticsData())
            listener.fragment.showErrorSnackBarLayout(code,message, object : BaseActivity.IRetryListener{
                override fun retry() {
                    listener.fragment.confirmOrderWithPayTm(listener.bankModel,listener.orderId)
                }
            })
        }
    }
}
