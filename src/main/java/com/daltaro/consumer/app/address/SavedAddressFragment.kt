/*
 * Lists the user's saved shipping addresses, marks one as selected, and opens the add/edit form
 * from row and button clicks. onAttach copies the host AddressActivityV2's list into
 * saveAddressDataList, and the first initView marks the entry whose id matches the argument, or
 * switches to the add form when the list is empty. Clicks arrive through this fragment's
 * OnClickListener, with the address, and for edits its position, taken from view tags. Selection
 * lives in each address's isSelectedShippingAddress flag plus selectedAddress, and the adapter
 * redraws after notifyDataSetChanged.
 */
package com.daltaro.consumer.app.address

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.BaseFragment
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.ShippingAddress
import com.daltaro.consumer.utils.SharedPreferenceUtils

/**
 * Argument key for the id of the address to mark as selected when the list first loads.
 */
const val SELECTED_ADDRESS_ID = "selected_address_id"

class SavedAddressFragment : BaseFragment(), View.OnClickListener {

    private var selectedAddressId: String? = null
    /**
     * Built in initView over saveAddressDataList itself, so flag changes on that list appear after
     * notifyDataSetChanged.
     */
    lateinit var savedAddressesAdapter: SavedAddressesAdapter
    var saveAddressDataList = ArrayList<ShippingAddress>()
    /**
     * Set when loadAddress finds the argument id or when a row is tapped; before either, it is
     * uninitialized.
     */
    lateinit var selectedAddress: ShippingAddress
    /**
     * Makes loadAddress run only in the first initView; a recreated view keeps the existing flags
     * and does not redirect to the add form again.
     */
    private var isAPICalled = true
    var mContext: Context? = null
    private var addressCallback: AddressCallback? = null
    private var unbinder: Unbinder? = null

    @BindView(R.id.rv_saved_addresses)
    lateinit var savedAddressList: RecyclerView

    companion object {
        @JvmStatic
        fun newInstance(selectedAddressId: String) =
            SavedAddressFragment().apply {
                arguments = Bundle().apply {
                    putString(SELECTED_ADDRESS_ID, selectedAddressId)
                }
            }
    }

    /**
     * newAddressCount is the current list size plus one; a postion of -1 leaves addressPosition at
     * its default.
     */
    private fun getAddressAnalyticData(
        savedAddress: ShippingAddress,
        postion: Int
    ): AnalyticsModel.AnalyticsCheckoutSelectAddress {
        val address = AnalyticsModel.AnalyticsCheckoutSelectAddress()
        address.email = SharedPreferenceUtils.readString(activity, "user_email", "")
        address.previousAddressCount = app.userServices.allShippingAddress.size
        address.newAddressCount = address.previousAddressCount + 1
        address.isCODAvaliable = savedAddress.isCODEnabled
        address.pincode = savedAddress.postcode
        address.isServiceable = savedAddress.isShipmentAvailability
        address.noOfAddress = address.previousAddressCount
        if (postion != -1) {
            address.addressPosition = postion
        }
        return address
    }

    /**
     * Email and cart figures are filled only when a cart exists; otherwise the defaults are
     * returned.
     */
    private fun getCartAnalyticData(): AnalyticsModel.AnalyticsCheckoutStarted {
        val started = AnalyticsModel.AnalyticsCheckoutStarted()
        val cart = app.checkoutServices.cart
        if (cart != null) {
            started.itemCount = cart.itemsCount
            started.orderTotal = cart.orderTotalString
            started.finalPayment = cart.netPayable
            started.totalSavings = "" + cart.totalSavings
            started.savingPercent = cart.savingPercent.toDouble()
            started.email = SharedPreferenceUtils.readString(activity, "user_email", "")
        }
        return started
    }

