/*
 * Applies a wallet OTP result to PaymentOptionFragment on the UI thread. On success it closes the
 * login sheet, refreshes the payable amount and continues with the selected payment option. On
 * failure it shows the message in the login sheet.
 */
package com.daltaro.consumer.app.checkout_v2

class WalletOtpVerifyRunnable(
    val listener: WalletOtpCompleteListener,
    val status: Boolean,
    val message: String?
) : Runnable {
    override fun run() {
        listener.fragment.getActivityOf().dismissProgressDialog()
        // The dialog is dismissed before this check, so it is closed even when the fragment is no
        // longer added.
        if (!listener.fragment.isAdded) {
            return
        }
        if (status) {
            listener.fragment.walletLoginBottomSheet?.dismiss()
            listener.fragment.updateWalletPayable()
            // For options 6 and 8 it goes straight to the wallet. For 10 it proceeds only if the
            // wallet at groupAt has sufficient funds; otherwise the selection is reset. Any other
            // option stops after the refresh.
            when (listener.fragment.selectedPaymentOption) {
                6, 8 -> {
                    listener.fragment.proceedToDortaRixWallet(listener.wallet,
                        listener.wallet.gateway?:listener.fragment.selectedPaymentMode
                    )
                }
                10 -> {
                    if (listener.fragment.paymentOptionDataList[listener.groupAt].walletModel?.fundSufficient == true)
                    {
                        listener.fragment.selectedWalletModel =
                            listener.fragment.paymentOptionDataList[listener.groupAt].walletModel
                        listener.fragment.enablePayTmPay(listener.wallet,
                        listener.wallet.gateway?:listener.fragment.selectedPaymentMode
                        )
                    } else {
                        listener.fragment.resetPaymentSelection()
                    }

                }
            }
        } else {
            listener.fragment.walletLoginBottomSheet?.showError(message!!)
        }
    }

}
