/*
 * Shows one form that either adds a new shipping address or edits an existing one; edit mode is
 * chosen when a non-null ShippingAddress arrives in the arguments. The postal field's watcher
 * starts a postal lookup once the code reaches six characters, passing a Handler whose callback
 * fills city, state and country or clears them and shows a delivery error. A host that implements
 * AddressCallback gets header and footer text from onAttach and onViewCreated.
 * validateAddressInput and saveAddress are public and not called in this class; saveAddress sends
 * the address to user services and, on success, sets the activity result and finishes the
 * activity. The handler exists from onViewCreated to onDestroyView, where pending messages are
 * dropped.
 */
package com.daltaro.consumer.app.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.BaseFragment
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.checkout_v2.SELECTED_ADDRESS_RESULT_CODE
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.PincodeDetails
import com.daltaro.consumer.service.model.ShippingAddress
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils


/**
 * Argument key for the address to edit; newInstance always writes it, and a null value there
 * leaves the fragment in add mode.
 */
const val SAVED_ADDRESS = "shipping_address"
/**
 * Argument key for the flag that makes sendAnalyticEvent report the first-address event instead of
 * the new/edit one.
 */
const val IS_FIRST_ADDRESS = "is_first_address"

class FragmentAddAddress : BaseFragment(), View.OnClickListener {

    @BindView(R.id.et_city_address)
    lateinit var cityET: TextInputEditText

    @BindView(R.id.til_city_address)
    lateinit var cityTIL: TextInputLayout

    @BindView(R.id.et_country_address)
    lateinit var countryET: TextInputEditText

    @BindView(R.id.til_country_address)
    lateinit var countryTIL: TextInputLayout

    @BindView(R.id.et_user_destination_address)
    lateinit var destAddressET: TextInputEditText

    @BindView(R.id.til_user_destination_address)
    lateinit var destAddressTIL: TextInputLayout

    @BindView(R.id.et_fname_address)
    lateinit var fNameET: TextInputEditText

    @BindView(R.id.til_fname_address)
    lateinit var fNameTIL: TextInputLayout

    @BindView(R.id.et_lname_address)
    lateinit var lNameET: TextInputEditText

    @BindView(R.id.til_lname_address)
    lateinit var lNameTIL: TextInputLayout

    @BindView(R.id.et_mobile_num_address)
    lateinit var mobileET: TextInputEditText

    @BindView(R.id.til_mobile_num_address)
    lateinit var mobileTIL: TextInputLayout

    @BindView(R.id.et_postal_code_address)
    lateinit var postalET: TextInputEditText

    @BindView(R.id.til_postal_code_address)
    lateinit var postalTIL: TextInputLayout

    @BindView(R.id.et_state_address)
    lateinit var stateET: TextInputEditText

    @BindView(R.id.til_state_address)
    lateinit var stateTIL: TextInputLayout

    @BindView(R.id.iv_home_type_address)
    lateinit var homeIV: ImageView

    @BindView(R.id.tv_home_type_address)
    lateinit var homeTV: TextView

    @BindView(R.id.iv_office_type_address)
    lateinit var officeIV: ImageView

    @BindView(R.id.tv_office_type_address)
    lateinit var officeTV: TextView

    @BindView(R.id.iv_other_type_address)
    lateinit var otherIV: ImageView

    @BindView(R.id.tv_other_type_address)
    lateinit var otherTV: TextView

    /**
     * Assigned only by the lookup callback after a non-null result; read by getAddressAnalyticData
     * and sendAnalyticEvent.
     */
    lateinit var pincodeModel: AnalyticsModel.AnalyticsProductPincodeModel

    /**
     * The callback returns early when this is null, so a lookup reply that arrives after
     * onDestroyView leaves the fields untouched.
     */
    private var handler: Handler? = null
    private var savedAddress: ShippingAddress? = null
    private var isFirst = false
    private var isEditMode = false
    /**
     * Holds HOME, OFFICE or OTHER as last stored by setAddressType, and is copied into postalType
     * on save.
     */
    private var addressType: String = "HOME"
    /**
     * Index of the edited address in user services' list, from indexOf in onViewCreated; stays -1
     * in add mode or when no element matches.
     */
    private var editAddressIndex = -1
    /**
     * Copied onto the address built in saveAddress, so an update carries the original id; stays
     * null in add mode.
     */
    var savedId: String? = null
    var mContext: Context? = null
    private var addressCallback: AddressCallback? = null

