package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * One page of the fitcode quiz: its title, subtitle and hint, its place in the quiz and the
 * sub-questions it shows. Profile pages are marked, and the first of them shows the intro screen.
 */
@Parcelize
data class Questions(
    var id: Int = 0,
    var breadScrub: String? = null,
    var title: String? = null,
    var subTitle: String? = null,
    var hint: String? = null,
    var questionNumber: Int = 0,
    var isProfileQuestion: Boolean = false,
    var showIntroScreen: Boolean = false,
    var subQuestionsArrayList: ArrayList<SubQuestions>? = null
) : Parcelable
