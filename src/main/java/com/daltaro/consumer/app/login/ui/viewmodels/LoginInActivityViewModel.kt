/*
 * Drives sign-in and registration through Google, Facebook and Truecaller, and reports progress,
 * results and failures to the screen as single-use events on singleEvents and error. Each provider
 * path follows the same chain: show progress, register through userServices, merge the cart into
 * the logged-in user on success, then hide progress and post LOGGED_SUCCUSFULLY. On a failed
 * registration it hides progress and posts an ErrorCallbackModel tagged with a retry enum, which
 * triggerEvents later turns into an analytics failure. Google takes two steps: signIn publishes an
 * intent for the screen to launch, and the result returns through onActivityResult. onCreate reads
 * launchOtpScreen, so setLaunchOtpVerificationScreen must run before it to take effect.
 */
package com.daltaro.consumer.app.login.ui.viewmodels

import android.content.Intent

import androidx.lifecycle.LiveData

import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.dagger.base.BaseViewModel
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.DiscoverServices
import com.daltaro.consumer.service.Events.LoginEnums
import com.daltaro.consumer.service.NewUserService
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.RetryApiConstants.LOGIN_RETRY_ENUMS
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.utils.SingleEvent
import com.daltaro.consumer.utils.SingleLiveEvent

/**
 * Holds no login state of its own apart from launchOtpScreen; every outcome leaves as a posted
 * event.
 */