    /**
     * The header set here assumes add mode; onViewCreated sets it again once the arguments show
     * which mode applies.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mContext = activity
        if (activity is AddressCallback) {
            addressCallback = activity
            addressCallback?.updateHeader(getString(R.string.add_address), true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the arguments bundle that newInstance always sets; with null arguments the !!
        // throws.
        if (arguments?.containsKey(SAVED_ADDRESS)!!) {
            savedAddress = arguments!!.getSerializable(SAVED_ADDRESS) as ShippingAddress?
        }
        if (arguments?.containsKey(IS_FIRST_ADDRESS)!!) {
            isFirst = arguments!!.getBoolean(IS_FIRST_ADDRESS)
        }
        // initView runs first so that applySaveData's values replace the names prefilled from
        // shared preferences.
        initView()
        // Created before applySaveData, so when a saved six-digit postcode is set, the postal
        // watcher sends the lookup with this handler instead of null.
        handler = Handler(mHandlerCallback)

        if (savedAddress != null) {
            isEditMode = true
            savedId = savedAddress?.id
            applySaveData(savedAddress)
            addressCallback?.updateFooter(getString(R.string.update_address))
            addressCallback?.updateHeader(getString(R.string.edit_address), true)
            // Uses ShippingAddress equality to find the deserialized copy in the list; no match
            // gives -1.
            editAddressIndex = (getApp().userServices.allShippingAddress.indexOf(savedAddress))
        } else {
            addressCallback?.updateHeader(getString(R.string.add_address), true)
            addressCallback?.updateFooter(getString(R.string.save_address))
        }
    }

    /**
     * Every field gets a watcher that clears its own error on change; only the postal watcher
     * receives its edit text, which turns on the lookup. Names start from the firstName and
     * lastName preferences, or empty when they are absent.
     */
    private fun initView() {
        fNameET.addTextChangedListener(AddressTextWatcher(til = fNameTIL))
        fNameET.setText(
            SharedPreferenceUtils.readString(
                localActivity,
                "firstName", ""
            )
        )
        lNameET.addTextChangedListener(AddressTextWatcher(til = lNameTIL))
        lNameET.setText(
            SharedPreferenceUtils.readString(
                localActivity,
                "lastName", ""
            )
        )
        mobileET.addTextChangedListener(AddressTextWatcher(til = mobileTIL))

        destAddressET.addTextChangedListener(AddressTextWatcher(til = destAddressTIL))
        postalET.addTextChangedListener(AddressTextWatcher(editText = postalET, til = postalTIL))
        cityET.addTextChangedListener(AddressTextWatcher(til = cityTIL))
        stateET.addTextChangedListener(AddressTextWatcher(til = stateTIL))
        countryET.addTextChangedListener(AddressTextWatcher(til = countryTIL))

        homeIV.setOnClickListener(this)
        homeTV.setOnClickListener(this)
        officeIV.setOnClickListener(this)
        officeTV.setOnClickListener(this)
        otherIV.setOnClickListener(this)
        otherTV.setOnClickListener(this)
        // Applies the default HOME, so a new address starts with the home pair highlighted.
        setAddressType(addressType)
    }

    /**
     * Every read is null-safe; a postalType other than HOME or OFFICE, including null, selects
     * OTHER.
     */
    private fun applySaveData(account: ShippingAddress?) {
        fNameET.setText(account?.firstName)
        lNameET.setText(account?.lastName)
        mobileET.setText(account?.telephone)
        destAddressET.setText(account?.street)
        postalET.setText(account?.postcode)
        cityET.setText(account?.city)
        stateET.setText(account?.state)
        countryET.setText(account?.countryId)
        setAddressType(account?.postalType)
    }

