package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A body-profile question of the discover quiz with its options. A measurement question carries
 * its measured values in measurementQuestions, each named by questionObjectName (BANDSIZE,
 * CUPSIZE, HIPSIZE) with its value in questionObjectValue.
 */
@Parcelize
data class ZQuestion(
    var questionId: String? = null,
    var question: String? = null,
    var guideInfo: String? = null,
    var questionRomanNumber: String? = null,
    var questionNumberInt: Int = 0,
    var questionProgressValue: Int = 0,
    var questionType: Int = 0,
    var isMultiAnswered: Boolean = false,
    var isMandatory: Boolean = false,
    var questionObjectName: String? = null,
    var questionObjectValue: Int = 0,
    var options: ArrayList<ZOption> = arrayListOf(),
    var measurementQuestions: ArrayList<ZQuestion> = arrayListOf()
) : Parcelable
