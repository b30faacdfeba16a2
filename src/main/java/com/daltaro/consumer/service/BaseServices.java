package com.daltaro.consumer.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.daltaro.consumer.service.cloud.XHttpUrlConnectionManager;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Base of the service classes: the shared connection, the request headers, the session values read
 * from the preferences and the checks every response goes through.
 */
public class BaseServices {

    public static final String CLIENT_ID = "daltaro-android";
    public static final String CLIENT_SECRET = "daltaro-android-secret";

    /**
     * One connection manager (and so one thread pool) for all services of the application.
     */
    private static XHttpUrlConnectionManager sConnection;

    public XHttpUrlConnectionManager mConnection;

    protected Context context;

    /**
     * Shown when a failure carries no message of its own.
     */
    public String errorMessage = "Unable to reach the server. Please try again after sometime.";

    public BaseServices(Context context) {
        this.context = context;
        mConnection = getConnection(context);
    }

    private static synchronized XHttpUrlConnectionManager getConnection(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sConnection == null || sConnection.mContext != appContext) {
            if (sConnection != null) {
                sConnection.shutDown();
            }
            sConnection = new XHttpUrlConnectionManager(appContext);
        }
        return sConnection;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Headers of the app's own calls: the stored access token, which is kept in header form
     * ("Bearer abc123"), when there is one.
     */
    public List<Pair<String, String>> getAuthHeader() {
        List<Pair<String, String>> headers = new ArrayList<>();
        String token = SharedPreferenceUtils.readString(context, "access_token", "");
        if (token != null && !token.trim().isEmpty()) {
            headers.add(new Pair<>("Authorization", token.trim()));
        }
        return headers;
    }

    /**
     * Client credentials of the OAuth grant and registration calls.
     */
    public List<Pair<String, String>> getBasicAuthHeader() {
        List<Pair<String, String>> headers = new ArrayList<>();
        headers.add(new Pair<>("Authorization", "Basic " + StringUtils.encodeBase64(CLIENT_ID + ":" + CLIENT_SECRET)));
        return headers;
    }

    public List<Pair<String, String>> getAuthHeaderForNotification() {
        return getAuthHeader();
    }

    /**
     * The chat token is asked for the signed-in customer's email.
     */
    public List<Pair<String, String>> getVerloopAuthHeader() {
        List<Pair<String, String>> headers = getAuthHeader();
        headers.add(new Pair<>("email", getCustomerEmail()));
        return headers;
    }

    /**
     * True for a 2xx response with a body. Otherwise the listener (if any) is told the failure with
     * the code and the message the transport gave (server message, no-network text), or
     * errorMessage when there is none.
     */
    public boolean validateResponse(int code, String response) {
        return code >= 200 && code < 300 && response != null;
    }

    public boolean validateResponse(int code, String response, OperationCompleteListener listener) {
        if (validateResponse(code, response)) {
            return true;
        }
        if (listener != null) {
            listener.operationComplete(false, code, getMessage(response));
        }
        return false;
    }

    public boolean validateResponse(int code, String response, OperationCompleteObjectCallbackListener listener) {
        if (validateResponse(code, response)) {
            return true;
        }
        if (listener != null) {
            listener.operationComplete(false, code, getMessage(response), null);
        }
        return false;
    }

    private String getMessage(String response) {
        return AppUtils.isNullOrEmpty(response) ? errorMessage : response;
    }

    /**
     * An unreadable body: reported as -5.
     */
    public void handleJSONException(JSONException e, OperationCompleteListener listener) {
        e.printStackTrace();
        if (listener != null) {
            listener.operationComplete(false, -5, errorMessage);
        }
    }

    public void handleJSONException(JSONException e, OperationCompleteObjectCallbackListener listener) {
        e.printStackTrace();
        if (listener != null) {
            listener.operationComplete(false, -5, errorMessage, null);
        }
    }