    /**
     * With no cart the model comes back with default fields; totalSavings is turned into text by
     * concatenation.
     */
    private fun getCartAnalyticData(): AnalyticsModel.AnalyticsCheckoutStarted {
        val model = AnalyticsModel.AnalyticsCheckoutStarted()
        val cart = getApp().checkoutServices.cart
        if (cart != null) {
            model.email = SharedPreferenceUtils.readString(
                activity, "user_email",
                ""
            )
            model.itemCount = cart.itemsCount
            model.orderTotal = cart.orderTotalString
            model.finalPayment = cart.netPayable
            model.totalSavings = "" + cart.totalSavings
            model.savingPercent = cart.savingPercent.toDouble()
        }
        return model
    }

    private fun getAddressAnalyticData(): AnalyticsModel.AnalyticsCheckoutSelectAddress {
        val model = AnalyticsModel.AnalyticsCheckoutSelectAddress()
        // Both counts come from the same list size, read when the event is sent.
        model.previousAddressCount = getApp().userServices.allShippingAddress.size
        model.newAddressCount = model.previousAddressCount

        model.isCODAvaliable = pincodeModel.isCODAvailable
        model.pincode = pincodeModel.pincode
        model.isServiceable = pincodeModel.isServiceable
        return model
    }

    /**
     * The first-address flag takes precedence over edit mode; otherwise the event is tagged Edit
     * or New.
     */
    private fun sendAnalyticEvent() {
        if (isFirst) {
            val cartModel = getCartAnalyticData()
            AnalyticsManager.addedFirstAddress(cartModel, pincodeModel)
        } else if (isEditMode) {
            AnalyticsManager.addedAddressSaved(getCartAnalyticData(), getAddressAnalyticData(), "Edit")
        } else
            AnalyticsManager.addedAddressSaved(getCartAnalyticData(), getAddressAnalyticData(), "New")
    }

    /**
     * Dropped so that no header or footer call reaches a detached activity.
     */
    override fun onDetach() {
        super.onDetach()
        addressCallback = null
    }

    // Receives the pincode lookup result; a null result means the pincode can't be served.
    private var mHandlerCallback = Handler.Callback { message ->
        when (message.what) {
            // Only messages whose what is 101 are handled; any other message goes straight to the
            // false result.
            101 -> {
                handler ?: return@Callback false
                val data = message.obj as PincodeDetails?
                if (data != null) {
                    cityET.setText(data.city)
                    stateET.setText(data.state)
                    countryET.setText(data.country)

                    // A fresh model for each successful lookup, so analytics carry the most recent
                    // pincode.
                    pincodeModel = AnalyticsModel.AnalyticsProductPincodeModel()
                    pincodeModel.isCODAvailable = data.codAvailable
                    pincodeModel.isServiceable = data.deliveryAvailable
                    pincodeModel.pincode = data.pincode

                } else {
                    // Clearing the postal text runs its watcher at length 0, which starts no
                    // lookup and clears no error, so the error set just below stays visible.
                    postalET.setText("")
                    cityET.setText("")
                    stateET.setText("")
                    countryET.setText("")
                    postalTIL.isErrorEnabled = true
                    postalTIL.error = getString(R.string.cant_deliver)
                }

            }
        }
        // false lets the Handler's own handleMessage run as well, and for a plain Handler that
        // method does nothing.
        false
    }

    /**
     * Exactly one icon/label pair ends up selected; any id other than HOME or OFFICE maps to
     * OTHER, so "WORK" or null both store OTHER.
     */
    private fun setAddressType(id: String?) {
        when (id) {
            "HOME" -> {
                homeIV.isSelected = true
                homeTV.isSelected = true
                officeIV.isSelected = false
                officeTV.isSelected = false
                otherTV.isSelected = false
                otherIV.isSelected = false
                addressType = "HOME"
            }
            "OFFICE" -> {
                officeIV.isSelected = true
                officeTV.isSelected = true
                homeIV.isSelected = false
                homeTV.isSelected = false
                otherTV.isSelected = false
                otherIV.isSelected = false
                addressType = "OFFICE"
            }
            else -> {
                otherTV.isSelected = true
                otherIV.isSelected = true
                homeIV.isSelected = false
                homeTV.isSelected = false
                officeTV.isSelected = false
                officeIV.isSelected = false
                addressType = "OTHER"
            }
        }
    }