class LoginInActivityViewModel(
        private val userServices: NewUserService,
        private val checkoutService: CheckoutService,
        private val discoverServices: DiscoverServices,
        private val mGoogleSignInClient: GoogleSignInClient) : BaseViewModel() {

    /**
     * Read only by onCreate; false, the default, selects the landing screen.
     */
    var launchOtpScreen: Boolean = false

    /**
     * Kept private so only this class can post; observers see it through signIntent as read-only
     * LiveData.
     */
    private val sendIntent: SingleLiveEvent<Intent> = SingleLiveEvent()
    public val signIntent: LiveData<Intent> = sendIntent
    /**
     * onActivityResult ignores any result whose request code is not this value.
     */
    public val RC_SIGN_IN = 1

    public fun signIn() {
        // Progress shown here is hidden only once socialGoogleLogin's callbacks finish.
        singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
        // Signing out first clears the previously chosen account, so the chooser is offered again
        // instead of silently reusing it.
        mGoogleSignInClient.signOut()
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        sendIntent.postValue(signInIntent)
    }

    fun socialFacebookLogin(token: String, imageUrl: String) {
        singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
        // The second argument is the provider code, 1 here; the Google path passes 2.
        userServices.registerSocial(getUserRegisteringFromForTriggeringEmail(), 1, token, imageUrl, object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(success: Boolean, errorCode: Int, errorMessage: String?, obj: Any?) {
                if (success) {
                    // The cart merge is attempted only after registration succeeds.
                    checkoutService.mergeCarttoLoggedUser(object : OperationCompleteListener{
                        override fun operationComplete(success: Boolean, errorCode: Int, errorMessage: String?) {
                            // Progress is hidden and success posted even if the merge fails; only
                            // the fit-profile fetch depends on the merge result.
                            singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                            singleEvents.postValue(SingleEvent(LoginEnums.LOGGED_SUCCUSFULLY))
                            if (success)
                                discoverServices.getUserFitProfile()
                        }
                    })

                } else {
                    singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                    // The retry enum lets the observer know which flow to rerun and gives
                    // triggerEvents the provider to report.
                    error.postValue(SingleEvent(ErrorCallbackModel(errorCode, errorMessage, success, RetryApiConstants.LOGIN_RETRY_ENUMS.RETEY_FACEBOOK_LOGIN)))
                }
            }
        })
    }

    /**
     * Private and reached only from onActivityResult; it posts no SHOW_PROGRESS because signIn
     * already did.
     */
    private fun socialGoogleLogin(token: String, imageUrl: String) {
        userServices.registerSocial(getUserRegisteringFromForTriggeringEmail(), 2, token, imageUrl, object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(success: Boolean, errorCode: Int, errorMessage: String?, obj: Any?) {
                if (success) {
                    checkoutService.mergeCarttoLoggedUser(object : OperationCompleteListener{
                        override fun operationComplete(success: Boolean, errorCode: Int, errorMessage: String?) {
                            singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                            singleEvents.postValue(SingleEvent(LoginEnums.LOGGED_SUCCUSFULLY))
                            if (success)
                                discoverServices.getUserFitProfile()
                        }
                    })

                } else {
                    singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                    error.postValue(SingleEvent(ErrorCallbackModel(errorCode, errorMessage, success, RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_GOOGLE_LOGIN)))
                }
            }
        })
    }

    /**
     * isExistingUser chooses loginFailed over registrationFailed. For example, RETRY_TRUECALLER
     * with isExistingUser true logs loginFailed with the TRUECALLER type. Any other enum logs
     * nothing.
     */
    fun triggerEvents(isExistingUser: Boolean = false, errorCode: Enum<*>, errorMessage: String? = "") {
        if (errorCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_GOOGLE_LOGIN) {
            if (!isExistingUser) {
                AnalyticsManager.registrationFailed(AnalyticsModel.LoginType.GOOGLE.value(), getUserRegisteringFromForAnalytics(), errorMessage)
            } else {
                AnalyticsManager.loginFailed(AnalyticsModel.LoginType.GOOGLE.value(), getUserRegisteringFromForAnalytics(), errorMessage)
            }
        } else if (errorCode == LOGIN_RETRY_ENUMS.RETEY_FACEBOOK_LOGIN) {
            if (!isExistingUser) {
                AnalyticsManager.registrationFailed(AnalyticsModel.LoginType.FACEBOOK.value(), getUserRegisteringFromForAnalytics(), errorMessage)
            } else {
                AnalyticsManager.loginFailed(AnalyticsModel.LoginType.FACEBOOK.value(), getUserRegisteringFromForAnalytics(), errorMessage)
            }
        } else if (errorCode == LOGIN_RETRY_ENUMS.RETRY_TRUECALLER) {
            if (!isExistingUser) {
                AnalyticsManager.registrationFailed(AnalyticsModel.LoginType.TRUECALLER.value(), getUserRegisteringFromForAnalytics(), errorMessage)
            } else {
                AnalyticsManager.loginFailed(AnalyticsModel.LoginType.TRUECALLER.value(), getUserRegisteringFromForAnalytics(), errorMessage)
            }
        }
    }

    /**
     * Checks the sign-in result before reading the account, so a cancelled or failed sign-in posts
     * GMAIL_LOGIN_ERROR and never reaches the backend.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SIGN_IN) {
            // A null result counts as failure through the null check below.
            val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)
            if (result != null && result.isSuccess) {
                val signInTask: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // getResult rethrows the task's failure as ApiException, which the catch turns
                    // into GMAIL_LOGIN_ERROR.
                    val account: GoogleSignInAccount? = signInTask.getResult(ApiException::class.java)
                    val personPhotoUrl = ""
                    // A missing ID token is sent as an empty string, and the photo URL is always
                    // empty on this path.
                    socialGoogleLogin(account?.idToken ?: "", personPhotoUrl)
                } catch (e: ApiException) {
                    singleEvents.postValue(SingleEvent(LoginEnums.GMAIL_LOGIN_ERROR))
                }
            } else {
                singleEvents.postValue(SingleEvent(LoginEnums.GMAIL_LOGIN_ERROR))
            }
        }
    }

    /**
     * Has no effect on screen selection unless called before onCreate.
     */
    fun setLaunchOtpVerificationScreen(launchOtpScreen: Boolean) {
        this.launchOtpScreen = launchOtpScreen
    }

    /**
     * Exactly one launch event is posted, chosen by launchOtpScreen.
     */
    override fun onCreate() {
        if (!launchOtpScreen) {
            singleEvents.postValue(SingleEvent(LoginEnums.LAUNCH_LANDING_SCREEN))
        } else {
            singleEvents.postValue(SingleEvent(LoginEnums.LAUNCH_OTP_VERIFICATION))
        }
    }

    /**
     * Truecaller passes a prepared request model instead of a token and image URL, but the
     * callback chain matches the social paths.
     */
    fun registerOrLoginViaTrueCaller(userModel: LoginUserRequestModel) {
        singleEvents.postValue(SingleEvent(LoginEnums.SHOW_PROGRESS))
        userServices.registerTrueCaller(getUserRegisteringFromForTriggeringEmail(), userModel, object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(success: Boolean, errorCode: Int, errorMessage: String?, obj: Any?) {
                if (success) {
                    checkoutService.mergeCarttoLoggedUser(object : OperationCompleteListener {
                        override fun operationComplete(success: Boolean, errorCode: Int, errorMessage: String?) {
                            singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                            singleEvents.postValue(SingleEvent(LoginEnums.LOGGED_SUCCUSFULLY))
                            if (success)
                                discoverServices.getUserFitProfile()
                        }
                    })
                } else {
                    singleEvents.postValue(SingleEvent(LoginEnums.HIDE_PROGRESS))
                    // RETRY_TRUECALLER routes a later triggerEvents call to the TRUECALLER
                    // analytics type.
                    error.postValue(SingleEvent(ErrorCallbackModel(errorCode, errorMessage, success, LOGIN_RETRY_ENUMS.RETRY_TRUECALLER)))
                }
            }
        })
    }
}
