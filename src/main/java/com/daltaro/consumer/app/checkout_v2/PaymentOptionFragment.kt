/*
 * Drives the payment step of checkout. It shows payment groups in an expandable list, turns the
 * user's pick into a numeric code plus a mode string and payment object, and sends that to the
 * checkout or gifting service when an order is created. onAttach reads the payable amount and
 * zCoin balance from the cart or the gifting service. onViewCreated binds the views and runs init,
 * which wires the list and the zCoin checkbox and posts the data load. Selection changes tell the
 * host activity, through CheckoutV2Callback, the code, the button label and whether the button is
 * enabled. The placeOrderWith methods take an order id and build the gateway payload on the UI
 * thread.
 */
package com.daltaro.consumer.app.checkout_v2

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ExpandableListView

import androidx.cardview.widget.CardView

import butterknife.BindView
import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.BaseFragment
import com.daltaro.consumer.app.analytics.AnalyticsManager
import com.daltaro.consumer.app.cartAndCheckout.checkout.model.LoginInfo
import com.daltaro.consumer.app.checkout_v2.listeners.CheckoutInteractionInterace
import com.daltaro.consumer.app.checkout_v2.model.PaymentOptionsModel
import com.daltaro.consumer.app.checkout_v2.model.PaymentSubOptionsModel
import com.daltaro.consumer.app.checkout_v2.model.SavedCard
import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.app.custom.CustomCheckBox
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.app.custom.NonScrollExpandableListView
import com.daltaro.consumer.app.custom.popup.ConfirmationBottomSheet
import com.daltaro.consumer.callbacks.ConfirmationCallback
import com.daltaro.consumer.service.URLConstants
import com.daltaro.consumer.service.model.AnalyticsModel
import com.daltaro.consumer.service.model.CartNew
import com.daltaro.consumer.service.model.OrderLineItem
import com.daltaro.consumer.service.model.TransactionDetails
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.SharedPreferenceUtils
import com.daltaro.consumer.utils.UIUtil

import java.util.ArrayList
import java.util.Locale

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements CheckoutInteractionInterace so that the adapter, which receives this fragment twice
 * in its constructor, can call the payThrough, linkWallet, addMoneyToWallet and order methods
 * back.
 */
class PaymentOptionFragment : BaseFragment(), CheckoutInteractionInterace {

    /**
     * Set in onAttach by casting the context, so any method that shows a progress dialog or posts
     * to the UI thread needs onAttach to have run first.
     */
    internal lateinit var activity: BaseActivity
    /**
     * Replaced on each addMoneyToWallet call; the onAddingMoney callback dismisses the sheet
     * through this field.
     */
    internal var addMoneyBottomSheet: AddMoneyBottomSheet? = null
    /**
     * Filled only on the non-gift path of onAttach, so it stays null for gift card orders; readers
     * fall back to 0 through ?. and ?:.
     */
    var cart: CartNew? = null
    /**
     * Copied from cart.cashOnDeliveryAmount in onAttach, or 0 when there is no cart.
     */
    var cashOnDeliveryFee: Int = 0
    /**
     * The host activity cast in onAttach; it receives the selected code, the button label, COD
     * selection changes and zCoin amount changes.
     */
    internal lateinit var fragmentInteractionListener: CheckoutV2Callback
    /**
     * True when the gifting service reports a gift card order. toggleClick then does nothing, and
     * the PAYTM and order flows go through the gifting service.
     */
    var giftCardOrder: Boolean = false
    var giftCardRemoved: Boolean = false
    /**
     * Cleared on every onResume and set again only when the failed-payment flag is found;
     * checkZcoinsStatus acts only while it is true.
     */
    private var isPaymentFailed = false
    /**
     * Read from the arguments in onViewCreated. When it is null on a gift card order, a PAYTM pick
     * pays through wallets at once and loadWalletDetail returns early.
     */
    var loginInfo: LoginInfo? = null
    /**
     * Amount due before zCoins: the gift amount for gift card orders, otherwise cart.netPayable.
     * When it is 0 on a regular order, init switches the screen to zero payment.
     */
    var netPayble: Int = 0
    /**
     * Built in initData; toggleClick, togglePaymentOptions and both reset methods use it, so it
     * must exist before any of them runs.
     */
    internal lateinit var paymentAdapter: PaymentOptionAdapter
    /**
     * Holds the SavedCard or PaymentSubOptionsModel from the last card or net banking pick. The
     * placeOrderWith methods cast it back, so its type must match selectedPaymentOption when they
     * run.
     */
    var paymentObject: Any? = null
    /**
     * Numeric payment code passed to createOrder and enableOrDisableView. The values set here are
     * 0 none, 1 card, 2 saved card, 3 net banking, 4 zero payment, 5 COD, 6 wallet, 8 wallet via
     * DortaRix, 10 PayTM, 12 UPI VPA, 13 UPI intent and 15 Amazon Pay.
     */
    internal var selectedPaymentOption: Int = 0
    /**
     * Wallet chosen for codes 6, 8, 10 and 15. createOrder needs it for code 10, and
     * placeOrderWithWalletAPI sends its gateway.
     */
    internal var selectedWalletModel: WalletModel? = null
    /**
     * Payable after zCoins. It goes to the COD selected and unselected callbacks, and
     * updatePayableAmount lets the host overwrite it.
     */
    var updatedPayable: Int = 0
    /**
     * Kept so that linkWallet does not open a second OTP sheet while one is still added.
     */
    internal var walletLoginBottomSheet: WalletLoginBottomSheet? = null
    /**
     * zCoin balance of the cart's user, read in onAttach and reloaded by checkZcoinsStatus; it
     * stays 0 for gift card orders.
     */
    var zCoins: Int = 0
    /**
     * Capped at the payable amount: 300 coins on 250 due gives 250, and 100 coins on 250 gives
     * 100.
     */
    var zCoinsApplied: Int = 0
    /**
     * Shared by reference with the adapter and the wallet service calls. Group positions from the
     * list view index straight into it.
     */
    internal var paymentOptionDataList = ArrayList<PaymentOptionsModel>()
    /**
     * Holds a gateway name, a wallet header or a UPI VPA, depending on the code. createOrder
     * forwards it as the payment mode.
     */
    internal var selectedPaymentMode: String = ""
    /**
     * lastPayment and currentPayment hold the previous and current mode names, which
     * getPaymentAnalyticsData reports on each switch.
     */
    var lastPayment: String = ""
    var currentPayment: String = ""

    @BindView(R.id.tv_title_payment_frag)
    lateinit var paymentOptionTitle: CustomTextView

    @BindView(R.id.elv_option_payment_frag)
    lateinit var paymentOptions: NonScrollExpandableListView

    @BindView(R.id.paymentOptionsLl)
    lateinit var paymentOptionsCardview: CardView

    @BindView(R.id.prefered_payments)
    lateinit var preferedPayments: CustomTextView

    /**
     * Card holding the zCoin checkbox. It is hidden when there are no coins, on gift card orders,
     * or when nothing is due.
     */
    @BindView(R.id.cl_zCoins_info_payment_frag)
    lateinit var zCoinParentView: CardView

