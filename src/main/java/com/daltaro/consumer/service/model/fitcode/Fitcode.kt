/*
 * Holds the lists, nested size mapping, chosen band, cup and brand strings, profile and saved JSON
 * responses as one Parcelable value, so they can travel together in a Bundle or Intent.
 */
package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue
import org.json.JSONArray

@Parcelize
data class Fitcode(
        var bandsList: ArrayList<String>? = null,
        var cupsList: ArrayList<String>? = null,
        var sizesToBrandMapping: LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>>? = null,
        var listOfPages: ArrayList<Questions>? = null,
        var questionsArrayList: ArrayList<SubQuestions>? = null,
        var conditionsArrayList: ArrayList<Conditions>? = null,
        var bandSize: String? = null,
        var cupSize: String? = null,
        var brand: String? = null,
        var userBodyProfile: UserBodyProfile? = null,
        var overrideProfileSize: Boolean = true,
        var profileQuestionIdList: ArrayList<Int>? = null,
        var savedResponses: @RawValue JSONArray? = null
) : Parcelable
