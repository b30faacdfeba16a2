/*
 * Shows the progress dialog and requests payment options, flagging gift-card orders;
 * PaymentOptionsListener keeps this runnable so a retry reuses its delay.
 */
package com.daltaro.consumer.app.checkout_v2

class GetDataRunnable(val fragment: PaymentOptionFragment, val delay: Long) : Runnable{
    override fun run() {
        fragment.activity.showProgressDialog()
        fragment.app.checkoutServices.getPaymentV2Options(fragment.app.giftingService.isGiftCardOrder, PaymentOptionsListener(this@GetDataRunnable))
    }
}
