/*
 * Hosts the sign-in entry screen and turns LoginFragmentViewModel output into navigation requests
 * to the host activity. One-shot events are forwarded through OnNextScreenCallback, with the
 * "don't have an account" click remapped to registration. The observed login type picks email or
 * phone login. Errors show a snackbar whose retry reopens Google or Facebook login. setupView
 * styles the register prompt and shows a saved offer text when one exists, and each resume calls
 * triggerEvents on the view model.
 */
package com.daltaro.consumer.app.login.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.dagger.base.VmBaseFragment
import com.daltaro.consumer.app.dagger.components.FragmentComponent
import com.daltaro.consumer.app.login.ui.callbacks.OnNextScreenCallback
import com.daltaro.consumer.app.login.ui.viewmodels.LoginFragmentViewModel
import com.daltaro.consumer.databinding.NewSignInFragmentBinding
import com.daltaro.consumer.service.Events
import com.daltaro.consumer.service.RetryApiConstants
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils

class NewSignInFragment : VmBaseFragment<LoginFragmentViewModel>() {

    lateinit var binding: NewSignInFragmentBinding
    override fun init() {

    }

    override fun injectDependencies(fragmentComponent: FragmentComponent) {
        fragmentComponent.inject(this)
    }

    lateinit var onNextCallback:OnNextScreenCallback
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // The host must implement OnNextScreenCallback, or this cast throws when the fragment
        // attaches.
        onNextCallback = activity  as OnNextScreenCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.new_sign_in_fragment, container, false)
        binding.lifecycleOwner = this
        binding.loginViewModel = viewModel
        return binding.root
    }

    override fun setupObservers() {
        viewModel.singleEvents.observe(this, Observer {
            it?.contentIfNotHandledOrReturnNull?.let {
                // The link click is not used as a screen id itself. Any progress dialog on a
                // BaseActivity host is dismissed, then registration is launched instead. Every
                // other event is forwarded as it is.
                if (it == Events.LoginEnums.DONT_HAVE_ACCCOUNT_LINK_CLICKED){
                    (activity as? BaseActivity)?.dismissProgressDialog()
                    onNextCallback.launch(Events.LoginEnums.LAUNCH_REGISTRATION,arguments)
                }
                else
                    onNextCallback.launch(it,arguments)
            }
        })
        viewModel.userLoginType.observe(this, Observer {
            // Login type 2 opens email login and 3 opens phone login; any other value, including
            // null, launches nothing.
            when (it) {
                2 -> {
                    onNextCallback.launch(Events.LoginEnums.LAUNCH_EMAIL_LOGIN,arguments)
                }
                3 -> {
                    onNextCallback.launch(Events.LoginEnums.LAUNCH_PHONE_NO_LOGIN,arguments)

                }

            }
        })

        viewModel.error.observe(this, Observer {
            it?.contentIfNotHandledOrReturnNull?.let { error ->
                showErrorSnackBarLayout(error.code, error.message, object : BaseActivity.IRetryListener {

                    override fun retry() {
                        // Only the Google and Facebook retry codes relaunch their login flow; for
                        // any other code, retry does nothing.
                        when(error.retryApiCode){
                            RetryApiConstants.LOGIN_RETRY_ENUMS.RETRY_GOOGLE_LOGIN ->{
                                onNextCallback.launch(Events.LoginEnums.LAUNCH_GMAIL_LOGIN,arguments)
                            }
                            RetryApiConstants.LOGIN_RETRY_ENUMS.RETEY_FACEBOOK_LOGIN ->{
                                onNextCallback.launch(Events.LoginEnums.LAUNCH_FACEBOOK_LOGIN,arguments)
                            }
                        }
                    }
                })
            }
        })
    }

    override fun setupView(view: View) {
        var text = getString(R.string.Dont_have_an_account)
        // Colours and sets the font from the first "Register" in the text through its end. For
        // example, with the word at index 23 in a 31-character string, characters 23 to 31 are
        // styled.
        this.view!!.findViewById<CustomTextView>(R.id.ctvDontHaveAnAccount).text = AppUtils.spanString(
            activity,
            text,
            text.indexOf("Register"),
            text.length,
            R.color.color_brand,activity?.getString(R.string.font_raleway_semibold)
        )

        // Reads the stored rnb_offer text, defaulting to empty.
        val rnb_text = SharedPreferenceUtils.readString(activity,"rnb_offer","",true)
        // The label is hidden first, so it stays gone unless a non-empty offer text is stored.
        this.view!!.findViewById<CustomTextView>(R.id.ctvRegisterNow).visibility = View.GONE
        if(!AppUtils.isNullOrEmpty(rnb_text)) {
            this.view!!.findViewById<CustomTextView>(R.id.ctvRegisterNow).visibility = View.VISIBLE
            this.view!!.findViewById<CustomTextView>(R.id.ctvRegisterNow).text = rnb_text
        }
    }


    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, passing false and the DEFAULT retry code to the
        // view model.
        viewModel?.triggerEvents(false,RetryApiConstants.LOGIN_RETRY_ENUMS.DEFAULT,"")
    }


    companion object {

        /**
         * The given args, possibly null, become the arguments sent with every launch request.
         */
        fun newInstance(args:Bundle?) = NewSignInFragment().apply {
          this.arguments = args
        }
    }

}
