/*
 * Runs a forgot-password screen: it keeps the email the user types, checks it, asks NewUserService
 * to send a reset link, and reports each outcome as a one-shot SingleEvent. onEmailChange stores
 * the text in emailId, and both sendResetLink and requestResetPasswordLink read it from there. A
 * valid request posts SHOW_PROGRESS and calls forgotPassword. The callback posts HIDE_PROGRESS,
 * then either a success model on succussStatus or an error model on error. These streams are
 * inherited rather than declared here, and postValue lets the callback post from any thread.
 */
package com.daltaro.consumer.app.login.ui.viewmodels

import androidx.lifecycle.MutableLiveData

import app.util.appendAndLog

import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.dagger.base.BaseViewModel
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.SuccessCallbackModel
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.SingleEvent

class ForgotPasswordViewModel (private val userServices: NewUserService)
    : BaseViewModel() {
    val emailId = MutableLiveData<String>()

    override fun onCreate() {
        AnalyticsManager.forgetPasswordViewed(getUserRegisteringFromForAnalytics())
    }

    fun onEmailChange(email: String) {
        emailId.value = email
    }

    fun requestResetPasswordLink() {
        // On invalid input checkIsValidEmailInput has already posted its own event, so no loader
        // is shown and no request is sent.
        if (checkIsValidEmailInput()) {
            val showLoader = Events.LoginEnums.SHOW_PROGRESS
            singleEvents.postValue(SingleEvent(showLoader))
            // The empty-string fallback only matters if emailId is null, which validation has
            // already ruled out.
            userServices.forgotPassword(emailId.value
                    ?: "", object : OperationCompleteObjectCallbackListener {
                override fun operationComplete(isSuccess: Boolean, stsCode: Int, message: String?, objVal: Any?) {
                    StringBuilder().append("resp : ").append(isSuccess)
                            .append("  ").append(stsCode).append("  ").appendAndLog(message)
                    val hideLoader = Events.LoginEnums.HIDE_PROGRESS
                    // The loader is hidden before the outcome is posted, on both the success and
                    // the failure path.
                    singleEvents.postValue(SingleEvent(hideLoader))
                    if (isSuccess) {
                        val successCallbackModel = SuccessCallbackModel(stsCode,
                                message,
                                Events.LoginEnums.SHOW_FORGOT_PASSWORD_SUCCUSSE_MESSAGE
                        )
                        succussStatus.postValue(SingleEvent(successCallbackModel))
                    } else {
                        val errorCallbackModel = ErrorCallbackModel(stsCode,
                                message, isSuccess, RetryApiConstants.LOGIN_RETRY_ENUMS.DEFAULT)
                        error.postValue(SingleEvent(errorCallbackModel))
                    }
                }
            })
        }
    }

    private fun checkIsValidEmailInput(): Boolean {
        // The empty check comes first, so a blank entry reports EMPTY_EMAIL_ID, not INVALID_EMAIL,
        // and each call posts at most one event.
        if (AppUtils.isNullOrEmpty(emailId.value)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.EMPTY_EMAIL_ID))
            return false
        } else if (!AppUtils.isValidEmail(emailId.value)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.INVALID_EMAIL))
            return false
        }
        return true
    }

    fun backToLogin() {
        val popFragment = Events.LoginEnums.POP_FRAGMENT
        singleEvents.postValue(SingleEvent(popFragment))
    }

    fun sendResetLink() {
        requestResetPasswordLink()
    }
}
