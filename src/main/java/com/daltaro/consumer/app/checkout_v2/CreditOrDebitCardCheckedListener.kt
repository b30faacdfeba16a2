/*
 * Stores the user's verification choice on the given SavedCard: the ATM PIN radio sets
 * atmPinAuthSupport true, the secure password radio sets it false, and other ids change nothing.
 */
package com.daltaro.consumer.app.checkout_v2

import android.widget.RadioGroup

import com.daltaro.consumer.R
import com.daltaro.consumer.app.checkout_v2.model.SavedCard

class CreditOrDebitCardCheckedListener(private val paymentOption: SavedCard) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.atm_pin_radio_button -> {
                paymentOption.atmPinAuthSupport = true
            }
            R.id.secure_password_radio_button -> paymentOption.atmPinAuthSupport = false
        }
    }
}
