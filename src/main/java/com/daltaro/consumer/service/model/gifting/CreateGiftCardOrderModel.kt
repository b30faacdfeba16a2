/*
 * Carries a gift card order's identifiers and payment mode as a Parcelable; every field is
 * nullable and defaults to null.
 */
package com.daltaro.consumer.service.model.gifting

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class CreateGiftCardOrderModel(
    var orderIncrementId: String? = null,
    var orderId: String? = null,
    var paymentMode: String? = null
) : Parcelable
