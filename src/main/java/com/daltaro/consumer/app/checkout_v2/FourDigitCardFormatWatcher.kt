/*
 * Formats a card number EditText into digit groups as the user types, finds the card's bank
 * details from its first six digits, and reports the results through DigitCallBack. Each edit runs
 * afterTextChanged, which first re-spaces the Editable and then reads the six-digit prefix. The
 * prefix is looked up in mCardTypeList, or fetched by loadCards, whose answer arrives later on the
 * UI thread. The BankCard found drives enableOrDisableFssLayout and validateCard, which write the
 * shared mBankCard, cardDigitLimit, paymentMethod and isValidCard. A final length and
 * CreditCardValidate check settles isValidCard before enterCardValidation is called.
 */
package com.daltaro.consumer.app.checkout_v2

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText

import com.google.android.material.textfield.TextInputLayout
import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.cartAndCheckout.checkout.view.payment.CreditCardValidate
import com.daltaro.consumer.app.checkout_v2.model.SavedCard
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.model.wishlist.BankCard
import com.daltaro.consumer.utils.AppUtils
import com.daltaro.consumer.utils.LogUtils
import com.daltaro.consumer.utils.UIUtil

import java.util.HashMap
import java.util.Locale

/**
 * context must be a BaseActivity, because loadCards casts it. mCardTypeList is only read here and
 * is keyed by the six-digit prefix without spaces.
 */
class FourDigitCardFormatWatcher(val context: Context, val mCardNumber: EditText, val mCardTIL: TextInputLayout, val payementOption: SavedCard, val mCardTypeList: HashMap<String, BankCard>, val callBack: DigitCallBack) : TextWatcher {

    /**
     * Rewritten on every edit; the value left at the end of afterTextChanged is the one passed to
     * enterCardValidation.
     */
    var isValidCard = false
    private var mBankCard: BankCard? = null
    private val space = ' '
    private val space1 = "-"
    private var paymentMethod = "UNKNOWN"
    /**
     * Counts spaces as well as digits: 19 fits 16 digits in four groups with 3 spaces, 17 fits 15
     * digits with 2 spaces, and 23 fits 19 digits with 4 spaces.
     */
    private var cardDigitLimit = 19
    /**
     * Rejects the whole inserted chunk if it holds a comma, hyphen, slash, dot or colon, so
     * pasting "4111-1111" inserts nothing; any other text passes unchanged.
     */
    internal var textFilter: InputFilter = object : InputFilter {
        lateinit var sbText: StringBuilder
        override fun filter(c: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
            sbText = StringBuilder(c)
            val s =  sbText.toString()
            return if (s.contains(",") || s.contains("-") || s.contains("/") || s.contains(".") || s.contains(":"))
                ""
            else
                c
        }
    }

    /**
     * Tells the callback whether ATM PIN and CVV/expiry apply, using the current mBankCard, with
     * Maestro turning CVV/expiry off. It also replaces the EditText filters, always keeping
     * textFilter first.
     */
    internal fun enableOrDisableFssLayout() {
        if (mBankCard != null) {
            if (mBankCard!!.isAtmPinAuthSupport) {
                callBack.atmPinSupport(true)
            } else {
                callBack.atmPinSupport(false)
            }
            if (mBankCard!!.brand.equals("MAESTRO", ignoreCase = true)) {
                callBack.cvvExpirySupport(false)
            } else {
                callBack.cvvExpirySupport(true)
            }
            //setting card length filter based on brand name.
            when (mBankCard!!.brand.uppercase(Locale.ENGLISH)) {
                "AMEX", "AMERICAN EXPRESS", "AMERICANEXPRESS" -> {
                    mCardNumber.filters = arrayOf(textFilter, InputFilter.LengthFilter(
                            17))
                    cardDigitLimit = 17
                }
                "MASTERCARD", "VISA", "DISCOVER" -> {
                    mCardNumber.filters = arrayOf(textFilter, InputFilter.LengthFilter(
                            19))
                    cardDigitLimit = 19
                }
                else -> {
                    mCardNumber.filters = arrayOf(textFilter, InputFilter.LengthFilter(
                            23))
                    cardDigitLimit = 23
                }
            }
        } else {
            // With no card known, the widest limit is used, but cardDigitLimit keeps its earlier
            // value.
            mCardNumber.filters = arrayOf(textFilter, InputFilter.LengthFilter(23))
            callBack.atmPinSupport(false)
            callBack.cvvExpirySupport(true)
        }
    }

