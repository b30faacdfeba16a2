/*
 * Runs the checkout screen. It shows address, payment-option and review-order fragments, keeps the
 * payable total and its price-breakup tooltip in step with COD, coin and gift-card changes, and
 * hands payment to one of three routes. Cart data arrives through the checkout service's cart
 * callback, whose helper runnables are posted back here to refresh fragments, raise stock alerts
 * and apply pin-code serviceability. Payment goes through the HyperServices SDK (initiate, then
 * process), Amazon Pay, or a UPI deep link opened in an app the user picks. Each route ends in the
 * success, failure or UPI-pending screen. Fields such as cartFetched, PAYMENT_STATUS,
 * selectedPayment and the tooltip strings are rewritten by many of these paths, so the order in
 * which callbacks arrive matters.
 */
package com.daltaro.consumer.app.checkout_v2

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spanned
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.amazon.pwain.sdk.PWAINCallback
import com.amazon.pwain.sdk.PWAINException
import com.amazon.pwain.sdk.PWAINProcessPaymentRequest
import com.amazon.pwain.sdk.PWAINProcessPaymentResponse
import com.amazon.pwain.sdk.PayWithAmazon
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.SupportDialogFragment
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo
import com.daltaro.consumer.app.checkout_v2.adapter.OOSAdapter
import com.daltaro.consumer.app.checkout_v2.adapter.UpiAppsAdapter
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.custom.popup.PaymentCancelBottomsheet
import com.daltaro.consumer.app.login.ui.activity.LoginInActivity
import com.daltaro.consumer.service.CheckoutService
import com.daltaro.consumer.service.OperationCompleteListener
import com.daltaro.consumer.service.URLConstants
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.CartNew
import com.daltaro.consumer.service.model.OrderLineItem
import com.daltaro.consumer.service.model.PincodeDetails
import com.daltaro.consumer.service.model.ShippingAddress
import com.daltaro.consumer.service.model.TransactionDetails
import com.daltaro.consumer.service.model.UpiPriorityObject
import com.daltaro.consumer.service.model.gifting.GiftSenderInfo
import com.daltaro.consumer.service.model.wishlist.UpiObject
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils

import `in`.dortarix.hypersdk.core.MerchantViewType
import `in`.dortarix.hypersdk.data.DortarixResponseHandler
import `in`.dortarix.hypersdk.ui.HyperPaymentsCallback
import `in`.dortarix.hypersdk.ui.DortarixWebView
import `in`.dortarix.services.HyperServices

import java.util.UUID

import org.json.JSONException
import org.json.JSONObject


/**
 * Request code that onActivityResult checks, together with SELECTED_ADDRESS_RESULT_CODE, before it
 * reads a "selected_address" extra from the result.
 */
const val SELECTED_ADDRESS_REQUEST_CODE = 1001

/**
 * Result code that must come with SELECTED_ADDRESS_REQUEST_CODE for a returned address to be
 * applied; any other pairing skips the address branch.
 */
const val SELECTED_ADDRESS_RESULT_CODE = 1002

/**
 * Activity that hosts checkout. It implements CheckoutV2Callback so payment code can report
 * amount, COD, coin and UPI or Amazon Pay events, and it is the click listener for its own footer
 * views and for the UPI dialog's close button.
 */
class CheckoutV2 : BaseActivity(), CheckoutV2Callback, View.OnClickListener {

    /**
     * Shown for cart orders and hidden for gift-card orders, so addressFragment stays null in the
     * gift-card case.
     */
    @BindView(R.id.fl_address_checkout)lateinit var addressFrame: FrameLayout

    @BindView(R.id.fl_payment_checkout)lateinit var paymentFrame: FrameLayout

    /**
     * Hidden for gift-card orders, in which case reviewOrderFragment is never created.
     */
    @BindView(R.id.fl_review_order_checkout)lateinit var reviewOrderFrame: FrameLayout

    /**
     * Holds the HTML "checkout within … for delivery by …" message set by refreshPinCodeInfo. It
     * is cleared when the address cannot be served.
     */
    @BindView(R.id.app_bar_right_title)lateinit var mAppBarRightTitle: TextView

    

    @BindView(R.id.support_button)lateinit var supportButton: ImageView

    /**
     * Shows the payable amount. Tapping it opens the breakup tooltip, but updateAmount,
     * zCoinsApplied and zCoinsRemoved disable it, which leaves tv_amount_details as the tap
     * target.
     */
    @BindView(R.id.tv_checkout_amount)lateinit var totalAmountTv: CustomTextView

    /**
     * Main action button. Its text switches between pay now, confirm order and change address, and
     * onClick chooses its action by comparing that text. Renaming these strings therefore changes
     * behaviour.
     */
    @BindView(R.id.tv_checkout_submit)lateinit var proceedToCheckout: CustomTextView

    @BindView(R.id.tv_amount_details)lateinit var checkoutPricingBreakup: TextView

    /**
     * Container passed to HyperServices when an instance is created, so the SDK's UI is drawn
     * inside this frame.
     */
    @BindView(R.id.flPaymentProcess)lateinit var viewGroup: FrameLayout

    /**
     * Stays null for gift-card orders, so every use goes through a null check.
     */
    private var addressFragment: AddressFragment? = null

    /**
     * Set by setupPaymentOptions at the end of onCreate. Cart callbacks, refreshPinCodeInfo and
     * updateAmount read it, so none of them may run before onCreate finishes.
     */
    lateinit var paymentOptionFragment: PaymentOptionFragment

    /**
     * Created only for cart orders and refreshed with each loaded cart by
     * CheckoutV2CartRefreshRunnable.
     */
    var reviewOrderFragment: ReviewOrderFragment? = null

    /**
     * The abort-checkout confirmation built by showDialog. It is dismissed in onDestroy.
     */
    var mDialog: Dialog? = null

    /**
     * Bottom sheet that lists UPI apps. It is closed when an app is chosen or the close button is
     * tapped, and released in onDestroy.
     */
    private var upiDialog: BottomSheetDialog? = null

    /**
     * Created on demand by getHyperServiceInstance and replaced whenever the existing instance
     * reports that it is not initialised. Never read it directly before that method has run.
     */
    lateinit var hyperInstance: HyperServices

    /**
     * Starts at -1. It becomes 1 when a returned payment status of 13 or TXN_SUCCESS is seen, and
     * 2 in PaymentFailed. getPaymentAnalyticsData reports 2 as a previous failure.
     */
    var PAYMENT_STATUS = -1

    /**
     * Read once in onCreate. It decides the layout and login handling, and whether
     * updatePinDetails and onResume refetch the cart.
     */
    private var giftCardOrder = false

    /**
     * Written only through enableOrDisableView. refreshPinCodeInfo keeps the value 4 and resets
     * any other value to 0. PaymentFailed forwards 13, and the success screen receives it unless
     * the payable amount is 0.
     */
    var selectedPayment = -1

    /**
     * Built only for logged-in users, from the stored email. It is passed to PaymentOptionFragment
     * and read by the shipping-address and failure analytics.
     */
    private var mLoginInfo: LoginInfo? = null

    /**
     * Latest cart, replaced on each load by CheckoutV2CartCallback. The COD and coin handlers edit
     * its mTotalLineItems in place, and those edits are carried into later loads.
     */
    var cartFetched: CartNew? = null

    /**
     * Saved by upiAppDialog. Its incrementId drives the status lookup after a UPI app returns, and
     * the whole object is passed to the pending screen.
     */
    private var mTransactionDetails: TransactionDetails? = null

    /**
     * Fallback order id used when the cart has no orderIncId. This class only reads it.
     */
    var orderId: String? = null

    /**
     * Amount shown by initView and by updatePriceBreakup. It is the gift amount for gift-card
     * orders and the cart's netPayable otherwise, with 0 when neither is known.
     */
    private var totalPayableAmount: Int? = 0

    /**
     * Latest amount after COD, coin or breakup changes. A value of 0 makes
     * goToOrderConfirmedFragment send payment option 4 instead of selectedPayment.
     */
    var updatedPayableAmount: Int = 0

    /**
     * Newline-separated column of line-item names for the breakup popup. It is kept row-aligned
     * with toolTipAmountString because both are built from the same list.
     */
    private var toolTipNameString = ""

    /**
     * Amount column matching toolTipNameString row by row.
     */
    private var toolTipAmountString = ""

    /**
     * ACTION_VIEW intent for the UPI deep link. upiAppDialog builds it, and resolveIntent pins it
     * to the chosen app before launching.
     */
    private var upiIntent: Intent? = null

    /**
     * Set true in onPause and cleared in onResume after the cart refetch, so only a resume that
     * follows a pause reloads the cart.
     */
    private var isAppInForeground = false

    var endURLReached = false

    /**
     * Result of the last pin-code check. When it is false, onClick refuses to create an order
     * while the address string is empty.
     */
    private var isServiceable = true

