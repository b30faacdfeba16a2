/*
 * Runs the four-box OTP entry screen of the login flow. It reads launch arguments into
 * OtpVerificationViewModel, copies each typed digit into it, and asks it to verify when the verify
 * button is tapped. An SMS Retriever session, together with a receiver registered between onStart
 * and onStop, fills the boxes from an incoming message and clicks verify for the user. View model
 * events drive the rest: START_TIMER clears the boxes, greys out the resend label and starts a
 * 30-second countdown whose end re-enables it. Other events pop this screen or pass navigation to
 * the host through OnNextScreenCallback.
 */
package com.daltaro.consumer.app.login.ui.fragments

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.custom.CustomEditText
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.dagger.base.VmBaseFragment
import com.daltaro.consumer.app.dagger.components.FragmentComponent
import com.daltaro.consumer.app.login.reciviers.SmsBroadcastReceiver
import com.daltaro.consumer.app.login.ui.callbacks.OnNextScreenCallback
import com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel
import com.daltaro.consumer.databinding.NewLoginWithMobileOtpLayoutBinding
import com.daltaro.consumer.service.Events.LoginEnums
import com.daltaro.consumer.service.RetryApiConstants.LOGIN_RETRY_ENUMS
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.social.AppUtilsKotlin
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * The host activity must implement OnNextScreenCallback and extend BaseActivity, because onAttach
 * and the SMS code cast it to both types.
 */
