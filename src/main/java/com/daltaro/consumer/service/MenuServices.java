/*
 * Fetches menu and footer content from the store API with the stored auth header and reports each
 * result through an OperationCompleteListener. Static pages, by id or by type, go through
 * parseStaticWebPage, which overwrites mRawHtmlData and mUrl. Callers therefore read
 * getRawHtmlData() and getUrl() after their listener reports success. The support form and
 * newsletter share parseMessage, which passes the server's "message" on. Support query types are
 * parsed off the main thread and swapped into the cached list on it through mMainHandler. Non-2xx
 * codes or empty bodies are reported by validateResponse, and unreadable JSON is reported as -5 by
 * handleException.
 */
package com.daltaro.consumer.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltaro.consumer.service.cloud.XHttpStringResponse;
import com.daltaro.consumer.utils.SharedPreferenceUtils;
import com.daltaro.consumer.utils.StringUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Content behind the side menu and the footer: static pages (by type or by category id), the
 * support query types, the support form and the newsletter subscription. The last static page
 * fetched is held here (its html and url) until the next fetch replaces it.
 */
public class MenuServices extends BaseServices {

    public Context context;
    /**
     * Starts as "" so a reader before the first successful fetch gets an empty page rather than
     * null.
     */
    public String mRawHtmlData = "";
    public String mUrl = "";
    /**
     * Null until getSupportQueryTypes() first creates it; read it through that getter.
     */
    public ArrayList<String> mSupportQueryTypes;
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    public MenuServices(Context context) {
        super(context);
        this.context = context;
    }

    public String getRawHtmlData() {
        return mRawHtmlData;
    }

    public void setRawHtmlData(String rawHtmlData) {
        this.mRawHtmlData = rawHtmlData;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * The cached list, never null. It stays the same instance, so holders of it see a later load.
     */
    public ArrayList<String> getSupportQueryTypes() {
        if (mSupportQueryTypes == null) {
            mSupportQueryTypes = new ArrayList<>();
        }
        return mSupportQueryTypes;
    }

    public void getSupportQueryTypes(final OperationCompleteListener listener) {
        mConnection.getData("https://newapi.store.example/api/v1/support/querytypes",
                getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object response) {
                parseSupportQueryTypes(responseCode, response, listener);
            }
        });
    }

    /**
     * The listener's message is the page title.
     */
    public void getStaticWebPagesById(String categoryId, final OperationCompleteListener listener) {
        // The id is URL-encoded before it goes into the path, so characters such as spaces or
        // slashes cannot change the route.
        mConnection.getData(StringUtils.getString("https://newapi.store.example/api/v1/static/pages/~", encodeUrl(categoryId)),
                getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object response) {
                parseStaticWebPage(responseCode, response, listener);
            }
        });
    }

    public void getStaticWebPagesByType(String type, final OperationCompleteListener listener) {
        // The type is encoded the same way, here as a query parameter value.
        mConnection.getData(StringUtils.getString("https://newapi.store.example/api/v1/static/pages?type=~", encodeUrl(type)),
                getAuthHeader(), new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object response) {
                parseStaticWebPage(responseCode, response, listener);
            }
        });
    }

    /**
     * Sends the support form as built by the caller. The listener's message is the server's.
     */
    public void daltaroSupport(JSONObject userDetail, final OperationCompleteListener listener) {
        mConnection.postData("https://newapi.store.example/api/v1/support", getAuthHeader(), userDetail.toString(),
                new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object response) {
                parseMessage(responseCode, response, listener);
            }
        });
    }

    /**
     * A successful subscription is remembered in "subscribedToNewsletter", which the footer reads.
     */
    public void subscribeToUs(String emailId, final OperationCompleteListener listener) {
        JSONObject params = new JSONObject();
        try {
            // A null email drops the "email" key, sending "{}".
            params.put("email", emailId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mConnection.postData("https://newapi.store.example/api/v1/newsletter/subscribe", getAuthHeader(), params.toString(),
                new XHttpStringResponse() {
            @Override
            public void onResponse(int responseCode, Object response) {
                // Only 200 and 201 set the flag. It is written before parseMessage runs, so a
                // listener that reads the preference already sees it.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                    SharedPreferenceUtils.writeBoolean(context, "subscribedToNewsletter", true);
                }
                parseMessage(responseCode, response, listener);
            }
        });
    }

    private void parseMessage(int responseCode, Object response, OperationCompleteListener listener) {
        // A failed response reaches the listener here with the body or errorMessage as its
        // message.
        if (!validateResponse(responseCode, (String) response, listener)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject((String) response);
            if (listener != null) {
                // The message is "" when the response has no "message" field.
                listener.operationComplete(true, responseCode, jsonObject.optString("message"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handleException(e, listener);
        }
    }

    private void parseStaticWebPage(int responseCode, Object response, OperationCompleteListener listener) {
        if (!validateResponse(responseCode, (String) response, listener)) {
            return;
        }
        try {
            // A missing "data" object throws before either field is touched, so the previously
            // held page stays.
            JSONObject data = new JSONObject((String) response).getJSONObject("data");
            // Missing "content" or "url" become "", replacing the previous page's values.
            mRawHtmlData = data.optString("content");
            mUrl = data.optString("url");
            if (listener != null) {
                listener.operationComplete(true, responseCode, data.optString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handleException(e, listener);
        }
    }

    private void parseSupportQueryTypes(final int responseCode, Object response, final OperationCompleteListener listener) {
        if (!validateResponse(responseCode, (String) response, listener)) {
            return;
        }
        try {
            // The types are built into a local list first, so a parse error leaves the cached list
            // unchanged.
            JSONArray data = new JSONObject((String) response).getJSONArray("data");
            final ArrayList<String> types = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                types.add(data.getString(i));
            }
            // The list is shown by the support form, so it changes on the main thread only.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The cached instance is cleared and refilled rather than replaced, keeping
                    // the getter's promise to existing holders.
                    getSupportQueryTypes().clear();
                    getSupportQueryTypes().addAll(types);
                    if (listener != null) {
                        listener.operationComplete(true, responseCode, "");
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            handleException(e, listener);
        }
    }
}
