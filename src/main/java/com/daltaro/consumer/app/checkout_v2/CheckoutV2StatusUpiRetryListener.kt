/*
 * Retry action for the UPI status error snackbar. It repeats getStatusUpiIntent on the same
 * activity.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity

class CheckoutV2StatusUpiRetryListener constructor(val listener: CheckoutV2StatusUpiIntentListener) : BaseActivity.IRetryListener {
    override fun retry() {
        listener.checkout.getStatusUpiIntent()
    }
}
