/*
 * Holds one app-wide Espresso CountingIdlingResource named after RESOURCE. increment counts
 * pending work, and decrement lowers the count only while it is above zero, so extra decrements
 * are ignored.
 */
package com.daltaro.consumer.app.idlingResources

import androidx.test.espresso.idling.CountingIdlingResource

object CountingIdlingResourceSingleton {
    @JvmField
    var RESOURCE = "GLOBAL"

    @JvmField
    val countingIdlingResource = CountingIdlingResource(RESOURCE)
    fun increment() {
        countingIdlingResource.increment()
    }

    fun decrement() {
        if (!countingIdlingResource.isIdleNow) {
            countingIdlingResource.decrement()
        }
    }
}
