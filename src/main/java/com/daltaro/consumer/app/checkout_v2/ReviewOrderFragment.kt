/*
 * Shows the cart's products on the checkout review screen in a RecyclerView that switches between
 * a horizontal carousel and a full-width vertical list, along with the item count and the net
 * payable amount. onViewCreated runs initView, which builds the adapter over cartProductDataList,
 * and then initDataSource, which fills that list from the application's checkoutServices cart or
 * requests cart details when no cart is held yet. updateCartResponse refills the same list later.
 * Both paths drop products of type 3 and then call cartViewDecider, which picks the layout and
 * refreshes the adapter. Tapping the toggle text flips the layout and sends analytics built from
 * the current cart.
 */
package com.daltaro.consumer.app.checkout_v2

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseFragment
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.service.DaltaroApplication
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.CartNew
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils

import java.util.ArrayList

class ReviewOrderFragment : BaseFragment(), View.OnClickListener {
    @BindView(R.id.rv_items_review_frag)
    lateinit var checkoutItemsList: RecyclerView

    @BindView(R.id.tv_details_toggle_review_frag)
    lateinit var fragmentViewToggleText: TextView

    @BindView(R.id.tv_item_count_review_frag)
    lateinit var itemCounts: TextView

    @BindView(R.id.tv_amount_review_frag)
    lateinit var itemsTotalHorizontal: TextView

    @BindView(R.id.tv_amount_review_frag_vertical)
    lateinit var itemsTotalVertical: TextView

    /**
     * Assigned in initView; cartViewDecider and onClick call notifyDataSetChanged on it, so they
     * must not run before initView.
     */
    lateinit var reviewOrderAdapter: ReviewOrderAdapter;

    /**
     * Handed to the adapter in initView and afterwards only cleared and refilled in place, never
     * replaced with a new list.
     */
    var cartProductDataList = ArrayList<CartNew.CartProduct>()

    private var unbinder: Unbinder? = null

    /**
     * One visible product gets a vertical, full-width list with the toggle hidden. Any other
     * count, including zero, gets a centred horizontal carousel with the toggle reset to the
     * see-details text. Totals visibility is left to onClick.
     */
    private fun cartViewDecider(cart: CartNew) {
        // Uses the filtered list size, while the count text below comes from cart.itemsQuantity,
        // which is not filtered by product type.
        if (cartProductDataList.size == 1) {
            fragmentViewToggleText.visibility = View.GONE
            checkoutItemsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            checkoutItemsList.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        } else {
            fragmentViewToggleText.visibility = View.VISIBLE
            checkoutItemsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.CENTER_HORIZONTAL
            checkoutItemsList.layoutParams = params
            fragmentViewToggleText.text = context?.getString(R.string.see_details)
        }
        reviewOrderAdapter.notifyDataSetChanged()

        // With gift wrap on, the shown count is one less, so an itemsQuantity of 4 displays 3.
        if(cart.giftWrapStatus){
            itemCounts.text = context?.getString(R.string.items_number, (cart.itemsQuantity-1).toString())
        }else {
            itemCounts.text = context?.getString(R.string.items_number, cart.itemsQuantity.toString())
        }
        // Both total views get the same text; onClick decides which one is visible.
        itemsTotalHorizontal.text = context?.getString(R.string.amount_price, cart.netPayable.toString())
        itemsTotalVertical.text = context?.getString(R.string.amount_price, cart.netPayable.toString())
    }

    /**
     * Returns an empty model when the application holds no cart, so analytics calls still get an
     * object.
     */
    private fun getCartAnalyticData(): AnalyticsModel.AnalyticsCheckoutStarted {
        val analyticsCheckoutStarted = AnalyticsModel.AnalyticsCheckoutStarted()
        val cartV2 = (app as DaltaroApplication).checkoutServices.cart
        if(cartV2!= null)
        {
            analyticsCheckoutStarted.email = SharedPreferenceUtils.readString(activity, "user_email", "")
            analyticsCheckoutStarted.productIds = cartV2.idList
            analyticsCheckoutStarted.skuList = cartV2.skuList
            analyticsCheckoutStarted.sizeList = cartV2.sizesList
            analyticsCheckoutStarted.categoryList = cartV2.categoryList
            analyticsCheckoutStarted.itemCount = cartV2.itemsCount;
            analyticsCheckoutStarted.orderTotal = cartV2.orderTotalString
            analyticsCheckoutStarted.finalPayment = cartV2.netPayable
            analyticsCheckoutStarted.totalSavings = "" + cartV2.totalSavings
            analyticsCheckoutStarted.savingPercent = cartV2.savingPercent.toDouble()
            analyticsCheckoutStarted.isFreebieIncluded = cartV2.isUserAddedTheFreebieProduct
            analyticsCheckoutStarted.isOfferApplied = cartV2.countOfOffersAppliedItems > 0
            analyticsCheckoutStarted.couponCode = cartV2.couponCode
            analyticsCheckoutStarted.giftCartAmount = cartV2.mGiftCardValue
            // Falls back to a balance of 0 when the cart has no user.
            analyticsCheckoutStarted.zCoinsBalance = if (cartV2.user != null) cartV2.user.getzCoins() else 0
            analyticsCheckoutStarted.hasDefaultAddress = cartV2.shippingAddress != null

            // The address string and COD flag are set only when a shipping address exists;
            // otherwise they keep the model's defaults.
            if (cartV2.shippingAddress != null) {
                analyticsCheckoutStarted.selectedDefaultAddress = cartV2.shippingAddress.toString()
                analyticsCheckoutStarted.codAvailable = if (cartV2.shippingAddress.isCODEnabled) "Yes" else "No"
            }

            if (cartV2.isZcoinsApplied) {
                val zCoins = cartV2.zCoins
                val netPayable = cartV2.netPayable
                // Caps coins used at the payable amount: zCoins 500 with netPayable 320 records
                // 320, and zCoins 200 records 200.
                val zCoinsUsed = if (zCoins > netPayable) netPayable else zCoins
                analyticsCheckoutStarted.zCoinsUsed = zCoinsUsed
            }
        }


        return analyticsCheckoutStarted;
    }

