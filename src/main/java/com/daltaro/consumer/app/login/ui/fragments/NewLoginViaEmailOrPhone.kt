/*
 * Drives a login screen where the user signs in with either an email and password or a phone
 * number, switching layouts by the login type held in LoginFragmentViewModel. Text watchers push
 * every edit into the view model. The view model answers through singleEvents and error, and the
 * observers turn those answers into field errors, the password-field reveal, or a launch of the
 * next screen through the host activity's OnNextScreenCallback. The shared `bundle` (the
 * fragment's arguments) travels with each launch, after keys are added or removed. Phone and email
 * suggestions come from the credentials hint picker, and phone mode tries the Truecaller SDK first
 * unless the arguments asked to hide it; picker results return through onActivityResult under
 * request codes 43 (phone) and 44 (email).
 */
package com.daltaro.consumer.app.login.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.auth.api.credentials.HintRequest
import com.truecaller.android.sdk.TruecallerSDK
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.custom.CustomEditText
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.dagger.base.VmBaseFragment
import com.daltaro.consumer.app.dagger.components.FragmentComponent
import com.daltaro.consumer.app.login.ui.callbacks.OnNextScreenCallback
import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel
import com.daltaro.consumer.databinding.NewLoginPhoneOrEmailLayoutBinding
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.SingleEvent
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

