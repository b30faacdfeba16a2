/*
 * Shows a bottom sheet where the user verifies or updates a phone number, with the wording chosen
 * by the show_update_number argument. getBundleParameters reads the arguments given to
 * newInstance, sets the view model's phone number and passes any requestCode to triggerEvents. The
 * layout is bound to the same view model. setupObservers reacts to its error and single events by
 * setting field errors, toggling the host BaseActivity's progress dialog, dismissing the sheet or
 * launching LoginInActivity. That launch reuses the arguments bundle, so requestCode and the phone
 * number carry through from creation to startActivityForResult.
 */
package com.daltaro.consumer.app.login.ui.bottomsheets

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.dagger.base.VmBaseBottomSheetDialogFragment
import com.daltaro.consumer.app.dagger.components.BottomSheetDialogFragmentComponent
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity
import com.daltaro.consumer.app.login.ui.viewmodels.PhoneNoVerificationViewModel
import com.daltaro.consumer.callbacks.ConfirmationCallback
import com.daltaro.consumer.databinding.LayoutVerifyPhoneNoBottomSheetBinding
import com.daltaro.consumer.service.Events.LoginEnums.CLEAR_PHONE_VERIFICATION_ERROR
import com.daltaro.consumer.service.Events.LoginEnums.DISMISS_DIALOG
import com.daltaro.consumer.service.Events.LoginEnums.EMPTY_PHONE_NO
import com.daltaro.consumer.service.Events.LoginEnums.HIDE_PROGRESS
import com.daltaro.consumer.service.Events.LoginEnums.INVALID_PHONE_NO
import com.daltaro.consumer.service.Events.LoginEnums.LAUNCH_OTP_VERIFICATION
import com.daltaro.consumer.service.Events.LoginEnums.SHOW_PROGRESS
import com.daltaro.consumer.utils.LogUtils

