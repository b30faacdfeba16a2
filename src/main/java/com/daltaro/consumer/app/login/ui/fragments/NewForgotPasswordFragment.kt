/*
 * Shows a forgot-password form that collects an email address and reacts to what
 * ForgotPasswordViewModel reports back. Typing in the email field pushes each change into the view
 * model and clears any field error. The view model answers through three observed streams:
 * one-shot validation and navigation events, errors shown in a retryable snackbar, and a success
 * status that replaces the form with a message. Events the fragment does not handle itself go to
 * the host activity through OnNextScreenCallback, together with the fragment's arguments.
 */
package com.daltaro.consumer.app.login.ui.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.custom.CustomEditText
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.dagger.base.VmBaseFragment
import com.daltaro.consumer.app.dagger.components.FragmentComponent
import com.daltaro.consumer.app.login.ui.callbacks.OnNextScreenCallback
import com.daltaro.consumer.app.login.ui.viewmodels.ForgotPasswordViewModel
import com.daltaro.consumer.databinding.RegisterFlowForgotPasswordLayoutBinding
import com.daltaro.consumer.service.Events

class NewForgotPasswordFragment : VmBaseFragment<ForgotPasswordViewModel>() {

    private lateinit var binding: RegisterFlowForgotPasswordLayoutBinding
    private lateinit var onNextCallback: OnNextScreenCallback

    override fun init() {
        getBundleParameters()
    }

     /**
      * Seeds the view model with the passed email, using an empty string when the key is absent.
      * It then copies the view model's emailId back into the field, so the field shows what the
      * view model holds. With no arguments, nothing is prefilled.
      */
     fun getBundleParameters() {
             arguments?.let {
                 viewModel.onEmailChange(it.getString("user_email_id")?:"")
                 view!!.findViewById<CustomEditText>(R.id.edtEmailId).setText(viewModel.emailId.value)
             }
     }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }


    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The cast throws ClassCastException unless the host activity implements
        // OnNextScreenCallback, so this fragment only works inside such a host.
        onNextCallback = activity as (OnNextScreenCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.register_flow_forgot_password_layout, container, false)
        // Lets LiveData bound in the layout follow this fragment's lifecycle.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun setupObservers() {

        viewModel.singleEvents.observe(this, Observer {
            // Null content is skipped, so only events that have not already been handled act here.
            it?.contentIfNotHandledOrReturnNull?.let {
                when (it) {
                    Events.LoginEnums.INVALID_EMAIL -> {
                        view!!.findViewById<TextInputLayout>(R.id.tilEmailId).error =
                            resources.getString(R.string.enter_vaild_email_id)
                    }
                    Events.LoginEnums.EMPTY_EMAIL_ID -> {
                        view!!.findViewById<TextInputLayout>(R.id.tilEmailId).error =
                            resources.getString(R.string.empty_email)
                    }
                    Events.LoginEnums.POP_FRAGMENT -> {
                        // Marks the arguments bundle with show_password before popping. When
                        // arguments is null the flag is not set, but the pop still happens.
                        arguments?.putBoolean("show_password",true)
                        popBackStack()
                    }
                    else -> {
                        // Any other event is treated as a navigation request and handed to the
                        // host unchanged, along with this fragment's arguments.
                        onNextCallback.launch(it, arguments)
                    }

                }
            }
        })

        viewModel.error.observe(this, Observer {
            it?.contentIfNotHandledOrReturnNull?.let { error ->
                showErrorSnackBarLayout(error.code, error.message, object : BaseActivity.IRetryListener {

                    override fun retry() {
                        // Retry repeats the reset-link request.
                        viewModel.requestResetPasswordLink()
                    }

                })
            }
        })

        viewModel.succussStatus.observe(this, Observer {
            val result = it.contentIfNotHandledOrReturnNull
            // Only the forgot-password success type changes the screen: the email field and send
            // button are hidden, and the label shows the returned message. Other types are
            // ignored.
            if (result?.type == Events.LoginEnums.SHOW_FORGOT_PASSWORD_SUCCUSSE_MESSAGE) {
                view!!.findViewById<TextInputLayout>(R.id.tilEmailId).visibility = View.GONE
                view!!.findViewById<CustomTextView>(R.id.ctvSendResetLinkButton).visibility = View.GONE
                view!!.findViewById<CustomTextView>(R.id.ctvOtpMobileLabel).text = result?.message
            }
        })
    }

    override fun setupView(view: View) {

        this.view!!.findViewById<CustomEditText>(R.id.edtEmailId).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every text change. It keeps the view model's email in step with the
                // field and clears the previous validation error as soon as the user edits.
                viewModel.onEmailChange(s.toString())
                this@NewForgotPasswordFragment.view!!.findViewById<TextInputLayout>(R.id.tilEmailId).isErrorEnabled =
                    false
                this@NewForgotPasswordFragment.view!!.findViewById<TextInputLayout>(R.id.tilEmailId).error = ""
            }
        })
    }

    companion object {

        /**
         * Args may be null; then no email is prefilled, and POP_FRAGMENT pops without setting
         * show_password.
         */
        fun newInstance(args: Bundle?) = NewForgotPasswordFragment().apply {
            this.arguments = args
        }
    }

}
