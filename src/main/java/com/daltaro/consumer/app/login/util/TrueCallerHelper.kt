/*
 * Turns a Truecaller SDK profile-sharing result into a LoginUserRequestModel and forwards it, or a
 * failure message, to a TruecallerCallback. The caller registers a listener with setCallback and
 * calls initTrueCallerSdk to configure the SDK with the internal ITrueCallback. It then calls
 * getUserProfileFromTrueCaller, and the SDK answers through iTrueCallback. Both SDK-facing methods
 * cast the given Context to BaseActivity.
 */
package com.daltaro.consumer.app.login.util

import android.content.Context
import com.truecaller.android.sdk.ITrueCallback
import com.truecaller.android.sdk.TrueError
import com.truecaller.android.sdk.TrueProfile
import com.truecaller.android.sdk.TruecallerSDK
import com.truecaller.android.sdk.TruecallerSdkScope
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.login.ui.callbacks.TruecallerCallback
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.utils.LogUtils

class TrueCallerHelper {

    /**
     * Receives every outcome; each call on it is null-safe, so results that arrive before
     * setCallback are silently dropped.
     */
    var truecallerCallback: TruecallerCallback? = null

    /**
     * The same object is handed to both the activity and the SDK builder in initTrueCallerSdk, so
     * every SDK result is routed through these three methods.
     */
    internal var iTrueCallback: ITrueCallback = object : ITrueCallback {

        override fun onSuccessProfileShared(trueProfile: TrueProfile) {
            val loginUserRequestModel = LoginUserRequestModel()

            loginUserRequestModel.firstName = trueProfile.firstName
            loginUserRequestModel.lastName = trueProfile.lastName

            // Each part is trimmed before joining with one space, e.g. " A " and "B " give "A B".
            loginUserRequestModel.fullName = trueProfile.firstName.trim() + " " + trueProfile.lastName.trim()
            loginUserRequestModel.email = trueProfile.email
            // Strip the country code from numbers carrying "+91"
            if (trueProfile.phoneNumber.length > 10 && trueProfile.phoneNumber.contains("+91")) {
                // substring(3) drops the first three characters, e.g. "+911234567890" (13
                // characters) becomes "1234567890"; numbers of 10 characters or fewer pass through
                // unchanged.
                loginUserRequestModel.phoneNo = trueProfile.phoneNumber.substring(3)
            } else {
                loginUserRequestModel.phoneNo = trueProfile.phoneNumber
            }

            // The payload, signature and algorithm are copied exactly as received, without any
            // check here.
            loginUserRequestModel.trueCallerPayload = trueProfile.payload
            loginUserRequestModel.signature = trueProfile.signature
            loginUserRequestModel.signatureAlgorithm = trueProfile.signatureAlgorithm

            LogUtils.d("loginUserRequestModel :$loginUserRequestModel")

            truecallerCallback?.onSuccuss(loginUserRequestModel)
        }

        override fun onFailureProfileShared(trueError: TrueError) {
            // Error type 14 is reported as a skip; every other failure is reported as a failure.
            if (trueError.errorType == 14) {
                truecallerCallback?.onError("Truecaller skip button pressed")
            } else {
                truecallerCallback?.onFailure("Truecaller error " + trueError.errorType)
            }
        }

        // Reported as a plain failure; no verification flow is started from this class.
        override fun onVerificationRequired() {
            truecallerCallback?.onFailure("verification required")
        }
    }

    fun getUserProfileFromTrueCaller(context: Context) {
        LogUtils.d("profile : $context")
        // Throws ClassCastException for any context that is not a BaseActivity; the resulting
        // profile or error arrives later through iTrueCallback.
        TruecallerSDK.getInstance().getUserProfile(context as BaseActivity)
    }

    fun initTrueCallerSdk(context: Context, scope: Int) {
        (context as BaseActivity).setiTrueCallback(iTrueCallback)
        val builder = TruecallerSdkScope.Builder(context, iTrueCallback)
                .consentMode(4)
                .consentTitleOption(3)
                .footerType(1)
                .sdkOptions(16)
        TruecallerSDK.init(builder.build())
    }

    fun isTrueCallerAppInstalledOnDevice(): Boolean {
        return TruecallerSDK.getInstance().isUsable
    }

    fun setCallback(callback: TruecallerCallback) {
        this.truecallerCallback = callback
    }
}
