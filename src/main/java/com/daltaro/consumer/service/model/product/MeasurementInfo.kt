/*
 * Parcelable measurement record whose fields all default to null, so it can be built without
 * arguments.
 */
package com.daltaro.consumer.service.model.product

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MeasurementInfo (
        var name: String? = null,
        var show: Boolean? = null,
        var range: String? = null,
        var units: String? = null

) : Parcelable
