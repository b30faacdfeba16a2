/*
 * Mutable, parcelable child entry with a title, a description and two flags, isSelected and
 * isSingleChild, both false by default.
 */
package com.daltaro.consumer.service.model.gifting

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class TncFaqChildModel(
        var childTitle: String? = null,
        var childDescription: String? = null,
        var isSelected: Boolean = false,
        var isSingleChild: Boolean = false
) : Parcelable{}
