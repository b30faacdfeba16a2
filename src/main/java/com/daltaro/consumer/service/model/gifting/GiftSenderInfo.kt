/*
 * Collects gift card recipient, sender, schedule and message details in one mutable Parcelable
 * whose fields all have defaults, so it can start empty.
 */
package com.daltaro.consumer.service.model.gifting

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only giftAmount is non-null, defaulting to 0; equals and copy cover all twelve properties.
 */
@Parcelize
data class GiftSenderInfo(
    var recipientEmail: String? = null,
    var confirmRecipientEmail: String? = null,
    var senderEmail: String? = null,
    var senderNumber: String? = null,
    var scheduleDate: String? = null,
    var giftAmount: Int = 0,
    var scheduleTime: Long? = null,
    var to: String? = null,
    var from: String? = null,
    var message: String? = null,
    var recipientPhone: String? = null,
    var giftCardType: String? = null
) : Parcelable
