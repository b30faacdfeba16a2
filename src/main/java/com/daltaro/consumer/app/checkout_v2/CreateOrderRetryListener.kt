/*
 * Retries a failed order creation by calling createOrder on the listener's fragment with the same
 * isContinue flag.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity

class CreateOrderRetryListener(val listener: CreateOrderListener) : BaseActivity.IRetryListener{
    override fun retry() {
        listener.fragment.createOrder(listener.isContinue)
    }
}
