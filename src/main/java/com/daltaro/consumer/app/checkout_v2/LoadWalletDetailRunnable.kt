/*
 * Handles a wallet detail load on the UI thread. It closes the progress dialog through the
 * fragment's activity and refreshes the payable wallet amount on success. Otherwise it shows an
 * error snackbar whose retry reloads the wallet details.
 */
package com.daltaro.consumer.app.checkout_v2

import com.daltaro.consumer.app.BaseActivity

class LoadWalletDetailRunnable(private val listener: LoadWalletDetailListener, private val status: Boolean, private val code: Int, private val errorMsg: String?) : Runnable {

    override fun run() {
        (listener.fragment.localActivity as BaseActivity).dismissProgressDialog()

        if (status) {
            listener.fragment.updateWalletPayable()
        } else {
            listener.fragment.showErrorSnackBarLayout(code, errorMsg, object : BaseActivity.IRetryListener {
                override fun retry() {
                    listener.fragment.loadWalletDetail()
                }
            })

        }
    }
}
