/*
 * Links a payment wallet in two steps: the user enters a phone number, the sheet asks the checkout
 * service to authenticate it, and on success it switches to an OTP entry layout. The wallet comes
 * from the fragment arguments in onViewCreated. The host must set callback before the verify or
 * close buttons are clicked. Text watchers keep phoneNumberString and otpString in step with the
 * inputs. linkWallet copies the service's token, wallet id and gateway into the held wallet before
 * toggleVerificationLayout, and the OTP check itself is handed to the host through onWalletLinked.
 * isKeyBoardOpen is updated by touch, editor and IME-back events and read in onDismiss.
 */
package com.daltaro.consumer.app.checkout_v2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.app.custom.CustomEditText
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.DrawImageUtility
import com.daltaro.consumer.utils.UIUtil


/**
 * The literal key used in newInstance and onViewCreated has this same value; all three must stay
 * equal for the wallet to reach the sheet.
 */
const val WALLET_MODEL = "wallet_model"

/**
 * Built through newInstance, which puts the wallet in the arguments.
 */
@SuppressLint("ValidFragment")
class WalletLoginBottomSheet : BottomSheetDialogFragment(), View.OnClickListener, CustomEditText.KeyImeChange, View.OnTouchListener, TextView.OnEditorActionListener {

    /**
     * requireContext throws if the fragment is not attached, so this is only usable between attach
     * and detach.
     */
    private val mContext: Context get() = requireContext()
    val TAG = WalletLoginBottomSheet::getTag

    @BindView(R.id.iv_wallet_icon)
    lateinit var walletIcon: ImageView

    @BindView(R.id.tv_mobile_number_message)
    lateinit var windowMessage: CustomTextView

    @BindView(R.id.tv_wallet_linking_error)
    lateinit var walletLinkError: CustomTextView

    @BindView(R.id.et_mobile_number)
    lateinit var numberInputText: CustomEditText

    @BindView(R.id.et_otp_wallet)
    lateinit var otpInputText: CustomEditText

    @BindView(R.id.tv_wallet_close)
    lateinit var cancelWalletLink: CustomTextView

    @BindView(R.id.tv_submit_mobile_number)
    lateinit var submitNumber: CustomTextView

    @BindView(R.id.tv_verify_otp)
    lateinit var verifyOtp: CustomTextView

    @BindView(R.id.tv_resend_otp)
    lateinit var resendOtp: CustomTextView

    /**
     * Starts true so a dismiss before any input event still hides the keyboard. It becomes false
     * after Done/Next, IME back, resend or a failed link, and a touch on an input sets it true
     * again.
     */
    private var isKeyBoardOpen: Boolean = true
    private var walletModel: WalletModel? = null
    /**
     * Both strings are filled only by the text watchers in initView and stay empty until the user
     * types.
     */
    private var phoneNumberString = ""
    private var otpString = ""

