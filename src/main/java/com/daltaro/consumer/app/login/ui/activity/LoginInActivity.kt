/*
 * Hosts the whole login and registration flow in one activity, swapping fragments into
 * R.id.fragment_content as the view model emits events. onCreate calls init, which resets a stored
 * password flag, copies launch extras into the view model and sets up the Truecaller helper.
 * setObservers sends each single event to launch. launch shows or hides progress, replaces the
 * visible fragment, starts Facebook or Google sign-in, or returns RESULT_OK and reports analytics.
 * Results from external sign-in screens come back through onActivityResult, which routes them by
 * request code to the view model, the current fragment or the Facebook CallbackManager.
 */
package com.daltaro.consumer.app.login.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import androidx.lifecycle.Observer
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.dagger.base.VmBaseActivity
import com.daltaro.consumer.app.dagger.components.ActivityComponent
import com.daltaro.consumer.app.login.ui.callbacks.OnNextScreenCallback
import com.daltaro.consumer.app.login.ui.callbacks.TruecallerCallback
import com.daltaro.consumer.app.login.ui.fragments.NewForgotPasswordFragment
import com.daltaro.consumer.app.login.ui.fragments.NewLoginViaEmailOrPhone
import com.daltaro.consumer.app.login.ui.fragments.NewOtpVerificationFragment
import com.daltaro.consumer.app.login.ui.fragments.NewRegistrationFragment
import com.daltaro.consumer.app.login.ui.fragments.NewSignInFragment
import com.daltaro.consumer.app.login.ui.fragments.SecurityVerificationFragment
import com.daltaro.consumer.app.login.ui.viewmodels.LoginInActivityViewModel
import com.daltaro.consumer.app.login.util.TrueCallerHelper
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.SingleEvent

/**
 * **LoginInActivity**  Activity Class launched for LoginFlow Only.
 * Common Activity And Hosts All the Fragments Based on Login Options for the User.
 * Screens are switched on the events sent by the ViewModel.
 */
class LoginInActivity : VmBaseActivity<LoginInActivityViewModel>(), OnNextScreenCallback {

    /**
     * Created fresh on each loginWithFacebook call and null before the first one, so
     * onActivityResult's fallback branch drops results until a Facebook attempt has started.
     */
    var callbackManager: CallbackManager? = null
    /**
     * Set only from the "redirect_to" extra in getBundleParameters. When true, the OTP fragment is
     * launched with false as the third fragmentTransaction argument, and a back press also
     * finishes the activity.
     */
    var isRedirectToOtpScreen = false

    /**
     * ***loginWithFacebook*** Facebook Login Method for Facebook Login
     * Callback Handles Success,Failure,Cancel Scenarios
     */
    fun loginWithFacebook() {
        // On success the dialog is not dismissed here; it stays up until the view model's later
        // events hide it or a login/registration event finishes the activity.
        showProgressDialog()
        // This manager receives Facebook's activity result through the else branch of
        // onActivityResult.
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email"))

        // The callback is attached to the same manager created above, so the result forwarded by
        // onActivityResult reaches these three handlers.
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult?) {
                    // The completion callback does not read the Graph response; it only passes the
                    // access token, or "" when none, plus an empty second argument to
                    // viewModel.socialFacebookLogin.
                    val request = GraphRequest.newMeRequest(result?.accessToken,
                        GraphRequest.GraphJSONObjectCallback { _, _ ->
                            viewModel.socialFacebookLogin(result?.accessToken?.token ?: "", "")
                        })
                    // Limits the Graph "me" request to the id field.
                    val bundle = Bundle()
                    bundle.putString("fields", "id")
                    request.parameters = bundle
                    // Runs asynchronously, so socialFacebookLogin is reached only after the Graph
                    // call returns.
                    request.executeAsync()
                }

                override fun onCancel() {
                    dismissProgressDialog()
                    AppUtils.showToast(this@LoginInActivity, this@LoginInActivity.getString(R.string.fb_cancel))
                }

