/*
 * Shows a wait screen while it polls the status of the transaction passed in its arguments, then
 * returns a payment_status to the host activity. Once the view is created, init reads the
 * arguments and sets the labels. It then runs statusChecking at once and schedules
 * pendingFragmentDuration two minutes later, both on the shared mHandler. statusChecking re-posts
 * itself every 20 seconds until the service reports TXN_SUCCESS or TXN_FAILURE. That outcome, or
 * the two-minute timeout, calls onBackPressed, which sets the result and finishes the activity.
 * onDestroy removes both runnables and clears mHandler, so a later callback cannot re-post a
 * check.
 */
package com.daltaro.consumer.app.checkout_v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.ButterKnife

import com.daltaro.consumer.R
import com.daltaro.consumer.app.BaseActivity
import com.daltaro.consumer.app.BaseFragment
import com.daltaro.consumer.app.custom.CustomTextView
import com.daltaro.consumer.service.OperationCompleteObjectCallbackListener
import com.daltaro.consumer.service.model.TransactionDetails

/**
 * A simple [Fragment] subclass.
 * Use the [PendingOrderFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class PendingOrderFragment : BaseFragment() {
    companion object {
        @JvmStatic
        fun newInstance(transactionDetails: TransactionDetails?): PendingOrderFragment {
            val fragment = PendingOrderFragment()
            val args = Bundle()
            args.putParcelable("transaction_details", transactionDetails)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Set in onAttach and used by statusChecking to reach the checkout services and the progress
     * dialog.
     */
    private lateinit var mContext: BaseActivity
    var orderId: String? = null
    var mHandler: Handler? = null
    var transactionDetails: TransactionDetails? = null

    private fun getBundle() {
        transactionDetails = arguments?.getParcelable("transaction_details")
        orderId = arguments?.getString("orderId")
    }

    private fun init() {
        // getBundle must run first, because the first status check reads transactionDetails as
        // soon as initialiseHandlers runs.
        getBundle()
        initViews()
        initialiseHandlers()
    }

    private fun initViews() {
        requireView().findViewById<CustomTextView>(R.id.ctvPleaseWaitLabel).text = context?.getString(R.string.please_wait_while_label)
        requireView().findViewById<CustomTextView>(R.id.ctvDoNot).text = context?.getString(R.string.do_not_label)

    }

    private fun initialiseHandlers() {
        // A Handler made without a Looper binds to the current thread's looper; here that is the
        // main thread, so both runnables run on it.
        mHandler = Handler()
        // The first check runs at once instead of waiting 20 seconds.
        startRunnable(statusChecking)
        // minuteToMilli(2) = 2 * 60 * 1000 = 120000 ms.
        mHandler?.postDelayed(pendingFragmentDuration, minuteToMilli(2))

    }

    private fun startRunnable(runnable: Runnable) {
        // Runs directly on the calling thread, so removeCallbacks cannot cancel this call, only
        // later posts.
        runnable.run()
    }

    private fun stopRunnable(runnable: Runnable) {
        mHandler?.removeCallbacks(runnable)
    }

    override fun onAttach(context: Context){
        super.onAttach(context)
        // The cast throws ClassCastException if the host is not a BaseActivity.
        mContext = context as BaseActivity
    }

    /**
     * Passes the status back to the calling activity as its result and finishes it.
     */
    fun onBackPressed(status: Int) {
        val bundle = Bundle()
        bundle.putInt("payment_status", status)
        // The result code is always RESULT_OK; the callers tell outcomes apart only by
        // payment_status: 13 on TXN_SUCCESS, 7 on TXN_FAILURE and 14 on timeout.
        activity?.setResult(Activity.RESULT_OK,Intent().putExtras(bundle))
        activity?.finish()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createPersistentView(inflater, container, savedInstanceState, R.layout.fragment_pending_order)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing both keeps a queued check or the timeout from calling onBackPressed after
        // destroy.
        stopRunnable(statusChecking)
        stopRunnable(pendingFragmentDuration)
        mHandler?.run { mHandler = null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, rootView)
        init()

    }
    /**
     * Polls the transaction status every 20 seconds until a final
     * success or failure status is received.
     */
    private val statusChecking: Runnable = object:Runnable{
        override fun run() {
            val app = mContext.app
            val checkoutServices = app.checkoutServices
            checkoutServices.getTransactionStatus(transactionDetails?.incrementId,
                object : OperationCompleteObjectCallbackListener{
                    override fun operationComplete(status: Boolean, code: Int, message: String?, data: Any?) {
                        if(status) {
                            // Any other message falls through to the re-post below, so polling
                            // goes on.
                            when (message) {
                                "TXN_SUCCESS" -> {
                                    onBackPressed(13)
                                    return
                                }
                                "TXN_FAILURE" -> {
                                    mContext.dismissProgressDialog()
                                    onBackPressed(7)
                                    return
                                }

                            }
                            mHandler?.run {
                                // secondToMilli(20) = 20000 ms. The delay counts from each
                                // response, not from each request.
                                postDelayed(statusChecking, secondToMilli(20))
                            }
                        } else {
                            // A failed request stops polling; only the snackbar's retry resumes
                            // it, while the two-minute timeout stays scheduled.
                            mContext.dismissProgressDialog()
                            showErrorSnackBarLayout(code, message, object: BaseActivity.IRetryListener{
                                override fun retry() {
                                    statusChecking.run()
                                }

                            })
                        }
                    }
                })

        }

    }

    // Stops polling once the pending window has elapsed.
    private val pendingFragmentDuration = object:Runnable{
        override fun run() {
            mHandler?.run {
                // Removes only a queued check, not a request that is already in flight.
                removeCallbacks(statusChecking)
            }
            onBackPressed(14)

        }

    }

    /**
     * Computed in Long, so for example 2 minutes gives 120000.
     */
    private fun minuteToMilli(minutes: Long) = (minutes*60*1000)

    fun secondToMilli(seconds: Long) = seconds*1000

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
