/*
 * Contract that CheckoutV2 implements so payment code can report total changes, COD and coin edits
 * to the breakup, and the pay button's mode, text and enabled state. It also carries the UPI,
 * Amazon Pay and browser hand-offs.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.service.model.TransactionDetails

interface CheckoutV2Callback {
    fun onCODPaymentUnselected(amountPayable: Int)
    fun onCODPaymentSelected(amountPayable: Int)
    fun updateAmount(totalAmount: Int)
    fun zCoinsApplied(amountPayable: Int, appliedZCoins: Int)
    fun zCoinsRemoved(amountPayable: Int)

    fun enableOrDisableView(selectdPaymentMode: Int, paymentTitle: String, isEnabled: Boolean)
    fun upiAppDialog(obj: TransactionDetails)
    fun startAmazonPay(transactionDetails: TransactionDetails)
    fun startDortaRixBrowser(message: String)

}
