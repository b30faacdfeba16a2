/*
 * Runs the registration form for name, phone number and email. Every keystroke goes to
 * RegistrationViewModel, and the view model's one-shot events come back as field errors or as
 * navigation through the host's OnNextScreenCallback. At startup, init calls getBundleParameters
 * before the form is filled, because that step decides whether the form is filled from a
 * Truecaller profile or from plain phone and email values. The arguments Bundle is shared state.
 * It is read and trimmed at startup, filled with the user's details before forward navigation, and
 * stripped of those keys again in onDestroy. API errors show a retry snackbar, and a 400 on the
 * Truecaller retry path refills the form without its email.
 */
package com.daltaro.consumer.app.login.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.truecaller.android.sdk.TruecallerSDK
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.custom.CustomEditText
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.dagger.base.VmBaseFragment
import com.daltaro.consumer.app.dagger.components.FragmentComponent
import com.daltaro.consumer.app.login.ui.callbacks.OnNextScreenCallback
import com.daltaro.consumer.app.login.ui.viewmodels.RegistrationViewModel
import com.daltaro.consumer.databinding.NewRegisterFlowLayoutBinding
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.service.model.ErrorCallbackModel
import com.daltaro.consumer.service.model.loginv2.LoginUserRequestModel
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.SingleEvent

class NewRegistrationFragment : VmBaseFragment<RegistrationViewModel>() {

    lateinit var binding: NewRegisterFlowLayoutBinding
    /**
     * Details carried across screens. They come from the arguments or from a Truecaller profile,
     * and stay null when neither supplied any; the fill methods then fall back to empty text and a
     * cursor at 0.
     */
    private var userRequestModel: LoginUserRequestModel? = null
    /**
     * Stays true unless getTrueCallerUserObject runs. It is sent on as
     * "user_coming_from_registration" when the next screen opens.
     */
    private var isUserGettingRegisteredFromDaltaro: Boolean = true
    /**
     * Reset to false on every getBundleParameters run and set true only when the "hide_truecaller"
     * key is present. It picks which fill method init uses.
     */
    private var registerViaTrueCaller: Boolean = false

    /**
     * Assigned in onAttach by casting the host, so any host that doesn't implement
     * OnNextScreenCallback fails there with a ClassCastException.
     */
    private lateinit var onNextCallback: OnNextScreenCallback

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    companion object {
        /**
         * The given bundle, possibly null, becomes the arguments object itself, which the rest of
         * the fragment reads and changes in place.
         */
        fun newInstance(bundle: Bundle?): NewRegistrationFragment = NewRegistrationFragment().apply { arguments = bundle }
    }

