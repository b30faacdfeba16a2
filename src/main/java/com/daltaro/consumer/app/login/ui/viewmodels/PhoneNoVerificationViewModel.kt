/*
 * Collects a phone number typed into the view and, on verification, asks NewUserService to
 * generate an OTP for linking that number to the user's account. Each text change writes the
 * number into phonoNo and clears any shown error. onVerification validates the stored value, then
 * drives the view only through posted single events: progress shown and hidden, OTP screen
 * launched, or an ErrorCallbackModel on failure. onSkip dismisses the dialog, and triggerEvents
 * records analytics for the screen the dialog was opened from.
 */
package com.daltaro.consumer.app.login.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.dagger.base.BaseViewModel
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SingleEvent

class PhoneNoVerificationViewModel(private val userServices: NewUserService) : BaseViewModel() {

    /**
     * Holds the latest text from onTextChanged and is the only value that validation and the OTP
     * request read, so it stays null until the user types.
     */
    val phonoNo : MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    override fun onCreate() {

    }

    fun getPhoneNo() : MutableLiveData<String> = phonoNo

    fun onSkip(){
        singleEvents.postValue(SingleEvent(Events.LoginEnums.DISMISS_DIALOG))
    }

    fun onVerification(){
        linkPhoneNoToUserAccount()
    }

    /**
     * Emptiness is checked before format, so a missing number reports EMPTY_PHONE_NO rather than
     * INVALID_PHONE_NO, and only the first failing check posts an event.
     */
    private fun checkIsValidPhoneInput(): Boolean {
        if (AppUtils.isNullOrEmpty(phonoNo.value)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.EMPTY_PHONE_NO))
            return false
        }
        if (!AppUtils.isValidPhoneNo(phonoNo.value)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.INVALID_PHONE_NO))
            return false
        }
        return true
    }

    fun onTextChanged(s:CharSequence, start:Int, before:Int, count:Int){
        // Setting value directly makes the number readable at once by validation, but LiveData
        // requires the main thread for this; the clear-error event tells the view to drop any
        // stale message.
        phonoNo.value = s.toString()
        singleEvents.postValue(SingleEvent(Events.LoginEnums.CLEAR_PHONE_VERIFICATION_ERROR))
    }

    private fun linkPhoneNoToUserAccount() {
        if (checkIsValidPhoneInput()) {
            LogUtils.d("otp : verification called")
            singleEvents.postValue(SingleEvent(Events.LoginEnums.SHOW_PROGRESS))
            userServices.generateOtpForUserLinkingPhoneNoPostLogin(phonoNo.value ?:"",object:OperationCompleteObjectCallbackListener{
                override fun operationComplete(isSuccessful: Boolean, code: Int, message: String?, obj: Any?) {
                    LogUtils.d("otp : verification called $isSuccessful $code")
                    // Progress is hidden before branching, so the spinner closes on both success
                    // and failure; failures carry the DEFAULT retry constant.
                    singleEvents.postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                    if(isSuccessful){
                        LogUtils.d("otp : verification called 3 $isSuccessful $code")
                        singleEvents.postValue(SingleEvent(Events.LoginEnums.LAUNCH_OTP_VERIFICATION))
                    }else{
                        error.postValue(SingleEvent(ErrorCallbackModel(code, message, isSuccessful, RetryApiConstants.LOGIN_RETRY_ENUMS.DEFAULT)))
                    }
                }
            })
        }
    }

    /**
     * Request codes other than the two handled fall through the when and record nothing.
     */
    fun triggerEvents(requestCode: Int) {
        // 46: opened from the home screen, 47: opened from the profile
        when(requestCode){
            46 -> {
                AnalyticsManager.updatePhoneNoDisplayed("HP")
            }
            47 -> {
                AnalyticsManager.updatePhoneNoDisplayed("My Profile")
            }
        }
    }


}
