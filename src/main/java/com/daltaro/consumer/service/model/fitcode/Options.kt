package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Pojo Class for Options used in FitCode Questions
 */
@Parcelize
data class Options(

    var id: Int = 0,
    var linkConditionId: Int = 0,
    var linkQuestionId: Int = 0,
    var optionsId: Int = 0,
    var questionsId: Int = 0,
    var submit: Boolean = false,
    var isDefault: Boolean = false,
    var isSelected: Boolean = false,

    var explanation: String? = null,
    var fix: String? = null,

    var image: String? = null,

    var nmtImage: String? = null,

    var text: String? = null,

    var skipProfileAndSubmit:Boolean = false,

    var inLineQuestion: SubQuestions? = null): Parcelable {

}