    override fun setupObservers() {
        val errorObserver = Observer<SingleEvent<ErrorCallbackModel>> { t ->
            if (t != null) {
                // The body runs only when the event wrapper hands back non-null content.
                t.contentIfNotHandledOrReturnNull?.let { errorModel ->
                    showErrorSnackBarLayout(errorModel.code, errorModel.message, object : BaseActivity.IRetryListener {
                        override fun retry() {
                            // Retry always calls registerUser, including when the failed call was
                            // the Truecaller one.
                            viewModel.registerUser()
                        }
                    })

                    if (errorModel.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_TRUECALLER) {
                        // The stored "is_existing_user" flag defaults to false when it was never
                        // written. It is passed with the error code and message so the view model
                        // can report the Truecaller failure.
                        val validFlow =
                            SharedPreferenceUtils.readBoolean(activity, "is_existing_user", false)
                        viewModel.triggerEventsForTruecaller(
                            validFlow,
                            errorModel.retryApiCode,
                            errorModel.message
                        )
                    }

                    // A rejected Truecaller registration clears the email and refills the form
                    if (errorModel.code == 400 && errorModel.retryApiCode == RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_TRUECALLER) {
                        // With the email blanked, the refill below puts an empty email field on
                        // screen and sends "" to onEmailIdChanged, so the user must type a new
                        // one.
                        userRequestModel?.email = ""
                        populateViewsForTrueCallerViaTruecaller()
                    }

                }
            }
        }

        (viewModel as RegistrationViewModel).getSingleEvents()
            .observe(this, Observer { singleEvents ->
                if (singleEvents != null) {
                    singleEvents.contentIfNotHandledOrReturnNull?.let {
                        // Validation events map onto TextInputLayout errors. The two
                        // REGISTRATION_DETAILS events flag all three fields at once, and the
                        // others flag a single field. Each error is cleared again by the text
                        // watcher of its field.
                        if (it == Events.LoginEnums.EMPTY_REGISTRATION_DETAILS) {
                            requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo).error =
                                resources.getString(R.string.empty_number)
                            requireView().findViewById<TextInputLayout>(R.id.tilName).error =
                                resources.getString(R.string.empty_name)
                            requireView().findViewById<TextInputLayout>(R.id.tilEmailId).error =
                                resources.getString(R.string.empty_email)

                        } else if (it == Events.LoginEnums.INVALID_REGISTRATION_DETAILS) {
                            requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo).error =
                                resources.getString(R.string.enter_vaild_number)
                            requireView().findViewById<TextInputLayout>(R.id.tilName).error =
                                resources.getString(R.string.enter_vaild_name)
                            requireView().findViewById<TextInputLayout>(R.id.tilEmailId).error =
                                resources.getString(R.string.enter_vaild_email_id)

                        } else if (it == Events.LoginEnums.INSUFFICIENT_NAME_CHARACTERS) {
                            requireView().findViewById<TextInputLayout>(R.id.tilName).error =
                                resources.getString(R.string.please_enter_at_two_letters_in_name)

                        } else if (it == Events.LoginEnums.EMPTY_PHONE_NO) {
                            requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo).error =
                                resources.getString(R.string.empty_number)

                        } else if (it == Events.LoginEnums.INVALID_PHONE_NO) {
                            requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo).error =
                                resources.getString(R.string.enter_vaild_number)

                        } else if (it == Events.LoginEnums.EMPTY_NAME) {
                            requireView().findViewById<TextInputLayout>(R.id.tilName).error =
                                resources.getString(R.string.empty_name)

                        } else if (it == Events.LoginEnums.INVALID_NAME) {
                            requireView().findViewById<TextInputLayout>(R.id.tilName).error =
                                resources.getString(R.string.enter_vaild_name)

                        } else if (it == Events.LoginEnums.EMPTY_EMAIL_ID) {
                            requireView().findViewById<TextInputLayout>(R.id.tilEmailId).error =
                                resources.getString(R.string.empty_email)

                        } else if (it == Events.LoginEnums.INVALID_EMAIL) {
                            requireView().findViewById<TextInputLayout>(R.id.tilEmailId).error =
                                resources.getString(R.string.enter_vaild_email_id)

                        } else if (it == Events.LoginEnums.LAUNCH_TRUE_CALLER) {
                            showTrueCaller()
                        } else if (it == Events.LoginEnums.ALREADY_HAVE_AN_ACCOUNT_LINK_CLICKED) {
                            // Drops the forward-navigation flag so that a value set on an earlier
                            // pass does not travel back to the landing screen.
                            arguments?.let { bundle ->
                                if (bundle.containsKey("user_coming_from_registration")) {
                                    bundle.remove("user_coming_from_registration")
                                }

                            }
                            (activity as BaseActivity).dismissProgressDialog()
                            onNextCallback.launch(
                                Events.LoginEnums.LAUNCH_LANDING_SCREEN,
                                arguments
                            )
                        } else {

                            // Every other event is taken as forward navigation and passed
                            // unchanged to launch. A bundle is created first if none exists so the
                            // details can be attached.
                            if (arguments == null) {
                                arguments = Bundle()
                            }
                            arguments?.let { bundle ->
                                bundle.apply {
                                    putString("otp_verification", "Registration")
                                    putString(
                                        "user_phone_no",
                                        (viewModel as RegistrationViewModel).getUserDetails().value?.phoneNo
                                    )
                                    putString(
                                        "user_email_id",
                                        (viewModel as RegistrationViewModel).getUserDetails().value?.email
                                    )
                                    // The model's email is overwritten with the view model's
                                    // current one before the model is stored under "USER_DETAILS"
                                    // below, so the parcel carries the email as typed. If the
                                    // model is null, this does nothing and a null parcel is
                                    // stored.
                                    userRequestModel.let {
                                        it?.email =
                                            (viewModel as RegistrationViewModel).getUserDetails().value?.email
                                    }
                                    putString(
                                        "registering_user_name",
                                        (viewModel as RegistrationViewModel).getUserDetails().value?.fullName
                                    )
                                    putParcelable("USER_DETAILS", userRequestModel)
                                    // False after a Truecaller profile arrived through
                                    // getTrueCallerUserObject, otherwise true.
                                    putBoolean(
                                        "user_coming_from_registration",
                                        isUserGettingRegisteredFromDaltaro
                                    )
                                }
                            }

                            (activity as BaseActivity).dismissProgressDialog()
                            onNextCallback.launch(it, arguments)
                        }
                    }
                }

            })

        (viewModel as RegistrationViewModel).getError().observe(this, errorObserver)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Setting the lifecycle owner lets LiveData used in the layout's bindings update the
        // views. The layout's viewModel variable is bound to this fragment's view model.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.new_register_flow_layout, container, false
        )
        binding.apply {
            lifecycleOwner = this@NewRegistrationFragment
            viewModel = this@NewRegistrationFragment.viewModel
        }
        return binding.root
    }

    override fun setupView(view: View) {

        activity?.let { context ->

            val RegText = context.getString(R.string.agreement_label)

            // Brand colour and semibold font run from the first "Privacy" to the end of the
            // agreement label.
            val spannableString: SpannableString = AppUtils.spanString(
                activity,
                RegText,
                RegText.indexOf("Privacy"),
                RegText.length,
                R.color.color_brand,
                activity?.getString(R.string.font_raleway_semibold)
            )

            val clickableSpan1: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.launchPrivacyPolicy()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            val clickableSpan2: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.launchTermsOfUses()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            }
            // The first link starts at the first case-insensitive "Privacy" and covers a fixed 13
            // characters. That length does not follow changes to the label's wording.
            var startIndexOfLink = spannableString.indexOf("Privacy", 0, true)
            spannableString.setSpan(
                clickableSpan1, startIndexOfLink,
                startIndexOfLink + 13,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The second link runs from the first case-insensitive "and", searched from index 0,
            // to the end of the label, and opens the terms of use.
            startIndexOfLink = spannableString.indexOf("and", 0, true)
            spannableString.setSpan(
                clickableSpan2,
                startIndexOfLink,
                spannableString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            requireView().findViewById<CustomTextView>(R.id.ctvTermsAndCondition).text =
                spannableString
            val m = requireView().findViewById<CustomTextView>(R.id.ctvTermsAndCondition)
            // Without LinkMovementMethod, taps are not routed to the ClickableSpans, so neither
            // onClick would fire.
            m.movementMethod = LinkMovementMethod.getInstance()

            val alreadyHaveAnAccountString =
                getString(R.string.already_have_an_account_label)

            // This label is only styled from "Login" onward; no clickable span is set on it here.
            requireView().findViewById<CustomTextView>(R.id.ctvAlreadyhaveAccountLabel).text =
                AppUtils.spanString(
                    activity,
                    alreadyHaveAnAccountString,
                    alreadyHaveAnAccountString.indexOf("Login"),
                    alreadyHaveAnAccountString.length,
                    R.color.color_brand,
                    activity?.getString(R.string.font_raleway_semibold)
                )
        }


        // onTextChanged also fires on programmatic setText. If these watchers are attached when
        // the fill methods run, those methods trigger them too.
        requireView().findViewById<CustomEditText>(R.id.edtPhoneNo).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Any change marks the phone number as edited by the user before the new text
                    // is forwarded.
                    viewModel.phoneNoModified(true)
                    viewModel.onPhoneNumberChanged(s.toString())
                    // Turning isErrorEnabled off as well as blanking the text removes the error
                    // line, not just its message.
                    requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo).isErrorEnabled =
                        false
                    requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo).error = ""

                }

                override fun afterTextChanged(s: Editable?) {}
            })

        requireView().findViewById<CustomEditText>(R.id.edtUserName).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    viewModel.onNameChanged(s.toString())
                    requireView().findViewById<TextInputLayout>(R.id.tilName).isErrorEnabled = false
                    requireView().findViewById<TextInputLayout>(R.id.tilName).error = ""
                }

                override fun afterTextChanged(s: Editable?) {}
            })

        requireView().findViewById<CustomEditText>(R.id.edtEmailId).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    viewModel.onEmailIdChanged(s.toString())
                    requireView().findViewById<TextInputLayout>(R.id.tilEmailId).isErrorEnabled =
                        false
                    requireView().findViewById<TextInputLayout>(R.id.tilEmailId).error = ""
                }

                override fun afterTextChanged(s: Editable?) {}
            })

    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        onNextCallback = activity as OnNextScreenCallback
    }

    /**
     * Removes the details keys from the arguments bundle. That bundle is also the object handed to
     * onNextCallback.launch, so any later reader no longer sees these keys.
     */
    override fun onDestroy() {
        super.onDestroy()
        arguments?.let {
            if (it.containsKey("USER_DETAILS")) {
                it.remove("USER_DETAILS")

            }
            if (it.containsKey("user_phone_no")) {
                it.remove("user_phone_no")

            }
            if (it.containsKey("user_email_id")) {
                it.remove("user_email_id")
            }
        }

    }

    /**
     * The order matters: the fill step reads registerViaTrueCaller and userRequestModel, which
     * getBundleParameters sets.
     */
    override fun init() {
        getBundleParameters()
        populateViewForLoginEmailOrPhone()
    }

    /**
     * Plain path: only the phone and email fields are filled and the name is left for the user.
     * Phone and email are also pushed to the view model directly, so it has both values even if no
     * watcher fired.
     */
    private fun populateViewForLoginEmailOrPhone() {
        if (registerViaTrueCaller) {
            populateViewsForTrueCallerViaTruecaller()
        } else {
            viewModel.phoneNoModified(true)
            requireView().findViewById<CustomEditText>(R.id.edtPhoneNo)
                .setText(userRequestModel?.phoneNo)
            requireView().findViewById<CustomEditText>(R.id.edtEmailId)
                .setText(userRequestModel?.email)

            // The cursor goes to the end of each prefilled value, or to 0 when the value is null.
            requireView().findViewById<CustomEditText>(R.id.edtPhoneNo)
                .setSelection(userRequestModel?.phoneNo?.length ?: 0)
            requireView().findViewById<CustomEditText>(R.id.edtEmailId)
                .setSelection(userRequestModel?.email?.length ?: 0)

            viewModel.onPhoneNumberChanged(userRequestModel?.phoneNo ?: "")
            viewModel.onEmailIdChanged(userRequestModel?.email ?: "")
        }
    }

    private fun populateViewsForTrueCallerViaTruecaller() {
        requireView().findViewById<CustomEditText>(R.id.edtUserName)
            .setText(userRequestModel?.fullName)
        requireView().findViewById<CustomEditText>(R.id.edtPhoneNo)
            .setText(userRequestModel?.phoneNo)
        requireView().findViewById<CustomEditText>(R.id.edtEmailId)
            .setText(userRequestModel?.email)

        // The cursor position comes from the text actually in the name field, not from the model.
        requireView().findViewById<CustomEditText>(R.id.edtUserName)
            .setSelection(requireView().findViewById<CustomEditText>(R.id.edtUserName)?.text?.toString()?.length
                ?: 0)
        requireView().findViewById<CustomEditText>(R.id.edtPhoneNo)
            .setSelection(userRequestModel?.phoneNo?.length ?: 0)
        requireView().findViewById<CustomEditText>(R.id.edtEmailId)
            .setSelection(userRequestModel?.email?.length ?: 0)

        viewModel.onNameChanged(userRequestModel?.fullName ?: "")
        viewModel.onPhoneNumberChanged(userRequestModel?.phoneNo ?: "")
        viewModel.onEmailIdChanged(userRequestModel?.email ?: "")
        // Runs last so it overrides any phoneNoModified(true) triggered by the phone watcher
        // during the setText calls above. This leaves the number marked as not typed by the user.
        viewModel.phoneNoModified(false)
    }

    private fun showTrueCaller() {
        // When the SDK reports it is not usable, nothing happens and the form stays manual.
        if (TruecallerSDK.getInstance().isUsable)
            TruecallerSDK.getInstance().getUserProfile(this)
    }

    /**
     * Three checks run in order, and later ones replace the model. For example, a bundle with
     * "USER_DETAILS" and "user_phone_no" ends with a fresh model holding only phone and email. If
     * "hide_truecaller" is also present, the model is read again from "USER_DETAILS" and is null
     * when that key was absent. A null arguments object skips everything, including the Truecaller
     * prompt.
     */
    fun getBundleParameters() {
        registerViaTrueCaller = false
        arguments?.let { bundle ->
            if (bundle.containsKey("USER_DETAILS")) {
                userRequestModel =
                    bundle.getParcelable("USER_DETAILS")
            }
            if (bundle.containsKey("user_phone_no") || bundle.containsKey("user_email_id")) {
                userRequestModel = LoginUserRequestModel()
                userRequestModel?.phoneNo = bundle.getString("user_phone_no")
                userRequestModel?.email = bundle.getString("user_email_id")
                // The consumed keys are removed so a later run does not rebuild the model from
                // them; "login_type" is removed with them.
                bundle.remove("user_phone_no")
                bundle.remove("user_email_id")
                bundle.remove("login_type")
            }

            if (bundle.containsKey("hide_truecaller")) {
                userRequestModel =
                    bundle.getParcelable("USER_DETAILS")
                userRequestModel?.let { viewModel.setUserInfo(it) }
                bundle.remove("hide_truecaller")
                // Storing null keeps the key but makes later reads of "USER_DETAILS" return null,
                // so the parcel is used once.
                bundle.putParcelable("USER_DETAILS", null)
                registerViaTrueCaller = true

            } else showTrueCaller()
        }
    }

    /**
     * Takes a Truecaller profile, stores it as the model that the 400 refill in setupObservers
     * later reuses, and pushes it into the view model before registering or logging in with it. It
     * also marks the user as not registering from Daltaro for the next screen.
     */
    fun getTrueCallerUserObject(loginUserRequestModel: LoginUserRequestModel) {
        isUserGettingRegisteredFromDaltaro = false
        userRequestModel = loginUserRequestModel
        viewModel.setUserInfo(loginUserRequestModel)
        (viewModel as RegistrationViewModel).setUserMutableLiveData()
        (viewModel as RegistrationViewModel).registerOrLoginViaTrueCaller(loginUserRequestModel, false)
    }
}