    private fun hideCardError() {
        mCardTIL.error = ""
        mCardTIL.isErrorEnabled = false
        mCardNumber.isSelected = false
    }

    /**
     * The service reply runs on the UI thread. On failure nothing changes. The result is not
     * stored in mCardTypeList, so a later edit with the same prefix calls the service again.
     */
    private fun loadCards(cardNumber: String) {
        val activity = context as BaseActivity
        val app = activity.app
        app.checkoutServices.getPaymentCards(cardNumber,  object : OperationCompleteObjectCallbackListener{
            override fun operationComplete(status: Boolean, code: Int, message: String?, obj: Any?) {
                if (activity == null) return
                activity.runOnUiThread {
                    if (status) {
                        if (obj is BankCard) {
                            mBankCard = obj
                            validateCard(mBankCard!!.brand)
                        }

                        // Runs after any successful reply, even one whose object is not a
                        // BankCard, so it then uses whatever mBankCard already held.
                        enableOrDisableFssLayout()
                        // After 300 ms, reopens the keyboard and puts the cursor at the end of the
                        // text, since a filter or formatting change can move it.
                        mCardNumber.postDelayed({
                            if (mCardNumber != null) {
                                UIUtil.showKeyboard(activity, mCardNumber)
                                mCardNumber.setSelection(mCardNumber.text.length)
                            }
                        }, 300)
                    }
                }
            }
        })
    }

    private fun showCardError(message: String) {
        mCardTIL.isErrorEnabled = true
        mCardTIL.error = message
        mCardNumber.isSelected = true
    }

