// Stand-in for the PayTm payment SDK's service (com.paytm.pgsdk.PaytmPGService). The payment service
// is not rebuilt and no payment is ever made: startPaymentTransaction records the order
// (android.util.Log, tag "PaytmPGService") and answers, on the main thread, with a failed
// transaction response (STATUS TXN_FAILURE, RESPCODE 227) for the order's ORDER_ID.
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class PaytmPGService {

    private static final String TAG = "PaytmPGService";

    private final String environment;
    private PaytmOrder order;

    private PaytmPGService(String environment) {
        this.environment = environment;
    }

    public static PaytmPGService getStagingService() {
        return new PaytmPGService("staging");
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService("production");
    }

    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public synchronized void startPaymentTransaction(Activity context, boolean hideHeader, boolean sendAllChecksumResponseParametersToPGServer,
                                                     final PaytmPaymentTransactionCallback callback) {
        if (order == null) {
            throw new IllegalStateException("initialize must be called before startPaymentTransaction");
        }
        final String orderId = order.getRequestParamMap().get("ORDER_ID");
        Log.i(TAG, environment + ": transaction for order " + orderId + " not made (payments are not available in this build)");
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bundle response = new Bundle();
                response.putString("ORDERID", orderId);
                response.putString("STATUS", "TXN_FAILURE");
                response.putString("RESPCODE", "227");
                response.putString("RESPMSG", "Payments are not available in this build");
                callback.onTransactionResponse(response);
            }
        });
    }
}