    /**
     * Its text shows the applied and remaining coins, and its change listener in initData calls
     * toggleClick.
     */
    @BindView(R.id.iv_zCoins_check_payment_frag)
    lateinit var zCoinsCheckImage: CustomCheckBox

    /**
     * Shown in place of the option list while nothing remains to pay.
     */
    @BindView(R.id.tv_zero_payment_frag)
    lateinit var zeroPaymetText: CustomTextView

    /**
     * Handed to the confirmation sheet in setUpCashbackConfirmDialog. Only agreeing does anything,
     * and it creates the order with isContinue true.
     */
    var callback: ConfirmationCallback = object : ConfirmationCallback {
        override fun onAgree() {
            createOrder(true)
        }

        override fun onDisagree() {
        }

        override fun onDismiss() {
        }
    }

    /**
     * Applies or removes zCoins and reports the new payable to the host. There are three branches:
     * checked with a positive balance, unchecked with a balance, and no balance. Example: with 100
     * coins, 250 due and zCoinsApplied 100, it reports 150, shows "100 zCoins applied | 150 zCoins
     * remaining" is not added since 100 − 100 = 0, and sets updatedPayable to 150.
     */
    private fun toggleClick(isZCoinsApplied: Boolean) {
        // Gift card orders never use zCoins, so the view and amounts stay as they are.
        if (giftCardOrder)
            return
        zCoinsCheckImage.isChecked = isZCoinsApplied
        if (zCoinsCheckImage.isChecked && zCoins > 0) {
            var payment = "<body><font color='#ce799e'>$zCoinsApplied</font> zCoins applied"
            zCoinsCheckImage.text = AppUtils.fromHtml(payment)
            zCoinsCheckImage.isChecked = true
            // The remaining part is added only when the balance exceeds the applied amount: with
            // 300 coins and 250 applied, "50 zCoins remaining" is appended.
            if (zCoins - zCoinsApplied > 0) {
                payment = "$payment | <font color='#ce799e'>" + (zCoins - zCoinsApplied).toString() + "</font> zCoins remaining"
            }
            zCoinsCheckImage.text = AppUtils.fromHtml(payment)
            // With COD selected, the fee is added before the coins are taken off. With 250 due, a
            // fee of 40 and 300 coins, 300 > 290 so 0 is reported; with 100 coins the host gets
            // 190.
            if (selectedPaymentOption == 5) {
                fragmentInteractionListener.zCoinsApplied(if (zCoins > (netPayble + (cart?.cashOnDeliveryAmount ?: 0))) 0 else ((netPayble + (cart?.cashOnDeliveryAmount ?: 0)) - zCoins), zCoinsApplied)
            } else {
                fragmentInteractionListener.zCoinsApplied(if (zCoins > netPayble) 0 else netPayble - zCoins, zCoinsApplied)
            }
            if (zCoinsApplied > 0)
                zCoinParentView.visibility = View.VISIBLE
            // The options stay visible only while the coins fall short of the amount due. With
            // zCoins ≥ netPayble they are hidden and zero payment is selected through
            // togglePaymentOptions(false).
            togglePaymentOptions((netPayble - zCoins) > 0)
            if (app.checkoutServices.cart != null) app.checkoutServices.cart.isZcoinsApplied = true
            // Uses zCoinsApplied rather than zCoins, so 300 coins on 250 due gives 0, not −50.
            updatedPayable = netPayble - zCoinsApplied
            // Wallet deficits depend on the applied coins, so they are recomputed after every
            // change.
            updateWalletPayable()
            AnalyticsManager.zCoinsApplied(getCartAnalyticData())

        } else if (zCoins > 0) {
            val payment = "<body><font color='#ce799e'> 0 </font>zCoins applied | <font color='#ce799e'>" + zCoins.toString() + "</font> zCoins remaining"
            zCoinsCheckImage.text = AppUtils.fromHtml(payment)
            zCoinsCheckImage.isChecked = false
            // Zeroed before updatedPayable is computed below, so updatedPayable ends up equal to
            // netPayble.
            zCoinsApplied = 0
            if (selectedPaymentOption == 5) {
                fragmentInteractionListener.zCoinsRemoved(netPayble + (cart?.cashOnDeliveryAmount ?: 0))
            } else {
                fragmentInteractionListener.zCoinsRemoved(netPayble)
            }
            // The card stays visible so the user can tick the box again.
            zCoinParentView.visibility = View.VISIBLE
            togglePaymentOptions(netPayble > 0)
            if (app.checkoutServices.cart != null) app.checkoutServices.cart.isZcoinsApplied = false
            updatedPayable = netPayble - zCoinsApplied
            updateWalletPayable()
            AnalyticsManager.zCoinsRemoved(getCartAnalyticData())
        } else {
            zCoinsCheckImage.text = AppUtils.fromHtml("<body><font color='#ce799e'>0</font> zCoins remaining")
            zCoinsCheckImage.isChecked = false
            zCoinsApplied = 0
            if (selectedPaymentOption == 5) {
                fragmentInteractionListener.zCoinsRemoved(netPayble + (cart?.cashOnDeliveryAmount
                    ?: 0))
            } else {
                fragmentInteractionListener.zCoinsRemoved(netPayble)

            }
            zCoinParentView.visibility = View.GONE
            togglePaymentOptions(netPayble > 0)
            if (app.checkoutServices.cart != null) app.checkoutServices.cart.isZcoinsApplied = false
            updatedPayable = netPayble - zCoinsApplied
            updateWalletPayable()
        }

    }

    /**
     * initData must run first because it builds the adapter, and toggleClick and
     * togglePaymentOptions both use it. getData(0) posts the payment options load (and after it the
     * wallet load) to the main looper, so it runs after this method returns.
     */
    private fun init() {
        initData()
        getData(0L)
        // To handle zcoin view & payment option
        if (giftCardOrder || zCoins == 0) {
            zCoinParentView.visibility = View.GONE
            if (app.checkoutServices.cart != null) app.checkoutServices.cart.isZcoinsApplied = false
        }
        // A regular order with nothing due hides the options and selects zero payment (code 4)
        // through togglePaymentOptions(false).
        if (!giftCardOrder && netPayble == 0) {
            zCoinParentView.visibility = View.GONE
            if (app.checkoutServices.cart != null) app.checkoutServices.cart.isZcoinsApplied = false
            togglePaymentOptions(false)
        }
    }

