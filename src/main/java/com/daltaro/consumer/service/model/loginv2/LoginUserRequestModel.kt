/*
 * Holds every field a login or sign-up request may carry in one mutable parcelable model; all
 * fields default to null, except lastName (empty) and existingUser (false).
 */
package com.daltaro.consumer.service.model.loginv2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcel writing and reading from the constructor properties, so only
 * fields declared there survive passing through a Bundle.
 */
@Parcelize
data class LoginUserRequestModel(
    var fullName: String? = null,
    var email: String? = null,
    var password: String? = null,
    var phoneNo: String? = null,
    var otp: String? = null,
    var firstName: String? = null,
    var lastName: String = "",
    var profileImageUrl: String? = null,
    var signatureAlgorithm: String? = null,
    var signature: String? = null,
    var trueCallerPayload: String? = null,
    var existingUser: Boolean = false
) : Parcelable
