// Stand-in for the Axis UPI SDK's callback (com.axis.axismerchantsdk.interfaces.UpiSdkCallback).
package com.axis.axismerchantsdk.interfaces;

import org.json.JSONObject;

public interface UpiSdkCallback {

    void onResponseFromUpiSdk(JSONObject response, String command, String requestId);
}
