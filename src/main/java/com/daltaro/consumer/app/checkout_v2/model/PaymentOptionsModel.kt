/*
 * Parcelable top-level payment option that takes every parent property as a constructor parameter
 * and adds an optional wallet model.
 */
package com.daltaro.consumer.app.checkout_v2.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * paymentMode defaults to an empty string here, not null as in the parent.
 */
@Parcelize
data class PaymentOptionsModel(
    override var displayName: String? = null,
    override var paymentMode: String? = "",
    override var paymentHeader: String? = null,
    override var offerText: String? = null,
    override var preSelected: Boolean = false,
    override var weight: Int = 0,
    override var paymentOptions: ArrayList< out PaymentChildModel> = arrayListOf(),
    var walletModel: WalletModel? = null
) : PaymentParentModel(), Parcelable
