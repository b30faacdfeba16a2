/*
 * Holds the views of the credit or debit card payment form, plus Boolean flags about what has been
 * entered. ButterKnife injects the views while the holder is constructed, so the lateinit fields
 * are usable only once the init block has finished. The flags all start false, and nothing in this
 * class changes them, so other code must set and read them.
 */
package com.daltaro.consumer.app.checkout_v2

import android.view.View
import android.widget.RadioGroup

import butterknife.BindView
import butterknife.ButterKnife

import com.google.android.material.textfield.TextInputLayout
import com.daltaro.consumer.R
import com.daltaro.consumer.app.custom.CustomCheckBox
import com.daltaro.consumer.app.custom.CustomEditText
import com.daltaro.consumer.app.custom.CustomTextView

class CreditOrDebitCardViewHolder(view: View) {
    @BindView(R.id.verify_type_radio_group)
    lateinit var verifyTypeRadioGroup: RadioGroup
    @BindView(R.id.complete_your_payment_tv)
    lateinit var completeYourPaymentLbl: CustomTextView
    @BindView(R.id.card_name)
    lateinit var cardName: CustomEditText
    @BindView(R.id.card_name_text_input_layout)
    lateinit var cardNameTIL: TextInputLayout
    @BindView(R.id.card_number)
    lateinit var cardNumber: CustomEditText
    @BindView(R.id.card_number_text_input_layout)
    lateinit var cardNumberTIL: TextInputLayout
    @BindView(R.id.expiry_date_title)
    lateinit var expiryDateLbl: CustomTextView
    /**
     * Expiry is split into separate month and year fields, each wrapped in its own
     * TextInputLayout.
     */
    @BindView(R.id.expiry_mm_day)
    lateinit var expiryMonth: CustomEditText
    @BindView(R.id.expiry_mm_day_text_input_layout)
    lateinit var cardExpiryMonthTIL: TextInputLayout
    @BindView(R.id.expiry_year_of_card)
    lateinit var expiryYear: CustomEditText
    @BindView(R.id.expiry_year_text_input_layout)
    lateinit var cardExpiryYearTIL: TextInputLayout
    @BindView(R.id.cvv_of_card)
    lateinit var cardCvv: CustomEditText
    @BindView(R.id.cvv_text_input_layout)
    lateinit var cardCvvTIL: TextInputLayout
    @BindView(R.id.save_card_check_box)
    lateinit var saveCardCheckbox: CustomCheckBox

    //Whether the entered card is a valid card.
    var isValidCard: Boolean = false

    //To check CVV is required or not.
    var isCvvRequired: Boolean = false

    /* To check Card name, Card number and  CVV are edited or not.
   **/
    var isCardNumberEdited: Boolean = false
    var isCardNameEdited: Boolean = false
    var isCvvEdited: Boolean = false


    init {
        // Every @BindView id must exist under the passed view, or ButterKnife throws here; reading
        // a field before binding throws UninitializedPropertyAccessException.
        ButterKnife.bind(this, view)
    }

}