    /**
     * Needs the ButterKnife binding from onCreateView and walletModel from the arguments, which is
     * why onViewCreated reads the arguments first. Only the number field gets touch and IME
     * listeners here; the OTP field gets them in toggleVerificationLayout.
     */
    private fun initView() {
        DrawImageUtility.drawImage(mContext, walletIcon, walletModel?.walletIcon)
        cancelWalletLink.setOnClickListener(this)
        submitNumber.setOnClickListener(this)
        verifyOtp.setOnClickListener(this)
        resendOtp.setOnClickListener(this)
        numberInputText.setKeyImeChangeListener(this)
        numberInputText.setOnEditorActionListener(this)
        numberInputText.setOnTouchListener(this)
        // Builds a two-line label in HTML, with the resend part in its own font colour, and parses
        // it through AppUtils.fromHtml.
        resendOtp.setText(AppUtils.fromHtml("<body>" + getString(R.string.wallet_otp_not_received) + " <br><font color='#FF7966'>" + getString(R.string.resend_code) + "</font></body>"))
        numberInputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                phoneNumberString = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

        otpInputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                otpString = p0.toString()
                // Any edit to the OTP clears the error that showError displayed.
                hideError()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })

    }

    /**
     * Casts the host to BaseActivity, so the sheet only works inside one. The service reply is
     * posted with runOnUiThread, and the captured baseActivity is used because activity may be
     * null by the time the reply arrives.
     */
    private fun linkWallet(id: String, walletModel: WalletModel) {
        (activity as BaseActivity).showProgressDialog()
        val app = (activity as BaseActivity).app
        val baseActivity = activity as BaseActivity
        app.checkoutServices.authenticateWalletV2(id, walletModel.gateway, object : OperationCompleteObjectCallbackListener {
            override fun operationComplete(status: Boolean, code: Int, message: String?, result: Any?) {
                baseActivity.runOnUiThread {
                    baseActivity.dismissProgressDialog()
                    // The progress dialog is dismissed before this check so it never stays up,
                    // even when the sheet has already been detached.
                    if (!isAdded) {
                        return@runOnUiThread
                    }
                    // A failure, or a result that is not a WalletModel, leaves the number layout
                    // showing; the service message is shown as a toast in both branches.
                    if (!status || result !is WalletModel) {
                        isKeyBoardOpen = false
                    } else {
                        // Only these three fields are copied into the held wallet, the same object
                        // later passed to onWalletLinked.
                        this@WalletLoginBottomSheet.walletModel?.token = result.token
                        this@WalletLoginBottomSheet.walletModel?.walletId = result.walletId
                        this@WalletLoginBottomSheet.walletModel?.gateway = result.gateway
                        toggleVerificationLayout()
                    }
                    AppUtils.showToast(activity, message)
                }
            }
        })
    }

    /**
     * Formats the header with the gateway and the typed number, hides the number views, shows the
     * OTP views, then opens the keyboard and focuses the OTP field. A successful resend runs this
     * again, which re-applies the same state.
     */
    fun toggleVerificationLayout() {
        windowMessage.text = mContext.getString(R.string.wallet_verification_code, walletModel?.gateway, phoneNumberString)
        numberInputText.visibility = View.GONE
        submitNumber.visibility = View.GONE
        otpInputText.visibility = View.VISIBLE
        verifyOtp.visibility = View.VISIBLE
        resendOtp.visibility = View.VISIBLE
        UIUtil.showKeyboardForBottomSheet(mContext)
        otpInputText.requestFocus()
        otpInputText.setKeyImeChangeListener(this)
        otpInputText.setOnEditorActionListener(this)
        otpInputText.setOnTouchListener(this)
    }

    fun hideError() {
        walletLinkError.visibility = View.GONE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_resend_otp -> {
                // The "sent again" toast appears right away, before the service answers;
                // walletModel!! throws if the arguments carried no wallet.
                linkWallet(phoneNumberString, walletModel!!)
                AppUtils.showToast(mContext as BaseActivity, mContext.resources.getString(R.string.otp_sent_again))
                isKeyBoardOpen = false
            }

            R.id.tv_submit_mobile_number -> {
                // An invalid number only shows a toast, with no service call.
                if (AppUtils.isValidPhoneNo(phoneNumberString)) {
                    linkWallet(phoneNumberString, walletModel!!)
                } else {
                    AppUtils.showToast(mContext as BaseActivity, (mContext as Activity).getString(R.string.enter_valid_phone_number))
                }
            }

            R.id.tv_verify_otp -> {
                // The OTP needs at least four characters: "123" is rejected and "1234" goes to the
                // host. The sheet stays open, so the host decides whether to dismiss it or call
                // showError.
                if (otpString.length > 3) {
                    callback.onWalletLinked(otpString, walletModel!!)
                } else {
                    AppUtils.showToast(mContext as BaseActivity, mContext.getString(R.string.invalid_otp))
                }
            }

            R.id.tv_wallet_close -> {
                // The sheet is dismissed before the host is told, and onDismiss then hides the
                // keyboard if isKeyBoardOpen is set.
                this@WalletLoginBottomSheet.dismiss()
                callback.onWalletClose()
            }

            else -> {

            }
        }
    }

    interface WalletActionCallback {
        fun onWalletLinked(otp: String, wallet: WalletModel)
        fun onWalletClose()
    }

    /**
     * Must be set by the host after newInstance; clicking verify or close before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callback: WalletActionCallback

    companion object {
        @JvmStatic
        fun newInstance(context: Context, walletModel: WalletModel): WalletLoginBottomSheet {
            val bottomDialog = WalletLoginBottomSheet()
            val args = Bundle().apply {
                putParcelable("wallet_model", walletModel)
            }
            bottomDialog.arguments = args
            return bottomDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating)
        // A sheet the system re-creates (rotation, process restore) has lost the callback its host
        // set, so it closes at once.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(com.daltaro.consumer.R.layout.layout_wallet_login, container, false)
        // After this binding, the @BindView fields can be used from onViewCreated on.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isKeyBoardOpen) {
            UIUtil.hideKeyboardForBottomSheet(activity)
        }
    }

    /**
     * Returns false so the default handling of Done/Next still runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) isKeyBoardOpen = false
        return false
    }

    override fun onKeyIme(keyCode: Int, event: KeyEvent?) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isKeyBoardOpen = false
        }
    }

    /**
     * Returns false so the touch still reaches the input field.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        isKeyBoardOpen = true
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Requires arguments to be set, as newInstance does; otherwise the !! throws.
        if (arguments?.containsKey("wallet_model")!!) {
            walletModel = arguments!!.getParcelable<WalletModel>("wallet_model")
        }
        initView()
    }

    /**
     * Clearing the text first fires the OTP watcher, whose hideError runs before the error is made
     * visible. Reversing these steps would hide the error immediately.
     */
    fun showError(error: String) {
        otpInputText.setText("")
        walletLinkError.visibility = View.VISIBLE
        walletLinkError.text = error
    }
}