    /**
     * Set by the stock alert so the next onBackPressed leaves checkout instead of asking for
     * confirmation. It is cleared as it is used.
     */
    private var moveBackToCart = false

    /**
     * Created in cartProductAppearance with mHandlerCallback. It is also used to post the first
     * updatePinDetails call until onCreate has returned.
     */
    private var handler: Handler? = null

    /**
     * Amazon Pay outcome handler. Cancel cancels the payment as a non-UPI flow, success reports
     * the response to the backend, failure opens the failure screen, and the other errors only
     * show a toast. It is set to null in onDestroy.
     */
    var pwainCallback : PWAINCallback? = object : PWAINCallback{
        override fun onCancel() {
            cancelPayment(false)
        }

        override fun onMerchantBackendError(errorMessage: String?) {
            AppUtils.showToast(this@CheckoutV2, "Opps! Something Went Wrong 101")
        }

        override fun onMobileSDKError(errorMessage: String?) {
            AppUtils.showToast(this@CheckoutV2, "Opps! Something Went Wrong 102")
        }

        override fun onNetworkUnavailable() {
            AppUtils.showToast(this@CheckoutV2, "Please Check Your Internet Connection")
        }

        override fun onPaymentFailure(response: PWAINProcessPaymentResponse?, exception: PWAINException?) {
            PaymentFailed()
        }

        override fun onPaymentSuccess(response: PWAINProcessPaymentResponse?) {
            updateAmazonStatus(response)
        }

        override fun onPaymentValidationFailure(response: PWAINProcessPaymentResponse?) {
            AppUtils.showToast(this@CheckoutV2, "Opps! Something Went Wrong 103")
        }
    }
    /**
     * Always returns false, so the Handler's own handleMessage still runs for every message. It
     * also returns early if handler has not been created.
     */
    private val mHandlerCallback = object : Handler.Callback {

        override fun handleMessage(msg: Message): Boolean {
            if (handler == null) {
                return false
            }
            when (msg.what) {
                101 -> {
                    val pinCodeDetails = msg.obj as PincodeDetails

                }
            }
            return false
        }
    }

    override fun setLayoutResourceIdentifier(): Int {
        return R.layout.activity_checkout_v2
    }

    /**
     * The order matters. Views are bound first, then the gift-card or cart path fills
     * totalPayableAmount and the tooltips that init() displays. The payment fragment is added
     * last. The non-logged-in path finishes the activity, but init and setupPaymentOptions still
     * run for this instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ButterKnife.bind(this)
        showBackNavigationIcon()
        giftCardOrder = app.giftingService.isGiftCardOrder
        if (giftCardOrder) {
            val giftSenderInfo = app.giftingService.giftingSenderInfo
            giftCardOrderAppearance(giftSenderInfo)
        } else {
            checkUserLogin()
        }
        init()
        setupPaymentOptions()
    }


    /**
     * Gift-card layout: the address and review frames are hidden, and the total and tooltip come
     * from the gift amount alone. For example, a 500 gift gives one tooltip row, the total_mrp
     * label against 500 formatted with rs_symbole.
     */
    private fun giftCardOrderAppearance(giftSenderInfo: GiftSenderInfo){
        addressFrame.visibility = View.GONE
        reviewOrderFrame.visibility = View.GONE
        totalPayableAmount = giftSenderInfo.giftAmount
        toolTipNameString = getString(R.string.total_mrp) + "\n"
        toolTipAmountString = getString(R.string.rs_symbole, giftSenderInfo.giftAmount.toString()) + "\n"
        // Guests get no login info. onClick then routes them to createGuestGiftCardOrder instead
        // of createGiftCardOrder.
        if (isUserLoggedIn) {
            mLoginInfo = LoginInfo(801, SharedPreferenceUtils.readString(this, "user_email", ""))
        }
    }

    /**
     * A logged-in user goes straight to the cart layout. Otherwise login is launched, tagged as
     * coming from checkout, and this activity finishes.
     */
    private fun checkUserLogin() {
        if (isUserLoggedIn) {
            mLoginInfo = LoginInfo(801, SharedPreferenceUtils.readString(this, "user_email", ""))
            cartProductAppearance()
        } else {
            val bundle = Bundle()
            bundle.putString("user_coming_from", "login_checkout")
            launchActivity(LoginInActivity::class.java, bundle, 1)
            finish()
        }
    }

    /**
     * Called from onCreate and again from the cartFetched and onOOSOrderAlert callbacks, and each
     * call adds fresh address and review fragments. With no cart in the service, the frames are
     * shown but left empty.
     */
    private fun cartProductAppearance() {
        addressFrame.visibility = View.VISIBLE
        reviewOrderFrame.visibility = View.VISIBLE
        val cart = app.checkoutServices.cart
        if (cart != null) {
            cartFetched = cart
            setupAddressLayout(cartFetched?.shippingAddress)
            setupReviewOrder()
            handler = Handler(mHandlerCallback)
            // The postcode is stored as an Int and must parse as one. It is then read back, so the
            // stored value is used even when the cart has no address.
            cartFetched?.shippingAddress?.postcode?.let {
                SharedPreferenceUtils.writeInteger(this, "pinCode", it.toInt())
            }
            // Only a six-digit value triggers the fetch. For example, 560001 gives "560001" and
            // proceeds, while the default 0 gives "0" and is skipped.
            val pinCode = SharedPreferenceUtils.readInteger(this, "pinCode", 0).toString()
            // Posted, so the cart is fetched once onCreate has set up the payment options, which
            // its answer reads on the request thread.
            if (pinCode.length == 6) handler?.post { updatePinDetails(pinCode) }
            totalPayableAmount = cartFetched?.netPayable ?: 0
            // Name and amount columns come from the same line-item list, so row n of each
            // describes the same item.
            toolTipNameString = arrangedOrderLineItemsBreakup(cartFetched?.mTotalLineItems, true)
            toolTipAmountString = arrangedOrderLineItemsBreakup(cartFetched?.mTotalLineItems, false)
        }
    }

    private fun setupAddressLayout(shippingAddress: ShippingAddress?) {
        // Passes an empty string when there is no address, and the id may be null. onClick treats
        // an empty id as no address selected.
        addressFragment = AddressFragment.newInstance(shippingAddress?.addressForCheckout() ?: "", shippingAddress?.customerAddressId)
        fragmentTransaction(R.id.fl_address_checkout, addressFragment, false, 5)
    }

    private fun setupReviewOrder() {
        reviewOrderFragment = ReviewOrderFragment.newInstance()
        fragmentTransaction(R.id.fl_review_order_checkout, reviewOrderFragment, false, 5)
    }

    private fun setupPaymentOptions() {
        // mLoginInfo is null for guests, so the fragment must accept a missing login.
        paymentOptionFragment = PaymentOptionFragment.newInstance(mLoginInfo)
        fragmentTransaction(R.id.fl_payment_checkout, paymentOptionFragment, false, 5)
    }

    private fun init() {
        initView()
    }

    /**
     * The proceed button starts disabled. It is enabled only through enableOrDisableView, from
     * refreshPinCodeInfo or payment code.
     */
    private fun initView() {
        totalAmountTv.text = getString(R.string.rs_symbole, "" + totalPayableAmount)
        checkoutPricingBreakup.setOnClickListener(this)
        totalAmountTv.setOnClickListener(this)
        proceedToCheckout.isEnabled = false
        proceedToCheckout.setOnClickListener(this)
        supportButton.setOnClickListener(this)
    }

