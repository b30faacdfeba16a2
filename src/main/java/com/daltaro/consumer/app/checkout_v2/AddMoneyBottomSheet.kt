/*
 * Shows a bottom sheet where the user enters an amount to add to a wallet that is short by a
 * deficit. newInstance stores the WalletModel in the arguments, onViewCreated reads it back, and
 * initView fills the views and attaches the listeners. The add button checks the entry against the
 * deficit, writes addMoney and passes the model to callBack, while the close button dismisses the
 * sheet and reports a cancel. The host must set callBack before either button is tapped.
 * isKeyBoardOpen is updated by the field's touch, editor-action and IME back-key events, and
 * onDismiss reads it to decide whether to hide the keyboard.
 */
package com.daltaro.consumer.app.checkout_v2

import android.annotation.SuppressLint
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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.daltaro.consumer.R
import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.app.custom.CustomEditText
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.DrawImageUtility
import com.daltaro.consumer.utils.UIUtil

@SuppressLint("ValidFragment")
class AddMoneyBottomSheet : BottomSheetDialogFragment(), View.OnTouchListener,
    CustomEditText.KeyImeChange, TextView.OnEditorActionListener {

    companion object {
        @JvmStatic
        fun newInstance(context: Context, walletModel: WalletModel): AddMoneyBottomSheet {
            val bottomSheet = AddMoneyBottomSheet()
            val bundle = Bundle()
            bundle.putParcelable("wallet_model", walletModel)
            bottomSheet.arguments = bundle
            return bottomSheet
        }
    }

    @BindView(R.id.paytm_enter_amount)
    lateinit var walletOrderRequired : CustomEditText

    @BindView(R.id.paytm_enter_amount_input)
    lateinit var walletOrderRequiredInput : TextInputLayout

    @BindView(R.id.paytm_order_value)
    lateinit var walletNetPayable : TextInputEditText

    @BindView(R.id.paytm_order_value_input)
    lateinit var walletNetPayableInput : TextInputLayout

    @BindView(R.id.tv_current_balance_value)
    lateinit var walletBalance : TextView

    @BindView(R.id.iv_wallet_icon)
    lateinit var walletIcon : ImageView

    @BindView(R.id.add_money_paytm_button)
    lateinit var addMoneyToWallet : TextView

    @BindView(R.id.tv_wallet_close)
    lateinit var cancelWalletAddMoney : CustomTextView

    /**
     * requireContext runs on every read, so this is valid only while the fragment is attached.
     */
    private val mContext : Context get() = requireContext()
    private var walletModel : WalletModel? = null
    val TAG = AddMoneyBottomSheet::getTag

    /**
     * Starts true, so a dismiss that comes before any Done/Next action or IME back key still hides
     * the keyboard.
     */
    private var isKeyBoardOpen = true

    /**
     * lateinit, so a button tap before the host assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var callBack : WalletAddMoneyCallback

    interface WalletAddMoneyCallback{
        fun onAddingMoney(wallet: WalletModel)
        fun onCanceledAddMoney()
    }

    private fun initView() {
        DrawImageUtility.drawImage(mContext,walletIcon,walletModel?.walletIcon)
        walletNetPayableInput.isEnabled = false
        walletBalance.text = mContext.getString(R.string.rs_symbole,walletModel?.currentBalance.toString())
        // Net payable is balance plus deficit, with a null model or field counted as 0; for
        // example, balance 40 and deficit 60 show "100".
        walletNetPayable.setText(((walletModel?.currentBalance ?: 0) + (walletModel?.deficitAmount ?: 0)).toString())
        walletOrderRequired.setText(walletModel?.deficitAmount.toString())
        walletOrderRequired.requestFocus()

        cancelWalletAddMoney.setOnClickListener {
            // dismiss runs before the host is told about the cancel.
            dismiss()
            callBack.onCanceledAddMoney()
        }

        addMoneyToWallet.setOnClickListener {
            // Rejects an empty field or any entry below the deficit; with deficit 60, an entry of
            // 50 shows the error, and 60 or more passes.
            if(AppUtils.isNullOrEmpty(walletOrderRequired.text.toString()) ||
                    walletModel!!.deficitAmount > walletOrderRequired.text.toString().toInt()){
                walletOrderRequiredInput.isErrorEnabled = true
                walletOrderRequiredInput.error = mContext.getString(R.string.please_add_valid_amount,walletModel?.deficitAmount.toString())
            }else{
                // Entering exactly the deficit adds one more than the deficit
                walletModel?.addMoney = if (walletModel != null && walletModel!!.deficitAmount ==  walletOrderRequired.text.toString().toInt()){
                    walletModel!!.deficitAmount + 1
                } else{
                    walletOrderRequired.text.toString().toInt()
                }
                // This path does not call dismiss, so the sheet is still showing when the host
                // receives the model.
                callBack.onAddingMoney(walletModel!!)
            }
        }


        walletOrderRequired.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The error clears as soon as the field is non-empty, even if the amount is still
                // below the deficit; the next tap checks it again.
                if(!AppUtils.isNullOrEmpty(walletOrderRequired.text.toString())){
                    walletOrderRequiredInput.isErrorEnabled = false
                    walletOrderRequiredInput.error = ""
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // These three listeners are the only places in this class that change isKeyBoardOpen.
        walletOrderRequired.setKeyImeChangeListener(this)
        walletOrderRequired.setOnEditorActionListener(this)
        walletOrderRequired.setOnTouchListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogThemeNoFloating)
        // A sheet the system re-creates (rotation, process restore) has lost the callback its host
        // set, so it closes at once.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_paytm_add_money, container, false)
        ButterKnife.bind(this,view)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The keyboard is hidden through the activity only while the flag says it is up, so a
        // keyboard already closed with Done/Next or back is left alone.
        if (isKeyBoardOpen) {
            UIUtil.hideKeyboardForBottomSheet(activity)
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false lets the EditText go on with its default handling of the action.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) isKeyBoardOpen =
            false
        return false
    }

    override fun onKeyIme(keyCode: Int, event: KeyEvent) {
        // The back key while the IME is showing closes the keyboard, so the flag is cleared.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            isKeyBoardOpen = false
            return
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Touching the field brings the keyboard back, and returning false keeps the EditText's
        // normal touch handling.
        if (!isKeyBoardOpen) isKeyBoardOpen = true
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the key is missing, walletModel stays null and initView falls back to its null
        // defaults.
        if (this!!.arguments!!.containsKey("wallet_model")) {
            walletModel = this.arguments!!.getParcelable("wallet_model")
        }

        // Runs after onCreateView has bound the views with ButterKnife, which initView needs.
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
