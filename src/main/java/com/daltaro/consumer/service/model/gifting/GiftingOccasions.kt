/*
 * Mutable holder for one gifting occasion's texts, image references, list position and optional
 * sender details, where every field has a default.
 */
package com.daltaro.consumer.service.model.gifting

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates writeToParcel and the CREATOR from the primary constructor's properties.
 */
@Parcelize
data class GiftingOccasions(
        var id: Int = 0,
        var occasionTitle: String? = null,
        var bannerImage: String? = null,
        var ctaText: String? = null,
        var noteBgImage: String? = null,
        var noteDefault: String? = null,
        var checkBalanceMsg: String? = null,
        var orderDetailImage: String? = null,
        var defaultActive: Boolean? = null,
        var itemPosition: Int = 0,
        var giftCardSenderInfo: GiftSenderInfo? = null
): Parcelable
