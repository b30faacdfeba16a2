/*
 * Drives a login screen that runs in one of two modes held in loginType: 3 for phone number and 2
 * for email. Each field edit writes into one shared LoginUserRequestModel and republishes it on
 * userDetails. onLoginClick then validates that model and calls NewUserService to check the phone,
 * check the email, or authenticate, depending on the mode and on whether the password field is
 * showing. Outcomes reach the screen as SingleEvent values on getSingleEvents(), and failures go
 * to getError() tagged with a retry enum naming the failed call. Successful password or
 * registerTrueCaller logins merge the cart through CheckoutService before LOGGED_SUCCUSFULLY is
 * posted.
 */
package com.daltaro.consumer.app.login.ui.viewmodels

import androidx.lifecycle.MutableLiveData

import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.dagger.base.BaseViewModel
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.DiscoverServices
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.service.model.loginv2.NewUser
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SingleEvent

class LoginFragmentViewModel(private val userServices: NewUserService, private val checkoutService: CheckoutService, private val discoverServices: DiscoverServices) : BaseViewModel() {

    /**
     * Set only through setPasswordField and cleared by registerOrLoginViaEmail; while true,
     * onPasswordChange keeps isPasswordFieldVisible true even for an empty password.
     */
    private var resetIsPasswordFieldVisibility: Boolean = false
    /**
     * Filled from the phone check's Boolean data or from the email check's
     * twoFactorVerificationRequired; the screen reads it through
     * getEmailSecurityVerificationStatus.
     */
    private var emailSecurityVerification: Boolean = false
    /**
     * In email mode this decides what onLoginClick does: false runs the existence check, true
     * authenticates with the password.
     */
    private var isPasswordFieldVisible: Boolean = false

    /**
     * One instance for the whole ViewModel: every onXChange mutates it and sets the same reference
     * back on userDetails, so the LiveData always holds this object.
     */
    private val loginUser = LoginUserRequestModel()
    private val userDetailsMutableLiveData by lazy { MutableLiveData<LoginUserRequestModel>() }
    /**
     * onLoginClick acts only on 2 and 3; while it is unset or holds any other value, a click does
     * nothing.
     */
    private val loginType by lazy { MutableLiveData<Int>() }

    override fun onCreate() {

    }

    // The same two in the property form the screen uses.
    val userLoginType: MutableLiveData<Int> @JvmName("userLoginTypeLiveData") get() = loginType
    val userDetails: MutableLiveData<LoginUserRequestModel> @JvmName("userDetailsLiveData") get() = userDetailsMutableLiveData

    fun getUserLoginType(): MutableLiveData<Int> {
        return loginType
    }

    fun getUserDetails(): MutableLiveData<LoginUserRequestModel> {
        return userDetailsMutableLiveData
    }