class NewLoginViaEmailOrPhone : VmBaseFragment<LoginFragmentViewModel>() {
    // The layout's views, looked up in the fragment's view.
    private val tilEmail get() = requireView().findViewById<TextInputLayout>(R.id.tilEmail)
    private val tilPassword get() = requireView().findViewById<TextInputLayout>(R.id.tilPassword)
    private val tilPhoneNo get() = requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo)
    private val edtEmail get() = requireView().findViewById<EditText>(R.id.edtEmail)
    private val edtPassword get() = requireView().findViewById<EditText>(R.id.edtPassword)
    private val edtPhoneNo get() = requireView().findViewById<EditText>(R.id.edtPhoneNo)
    private val tvForgotPassword get() = requireView().findViewById<View>(R.id.tvForgotPassword)
    private val llLoginWithEmail get() = requireView().findViewById<View>(R.id.llLoginWithEmail)
    private val LlLoginUsingPhone get() = requireView().findViewById<View>(R.id.LlLoginUsingPhone)
    /**
     * View-receiver forms of the field lookups, used in onActivityResult as
     * requireView().edtPhoneNo and requireView().edtEmail.
     */
    private val View.edtEmail: EditText get() = findViewById(R.id.edtEmail)
    private val View.edtPhoneNo: EditText get() = findViewById(R.id.edtPhoneNo)
    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    private lateinit var binding: NewLoginPhoneOrEmailLayoutBinding
    /**
     * Stays true until the phone picker returns any result, OK or cancelled; after that, switching
     * to phone mode no longer starts Truecaller or the phone picker, and nothing here sets it back
     * to true.
     */
    private var showPhoneRequestHint = true
    /**
     * While true, touches on the email field are swallowed and open the email picker; reset to
     * true on every switch to email mode and set false when the picker returns.
     */
    private var showEmailRequestHint = true
    /**
     * Last Truecaller profile received, kept so a RETRY_TRUECALLER error can pass it on to
     * registration.
     */
    private var loginUserRequestModel: LoginUserRequestModel? = null

    /**
     * Read from the "hide_truecaller" argument; when true, Truecaller and the phone picker are not
     * started, and the email or phone-number keys are not dropped from the arguments on a mode
     * switch.
     */
    private var hideTruecallerWhileGettingDirectedToSecurityVerification: Boolean =
        false

    /**
     * Same Bundle object as arguments, so writes through either name are seen by both; null until
     * getBundleParamenters runs, and every ?. call on it is skipped while it is null.
     */
    private var bundle: Bundle? = null

    companion object {
        /**
         * Stores actionType under "login_type" only when bundle is non-null; passing null leaves
         * the fragment with no arguments and therefore no initial login type.
         */
        fun newInstance(actionType: Int, bundle: Bundle?): NewLoginViaEmailOrPhone {
            bundle?.putInt("login_type", actionType)

            val newLoginViaEmailOrPhone = NewLoginViaEmailOrPhone()
            newLoginViaEmailOrPhone.arguments = bundle
            return newLoginViaEmailOrPhone
        }
    }

    /**
     * Set in onAttach from the host activity and used by every screen launch below.
     */
    private lateinit var onNextCallback: OnNextScreenCallback

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun setupObservers() {
        viewModel.singleEvents.observe(this, Observer { event ->
            event?.getContentIfNotHandledOrReturnNull()?.let {
                LogUtils.d("status in EmailOrLogin $it")

                when (it) {
                    Events.LoginEnums.INVALID_EMAIL -> {
                        tilEmail.error = resources.getString(R.string.enter_vaild_email_id)
                    }
                    Events.LoginEnums.EMPTY_EMAIL_ID -> {
                        tilEmail.error = resources.getString(R.string.empty_email)
                    }
                    Events.LoginEnums.INVALID_PASSWORD -> {
                        tilPassword.error = resources.getString(R.string.invalid_password)
                    }
                    Events.LoginEnums.EMPTY_PASSWORD -> {
                        tilPassword.error = resources.getString(R.string.empty_password)
                    }
                    // Hides the progress dialog, reveals the password and forgot-password views,
                    // and resets the view model's password to empty so an old value is not
                    // submitted.
                    Events.LoginEnums.SHOW_PASSWORD_FIELD -> {
                        (activity as? BaseActivity)?.dismissProgressDialog()
                        tilPassword.visibility = View.VISIBLE
                        tvForgotPassword.visibility = View.VISIBLE
                        viewModel.setPasswordField(true)
                        viewModel.onPasswordChange("")
                    }
                    Events.LoginEnums.EMPTY_PHONE_NO -> {
                        tilPhoneNo.error = resources.getString(R.string.empty_phone_no)
                    }
                    Events.LoginEnums.INVALID_PHONE_NO -> {
                        tilPhoneNo.error =
                                resources.getString(R.string.please_enter_a_valid_phone_number)
                    }
                    Events.LoginEnums.LAUNCH_FORGOT_PASSWORD -> {
                        // Clearing the text also fires the password watcher, which resets the view
                        // model's password and clears the field's error.
                        edtPassword.setText("")
                        (activity as? BaseActivity)?.dismissProgressDialog()
                        bundle?.run {
                            putString("user_email_id", viewModel.userDetails.value?.email)
                        }
                        onNextCallback.launch(it, bundle)
                    }

                    // Strips the identity and login-type keys so registration starts from a bundle
                    // without them, then launches LAUNCH_REGISTRATION instead of the received
                    // event.
                    Events.LoginEnums.DONT_HAVE_ACCCOUNT_LINK_CLICKED -> {
                        (activity as? BaseActivity)?.dismissProgressDialog()
                        bundle?.apply {
                            if (containsKey("user_email_id")) {
                                remove("user_email_id")
                            }
                            if (containsKey("user_phone_no")) {
                                remove("user_phone_no")
                            }
                            if (containsKey("login_type")) {
                                remove("login_type")
                            }
                        }
                        onNextCallback.launch(Events.LoginEnums.LAUNCH_REGISTRATION, bundle)
                    }
                    else -> {
                        (activity as? BaseActivity)?.dismissProgressDialog()
                        // Every event not matched above lands here, including the
                        // LAUNCH_REGISTRATION posted by the error observer, so those launches also
                        // carry the OTP marker, the email and phone number, and the
                        // security-verification flag.
                        bundle?.run {
                            putString("otp_verification", "Login")
                            putString("user_email_id", viewModel.userDetails.value?.email)
                            putString("user_phone_no", viewModel.userDetails.value?.phoneNo)
                            putBoolean(
                                "email_security_verification",
                                viewModel.getEmailSecurityVerificationStatus()
                            )
                        }
                        onNextCallback.launch(it, bundle)
                    }
                }
            }
        })
        // Calls triggerEvents for every error first, then branches on model.code: 404 shows a
        // toast and moves to registration; 400 shows the message on the field matching
        // retryApiCode; any other code shows a snackbar whose retry reruns the failed step.
        viewModel.error.observe(this, Observer { event ->
            event?.getContentIfNotHandledOrReturnNull()?.let { model ->
                val isExistingUser = SharedPreferenceUtils.readBoolean(
                    activity, "is_existing_user",
                    false
                )
                viewModel.triggerEvents(isExistingUser, model.retryApiCode, model.message)
                if (model.code == 404) {
                    AppUtils.showToast(activity, model.message)
                    viewModel.singleEvents.postValue(SingleEvent(Events.LoginEnums.LAUNCH_REGISTRATION))
                } else if (model.code == 400) {
                    if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_EMAIL_EXIST_NOT) {
                        tilEmail.isErrorEnabled = true
                        tilEmail.error = model.message
                    } else if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_EMAIL_LOGIN) {
                        tilPassword.isErrorEnabled = true
                        tilPassword.error = model.message
                    } else if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_PHONE_EXIST_NOT) {
                        tilPhoneNo.isErrorEnabled = true
                        tilPhoneNo.error = model.message
                    } else if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_TRUECALLER) {
                        AppUtils.showToast(activity, model.message)
                        // The stored profile's email is blanked and "hide_truecaller" is set, so
                        // the next screen opens without Truecaller, with the profile available
                        // under USER_DETAILS.
                        loginUserRequestModel?.apply { email = "" }

                        bundle?.putBoolean("hide_truecaller", true)
                        bundle?.putParcelable("USER_DETAILS", loginUserRequestModel)

                        viewModel.singleEvents.postValue(SingleEvent(Events.LoginEnums.LAUNCH_REGISTRATION))
                    }
                } else {
                    showErrorSnackBarLayout(
                        model.code,
                        model.message,
                        object : BaseActivity.IRetryListener {
                            override fun retry() {
                                if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_GOOGLE_LOGIN) {
                                    // Uses arguments rather than bundle; after init both refer to
                                    // the same object.
                                    onNextCallback.launch(
                                        Events.LoginEnums.LAUNCH_GMAIL_LOGIN,
                                        arguments
                                    )
                                } else if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETEY_FACEBOOK_LOGIN) {
                                    onNextCallback.launch(
                                        Events.LoginEnums.LAUNCH_FACEBOOK_LOGIN,
                                        arguments
                                    )
                                } else if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_EMAIL_EXIST_NOT) {
                                    viewModel.checkWeatherUserEmailExist()
                                } else if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_EMAIL_LOGIN) {
                                    viewModel.loginUserViaDaltaro()
                                } else if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_PHONE_EXIST_NOT) {
                                    viewModel.checkWeatherUserPhoneNoExist()
                                } else if (model.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_TRUECALLER) {
                                    loginViaTrueCallerIfSdkExist()
                                }
                            }
                        })
                }
            }
        })
        // Writes each new type back into the arguments so they keep the current mode, then
        // switches the views; values other than 2 and 3 leave the views unchanged.
        viewModel.userLoginType.observe(this@NewLoginViaEmailOrPhone, Observer {
            arguments?.putInt("login_type", it)
            handleViewsVisiblity(it)
        })
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // Throws ClassCastException if the host activity does not implement OnNextScreenCallback.
        onNextCallback = activity as OnNextScreenCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.new_login_phone_or_email_layout, container, false
        )
        // A lifecycle owner is needed so the layout's LiveData bindings to the view model refresh
        // the views.
        binding.lifecycleOwner = this
        binding.loginViaPhoneOrEmail = viewModel

        return binding.root
    }

    /**
     * init the variables and configuration will take place here
     */

    override fun init() {
        getBundleParamenters()
    }

    /**
     * Copies the arguments into bundle and applies their flags to the view model; when the
     * arguments are null, every step after the log call is skipped.
     */
    private fun getBundleParamenters() {
        bundle = arguments
        LogUtils.d("bundle : $bundle")
        bundle.run {
            bundle?.apply {
                if (containsKey("hide_truecaller")) {
                    hideTruecallerWhileGettingDirectedToSecurityVerification =
                        getBoolean("hide_truecaller")
                } else {
                    hideTruecallerWhileGettingDirectedToSecurityVerification =
                        false
                }

                if (containsKey("login_type")) {
                    // Setting the login type fires the userLoginType observer, which writes it
                    // back and lays out the matching mode.
                    viewModel.userLoginType.value = getInt("login_type")
                }
                if (containsKey("user_coming_from")) {
                    viewModel.setUserRegistrationSource(getString("user_coming_from"))
                }
                // The key is removed so the reveal happens once per arguments; the event is posted
                // for the observer to handle later, while the password flag is set at once.
                if (containsKey("show_password")) {
                    remove("show_password")
                    viewModel.singleEvents.postValue(SingleEvent(Events.LoginEnums.SHOW_PASSWORD_FIELD))
                    viewModel.setPasswordField(true)

                }

            }
        }
    }

    private fun handleViewsVisiblity(type: Int) {
        when (type) {
            // login via email id
            2 -> {
                // Re-arms the email picker on each switch to email mode, so touching the field
                // offers suggestions again.
                showEmailRequestHint = true
                requireView().run {
                    edtPhoneNo.text?.clear()
                    tilPhoneNo.error = null
                    tilPhoneNo.isErrorEnabled = false
                    tilEmail.error = null
                    tilEmail.isErrorEnabled = false
                    tilPassword.error = null
                    tilPassword.isErrorEnabled = false
                    tilPhoneNo.visibility = View.GONE
                    llLoginWithEmail.visibility = View.GONE
                    tilEmail.visibility = View.VISIBLE
                    LlLoginUsingPhone.visibility = View.VISIBLE
                    tvForgotPassword.visibility = View.GONE
                }
                // Unless Truecaller is hidden, an email left in the arguments by an earlier step
                // is dropped on entering email mode.
                if (!hideTruecallerWhileGettingDirectedToSecurityVerification) {
                    arguments?.remove("user_email_id")
                }

            }
            // login via phone number
            3 -> {
                requireView().run {
                    edtEmail.text?.clear()
                    tilEmail.error = null
                    tilPhoneNo.error = null
                    tilEmail.isErrorEnabled = false
                    tilPassword.isErrorEnabled = false
                    tilEmail.visibility = View.GONE
                    tvForgotPassword.visibility = View.GONE
                    LlLoginUsingPhone.visibility = View.GONE
                    tilPhoneNo.visibility = View.VISIBLE
                    llLoginWithEmail.visibility = View.VISIBLE
                }
                // Runs only until the first phone-picker result; for example, after the user
                // cancels the picker once, later switches to phone mode show the plain field.
                if (showPhoneRequestHint) {
                    loginViaTrueCallerIfSdkExist()
                }
                if (!hideTruecallerWhileGettingDirectedToSecurityVerification) {
                    arguments?.remove("user_phone_no")
                }
            }
        }
    }

    /**
     * Action event will trigger here
     */


    override fun setupView(view: View) {
        spanRegisterLabel()
        // Any email edit hides the password and forgot-password views and resets the password in
        // both the field and the view model, so a changed email must be checked again before a
        // password is asked for.
        requireView().findViewById<CustomEditText>(R.id.edtEmail).addTextChangedListener(object :
                TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onEmailChange(s.toString())
                tilEmail.isErrorEnabled = false
                tilEmail.error = ""
                tilPassword.visibility = View.GONE
                tvForgotPassword.visibility = View.GONE
                requireView().run {
                    with(edtPassword.text) {
                        // Clearing here also fires the password watcher, which repeats
                        // onPasswordChange("").
                        this?.clear()
                    }
                    viewModel.setPasswordField(false)
                    viewModel.onPasswordChange("")
                }

            }
        })

        edtPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Mirrors the password into the view model and drops any shown error as soon as the
            // user types.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onPasswordChange(s.toString())
                tilPassword.error = null
                tilPassword.isErrorEnabled = false
            }
        })

        edtPhoneNo.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Mirrors the phone number into the view model and clears its error on each keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                viewModel.onPhoneNoChange(s.toString())
                tilPhoneNo.error = null
                tilPhoneNo.isErrorEnabled = false
            }
        })

        // While the email hint flag is true, the listener returns true for every touch, so the
        // field does not take the touch and the picker opens on ACTION_UP; once the flag is false
        // it returns false and normal editing works.
        edtEmail.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (showEmailRequestHint) {
                    when (event.action) {
                        MotionEvent.ACTION_UP -> {
                            requestEmailHint()
                        }
                    }
                    return true
                } else {
                    return false
                }
            }
        })

    }

    /**
     * Does nothing when Truecaller is hidden; otherwise asks the SDK for the profile when it is
     * usable and falls back to the phone-number picker when it is not.
     */
    private fun loginViaTrueCallerIfSdkExist() {
        if (!hideTruecallerWhileGettingDirectedToSecurityVerification) {
            val trueClient = TruecallerSDK.getInstance()
            if (trueClient.isUsable) {
                TruecallerSDK.getInstance().getUserProfile(this)
            } else {
                requestPhoneHint()
            }

        }

    }


    /**
     * Opens the email-address picker from the host activity under request code 44; the cast to
     * BaseActivity throws if the host is another type.
     */
    private fun requestEmailHint() {
        LogUtils.d("requestEmailHint called")
        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(
                CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .build()
            )
            .setEmailAddressIdentifierSupported(true)
            .setAccountTypes("https://accounts.google.com")
            .build()

        val credentialsOptions = CredentialsOptions.Builder()
            .forceEnableSaveDialog()
            .build()

        // The picker is started as an IntentSender; onActivityResult below reads its Credential
        // under code 44.
        val intent = Credentials.getClient(activity as BaseActivity, credentialsOptions)
            .getHintPickerIntent(hintRequest)

        (activity as BaseActivity).startIntentSenderForResult(
            intent.intentSender,
            44, null, 0, 0, 0, null
        )
    }


    /**
     * Opens the phone-number picker under request code 43, handled in onActivityResult.
     */
    private fun requestPhoneHint() {
        val hintRequest = HintRequest.Builder()
            .setHintPickerConfig(
                CredentialPickerConfig.Builder()
                    .setShowCancelButton(true)
                    .build()
            )
            .setPhoneNumberIdentifierSupported(true)
            .build()

        val credentialsOptions = CredentialsOptions.Builder()
            .forceEnableSaveDialog()
            .build()

        val intent = Credentials.getClient(activity as BaseActivity, credentialsOptions)
            .getHintPickerIntent(hintRequest)

        (activity as BaseActivity).startIntentSenderForResult(
            intent.intentSender,
            43, null, 0, 0, 0, null
        )

    }

    /**
     * Colors and restyles the label from the first "Register" onward; for example, in a
     * 31-character label ending in "Register", indexOf gives 23 and characters 23 through 30 are
     * styled.
     */
    private fun spanRegisterLabel() {
        val registerLabel = getString(R.string.Dont_have_an_account)
        requireView().findViewById<CustomTextView>(R.id.ctvDonthaveAccount).text = (AppUtils.spanString(
            activity,
            registerLabel,
            registerLabel.indexOf("Register"),
            registerLabel.length,
            R.color.color_brand,
            activity?.getString(R.string.font_raleway_semibold)
        ))
    }


    /**
     * Handles both picker results; whether the user picks a value or cancels, the matching hint
     * flag becomes false, so that picker is not offered again automatically.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtils.d("request code in l&r " + requestCode + " " + resultCode)
        if (resultCode == Activity.RESULT_OK) {
            var credential: Credential?
            when (requestCode) {
                43 -> {
                    credential = data?.getParcelableExtra(Credential.EXTRA_KEY)
                    showPhoneRequestHint = false
                    // Every "+91" in the picked id is removed; for example, "+919876543210"
                    // becomes "9876543210", and a missing credential gives an empty string.
                    viewModel.onPhoneNoChange(credential?.id?.replace("+91", "") ?: "")
                    // Setting the field's text also fires the phone watcher, which sends the same
                    // value to the view model again.
                    requireView().edtPhoneNo.setText(viewModel.userDetails.value?.phoneNo)

                }
                44 -> {
                    credential = data?.getParcelableExtra(Credential.EXTRA_KEY)
                    showEmailRequestHint = false
                    // Returns when the credential or its id is null or the id is empty, leaving
                    // the email field as it was, though the hint flag is already off.
                    if ("" == credential?.id || credential?.id?.toString()?.isEmpty() != false)
                        return
                    viewModel.onEmailChange(credential?.id ?: "")
                    requireView().edtEmail.setText(viewModel.userDetails.value?.email)
                    // Puts the cursor after the filled-in email, or at 0 if the view model's email
                    // is null.
                    requireView().edtEmail.setSelection(
                        viewModel.userDetails.value?.email?.length
                            ?: 0
                    )

                }
            }
        } else {
            // A cancelled or failed picker turns off its hint flag too, so email touches then edit
            // normally and phone mode stops re-opening the picker.
            when (requestCode) {
                43 -> {
                    showPhoneRequestHint = false

                }

                44 -> {
                    showEmailRequestHint = false

                }
            }
        }
    }

    /**
     * when truecaller value will be retreived
     */

    fun getTrueCallerUserObject(loginUserRequestModel: LoginUserRequestModel) {
        // Keeps the profile for a later RETRY_TRUECALLER error, then asks the view model to
        // register or log in with it.
        this.loginUserRequestModel = loginUserRequestModel
        viewModel.registerOrLoginViaTrueCaller(loginUserRequestModel)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the stored Truecaller profile when the fragment is destroyed.
        loginUserRequestModel = null
    }

}
