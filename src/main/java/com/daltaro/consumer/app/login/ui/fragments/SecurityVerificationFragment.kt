/*
 * Collects a four-digit verification code, one EditText per digit, and passes each digit to
 * OtpVerificationViewModel as it is typed, moving focus to the next field. Arguments read in init
 * configure the view model before the user types. Single events from the view model drive the
 * screen: an invalid code shows a snackbar, START_TIMER clears the fields and locks the resend
 * link for a 30-second countdown, and any other key goes to the host activity with the fragment's
 * arguments. Errors show a snackbar whose retry runs verification again, and the countdown is
 * cancelled in onDestroy.
 */
package com.daltaro.consumer.app.login.ui.fragments

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.dagger.base.VmBaseFragment
import com.daltaro.consumer.app.dagger.components.FragmentComponent
import com.daltaro.consumer.app.login.ui.callbacks.OnNextScreenCallback
import com.daltaro.consumer.app.login.ui.viewmodels.OtpVerificationViewModel
import com.daltaro.consumer.databinding.FragmentSecurityVerificationBinding
import com.daltaro.consumer.service.Events.LoginEnums
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.social.AppUtilsKotlin.GenericKeyEvent
import android.widget.TextView

class SecurityVerificationFragment : VmBaseFragment<OtpVerificationViewModel>() {
    // The layout's views, looked up in the fragment's view (none once it is gone).
    private val edtvFirstDigit get() = requireView().findViewById<EditText>(R.id.edtvFirstDigit)
    private val edtvSecondDigit get() = requireView().findViewById<EditText>(R.id.edtvSecondDigit)
    private val edtvThirdDigit get() = requireView().findViewById<EditText>(R.id.edtvThirdDigit)
    private val edtvFourDigit get() = requireView().findViewById<EditText>(R.id.edtvFourDigit)
    /**
     * Unlike the digit fields, which throw through requireView when there is no view, this returns
     * null then, and every use goes through ?. so the call is skipped.
     */
    private val ctvResendOtp get() = view?.findViewById<TextView>(R.id.ctvResendOtp)


    companion object {

        @JvmStatic
        fun newInstance(bundle: Bundle?) =
            SecurityVerificationFragment().apply {
                // The keys in this bundle are the ones read back in getBundleParameters.
                arguments = bundle
            }
    }

    private var binding: FragmentSecurityVerificationBinding? = null

    //callback to the host activity for moving to the next screen
    private var onNextCallback: OnNextScreenCallback? = null

    /**
     * Called before each start and in onDestroy, so at most one countdown runs and none outlives
     * the fragment.
     */
    private fun cancelTimer() {
        countDownTimer.cancel()
    }


    override fun onAttach(activity: Context) {
        super.onAttach(activity)

        // An unchecked cast, so a host that does not implement OnNextScreenCallback fails here
        // with ClassCastException.
        onNextCallback = activity as OnNextScreenCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate<FragmentSecurityVerificationBinding>(
            inflater,
            R.layout.fragment_security_verification,
            container,
            false
        )

        // Lets LiveData used in the layout's binding expressions update while this fragment is
        // active.
        binding?.lifecycleOwner = this
        binding?.viewmodel = viewModel
        return binding?.root
    }

    override fun onDestroy() {
        cancelTimer()
        super.onDestroy()

        // Removes the hide_truecaller entry from this fragment's arguments once it is destroyed.
        arguments?.run {
            if (containsKey("hide_truecaller"))
                remove("hide_truecaller")
        }
    }


    override fun setupObservers() {
        // An event is acted on only when the wrapper yields content; a null result skips it.
        viewModel.singleEvents.observe(this, Observer { singleEvent ->
            singleEvent?.getContentIfNotHandledOrReturnNull()?.let { key ->
                when (key) {
                    // Code 0 and a null retry listener, so the snackbar offers no retry.
                    LoginEnums.INVALID_OTP -> showErrorSnackBarLayout(
                        0,
                        getString(R.string.please_enter_a_valid_otp),
                        null
                    )
                    // Sent for a code that has just been sent: it hides the progress dialog,
                    // confirms with a toast, resets the fields and restarts the countdown.
                    LoginEnums.START_TIMER -> {

                        (activity as? BaseActivity)?.dismissProgressDialog()
                        AppUtils.showToast(
                            activity,
                            activity?.resources?.getString(R.string.otp_sent_succusfully)
                        )

                        // Cancelling first makes a resend during a running countdown start again
                        // from 30 seconds.
                        cancelTimer()

                        //Clearing out all the edittexts.
                        edtvFirstDigit.setText("")
                        edtvSecondDigit.setText("")
                        edtvThirdDigit.setText("")
                        edtvFourDigit.setText("")
                        edtvFourDigit.clearFocus()

                        context?.let {
                            val color = ContextCompat.getColor(it, R.color.color_light_gray_shade_one)
                            ctvResendOtp?.setTextColor(color)
                        }

                        // Stays unclickable and grey until the countdown's onFinish re-enables it.
                        ctvResendOtp?.isClickable = false
                        ctvResendOtp?.visibility = View.VISIBLE
                        countDownTimer.start()
                    }
                    else -> onNextCallback?.launch(key, arguments)
                }
            }
        })


        viewModel.error.observe(this, Observer { it?.getContentIfNotHandledOrReturnNull()?.let { error ->
            showErrorSnackBarLayout(
                error.code,
                error.message,
                object : BaseActivity.IRetryListener {
                    override fun retry() {
                        // Runs verification again with whatever digits the view model holds.
                        viewModel.verifySecurityVerificationOtp()
                    }
                }
            )
        } })
    }