    /**
     * The blocks below are independent ifs, not else-ifs, so one result can pass through several
     * of them. The PAYMENT_STATUS check runs whatever the request code was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == SELECTED_ADDRESS_REQUEST_CODE && resultCode == SELECTED_ADDRESS_RESULT_CODE) {
            data?.let {
                val shippingAddress: ShippingAddress = it.getSerializableExtra("selected_address") as ShippingAddress
                addressFragment?.updateAddress(shippingAddress.addressForCheckout(), shippingAddress.id)
                addAddressToCart(shippingAddress)
                // The selected address must carry a postcode; the forced unwrap throws otherwise.
                SharedPreferenceUtils.writeInteger(this, "pinCode", shippingAddress.postcode!!.toInt())
                val pinCode = SharedPreferenceUtils.readInteger(this, "pinCode", 0).toString()
                if (pinCode.length == 6) updatePinDetails(pinCode)
                paymentOptionFragment.getData(500L)
            }
        }
        // Any RESULT_OK carrying "status_fail" = true closes checkout with no transition
        // animation.
        if (resultCode == Activity.RESULT_OK) {
            data?.let{
                val statusFailed = it.getBooleanExtra("status_fail",false)
                if(statusFailed){
                    overridePendingTransition(0, 0)
                    finish()
                }
            }
        }
        // For request codes 37 and 40, the returned "payment_status" maps as follows: 14 cancels
        // as a UPI-style flow, 7 opens the failure screen, and 13 marks success for the check
        // below. Any other value, or a missing bundle, changes nothing.
        if (requestCode == 37 || requestCode == 40) {
            data?.let {
                val bundle = it.extras
                bundle?.let {
                    val status = bundle.getInt("payment_status")
                    when (status) {
                        14 -> cancelPayment(true)
                        7 -> PaymentFailed()
                        13 -> PAYMENT_STATUS = 1
                    }
                }
            }
        }
        // Once PAYMENT_STATUS is 1, any later result reaches this point and opens the success
        // screen, which finishes the activity.
        if (PAYMENT_STATUS == 1) {
            dismissProgressDialog()
            goToOrderConfirmedFragment()
        }
        // Request 39 is the UPI app launched by resolveIntent. Its own result data is ignored, and
        // the server is asked for the transaction status instead.
        if (requestCode == 39) {
            getStatusUpiIntent()
        }
    }

    /**
     * The Hyper SDK gets first claim on back, which also creates an instance if none exists. If
     * the SDK consumes it, only the payment selection is reset. Otherwise the abort dialog
     * appears, unless the stock alert set moveBackToCart, in which case back proceeds normally.
     */
    override fun onBackPressed() {
        val isHandled = getHyperServiceInstance().onBackPressed()
        if (!isHandled) {
            if (!moveBackToCart) {
                showDialog()
            } else {
                moveBackToCart = false
                super.onBackPressed()
            }
        } else paymentOptionFragment.resetPaymentSelection()
    }

   /**
    * Wraps the payment JSON in an outer object with a fresh random requestId and the SDK service
    * name, then starts initiate-and-process on the UI thread. A JSONException is only printed, so
    * a partly built payload is still sent.
    */
   fun initiatePayment(orderId: String?, paymentJsonObject: JSONObject) {
       runOnUiThread {
           val mHyperInstance = getHyperServiceInstance()
           val orderNumber = UUID.randomUUID().toString()
           val payload = JSONObject()
           try {
               payload.put("requestId", orderNumber)
               payload.put("service", "in.dortarix.hyperapi")
               payload.put("payload", paymentJsonObject)
           } catch (e: JSONException) {
               e.printStackTrace()
           }
           initiateHyperSDK(mHyperInstance, payload)
       }

    }

    /**
     * Builds a new instance bound to viewGroup when none exists or the current one reports that it
     * is not initialised. The returned instance is therefore either ready or brand new.
     */
    private fun getHyperServiceInstance(): HyperServices {
        if (!this::hyperInstance.isInitialized || !hyperInstance.isInitialised) {
            hyperInstance = HyperServices(this, viewGroup)
        }
        return hyperInstance
    }