                override fun onError(error: FacebookException?) {
                    dismissProgressDialog()
                    // The toast text is "Error :" followed by the exception's string form, or
                    // "null".
                    AppUtils.showToast(this@LoginInActivity, "Error :" + error)
                }
            })
    }

    /**
     * ***sendCheckoutLoginAnalytics*** new Checkout user
     * if he is coming from checkout Screen And Registered/Logged In Successfully,
     * This is Called for the Analytics.
     */
    private fun sendCheckoutLoginAnalytics() {
        // Only true when the "user_coming_from" extra recorded a source equal to the checkout
        // registration source value.
        if (viewModel.userRegisteringFromForAnalytics == AnalyticsModel.RegistrationSource.CHECKOUT.value())  {
            val analyticsModel = AnalyticsModel.AnalyticsCheckoutLoginModel()
            // Copies the current cart's product lists and CSV strings into the analytics model,
            // which is sent with the current user info.
            val checkoutNew = app.checkoutServices.cart
            analyticsModel.gaProducts = checkoutNew.gaProducts
            analyticsModel.productNameList = checkoutNew.nameList
            analyticsModel.productConfigList = checkoutNew.skuList
            analyticsModel.productConfigSkuCsvString = checkoutNew.configSkuCsvString
            analyticsModel.productNameCsvString = checkoutNew.nameCsvString
            AnalyticsManager.checkoutLogin(applicationContext, analyticsModel, app.newUserService.userInfo)
        }
    }

    /**
     * ***getBundleParameters*** For getting Bundle extra's onCreting LoginInActivity called
     * and getting registration source for Analytics and looking for redirection to Otp Screen
     */
    override fun getBundleParameters() {
        // Example: extras {user_coming_from: S, redirect_to: "otp_verification"} store S as the
        // source, set isRedirectToOtpScreen and ask the view model to launch the OTP screen. Any
        // other redirect_to value leaves the flag false, and absent extras change nothing.
        val intent = intent
        val bundle = intent.extras
        if(bundle != null) {
            if(bundle.containsKey("user_coming_from")) {
                viewModel.setUserRegistrationSource(bundle.getString("user_coming_from"))
            }
            if(bundle.containsKey("redirect_to")) {
                // Reset before the when, so an unrecognised redirect_to value leaves the flag
                // false.
                isRedirectToOtpScreen = false
                when(bundle.getString("redirect_to")) {
                    "otp_verification" -> {
                        isRedirectToOtpScreen = true
                        viewModel.setLaunchOtpVerificationScreen(true)
                    }
                }
            }
        }
    }

    /**
     * ***init*** For onCreted Login In Activity initialize its content
     */
    fun init() {
        // Clears the "is_password_changed" preference every time the activity is created.
        SharedPreferenceUtils.writeBoolean(this, "is_password_changed", false, true)
        val intent = intent
        LogUtils.d("Status init" + intent.extras)
        // Extras are applied to the view model here, before Truecaller is set up.
        getBundleParameters()
        //initializing trueCallerSdk
        val helper = TrueCallerHelper()
        // Initialised with 1 at startup, while the retry path in setObservers uses 0.
        helper.initTrueCallerSdk(this, 1)
        // Profiles returned by Truecaller go to callback, which forwards them to the visible
        // fragment.
        helper.setCallback(callback)
    }

    /**
     * RC_SIGN_IN starts the view model's sign-in intent and is matched again in onActivityResult.
     * LOGIN_EMAIL and LOGIN_PHONE select the mode passed to NewLoginViaEmailOrPhone.newInstance.
     */
    companion object {
        const val RC_SIGN_IN = 1
        const val LOGIN_EMAIL = 2
        const val LOGIN_PHONE = 3
    }

    /**
     * ***injectDependencies*** Injects this Activity's dependencies through Dagger.
     * @param activityComponent
     */
    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    /**
     * Shared by init and the Truecaller retry in setObservers. A successful profile is handed on
     * only when the visible fragment is the email/phone login or the registration fragment;
     * otherwise it is dropped.
     */
    var callback: TruecallerCallback = object :
        TruecallerCallback {
        override fun onSuccuss(loginUserDetails: LoginUserRequestModel) {
            //if current fragment is login or registratin we need to make the login
            //call when user is logging in truecaller credentials
            val currentFragment = currentFragment
            if (currentFragment is NewLoginViaEmailOrPhone) {
                currentFragment.getTrueCallerUserObject(loginUserDetails)
            } else if (currentFragment is NewRegistrationFragment) {
                currentFragment.getTrueCallerUserObject(loginUserDetails)
            }
        }

        // Failures show their message as a toast, while onError ignores its message.
        override fun onFailure(message: String) {
            AppUtils.showToast(this@LoginInActivity, message)
        }

        override fun onError(message: String) {}
    }
 /**
     *** launch***
     * this method is called when serviceActionEvent is triggered from the view Model to launch to any screen or to start api call
     * @param event enum of various events
     * @param data containg data required
     * to launch screen or to send in Api call
 */
  override fun launch(
        event: Any,
        data: Bundle?
    ) {
        // Events are compared by identity against Events.LoginEnums members, and an event matching
        // none is only logged. data is whatever the caller passes; from the singleEvents observer
        // it is this activity's intent extras.
        LogUtils.d("Status : $event     $data")
        if (event === Events.LoginEnums.SHOW_PROGRESS) {
            showProgressDialog()
        } else if (event === Events.LoginEnums.HIDE_PROGRESS) {
            dismissProgressDialog()
        } else if (event === Events.LoginEnums.LAUNCH_REGISTRATION) {
            // Calls popBackStack once per fragment currently attached, clearing earlier screens
            // before the registration fragment replaces the content. The email-login and landing
            // branches do the same.
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                supportFragmentManager.popBackStack()
            }
            fragmentTransaction(
                R.id.fragment_content,
                NewRegistrationFragment.newInstance(data),
                true, 2
            )
        } else if (event === Events.LoginEnums.LAUNCH_EMAIL_LOGIN) {
            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                supportFragmentManager.popBackStack()
            }
            fragmentTransaction(
                R.id.fragment_content,
                NewLoginViaEmailOrPhone.newInstance(LOGIN_EMAIL, data),
                true, 2
            )
        } else if (event === Events.LoginEnums.LAUNCH_LANDING_SCREEN) {
            // Removes the user details, email and phone entries from the bundle before it is
            // handed to the sign-in fragment; a null bundle is passed through unchanged.
            data?.remove("USER_DETAILS")
            data?.remove("user_email_id")
            data?.remove("user_phone_no")

            val fragments = supportFragmentManager.fragments
            for (fragment in fragments) {
                supportFragmentManager.popBackStack()
            }
            // Unlike the other screens, the landing screen uses false and 5 as the last two
            // fragmentTransaction arguments.
            fragmentTransaction(
                R.id.fragment_content,
                NewSignInFragment.newInstance(data),
                false, 5
            )
        } else if (event === Events.LoginEnums.LAUNCH_PHONE_NO_LOGIN) {
            // Phone login and forgot password open on top of the current screen without popping
            // anything first.
            fragmentTransaction(
                R.id.fragment_content,
                NewLoginViaEmailOrPhone.newInstance(LOGIN_PHONE, data),
                true, 2
            )
        } else if (event === Events.LoginEnums.LAUNCH_FORGOT_PASSWORD) {
            fragmentTransaction(
                R.id.fragment_content,
                NewForgotPasswordFragment.newInstance(data),
                true, 2
            )

        } else if (event === Events.LoginEnums.LAUNCH_FACEBOOK_LOGIN) {
            loginWithFacebook()
        } else if (event === Events.LoginEnums.LAUNCH_GMAIL_LOGIN) {
            viewModel.signIn()
        } else if (event === Events.LoginEnums.LAUNCH_OTP_VERIFICATION) {
            // When the activity was opened with the OTP redirect extra, the fragment is added with
            // false instead of true as the third argument.
            val fragment = NewOtpVerificationFragment.newInstance(data)
            if (isRedirectToOtpScreen) {
                fragmentTransaction(R.id.fragment_content, fragment, false, 2)
            } else {
                fragmentTransaction(R.id.fragment_content, fragment, true, 2)
            }
        } else if (event === Events.LoginEnums.SECURITY_VERIFICATION) {
            fragmentTransaction(
                R.id.fragment_content,
                SecurityVerificationFragment.newInstance(data),
                true, 2
            )
        } else if (event === Events.LoginEnums.LOGGED_SUCCUSFULLY) {
            // Login success dismisses progress, shows a toast, and returns RESULT_OK with the
            // launching intent. It then finishes and reports either the checkout-login event or
            // customerLoggedIn, depending on the recorded source.
            dismissProgressDialog()
            AppUtils.showToast(this, getString(R.string.logged_in_successfully))
            val intent = intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    // Puts the intent's own extras back onto it, so the result intent carries the
                    // extras the activity was launched with.
                    intent.putExtras(extras)
                }
            }
            setResult(Activity.RESULT_OK, intent)
            // finish() only schedules the close, so the analytics calls below still run.
            finish()
            if (viewModel.userRegisteringFromForAnalytics == AnalyticsModel.RegistrationSource.CHECKOUT.value()) {
                sendCheckoutLoginAnalytics()
            } else {
                AnalyticsManager.customerLoggedIn(this, app.newUserService.userInfo)
            }
        } else if (event === Events.LoginEnums.REGISTERED_SUCCUSFULLY) {
            // Mirrors the login-success branch, but non-checkout users are reported through
            // customerRegistered.
            dismissProgressDialog()
            AppUtils.showToast(
                this@LoginInActivity,
                this@LoginInActivity.getString(R.string.registered_successfully)
            )
            val intent = intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    intent.putExtras(extras)
                }
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
            if (viewModel.userRegisteringFromForAnalytics == AnalyticsModel.RegistrationSource.CHECKOUT.value()) {
                sendCheckoutLoginAnalytics()
            } else {
                AnalyticsManager.customerRegistered(this, app.newUserService.userInfo)
            }
        } else if (event === Events.LoginEnums.FINISH_ACTIVITY) {
            // Closes with RESULT_OK and the launch extras, without toast or analytics.
            val intent = intent
            if (intent != null) {
                val extras = intent.extras
                if (extras != null) {
                    intent.putExtras(extras)
                }
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (event === Events.LoginEnums.GMAIL_LOGIN_ERROR) {
            AppUtils.showToast(this, getString(R.string.required_permission))
        } else if (event === Events.LoginEnums.LAUNCH_TERMS_SERVICE) {
            // Tags the bundle with the page type before opening the static page; with null data no
            // type is added and null is passed on.
            data?.putString("type","TERMS OF USE")
            launchStaticPageActivity(data, 1)
        } else if (event === Events.LoginEnums.PRIVACY_POLICY) {
            data?.putString("type","PRIVACY POLICY")
            launchStaticPageActivity(data, 1)
        }

    }

 /**
     * onActivityResult
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * resultCode 0 -> cancelled, need to dismiss progress dialog
     * 1 -> Google sign in result, handled by the view model
     * 42 -> passed to NewOtpVerificationFragment
     * 43, 44 -> passed to NewLoginViaEmailOrPhone
     * others -> passed to the Facebook callback manager
 */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("OnActivity Result : Login  $resultCode  $requestCode")
        // A cancelled result from any source hides the progress dialog, for example when the user
        // backs out of the Facebook screen started by loginWithFacebook.
        if(resultCode == Activity.RESULT_CANCELED) {
            dismissProgressDialog()
        }
        // Results for codes 42, 43 and 44 are dropped if the user is no longer on the matching
        // fragment. Any other code is dropped when no Facebook login has created a
        // callbackManager.
        when (requestCode) {
            LoginInActivity.RC_SIGN_IN -> {
                viewModel.onActivityResult(requestCode,resultCode,data)
            }
            42 -> {
                val currentFragment = currentFragment
                if (currentFragment is NewOtpVerificationFragment){
                    currentFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
            43,
            44 -> {
                val currentFragment = currentFragment
                if (currentFragment is NewLoginViaEmailOrPhone) {
                    currentFragment.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> {
                if(callbackManager != null) callbackManager!!.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

 /**
     * onBackPressed
     * being called on a device back button press
 */
    override fun onBackPressed() {
        // If forgot password is showing, "show_password" is set to true in that fragment's
        // argument bundle before the back stack is popped.
        val currentFragment = currentFragment
        if (currentFragment is NewForgotPasswordFragment) {
            val b = currentFragment.arguments
            b?.putBoolean("show_password",true)
        }
        // Result code 1 equals Activity.RESULT_FIRST_USER and is set before the pop, so it is the
        // result if this back press closes the activity.
        setResult(1, intent)
        super.onBackPressed()
        // The dialog is dismissed after the pop, so a dialog left over from the leaving screen is
        // cleared.
        dismissProgressDialog()
        // When opened straight into OTP verification, back leaves the activity with the back
        // animation.
        if (isRedirectToOtpScreen) {
            finish()
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // init runs after the base onCreate, so the intent and viewModel are used only once the
        // base setup is done.
        init()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.setGroupVisible(R.menu.main, false)
        return true
    }

    /**
     * override function onResume()
     * Sets the toolbar title depending on whether the user is logged in.
     */
    override fun onResume() {
        super.onResume()
        showBackNavigationIcon()
        // Uses the "login or register" title for a logged-out user and the "verify phone" title
        // for a logged-in one.
        if (!isUserLoggedIn) {
            setUpToolbar(getString(R.string.login_or_register))
        } else {
            setUpToolbar(getString(R.string.verify_phone_no))
        }
    }

    /**
     * observers for view model events
     */
    override fun setObservers() {
        viewModel.signIntent.observe(this, object : Observer<Intent?> {
            override fun onChanged(intent: Intent?) {
                // Every emitted sign-in intent is started with RC_SIGN_IN, so its result returns
                // to the view model through onActivityResult.
                startActivityForResult(intent, RC_SIGN_IN)
            }
        })
        viewModel.singleEvents.observe(this, object : Observer<SingleEvent<*>?> {
            override fun onChanged(objectSingleEvent: SingleEvent<*>?) {
                // A null event or null content returns early; otherwise the content is dispatched
                // through launch with the activity's current extras as data.
                val data = objectSingleEvent?.getContentIfNotHandledOrReturnNull() ?: return
                launch(data, intent.extras)
            }
        })
        viewModel.error.observe(this, object : Observer<SingleEvent<ErrorCallbackModel>?> {
            override fun onChanged(errorCallbackModelSingleEvent: SingleEvent<ErrorCallbackModel>?) {
                val data = errorCallbackModelSingleEvent?.getContentIfNotHandledOrReturnNull()
                    ?: return
                // The stored "is_existing_user" flag is read with default false and handed to
                // triggerEvents, together with the retry code and message, before the snackbar is
                // shown.
                val readBoolean = SharedPreferenceUtils.readBoolean(
                    this@LoginInActivity,
                    "is_existing_user",
                    false
                )
                LogUtils.d("error " + data.message)
                viewModel.triggerEvents(readBoolean, data.retryApiCode, data.message)
                showErrorSnackBarLayout(data.code, data.message,
                    object : BaseActivity.IRetryListener {
                        override fun retry() {
                            // Retry reruns only the social step that failed: Facebook, Google, or
                            // Truecaller. For Truecaller, a new helper is initialised with 0, and
                            // the profile is requested only if the Truecaller app is installed.
                            // Other retry codes do nothing.
                            when (data.retryApiCode) {
                                RetryApiConstants.LOGIN_RETRY_ENUMS.RETEY_FACEBOOK_LOGIN -> {
                                    loginWithFacebook()
                                }
                                RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_GOOGLE_LOGIN -> {
                                    viewModel.signIn()
                                }
                                RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_TRUECALLER -> {
                                    val helper = TrueCallerHelper()
                                    helper.initTrueCallerSdk(
                                        this@LoginInActivity,
                                        0
                                    )
                                    if (helper.isTrueCallerAppInstalledOnDevice()) {
                                        helper.setCallback(callback)
                                        helper.getUserProfileFromTrueCaller(this@LoginInActivity)
                                    }
                                }
                            }
                        }
                    })
            }
        })
    }

    override fun setLayoutResourceIdentifier(): Int {
        return R.layout.activity_login_or_register
    }
 }
