/*
 * Declares the actions a checkout host implements so that payment-option views can hand control
 * back to it. There is one entry point per payment route, plus calls that create orders and link
 * or top up wallets.
 */
package com.daltaro.consumer.app.checkout_v2.listeners

import com.daltaro.consumer.app.checkout_v2.model.PaymentSubOptionsModel
import com.daltaro.consumer.app.checkout_v2.model.SavedCard
import com.daltaro.consumer.app.checkout_v2.model.WalletModel

interface CheckoutInteractionInterace {

    fun payThroughSavedCards(enablePay: Boolean, savedCard: Any?)
    fun payThroughUPI(enablePay: Boolean, upiVpa: String)
    fun payThroughCards(enablePay: Boolean, savedCard: SavedCard?)
    fun payThroughCod()
    /**
     * Callers that omit isContinue get false. Implementations inherit this default and cannot
     * declare their own.
     */
    fun createOrder(isContinue: Boolean = false)
    fun linkWallet(wallet: WalletModel, groupAt: Int, childAt: Int)
    fun payThroughNetBanking(paymentSubOptionsModel: PaymentSubOptionsModel)
    fun payThroughWallets(wallet: WalletModel, paymentMode: String)
    fun addMoneyToWallet(
        walletModel: WalletModel,
        groupAt: Int,
        childAt: Int,
        paymentMode: String?
    )

    fun payThroughUpiIntentFlow(enablePay: Boolean)

    fun payThroughGiftCardUpiIntentFlow(enablePay: Boolean)

    fun createGiftCardOrder(isContinue: Boolean)

    fun createGuestGiftCardOrder(isContinue: Boolean)

    fun payThroughZeroPayment()
    fun payThroughPayTm(isContinue: Boolean, walletModel: WalletModel, paymentMode: String)
}
