/*
 * Singleton IRetryListener whose retry does nothing; the one instance can be passed wherever a
 * listener is required.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity

object NoOpRetryListener : BaseActivity.IRetryListener{
    override fun retry() {
        //no op
    }
}
