/*
 * Carries one body-measurement question's title, instruction, hint, integer image value and
 * position, with defaults that allow construction without arguments.
 */
package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ZBodyMeasurementQuestion(
    var measurementTitle: String = "",
    var measurementInstruction: String = "",
    var measurementHint: String = "",
    var measurementImage: Int = 0,
    var questionPosition: Int = 0
) : Parcelable