    /**
     * A type's icon and its label trigger the same selection.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_home_type_address, R.id.iv_home_type_address -> setAddressType("HOME")
            R.id.tv_office_type_address, R.id.iv_office_type_address -> setAddressType("OFFICE")
            R.id.tv_other_type_address, R.id.iv_other_type_address -> setAddressType("OTHER")
        }
    }

    /**
     * ButterKnife binds the fields declared above to this layout; the soft-input mode is set on
     * the activity's window, so it applies to the whole screen.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.layout_add_edit_address, container, false)
        ButterKnife.bind(this, rootView)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return rootView
    }

    // Clears the field error on edit; for the postal field, also looks up a complete 6-digit pincode.
    inner class AddressTextWatcher(
        val editText: TextInputEditText? = null,
        val til: TextInputLayout
    ) : TextWatcher {

        /**
         * Postal field: typing the sixth character of 123456 clears the error and starts a lookup;
         * at 5 or 7 characters nothing happens, so an earlier error stays. Other fields clear
         * their error on any change.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (editText != null) {
                if (!TextUtils.isEmpty(editText.text) && (editText.text?.length == 6)) {
                    til.error = ""
                    til.isErrorEnabled = false
                    // The handler passed is the one whose callback reads what 101 and fills the
                    // city, state and country fields.
                    getApp().checkoutServices.getPostalDetails(editText.text.toString(), handler)
                }
            } else {
                til.error = ""
                til.isErrorEnabled = false
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Pending messages are removed and the handler nulled before the views go, which the
     * callback's null check relies on.
     */
    override fun onDestroyView() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
        super.onDestroyView()
    }

    /**
     * Shows the progress dialog and builds the address from trimmed name, phone, street and
     * postcode; city, state and country are taken as typed, and state fills both state and region.
     * The retry action calls this method again, so it rebuilds from the fields as they stand at
     * that time.
     */
    fun saveAddress() {
        (localActivity as BaseActivity).showProgressDialog()
        val shippingAddress = ShippingAddress()
        shippingAddress.firstName = fNameET.text.toString().trim()
        shippingAddress.lastName = lNameET.text.toString().trim()
        shippingAddress.telephone = mobileET.text.toString().trim()
        shippingAddress.street = AppUtils.convertToUTF8(destAddressET.text.toString().trim())
        shippingAddress.postcode = postalET.text.toString().trim()
        shippingAddress.city = cityET.text?.toString()
        shippingAddress.state = stateET.text?.toString()
        shippingAddress.countryId = countryET.text?.toString()
        shippingAddress.region = stateET.text?.toString()
        shippingAddress.postalType = addressType
        // In add mode savedId is null, so the id keeps ShippingAddress's default.
        if (savedId != null) shippingAddress.id = savedId
        if (isEditMode) {
            getApp().userServices.updateCustomerAddress(shippingAddress, OperationCompleteListener { success, code, message ->
                localActivity.runOnUiThread {
                    // Once the fragment is no longer added, all of this is skipped, including
                    // dismissing the progress dialog.
                    if (isAdded) {
                        if (success) {
                            // The result carries the list's element at the index found in
                            // onViewCreated, not the locally built object.
                            val address = getApp().userServices.allShippingAddress[editAddressIndex]
                            if (address != null) {
                                val `in` = Intent()
                                `in`.putExtra(SELECTED_ADDRESS, address)
                                activity?.setResult(SELECTED_ADDRESS_RESULT_CODE, `in`)
                                Toast.makeText(
                                    activity,
                                    getString(R.string.address_updated_success),
                                    Toast.LENGTH_SHORT
                                ).show()
                                activity?.finish()
                            }
                        } else showErrorSnackBarLayout(code, message, object : BaseActivity.IRetryListener {
                            override fun retry() {
                                saveAddress()
                            }
                        })

                        (localActivity as BaseActivity).dismissProgressDialog()
                    }
                }
            })
        } else {
            getApp().userServices.addCustomerAddress(shippingAddress, OperationCompleteListener { success, code, message ->
                localActivity.runOnUiThread {
                    if (isAdded) {
                        if (success) {
                            // After an add, the result carries the list's first element.
                            val address = getApp().userServices.allShippingAddress[0]
                            if (address != null) {
                                val `in` = Intent()
                                `in`.putExtra(SELECTED_ADDRESS, address)
                                activity?.setResult(SELECTED_ADDRESS_RESULT_CODE, `in`)
                                Toast.makeText(
                                    activity,
                                    getString(R.string.address_added_success),
                                    Toast.LENGTH_SHORT
                                ).show()
                                // Runs only on the add path, after the result is set and before
                                // the activity finishes.
                                sendAnalyticEvent()
                                activity?.finish()
                            }
                        } else showErrorSnackBarLayout(code, message, object : BaseActivity.IRetryListener {
                            override fun retry() {
                                saveAddress()
                            }
                        })

                        (localActivity as BaseActivity).dismissProgressDialog()
                    }
                }
            })
        }
    }

    /**
     * Checks every field without stopping at the first failure, so all errors show together; focus
     * is requested in order, so the last failing field keeps it, e.g. a bad first name plus a
     * short postcode leaves focus on the postcode. City, state and country are not checked.
     */
    fun validateAddressInput(): Boolean {
        var isValid = true
        if (AppUtils.isNullOrEmpty(fNameET.text.toString().trim()) ||
            !AppUtils.isValidNameAddress(fNameET.text.toString().trim())
        ) {
            fNameTIL.isErrorEnabled = true
            fNameTIL.error = getString(R.string.valid_first_name)
            isValid = false
            fNameET.requestFocus()
        }
        if (AppUtils.isNullOrEmpty(lNameET.text.toString().trim()) ||
            !AppUtils.isValidLastName(lNameET.text.toString().trim())
        ) {
            lNameTIL.isErrorEnabled = true
            lNameTIL.error = getString(R.string.valid_last_name)
            isValid = false
            lNameET.requestFocus()
        }
        if (AppUtils.isNullOrEmpty(mobileET.text.toString().trim()) ||
            !AppUtils.isValidPhoneNo(mobileET.text.toString().trim())
        ) {
            mobileTIL.isErrorEnabled = true
            mobileTIL.error = getString(R.string.valid_mobile_number)
            isValid = false
            mobileET.requestFocus()
        }
        if (AppUtils.isNullOrEmpty(destAddressET.text.toString().trim()) ||
            !AppUtils.isValidAddress(destAddressET.text.toString().trim())
        ) {
            destAddressTIL.isErrorEnabled = true
            destAddressTIL.error = getString(R.string.valid_address1)
            isValid = false
            destAddressET.requestFocus()
        }
        // Checks the untrimmed length and accepts six or more characters, so 1234567 passes here
        // even though the watcher only looks up exactly six.
        if (AppUtils.isNullOrEmpty(postalET.text.toString()) || (postalET.text!!.length < 6)) {
            postalTIL.isErrorEnabled = true
            postalTIL.error = getString(R.string.valid_postal_code)
            isValid = false
            postalET.requestFocus()
        }
        return isValid
    }

    /**
     * Both keys are always written, which the !! checks in onViewCreated depend on; the defaults
     * produce an empty add form that is not flagged as a first address.
     */
    companion object {
        @JvmStatic
        fun newInstance(savedAddress: ShippingAddress? = null, isFirst: Boolean = false): FragmentAddAddress {
            val addFragment = FragmentAddAddress()
            val bundle = Bundle()
            bundle.putSerializable(SAVED_ADDRESS, savedAddress)
            bundle.putBoolean(IS_FIRST_ADDRESS, isFirst)
            addFragment.arguments = bundle
            return addFragment
        }
    }
}
