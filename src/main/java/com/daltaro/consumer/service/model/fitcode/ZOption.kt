/*
 * Holds one answer option: nullable ids, labels and image URL, plus mutable flags for selected,
 * disabled and skipping the profile to submit.
 */
package com.daltaro.consumer.service.model.fitcode

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ZOption(
    var optionId: String? = null,
    var backEndLabel: String? = null,
    var frontEndLabel: String? = null,
    var imageURL: String? = null,
    var questionId: String? = null,

    var isSelected: Boolean = false,
    var skipProfileAndSubmit: Boolean = false,
    var isDisabled: Boolean = false
) : Parcelable
