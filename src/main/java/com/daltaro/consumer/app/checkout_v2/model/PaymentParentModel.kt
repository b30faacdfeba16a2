/*
 * Open properties that payment options override; the out-projected paymentOptions accepts lists of
 * any PaymentChildModel subtype but blocks adding through this type.
 */
package com.daltaro.consumer.app.checkout_v2.model

open class PaymentParentModel {
    open var displayName: String? = null
    open var paymentMode: String? = null
    open var paymentHeader: String? = null
    open var offerText: String? = null
    open var preSelected: Boolean = false
    open var weight: Int = 0
    open var paymentOptions: ArrayList< out PaymentChildModel> = arrayListOf()
}
