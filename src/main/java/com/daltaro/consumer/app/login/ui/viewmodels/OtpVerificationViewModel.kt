/*
 * Drives an OTP entry screen used for sign-in, registration, security verification and linking a
 * phone number to an account that is already logged in. The screen stores four digits through
 * setters, getOtp joins them, and validateOtp checks the result before any verification call. Each
 * flow calls a NewUserService method with an anonymous callback that posts LoginEnums events on
 * singleEvents for progress, timer and navigation, or an ErrorCallbackModel with a retry enum on
 * error. After a successful sign-in verification, CheckoutService merges the cart, and if that
 * merge succeeds DiscoverServices loads the fit profile. The flag and contact setters must run
 * before verifying, because the callbacks read those fields at call time.
 */
package com.daltaro.consumer.app.login.ui.viewmodels

import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.dagger.base.BaseViewModel
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.DiscoverServices
import com.daltaro.consumer.service.Events.LoginEnums
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.RetryApiConstants.LOGIN_RETRY_ENUMS
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.SuccessCallbackModel
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SingleEvent

/**
 * The three services are injected so that one screen can verify the OTP, merge the cart and fetch
 * the fit profile in sequence.
 */
class OtpVerificationViewModel(
    private val userServices: NewUserService,
    private val checkoutService: CheckoutService,
    private val discoverServices: DiscoverServices) : BaseViewModel() {


    //region Variables
    private var phoneNo: String? = null
    var emailId: String? = null
    var fullName: String? = null
    var isLoggedInUser: Boolean = false
    var isRegistrationUser=false
    /**
     * Selects the branch in verifyOtpForUserLoggingInFromDaltaro and the analytics event in
     * setFromWhereUserIsGettingVerified, so it must be set before both.
     */
    var emailSecurityVerification=false
    /**
     * Only setLoginType sets this to true; nothing in the class resets it to false.
     */
    var showPasswordCta=false
    var userVerifyingFrom:String?=null
    /**
     * Passed unchanged to resendOtpForUserLoggingIn and may be null there.
     */
    var verifyFrom:String?=null
    /**
     * Each digit starts as an empty string, so unset boxes add nothing to getOtp rather than
     * adding the text "null".
     */
    private var firstOtpDigit:String=""
    private var secondOtpDigit:String=""
    private var thirdOtpDigit:String=""
    private var fourthOtpDigit:String=""
    /**
     * The default of -1 matches neither case in triggerEventsforLoggedInUser, so a failure with no
     * request code logs no analytics.
     */
    var loggedInUserComingFromHomeOrMyProfile=-1
    //endregion

    override fun onCreate() {
        // The countdown starts as soon as the screen is created, and each successful resend or
        // registration posts START_TIMER again.
        singleEvents.postValue(SingleEvent(LoginEnums.START_TIMER))
    }

    fun setFirstDigit(otpValue:String){
        firstOtpDigit=otpValue
    }

    fun setSecondDigit(otpValue:String){
        secondOtpDigit=otpValue
    }

    fun setThirdDigit(otpValue:String){
        thirdOtpDigit=otpValue
    }

    fun setFourthDigit(otpValue:String){
        fourthOtpDigit=otpValue
    }

    /**
     * Joins the digits in order, so "1", "2", "3" and "" give "123", which validateOtp accepts
     * because it checks only for empty text and the text "null".
     */
    fun getOtp():String
    {
        return firstOtpDigit+secondOtpDigit+thirdOtpDigit+fourthOtpDigit
    }

    fun getPhoneNo():String
    {
        return phoneNo?:""
    }

    /**
     * Masking is done by AppUtils on whatever emailId holds, including null.
     */
    fun getMaskedEmailId():String?
    {
      return AppUtils.getmaskedEmail(emailId)
    }

    fun setTelNo(phoneNo:String)
    {
        this.phoneNo=phoneNo
    }

    fun setUserEmail(emailId:String)
    {
        this.emailId=emailId
    }

    fun setFromWhereUserIsGettingVerified(userVerifyingFrom:String)
    {
        this.userVerifyingFrom=userVerifyingFrom
        // The event depends on emailSecurityVerification, so a screen that sets that flag
        // afterwards logs otpViewed instead.
        if (!emailSecurityVerification) AnalyticsManager.otpViewed(userVerifyingFrom)
        else
        {
            AnalyticsManager.otpVerificationViewed(userVerifyingFrom)
        }
    }

    fun setRegistration(isRegistration:Boolean)
    {
        this.isRegistrationUser=isRegistration
    }

    fun setIsUserLoggedIn(isLoggedInUser:Boolean)
    {
        this.isLoggedInUser=isLoggedInUser
    }

    fun setLoginType(loginType:Int)
    {
        // Any value other than 2 leaves the current setting as it is.
        if (loginType==2) showPasswordCta=true


    }

    fun showPassword():Boolean
    {
       return showPasswordCta
    }

    fun usePassword()
    {
        // Popping the fragment is how the screen goes back to the password step; the view model
        // holds no password state.
        singleEvents.postValue(SingleEvent(LoginEnums.POP_FRAGMENT))
    }


    fun registerUserViaDaltaro()
    {
        LogUtils.d("isRegister $isRegistrationUser")
        // The same trimmed name goes into fullName and firstName, and a null fullName leaves both
        // null.
        val loginRequestModel = LoginUserRequestModel()
        loginRequestModel.fullName = fullName?.trim()
        loginRequestModel.firstName = fullName?.trim()
        loginRequestModel.phoneNo = this.phoneNo
        loginRequestModel.email = this.emailId
        singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
        userServices.registerUser(getUserRegisteringFromForTriggeringEmail(),loginRequestModel,object :OperationCompleteObjectCallbackListener{
            override fun operationComplete(isSuccess: Boolean, errorCode:Int, message: String?,extras:Any?) {
                singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                if (isSuccess){
                    // A successful registration call restarts the countdown for the OTP that was
                    // just sent.
                    singleEvents.postValue(SingleEvent(LoginEnums.START_TIMER))
                } else {
                    // This is the only flow here that tags its error with
                    // RETRY_DALTARO_REGISTRATION; the others use DEFAULT.
                    error.postValue(SingleEvent(ErrorCallbackModel(errorCode,message,isSuccess,LOGIN_RETRY_ENUMS.RETRY_DALTARO_REGISTRATION)))
                }
            }
        })
    }

    /**
     * verifyOtpForUserLoggingInFromDaltaro
     * this method will verify the otp against the mobile no for daltaro signin sign up
     */

    fun verifyOtpForUserLoggingInFromDaltaro() {

        // validateOtp runs first and may post INVALID_OTP; when emailSecurityVerification is true,
        // control goes to the mobile OTP check whatever the digits hold.
        if (validateOtp() && !emailSecurityVerification) {
            singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
            userServices.verifyOtpDuringRegisteration(isRegistrationUser, emailSecurityVerification, phoneNo,emailId,getOtp(),
                    object : OperationCompleteObjectCallbackListener {
                        override fun operationComplete(isSuccess: Boolean, errorCode:Int, message: String?,extras:Any?) {
                            if (isSuccess) {
                                // The cart merge runs only after the OTP is accepted, and its
                                // result is reported through a separate callback.
                                checkoutService.mergeCarttoLoggedUser(object : OperationCompleteListener {
                                    override fun operationComplete(isSuccess: Boolean, errorCode: Int, message: String?) {
                                        // The success event is chosen by isRegistrationUser and is
                                        // posted even when the cart merge fails.
                                        singleEvents.postValue(if (isRegistrationUser) SingleEvent(LoginEnums.REGISTERED_SUCCUSFULLY) else SingleEvent(LoginEnums.LOGGED_SUCCUSFULLY))
                                        if (isSuccess) {
                                            LogUtils.d("call : merge is succuss")
                                            // The fit profile is requested only after a successful
                                            // merge.
                                            discoverServices.getUserFitProfile()
                                        }
                                    }

                                })
                            } else {
                                singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                                error.postValue(SingleEvent(ErrorCallbackModel(errorCode,message,isSuccess,LOGIN_RETRY_ENUMS.DEFAULT)))
                                // Failure analytics are split by isRegistrationUser so that
                                // registration and login failures are counted apart.
                                if (isRegistrationUser) AnalyticsManager.registrationFailed(getUserRegisteringFromForAnalytics(),userVerifyingFrom,message) else AnalyticsManager.loginFailed(getUserRegisteringFromForAnalytics(),userVerifyingFrom,message)

                            }
                        }

                    })
        } else if (emailSecurityVerification) validateOtpForMobileLogin()

    }

    fun verifySecurityVerificationOtp()
    {
        // Runs only in security-verification mode; with the flag off, a valid OTP still causes no
        // call.
        if (validateOtp() && emailSecurityVerification) {
            singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
            userServices.verifyOtpDuringRegisteration(isRegistrationUser, emailSecurityVerification, phoneNo,emailId,getOtp(),
                object : OperationCompleteObjectCallbackListener {
                    override fun operationComplete(isSuccess: Boolean, errorCode:Int, message: String?,extras:Any?) {
                        if (isSuccess) {
                            checkoutService.mergeCarttoLoggedUser(object : OperationCompleteListener {
                                override fun operationComplete(isSuccess: Boolean, errorCode: Int, message: String?) {
                                    // Progress is hidden before the success event whatever the
                                    // merge result, and this flow always reports
                                    // LOGGED_SUCCUSFULLY.
                                    singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                                    singleEvents.postValue(SingleEvent(LoginEnums.LOGGED_SUCCUSFULLY))
                                    if (isSuccess) {
                                        LogUtils.d("call : merge is succuss")
                                        discoverServices.getUserFitProfile()
                                    }
                                }

                            })
                        } else {
                            singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                            error.postValue(SingleEvent(ErrorCallbackModel(errorCode,message,isSuccess,LOGIN_RETRY_ENUMS.DEFAULT)))
                            // A failure in this flow is always logged as a login failure, never as
                            // a registration failure.
                            AnalyticsManager.loginFailed(getUserRegisteringFromForAnalytics(),userVerifyingFrom,message)
                        }
                    }

                })
        }
    }



    private fun validateOtpForMobileLogin() {

        // The phone OTP is checked on its own here, without sending the email, as the first stage
        // of security verification.
        if (validateOtp()) {
            userServices.verifyMobileOtp(phoneNo,getOtp(),
                    object : OperationCompleteObjectCallbackListener{
                        override fun operationComplete(isSuccess: Boolean, errorCode:Int, message: String?,extras:Any?) {
                            singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                            if (isSuccess) {
                                // On success the service must return the email address in extras
                                // as a String; it replaces emailId for the next stage.
                                emailId= extras as String
                                // This moves the screen to the security-verification step, which
                                // then uses verifySecurityVerificationOtp.
                                singleEvents.postValue(SingleEvent(LoginEnums.SECURITY_VERIFICATION))

                            } else {
                                error.postValue(SingleEvent(ErrorCallbackModel(errorCode,message,isSuccess,LOGIN_RETRY_ENUMS.DEFAULT)))
                                AnalyticsManager.loginFailed(getUserRegisteringFromForAnalytics(),userVerifyingFrom,message)
                            }
                        }
                    })
        }
    }


    /**
     * verifyOtpForUserLinkingPhonePostLogin
     * this method will verify the otp against the mobile no, for users currently logged in
     */

    fun verifyOtpForUserLinkingPhonePostLogin() {
        // Unlike the sign-in flows, this path does not look at emailSecurityVerification.
        if (validateOtp()) {
            singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
            userServices.verifyOtpForExistingUser(phoneNo, getOtp(),
                    object : OperationCompleteObjectCallbackListener {
                        override fun operationComplete(isSuccess: Boolean, errorCode:Int, message: String?,extras:Any?) {
                            LogUtils.d("call : verify otp is succuss $isSuccess")
                            singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                            if (isSuccess) {
                                // The server message is shown through succussStatus, and the
                                // activity is closed after it.
                                succussStatus.postValue(SingleEvent(SuccessCallbackModel(errorCode,message, LoginEnums.SHOW_SERVER_MESSAGE)))
                                singleEvents.postValue(SingleEvent(LoginEnums.FINISH_ACTIVITY))
                            } else {
                                // Failure analytics rely on loggedInUserComingFromHomeOrMyProfile
                                // having been set by the caller.
                                triggerEventsforLoggedInUser(loggedInUserComingFromHomeOrMyProfile)
                                error.postValue(SingleEvent(ErrorCallbackModel(errorCode,message,isSuccess,LOGIN_RETRY_ENUMS.DEFAULT)))
                            }
                        }
                    })
        }
    }

    /**
     *resendOtpForUserLinkingThePhoneNoPostLogin
     * this method will resend the otp against the mobile no, for users currently logged in
     */
    fun resendOtpForUserLinkingThePhoneNoPostLogin() {


        singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
        // A null phone number is sent as an empty string instead of being rejected here.
        userServices.generateOtpForUserLinkingPhoneNoPostLogin(phoneNo?:"", object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(isSuccess: Boolean, errorCode:Int, message: String?,extras:Any?) {
                singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                if (isSuccess) {
                    singleEvents.postValue(SingleEvent(LoginEnums.START_TIMER))
                } else
                    error.postValue(SingleEvent(ErrorCallbackModel(errorCode,message,isSuccess,LOGIN_RETRY_ENUMS.DEFAULT)))
            }
        })

    }

    /**
     * resendOtpForUserWhileLoggingIn
     * this method will resend the otp against the mobile no, for users currently not logged in
     */
    fun resendOtpForUserWhileLoggingIn() {
        LogUtils.d("resend existing")
        singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
        // A null phone number or email becomes an empty string, so the service always receives
        // non-null values for both.
        userServices.resendOtpForUserLoggingIn(verifyFrom,phoneNo?:"", emailId?:"", object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(isSuccess: Boolean,errorCode:Int,message: String?,extras:Any?) {
                singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                if (isSuccess) {
                    singleEvents.postValue(SingleEvent(LoginEnums.START_TIMER))
                } else
                    error.postValue(SingleEvent(ErrorCallbackModel(errorCode,message,isSuccess,LOGIN_RETRY_ENUMS.DEFAULT)))
            }
        })

    }

    /**
     * validateOtp
     * this checks that the entered otp is not empty and not the text "null"
     */

    fun validateOtp(): Boolean
    {

        // If the first digit is set to "null" and the others are empty, getOtp returns "null",
        // which is rejected along with the empty string.
        if (AppUtils.isNullOrEmpty(getOtp()) || getOtp().contentEquals("null")) {

            singleEvents.postValue(SingleEvent(LoginEnums.INVALID_OTP))
           return false
        }

        return  true

    }


    // 46: user came from the home page, 47: user came from my profile
    fun triggerEventsforLoggedInUser(requestCode:Int)
    {
        // Any other request code, including the default of -1, falls through without logging.
        when(requestCode)
        {
            46->AnalyticsManager.updatePhoneNoFailed("HP")
            47->AnalyticsManager.updatePhoneNoFailed("My Profile")
        }
    }


}