    /**
     * Emptiness is tested before format, so a blank field posts EMPTY_EMAIL_ID rather than
     * INVALID_EMAIL; at most one event is posted per call. If userDetails was never set, its value
     * is null and the empty branch fires.
     */
    private fun checkIsValidEmailInput(): Boolean {

        if (AppUtils.isNullOrEmpty(getUserDetails().value?.email)) {
            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.EMPTY_EMAIL_ID))
            return false
        }
        if (!AppUtils.isValidEmail(getUserDetails().value?.email ?: null)) {
            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.INVALID_EMAIL))
            return false
        }

        return true

    }

    /**
     * Email checks run first, so a password login never starts with a bad email, and the caller
     * sees only the first failing rule.
     */
    private fun checkIsValidPasswordInput(): Boolean {

        if (!checkIsValidEmailInput())
            return false

        if (AppUtils.isNullOrEmpty(getUserDetails().value?.password)) {
            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.EMPTY_PASSWORD))
            return false
        }
        if (!AppUtils.isValidPassword(getUserDetails().value?.password ?: null)) {
            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.INVALID_PASSWORD))
            return false
        }

        return true

    }

    /**
     * Same empty-then-format order as the email check, posting EMPTY_PHONE_NO or INVALID_PHONE_NO.
     */
    private fun checkIsValidPhoneInput(): Boolean {

        LogUtils.d("user ->" + getUserDetails().value?.phoneNo)

        if (AppUtils.isNullOrEmpty(getUserDetails().value?.phoneNo)) {
            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.EMPTY_PHONE_NO))
            return false
        }

        if (!AppUtils.isValidPhoneNo(getUserDetails().value?.phoneNo ?: null)) {
            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.INVALID_PHONE_NO))
            return false
        }

        return true

    }

    /**
     * Example in email mode: the first click with the field hidden calls
     * checkWeatherUserEmailExist, and SHOW_PASSWORD_FIELD sets the flag, so the second click calls
     * loginUserViaDaltaro. Typing a non-empty password through onPasswordChange also sets the flag
     * and skips the existence check.
     */
    fun onLoginClick() {
        if (getUserLoginType().value == 3) {
            checkWeatherUserPhoneNoExist()
        } else if (getUserLoginType().value == 2 && !isPasswordFieldVisible) {
            checkWeatherUserEmailExist()
        } else if (getUserLoginType().value == 2 && isPasswordFieldVisible) {
            loginUserViaDaltaro()
        }

    }

    fun registrationViaDaltaro() {
        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.DONT_HAVE_ACCCOUNT_LINK_CLICKED))
    }

    fun forgotPassword() {
        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.LAUNCH_FORGOT_PASSWORD))
    }

    /**
     * Progress is shown only after validation passes, and every response hides it before
     * branching. On success the callback's data must be a Boolean, because it is cast directly
     * into emailSecurityVerification.
     */
    fun checkWeatherUserPhoneNoExist() {

        if (!checkIsValidPhoneInput())
            return

        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.SHOW_PROGRESS))
        userServices.checkRegisteredPhoneNo(getUserDetails().value?.phoneNo, object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(success: Boolean, code: Int, message: String?, data: Any?) {


                getSingleEvents().postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))

                if (success) {
                    emailSecurityVerification = data as Boolean
                    loginUser.existingUser = true
                    getSingleEvents().postValue(SingleEvent(Events.LoginEnums.LAUNCH_OTP_VERIFICATION))
                } else {
                    getError().postValue(SingleEvent(ErrorCallbackModel(code, message, success, RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_PHONE_EXIST_NOT)))
                }
            }
        })
    }

    fun checkWeatherUserEmailExist() {

        /*system thinks that user trying to register with email id therefore to identifiy wheather user is
        trying to login or register*/
        if (!checkIsValidEmailInput())
            return

        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.SHOW_PROGRESS))
        // The result's branches are checked in order: an OTP grant wins first, then the
        // unregistered case with no email grant, and any other success reveals the password field.
        // existingUser is set true up front and reset to false only for registration.
        userServices.checkRegisteredEmail(getUserDetails().value?.email, object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(success: Boolean, code: Int, message: String?, data: Any?) {

                if (success) {

                    val user = data as NewUser
                    loginUser.existingUser = true

                    if (user.grantTypeOtp) {
                        // Copies the account's phone number into the shared model, which gives the
                        // OTP step a number even though the user entered an email.
                        loginUser.phoneNo = user.phoneNumber
                        emailSecurityVerification = user.twoFactorVerificationRequired
                        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.LAUNCH_OTP_VERIFICATION))
                    } else if (!user.grantTypeEmail && !user.isRegisterd) {
                        if (!user.isRegisterd) {
                            loginUser.existingUser = false
                            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.LAUNCH_REGISTRATION))
                        }
                    } else {
                        // Revealing the password field flips the next onLoginClick to
                        // loginUserViaDaltaro.
                        isPasswordFieldVisible = true
                        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.SHOW_PASSWORD_FIELD))
                    }
                } else {
                    // The error carries RETRY_EMAIL_EXIST_NOT so a retry can repeat this email
                    // check.
                    getError().postValue(SingleEvent(ErrorCallbackModel(code, message, success, RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_EMAIL_EXIST_NOT)))
                    getSingleEvents().postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                }
            }
        })
    }

    /**
     * Email and password are read from userDetails, not from loginUser directly; these are the
     * same object once an onXChange call has run.
     */
    fun loginUserViaDaltaro() {

        if (!checkIsValidPasswordInput())
            return

        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.SHOW_PROGRESS))
        userServices.getAuthentication(getUserDetails().value?.email, getUserDetails().value?.password, object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(success: Boolean, code: Int, message: String?, data: Any?) {

                if (success) {

                    // The cart merge runs only after authentication succeeds. LOGGED_SUCCUSFULLY
                    // is posted whether or not the merge succeeds, and the fit profile is
                    // requested only when it does.
                    checkoutService.mergeCarttoLoggedUser(object : OperationCompleteListener {
                        override fun operationComplete(success: Boolean, code: Int, message: String?) {

                            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.LOGGED_SUCCUSFULLY))

                            if (success) {

                                discoverServices.getUserFitProfile()

                            }
                        }
                    })
                } else {
                    getSingleEvents().postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                    getError().postValue(SingleEvent(ErrorCallbackModel(code, message, success, RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_EMAIL_LOGIN)))
                    // Analytics records this failure with the literal login type "Login", not with
                    // one of the AnalyticsModel.LoginType values the other paths use.
                    AnalyticsManager.loginFailed("Login", getUserRegisteringFromForAnalytics(), message)
                }
            }
        })
    }


    fun registerOrLoginViaFacebook() {
        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.LAUNCH_FACEBOOK_LOGIN))
    }

    fun registerOrLoginViaGmail() {
        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.LAUNCH_GMAIL_LOGIN))
    }

    /**
     * Maps a retry enum to an analytics call, with isExistingUser choosing loginFailed over
     * registrationFailed. DEFAULT instead logs that the screen was viewed, and any other enum,
     * such as RETRY_EMAIL_LOGIN, is ignored.
     */
    fun triggerEvents(isExistingUser: Boolean, errorCode: Enum<*>, errorMessage: String?) {

        when {
            errorCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_GOOGLE_LOGIN -> when {
                !isExistingUser -> AnalyticsManager.registrationFailed(AnalyticsModel.LoginType.GOOGLE.value(),
                        getUserRegisteringFromForAnalytics(),
                        errorMessage)


                else -> AnalyticsManager.loginFailed(AnalyticsModel.LoginType.GOOGLE.value(),
                        getUserRegisteringFromForAnalytics(),
                        errorMessage)
            }

            errorCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETEY_FACEBOOK_LOGIN -> when {
                !isExistingUser -> AnalyticsManager.registrationFailed(AnalyticsModel.LoginType.FACEBOOK.value(),
                        getUserRegisteringFromForAnalytics(),
                        errorMessage)

                else -> AnalyticsManager.loginFailed(AnalyticsModel.LoginType.FACEBOOK.value(),
                        getUserRegisteringFromForAnalytics(),
                        errorMessage)
            }

            errorCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_TRUECALLER -> when {
                !isExistingUser -> AnalyticsManager.registrationFailed(AnalyticsModel.LoginType.TRUECALLER.value(),
                        getUserRegisteringFromForAnalytics(),
                        errorMessage)

                else -> AnalyticsManager.loginFailed(AnalyticsModel.LoginType.TRUECALLER.value(),
                        getUserRegisteringFromForAnalytics(),
                        errorMessage)
            }

            errorCode == RetryApiConstants.LOGIN_RETRY_ENUMS.DEFAULT -> {
                AnalyticsManager.loginRegistrationViewed(getUserRegisteringFromForAnalytics())
            }
        }
    }


    /**
     * Follows the same merge-then-announce chain as loginUserViaDaltaro, but the user model comes
     * from the caller and neither the shared model nor userDetails is read or validated.
     */
    fun registerOrLoginViaTrueCaller(userModel: LoginUserRequestModel) {

        getSingleEvents().postValue(SingleEvent(Events.LoginEnums.SHOW_PROGRESS))
        userServices.registerTrueCaller(getUserRegisteringFromForTriggeringEmail(), userModel, object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(success: Boolean, code: Int, message: String?, obj: Any?) {

                if (success) {

                    checkoutService.mergeCarttoLoggedUser(object : OperationCompleteListener {
                        override fun operationComplete(success: Boolean, code: Int, message: String?) {

                            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                            getSingleEvents().postValue(SingleEvent(Events.LoginEnums.LOGGED_SUCCUSFULLY))

                            if (success) {

                                discoverServices.getUserFitProfile()

                            }
                        }
                    })
                } else {
                    getSingleEvents().postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                    // RETRY_TRUECALLER is the value that triggerEvents turns into a registration
                    // or login failure event.
                    getError().postValue(SingleEvent(ErrorCallbackModel(code, message, success, RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_TRUECALLER)))

                }
            }
        })

    }

    /**
     * Switching to phone mode leaves the password flags untouched; they matter only in email mode.
     */
    fun registerOrLoginViaPhoneNo() {
        AnalyticsManager.loginViaMobileViewed(getUserRegisteringFromForAnalytics())
        getUserLoginType().value = 3
    }

    fun onPhoneNoChange(phoneNo: String) {
        loginUser.phoneNo = phoneNo
        getUserDetails().value = loginUser
    }

    /**
     * Clearing both flags makes the first click in email mode start with the existence check
     * again.
     */
    fun registerOrLoginViaEmail() {
        AnalyticsManager.loginViaEmailViewed(getUserRegisteringFromForAnalytics())
        getUserLoginType().value = 2
        isPasswordFieldVisible = false
        resetIsPasswordFieldVisibility = false
    }

    fun getEmailSecurityVerificationStatus(): Boolean {
        return emailSecurityVerification
    }

    /**
     * Example: with the reset flag false, "" gives false and "abc" gives true; with the reset flag
     * true, even "" gives true.
     */
    fun onPasswordChange(password: String) {

        isPasswordFieldVisible = !AppUtils.isNullOrEmpty(password) || resetIsPasswordFieldVisibility

        loginUser.password = password
        getUserDetails().value = loginUser
    }

    fun onEmailChange(email: String) {

        loginUser.email = email.trim()

        getUserDetails().value = loginUser
    }

    /**
     * Only records the flag; isPasswordFieldVisible changes at the next onPasswordChange, not
     * here.
     */
    fun setPasswordField(visiblity: Boolean) {
        resetIsPasswordFieldVisibility = visiblity
    }
}