    /**
     * Takes a brand name or one of the markers "ZERO" and "INAVLIDCARD" (spelled as the caller
     * passes it). An unrecognised brand still counts as valid and shows the generic card icon.
     */
    internal fun validateCard(cardNumber: String) {
        if (!AppUtils.isNullOrEmpty(cardNumber)) {
            // trim the Card Number
            val card = cardNumber.trim { it <= ' ' }
            when (card.uppercase(Locale.ENGLISH)) {
                "AMEX", "AMERICAN EXPRESS", "AMERICANEXPRESS" -> {
                    paymentMethod = "AMEX"
                    isValidCard = true
                    mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vector_american_express, 0)
                }
                "VISA" -> {
                    paymentMethod = "VISA"
                    isValidCard = true
                    mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vector_visa_dark, 0)
                }
                "MASTERCARD" -> {
                    paymentMethod = "MASTERCARD"
                    isValidCard = true
                    mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vector_master_card, 0)
                }
                "RUPAY" -> {
                    paymentMethod = "RUPAY"
                    isValidCard = true
                    mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vector_rupay, 0)
                }
                "MAESTRO" -> {
                    paymentMethod = "MAESTRO"
                    isValidCard = true
                    mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vector_maestro, 0)
                }
                "DISCOVER" -> {
                    paymentMethod = "DISCOVER"
                    isValidCard = true
                    mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_vector_discover, 0)
                }
                "ZERO" -> {
                    isValidCard = false
                    val errorMessage = context.getString(R.string.enter_valid_card_num)
                    showCardError(errorMessage)
                }
                "INAVLIDCARD" -> {
                    isValidCard = false
                    val errorMessage = context.getString(R.string.invalid_card_number)
                    showCardError(errorMessage)
                }
                else -> {
                    paymentMethod = "UNKNOWN"
                    isValidCard = true
                    mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card, 0)
                }
            }
            // The two marker cases leave paymentMethod unchanged, so the previous brand is written
            // again.
            payementOption.cardBrand = paymentMethod
        } else {
            isValidCard = false
        }
    }

    /**
     * Each insert or delete on s calls this method again before the current call goes on, so the
     * formatting steps must leave the text unchanged once it is already formatted.
     */
    override fun afterTextChanged(s: Editable) {
        LogUtils.d("isCardValid afterTextChanged")
        if (!AppUtils.isNullOrEmpty(mCardNumber.text.toString())) {
            callBack.cardNumberEntered()
            hideCardError()
            val startRegex = mCardNumber.text.toString()
            // Safe because the text was just checked to be non-empty.
            val startIndex = startRegex.substring(0, 1)
            if (startIndex.equals("3", ignoreCase = false)) {
                // Spacing for amex cards, which start with 3.
                when {
                    // Every branch here does the same thing: a trailing space is dropped, for
                    // example after a backspace removes the digit that followed it.
                    1 <= s.length && 5 >= s.length && s.length % 5 == 0 -> if (s[s.length - 1] == space)
                        s.delete(s.length - 1, s.length)
                    s.length > 5 && s.length % 12 == 0 -> if (s[s.length - 1] == space)
                        s.delete(s.length - 1, s.length)
                    else -> if (s[s.length - 1] == space)
                        s.delete(s.length - 1, s.length)
                }
                when {
                    // For numbers starting with 3, groups are 4-6-5. At length 5, "37821" becomes
                    // "3782 1"; at length 12, "3782 1234567" becomes "3782 123456 7". The parts
                    // limit of 2 stops a third space.
                    1 <= s.length && 5 >= s.length && s.length % 5 == 0 || s.length > 5 && s.length % 12 == 0 ->
                        if (Character.isDigit(s[s.length - 1])) {
                            if (TextUtils.split(s.toString(), " ").size <= 2) {
                                s.insert(s.length - 1, space.toString())
                            }
                        }
                    else -> if (s[s.length - 1] == space)
                        s.delete(s.length - 1, s.length)
                }
            } else if (startIndex.contains(space1)) {
                s.delete(s.length - 1, s.length)
            } else {
                when {
                    s.length > 0 && s.length % 5 == 0 -> {
                        if (s[s.length - 1] == space) {
                            s.delete(s.length - 1, s.length)
                        }
                    }
                    else -> if (s[s.length - 1] == space) {
                        s.delete(s.length - 1, s.length)
                    }
                }
                when {
                    // For other numbers, groups of four: "41111" becomes "4111 1". The parts limit
                    // of 4 allows at most five groups, which fits within the 23-character filter.
                    s.length > 0 && s.length % 5 == 0 -> {
                        if (Character.isDigit(s[s.length - 1])) {
                            if (TextUtils.split(s.toString(), " ").size <= 4) {
                                s.insert(s.length - 1, space.toString())
                            }
                        }
                    }
                    s.length > 0 -> if (s[s.length - 1] == space) {
                        s.delete(s.length - 1, s.length)
                    }
                }
            }
        }
        // Only the digits are used from here on, with the spaces added above removed.
        val trimValue = mCardNumber.text.toString().replace(" ", "").trim { it <= ' ' }
        if (trimValue.length >= 6) {
            val cardValue = trimValue.substring(0, 6)
            // A cached prefix updates the layout at once. A missing prefix starts a service call
            // on every edit until the reply updates mBankCard.
            if (mCardTypeList.containsKey(trimValue.substring(0, 6))) {
                mBankCard = mCardTypeList[cardValue]
                enableOrDisableFssLayout()
            } else {
                loadCards(trimValue.substring(0, 6))
            }
        } else if (trimValue.length < 6) {
            mBankCard = null
            enableOrDisableFssLayout()
            mCardNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_card, 0)
        }

        // This brand check can be overridden just below once more than six digits are present.
        if (mBankCard != null && trimValue.length >= 6) {
            val cardBrand = mBankCard!!.brand
            validateCard(cardBrand)
        }

        // With more than six digits, a failed CreditCardValidate check shows the invalid-number
        // error. With fewer, empty text shows the enter-number error, and other text only clears
        // the EditText's own error, not the TextInputLayout one.
        if (trimValue.length > 6) {
            // Validate the credit card number
            if (CreditCardValidate.validate(trimValue)) {
                val cardBrand = if (mBankCard != null) mBankCard!!.brand else "UNKNOWN"
                validateCard(cardBrand)
            } else {
                validateCard("INAVLIDCARD")
            }
        } else {
            if (mCardNumber.text.toString().isEmpty()) {
                validateCard("ZERO")
            } else {
                isValidCard = false
                mCardNumber.error = null
            }
        }

        // Compares the spaced length: a 16-digit Visa "4111 1111 1111 1111" is 19 characters. Only
        // a full-length number that passes the check is saved to payementOption, without spaces,
        // and this result overrides the isValidCard set by validateCard.
        if (s.length == cardDigitLimit ||
                s.length == 19) {
            // Validate the credit card number
            if (CreditCardValidate.validate(trimValue)) {
                payementOption.cardNumber = trimValue
                isValidCard = true
            } else {
                isValidCard = false
            }
        } else {
            isValidCard = false
        }
        callBack.enterCardValidation(isValidCard)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        LogUtils.d("isCardValid beforeTextChanged")
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        LogUtils.d("isCardValid onTextChanged")
    }
}
