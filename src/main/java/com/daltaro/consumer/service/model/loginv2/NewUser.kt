/*
 * Holds one user's login tokens, login flags and profile counters in a single mutable object that
 * Android can pass between components as a Parcelable. Every property has a default, so an empty
 * instance can be built first and filled in as login responses arrive.
 */
package com.daltaro.consumer.service.model.loginv2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NewUser (
        var isOtpSent: Boolean = false,
        var isRegisterd: Boolean = false,
        var grantTypeEmail: Boolean = false ,
        var grantTypeOtp: Boolean =false,
        var accessToken: String? = null ,
        var refreshToken: String? = null ,
        var tokenType: String? =null,
        var customerId: String? = null ,
        var prefix: String? = null ,
        var firstName: String? =null,
        var lastName: String? = null ,
        var email: String? =null,
        var phoneNumber: String? = null,
        var zCoins: Int = 0,
        var cartCount: Int = 0,
        var wishCount: Int = 0,
        var reviewCount: Int = 0,
        var orders: Int = 0,
        var lastUsedPostCode: Int = 0,
        var profileCompleteness: Int = 0,
        var nextStepMsg: String? = null ,
        var nextStepInProfile: String? = null ,
        var verifiedPhoneNo: String? = null,
        var isExistingUser: Boolean = false,
        var twoFactorVerificationRequired: Boolean= false
) : Parcelable