class NewOtpVerificationFragment :
    VmBaseFragment<OtpVerificationViewModel>() {

    /**
     * Null until onCreateView inflates the layout. getBundleParameters writes the registration
     * flag through it, so that flag only reaches the layout if the binding already exists.
     */
    var binding: NewLoginWithMobileOtpLayoutBinding? = null
    private var onNextCallback: OnNextScreenCallback? = null
    /**
     * Holds the elapsedRealtime of the last verify tap that was accepted. It is compared against a
     * one-second window to drop repeated taps.
     */
    private var mLastClickTime: Long = 0
    /**
     * A new receiver is built on every onStart and unregistered in onStop, so only one is
     * registered while the screen is visible.
     */
    private var smsBroadcastReceiver: SmsBroadcastReceiver? = null
    /**
     * Decides which resend label the countdown and START_TIMER grey out and re-enable:
     * tvResendOtpToRegistrationUser when true, tvResendOtplabel otherwise.
     */
    private var isRegistrationUser = false
    /**
     * Set just before the auto-filled OTP triggers a verify click, so the one-second double-tap
     * guard cannot swallow that click. The click handler resets it.
     */
    private var bypassOneSecCheckWhenOtpIsReadAutomatically = false

    companion object {
        /**
         * The bundle becomes the fragment's arguments, which getBundleParameters reads key by key.
         * Later events also write into it before it is passed on to the next screen.
         */
        fun newInstance(bundle: Bundle?): NewOtpVerificationFragment {
            val fragment = NewOtpVerificationFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Counts down 30 seconds and ticks once per second. It is started only from the START_TIMER
     * event and cancelled before every restart.
     */
    private val countDownTimer = object : CountDownTimer(30000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // The value called hours is the whole minutes left, minus the whole hours expressed in
            // minutes. Within a 30-second span it is always 0, so the seconds-only format is used.
            // For example, 25000 ms gives 0 here and 25 for min.
            val hours = TimeUnit.MILLISECONDS
                .toMinutes(millisUntilFinished) - TimeUnit.HOURS
                .toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished))
            val min = TimeUnit.MILLISECONDS
                .toSeconds(millisUntilFinished) - TimeUnit.MINUTES
                .toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
            // With hours at 0 and min at 25, the string becomes "25s". That string is placed into
            // the trying_to_autofill_in resource text.
            val timerString =
                if (hours > 0) String.format(Locale.getDefault(), "%02d:%02ds", hours, min) else String.format(
                    Locale.getDefault(), "%02ds", min)
            val autofillLabel =
                resources.getString(R.string.trying_to_autofill_in, timerString)
            // The span runs from where the timer text starts to the end of the label, so only that
            // tail is shown in brand colour and the semibold font.
            val startPos = autofillLabel.indexOf(timerString)
            view?.findViewById<CustomTextView>(R.id.tvAutoFillOtpLabel)?.text =
                AppUtils.spanString(activity,
                    autofillLabel,
                    startPos,
                    autofillLabel.length,
                    R.color.color_brand,
                    getString(R.string.font_raleway_semibold))
        }

        // When the countdown ends, the matching resend label returns to brand colour and becomes
        // clickable again. The auto-fill hint is hidden because the wait is over.
        override fun onFinish() {
            if (!isRegistrationUser) {
                context?.apply {
                    view?.findViewById<CustomTextView>(R.id.tvResendOtplabel)
                        ?.setTextColor(ContextCompat.getColor(this, R.color.color_brand))
                }
                view?.findViewById<CustomTextView>(R.id.tvResendOtplabel)?.isClickable = true
            } else {
                context?.apply {
                    view?.findViewById<CustomTextView>(R.id.tvResendOtpToRegistrationUser)
                        ?.setTextColor(ContextCompat.getColor(this, R.color.color_brand))
                }
                view?.findViewById<CustomTextView>(R.id.tvResendOtpToRegistrationUser)?.isClickable =
                    true
            }
            view?.findViewById<CustomTextView>(R.id.tvAutoFillOtpLabel)?.visibility = View.GONE
        }
    }

    /**
     * Each box pushes its trimmed text to its own view model setter on every change, including
     * changes to an empty string. Focus then moves forward once the box holds exactly one
     * character.
     */
    private fun addTextWatcher(edText: EditText) {
        edText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Both values are taken from the trimmed text, so a lone space counts as zero
                // digits and does not move focus.
                val digits = edText.text.trim().length
                val inputText = edText.text.trim().toString()
                when (edText.id) {
                    R.id.edFirstOtpDigit -> {
                        viewModel.setFirstDigit(inputText)
                        if (digits == 1) {
                            view?.findViewById<CustomEditText>(R.id.edSecondOtpDigit)
                                ?.requestFocus()
                        }
                    }
                    R.id.edSecondOtpDigit -> {
                        viewModel.setSecondDigit(inputText)
                        if (digits == 1) {
                            view?.findViewById<CustomEditText>(R.id.edThirdOtpDigit)?.requestFocus()
                        }
                    }
                    R.id.edThirdOtpDigit -> {
                        viewModel.setThirdDigit(inputText)
                        if (digits == 1) {
                            view?.findViewById<CustomEditText>(R.id.edFourthOtpDigit)
                                ?.requestFocus()
                        }
                    }
                    R.id.edFourthOtpDigit -> {
                        viewModel.setFourthDigit(inputText)
                        if (digits == 1) {
                            // The fourth box has no next box, so filling it closes the keyboard
                            // instead of moving focus.
                            AppUtils.dismissKeyboard(activity,
                                view?.findViewById<CustomEditText>(R.id.edFourthOtpDigit))
                        }
                    }
                }
            }
        })
    }

    /**
     * Used before restarting the countdown, when the OTP is auto-filled, and in onDestroy, so
     * ticks stop updating views that are no longer needed.
     */
    private fun cancelTimer() {
        countDownTimer?.cancel()
    }

    /**
     * Each value is applied only if its key is present. Missing string values become empty
     * strings, and absent keys leave the view model's existing state unchanged.
     */
    private fun getBundleParameters() {
        arguments?.apply {
            if (this.containsKey("login_type"))
                viewModel.setLoginType(this.getInt("login_type"))
            if (this.containsKey("user_phone_no"))
                viewModel.setTelNo(this.getString("user_phone_no") ?: "")
            if (this.containsKey("otp_verification"))
                viewModel.setFromWhereUserIsGettingVerified(this.getString("otp_verification")
                    ?: "")
            if (this.containsKey("user_email_id"))
                viewModel.setUserEmail(this.getString("user_email_id") ?: "")

            if (this.containsKey("email_security_verification"))
                viewModel.emailSecurityVerification = this.getBoolean("email_security_verification")
            // One flag feeds three places: the layout binding, the local field that picks the
            // resend label, and the view model.
            if (this.containsKey("user_coming_from_registration")) {
                val isRegistration = this.getBoolean("user_coming_from_registration")
                binding?.isRegistrationUser = isRegistration
                isRegistrationUser = isRegistration
                viewModel.setRegistration(isRegistration)
            }
            if (this.containsKey("registering_user_name"))
                viewModel.fullName = this.getString("registering_user_name")

            // Always set to "phone", whatever arguments were supplied, because this screen
            // verifies a phone number.
            viewModel.verifyFrom = "phone"
            viewModel.setIsUserLoggedIn(isUserLoggedIn())
            if (this.containsKey("requestCode")) {
                viewModel.loggedInUserComingFromHomeOrMyProfile =
                    this.getInt("requestCode")
            }
        }
    }

    /** Fills the OTP fields from the first four digits found in the SMS and submits them. */
    private fun getOtpFromMessage(message: String) {
        // The first run of four consecutive digits is used. For example, "Code 4821 for login"
        // yields "4821", and its characters go into the four boxes in order.
        val pattern = Pattern.compile("(|^)\\d{4}")
        val matcher = pattern.matcher(message)
        if (matcher.find()) {
            view?.findViewById<CustomEditText>(R.id.edFirstOtpDigit)
                ?.setText(matcher.group(0)[0].toString())
            view?.findViewById<CustomEditText>(R.id.edSecondOtpDigit)
                ?.setText(matcher.group(0)[1].toString())
            view?.findViewById<CustomEditText>(R.id.edThirdOtpDigit)
                ?.setText(matcher.group(0)[2].toString())
            view?.findViewById<CustomEditText>(R.id.edFourthOtpDigit)
                ?.setText(matcher.group(0)[3].toString())
            // Places the cursor after the last auto-filled digit.
            view?.findViewById<CustomEditText>(R.id.edFourthOtpDigit)?.setSelection(view?.findViewById<CustomEditText>(
                R.id.edFourthOtpDigit)?.length() ?: 0)
            // The code is already filled in, so the countdown and the resend and auto-fill labels
            // are removed before submitting.
            cancelTimer()
            view?.findViewById<CustomTextView>(R.id.tvResendOtplabel)?.visibility = View.GONE
            view?.findViewById<CustomTextView>(R.id.tvAutoFillOtpLabel)?.visibility = View.GONE
            bypassOneSecCheckWhenOtpIsReadAutomatically = true
            view?.findViewById<CustomTextView>(R.id.btnVerifyOtpButton)?.performClick()
        }

    }

    private fun initListeners() {

        // The verify request goes down one of two paths, depending on whether the user is already
        // logged in: linking a phone after login, or signing in from Daltaro.
        view?.findViewById<CustomTextView>(R.id.btnVerifyOtpButton)?.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Preventing multiple clicks, using threshold of 1 second
                if (!bypassOneSecCheckWhenOtpIsReadAutomatically && SystemClock.elapsedRealtime() - mLastClickTime <
                    1000
                ) {
                    return
                }
                // Only a tap that gets past the guard updates the timestamp, so the window is
                // measured from the last accepted tap.
                mLastClickTime = SystemClock.elapsedRealtime()
                bypassOneSecCheckWhenOtpIsReadAutomatically = false
                if (viewModel.isLoggedInUser) {
                    viewModel.verifyOtpForUserLinkingPhonePostLogin()
                } else {
                    viewModel.verifyOtpForUserLoggingInFromDaltaro()
                }
            }
        })
    }

    /**
     * Listens for the SMS_RETRIEVED_ACTION broadcast that the SMS Retriever session from
     * startSmsUserConsent delivers. The broadcast is registered on the activity and removed again
     * in onStop.
     */
    private fun registerBroadcastReceiver() {
        smsBroadcastReceiver = SmsBroadcastReceiver()
        smsBroadcastReceiver?.smsBroadcastReceiverListener = object :
            SmsBroadcastReceiver.SmsBroadcastReceiverListener {
            override fun onSuccess(message: String?) {
                // Null or empty messages are ignored. Any other message is scanned for the
                // four-digit code.
                if (!message.isNullOrEmpty()) {
                    getOtpFromMessage(message)
                }
            }

            override fun onFailure() {
            }
        }
        val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        if (activity != null) {
            LogUtils.d("registering")
            (activity as BaseActivity).registerReceiver(smsBroadcastReceiver, intentFilter)
        }
    }

    /**
     * Starts an SMS Retriever session so that a matching incoming SMS is delivered to the
     * registered receiver. Nothing happens if the fragment is detached.
     */
    private fun startSmsUserConsent() {
        if (activity != null) {
            val client = SmsRetriever.getClient(activity as BaseActivity)

            val task = client.startSmsRetriever()
            task.addOnSuccessListener {
            }
            task.addOnFailureListener {
            }
        }
    }

    /**
     * Arguments are loaded into the view model before the verify listener is attached, so a verify
     * call sees the login type, phone number and logged-in state.
     */
    override fun init() {
        getBundleParameters()
        startSmsUserConsent()
        initListeners()
    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // Throws ClassCastException if the host does not implement OnNextScreenCallback. Every
        // navigation event depends on this callback.
        onNextCallback = activity as OnNextScreenCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view model is bound with this fragment as lifecycle owner, so layout expressions
        // follow its LiveData.
        binding = DataBindingUtil.inflate(inflater,
            R.layout.new_login_with_mobile_otp_layout, container, false)
        binding?.lifecycleOwner = this@NewOtpVerificationFragment
        binding?.viewmodel = viewModel
        return binding?.root
    }

    override fun setupView(view: View) {
        addTextWatcher(view.findViewById<CustomEditText>(R.id.edFirstOtpDigit))
        addTextWatcher(view.findViewById<CustomEditText>(R.id.edSecondOtpDigit))
        addTextWatcher(view.findViewById<CustomEditText>(R.id.edThirdOtpDigit))
        addTextWatcher(view.findViewById<CustomEditText>(R.id.edFourthOtpDigit))
        // Each box's key listener receives the box itself and the box before it. The first box has
        // no predecessor, so it gets null.
        view.findViewById<CustomEditText>(R.id.edFirstOtpDigit)
            .setOnKeyListener(AppUtilsKotlin.GenericKeyEvent(view.findViewById(R.id.edFirstOtpDigit),
                null))
        view.findViewById<CustomEditText>(R.id.edSecondOtpDigit).setOnKeyListener(
            AppUtilsKotlin.GenericKeyEvent(view.findViewById(R.id.edSecondOtpDigit),
                view.findViewById(R.id.edFirstOtpDigit)))
        view.findViewById<CustomEditText>(R.id.edThirdOtpDigit).setOnKeyListener(
            AppUtilsKotlin.GenericKeyEvent(view.findViewById(R.id.edThirdOtpDigit),
                view.findViewById(R.id.edSecondOtpDigit)))
        view.findViewById<CustomEditText>(R.id.edFourthOtpDigit).setOnKeyListener(
            AppUtilsKotlin.GenericKeyEvent(view.findViewById(R.id.edFourthOtpDigit),
                view.findViewById(R.id.edThirdOtpDigit)))
    }

    /**
     * Stops the countdown so onTick and onFinish do not run against a fragment that has been
     * destroyed.
     */
    override fun onDestroy() {
        cancelTimer()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the receiver is only registered while the screen is started.
        registerBroadcastReceiver()
    }

    override fun onStop() {
        super.onStop()
        // Unregisters the receiver created in the matching onStart.
        if (smsBroadcastReceiver != null && activity != null)
            activity?.unregisterReceiver(smsBroadcastReceiver)
    }

    override fun setupObservers() {
        // Each single event is consumed once through contentIfNotHandledOrReturnNull, so a
        // replayed value after re-observing does nothing.
        viewModel.singleEvents.observe(this, Observer {
            it?.contentIfNotHandledOrReturnNull?.let { eventType ->
                when (eventType) {
                    LoginEnums.INVALID_OTP -> {
                        showErrorSnackBarLayout(0, getString(R.string.please_enter_a_valid_otp), null)
                    }
                    // Fires when an OTP has been sent. It resets the screen for a fresh code and
                    // starts the 30-second wait before resend is allowed again.
                    LoginEnums.START_TIMER -> {
                        (activity as? BaseActivity)?.dismissProgressDialog()
                        AppUtils.showToast(activity, activity?.resources?.getString(R.string.otp_sent_succusfully))
                        cancelTimer()
                        // Clearing the boxes also runs their text watchers, which store empty
                        // digits in the view model without moving focus.
                        view?.findViewById<CustomEditText>(R.id.edFirstOtpDigit)?.setText("")
                        view?.findViewById<CustomEditText>(R.id.edSecondOtpDigit)?.setText("")

                        view?.findViewById<CustomEditText>(R.id.edThirdOtpDigit)?.setText("")
                        view?.findViewById<CustomEditText>(R.id.edFourthOtpDigit)?.setText("")
                        view?.findViewById<CustomEditText>(R.id.edFourthOtpDigit)?.clearFocus()
                        if (!isRegistrationUser) {
                            context?.apply {
                                view?.findViewById<CustomTextView>(R.id.tvResendOtplabel)
                                    ?.setTextColor(ContextCompat.getColor(this,
                                        R.color.color_light_gray_shade_one))
                            }
                            view?.findViewById<CustomTextView>(R.id.tvResendOtplabel)?.isClickable =
                                false
                        } else {
                            context?.apply {
                                view?.findViewById<CustomTextView>(R.id.tvResendOtpToRegistrationUser)
                                    ?.setTextColor(ContextCompat.getColor(this,
                                        R.color.color_light_gray_shade_one))
                            }
                            view?.findViewById<CustomTextView>(R.id.tvResendOtpToRegistrationUser)
                                ?.isClickable = false
                        }
                        view?.findViewById<CustomTextView>(R.id.tvAutoFillOtpLabel)?.visibility =
                            View.VISIBLE
                        countDownTimer.start()

                    }
                    // Marks show_password in the shared arguments before leaving, so whoever reads
                    // that bundle next sees the flag.
                    LoginEnums.POP_FRAGMENT -> {
                        arguments?.putBoolean("show_password", true)
                        popBackStack()
                    }
                    // Copies the view model's email and phone into the arguments first, because
                    // this screen is popped before security verification is launched with that
                    // same bundle.
                    LoginEnums.SECURITY_VERIFICATION -> {
                        arguments?.putString("user_email_id", viewModel.emailId)
                        arguments?.putString("user_phone_no", viewModel.getPhoneNo())
                        arguments?.putBoolean("hide_truecaller", true)
                        popBackStack()
                        onNextCallback?.launch(LoginEnums.SECURITY_VERIFICATION, arguments)
                    }
                    else -> {
                        // Any other event is passed to the host unchanged, together with the
                        // current arguments.
                        onNextCallback?.launch(eventType, arguments)
                    }
                }
            }
        })
        // Errors appear in a snackbar whose retry action repeats the failed request, chosen by its
        // retry code.
        viewModel.error.observe(this, Observer { error ->
            error?.contentIfNotHandledOrReturnNull?.let { errorCallbackModel ->
                showErrorSnackBarLayout(errorCallbackModel.code,
                    errorCallbackModel.message,
                    object : BaseActivity.IRetryListener {
                        override fun retry() {
                            // Only the registration retry code re-registers the user. Every other
                            // code re-runs the OTP verification that matches whether the user is
                            // logged in.
                            if (errorCallbackModel.retryApiCode != LOGIN_RETRY_ENUMS.RETRY_DALTARO_REGISTRATION) {
                                if (viewModel.isLoggedInUser) {
                                    viewModel.verifyOtpForUserLinkingPhonePostLogin()
                                } else {
                                    viewModel.verifyOtpForUserLoggingInFromDaltaro()
                                }
                            } else {
                                viewModel.registerUserViaDaltaro()
                            }
                        }
                    })
            }
        })
        // Each success message is shown once as a toast.
        viewModel.succussStatus.observe(this, Observer { succuss ->
            succuss?.contentIfNotHandledOrReturnNull?.let { successCallbackModel ->
                AppUtils.showToast(activity, successCallbackModel.message)
            }
        })
    }
}