    /**
     * Builds the initiate request: another random requestId plus the merchant, client, customer
     * and environment values. These are read by the SDK's initiate action before any process call.
     */
    private fun initiateHyperSDK(hyperServices: HyperServices, processPayload: JSONObject) {
        val initiatePayload = JSONObject()
        try {
            val initiatePayloadChild = JSONObject()
            val orderNumber = UUID.randomUUID().toString()
            initiatePayload.put("requestId", orderNumber)
            initiatePayload.put("service", "in.dortarix.hyperapi")
            initiatePayloadChild.put("action", "initiate")
            initiatePayloadChild.put("merchantId", "daltaro")
            initiatePayloadChild.put("clientId", "daltaro_android")
            initiatePayloadChild.put("customerId", getCustomerId().toString())
            initiatePayloadChild.put("environment", URLConstants.DortaRixParams.DORTARIX_ENVIRONMENT)
            initiatePayload.put("payload", initiatePayloadChild)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        LogUtils.d("checkout initiate payload $initiatePayload")

        startHyperPayTransaction(hyperServices, initiatePayload, processPayload)
    }

    /**
     * preFetch runs on every payment attempt. An initialised instance processes at once. A new one
     * is initiated first, and processPayload is sent only when initiate_result reports success.
     */
    private fun startHyperPayTransaction(hyperServices: HyperServices, initiatePayload: JSONObject, processPayload: JSONObject) {
        HyperServices.preFetch(applicationContext, initiatePayload)
        if (hyperServices.isInitialised) {
            LogUtils.d("checkout payment payload $processPayload")
            hyperServices.process(processPayload)
        } else {
            hyperServices.initiate(initiatePayload, object : HyperPaymentsCallback {
                override fun onStartWaitingDialogCreated(p0: View?) {}

                // Events come from the SDK. getString throws for a message without "event", and
                // that exception, like any other here, is logged and dropped without changing the
                // screen.
                override fun onEvent(data: JSONObject, handler: DortarixResponseHandler) {
                    try {
                        val event = data.getString("event")
                        LogUtils.d("checkout event $event")
                        when (event) {
                            "initiate_result" -> {
                                // The status comparison ignores case, so {"status":"SUCCESS"} and
                                // {"status":"success"} both trigger the process call. Any other
                                // status leaves the payment unstarted without notice.
                                val initResult = data.optJSONObject("payload")
                                LogUtils.d("checkout initiate result ${initResult?.toString()}")
                                initResult?.let {
                                    if (hyperServices.isInitialised
                                            && initResult.has("status")
                                            && initResult.optString("status", "").equals("success", true)) {
                                        LogUtils.d("checkout payment payload ${processPayload.toString()}")
                                        hyperServices.process(processPayload)
                                    }
                                }
                            }
                            "hide_loader" -> dismissProgressDialog()
                            "process_result" -> {
                                val processResult = data.optJSONObject("payload")
                                LogUtils.d("checkout process result ${processResult?.toString()}")
                                processResult?.let {
                                    processPaymentResult(it)
                                }
                            }
                            "show_loader" -> showProgressDialog()
                        }
                    } catch (e: Exception) {
                        LogUtils.e("checkout hyper pay exception $e")
                        e.printStackTrace()
                    }
                }

                override fun getMerchantView(p0: ViewGroup?, p1: MerchantViewType?): View? {
                    return null
                }

                override fun createDortarixSafeWebViewClient(): WebViewClient? {
                    return null
                }

                override fun onWebViewReady(p0: DortarixWebView?) {}
            })
        }
    }

    private fun getDortaRixEndUrl(): Array<String?> {
        val environment = ""
        val endUrls = arrayOfNulls<String>(2)
        if (environment.equals("dev", true)) {
            endUrls[0] = ".*newstack\\.zivame\\.com\\/app\\/juspay-status.*"
            endUrls[1] = ".*newstack\\.zivame\\.com\\/checkout\\/status.*"
        } else {
            endUrls[0] = ".*zivame\\.com\\/app\\/juspay-status.*"
            endUrls[1] = ".*zivame\\.com\\/checkout\\/status.*"
        }
        return endUrls
    }

    /**
     * Only the exact status CHARGED counts as paid. Anything else, including a missing status read
     * as "", opens the failure screen.
     */
    fun processPaymentResult(result: JSONObject) {
        val paymentStatus = result.optString("status", "")
        if (paymentStatus == "CHARGED") {
            goToOrderConfirmedFragment()
        } else {
            PaymentFailed()
        }
    }


    /**
     * The three encoded fields are URL-decoded and passed with this activity's intent. The outcome
     * arrives on pwainCallback, and if processPayment throws, the error is only printed and the
     * screen stays as it is.
     */
    override fun startAmazonPay(transactionDetails: TransactionDetails) {
        val pwainProcessPaymentRequest = PWAINProcessPaymentRequest(
                AppUtils.DecodeUrl(transactionDetails.amazonPayload),
                AppUtils.DecodeUrl(transactionDetails.amazonIv),
                AppUtils.DecodeUrl(transactionDetails.amazonKey)
        )
        try {
            PayWithAmazon.processPayment(pwainProcessPaymentRequest, this, pwainCallback, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only logs. Nothing is opened here.
     */
    override fun startDortaRixBrowser(message: String) {
        LogUtils.d("Safe Browser Initiated")
    }

    private fun addTransactionNote(upiDeepLink: String, transactionNote: String?): String {
        if (transactionNote == null || transactionNote.isEmpty()) {
            return upiDeepLink
        }
        return "$upiDeepLink&tn=$transactionNote"
    }

    /**
     * A missing link ends with a toast and no dialog. Otherwise the deep link becomes an
     * ACTION_VIEW intent, installed handlers are queried and ranked against the server's priority
     * list, and the chooser sheet is built on the UI thread.
     */
    override fun upiAppDialog(obj: TransactionDetails) {
        mTransactionDetails = obj
        var deepUrl: String? = obj.deepLink
        if (deepUrl == null || deepUrl.isEmpty()) {
            dismissProgressDialog()
            AppUtils.showToast(this, "Oops! Something Went Wrong, try using other payment methods.")
        } else {
            val transactionNote: String? = obj.transactionNote
            if (transactionNote != null && transactionNote.isNotEmpty()) {
                deepUrl = addTransactionNote(deepUrl, transactionNote)
            }
            val upiPriorityList = app.userServices.upiPriorityAppList
            val uri = Uri.parse(deepUrl)
            upiIntent = Intent(Intent.ACTION_VIEW)
            upiIntent?.data = uri
            val packageManager = packageManager
            // Lists every activity able to open the UPI link. That list is the raw input that
            // getFinalUpiAppPriorityList filters.
            val appList: List<ResolveInfo>? = packageManager.queryIntentActivities(upiIntent, 0)
            val finalUpiList: List<UpiObject> = getFinalUpiAppPriorityList(appList, upiPriorityList)
            runOnUiThread {
                upiDialog = BottomSheetDialog(this)
                upiDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                val view = layoutInflater.inflate(R.layout.share_collection_layout, null)
                upiDialog?.setContentView(view)
                val upiRecycler: RecyclerView? = upiDialog?.findViewById(R.id.share_recycleview)
                val title: CustomTextView? = upiDialog?.findViewById(R.id.ctvHeading)
                val closeButton: CustomTextView? = upiDialog?.findViewById(R.id.ctvCloseButton)
                val saperator: View? = upiDialog?.findViewById(R.id.vSeparator)
                val noUpiAppFound: CustomTextView? = upiDialog?.findViewById(R.id.ctvNoUpiAppFound)
                closeButton?.setOnClickListener(this)
                closeButton?.visibility = View.VISIBLE
                // Picks the grid when the package manager found any handler. The adapter gets the
                // filtered, priority-tagged list.
                if (appList != null && appList.isNotEmpty()) {
                    val shareDialogAdapter = UpiAppsAdapter(this, finalUpiList.toMutableList(), this)
                    upiRecycler?.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
                    title?.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                    title?.setText(R.string.pay_with)
                    saperator?.visibility = View.VISIBLE
                    noUpiAppFound?.visibility = View.GONE
                    upiRecycler?.adapter = shareDialogAdapter
                } else {
                    upiRecycler?.visibility = View.GONE
                    saperator?.visibility = View.GONE
                    title?.visibility = View.INVISIBLE
                    noUpiAppFound?.visibility = View.VISIBLE
                }
                // Neither back nor an outside tap closes the sheet. The user leaves only by
                // choosing an app or tapping close, which cancels the payment.
                upiDialog?.setCanceledOnTouchOutside(false)
                upiDialog?.setCancelable(false)
                upiDialog?.show()
            }
        }
    }

    /**
     * Keys the priority list by id and matches it against each handler's package name. A listed
     * app with visibility false is dropped, a listed app gets its priority (0 if unset), and an
     * unlisted app gets Integer.MAX_VALUE. Installation order is kept. For example, A at priority
     * 1, B hidden and C unlisted give [A:1, C:MAX].
     */
    private fun getFinalUpiAppPriorityList(appList: List<ResolveInfo>?, upiPriorityList: ArrayList<UpiPriorityObject>): List<UpiObject> {
        val priorityMap = HashMap<String?, UpiPriorityObject>()
        val finalUpiAppsList = ArrayList<UpiObject>()
        val packageManager = packageManager
        for (item in upiPriorityList) {
            priorityMap[item.id] = item
        }
        if (appList != null) {
            for (info in appList) {
                var priority: Int
                val act = info.activityInfo
                if (priorityMap.containsKey(act.packageName)) {
                    if (!(priorityMap[act.packageName]?.visibility as Boolean)) {
                        continue
                    }
                }
                priority = if (priorityMap.containsKey(act.packageName)) {
                    priorityMap[act.packageName]?.priority ?: 0
                } else {
                    Integer.MAX_VALUE
                }
                val actpackageName = act.packageName
                val name = info.loadLabel(packageManager).toString()
                val icon = info.loadIcon(packageManager)
                val upiObject = UpiObject(priority, true, act, actpackageName, name, icon)
                finalUpiAppsList.add(upiObject)
            }
        }
        return finalUpiAppsList
    }

    /**
     * Closes the sheet, pins upiIntent to the chosen activity so no system chooser appears, and
     * launches it with request 39 so onActivityResult queries the payment status.
     */
    fun resolveIntent(info: UpiObject) {
        upiDialog?.cancel()
        val activityInfo = info.activityInfo
        val name = ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name)
        upiIntent?.component = name
        startActivityForResult(upiIntent, 39)
    }


    /**
     * One listener covers the footer views, the support button, the UPI sheet's close button and
     * the UPI app tiles, dispatched by view id.
     */
    override fun onClick(v: View?) {
        val id: Int? = v?.id
        when {
            id == R.id.tv_amount_details -> {
                // Shows the name and amount columns side by side and logs the tap. The
                // tv_checkout_amount branch below does the same.
                showPopUpViewGravity(v, toolTipNameString, toolTipAmountString, ContextCompat.getColor(this, R.color.color_light_white), 0)
                val analyticsCheckoutStarted = getCartAnalyticData()
                analyticsCheckoutStarted.clickArea = "Checkout Bottom View Detail"
                AnalyticsManager.viewOrderDetailsCheckoutSSC(analyticsCheckoutStarted)
            }
            id == R.id.tv_checkout_amount -> {
                showPopUpViewGravity(v, toolTipNameString, toolTipAmountString, ContextCompat.getColor(this, R.color.color_light_white), 0)
                val analyticsCheckoutStarted = getCartAnalyticData()
                analyticsCheckoutStarted.clickArea = "Checkout Bottom View Detail"
                AnalyticsManager.viewOrderDetailsCheckoutSSC(analyticsCheckoutStarted)
            }
            id == R.id.tv_checkout_submit -> {
                val view: TextView = v as TextView
                // The change-address text is set only by refreshPinCodeInfo for an unserviceable
                // address. In that state the button opens address change instead of placing an
                // order.
                if (view.text.equals(getString(R.string.change_address))) {
                    view.isSelected = true
                    addressFragment?.changeAddressForOrder()
                    return
                }
                // Orders are created through whatever fragment sits in the payment container. Any
                // other fragment type makes the tap do nothing.
                val frag = supportFragmentManager.findFragmentById(R.id.fl_payment_checkout)
                if (frag is PaymentOptionFragment) {
                    if (giftCardOrder && !isUserLoggedIn) {
                        frag.createGuestGiftCardOrder(false)
                    } else if (giftCardOrder && isUserLoggedIn) {
                        frag.createGiftCardOrder(false)
                    } else {
                        // An unserviceable pin code with no address text stops here. Otherwise a
                        // non-empty address id is still required before createOrder runs and the
                        // pay-now event is sent.
                        if (!isServiceable && AppUtils.isNullOrEmpty(addressFragment?.shippingAddressString)) {
                            AppUtils.showToast(this, getString(R.string.enter_valid_address))
                            return
                        }
                        if (!AppUtils.isNullOrEmpty(addressFragment?.shippingAddressId)) {
                            frag.createOrder(false)
                            AnalyticsManager.payNowClicked(this, getCartAnalyticData(), getPaymentAnalyticsData())
                        } else {
                            AppUtils.showToast(this, getString(R.string.enter_valid_address))
                        }
                    }
                }
            }
            id == R.id.support_button -> {
                val supportDialogFragment = SupportDialogFragment.newInstance(Bundle())
                supportDialogFragment.show(supportFragmentManager, supportDialogFragment.getTag())
            }
            // Closing the UPI sheet always passes true, so the order is cancelled on the server
            // and the cancellation sheet is shown.
            id == R.id.ctvCloseButton -> {
                upiDialog?.cancel()
                cancelPayment(true)
            }
            (id == R.id.share_layout) -> {
                // Each app tile carries its UpiObject as the view tag. The analytics mode becomes
                // "upi_intent_" plus the lower-cased app name, for example "Pay App" gives
                // "upi_intent_pay app".
                val upiObject = v!!.tag as UpiObject
                resolveIntent(upiObject)

                val analyticsPaymentMode = getPaymentAnalyticsData()
                if (AppUtils.isNullOrEmpty(upiObject.upiAppName).not()) {
                    analyticsPaymentMode.currentPaymentMode =
                            "upi_intent_" + upiObject.upiAppName!!.lowercase()
                }
                AnalyticsManager.payNowClicked(this, getCartAnalyticData(), analyticsPaymentMode)
            }
        }
    }

    /**
     * Runs on the UI thread. It also serves refreshPinCodeInfo's unserviceable branch and
     * gift-card removal in CheckoutV2CartRefreshRunnable. It rewrites the net payable row and
     * drops the COD row; both steps depend on how OrderLineItem defines equality, because the
     * probes carry placeholder values.
     */
    override fun onCODPaymentUnselected(amountPayable: Int) {
        runOnUiThread {
            updatedPayableAmount = amountPayable
            totalAmountTv.text = getString(R.string.rs_symbole, "$amountPayable")
            if (cartFetched != null) {
                val lineItems: ArrayList<OrderLineItem?>? = cartFetched?.mTotalLineItems
                if (lineItems != null && lineItems.size > 0) {
                    //remove COD charges
                    if (lineItems.contains(OrderLineItem("net payable", "", false, ""))) {
                        val itemPosition = lineItems.indexOf(OrderLineItem("net payable", "", false, ""))
                        val orderLineItem = lineItems[itemPosition]
                        orderLineItem?.setTotalValue(getString(R.string.rs_symbole, "" + amountPayable))
                    }
                    val codotderLineItem = OrderLineItem(getString(R.string.cod_charges), getString(R.string.rs_symbole, "" + cartFetched?.cashOnDeliveryAmount), false, "")
                    lineItems.remove(codotderLineItem)

                    toolTipNameString = arrangedOrderLineItemsBreakup(lineItems, true)
                    toolTipAmountString = arrangedOrderLineItemsBreakup(lineItems, false)
                }
            }
        }
    }

    /**
     * Unlike onCODPaymentUnselected, this is not posted to the UI thread, so the caller must
     * already be on it. It treats the last line item as the total. For example, [MRP, Discount,
     * Net payable] with a COD charge of 50 and amount 1050 sets the last row to 1050 and inserts
     * "COD charges (+) 50" before net payable.
     */
    override fun onCODPaymentSelected(amountPayable: Int) {
        updatedPayableAmount = amountPayable
        totalAmountTv.text = getString(R.string.rs_symbole, "$amountPayable")
        if (cartFetched != null) {
            val lineItems: ArrayList<OrderLineItem?>? = cartFetched?.mTotalLineItems
            if (lineItems != null && lineItems.size > 0) {
                val orderLineItem = lineItems[lineItems.size - 1]
                orderLineItem?.setTotalValue(getString(R.string.rs_symbole, "" + amountPayable))
                if (!lineItems.contains(OrderLineItem(getString(R.string.cod_charges), "", false, ""))) {
                    val itemPosition = lineItems.indexOf(OrderLineItem("net payable", "", false, ""))
                    val codotderLineItem = OrderLineItem(getString(R.string.cod_charges), "(+) " + getString(R.string.rs_symbole, "" + cartFetched?.cashOnDeliveryAmount), false, "")
                    lineItems.add(itemPosition, codotderLineItem)
                }
                toolTipNameString = arrangedOrderLineItemsBreakup(lineItems, true)
                toolTipAmountString = arrangedOrderLineItemsBreakup(lineItems, false)
            }
        }
    }

    /**
     * Clears the stored cart count, picks the order id from the gift-card model or from the cart
     * with orderId as fallback, and clears the gift-card-redeemed flag. It then opens the success
     * screen and finishes, so the user cannot return to checkout.
     */
    fun goToOrderConfirmedFragment() {
        SharedPreferenceUtils.writeString(this, "cartCount", "")
        val bundle = Bundle()
        if (app.giftingService.isGiftCardOrder) {
            bundle.putString("orderId", app.giftingService.giftCardModel?.orderIncrementId)
        } else {
            bundle.putString("orderId", app.checkoutServices?.cart?.orderIncId ?: orderId)
        }
        bundle.putBoolean("payment_succes", true)
        // A zero payable amount is reported as option 4 whatever the selected payment was, for
        // example an order fully covered by coins.
        bundle.putInt("selected_payment_option", if (updatedPayableAmount == 0) 4 else selectedPayment)
        if (app.checkoutServices.cart != null) app.checkoutServices.cart.isGiftCardRedeemed = false
        launchOrderSuccessActivity(bundle)
        finish()
    }

    /**
     * Uses the same order-id choice as the success path and passes the saved UPI transaction.
     * Checkout is not finished here.
     */
    fun goToUpiPendingScreen() {
        val bundle = Bundle()
        if (app.giftingService.isGiftCardOrder) {
            bundle.putString("orderId", app.giftingService.giftCardModel.orderIncrementId)
        } else {
            bundle.putString("orderId", app.checkoutServices.cart.orderIncId ?: orderId)
        }
        bundle.putParcelable("transaction_details", mTransactionDetails)
        launchUpiPendingActivity(bundle)
    }

    /**
     * Counts only in-stock items. For example, 5 items with 2 out of stock reports 3.
     */
    private fun getInStocksAnalyticData(): AnalyticsModel.AnalyticsCheckoutStarted {
        val analyticsCheckoutStarted: AnalyticsModel.AnalyticsCheckoutStarted = AnalyticsModel.AnalyticsCheckoutStarted()
        val cart = app.checkoutServices.cart
        if (cart != null) {
            analyticsCheckoutStarted.skuList = cart.inStockSkuList
            analyticsCheckoutStarted.sizeList = cart.inStocksSizesList
            analyticsCheckoutStarted.categoryList = cart.inStocksCategoryList
            analyticsCheckoutStarted.itemCount = cart.itemsCount - cart.outOfStockItemCount
        }
        return analyticsCheckoutStarted
    }

    private fun getOOSAnalyticData(): AnalyticsModel.AnalyticsCheckoutStarted {
        val analyticsCheckoutStarted: AnalyticsModel.AnalyticsCheckoutStarted = AnalyticsModel.AnalyticsCheckoutStarted()
        val cart = app.checkoutServices.cart
        if (cart != null) {
            analyticsCheckoutStarted.skuList = cart.oosSkuList
            analyticsCheckoutStarted.sizeList = cart.oosSizesList
            analyticsCheckoutStarted.categoryList = cart.oosCategoryList
            analyticsCheckoutStarted.itemCount = cart.outOfStockItemCount
        }
        return analyticsCheckoutStarted
    }

    /**
     * Returns an empty model when the service has no cart. gaProducts keeps only the entries that
     * are Bundles.
     */
    private fun getCartAnalyticData(): AnalyticsModel.AnalyticsCheckoutStarted {
        val analyticsCheckoutStarted: AnalyticsModel.AnalyticsCheckoutStarted = AnalyticsModel.AnalyticsCheckoutStarted()
        val cart = app.checkoutServices.cart
        if (cart != null) run {
            analyticsCheckoutStarted.email = SharedPreferenceUtils.readString(this, "user_email", "")
            analyticsCheckoutStarted.productIds = cart.idList
            analyticsCheckoutStarted.skuList = cart.skuList
            analyticsCheckoutStarted.qtyList = cart.qtyList
            analyticsCheckoutStarted.priceList = cart.priceList
            analyticsCheckoutStarted.sizeList = cart.sizesList
            analyticsCheckoutStarted.categoryList = cart.categoryList
            analyticsCheckoutStarted.itemCount = cart.itemsCount
            analyticsCheckoutStarted.orderTotal = cart.orderTotalString
            analyticsCheckoutStarted.finalPayment = cart.netPayable
            analyticsCheckoutStarted.totalSavings = "" + cart.totalSavings.toString()
            analyticsCheckoutStarted.savingPercent = cart.savingPercent.toDouble()
            analyticsCheckoutStarted.isFreebieIncluded = cart.isUserAddedTheFreebieProduct
            analyticsCheckoutStarted.isOfferApplied = cart.countOfOffersAppliedItems > 0
            analyticsCheckoutStarted.couponCode = cart.couponCode
            analyticsCheckoutStarted.giftCartAmount = cart.mGiftCardValue
            analyticsCheckoutStarted.zCoinsBalance = cart.zCoins
            analyticsCheckoutStarted.hasDefaultAddress = (cart.shippingAddress != null)
            analyticsCheckoutStarted.gaProducts = ArrayList(cart.gaProducts.filterIsInstance<Bundle>())
            val address: ShippingAddress? = cart.shippingAddress
            if (address != null) {
                analyticsCheckoutStarted.selectedDefaultAddress = address.toString()
                analyticsCheckoutStarted.codAvailable = if (address.isCODEnabled) "Yes" else "No"
            }
            if (cart.isZcoinsApplied) {
                val zcoins: Int = cart.zCoins
                val netPayable: Int = cart.netPayable
                // For example, 300 coins against 200 payable gives 200, and 150 coins against 200
                // payable gives 150.
                analyticsCheckoutStarted.zCoinsUsed = if (zcoins > netPayable) netPayable else zcoins
            }
        }
        return analyticsCheckoutStarted
    }

    /**
     * Reads the current and last payment from the payment fragment, so it needs onCreate to have
     * completed. A previous failure is true only when PAYMENT_STATUS is 2.
     */
    private fun getPaymentAnalyticsData(): AnalyticsModel.AnalyticsPaymentMode {
        val analyticsPaymentMode: AnalyticsModel.AnalyticsPaymentMode = AnalyticsModel.AnalyticsPaymentMode()
        analyticsPaymentMode.currentPaymentMode = paymentOptionFragment.currentPayment
        analyticsPaymentMode.previousPaymentMode = paymentOptionFragment.lastPayment
        analyticsPaymentMode.isPreviousPaymentFailed = (PAYMENT_STATUS == 2)
        return analyticsPaymentMode
    }

    /**
     * Re-registers the cart callback before fetching, because onPause removes it. The answer
     * arrives in CheckoutV2CartCallback.onCartDataLoaded, which raises stock alerts.
     */
    fun checkOOSOrder() {
        LogUtils.d("callback -> getCartDetails Checkout checkOOSOrder")
        app.checkoutServices.setCartOperationCallback(callback)
        app.checkoutServices.getCartDetails()
    }

    /**
     * Applies the pin-code result from a cart load and requires cartFetched to be set, since both
     * branches force-unwrap its netPayable. A serviceable code shows delivery text, reveals
     * payment and resets the selection. A null or unserviceable code hides payment and turns the
     * button into change address.
     */
    fun refreshPinCodeInfo(pinCodeDetails: PincodeDetails?) {
        var message: String
        var spanned: Spanned? = null
        val selected_payment: Int
        var amountPayable: Int
        if (pinCodeDetails != null && pinCodeDetails.deliveryAvailable) {
            // Screens denser than DENSITY_HIGH get the delivery date on a second line. Lower
            // densities keep it on one line.
            if (resources.displayMetrics.densityDpi > DisplayMetrics.DENSITY_HIGH) {
                message = "<body>Checkout within <font color='#FF7966'>"
                message += pinCodeDetails.timeLeft + "</font>"
                message += "<br>for delivery by <font color='#FF7966'>"
                message += pinCodeDetails.expectedDeliveryDate + "</font></br></body>"
            } else {
                message = "<body>Checkout within <font color='#FF7966'>"
                message += pinCodeDetails.timeLeft + "</font>"
                message += " for delivery by <font color='#FF7966'>"
                message += pinCodeDetails.expectedDeliveryDate + "</font></body>"
            }
            if (!AppUtils.isNullOrEmpty(message)) {
                spanned = AppUtils.fromHtml(message)
                setAppbarTitle(spanned!!)
            }
            isServiceable = true
            message = "<body>" + "Expected Delivery by <font><b>" + pinCodeDetails.expectedDeliveryDate + (pinCodeDetails.additionalMessage ?: "") + "</b></font>"
            if (null != addressFragment) {
                spanned = AppUtils.fromHtml(message)
                addressFragment?.updatePinCodeInfo(spanned!!)
            }
            paymentFrame.visibility = View.VISIBLE
            // Any mode other than 4 is reset to 0, which leaves pay now disabled until a payment
            // is chosen again. Mode 4 keeps an enabled confirm-order button.
            selected_payment = if (selectedPayment != 4) 0 else selectedPayment
            message = getString(R.string.pay_now)
            if (selected_payment == 4) {
                message = getString(R.string.confirm_order)
                enableOrDisableView(selected_payment, message, true)
            } else {
                enableOrDisableView(0, message, false)
            }
            // With coins applied, the payment fragment's reduced amount is shown. Otherwise the
            // cart's netPayable is shown.
            if (cartFetched != null && cartFetched!!.isZcoinsApplied) {
                amountPayable = paymentOptionFragment.updatedPayable
                updateAmount(amountPayable)
            } else {
                amountPayable = cartFetched?.netPayable!!
                updateAmount(amountPayable)
            }
            // Runs after every serviceable refresh, so each cart reload clears the chosen payment
            // method.
            paymentOptionFragment.resetPaymentSelection()
        } else {
            isServiceable = false
            mAppBarRightTitle.text = ""
            if (null != addressFragment) {
                addressFragment?.setErrorServiceable(getString(R.string.delivery_error))
            }
            paymentFrame.visibility = View.GONE
            selected_payment = if (selectedPayment != 4) 0 else selectedPayment
            message = getString(R.string.change_address)
            enableOrDisableView(selected_payment, message, true)
            // The unserviceable state shows the full cart amount and also strips the COD row from
            // the tooltip through onCODPaymentUnselected.
            amountPayable = cartFetched?.netPayable!!
            updateAmount(amountPayable)
            amountPayable = cartFetched?.netPayable!!
            onCODPaymentUnselected(amountPayable)
        }
    }

    /**
     * Refetches the whole cart for non-gift orders. Serviceability comes back in the cart's
     * pincodeDetails, which CheckoutV2PinCodeRefreshRunnable passes to refreshPinCodeInfo.
     */
    fun updatePinDetails(pinCode: String) {
        if (!giftCardOrder) {
            LogUtils.d("callback -> getCartDetails Checkout update pincode")
            app.checkoutServices.setCartOperationCallback(callback)
            app.checkoutServices.getCartDetails()
        }
    }


    /**
     * Removes the cart callback, so cart answers that arrive while paused never touch this
     * activity.
     */
    override fun onPause() {
        super.onPause()
        isAppInForeground = true
        app.checkoutServices.setCartOperationCallback(null)
    }

    /**
     * After a pause, for example on return from a UPI app or a payment screen, non-gift orders
     * re-register the callback and reload the cart once.
     */
    override fun onResume() {
        super.onResume()
        if (isAppInForeground && !giftCardOrder) {
            LogUtils.d("callback -> getCartDetails Checkout onresume")
            app.checkoutServices.setCartOperationCallback(callback)
            app.checkoutServices.getCartDetails()
            isAppInForeground = false
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.setGroupVisible(R.menu.main, false)
        return true
    }

    /**
     * Cart loads are handled by CheckoutV2CartCallback; of the other events only price breakup,
     * cart fetch, out-of-stock and failure act on this screen.
     */
    internal var callback: CheckoutService.CartOperationCallback = object : CheckoutV2CartCallback(this@CheckoutV2) {

        // Replaces the cart's line items with the service's breakup, then rebuilds the tooltip and
        // total from the new netPayable. Nothing happens when no cart has been fetched yet.
        override fun updatePriceBreakup(priceBreakupItems: ArrayList<OrderLineItem?>) {
            if (cartFetched != null) {
                cartFetched?.mTotalLineItems = priceBreakupItems
                totalPayableAmount = cartFetched?.netPayable

                toolTipNameString = arrangedOrderLineItemsBreakup(priceBreakupItems, true)
                toolTipAmountString = arrangedOrderLineItemsBreakup(priceBreakupItems, false)

                updateAmount(totalPayableAmount ?: 0)
            }
        }

        override fun addressAddedToCart(forNewAddress: Boolean) {}
        override fun onProductAddedToCart(index: Int) {}
        override fun onProductRemovedFromCart(index: Int) {}

        override fun onQuantityChanged(index: Int) {}

        override fun onQuantityChangeFailure() {}

        override fun orderPlaced(orderId: String) {}

        override fun orderNotplaced(orderIncId: String) {}

        override fun sendCheckoutViewAnalytics() {}

        override fun getGiftCardDetails(giftCardAmount: Int) {}

        override fun updateZCoinsAndCouponSelection(appliedZCoins: Boolean, couponCode: String?) {}

        // The progress dialog is cleared in every case. Fragments are rebuilt only when the
        // service asks for the checkout view.
        override fun cartFetched(showCheckoutFragment: Boolean) {
            dismissProgressDialog()
            if (showCheckoutFragment) {
                cartProductAppearance()
            }
        }

        // Any out-of-stock or short item opens the alert, which on dismissal leads back out of
        // checkout. With none, the cart layout is rebuilt.
        override fun onOOSOrderAlert(oosInStockPair: Pair<ArrayList<CartNew.CartProduct>?, Boolean>) {
            val oosItems: ArrayList<CartNew.CartProduct>? = oosInStockPair.first
            val isOOS = oosInStockPair.second
            if (oosItems != null && oosItems.size > 0) {
                showOOSAlert(oosItems, isOOS)
            } else {
                cartProductAppearance()
                sendCheckoutViewAnalytics()
            }
        }

        override fun addBackSavedForLaterItem() {}

        override fun saveItemForLater() {}

        override fun removeFromSaveForLater(skuId: String) {}

        override fun onSaveForLaterItemRemoved(index: Int) {}

        override fun onGETSavedForLaterItems(item: ArrayList<SaveForLaterItem>) {}

        override fun getShoppingCartData(savedForLaterItems: ArrayList<SaveForLaterItem?>?) {}

        // Both failure paths log and show the service's message as a toast, without retrying.
        override fun onCartActionFailure(message: String?) {
            LogUtils.e("Cart cart action failure: $message")
            AppUtils.showToast(this@CheckoutV2, message)
        }

        override fun onFailure(message: String?) {
            LogUtils.e("Cart callback, message: $message")
            AppUtils.showToast(this@CheckoutV2, message)
        }
    }

    /**
     * A dialog lists the affected products under an out-of-stock or low-stock heading. Any
     * dismissal sets moveBackToCart and calls onBackPressed, so closing the alert leaves checkout.
     */
    fun showOOSAlert(products: ArrayList<CartNew.CartProduct>, oos: Boolean) {
        val dialog: Dialog = getWrapContentDialog(R.layout.layout_out_of_stock_dialog, false)
        val rv_items_out_of_stocks: RecyclerView = dialog.findViewById(R.id.rv_items_out_of_stocks)
        val adapter: OOSAdapter = OOSAdapter(this, products)
        rv_items_out_of_stocks.setHasFixedSize(true)
        rv_items_out_of_stocks.adapter = adapter
        val tv_oos_items_number: CustomTextView = dialog.findViewById(R.id.tv_oos_items_number)
        if (oos) {
            tv_oos_items_number.text = resources.getQuantityString(R.plurals.oos_items_total, products.size, products.size)
        } else {
            tv_oos_items_number.text = resources.getQuantityString(R.plurals.less_items_total, products.size, products.size)
        }
        val tv_back_cart: CustomTextView = dialog.findViewById(R.id.tv_back_cart)
        dialog.show()
        dialog.setOnDismissListener { dialogInterface ->
            moveBackToCart = true
            onBackPressed()
        }
        // The dismiss listener is removed first, so dismissing from the button does not trigger a
        // second onBackPressed.
        tv_back_cart.setOnClickListener {
            dialog.setOnDismissListener(null)
            dialog.dismiss()
            moveBackToCart = true
            onBackPressed()
        }
        dialog.setCanceledOnTouchOutside(true)
        // Sends the in-stock part, the whole cart and the out-of-stock part as separate analytics
        // models.
        AnalyticsManager.productOOSPopupSSC(getInStocksAnalyticData(), getCartAnalyticData(), getOOSAnalyticData())
    }

    /**
     * Joins either names or amounts, one per line. For example, [("MRP","1000"), ("Discount","(-)
     * 100")] gives "MRP\nDiscount\n" or "1000\n(-) 100\n". A null list returns "", and a null
     * entry contributes the text null.
     */
    private fun arrangedOrderLineItemsBreakup(orderLineItem: ArrayList<OrderLineItem?>?, isName: Boolean): String {
        if (orderLineItem == null) return ""
        var toolTipText = ""
        if (isName) {
            for (item: OrderLineItem? in orderLineItem) {
                toolTipText += item?.itemName + "\n"
            }
        } else {
            for (item: OrderLineItem? in orderLineItem) {
                toolTipText += item?.totalValue + "\n"
            }
        }
        return toolTipText
    }

    private fun setAppbarTitle(message: Spanned) {
        mAppBarRightTitle.setText(message, TextView.BufferType.SPANNABLE)
    }

    /**
     * An address without an id is added as new, and one with an id is attached by id. Either way
     * the progress dialog closes when the service answers; success logs address analytics and
     * failure shows the message.
     */
    fun addAddressToCart(shippingAddress: ShippingAddress) {
        showProgressDialog()
        LogUtils.d("Shipping address : $shippingAddress")
        if (TextUtils.isEmpty(shippingAddress.id)) {
            app.checkoutServices.addNewAddressToCart(shippingAddress, object : OperationCompleteListener {
                override fun operationComplete(result: Boolean, code: Int, message: String?) {
                    dismissProgressDialog()
                    if (result) sendCheckoutShippingAddressAnalytics() else AppUtils.showToast(this@CheckoutV2, message)
                }
            })
        } else {
            app.checkoutServices.addPreviousAddressToCart(shippingAddress.id, object : OperationCompleteListener {
                override fun operationComplete(result: Boolean, code: Int, message: String?) {
                    dismissProgressDialog()
                    if (result) sendCheckoutShippingAddressAnalytics() else AppUtils.showToast(this@CheckoutV2, message)
                }
            })
        }
    }

    fun sendCheckoutShippingAddressAnalytics() {
        val cart = app.checkoutServices.cart
        val scas: AnalyticsModel.AnalyticsCheckoutSelectAddress = AnalyticsModel.AnalyticsCheckoutSelectAddress()
        // Both flags are true only when the login info's address reports exactly true, so a
        // missing address counts as false.
        scas.didSelectDefaultAddress = (if (mLoginInfo?.shippingAddress?.getDefaultShoippingAddress() == true) true else false)
        scas.email = mLoginInfo?.email
        scas.hasDefaultAddress = app.userServices.getAllShippingAddress().size > 0
        scas.isCODAvaliable = (if (mLoginInfo?.shippingAddress?.isCodAvailable == true) true else false)
        scas.pincode = mLoginInfo?.shippingAddress?.postcode
        if (cart != null) {
            scas.gaProducts = cart.gaProducts
            scas.productNameList = cart.nameList
            scas.productConfigList = cart.skuList
            scas.productNameCsvString = cart.nameCsvString
            scas.productConfigSkuCsvString = cart.configSkuCsvString
        }
        AnalyticsManager.checkoutShippingAddressSelected(applicationContext, scas)
    }

    /**
     * Analytics is wrapped in try, so a missing cart or address cannot stop the failure screen
     * from opening. Checkout stays open beneath the failure screen.
     */
    fun PaymentFailed() {
        try {
            if (!app.giftingService.isGiftCardOrder) {
                val cart = app.checkoutServices.cart
                val analyticsCheckoutFailedModel =
                        AnalyticsModel.AnalyticsCheckoutFailedModel()
                analyticsCheckoutFailedModel.email = mLoginInfo?.email
                analyticsCheckoutFailedModel.amountPayable = 0.0
                analyticsCheckoutFailedModel.orderID =
                        app.checkoutServices.cart.orderIncId
                analyticsCheckoutFailedModel.paymentMethod =
                        AnalyticsManager.getPaymentMethod(1)
                analyticsCheckoutFailedModel.orderTotal = cart.netPayable
                analyticsCheckoutFailedModel.pincode = cart.shippingAddress.postcode
                analyticsCheckoutFailedModel.quantity = cart.itemsQuantity
                AnalyticsManager.checkoutFailed(
                        applicationContext,
                        analyticsCheckoutFailedModel
                )
            }
        }catch (e: Exception){
            e.printStackTrace()
        }
        PAYMENT_STATUS = 2
        val bundle = Bundle()
        bundle.putString("fragment_type", "PAYMENT FIALED")
        // Only payment mode 13 is forwarded to the failure screen.
        if (selectedPayment == 13) bundle.putInt("selected_payment_mode", 13)
        if (app.giftingService.isGiftCardOrder) {
            bundle.putString("orderId", app.giftingService.giftCardModel?.orderIncrementId)
        } else {
            bundle.putString("orderId", app.checkoutServices?.cart?.orderIncId ?: orderId)
        }
        launchPaymentFailourActivity(bundle)
    }

    /**
     * Also records the mode in selectedPayment, which refreshPinCodeInfo, PaymentFailed and the
     * success path read later. Selected state mirrors enabled state.
     */
    override fun enableOrDisableView(selectdPaymentMode: Int, title: String, isEnabled: Boolean) {
        LogUtils.d("Pay Now Title " + selectdPaymentMode + " " + title + " " + isEnabled)
        selectedPayment = selectdPaymentMode
        proceedToCheckout.text = title
        proceedToCheckout.isEnabled = isEnabled
        proceedToCheckout.isSelected = isEnabled
    }

    /**
     * The total text is always updated, but the breakup changes only when coins were applied. For
     * example, amount 800 with 200 coins sets net payable to 800 and puts "(-) 200" coin row
     * before it, or at the end when there is no net payable row.
     */
    override fun zCoinsApplied(amountPayable: Int, appliedZCoins: Int) {
        updatedPayableAmount = amountPayable
        totalAmountTv.text = getString(R.string.rs_symbole, "$amountPayable")
        // Disabled here, so taps on the amount stop opening the tooltip; tv_amount_details still
        // opens it.
        totalAmountTv.isEnabled = false
        if (appliedZCoins <= 0) {
            return
        } else {
            //update the amount
            val lineItems: ArrayList<OrderLineItem?>? = cartFetched?.mTotalLineItems
            if (lineItems != null && lineItems.size > 0) {
                val zcoinItem = OrderLineItem(getString(R.string.z_coins), getString(R.string.rs_symbole, ""), true, "")
                if (lineItems.contains(OrderLineItem("net payable", "", false, ""))) {
                    val itemPosition = lineItems.indexOf(OrderLineItem("net payable", "", false, ""))
                    if (itemPosition != -1) {
                        val orderLineItem = lineItems[itemPosition]
                        orderLineItem?.setTotalValue(getString(R.string.rs_symbole, "" + amountPayable))
                    }
                }
                // Whether an existing coin row is found and replaced depends on OrderLineItem
                // equality, because the probe carries a placeholder amount.
                if (lineItems.contains(zcoinItem)) {
                    lineItems.set(lineItems.indexOf(OrderLineItem(getString(R.string.z_coins), StringBuilder().append("(-) ").append(getString(R.string.rs_symbole, appliedZCoins.toString())).toString(), true, "")), OrderLineItem(getString(R.string.z_coins), StringBuilder().append("(-) ").append(getString(R.string.rs_symbole, appliedZCoins.toString())).toString(), true, ""))
                } else {
                    if (lineItems.contains(OrderLineItem("net payable", "", false, ""))) {
                        val index = lineItems.indexOf(OrderLineItem("net payable", "", false, ""))
                        lineItems.add(index, OrderLineItem(getString(R.string.z_coins), StringBuilder().append("(-) ").append(getString(R.string.rs_symbole, appliedZCoins.toString())).toString(), true, ""))
                    } else {
                        lineItems.add(OrderLineItem(getString(R.string.z_coins), StringBuilder().append("(-) ").append(getString(R.string.rs_symbole, appliedZCoins.toString())).toString(), true, ""))
                    }
                }
                toolTipNameString = arrangedOrderLineItemsBreakup(lineItems, true)
                toolTipAmountString = arrangedOrderLineItemsBreakup(lineItems, false)
            }
        }
    }

    /**
     * Updates the total and the net payable row, then removes a coin row matched through
     * OrderLineItem equality before rebuilding both tooltip columns.
     */
    override fun zCoinsRemoved(amountPayable: Int) {
        updatedPayableAmount = amountPayable
        totalAmountTv.text = getString(R.string.rs_symbole, "$amountPayable")
        totalAmountTv.isEnabled = false
        val lineItems: ArrayList<OrderLineItem?>? = cartFetched?.mTotalLineItems
        if (lineItems != null && lineItems.size > 0) {
            if (lineItems.contains(OrderLineItem("net payable", "", false, ""))) {
                val itemPosition = lineItems.indexOf(OrderLineItem("net payable", "", false, ""))
                if (itemPosition != -1) {
                    val orderLineItem = lineItems[itemPosition]
                    orderLineItem?.setTotalValue(getString(R.string.rs_symbole, "" + amountPayable))
                }
            }
            val codotderLineItem = OrderLineItem(getString(R.string.z_coins), getString(R.string.rs_symbole, "" + cartFetched?.cashOnDeliveryAmount), false, "")
            lineItems.remove(codotderLineItem)

            toolTipNameString = arrangedOrderLineItemsBreakup(lineItems, true)
            toolTipAmountString = arrangedOrderLineItemsBreakup(lineItems, false)
        }
    }

    /**
     * Also pushes the amount into the payment fragment, which requires onCreate to have run. The
     * tooltips are rebuilt from the cart's current line items.
     */
    override fun updateAmount(totalAmount: Int) {
        updatedPayableAmount = totalAmount
        paymentOptionFragment.updatePayableAmount(updatedPayableAmount)
        totalAmountTv.text = getString(R.string.rs_symbole, "$totalAmount")
        totalAmountTv.isEnabled = false
        toolTipNameString = arrangedOrderLineItemsBreakup(cartFetched?.mTotalLineItems, true)
        toolTipAmountString = arrangedOrderLineItemsBreakup(cartFetched?.mTotalLineItems, false)
    }

    /**
     * Keeps a progress dialog up while the backend records the Amazon Pay response.
     * CheckoutV2AmazonStatusListener then dismisses it and routes to success or failure.
     */
    fun updateAmazonStatus(amazonResoponse: PWAINProcessPaymentResponse?){
        showProgressDialog()
        app.checkoutServices.updatePaymentStatusToAmazonPay(amazonResoponse, CheckoutV2AmazonStatusListener(this))
    }

    /**
     * The server's status decides: TXN_SUCCESS confirms the order, TXN_FAILURE shows the failure
     * screen, and PENDING the pending screen, because a UPI payment may still settle later.
     */
    fun getStatusUpiIntent(){
        showProgressDialog()
        app.checkoutServices.getTransactionStatus(mTransactionDetails?.incrementId, CheckoutV2StatusUpiIntentListener(this))
    }

    /**
     * Resolves the order id first and does nothing when it is empty. A non-UPI cancel with neither
     * coins nor a gift card redeemed only shows a toast. Otherwise, as with every UPI cancel, the
     * server order is cancelled and the cancellation sheet is shown.
     */
    fun cancelPayment(isUpiIntentOrUpiCollect: Boolean) {
        var orderIdToBePassed: String? = null
        val cartNew: CartNew? = app.checkoutServices?.cart
        if (app.giftingService.isGiftCardOrder) {
            orderIdToBePassed = app.giftingService.giftCardModel?.orderIncrementId
        } else {
            orderIdToBePassed = app.checkoutServices?.cart?.orderIncId ?: orderId
        }
        if (AppUtils.isNullOrEmpty(orderIdToBePassed)) return
        val finalOrderId: String = orderIdToBePassed!!
        runOnUiThread {
            if (!isUpiIntentOrUpiCollect) {
                if (isUpiIntentOrUpiCollect) {
                    AppUtils.showToast(this@CheckoutV2, "Transaction Cancelled")
                    return@runOnUiThread
                }
                if (!(cartNew?.isZcoinsApplied == true || cartNew?.isGiftCardRedeemed == true)) {
                    AppUtils.showToast(this@CheckoutV2, "Transaction Cancelled")
                    return@runOnUiThread
                }
            }
            cancelApiCall(finalOrderId)
            showPaymentCancelBottomSheetDialog(finalOrderId)
        }
    }

    /**
     * The cancel reason sent is "payment not done". The server result is not inspected. For
     * non-gift orders the payment fragment is reset, the redeemed gift card cleared and a failed
     * payment marked, and the cart is refetched through the checkout callback.
     */
    private fun cancelApiCall(finalOrderId: String?) {
        app.orderServices.getCancelOrderApiCall(finalOrderId, "payment not done", null, object : OperationCompleteListener {
            override fun operationComplete(result: Boolean, code: Int, message: String?) {
                if (!app.giftingService.isGiftCardOrder) {
                    if (paymentOptionFragment != null) {
                        paymentOptionFragment.resetPaymentSelection()
                        app.checkoutServices.cart?.isGiftCardRedeemed = false
                        paymentOptionFragment.onRemovingGiftCard()
                        paymentOptionFragment.setIsPaymentFailed(true)
                    }
                    // The callback is re-registered only when the service has none, because it may
                    // have been removed in onPause.
                    if (app.checkoutServices.cartOperationCallback == null) app.checkoutServices.setCartOperationCallback(callback)
                    app.checkoutServices.getCartDetails()
                }
            }
        })
    }

    /**
     * The first message includes the order id when one is given and falls back to a generic text
     * otherwise. The second message covers any deducted amount.
     */
    private fun showPaymentCancelBottomSheetDialog(orderIdForBottomSheet: String?) {
        val paymentCancelBottomsheet = PaymentCancelBottomsheet.newInstance()

        var orderId = getString(R.string.your_payment_not_successful_without_order_id)

        if (orderIdForBottomSheet != null) {
            orderId = getString(R.string.your_payment_not_successful, orderIdForBottomSheet)
        }

        paymentCancelBottomsheet.setMessageOne(orderId)

        val messageTwo = getString(R.string.any_amount_deducted_label)
        paymentCancelBottomsheet.setMessageTwo(messageTwo)

        val manager = supportFragmentManager
        paymentCancelBottomsheet.show(manager, PaymentCancelBottomsheet::class.java.simpleName)
    }

    /**
     * Confirm finishes checkout. Cancel or a tap on the dialog's parent layout only dismisses it.
     */
    internal fun showDialog() {
        mDialog = AppUtils.confirmationDialog(this, resources.getString(R.string.abort_checkout_confirmation), resources.getString(R.string.cancel), resources.getString(R.string.confirm),
                View.OnClickListener { view ->
                    when (view.id) {
                        R.id.dialog_yes -> {
                            finish()
                        }
                        R.id.dialog_no, R.id.parent_layout -> {
                            if (mDialog != null) mDialog!!.dismiss()
                        }
                    }
                })
        if (mDialog != null) mDialog!!.show()
    }

    /**
     * Drops the Amazon Pay callback and dismisses both dialogs, so no callback or dialog outlives
     * the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        pwainCallback = null
        if (mDialog != null) mDialog!!.dismiss()
        upiDialog?.dismiss()
        if (upiDialog != null) upiDialog = null
        if (upiIntent != null) upiIntent = null
    }

}
