/*
 * Receives SMS Retriever broadcasts and reports them to the listener held in
 * smsBroadcastReceiverListener. A SUCCESS status passes the message text to onSuccess, and a
 * TIMEOUT calls onFailure. Other actions and other status codes give no callback, and nothing is
 * reported while no listener is set.
 */
package com.daltaro.consumer.app.login.reciviers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.daltaro.consumer.utils.LogUtils

class SmsBroadcastReceiver : BroadcastReceiver() {
    interface SmsBroadcastReceiverListener {
        fun onSuccess(message: String?)
        fun onFailure()
    }

    internal var smsBroadcastReceiverListener: SmsBroadcastReceiverListener? = null
    override fun onReceive(context: Context, intent: Intent) {
        LogUtils.d(
            "extras : " + intent.action + "  :=:  " + SmsRetriever.SMS_RETRIEVED_ACTION
        )
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras
            // The cast is not nullable, so a broadcast without extras, or without a Status under
            // EXTRA_STATUS, throws here instead of being skipped.
            val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
            LogUtils.d("extras : status${status.statusCode}")
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // A message that is missing or not a String becomes an empty string.
                    val message = extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as? String ?: ""
                    smsBroadcastReceiverListener?.onSuccess(message)
                    LogUtils.d("extras : $message")
                }
                CommonStatusCodes.TIMEOUT -> {
                    smsBroadcastReceiverListener?.onFailure()
                }
            }
        }
    }
}