    /**
     * Header and footer are set again here because the view can be recreated without a new
     * onAttach, for example when returning from the add/edit form.
     */
    private fun initView() {
        addressCallback?.updateFooter(getString(R.string.select_address))
        savedAddressesAdapter =
            SavedAddressesAdapter(activity!!, saveAddressDataList, this)
        savedAddressList.layoutManager = LinearLayoutManager(activity)
        savedAddressList.adapter = savedAddressesAdapter
        addressCallback?.updateHeader("", false)
        if (isAPICalled) {
            loadAddress()
            isAPICalled = false
        }
    }


    /**
     * Example: ids A and B with selectedAddressId B marks B, clears A and stores B; with no match,
     * every flag is cleared and selectedAddress stays unset.
     */
    private fun loadAddress() {

        if (saveAddressDataList.size > 0) {
            for (address in this.saveAddressDataList) {
                if (address.id == selectedAddressId) {
                    address.isSelectedShippingAddress = true
                    selectedAddress = address
                } else {
                    address.isSelectedShippingAddress = false
                }
            }
            savedAddressesAdapter.notifyDataSetChanged()
        } else {
            // No saved addresses yet: open the add-address screen directly
            val newAddressFragment = FragmentAddAddress.newInstance()
            (activity as BaseActivity).fragmentTransaction(
                R.id.fl_frame_address, newAddressFragment, false,
                5
            )

        }
    }

    /**
     * The list is cleared before copying so that attaching again does not duplicate entries; a
     * null host list leaves it empty, and loadAddress then opens the add form.
     */
    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        mContext = activity
        if (activity is AddressCallback) {
            addressCallback = activity
            addressCallback?.updateFooter(getString(R.string.select_address))
            addressCallback?.updateHeader("", false)
        }
        if (activity is AddressActivityV2) {
            saveAddressDataList.clear()
            activity.saveAddressDataList?.apply {
                saveAddressDataList.addAll(this)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_add_address -> {
                val newAddressFragment = FragmentAddAddress.newInstance()
                (activity as BaseActivity).fragmentTransaction(
                    R.id.fl_frame_address, newAddressFragment, true,
                    5
                )
                AnalyticsManager.addAddressClicked(
                    getCartAnalyticData(),
                    saveAddressDataList.size
                )
            }
            R.id.iv_edit_saved_address -> {
                val address = v.tag as ShippingAddress
                // The position is stored as a keyed tag under the edit icon's own id, separate
                // from the plain tag that holds the address.
                val position = v.getTag(R.id.iv_edit_saved_address) as Int
                val editAddressFragment = FragmentAddAddress.newInstance(address)
                (activity as BaseActivity).fragmentTransaction(
                    R.id.fl_frame_address, editAddressFragment, true,
                    5
                )
                AnalyticsManager.editAddressClicked(
                    getCartAnalyticData(), getAddressAnalyticData(address, position)
                )
            }
            R.id.cl_address_boundray -> {
                val address = v.tag as ShippingAddress

                // The event fires only when an initial id was given and the tapped address differs
                // from it; selectedAddressId is never updated, so later taps are compared with the
                // original id.
                if(selectedAddressId != null && selectedAddressId != address.id){
                    AnalyticsManager.alternateAddressClicked(
                        SharedPreferenceUtils.readString(activity, "user_email", ""),
                        getCartAnalyticData(), getAddressAnalyticData(address, -1)
                    )
                }

                selectedAddress = address
                // Every element equal to the tapped address is flagged and all others are cleared,
                // then the whole list is redrawn.
                for (data in this.saveAddressDataList) {
                    data.isSelectedShippingAddress = false
                    if (data == address) {
                        data.isSelectedShippingAddress = true
                    }
                }
                savedAddressesAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A missing argument leaves selectedAddressId null, so loadAddress marks no address.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedAddressId = it.getString(SELECTED_ADDRESS_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_saved_address, container, false)
        unbinder = ButterKnife.bind(this, rootView)
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
        addressCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Releases the ButterKnife bindings made in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }

}
