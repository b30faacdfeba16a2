package com.daltaro.consumer.app.checkout_v2

/**
 * Callbacks for card number entry, its validity and supported verification options.
 */
interface DigitCallBack {

    fun cardNumberEntered()

    // Reports whether the entered card number is valid
    fun enterCardValidation(isValid: Boolean)

    //Support card with CVV or Expiry
    fun cvvExpirySupport(isSupport: Boolean)

    // Support card with ATM PIN
    fun atmPinSupport(isSupport: Boolean)

}
