/*
 * Drives the registration form: field edits mutate the shared loginUser and republish it through
 * userMutableLiveData, which is what validateInput reads. registerUser picks one of two sign-up
 * paths depending on whether the phone number was edited. Both paths validate first, show
 * progress, call NewUserService, and then post either a navigation event or an ErrorCallbackModel
 * tagged with a path-specific retry constant. The registerTrueCaller path also splits the full
 * name into first and last names, and merges the cart into the new account before reporting login.
 * The remaining methods only post navigation events or send analytics.
 */
package com.daltaro.consumer.app.login.ui.viewmodels

import androidx.lifecycle.MutableLiveData
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.dagger.base.BaseViewModel
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.DiscoverServices
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.SingleEvent

class RegistrationViewModel(private val userServices: NewUserService, private val checkoutService: CheckoutService,
                            val discoverServices: DiscoverServices) : BaseViewModel() {

    /**
     * Set by the view through phoneNoModified and read by registerUser to choose the path; the
     * default false sends an untouched form to registerOrLoginViaTrueCaller.
     */
    private var isPhoneNoModified = false
    private val userMutableLiveData:MutableLiveData<LoginUserRequestModel> by lazy{
        MutableLiveData<LoginUserRequestModel>()
    }

    override fun onCreate(){
        AnalyticsManager.registrationViewed(userRegisteringFromForAnalytics)
    }

    /**
     * Single model instance mutated by the change handlers and sent by registerUserViaDaltaro;
     * each handler re-sets it on the live data so observers see every edit.
     */
    private var loginUser = LoginUserRequestModel()

    /**
     * Replaces the reference only; since validateInput reads the live data, setUserMutableLiveData
     * or a change handler must run afterwards before validation sees the new model.
     */
    fun setUserInfo(loginUser: LoginUserRequestModel) {
        this.loginUser = loginUser
    }

    fun setUserMutableLiveData(){
        userMutableLiveData.value = loginUser
    }

    fun getUserDetails():MutableLiveData<LoginUserRequestModel> = userMutableLiveData

    /**
     * Checks run in a fixed order and stop at the first failure, each posting one event. The first
     * two checks fire only when all three fields are empty or all three are invalid, and only with
     * validateEmailId true. With validateEmailId false, the email is never checked.
     */
    private fun validateInput(validateEmailId: Boolean): Boolean {
        if (AppUtils.isNullOrEmpty(userMutableLiveData.value?.phoneNo) && AppUtils.isNullOrEmpty(userMutableLiveData.value?.firstName) && AppUtils.isNullOrEmpty(userMutableLiveData.value?.email)
                && validateEmailId) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.EMPTY_REGISTRATION_DETAILS))
            return false
        }
        if (!AppUtils.isValidPhoneNo(userMutableLiveData.value?.phoneNo) && !AppUtils.isVaildName(userMutableLiveData.value?.firstName) &&
                !AppUtils.isValidEmail(userMutableLiveData.value?.email) && validateEmailId) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.INVALID_REGISTRATION_DETAILS))
            return false
        }
        if (AppUtils.isNullOrEmpty(userMutableLiveData.value?.firstName)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.EMPTY_NAME))
            return false
        }
        if (!AppUtils.isVaildName(userMutableLiveData.value?.firstName)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.INVALID_NAME))
            return false
        }
        // Elvis binds tighter than <, so a null name counts as length 0; "Al " trims to length 2
        // and passes, while "A" fails.
        if ((userMutableLiveData.value?.firstName?.trim())?.length ?: 0 < 2) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.INSUFFICIENT_NAME_CHARACTERS))
            return false
        }
        if (AppUtils.isNullOrEmpty(userMutableLiveData.value?.phoneNo)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.EMPTY_PHONE_NO))
            return false
        }
        if (!AppUtils.isValidPhoneNo(userMutableLiveData.value?.phoneNo)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.INVALID_PHONE_NO))
            return false
        }
        if (validateEmailId) {
            if (AppUtils.isNullOrEmpty(userMutableLiveData.value?.email)) {
                singleEvents.postValue(SingleEvent(Events.LoginEnums.EMPTY_EMAIL_ID))
                return false
            }
            if (!AppUtils.isValidEmail(userMutableLiveData.value?.email)) {
                singleEvents.postValue(SingleEvent(Events.LoginEnums.INVALID_EMAIL))
                return false
            }
        }
        return true
    }

    fun launchTermsOfUses() {
        singleEvents.postValue(SingleEvent(Events.LoginEnums.LAUNCH_TERMS_SERVICE))
    }

    fun launchPrivacyPolicy() {
        singleEvents.postValue(SingleEvent(Events.LoginEnums.PRIVACY_POLICY))
    }

    fun onNameChanged(name:String){
        // The whole name goes into both fullName and firstName with lastName cleared, so
        // registerOrLoginViaTrueCaller can later split it into first and last names.
        loginUser.fullName = name.trim()
        loginUser.firstName = name.trim()
        loginUser.lastName = ""
        userMutableLiveData.value = loginUser
    }

    fun onEmailIdChanged(emailId:String){
        loginUser.email = emailId.trim()
        userMutableLiveData.value = loginUser
    }

    fun onPhoneNumberChanged(phoneNo:String){
        // Unlike the name and the email, the phone number is stored untrimmed.
        loginUser.phoneNo = phoneNo
        userMutableLiveData.value = loginUser
    }

    fun phoneNoModified(isPhoneNoModified: Boolean){
        this.isPhoneNoModified = isPhoneNoModified
    }

    fun registerUser() {
        // An edited phone number takes the Daltaro registration that leads to OTP verification;
        // otherwise the Truecaller path runs with email validation.
        if(isPhoneNoModified) registerUserViaDaltaro()
        else registerOrLoginViaTrueCaller(loginUser, true)
    }

    fun registerOrLoginViaTrueCaller(userModel: LoginUserRequestModel, validateEmailId: Boolean) {

        // Validation reads userMutableLiveData rather than userModel, so a model passed in is only
        // checked if the same data was also published there.
        if (validateInput(validateEmailId)) {

            // Split the full name into first name(s) and last name when no last name is set
            if (userModel.fullName?.trim()?.split(" ")?.size ?: 0 > 1 && AppUtils.isNullOrEmpty(userModel.lastName)) {
                val names = userModel.fullName?.trim()?.split(" ")?.toTypedArray()
                userModel.firstName = ""
                userModel.lastName = ""
                // All words except the last are joined into firstName with trailing spaces and
                // trimmed afterwards; for example, "Ana Maria Silva" gives firstName "Ana Maria"
                // and lastName "Silva".
                for (i in 0 until (names?.size?:0) - 1) {
                    userModel.firstName += names?.get(i) + " "
                }
                userModel.lastName = names?.get(names.size - 1) ?: ""
                userModel.firstName = userModel.firstName?.trim()
            }

            singleEvents.postValue(SingleEvent(Events.LoginEnums.SHOW_PROGRESS))
            userServices.registerTrueCaller(userRegisteringFromForTriggeringEmail, userModel, object : OperationCompleteObjectCallbackListener {
                override fun operationComplete(isSuccessful: Boolean, code: Int, message: String?, obj: Any?) {
                    if(isSuccessful){
                        // After a successful registration the cart is merged into the account.
                        // Progress is hidden and LOGGED_SUCCUSFULLY is posted whatever the merge
                        // result, while the fit profile is fetched only after a successful merge.
                        checkoutService.mergeCarttoLoggedUser(object:OperationCompleteListener{
                            override fun operationComplete(isSuccessful: Boolean, code: Int, message: String?) {
                                singleEvents.postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                                singleEvents.postValue(SingleEvent(Events.LoginEnums.LOGGED_SUCCUSFULLY))
                                if(isSuccessful){
                                    discoverServices.getUserFitProfile()
                                }
                            }
                        })
                    }else{
                        // Unsuccessful (registration failed)
                        singleEvents.postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                        // The retry constant marks this path in the error model, distinct from the
                        // one used by registerUserViaDaltaro.
                        error.postValue(SingleEvent(ErrorCallbackModel(code, message, isSuccessful, RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_TRUECALLER)))
                    }
                }
            })
        }
    }

    fun registerUserViaDaltaro() {
        if (validateInput(true)) {
            singleEvents.postValue(SingleEvent(Events.LoginEnums.SHOW_PROGRESS))
            // Always validates the email and sends loginUser as the handlers left it, so no name
            // split happens on this path; success leads to OTP verification rather than to a
            // logged-in state.
            userServices.registerUser(userRegisteringFromForTriggeringEmail, loginUser, object : OperationCompleteObjectCallbackListener {
                override fun operationComplete(isSuccessful: Boolean, code: Int, message: String?, obj: Any?) {
                    singleEvents.postValue(SingleEvent(Events.LoginEnums.HIDE_PROGRESS))
                    if (isSuccessful) {
                        singleEvents.postValue(SingleEvent(Events.LoginEnums.LAUNCH_OTP_VERIFICATION))
                    } else {
                        // Unsuccessful (registration failed)
                        error.postValue(SingleEvent(ErrorCallbackModel(code, message, isSuccessful, RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_DALTARO_REGISTRATION)))
                        // This path sends its failure analytics inside the callback;
                        // registerOrLoginViaTrueCaller sends none itself, and
                        // triggerEventsForTruecaller is the separate hook for that path.
                        AnalyticsManager.registrationFailed(AnalyticsModel.LoginType.DALTARO_EMAIL.value(), userRegisteringFromForAnalytics, message)
                    }
                }
            })
        }
    }

    fun registerOrLoginViaEmail() {
        singleEvents.postValue(SingleEvent(Events.LoginEnums.ALREADY_HAVE_AN_ACCOUNT_LINK_CLICKED))
    }

    fun registerOrLoginViaFacebook() {
        singleEvents.postValue(SingleEvent(Events.LoginEnums.LAUNCH_FACEBOOK_LOGIN))
    }

    fun registerOrLoginViaGmail() {
        singleEvents.postValue(SingleEvent(Events.LoginEnums.LAUNCH_GMAIL_LOGIN))
    }

    fun triggerEventsForTruecaller(isExistingUser:Boolean, errorCode:Enum<*>, errorMessage: String?){
        // isExistingUser decides whether the failure is recorded as a registration failure or as a
        // login failure.
        if(!isExistingUser){
            AnalyticsManager.registrationFailed(AnalyticsModel.LoginType.TRUECALLER.value(), userRegisteringFromForAnalytics, errorMessage)
        }else{
            AnalyticsManager.loginFailed(AnalyticsModel.LoginType.TRUECALLER.value(), userRegisteringFromForAnalytics, errorMessage)
        }
    }
}