    private fun initDataSource() {
        val cartResponse = (app as DaltaroApplication).checkoutServices.cart
        // On this path the list stays empty and cartViewDecider is not called, so the layout keeps
        // initView's horizontal setting.
        if (null == cartResponse) {
            LogUtils.d("callback -> getCartDetails RO initDataSource")
            (app as DaltaroApplication).checkoutServices.getCartDetails();
        } else {
            val cart = (app as DaltaroApplication).checkoutServices.cart
            // Products of type 3 are not listed
            for (product in cart.cartProducts) {
                if (product.type != 3)
                    cartProductDataList.add(product)
            }
            cartViewDecider(cart)
        }
    }

    private fun initView() {
        // The !! throws if the fragment is not attached to an activity.
        reviewOrderAdapter = ReviewOrderAdapter(activity!!, checkoutItemsList, cartProductDataList)
        checkoutItemsList.adapter = reviewOrderAdapter
        // Starts horizontal, which matches the collapsed see-details state.
        checkoutItemsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        (checkoutItemsList.layoutManager as LinearLayoutManager).stackFromEnd= false

        fragmentViewToggleText.setOnClickListener(this)
        checkoutItemsList.setHasFixedSize(true)
    }

    /**
     * Only the toggle text is handled, even though the class is registered as a general click
     * listener.
     */
    override fun onClick(v: View?) {
        if (R.id.tv_details_toggle_review_frag == v?.id) {
            // The current state is read from the toggle's own text, so this comparison depends on
            // cartViewDecider and the collapse branch setting exactly the see_details string.
            if ((v as TextView).text.toString() == getString(R.string.see_details)) {
                v.text = context?.getString(R.string.hide_details)
                itemsTotalVertical.visibility = View.VISIBLE
                itemsTotalHorizontal.visibility = View.GONE
                checkoutItemsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                checkoutItemsList.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // Sends the expand analytics event with a freshly built snapshot of the cart.
                AnalyticsManager.seeProduetDetailsSSC(getCartAnalyticData())
            } else {
                v.text = context?.getString(R.string.see_details)
                checkoutItemsList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                itemsTotalVertical.visibility = View.GONE
                itemsTotalHorizontal.visibility = View.VISIBLE
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.gravity = Gravity.CENTER_HORIZONTAL
                checkoutItemsList.layoutParams = params

                // Each collapse sets a new listener on the RecyclerView, replacing any listener
                // set earlier.
                checkoutItemsList.setOnClickListener(object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        AnalyticsManager.clickedOrderDetailsCarouselCheckoutSSC(getCartAnalyticData());
                    }
                })
            }
            // Forces the rows to rebind under the newly assigned layout manager.
            reviewOrderAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // rootView is kept in the BaseFragment field and must be non-null for the bind call below.
        rootView = inflater.inflate(R.layout.fragment_review_order, container, false)
        unbinder = ButterKnife.bind(this, rootView!!)
        return rootView
    }

    /**
     * initView must come first because initDataSource may reach cartViewDecider, which uses the
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initDataSource()
    }

    /**
     * Public refresh point: it empties the list, applies the same type-3 filter as initDataSource,
     * and then re-decides the layout and texts for the new cart.
     */
    fun updateCartResponse(cart: CartNew) {
        cartProductDataList.clear()
        for (product in cart.cartProducts) {
            if (product.type != 3)
                cartProductDataList.add(product)
        }
        cartViewDecider(cart)
    }
    /**
     * Unbinds the bound views and clears the handle before the base class tears down the view.
     */
    override fun onDestroyView() {
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    companion object {

        /**
         * Creates a new instance of this fragment.
         *
         * @return A new instance of fragment ReviewOrderFragment.
         */
        @JvmStatic
        fun newInstance(): ReviewOrderFragment {
            // Takes no arguments; all data comes from the application's checkout services once the
            // view is created.
            return ReviewOrderFragment()
        }
    }
}
