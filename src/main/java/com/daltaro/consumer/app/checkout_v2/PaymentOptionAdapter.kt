/*
 * Maps each PaymentOptionsModel's paymentMode string to a group type and a child type, and every
 * count, layout and click path depends on that pair. Selection is kept in the position fields
 * below, where -1 means none. Click handlers update those fields and then call
 * notifyDataSetChanged, so every radio is redrawn from them. Saved card, net banking and wallet
 * rows rebind fully on each call, while the card and UPI forms return any recycled view unchanged,
 * so their listeners are attached once per inflated view. Results leave through
 * interactionListener and fragment, and newCard is the only card object the card form writes to.
 */
package com.daltaro.consumer.app.checkout_v2

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment.AllBanksDialogFragment
import com.daltaro.consumer.app.checkout_v2.adapter.NetbankingAdapter
import com.daltaro.consumer.app.checkout_v2.listeners.CheckoutInteractionInterace
import com.daltaro.consumer.app.checkout_v2.model.NetBankingCallback
import com.daltaro.consumer.app.checkout_v2.model.PaymentOptionsModel
import com.daltaro.consumer.app.checkout_v2.model.PaymentSubOptionsModel
import com.daltaro.consumer.app.checkout_v2.model.SavedCard
import com.daltaro.consumer.app.checkout_v2.model.WalletModel
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.DrawImageUtility

/**
 * Group view types. getGroupTypeCount returns 3, and every value must stay below it, because
 * BaseExpandableListAdapter requires types from 0 to count minus one.
 */
const val PARENT_DEFAULT = 0
const val PARENT_PAYTM = 1
const val PARENT_SAVED_CARDS = 2


/**
 * Child view types 0 to 6, matching getChildTypeCount of 7. A new mode needs a new value here and
 * a larger count.
 */
const val PAYMENT_CREDIT_OR_DEBIT = 0
const val PAYMENT_PAYMT = 1
const val PAYMENT_NETBANKING = 2
const val PAYMENT_WALLETS = 3
const val PAYMENT_COD = 4
const val PAYMENT_SAVED_CARDS = 5
const val PAYMENT_UPI = 6


/**
 * The payment modes of PaymentOptionFragment as an expandable list: one group per mode, and under
 * it the mode's entry form. Saved cards and wallets have one child per card or wallet; cards, net
 * banking, PAYTM and UPI have one form child; COD and the rest have none. The choices made here go
 * to the fragment through CheckoutInteractionInterace, which enables the pay button.
 */
