/*
 * Parcelable payment sub-option that overrides six inherited properties and adds isSelected and
 * walletModel; as constructor properties, all of them take part in equals, hashCode and the
 * parcel.
 */
package com.daltaro.consumer.app.checkout_v2.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentSubOptionsModel(
    override var displayName: String? = null,
    override var dortarixMethodName: String? = null,
    override var image: String? = null,
    override var offerText: String? = null,
    override var popular: Boolean = false,
    override var weight: Int = 0,
    var isSelected: Boolean = false,
    var walletModel: WalletModel? = null
) : PaymentChildModel(), Parcelable
