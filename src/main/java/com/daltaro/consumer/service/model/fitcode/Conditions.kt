/*
 * Parcelable pairing of a mutable id, defaulting to 0, with an optional Options list, defaulting
 * to null.
 */
package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Conditions (var id:Int = 0, var conditionsOptionList: ArrayList<Options>?= null) : Parcelable{
    override fun toString(): String {
        return "Conditions(id=$id, conditionsOptionList=$conditionsOptionList)"
    }
}