class PaymentOptionAdapter(val activity: BaseActivity,
                           val paymentOptions: ArrayList<PaymentOptionsModel>,
                           val interactionListener: CheckoutInteractionInterace,
                           val fragment: PaymentOptionFragment) : BaseExpandableListAdapter() {

    /**
     * Group whose radio is drawn selected in getGroupView and whose wallet row can be highlighted.
     * In this class only wallet and PAYTM clicks set it.
     */
    var selectedParentItemPosition = -1
    /**
     * Together with selectedChildItemPosition, identifies the selected saved card; a row is
     * highlighted only when both match. Saved card clicks set both fields.
     */
    var savedCardGroupPosition = -1
    /**
     * Also written by the net banking callback as the chosen bank index and sent to the all-banks
     * dialog, so one field serves both modes.
     */
    var selectedChildItemPosition = -1
    /**
     * Child index of the chosen wallet, or -1 for the PAYTM group's own wallet. Its initial -1
     * equals that value, so the highlight also requires selectedParentItemPosition to match, and
     * that field starts at -1, which matches no group.
     */
    var selectedWalletPosition = -1
    var previousSelectedGroup = -1

    /**
     * The card being entered in the card form; it survives rebinding of the form.
     */
    private val newCard = SavedCard()

    override fun getGroupCount(): Int = paymentOptions.size

    /**
     * Asks for child 0's type because the type depends only on the group's mode. Example: a
     * wallets group with four sub-options has four children, while a PAYTM group without a
     * walletModel has none and cannot expand.
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        val option = paymentOptions[groupPosition]
        return when (getChildType(groupPosition, 0)) {
            PAYMENT_SAVED_CARDS, PAYMENT_WALLETS -> option.paymentOptions.size
            PAYMENT_CREDIT_OR_DEBIT, PAYMENT_NETBANKING, PAYMENT_UPI -> 1
            PAYMENT_PAYMT -> if (option.walletModel != null) 1 else 0
            else -> 0
        }
    }

    override fun getGroup(groupPosition: Int): Any = paymentOptions[groupPosition]

    /**
     * getOrNull covers form children whose group list has no entry at that index, returning null
     * instead of throwing.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any? =
        paymentOptions[groupPosition].paymentOptions.getOrNull(childPosition)

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupTypeCount(): Int = 3

    /**
     * Matching is exact and case-sensitive, so wallets, netbanking and any unknown mode all get
     * PARENT_DEFAULT.
     */
    override fun getGroupType(groupPosition: Int): Int = when (paymentOptions[groupPosition].paymentMode) {
        "PAYTM" -> PARENT_PAYTM
        "saved-cards" -> PARENT_SAVED_CARDS
        else -> PARENT_DEFAULT
    }

    override fun getChildTypeCount(): Int = 7

    /**
     * Any mode not listed, for example cash on delivery or a differently cased name, falls to
     * PAYMENT_COD, for which getChildrenCount returns 0.
     */
    override fun getChildType(groupPosition: Int, childPosition: Int): Int = when (paymentOptions[groupPosition].paymentMode) {
        "saved-cards" -> PAYMENT_SAVED_CARDS
        "netbanking" -> PAYMENT_NETBANKING
        "wallets" -> PAYMENT_WALLETS
        "PAYTM" -> PAYMENT_PAYMT
        "upi" -> PAYMENT_UPI
        "po-credit-debit" -> PAYMENT_CREDIT_OR_DEBIT
        else -> PAYMENT_COD
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.payment_option_group_item, parent, false)
        val option = paymentOptions[groupPosition]
        val radio: CustomTextView = view.findViewById(R.id.iv_radio_payment_option)
        val name: TextView = view.findViewById(R.id.tv_payment_option_name)
        val offer: TextView = view.findViewById(R.id.tv_payment_option_offer)
        val icon: ImageView = view.findViewById(R.id.iv_payment_option_icon)
        // Only selectedParentItemPosition drives this radio. A saved card click sets
        // savedCardGroupPosition instead and leaves this radio unchanged.
        radio.isSelected = groupPosition == selectedParentItemPosition
        // A non-empty paymentHeader takes precedence over displayName.
        name.text = if (AppUtils.isNullOrEmpty(option.paymentHeader)) option.displayName else option.paymentHeader
        offer.text = option.offerText
        offer.visibility = if (AppUtils.isNullOrEmpty(option.offerText)) View.GONE else View.VISIBLE
        // The icon shows only for a PAYTM group that has a walletModel. Every other group hides
        // it, which also clears the icon on recycled views.
        if (getGroupType(groupPosition) == PARENT_PAYTM && option.walletModel != null) {
            icon.visibility = View.VISIBLE
            DrawImageUtility.drawImage(activity, icon, option.walletModel?.walletIcon, R.drawable.default_load_image)
        } else {
            icon.visibility = View.GONE
        }
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        // The child type comes from the group's mode, so ExpandableListView hands each helper only
        // convertViews of that helper's own layout.
        return when (getChildType(groupPosition, childPosition)) {
            PAYMENT_SAVED_CARDS -> savedCardView(groupPosition, childPosition, convertView, parent)
            PAYMENT_CREDIT_OR_DEBIT -> cardFormView(convertView, parent)
            PAYMENT_NETBANKING -> netBankingView(groupPosition, convertView, parent)
            PAYMENT_WALLETS -> walletView(groupPosition, childPosition, convertView, parent)
            // Passing -1 makes walletView read the group's own walletModel instead of a
            // sub-option.
            PAYMENT_PAYMT -> walletView(groupPosition, -1, convertView, parent)
            PAYMENT_UPI -> upiView(convertView, parent)
            else -> convertView ?: View(activity)
        }
    }

    private fun savedCardView(groupPosition: Int, childPosition: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.payment_saved_card_item, parent, false)
        // The holder is cached in the view tag. A recycled view reuses it, and an absent or
        // foreign tag gets a new one.
        val holder = view.tag as? SavedCardVH ?: SavedCardVH(view).also { view.tag = it }
        // Every sub-option of a saved-cards group must be a SavedCard, or this cast throws.
        val card = paymentOptions[groupPosition].paymentOptions[childPosition] as SavedCard
        val selected = savedCardGroupPosition == groupPosition && selectedChildItemPosition == childPosition
        holder.cardNameTv.text = if (AppUtils.isNullOrEmpty(card.cardIssuer)) card.nameOnCard else card.cardIssuer
        holder.cardNumberTv.text = card.cardNumber
        // A null month or year becomes an empty string in the formatted expiry.
        holder.cardExpiryDate.text = activity.getString(R.string.card_expiry_date, card.cardExpMonth ?: "", card.cardExpYear ?: "")
        DrawImageUtility.drawImage(activity, holder.cardLogoIv, card.bankImage, R.drawable.ic_card)
        holder.bulletIndicator.isSelected = selected
        holder.offerLl.visibility = if (AppUtils.isNullOrEmpty(card.offerText)) View.GONE else View.VISIBLE
        holder.offerInfo.text = card.offerText
        holder.viewMoreToggle.visibility = View.GONE
        holder.verifyTypeRadioGroup.visibility = View.GONE
        holder.completeYourPaymentLbl.visibility = View.GONE
        // The CVV field is shown and filled only for the selected card; other rows keep it hidden
        // and empty.
        holder.cvvTv.visibility = if (selected) View.VISIBLE else View.GONE
        (holder.cvvTv.getTag(R.id.cvv_of_card) as? TextWatcher)?.let { holder.cvvTv.removeTextChangedListener(it) }
        // The previous watcher, stored under R.id.cvv_of_card, was removed just above. Because of
        // that, this setText on a recycled view neither writes into the card bound earlier nor
        // reports that card to interactionListener.
        holder.cvvTv.setText(if (selected) card.cvv else "")
        // Captures this row's card. Each edit stores the CVV and reports completeness; for
        // example, an AMEX card reports false at 123 and true at 1234.
        val cvvWatcher = object : SimpleWatcher() {
            override fun afterTextChanged(s: Editable) {
                card.cvv = s.toString()
                interactionListener.payThroughSavedCards(isCvvComplete(card.cardBrand, card.cvv), card)
            }
        }
        holder.cvvTv.addTextChangedListener(cvvWatcher)
        // Kept in the tag so the next bind can remove it. Without that, watchers pile up and one
        // field would update several cards.
        holder.cvvTv.setTag(R.id.cvv_of_card, cvvWatcher)
        // Expired cards only get a toast and leave the selection unchanged. Positions are set
        // before setSelectedPayment and the redraw, so both see the new card. The reported CVV may
        // still be empty, which gives false unless the brand is Maestro.
        holder.parentll.setOnClickListener {
            if (card.expired) {
                AppUtils.showToast(activity, activity.getString(R.string.card_expired))
                return@setOnClickListener
            }
            savedCardGroupPosition = groupPosition
            selectedChildItemPosition = childPosition
            fragment.setSelectedPayment()
            interactionListener.payThroughSavedCards(isCvvComplete(card.cardBrand, card.cvv), card)
            notifyDataSetChanged()
        }
        return view
    }

    private fun cardFormView(convertView: View?, parent: ViewGroup): View {
        // A recycled form is returned untouched. Its fields keep their text, and the listeners
        // attached at inflation keep writing into newCard.
        if (convertView != null) return convertView
        val view = LayoutInflater.from(activity).inflate(R.layout.payment_card_form_item, parent, false)
        val holder = CreditOrDebitCardViewHolder(view)
        view.tag = holder
        // The verification choice and its label stay hidden until atmPinSupport(true) arrives.
        holder.verifyTypeRadioGroup.visibility = View.GONE
        holder.completeYourPaymentLbl.visibility = View.GONE
        holder.verifyTypeRadioGroup.setOnCheckedChangeListener(CreditOrDebitCardCheckedListener(newCard))
        // Copies the trimmed name, expiry and CVV plus the save flag into newCard, then reports
        // whether the form is complete. The card number is not read here; newCard is handed to
        // FourDigitCardFormatWatcher below.
        val onChange = {
            newCard.nameOnCard = holder.cardName.text.toString().trim()
            newCard.cardExpMonth = holder.expiryMonth.text.toString().trim()
            newCard.cardExpYear = holder.expiryYear.text.toString().trim()
            newCard.cvv = holder.cardCvv.text.toString().trim()
            newCard.saveForFuture = holder.saveCardCheckbox.isChecked
            interactionListener.payThroughCards(isCardFormComplete(holder), newCard)
        }
        holder.cardNumber.addTextChangedListener(FourDigitCardFormatWatcher(activity, holder.cardNumber, holder.cardNumberTIL, newCard,
                activity.app.checkoutServices.cardTypesMap, object : DigitCallBack {
            override fun cardNumberEntered() {}

            override fun enterCardValidation(isValid: Boolean) {
                // Stores validity before calling onChange, so isCardFormComplete sees the new
                // value.
                holder.isValidCard = isValid
                onChange()
            }

            override fun cvvExpirySupport(isSupport: Boolean) {
                // Hides the expiry and CVV inputs when the card type does not use them, and
                // relaxes isCardFormComplete to checking only number and name. It does not call
                // onChange, so the relaxed rule is reported with the next change.
                holder.isCvvRequired = isSupport
                val visibility = if (isSupport) View.VISIBLE else View.GONE
                holder.expiryDateLbl.visibility = visibility
                holder.cardExpiryMonthTIL.visibility = visibility
                holder.cardExpiryYearTIL.visibility = visibility
                holder.cardCvvTIL.visibility = visibility
            }

            override fun atmPinSupport(isSupport: Boolean) {
                holder.verifyTypeRadioGroup.visibility = if (isSupport) View.VISIBLE else View.GONE
                holder.completeYourPaymentLbl.visibility = if (isSupport) View.VISIBLE else View.GONE
                // Clears an earlier ATM PIN choice so newCard does not keep it once the option is
                // hidden.
                if (!isSupport) newCard.atmPinAuthSupport = false
            }
        }))
        // Starts true, so the form needs expiry and CVV until the watcher reports otherwise.
        holder.isCvvRequired = true
        // One watcher per field, and each one re-reads all four fields, so the order of typing
        // does not matter.
        for (field in listOf(holder.cardName, holder.expiryMonth, holder.expiryYear, holder.cardCvv)) {
            field.addTextChangedListener(object : SimpleWatcher() {
                override fun afterTextChanged(s: Editable) {
                    holder.isCardNameEdited = !holder.cardName.text.isNullOrEmpty()
                    holder.isCvvEdited = !holder.cardCvv.text.isNullOrEmpty()
                    onChange()
                }
            })
        }
        // Toggling save-for-future also recomputes and reports the form.
        holder.saveCardCheckbox.setOnCheckedChangeListener { _, _ -> onChange() }
        return view
    }

    private fun netBankingView(groupPosition: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.payment_netbanking_item, parent, false)
        // As in savedCardView, the holder lives in the view tag. Its init runs only on the first
        // bind, so the select-a-bank prompt is set once per view.
        val holder = view.tag as? NetBankingViewHolder ?: NetBankingViewHolder(view).also { view.tag = it }
        val banks = paymentOptions[groupPosition].paymentOptions
        // Shared by the grid and the all-banks dialog; bankIndex indexes banks, and that entry
        // must be a PaymentSubOptionsModel. Indices 6 and above clear the grid highlight (index 8,
        // for example, passes -1), while the name still appears in both text views.
        val callback = object : NetBankingCallback {
            override fun onBankSelected(bankName: String, bankIndex: Int) {
                selectedChildItemPosition = bankIndex
                holder.netBankingSelctedName.text = bankName
                holder.otherBankName.text = bankName
                (holder.netBankingRecyclerView.adapter as? NetbankingAdapter)?.setSeletedPosition(if (bankIndex < 6) bankIndex else -1)
                interactionListener.payThroughNetBanking(banks[bankIndex] as PaymentSubOptionsModel)
            }
        }
        // A new adapter and a three-column grid layout are created on every bind.
        val netbankingAdapter = NetbankingAdapter(activity, callback)
        netbankingAdapter.updateList(banks)
        holder.netBankingRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        holder.netBankingRecyclerView.adapter = netbankingAdapter
        // Opens the dialog with the current selection and only the PaymentSubOptionsModel entries.
        // The dialog's choice comes back through the same callback.
        holder.netBankingOtherLayout.setOnClickListener {
            val dialog = AllBanksDialogFragment.newInstance(Bundle().apply {
                putInt("selected_payment_option", selectedChildItemPosition)
                putParcelableArrayList("all_bank_option", ArrayList(banks.filterIsInstance<PaymentSubOptionsModel>()))
            })
            dialog.setDialogActionCompleteListener(callback)
            dialog.show(activity.supportFragmentManager, AllBanksDialogFragment::class.java.simpleName)
        }
        return view
    }

    /**
     * childPosition -1 is the PAYTM group's own wallet.
     */
    private fun walletView(groupPosition: Int, childPosition: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.payment_wallet_item, parent, false)
        val holder = view.tag as? WalletViewHolder ?: WalletViewHolder(view).also { view.tag = it }
        val option = paymentOptions[groupPosition]
        // PAYTM's -1 yields no sub-option. A wallets child must be a PaymentSubOptionsModel, or
        // this cast throws.
        val subOption = if (childPosition >= 0) option.paymentOptions[childPosition] as PaymentSubOptionsModel else null
        // Falls back from the sub-option's wallet to the group's, then to an empty WalletModel, so
        // a row always binds. For PAYTM this resolves to the group's walletModel.
        val wallet: WalletModel = subOption?.walletModel ?: option.walletModel ?: WalletModel()
        val walletName = subOption?.displayName ?: option.displayName ?: ""
        holder.walletName.text = walletName
        DrawImageUtility.drawImage(activity, holder.walletImage, wallet.walletIcon, R.drawable.default_load_image)
        // Highlighted when both indices match; the PAYTM row matches when selectedWalletPosition
        // is -1.
        holder.walletOuterRadio.isSelected = selectedParentItemPosition == groupPosition && selectedWalletPosition == childPosition
        val offerText = subOption?.offerText ?: option.offerText
        holder.paymentOfferLl.visibility = if (AppUtils.isNullOrEmpty(offerText)) View.GONE else View.VISIBLE
        holder.offerInfoTv.text = offerText
        // A separator appears only above the second and later children, so the first child and the
        // PAYTM row (-1) get none.
        holder.paymentSeperator.visibility = if (childPosition > 0) View.VISIBLE else View.GONE
        // A linked wallet shows its balance and whether it covers the amount, with the deficit
        // when it does not. An unlinked wallet shows the link prompt and hides the fund line.
        if (wallet.linked) {
            holder.walletLinkInfo.text = activity.getString(R.string.wallet_balance, wallet.currentBalance.toString())
            holder.availableFundInfo.visibility = View.VISIBLE
            holder.availableFundInfo.text = if (wallet.fundSufficient) activity.getString(R.string.wallet_fund_sufficient)
                    else activity.getString(R.string.wallet_fund_deficit, wallet.deficitAmount.toString())
        } else {
            holder.walletLinkInfo.text = activity.getString(R.string.wallet_link_now)
            holder.availableFundInfo.visibility = View.GONE
        }
        // Selection is stored first, so the redraw at the end highlights this row and clears the
        // others.
        holder.walletParent.setOnClickListener {
            selectedParentItemPosition = groupPosition
            selectedWalletPosition = childPosition
            if (childPosition == -1) {
                // PAYTM: selected as code 10, then linked, topped up or enabled
                fragment.onSelectingPayTmFromList(groupPosition)
                // The gift card order without login is checked first, so such orders neither link
                // nor top up here.
                if (fragment.giftCardOrder && fragment.loginInfo == null) {
                    // handled by onSelectingPayTmFromList
                } else if (!wallet.linked) {
                    interactionListener.linkWallet(wallet, groupPosition, childPosition)
                } else if (wallet.fundSufficient) {
                    fragment.enablePayTmPay(wallet, option.paymentMode ?: "")
                } else {
                    interactionListener.addMoneyToWallet(wallet, groupPosition, childPosition, option.paymentMode)
                }
            } else if ("AMAZONPAY".equals(wallet.gateway, true) || fragment.loginInfo == null) {
                // Reached for non-PAYTM wallets when the gateway is AMAZONPAY (compared ignoring
                // case) or there is no login. The link state is not checked in that case.
                interactionListener.payThroughWallets(wallet, walletName)
            } else if (!wallet.linked) {
                // For an unlinked wallet, the fragment records the choice before the link request.
                fragment.changePaymentOption(wallet, walletName)
                interactionListener.linkWallet(wallet, groupPosition, childPosition)
            } else {
                fragment.proceedToDortaRixWallet(wallet, walletName)
            }
            // Redraws every row so the radios follow the new positions.
            notifyDataSetChanged()
        }
        return view
    }

    private fun upiView(convertView: View?, parent: ViewGroup): View {
        // A recycled UPI form is returned untouched, keeping its typed VPA and its watcher.
        if (convertView != null) return convertView
        val view = LayoutInflater.from(activity).inflate(R.layout.payment_upi_item, parent, false)
        val holder = UPIViewHolder(view)
        view.tag = holder
        val userServices = activity.app.userServices
        // Comparing with != false treats null as enabled, so only an explicit false hides a UPI
        // option. Example: when both are null, both sections and the or label show.
        val showIntent = userServices.configureUpiIntent != false
        val showCollect = userServices.configureUpiCollect != false
        holder.liUpiParent.visibility = if (showIntent) View.VISIBLE else View.GONE
        holder.ctvOr.visibility = if (showIntent && showCollect) View.VISIBLE else View.GONE
        holder.upiInputTil.visibility = if (showCollect) View.VISIBLE else View.GONE
        holder.ctvExampleUpiId.visibility = if (showCollect) View.VISIBLE else View.GONE
        // Gift card orders go to their own intent flow.
        holder.liUpiParent.setOnClickListener {
            if (fragment.giftCardOrder) {
                interactionListener.payThroughGiftCardUpiIntentFlow(false)
            } else {
                interactionListener.payThroughUpiIntentFlow(false)
            }
        }
        // Each edit trims the text and reports it along with its validity, whether valid or not.
        holder.upiInputEt.addTextChangedListener(object : SimpleWatcher() {
            override fun afterTextChanged(s: Editable) {
                val vpa = s.toString().trim()
                val valid = VPA_PATTERN.matches(vpa)
                // An error shows only once the text contains @ and still fails the pattern.
                // Examples: abc shows none; a@bank shows an error because the part before @ needs
                // 2 characters; ab@okbank is valid.
                holder.upiInputTil.error = if (valid || vpa.isEmpty() || !vpa.contains("@")) null else activity.getString(R.string.invalid_upi_id)
                interactionListener.payThroughUPI(valid, vpa)
            }
        })
        return view
    }

    /**
     * Maestro cards need no CVV; Amex has 4 digits, the others 3.
     */
    private fun isCvvComplete(cardBrand: String?, cvv: String?): Boolean {
        // Maestro passes even with an empty or null CVV. A null CVV counts as length 0, and a null
        // brand follows the 3-digit rule.
        if ("MAESTRO".equals(cardBrand, true)) return true
        val length = cvv?.length ?: 0
        return if ("AMEX".equals(cardBrand, true)) length == 4 else length == 3
    }

    private fun isCardFormComplete(holder: CreditOrDebitCardViewHolder): Boolean {
        // Without a valid number and a name, the form is incomplete however much else is filled.
        if (!holder.isValidCard || newCard.nameOnCard.isNullOrEmpty()) return false
        if (!holder.isCvvRequired) return true
        // A non-numeric month fails. Otherwise the month must be 1 to 12, the year only 2 to 4
        // characters long (its value is not checked), and the CVV complete. Example: month 07,
        // year 27 and CVV 123 on a non-AMEX, non-Maestro card is complete; month 13 or 00 is not.
        val month = newCard.cardExpMonth?.toIntOrNull() ?: return false
        return month in 1..12 && (newCard.cardExpYear?.length ?: 0) in 2..4
                && isCvvComplete(newCard.cardBrand, newCard.cvv)
    }

    /**
     * Lets watchers override only afterTextChanged.
     */
    private abstract class SimpleWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    companion object {
        /**
         * The part before @ takes 2 to 256 letters, digits, dots, hyphens or underscores. The part
         * after it starts with a letter followed by 1 to 64 letters or digits. matches requires
         * the whole string to fit.
         */
        private val VPA_PATTERN = Regex("^[A-Za-z0-9.\\-_]{2,256}@[A-Za-z][A-Za-z0-9]{1,64}$")
    }
}
