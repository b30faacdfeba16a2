/*
 * Reports the bank the user picked, by name and list index.
 */
package com.daltaro.consumer.app.checkout_v2.model

interface NetBankingCallback {
    fun onBankSelected(bankName: String, bankIndex: Int)
}
