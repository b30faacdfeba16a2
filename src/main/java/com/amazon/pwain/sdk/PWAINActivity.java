package com.amazon.pwain.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.payments.hosted.mobile.Logger;
import com.amazon.payments.hosted.mobile.PwainResponseHandler;
import com.amazon.payments.hosted.mobile.UrlUtil;

/**
 * Opens the payment page that PayWithAmazon.processPayment built, and receives the redirect that
 * the page sends back (amzn://amazonpay.amazon.in/<package>?status=...). The redirect's query goes
 * to PwainResponseHandler, which calls the PWAINCallback, and this screen closes over the
 * merchant's. Coming back without a redirect counts as a cancel.
 */
public class PWAINActivity extends Activity {

    private boolean pageOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            pageOpened = savedInstanceState.getBoolean("pageOpened");
        }
        if (getIntent() != null && getIntent().getData() != null) {
            handleRedirect(getIntent().getData());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null && intent.getData() != null) {
            handleRedirect(intent.getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFinishing()) {
            return;
        }
        if (!pageOpened) {
            pageOpened = true;
            String url = PayWithAmazon.config != null && PayWithAmazon.config.canUseCustomTabs(this)
                    ? PayWithAmazon.customTabUrl : PayWithAmazon.browserUrl;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Logger.log(Logger.LogLevel.ERROR, "PWAINActivity", "Unable to open the payment page", e);
                if (PayWithAmazon.callback != null) {
                    PayWithAmazon.callback.onMobileSDKError("Unable to open the payment page");
                }
                returnToMerchant();
            }
        } else {
            // Back from the page without a redirect
            if (PayWithAmazon.callback != null) {
                PayWithAmazon.callback.onCancel();
            }
            returnToMerchant();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("pageOpened", pageOpened);
    }

    private void handleRedirect(Uri data) {
        pageOpened = true;
        new PwainResponseHandler().handleResponse(UrlUtil.parseQuery(data.getQuery()),
                PayWithAmazon.getStoredOperation(this));
        returnToMerchant();
    }

    private void returnToMerchant() {
        finish();
    }
}