    /**
     * Builds the adapter over the shared list, applies zCoins at once when there are any, and
     * installs the checkbox and group click listeners.
     */
    private fun initData() {
        paymentAdapter = PaymentOptionAdapter(activity, paymentOptionDataList, this, this)
        paymentOptions.setAdapter(paymentAdapter)
        // The list takes focus before its children, and nested scrolling is off so that the
        // non-scrolling list does not compete with its scrolling parent.
        paymentOptions.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS)
        paymentOptions.setNestedScrollingEnabled(false)
        // When coins exist the box starts checked, using the zCoinsApplied value set in onAttach.
        if (zCoins > 0) {
            toggleClick(true)
        } else {
            zCoinParentView.isEnabled = false
        }
        // zCoinsApplied is recomputed before toggleClick, because the unchecked branch set it to 0
        // and re-checking must restore min(zCoins, netPayble).
        zCoinsCheckImage.setOnCheckedChangeListener { _, isChecked ->
            zCoinsApplied = if (zCoins > netPayble) netPayble else zCoins
            toggleClick(isChecked)
            val cartLocal = app.checkoutServices.cart
            if (cartLocal != null) {
                cartLocal.isZcoinsApplied = isChecked
            }
        }
        // A group tap clears the child and saved card selection, expands only the tapped group,
        // and maps its paymentMode to a code.
        paymentOptions.setOnGroupClickListener(ExpandableListView.OnGroupClickListener { parent, v, groupPosition, id ->
            UIUtil.hideKeyboard(getActivity())
            paymentAdapter.selectedChildItemPosition = -1
            paymentAdapter.selectedParentItemPosition = groupPosition
            paymentAdapter.savedCardGroupPosition = -1
            // Tapping a group that is already expanded skips the collapse, the expand and the
            // analytics, but still runs the mode handling below.
            if (!paymentOptions.isGroupExpanded(groupPosition)) {
                // To collapse all group on another payment mode selected
                val groupCounts = paymentAdapter.groupCount
                for (i in 0..groupCounts) {
                    parent.collapseGroup(i)
                }
                paymentOptions.expandGroup(groupPosition)
                lastPayment = currentPayment
                currentPayment = paymentOptionDataList[groupPosition].paymentMode ?: ""
                AnalyticsManager.switchedPayMentModeSwitched(getCartAnalyticData(), getPaymentAnalyticsData())
            }
            LogUtils.d("Payment  :: group : $lastPayment")
            LogUtils.d("payment mode selected :" + paymentOptionDataList[groupPosition].paymentMode)
            LogUtils.d("selectedPaymentOption :$selectedPaymentOption")
            // Saved cards set code 2 with the button disabled; payThroughSavedCards enables it
            // once a card is picked.
            if (paymentOptionDataList[groupPosition].paymentMode == "saved-cards") {
                LogUtils.d("SAVED CARDS")
                paymentAdapter.savedCardGroupPosition = groupPosition
                // When leaving COD, the host gets updatedPayable without the fee so it can drop
                // the fee. The same check comes before every other non-COD code here.
                if (selectedPaymentOption == 5) {
                    fragmentInteractionListener.onCODPaymentUnselected(updatedPayable)
                }
                selectedPaymentOption = 2
                fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)
                paymentAdapter.notifyDataSetChanged()
            } else if (paymentOptionDataList[groupPosition].paymentMode == "PAYTM") { // For Paytm
                if (giftCardOrder && (loginInfo == null)) {
                    if (paymentOptionDataList[groupPosition].walletModel != null) {
                        var walletModelObject = paymentOptionDataList[groupPosition].walletModel
                        walletModelObject?.walletId = walletModelObject?.gateway
                        payThroughWallets(walletModelObject!!, paymentOptionDataList[groupPosition].paymentMode ?: "")
                    }
                }
            } else {
                when (paymentOptionDataList[groupPosition].paymentMode) {

                    "po-credit-debit" -> {
                        LogUtils.d("CREDIT/DEBIT CARD")
                        if (selectedPaymentOption == 5) {
                            fragmentInteractionListener.onCODPaymentUnselected(updatedPayable)
                        }
                        selectedPaymentOption = 1
                        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)
                    }
                    "netbanking" -> {
                        LogUtils.d("NET BANKING")
                        if (selectedPaymentOption == 5) {
                            fragmentInteractionListener.onCODPaymentUnselected(updatedPayable)
                        }
                        selectedPaymentOption = 3
                        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)

                    }
                    "po-cod" -> {
                        // The host gets the amount including the COD fee, for example 250 + 40 =
                        // 290, before the code becomes 5; payThroughCod then enables the button.
                        fragmentInteractionListener.onCODPaymentSelected(updatedPayable + (cart?.cashOnDeliveryAmount ?: 0))
                        selectedPaymentOption = 5
                        payThroughCod()
                        LogUtils.d("CASH ON DELIVERY")
                    }
                    "wallets" -> {
                        LogUtils.d("WALLETS")
                        if (selectedPaymentOption == 5) {
                            fragmentInteractionListener.onCODPaymentUnselected(updatedPayable)
                        }
                        selectedPaymentOption = 6
                        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)
                    }
                    "upi" -> {
                        if (selectedPaymentOption == 5) {
                            fragmentInteractionListener.onCODPaymentUnselected(updatedPayable)
                        }
                        selectedPaymentOption = 12
                        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)
                    }
                    else -> {
                        LogUtils.d("ELSE PAYMENT")
                        if (netPayble == 0) {
                            payThroughZeroPayment()
                        }
                    }
                }
            }
            return@OnGroupClickListener true // This way the expander cannot be collapsed
        })
    }


    /**
     * Opens the OTP sheet that links a wallet, unless one is already showing. A successful link
     * runs verifyWalletOTPApi. A close with childPosition −1 collapses the group and clears every
     * selection, while a close from a child clears only the wallet selection and sets code 0.
     */
    override fun linkWallet(wallet: WalletModel, parentPosition: Int, childPosition: Int) {
        if (walletLoginBottomSheet == null || !walletLoginBottomSheet!!.isAdded) {
            // The gateway becomes the selected mode before the sheet opens, even if the user
            // closes it later.
            selectedPaymentMode = wallet.gateway ?: ""
            walletLoginBottomSheet = WalletLoginBottomSheet.newInstance(activity, wallet)
            walletLoginBottomSheet?.callback = object : WalletLoginBottomSheet.WalletActionCallback {
                override fun onWalletLinked(otp: String, wallet: WalletModel) {
                    verifyWalletOTPApi(otp, wallet, parentPosition)
                }

                override fun onWalletClose() {
                    LogUtils.i("Wallet Login Dismiss 1$childPosition")
                    if (childPosition == -1) {
                        paymentOptions.collapseGroup(parentPosition)
                        paymentAdapter.selectedParentItemPosition = -1
                        resetPaymentSelection()
                    } else {
                        resetWallets()
                        selectedPaymentOption = 0
                        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)
                    }

                }
            }
            // Without a fragment manager the sheet is not shown. The field still holds it, though,
            // so the next call sees isAdded false and builds a new one.
            fragmentManager?.run {
                walletLoginBottomSheet?.show(this, walletLoginBottomSheet?.tag)
                // Not cancelable, so the only ways out are the link and close callbacks.
                walletLoginBottomSheet?.isCancelable = false
            }
        }
    }

    /**
     * Selects PAYTM (code 10) for a list position and records the switch for analytics. For a
     * guest gift card order it pays through wallets at once, which changes the code to 6 or 15.
     * Otherwise the button label shows PAYTM and the button stays disabled.
     */
    fun onSelectingPayTmFromList(position: Int) {
        LogUtils.d("Payment  :: Paytm$selectedPaymentMode")
        if (selectedPaymentOption == 5) {
            fragmentInteractionListener.onCODPaymentUnselected(updatedPayable)
        }
        lastPayment = currentPayment
        currentPayment = paymentOptionDataList[position]?.paymentMode ?: ""
        AnalyticsManager.switchedPayMentModeSwitched(getCartAnalyticData(), getPaymentAnalyticsData())
        selectedPaymentOption = 10
        LogUtils.d("PAYTM")
        if (giftCardOrder && (loginInfo == null)) {
            if (paymentOptionDataList[position].walletModel != null) {
                var walletModelObject = paymentOptionDataList[position].walletModel
                walletModelObject?.walletId = walletModelObject?.gateway
                payThroughWallets(walletModelObject!!, paymentOptionDataList[position].paymentMode ?: "")
            }
        } else {
            fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_by, "PAYTM"), false)
        }
    }

    /**
     * Creates the order with code 10 first, because the wallet step needs the new order id, which
     * the listener receives as its message. A funded wallet is auto-debited, and an unfunded one
     * goes to the add-money checksum flow.
     */
    override fun payThroughPayTm(isContinue: Boolean, payTmWalletModel: WalletModel, paymentMode: String) {
        if (giftCardOrder) {
            activity.showProgressDialog()
            // The gift card path sends the same code 10 and mode through the gifting service
            // instead of the checkout service.
            app.giftingService.createGiftCardOder(isContinue, 10, paymentMode, loginInfo, PayTmGiftCardOrderListener(this, payTmWalletModel, isContinue, paymentMode))
        } else {
            activity.showProgressDialog()
            app.checkoutServices.createOrder(isContinue, 10, paymentMode, loginInfo, PayTmCreateOrderListener(this, payTmWalletModel, isContinue, paymentMode))
        }
    }

    /**
     * Stores the wallet and mode for code 10 and enables the button. An empty mode gives the label
     * PAYTM; otherwise the label keeps the mode's case as given, unlike payThroughWallets, which
     * lowercases everything after the first letter.
     */
    fun enablePayTmPay(walletModel: WalletModel, paymentMode: String) {
        selectedWalletModel = walletModel
        selectedPaymentOption = 10
        selectedPaymentMode = paymentMode
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption,
                                                        getString(R.string.pay_by, if (AppUtils.isNullOrEmpty(paymentMode)) "PAYTM" else paymentMode.substring(0, 1) + paymentMode.substring(
                                                            1, paymentMode.length)), true)
    }

    /**
     * Shows the add-money sheet. Confirming dismisses it and starts payTmPaymentProcess with the
     * walletModel passed in here, not the one in the callback, which creates an order with code
     * 10. Cancelling on a group clears every selection; cancelling on a child leaves the selection
     * as it is.
     */
    override fun addMoneyToWallet(walletModel: WalletModel, parentPosition: Int, childPosition: Int, paymentMode: String?) {
        val ft = fragmentManager

        addMoneyBottomSheet = AddMoneyBottomSheet.newInstance(activity, walletModel)
        if (ft != null) {
            addMoneyBottomSheet?.show(ft, addMoneyBottomSheet?.tag)
            addMoneyBottomSheet?.isCancelable = false
            // The callback is assigned right after show, before the user can interact with the
            // sheet.
            addMoneyBottomSheet?.callBack = object : AddMoneyBottomSheet.WalletAddMoneyCallback {
                override fun onCanceledAddMoney() {
                    if (childPosition == -1) {
                        paymentOptions.collapseGroup(parentPosition)
                        paymentAdapter.selectedParentItemPosition = -1
                        resetPaymentSelection()
                    }
                }

                override fun onAddingMoney(wallet: WalletModel) {
                    addMoneyBottomSheet?.dismiss()
                    payTmPaymentProcess(walletModel, paymentMode ?: "")
                    AnalyticsManager.AddMoneyClicked(getCartAnalyticData(), getPaymentAnalyticsData())
                }
            }
        }
    }

    /**
     * Views are bound first because init touches them. loginInfo is read before init because the
     * PAYTM and wallet paths check it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, rootView)
        arguments?.run {
            if (containsKey("user_login_info")) {
                loginInfo = getSerializable("user_login_info") as LoginInfo?
            }
        }
        init()
    }

    companion object {
        @JvmStatic
        fun newInstance(login: LoginInfo?) =
            PaymentOptionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("user_login_info", login)
                }
            }
    }

    /**
     * A null card drops the code to 0, but isEnable is still passed to the host as given.
     */
    override fun payThroughSavedCards(isEnable: Boolean, sObject: Any?) {
        LogUtils.d("savedCard : $sObject")
        if (sObject != null) {
            selectedPaymentOption = 2
            paymentObject = sObject
        } else {
            selectedPaymentOption = 0
        }
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), isEnable)
    }

    /**
     * For UPI the VPA string is kept in selectedPaymentMode, and createOrder forwards it as the
     * mode.
     */
    override fun payThroughUPI(isEnable: Boolean, vpaValue: String) {
        selectedPaymentOption = 12
        selectedPaymentMode = vpaValue
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), isEnable)
    }

    /**
     * The intent flow creates the order immediately with code 13 and only then reports the code.
     * isEnable also serves as isContinue.
     */
    override fun payThroughUpiIntentFlow(isEnable: Boolean) {
        selectedPaymentOption = 13
        createOrder(isEnable)
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), isEnable)
    }

    /**
     * Logged-in users go through createGiftCardOrder and guests through the guest path; both use
     * code 13.
     */
    override fun payThroughGiftCardUpiIntentFlow(isEnable: Boolean) {
        selectedPaymentOption = 13
        if (activity.isUserLoggedIn) {
            createGiftCardOrder(isEnable)
        } else {
            createGuestGiftCardOrder(isEnable)
        }
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), isEnable)
    }

    override fun createGuestGiftCardOrder(isContinue: Boolean) {
        activity.showProgressDialog()
        app.giftingService.createGiftCardOder(isContinue, selectedPaymentOption, selectedPaymentMode, loginInfo, GuestGiftCardOrderListener(this, isContinue))
    }

    /**
     * Code 10 goes through payThroughPayTm with the stored wallet; with no wallet stored nothing
     * happens, not even a progress dialog. Every other code is sent with the mode to the checkout
     * service, and CreateOrderListener handles the result.
     */
    override fun createOrder(isContinue: Boolean) {
        if (selectedPaymentOption == 10) { //PayTm Payment
            selectedWalletModel?.let { wallet ->
                payThroughPayTm(isContinue, wallet, selectedPaymentMode)
            }
        } else {
            activity.showProgressDialog()
            app.checkoutServices.createOrder(isContinue, selectedPaymentOption,
                                             if (AppUtils.isNullOrEmpty(selectedPaymentMode)) "" else selectedPaymentMode, loginInfo, CreateOrderListener(this, isContinue))
        }
    }

    /**
     * Same split as createOrder, but the non-PAYTM path goes to the gifting service with
     * GiftCardOrderListener.
     */
    override fun createGiftCardOrder(isContinue: Boolean) {
        if (selectedPaymentOption == 10) { //PayTm Payment
            AppUtils.showToast(activity, "PayTm With Sufficient clicked $selectedWalletModel")
            selectedWalletModel?.let { payThroughPayTm(isContinue, it, selectedPaymentMode) }
        } else {
            activity.showProgressDialog()
            app.giftingService.createGiftCardOder(isContinue, selectedPaymentOption, selectedPaymentMode, loginInfo, GiftCardOrderListener(this, isContinue))
        }
    }

    /**
     * Returns early for guest gift card orders. Otherwise it passes the shared option list, the
     * gift card flag, and the gift amount on gift card orders or 0 otherwise;
     * LoadWalletDetailListener receives the result.
     */
    fun loadWalletDetail() {
        if (giftCardOrder && (loginInfo == null)) {
            return
        }
        (localActivity as BaseActivity).showProgressDialog()
        app.checkoutServices.getWalletDetailsV2(paymentOptionDataList, app.giftingService.isGiftCardOrder, if (app.giftingService.isGiftCardOrder) app.giftingService.giftingSenderInfo.giftAmount else 0, LoadWalletDetailListener(this))
    }

    /**
     * When leaving COD, the host gets 0 because nothing is left to pay. Code 4 enables a confirm
     * button instead of a pay button.
     */
    override fun payThroughZeroPayment() {
        if (selectedPaymentOption == 5) { // Process when cod is selected and unselected
            fragmentInteractionListener.onCODPaymentUnselected(0)
        }
        selectedPaymentOption = 4
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.confirm_order), true)
    }

    /**
     * An empty mode leaves the selection unchanged. A gateway of AMAZONPAY, in any case, gives
     * code 15, and any other gives 6. The label lowercases everything after the first letter, so
     * "PAYTM" becomes "Paytm".
     */
    override fun payThroughWallets(wallet: WalletModel, paymentMode: String) {
        if (AppUtils.isNullOrEmpty(paymentMode))
            return
        selectedPaymentOption = 6
        if ("AMAZONPAY".equals(wallet.gateway, true)) {
            selectedPaymentOption = 15
        }
        selectedPaymentMode = paymentMode
        selectedWalletModel = wallet
        val btnText = getString(R.string.pay_by, paymentMode.substring(0, 1) + paymentMode.substring(1, paymentMode.length).lowercase(Locale.ENGLISH))
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, btnText, true)
    }

    /**
     * Keeps the bank entry in paymentObject for placeOrderWithNetBankingAPICall and enables the
     * button at once.
     */
    override fun payThroughNetBanking(netBankModel: PaymentSubOptionsModel) {
        selectedPaymentOption = 3
        paymentObject = netBankModel
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), true)
    }

    override fun payThroughCod() {
        selectedPaymentOption = 5
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), true)
    }

    /**
     * A null card still sets code 1, while paymentObject becomes null.
     */
    override fun payThroughCards(isEnable: Boolean, cardModel: SavedCard?) {
        selectedPaymentOption = 1
        paymentObject = cardModel
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), isEnable)
    }

    /**
     * Shows a non-cancelable confirmation sheet wired to callback. A null title keeps the sheet's
     * default, and nothing is shown without a fragment manager.
     */
    fun setUpCashbackConfirmDialog(title: String?) {
        val confirmationBottomSheet: ConfirmationBottomSheet = ConfirmationBottomSheet.newInstance(localActivity)
        fragmentManager?.run {
            confirmationBottomSheet.setConfirmationBottomSheetCallback(callback)
            title?.let { confirmationBottomSheet.setTitle(it) }
            confirmationBottomSheet.setMessage(resources.getString(R.string.are_you_sure_place_order))
            confirmationBottomSheet.setPositiveButtonText(resources.getString(R.string.proceed))
            confirmationBottomSheet.setNegativeButtonText(resources.getString(R.string.cancel))
            confirmationBottomSheet.isCancelable = false
            confirmationBottomSheet.show(this, ConfirmationBottomSheet::class.java.simpleName)
        }
    }

    /**
     * Must run before onViewCreated. The casts throw ClassCastException if the host is not a
     * BaseActivity that also implements CheckoutV2Callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as BaseActivity
        fragmentInteractionListener = context as CheckoutV2Callback
        // Gift card orders pay the gift amount and leave zCoins at 0, so init hides the zCoin
        // card.
        if (app.giftingService.isGiftCardOrder) {
            giftCardOrder = true
            netPayble = app.giftingService.giftingSenderInfo?.giftAmount ?: 0
            updatedPayable = netPayble
        } else {
            if (context is CheckoutV2) {
                // A CheckoutV2 host's fetched cart is preferred, and the service cart is used when
                // it is null.
                cart = context.cartFetched ?: app.checkoutServices.cart
            } else {
                cart = app.checkoutServices.cart
            }
            cashOnDeliveryFee = cart?.cashOnDeliveryAmount ?: 0
            netPayble = cart?.netPayable ?: 0
            updatedPayable = netPayble
            zCoins = cart?.user?.getzCoins() ?: 0
            // Same cap as toggleClick's listener: 300 coins on 250 due gives 250.
            zCoinsApplied = if (zCoins > netPayble) netPayble else zCoins

        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_payment_option, container, false)
        // The keyboard starts hidden, and the window resizes when it opens, so card fields stay
        // visible.
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reset on every resume, so it is true only when this resume follows a failed payment.
        isPaymentFailed = false
        // Coming back after a failed payment: clear the selection and the redeemed gift card
        if (SharedPreferenceUtils.readBoolean(getActivity(), "redirect_to_payment_screen", false)) {
            resetPaymentSelection()
            app.checkoutServices.cart?.isGiftCardRedeemed = false
            onRemovingGiftCard()
            AnalyticsManager.paymentFailed(getCartAnalyticData(), getPaymentAnalyticsData())
            // The flag is cleared so that the reset above runs once per failed payment.
            SharedPreferenceUtils.writeBoolean(getActivity(), "redirect_to_payment_screen", false)
            isPaymentFailed = true
        }
        AnalyticsManager.viewedCheckoutSSC(getCartAnalyticData())
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Handler() binds to the calling thread's looper, so this must be called from a thread that
     * has one, such as the main thread in init. The runnable receives the delay as well.
     */
    fun getData(delay: Long) {
        Handler().postDelayed(GetDataRunnable(this, delay), delay)

    }

    /**
     * Reads the service cart rather than the fragment's cart field, so with no service cart only
     * the email is filled. zCoinsUsed is set only while the cart flag says coins are applied.
     */
    fun getCartAnalyticData(): AnalyticsModel.AnalyticsCheckoutStarted {
        val analyticsCheckoutStarted = AnalyticsModel.AnalyticsCheckoutStarted().apply {
            email = SharedPreferenceUtils.readString(activity, "user_email", "")
        }
        val mCart = app.checkoutServices.cart
        if (mCart != null) {
            analyticsCheckoutStarted.productIds = mCart.idList
            analyticsCheckoutStarted.skuList = mCart.skuList
            analyticsCheckoutStarted.sizeList = mCart.sizesList
            analyticsCheckoutStarted.categoryList = mCart.categoryList
            analyticsCheckoutStarted.itemCount = mCart.itemsCount
            analyticsCheckoutStarted.orderTotal = mCart.orderTotalString
            analyticsCheckoutStarted.finalPayment = mCart.netPayable
            analyticsCheckoutStarted.totalSavings = "" + mCart.totalSavings.toString()
            analyticsCheckoutStarted.savingPercent = mCart.savingPercent.toDouble()
            analyticsCheckoutStarted.isFreebieIncluded = mCart.isUserAddedTheFreebieProduct
            analyticsCheckoutStarted.isOfferApplied = mCart.countOfOffersAppliedItems > 0
            analyticsCheckoutStarted.couponCode = mCart.couponCode
            analyticsCheckoutStarted.giftCartAmount = mCart.mGiftCardValue
            analyticsCheckoutStarted.zCoinsBalance = zCoins
            if (mCart.isZcoinsApplied) {
                analyticsCheckoutStarted.zCoinsUsed = zCoinsApplied
            }
        }
        return analyticsCheckoutStarted
    }

    /**
     * Recomputes deficitAmount for linked PAYTM entries and for the linked children of the wallets
     * group after the payable changes. Example: 500 due, 100 coins applied and a balance of 300
     * gives 500 > 400, so the deficit is 100 and fundSufficient is false; with a balance of 450
     * the deficit is 0 and fundSufficient is true.
     */
    fun updateWalletPayable() {
        for (i in paymentOptionDataList.indices) {
            if ("PAYTM".equals(paymentOptionDataList[i].paymentMode, true) && paymentOptionDataList[i].walletModel?.linked ?: false) {
                paymentOptionDataList[i].walletModel?.deficitAmount =
                    if (zCoinsApplied != 0 && zCoinsApplied < netPayble) {
                        if (zCoinsApplied >= netPayble) {
                            (paymentOptionDataList[i].walletModel?.deficitAmount ?: 0) - zCoinsApplied
                        } else {
                            if (netPayble > (paymentOptionDataList[i].walletModel?.currentBalance ?: 0) + zCoinsApplied)
                                netPayble - zCoinsApplied - (paymentOptionDataList[i].walletModel?.currentBalance ?: 0)
                            else 0
                        }
                    } else {
                        // When the coins cover everything (zCoinsApplied ≥ netPayble) the deficit
                        // is 0. With no coins it is netPayble minus the balance.
                        if (zCoinsApplied != 0) 0 else netPayble - (paymentOptionDataList[i].walletModel?.currentBalance ?: 0)
                    }
                // fundSufficient is updated only when it already holds a value.
                if (paymentOptionDataList[i].walletModel?.fundSufficient != null) {
                    paymentOptionDataList[i].walletModel?.fundSufficient = paymentOptionDataList[i].walletModel?.deficitAmount == 0
                }
                // If PAYTM is selected and can no longer cover the amount, the whole selection is
                // cleared.
                if (selectedPaymentOption == 10 && !(paymentOptionDataList[i].walletModel?.fundSufficient ?: false))
                    resetPaymentSelection()

            }
            if ("wallets".equals(paymentOptionDataList[i].paymentMode, true)) {
                // Each child of the wallets group is updated only when it is linked and already
                // has a deficit.
                for (j in paymentOptionDataList[i].paymentOptions as ArrayList<PaymentSubOptionsModel>) {
                    if (j.walletModel?.deficitAmount != null && ((j.walletModel?.linked) ?: false)) {
                        j.walletModel?.deficitAmount = if (zCoinsApplied == 0) {
                            // With no coins applied, a balance above the amount gives 0: a balance
                            // of 600 on 500 due gives 0, and 200 gives 300.
                            if ((j.walletModel?.currentBalance ?: 0) > netPayble) 0 else netPayble - (j.walletModel?.currentBalance ?: 0)
                        } else {
                            if (zCoinsApplied < netPayble) {
                                if (zCoinsApplied < netPayble) {
                                    if (netPayble > (j.walletModel?.currentBalance ?: 0) + zCoinsApplied) netPayble - zCoinsApplied - (j.walletModel?.currentBalance ?: 0) else 0
                                } else {
                                    (j.walletModel?.deficitAmount ?: 0) - zCoinsApplied
                                }
                            } else {
                                0
                            }
                        }
                    }
                    if (j.walletModel?.fundSufficient != null) {
                        j.walletModel?.fundSufficient = j.walletModel?.deficitAmount == 0
                    }
                }

            }
        }
        // One refresh covers every entry changed above.
        paymentAdapter.notifyDataSetChanged()
    }

    /**
     * Code 8 with the button disabled; the label keeps the mode's case as given.
     */
    fun changePaymentOption(walletModel: WalletModel, paymentMode: String) {
        selectedWalletModel = walletModel
        selectedPaymentOption = 8
        selectedPaymentMode = paymentMode
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption,
                                                        getString(R.string.pay_by, paymentMode.substring(0, 1) + paymentMode.substring(1, paymentMode.length)), false)
    }

    /**
     * true shows the options and, if zero payment was selected, drops back to code 0 with the
     * button disabled. false hides the options, selects zero payment and collapses every group.
     */
    private fun togglePaymentOptions(isEnable: Boolean) {
        UIUtil.hideKeyboard(getActivity())
        if (isEnable) {
            preferedPayments.visibility = View.VISIBLE
            paymentOptionsCardview.visibility = View.VISIBLE
            paymentOptionTitle.visibility = View.VISIBLE
            zeroPaymetText.visibility = View.GONE
            if (selectedPaymentOption == 4) {
                selectedPaymentOption = 0
                fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)
            }
            paymentAdapter.notifyDataSetChanged()
        } else {
            preferedPayments.visibility = View.GONE
            paymentOptionsCardview.visibility = View.GONE
            paymentOptionTitle.visibility = View.GONE
            zeroPaymetText.visibility = View.VISIBLE
            payThroughZeroPayment()
            val groupCounts = paymentAdapter.groupCount
            for (i in 0..groupCounts) {
                paymentOptions.collapseGroup(i)
                paymentAdapter.selectedParentItemPosition = -1
            }
        }
    }

    /**
     * Posted through runOnUiThread so that callers on other threads can use it. Code 4 is kept so
     * that a zero-payment order stays confirmable.
     */
    fun resetPaymentSelection() {
        activity.runOnUiThread {
            paymentAdapter.selectedParentItemPosition = -1
            paymentAdapter.savedCardGroupPosition = -1
            paymentAdapter.selectedChildItemPosition = -1
            paymentAdapter.previousSelectedGroup = -1
            paymentAdapter.selectedWalletPosition = -1
            val groupCounts = paymentAdapter.groupCount
            for (i in 0..groupCounts) {
                paymentOptions.collapseGroup(i)
                paymentAdapter.selectedParentItemPosition = -1
            }
            if (selectedPaymentOption != 4) {
                selectedPaymentOption = 0
                fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)
            }
            paymentAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Clears the child, saved card and wallet highlights but leaves the expanded group open.
     */
    fun resetWallets() {
        activity.runOnUiThread {
            paymentAdapter.savedCardGroupPosition = -1
            paymentAdapter.selectedChildItemPosition = -1
            paymentAdapter.selectedWalletPosition = -1
            if (selectedPaymentOption != 4) {
                selectedPaymentOption = 0
                fragmentInteractionListener.enableOrDisableView(selectedPaymentOption, getString(R.string.pay_now), false)
            }
            paymentAdapter.notifyDataSetChanged()
        }
    }

    fun onUnSelectingCOD() {
        if (selectedPaymentOption == 5) { // Process when cod is selected and unselected
            fragmentInteractionListener.onCODPaymentUnselected(updatedPayable)
        }
    }

    /**
     * Only updatedPayable changes; netPayble and the wallet deficits stay as they are.
     */
    fun updatePayableAmount(netPayableAmout: Int) {
        updatedPayable = netPayableAmout
    }

    /**
     * Starts the PAYTM order with isContinue false.
     */
    fun payTmPaymentProcess(payTmWalletModel: WalletModel, paymentMode: String) {
        selectedPaymentOption = 10
        payThroughPayTm(false, payTmWalletModel, paymentMode)
    }

    /**
     * Opens the UPI waiting screen, passing the transaction details as a parcelable under the key
     * that screen reads.
     */
    fun placeOrderWithUPICollectApiCall(transactionDetails: TransactionDetails?) {
        activity.launchUPIWaitingActivity(Bundle().apply {
            putParcelable("upi_waiting_screen_params", transactionDetails)
        })
    }

    /**
     * Asks the service to auto-debit the wallet for the given order id; PayTmOperationListener
     * handles the result.
     */
    fun confirmOrderWithPayTm(bankModel: WalletModel, orderId: String) {
        activity.showProgressDialog()
        app.dortaRixServices.getWalletAutoDebitV2(bankModel, orderId, PayTmOperationListener(this, orderId, bankModel))
    }

    /**
     * The amount is sent as a string with two decimals: addMoney 150 becomes "150.00".
     */
    fun initPayTmSDK(walletModel: WalletModel, orderId: String) {
        activity.showProgressDialog()
        app.checkoutServices.generatePayTmCheckSumHashV2(walletModel, orderId, walletModel.addMoney.toString() + ".00", InitPayTmSdkListener(this, orderId, walletModel))
    }

    /**
     * Records a switch to SAVED CARDS for analytics without changing the code.
     */
    fun setSelectedPayment() {
        lastPayment = currentPayment
        currentPayment = "SAVED CARDS"
        AnalyticsManager.switchedPayMentModeSwitched(getCartAnalyticData(), getPaymentAnalyticsData())
    }

    fun setIsPaymentFailed(isPaymentFailed: Boolean) {
        this.isPaymentFailed = isPaymentFailed
    }

    /**
     * Sends netPayble, not updatedPayable, along with the shared list to the OTP verification.
     * WalletOtpCompleteListener gets the group position so it can act on that group.
     */
    fun verifyWalletOTPApi(codeText: String, wallet: WalletModel, parentPosition: Int) {
        activity.showProgressDialog()
        activity.app.checkoutServices.verifyWalletOtp(codeText, wallet, paymentOptionDataList, app.giftingService.isGiftCardOrder, netPayble, WalletOtpCompleteListener(this, parentPosition, wallet))
    }

    fun getPaymentAnalyticsData(): AnalyticsModel.AnalyticsPaymentMode {
        return AnalyticsModel.AnalyticsPaymentMode().apply {
            currentPaymentMode = this@PaymentOptionFragment.currentPayment
            previousPaymentMode = this@PaymentOptionFragment.lastPayment
        }
    }

    /**
     * Code 8, or 15 for an AMAZONPAY gateway, with the button enabled. The label lowercases
     * everything after the first letter of the header.
     */
    fun proceedToDortaRixWallet(walletModel: WalletModel, paymentModeHeader: String) {
        this.selectedPaymentOption = 8
        if ("AMAZONPAY".equals(walletModel.gateway, true)) {
            selectedPaymentOption = 15
        }
        selectedPaymentMode = paymentModeHeader
        selectedWalletModel = walletModel
        // Clears the coin flag on the fragment's cart; on gift card orders the cart is null and
        // this is skipped.
        cart?.let {
            it.isZcoinsApplied = false
        }
        fragmentInteractionListener.enableOrDisableView(selectedPaymentOption,
                                                        getString(R.string.pay_by, paymentModeHeader.substring(0, 1) + paymentModeHeader.substring(1, paymentModeHeader.length).lowercase(Locale.ENGLISH)), true)
    }

    /**
     * Acts only after a failed payment: it reloads the balance from the service cart and re-caps
     * zCoinsApplied before refreshing the zCoin view through toggleClick.
     */
    fun checkZcoinsStatus() {
        if (isPaymentFailed) {
            zCoins = (app.checkoutServices.cart?.user?.getzCoins() ?: 0)
            zCoinsApplied = if (zCoins > netPayble) netPayble else zCoins
            toggleClick(zCoins == 0)
        }
    }

    /**
     * remove matches by OrderLineItem equality against a new item carrying the gift card label.
     * giftCardRemoved is set whenever the list is non-empty, whether or not an item matched.
     */
    fun onRemovingGiftCard() {
        val mTotalLineItems = app.checkoutServices.cart?.mTotalLineItems
        if (mTotalLineItems != null && mTotalLineItems.size > 0) {
            mTotalLineItems.remove(OrderLineItem(getString(R.string.gift_card), "", false, ""))
            giftCardRemoved = true
        }
    }

    /**
     * Returns an empty list unless paymentObject is a SavedCard. Otherwise it builds the card
     * token parameters as pairs, adding auth_type only for cards that support ATM PIN.
     */
    private fun getAddCardParams(orderId: String?): List<Pair<String, Any?>> {
        val list = ArrayList<Pair<String, Any?>>()
        if (paymentObject !is SavedCard) {
            return list
        }
        val card = paymentObject as SavedCard
        list.add(Pair("merchant_id", "YOUR_MERCHANT_ID"))
        list.add(Pair("order_id", orderId))
        list.add(Pair("card_token", card.cardToken))
        list.add(Pair("payment_method_type", "CARD"))
        list.add(Pair("card_security_code", card.cvv))
        if (card.atmPinAuthSupport) {
            list.add(Pair("auth_type", "ATMPIN"))
        }
        list.add(Pair("redirect_after_payment", "true"))
        list.add(Pair("format", "json"))
        return list
    }

    /**
     * Returns an empty list unless paymentObject is a SavedCard. A null name is sent as an empty
     * string, and save_to_locker as "true" or "false". A null brand takes the same fixed branch as
     * Maestro.
     */
    private fun getNewCardParams(orderId: String?): List<Pair<String, String?>> {
        val list = ArrayList<Pair<String, String?>>()
        if (paymentObject !is SavedCard) {
            return list
        }
        val card = paymentObject as SavedCard
        val nameOnCard = card.nameOnCard
        val cardNumber = card.cardNumber
        val cvv = card.cvv
        val cardExpMonth = card.cardExpMonth
        val cardExpYear = card.cardExpYear
        list.add(Pair("merchant_id", "YOUR_MERCHANT_ID"))
        list.add(Pair("order_id", orderId))
        list.add(Pair("card_number", cardNumber))
        list.add(Pair("name_on_card", nameOnCard ?: ""))
        list.add(Pair("save_to_locker", card.saveForFuture.toString()))
        list.add(Pair("payment_method_type", "CARD"))
        if (card.atmPinAuthSupport) {
            list.add(Pair("auth_type", "ATMPIN"))
        }
        list.add(Pair("format", "json"))
        list.add(Pair("redirect_after_payment", "true"))
        // Maestro cards are sent with placeholder expiry and security code
        if (card.cardBrand != null && !"MAESTRO".equals(card.cardBrand, true)) {
            list.add(Pair("card_exp_year", cardExpYear))
            list.add(Pair("card_exp_month", cardExpMonth))
            list.add(Pair("card_security_code", cvv))
        } else {
            list.add(Pair("card_exp_year", "49"))
            list.add(Pair("card_exp_month", "12"))
            list.add(Pair("card_security_code", "111"))
        }
        return list
    }

    /**
     * Regex patterns of status URLs, shared as endUrls by every DortaRix payload in this class.
     */
    private fun getDortaRixEndUrl(): Array<String> {
        return arrayOf(
            if ("playstore".equals("dev", true)) ".*newstack\\.shop\\.example\\/app\\/dortarix-status.*" else ".*shop\\.example\\/app\\/juspay-status.*",
            if ("playstore".equals("dev", true)) ".*newstack\\.shop\\.example\\/checkout\\/status.*" else ".*shop\\.example\\/checkout\\/status.*")
    }

    /**
     * Runs on the UI thread. paymentMethod is the stored wallet's gateway; a null value removes
     * that key from the JSONObject. Only JSONException is caught, so a host that is not a
     * CheckoutV2 fails with ClassCastException.
     */
    fun placeOrderWithWalletAPI(orderId: String?) {
        localActivity.runOnUiThread(Runnable {
            val dortarixParamsObj = JSONObject()
            try {
                val walletName = selectedWalletModel?.gateway
                dortarixParamsObj.put("customerId", (localActivity as BaseActivity).customerId.toString())
                dortarixParamsObj.put("environment", URLConstants.DortaRixParams.DORTARIX_ENVIRONMENT)
                dortarixParamsObj.put("action", "walletTxn")
                dortarixParamsObj.put("orderId", orderId)
                dortarixParamsObj.put("paymentMethod", walletName)
                dortarixParamsObj.put("endUrls", JSONArray(getDortaRixEndUrl()))
                (activity as CheckoutV2).initiatePayment(orderId, dortarixParamsObj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * paymentObject must be a SavedCard; a failed cast is not caught by the JSONException handler.
     * Unlike getNewCardParams, saveToLocker is sent as a JSON boolean.
     */
    fun placeOrderWithNewCard(orderId: String?) {
        LogUtils.d("OrderId : $orderId")
        localActivity.runOnUiThread(Runnable {
            try {
                val dortarixParamsObj = JSONObject()
                val cardObject: SavedCard = paymentObject as SavedCard
                dortarixParamsObj.put("merchantId", "YOUR_MERCHANT_ID")
                dortarixParamsObj.put("clientId", "YOUR_CLIENT_ID")
                dortarixParamsObj.put("customerId", (localActivity as BaseActivity).customerId.toString())
                dortarixParamsObj.put("environment", URLConstants.DortaRixParams.DORTARIX_ENVIRONMENT)
                dortarixParamsObj.put("action", "cardTxn")
                dortarixParamsObj.put("orderId", orderId)
                dortarixParamsObj.put("cardNumber", cardObject.cardNumber)
                dortarixParamsObj.put("paymentMethod", cardObject.cardBrand)
                if (cardObject.atmPinAuthSupport)
                    dortarixParamsObj.put("auth_type", "ATMPIN")
                if (cardObject.cardBrand != null && !"MAESTRO".equals(cardObject.cardBrand, true)) {
                    dortarixParamsObj.put("cardExpYear", cardObject.cardExpYear)
                    dortarixParamsObj.put("cardExpMonth", cardObject.cardExpMonth)
                    dortarixParamsObj.put("cardSecurityCode", cardObject.cvv)
                } else {
                    dortarixParamsObj.put("cardExpYear", "49")
                    dortarixParamsObj.put("cardExpMonth", "12")
                    dortarixParamsObj.put("cardSecurityCode", "111")
                }
                dortarixParamsObj.put("saveToLocker", cardObject.saveForFuture)
                dortarixParamsObj.put("endUrls", JSONArray(getDortaRixEndUrl()))
                (activity as CheckoutV2).initiatePayment(orderId, dortarixParamsObj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Sends the card token without customer or merchant ids. Only the security code depends on the
     * brand, and a null brand takes the fixed value.
     */
    fun placeOrderWithSavedCard(orderId: String?) {
        LogUtils.d("OrderId : $orderId")
        localActivity.runOnUiThread(Runnable {
            try {
                val dortarixParamsObj = JSONObject()
                val cardObject: SavedCard = paymentObject as SavedCard
                dortarixParamsObj.put("action", "cardTxn")
                dortarixParamsObj.put("orderId", orderId)
                dortarixParamsObj.put("paymentMethod", cardObject.cardBrand)
                dortarixParamsObj.put("endUrls", JSONArray(getDortaRixEndUrl()))
                dortarixParamsObj.put("cardToken", cardObject.cardToken)
                dortarixParamsObj.put("environment", URLConstants.DortaRixParams.DORTARIX_ENVIRONMENT)
                if (cardObject.atmPinAuthSupport)
                    dortarixParamsObj.put("auth_type", "ATMPIN")
                if (cardObject.cardBrand != null && !"MAESTRO".equals(cardObject.cardBrand, true)) {
                    dortarixParamsObj.put("cardSecurityCode", cardObject.cvv)
                } else {
                    dortarixParamsObj.put("cardSecurityCode", "111")
                }
                (activity as CheckoutV2).initiatePayment(orderId, dortarixParamsObj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * paymentObject must be the PaymentSubOptionsModel stored by payThroughNetBanking, and its
     * method name becomes paymentMethod.
     */
    fun placeOrderWithNetBankingAPICall(orderId: String?) {
        localActivity.runOnUiThread(Runnable {
            val dortarixParamsObj = JSONObject()
            try {
                val netBankingModel: PaymentSubOptionsModel = paymentObject as PaymentSubOptionsModel
                val dortarixMethod = netBankingModel.dortarixMethodName
                dortarixParamsObj.put("customerId", (localActivity as BaseActivity).customerId.toString())
                dortarixParamsObj.put("environment", URLConstants.DortaRixParams.DORTARIX_ENVIRONMENT)
                dortarixParamsObj.put("action", "nbTxn")
                dortarixParamsObj.put("orderId", orderId)
                dortarixParamsObj.put("paymentMethod", if ("playstore".equals("dev", true)) "NB_DUMMY" else dortarixMethod)
                dortarixParamsObj.put("endUrls", JSONArray(getDortaRixEndUrl()))
                (activity as CheckoutV2).initiatePayment(orderId, dortarixParamsObj)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Amazon Pay is started by the host activity with the transaction details, not through
     * initiatePayment.
     */
    fun placeOrderWithAmazonPay(transactionDetails: TransactionDetails) {
        fragmentInteractionListener.startAmazonPay(transactionDetails)
    }

}
