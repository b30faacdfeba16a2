/*
 * Handles the payment-options fetch started by GetDataRunnable, doing nothing once the fragment is
 * no longer added. On success it moves to the UI thread, dismisses the progress dialog, refreshes
 * the fragment's option list and adapter, then loads wallet details. On failure it shows an error
 * whose retry calls getData with the runnable's delay.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.service.OperationCompleteListener

class PaymentOptionsListener(val task: GetDataRunnable) : OperationCompleteListener {

    override fun operationComplete(status: Boolean, code: Int, message: String?) {
        if (!task.fragment.isAdded) {
            return
        }
        if (status) {
            task.fragment.activity.runOnUiThread(object : Runnable{
                override fun run() {
                    task.fragment.activity.dismissProgressDialog()
                    // Clearing first means a repeated fetch replaces the options instead of
                    // appending duplicates.
                    task.fragment.paymentOptionDataList.clear()
                    task.fragment.paymentOptionDataList.addAll(task.fragment.app.checkoutServices.getPaymentOptions())
                    task.fragment.paymentAdapter.notifyDataSetChanged()

                    task.fragment.loadWalletDetail()
                }

            })
        } else {
            task.fragment.showErrorSnackBarLayout(code,message, object : BaseActivity.IRetryListener{
                override fun retry() {
                    task.fragment.getData(task.delay)
                }

            })
        }
    }

}
