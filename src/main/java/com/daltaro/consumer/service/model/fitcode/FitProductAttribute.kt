/*
 * Parcelable pair of title and detail text, both mutable and defaulting to null, and printed field
 * by field by toString.
 */
package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FitProductAttribute(var title:String?=null, var attributeDeatils:String?=null): Parcelable{
    override fun toString(): String {
        return "FitProductAttribute(title=$title, attributeDeatils=$attributeDeatils)"
    }
}
