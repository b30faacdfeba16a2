/*
 * Shows the shipping address during checkout and lets the user pick another one. Starting values
 * come from the arguments bundle that newInstance builds and onCreate reads back. After the view
 * is bound, getData asks the user services for the customer's addresses. On success the first
 * address is shown and its postcode goes to a CheckoutV2 host, an empty list opens the address
 * screen, and a failure shows an error bar with retry. The host can later put pin-code or error
 * text into the details view, or a new address through updateAddress.
 */
package com.daltaro.consumer.app.checkout_v2

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.BaseFragment
import com.daltaro.consumer.app.address.AddressActivityV2
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.CartNew
import com.daltaro.consumer.service.model.ShippingAddress
import com.daltaro.consumer.utils.SharedPreferenceUtils

import java.util.ArrayList

/**
 * Use the [AddressFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AddressFragment : BaseFragment(), View.OnClickListener {

    /**
     * ButterKnife.bind in onCreateView fills every BindView field, so these views may only be
     * touched after that call.
     */
    @BindView(R.id.tv_change_address_frag)
    lateinit var changeAddress: TextView

    /**
     * Filled from the cached user-service list in onCreateView and replaced after each successful
     * fetch; reading it before onCreateView throws because it is lateinit.
     */
    lateinit var saveAddressDataList: ArrayList<ShippingAddress>

    @BindView(R.id.tv_destination_address_frag)
    lateinit var shippingAddress: TextView

    @BindView(R.id.tv_delivery_detail_address_frag)
    lateinit var shippingAddressDetails: TextView
    /**
     * The address text and id start from the arguments and are then overwritten by getData or
     * updateAddress; the id is what the address screen receives as the selected one.
     */
    var shippingAddressString:String = ""
    var shippingAddressId:String? = ""

    /**
     * Built fresh on each read; with no cart the event goes out blank, and a null address list
     * counts as 0 addresses.
     */
    private val cartAnalyticData: AnalyticsModel.AnalyticsCheckoutStarted
        get() {
            val data = AnalyticsModel.AnalyticsCheckoutStarted()
            val cart: CartNew? = app!!.checkoutServices.cart
            if (cart != null) {
                data.email = SharedPreferenceUtils.readString(activity,
                        "user_email", "")
                data.itemCount = cart.itemsCount
                data.orderTotal = cart.orderTotalString
                data.finalPayment = cart.netPayable
                data.totalSavings = cart.totalSavings.toString() + ""
                data.savingPercent = cart.savingPercent.toDouble()
                val addresses: ArrayList<ShippingAddress>? = app!!.userServices.allShippingAddress
                data.addressCount = addresses?.size ?: 0
            }
            return data
        }

    // TO CHANGE SHIPPING ADDRESS
    fun changeAddressForOrder() {
        // The host must be a BaseActivity, or this cast throws.
        val activity = activity as BaseActivity
        val bundle = Bundle()
        // The result comes back under SELECTED_ADDRESS_REQUEST_CODE, the same code the empty-list
        // path in getData uses.
        bundle.putString("selected_address_id", shippingAddressId)
        activity.launchActivityForResult(
                AddressActivityV2::class.java,
                SELECTED_ADDRESS_REQUEST_CODE,
                bundle,
                1
        )
        // Logged after the launch, using the cart and address data as they stand at that moment.
        AnalyticsManager.changeAddressClicked(cartAnalyticData)
    }

    fun getData() {
        app!!.userServices.getCustomerAddresses(object : OperationCompleteListener {
            override fun operationComplete(status: Boolean, code: Int, errorMsg: String?) {
                // The listener gives no thread guarantee, so all view and activity work is posted
                // to the UI thread.
                localActivity!!.runOnUiThread {
                    // The fragment may be detached while the request runs; without this check the
                    // view and activity calls below could fail.
                    if(this@AddressFragment.isAdded) {
                        if (status) {
                            saveAddressDataList = app!!.userServices.allShippingAddress
                            if (saveAddressDataList.size > 0) {
                                // The first entry is taken as the default, so the list order
                                // decides which address checkout shows.
                                val defaultAddress = saveAddressDataList[0]
                                shippingAddressString = defaultAddress.addressForCheckout()
                                shippingAddressId = defaultAddress.id
                                updateAddress(shippingAddressString, shippingAddressId)
                                // Only a CheckoutV2 host receives the postcode; any other host
                                // just shows the text.
                                if (activity is CheckoutV2) {
                                    (activity as CheckoutV2).updatePinDetails(defaultAddress.postcode)
                                }
                            } else {
                                // NO SAVED ADDRESS: SHOW ADD ADDRESS SCREEN
                                val activity = activity as BaseActivity
                                // With no saved address the add-address screen opens at once,
                                // using the same request code as the change-address path so one
                                // result handler covers both.
                                val bundle = Bundle()
                                bundle.putString("selected_address_id", shippingAddressId)
                                activity.launchActivityForResult(
                                        AddressActivityV2::class.java,
                                        SELECTED_ADDRESS_REQUEST_CODE,
                                        bundle,
                                        1
                                )
                            }
                        } else {
                            // Retry calls getData again, which repeats the whole fetch and the
                            // same branching.
                            showErrorSnackBarLayout(code, errorMsg, object : BaseActivity.IRetryListener {
                                override fun retry() {
                                    // CALL API AGAIN
                                    getData()
                                }
                            })
                        }
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // v may be null, and the safe call then makes the comparison false, so nothing happens.
        if (v?.id == R.id.tv_change_address_frag) {
            changeAddressForOrder()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing address string becomes empty, while a missing id stays null.
            shippingAddressString = requireArguments().getString(ARG_CART_ADDRESS) ?: ""
            shippingAddressId = requireArguments().getString(ARG_CART_ADDRESS_ID)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_address, container, false)
        // This must run before anything reads the bound view fields.
        ButterKnife.bind(this, rootView!!)
        // The cached list fills the field before the network result arrives.
        saveAddressDataList = app!!.userServices.allShippingAddress
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeAddress.setOnClickListener(this)
        // The fetch starts only after the listener is set and the views are bound, because its
        // callback writes to them.
        getData()
    }

    fun setErrorServiceable(message: String) {
        shippingAddressDetails.text = message
        // Dark red marks a serviceability error, and updatePinCodeInfo resets the colour to black.
        shippingAddressDetails.setTextColor(ContextCompat.getColor(localActivity!!, R.color.color_dark_red))
    }

    fun updatePinCodeInfo(pinCodeInfo: Spanned) {
        shippingAddressDetails.text = pinCodeInfo
        shippingAddressDetails.setTextColor(ContextCompat.getColor(localActivity!!, R.color.color_black))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Keeps the shown text and the stored string and id in step, so a later change-address launch
     * sends the new id.
     */
    fun updateAddress(address: String, id:String?){
        shippingAddress.text = address
        shippingAddressString = address
        shippingAddressId = id
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param address The address text to show.
         * @param addressId The id of that address, or null.
         * @return A new instance of fragment AddressFragment.
         */
        @JvmStatic
        fun newInstance(address: String, addressId: String?): AddressFragment {
            // Values go into arguments rather than fields, so they survive recreation and onCreate
            // reads them back.
            val fragment = AddressFragment()
            val args = Bundle()
            args.putString(ARG_CART_ADDRESS, address)
            args.putString(ARG_CART_ADDRESS_ID, addressId)
            fragment.arguments = args
            return fragment
        }
    }
}