    public void handleException(JSONException e, OperationCompleteListener listener) {
        handleJSONException(e, listener);
    }

    public boolean isNotificationPayloadIsValidResponse(int code, String response) {
        return validateResponse(code, response) && !response.trim().isEmpty();
    }

    public String encodeUrl(String url) {
        return AppUtils.encodeUrl(url);
    }

    /**
     * A link of the content (relative or absolute) as the absolute storefront URL the router
     * takes.
     */
    public String parseCategoryParamLink(String link) {
        return AppUtils.getStandardUrl(link);
    }

    /**
     * The video id of a YouTube link ("...watch?v=ID", "youtu.be/ID", ".../embed/ID"); any other
     * text is taken as the id itself.
     */
    public String parseVideoUrl(String url) {
        if (AppUtils.isNullOrEmpty(url) || !url.contains("/")) {
            return url;
        }
        Uri uri = Uri.parse(url.trim());
        String id = uri.getQueryParameter("v");
        if (AppUtils.isNullOrEmpty(id)) {
            id = uri.getLastPathSegment();
        }
        return id;
    }

    /**
     * False only on a mobile network of the 2G kind.
     */
    public boolean isConnectionFast() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return false;
            default:
                return true;
        }
    }

    public String appVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getCustomerId() {
        return SharedPreferenceUtils.readString(context, "customerId", "");
    }

    public String getQuoteId() {
        return SharedPreferenceUtils.readString(context, "quoteId", "");
    }

    public String getCustomerEmail() {
        return SharedPreferenceUtils.readString(context, "user_email", "");
    }

    public String getOrderTrackingEmail() {
        String email = SharedPreferenceUtils.readString(context, "order_tracking_email", "");
        return email.isEmpty() ? getCustomerEmail() : email;
    }

    public boolean getCustomerLoggedStatus() {
        return SharedPreferenceUtils.readBoolean(context, "logged_status", false);
    }

    public boolean getIsCustomerFitProfileExist() {
        return SharedPreferenceUtils.readBoolean(context, "is_user_body_profile_available", false);
    }

    public boolean getIsCustomerUsedBraCalculator() {
        return SharedPreferenceUtils.readBoolean(context, "is_user_used_bra_calculator", false, true);
    }

    public boolean getFitCodeExist() {
        return !AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(context, "fit_code_size", ""));
    }

    /**
     * The logged-in customer's id in Base64, "" for a guest.
     */
    public String getEncodedCustomerId(Context context) {
        String customerId = SharedPreferenceUtils.readString(context, "customerId", "");
        if (SharedPreferenceUtils.readBoolean(context, "logged_status", false) && !AppUtils.isNullOrEmpty(customerId)) {
            return StringUtils.encodeBase64(customerId.trim());
        }
        return "";
    }

    /**
     * This install's id, made once and kept in the persistent file.
     */
    public String getUUID(Context context) {
        if (AppUtils.isNullOrEmpty(SharedPreferenceUtils.readString(context, "UUID", "", true))) {
            SharedPreferenceUtils.writeString(context, "UUID", UUID.randomUUID().toString(), true);
        }
        return SharedPreferenceUtils.readString(context, "UUID", "", true);
    }

    public void updateIsUserRegisteredPreference(Boolean isRegistered) {
        SharedPreferenceUtils.writeBoolean(context, "isUserRegistered", isRegistered != null && isRegistered);
    }

    /**
     * The stored UTM value of this key ("" when none), as the attribution calls send it.
     */
    public String getUTMValue(String key) {
        return SharedPreferenceUtils.readString(context, key, "", true);
    }


    /**
     * Any other failure while reading a body (the fitcode questions): reported as -5, as an
     * unreadable body is.
     */
    public void handleException(Exception e, OperationCompleteListener listener) {
        e.printStackTrace();
        if (listener != null) {
            listener.operationComplete(false, -5, errorMessage);
        }
    }
}