    override fun setupView(view: View) {
        // All four fields share one watcher logic that branches on the field's id.
        addTextWatcher(edtvFirstDigit)
        addTextWatcher(edtvSecondDigit)
        addTextWatcher(edtvThirdDigit)
        addTextWatcher(edtvFourDigit)

        // Each field gets a GenericKeyEvent built with itself and the field before it; the first
        // field has none, so it gets null.
        edtvFirstDigit.setOnKeyListener(GenericKeyEvent(edtvFirstDigit, null))
        edtvSecondDigit.setOnKeyListener(GenericKeyEvent(edtvSecondDigit, edtvFirstDigit))
        edtvThirdDigit.setOnKeyListener(GenericKeyEvent(edtvThirdDigit, edtvSecondDigit))
        edtvFourDigit.setOnKeyListener(GenericKeyEvent(edtvFourDigit, edtvThirdDigit))
    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    override fun init() {
        // Reads the arguments before the user can type, so the view model is configured first.
        getBundleParameters()
    }

    /**
     * Trims before measuring, so a space alone counts as empty; for example, typing 7 in the
     * second field calls setSecondDigit("7") and moves focus to the third, while a digit in the
     * fourth closes the keyboard.
     */
    private fun addTextWatcher(edText: EditText) {
        edText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val intLength = edText.text.trim().length
                val strInput = edText.text.trim().toString()
                when (edText.id) {
                    R.id.edtvFirstDigit -> {
                        viewModel.setFirstDigit(strInput)
                        if (intLength == 1) {
                            edtvSecondDigit.requestFocus()
                        }
                    }

                    R.id.edtvSecondDigit -> {
                        viewModel.setSecondDigit(strInput)
                        if (intLength == 1) {
                            edtvThirdDigit.requestFocus()
                        }
                    }

                    R.id.edtvThirdDigit -> {
                        viewModel.setThirdDigit(strInput)
                        if (intLength == 1) {
                            edtvFourDigit.requestFocus()
                        }
                    }

                    R.id.edtvFourDigit -> {
                        viewModel.setFourthDigit(strInput)
                        if (intLength == 1) {
                            AppUtils.dismissKeyboard(activity, edtvFourDigit)
                        }
                    }
                }
            }

            // Required by TextWatcher; all the work happens in afterTextChanged.
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })
    }


    private fun getBundleParameters() {
        arguments?.apply {
            if (containsKey("login_type")) {
                viewModel.setLoginType(getInt("login_type"))
            }

            if (containsKey("user_phone_no")) {
                // A key present with a null value becomes an empty string.
                viewModel.setTelNo(getString("user_phone_no") ?: "")
            }

            if (containsKey("user_email_id")) {
                viewModel.setUserEmail(getString("user_email_id") ?: "")
                // Set only when an email key is present; a phone-only bundle leaves this flag
                // unchanged.
                viewModel.emailSecurityVerification = true
            }
            if (containsKey("otp_verification")) {
                viewModel.setFromWhereUserIsGettingVerified(
                    getString("otp_verification") ?: "")
            }

            // Set whenever arguments exist, whatever keys they hold; with null arguments it is not
            // set here.
            viewModel.verifyFrom = "email"
        }
    }

    /**
     * Runs 30000 ms in total with a tick every 1000 ms; onTick is empty, so nothing changes until
     * the end.
     */
    private val countDownTimer: CountDownTimer = object :
        CountDownTimer(30000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            // Colour is skipped when the fragment has no context, but the link is still made
            // clickable and visible.
            context?.let {
                val color = ContextCompat.getColor(it, R.color.color_brand)
                ctvResendOtp?.setTextColor(color)
            }
            ctvResendOtp?.isClickable = true
            ctvResendOtp?.visibility = View.VISIBLE
        }
    }
}