/**
 * Bottom sheet that asks the user to verify or update a phone number.
 * Use the [PhoneNumberVerificationBottomSheetFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class PhoneNumberVerificationBottomSheetFragment : VmBaseBottomSheetDialogFragment<PhoneNoVerificationViewModel>() {
    /**
     * Set in onCreateView; reading it before then throws because it is lateinit.
     */
    private lateinit var binding: LayoutVerifyPhoneNoBottomSheetBinding
    /**
     * Receives onDismiss after DISMISS_DIALOG closes the sheet; while null, no one is told.
     */
    private var callback: ConfirmationCallback? = null
    /**
     * False by default, so the verify wording appears unless the arguments set show_update_number
     * to true.
     */
    private var showUpdateNumberText = false

    override fun setupView(view: View) {
    }

    /**
     * Sets the three labels to update or verify wording. It calls requireView, so it may run only
     * once the view exists. A label that findViewById does not find is left unchanged because each
     * result is null-checked.
     */
    private fun setUpVerifyOrUpdateViews() {
        if (showUpdateNumberText) {
            requireView().findViewById<CustomTextView?>(R.id.tv_verify_number)?.text =
                resources.getString(R.string.update)
            requireView().findViewById<CustomTextView>(R.id.tv_mobile_verify_lbl)?.text =
                resources.getString(R.string.update_your_phone_no)
            requireView().findViewById<CustomTextView>(R.id.tv_updates_lbl)?.text =
                resources.getString(R.string.get_timely_update_recommendations)
        } else {
            requireView().findViewById<CustomTextView?>(R.id.tv_verify_number)?.text =
                resources.getString(R.string.verify)
            requireView().findViewById<CustomTextView>(R.id.tv_mobile_verify_lbl)?.text =
                resources.getString(R.string.verify_ph_no)
            requireView().findViewById<CustomTextView>(R.id.tv_updates_lbl)?.text =
                resources.getString(R.string.get_timely_updates)
        }
    }

    /**
     * Each key is checked with containsKey, so an absent key leaves the view model and flag
     * unchanged; with no arguments bundle, nothing happens.
     */
    override fun getBundleParameters() {
        LogUtils.d("bundle called")
        val mbundle = arguments
        if (mbundle != null) {
            if (mbundle.containsKey("user_phone_no"))
                viewModel.phonoNo.value = mbundle.getString("user_phone_no")
            if (mbundle.containsKey("requestCode"))
                // The same requestCode is read again in LAUNCH_OTP_VERIFICATION, where it becomes
                // the request code for LoginInActivity.
                viewModel.triggerEvents(
                    mbundle.getInt(
                        "requestCode"
                    )
                )
            if (mbundle.containsKey("show_update_number")) {
                showUpdateNumberText = mbundle.getBoolean("show_update_number")
                // Kept in the arguments so it survives recreation; these arguments are later
                // forwarded to LoginInActivity without this flag.
            }

        }
    }

    override fun injectDependencies(bottomSheetDialogFragmentComponent: BottomSheetDialogFragmentComponent) {
        bottomSheetDialogFragmentComponent.inject(this)
    }

    /**
     * setStyle is called in onCreate so the style is in place before the dialog is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate(inflater,
            R.layout.layout_verify_phone_no_bottom_sheet, container, false)
        // With a lifecycle owner, LiveData used in the layout's bindings updates the views;
        // without one, bound values would not refresh.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here because requireView, used by setUpVerifyOrUpdateViews, throws before the view
        // is created.
        setUpVerifyOrUpdateViews()
    }

    override fun setupObservers() {
        // Only content returned by contentIfNotHandledOrReturnNull reaches the field; when it is
        // null, the current error stays.
        viewModel.error.observe(this) { listEvent ->
            listEvent?.contentIfNotHandledOrReturnNull?.let {
                (requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo)).error =
                    it.message
            }
        }
        viewModel.singleEvents.observe(this) {
            it?.contentIfNotHandledOrReturnNull?.let {
                LogUtils.d("Events : 1$it")
                when (it) {
                    // The sheet is dismissed first and then the callback is told.
                    DISMISS_DIALOG -> {
                        dismiss()
                        callback?.onDismiss()
                    }
                    EMPTY_PHONE_NO -> {
                        (requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo)).error =
                            resources.getString(R.string.empty_phone_no)
                    }
                    INVALID_PHONE_NO -> {
                        (requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo)).error =
                            resources.getString(R.string.please_enter_a_valid_phone_number)
                    }
                    // Progress is shown by the host activity; if that activity is not a
                    // BaseActivity, the event has no effect.
                    SHOW_PROGRESS -> {
                        (activity as? BaseActivity)?.showProgressDialog()
                    }
                    HIDE_PROGRESS -> {
                        (activity as? BaseActivity)?.dismissProgressDialog()
                    }
                    // An empty string as the error clears the message on tilPhoneNo.
                    CLEAR_PHONE_VERIFICATION_ERROR -> {
                        (requireView().findViewById<TextInputLayout>(R.id.tilPhoneNo)).error = ""
                    }
                    LAUNCH_OTP_VERIFICATION -> {
                        (activity as? BaseActivity)?.dismissProgressDialog()
                        // Changes the fragment's own arguments bundle in place, or a new bundle if
                        // there is none; a missing requestCode reads as 0.
                        val mbundle = arguments ?: Bundle()
                        LogUtils.d("mbundle : $mbundle")
                        val requestCode = mbundle.getInt("requestCode")
                        // These keys tell LoginInActivity to open OTP verification for the number
                        // the view model currently holds.
                        mbundle.putString("redirect_to", "otp_verification")
                        mbundle.putString("user_phone_no", viewModel.getPhoneNo().value)
                        mbundle.putString("otp_verification", "Update Phone")
                        val intent = Intent(activity, LoginInActivity::class.java)
                        // REORDER_TO_FRONT brings an existing LoginInActivity instance in the task
                        // forward instead of starting another one.
                        intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent.putExtras(mbundle)
                        intent.removeExtra("show_update_number")
                        // The host activity starts LoginInActivity, so the result goes to it and
                        // not to this fragment; if the fragment is detached, activity is null and
                        // nothing launches.
                        activity?.startActivityForResult(intent, requestCode)
                        // Slides the new screen up while the current one stays in place.
                        activity?.overridePendingTransition(
                            R.anim.activity_slide_up,
                            R.anim.activity_stay)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment PhoneNumberVerificationBottomSheetFragment.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): PhoneNumberVerificationBottomSheetFragment {

            // The bundle becomes the arguments read by getBundleParameters and reused when OTP
            // verification is launched.
            val fragment = PhoneNumberVerificationBottomSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
