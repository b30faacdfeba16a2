package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Pojo Class for ProfileAttributes
 *
 * Data class has - Attribute,Description,Image.
 */
@Parcelize
data class ProfileAttributes(

    var attribute: String? = null,

    var description: String? = null,

    var image: String? = null
): Parcelable
