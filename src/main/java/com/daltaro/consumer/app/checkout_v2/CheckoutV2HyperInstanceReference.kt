/*
 * Mutable property reference bound to one CheckoutV2 and naming its hyperInstance property. get
 * and set go straight to that field, so get throws while the lateinit field is unset, and set
 * throws ClassCastException for a value that is not HyperServices.
 */
package com.daltaro.consumer.app.checkout_v2

import `in`.dortarix.services.HyperServices
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class CheckoutV2HyperInstanceReference  (checkout: CheckoutV2) : MutablePropertyReference0(checkout)  {
    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(CheckoutV2::class.java)
    }

    override val name: String
        get() = "hyperInstance"

    override fun getSignature(): String {
        return "getHyperInstance()Lin/dortarix/services/HyperServices;"
    }

    override fun get(): Any? {
        return (receiver as CheckoutV2).hyperInstance
    }

    override fun set(value: Any?) {
        (receiver as CheckoutV2).hyperInstance = value as HyperServices
    }


}
