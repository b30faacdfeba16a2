package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A question of a fitcode page. style picks the way it is drawn (BRA_MEASURMENT, BRA_BRAND,
 * FULL_LENGTH_1, FULL_LENGTH_2, HALF_LENGTH, HOVER); enableNextButton marks the last question of
 * its page.
 */
@Parcelize
data class SubQuestions(
    var id: Int = 0,
    var text: String? = null,
    var style: String? = null,
    var image: String? = null,
    var guideInfo: String? = null,
    var questionPosition: Int = 0,
    var enableNextButton: Boolean = false,
    var optionsArrayList: ArrayList<Options>? = null
) : Parcelable
