/*
 * Builds, sends and reads one HTTP request per worker object. A constructor opens an instrumented
 * connection, rewriting the URL for a configured backend when it matches, and sets the method,
 * timeouts and JSON or form content type. Callers may add headers or a body and then call execute
 * once. execute writes the body, reads the status and sends the outcome to an XHttpStreamResponse
 * callback. A 401 instead starts a token refresh, failures go through an error-body parser, and
 * selected headers from 2xx responses are saved in shared preferences.
 */
package com.daltaro.consumer.service.cloud;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.daltaro.consumer.R;
import com.daltaro.consumer.service.OAuth;
import com.daltaro.consumer.service.OAuthOperationComplete;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.LogUtils;
import com.daltaro.consumer.utils.NetworkUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class XHttpUrlConnectionWorker implements XHttpConstants {
    /**
     * Uri.encode leaves letters, digits and these characters as they are and percent-encodes the
     * rest. A space becomes %20, while '%' itself is kept, so sequences that are already encoded
     * pass through unchanged.
     */
    public static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~\'%";

    /**
     * The app's backend and image hosts, which the backend setting (JVM property daltaro.backend,
     * e.g. http://127.0.0.1:8080) sends to its own base, path and query kept.
     */
    public static final Pattern BACKEND_HOSTS = Pattern.compile(
            "^https?://(api\\.shop|newapi\\.shop|newapi\\.store|reco\\.api|clickstream\\.api|verloop\\.store"
                    + "|cdn\\.shop|cdn\\.store|cdn\\.shopapp)\\.example(:\\d+)?(?=[/?#]|$)");

    /**
     * One connection belongs to each worker, and execute disconnects it at the end, so a worker
     * serves a single request.
     */
    public HttpURLConnection mUrlConnection;

    /**
     * Request body that execute writes; it stays null unless a setFormData overload is called.
     */
    public String mFormData;

    public XHttpUrlConnectionWorker() {
    }

    /**
     * Plain request with the connection's default method and no default JSON headers, only the
     * timeouts and no-cache settings.
     */
    public XHttpUrlConnectionWorker(String url) {

        initialize(url);
        setTimeouts(30000, 30000);
        noCache();
    }

    /**
     * The JSON Accept and Content-Type headers are always set; POST setup runs only when isPost is
     * true.
     */
    public XHttpUrlConnectionWorker(String url, boolean isPost) {

        initialize(url);
        setTimeouts(30000, 30000);
        setDefaultParams();
        if (isPost) {
            setDefaultPostParams();
        }

    }

    /**
     * isEncoded only matters for POST. It chooses a form-urlencoded Content-Type instead of JSON,
     * and that overrides the one setDefaultParams set just before.
     */
    public XHttpUrlConnectionWorker(String url, boolean isEncoded, boolean isPost) {

        initialize(url);
        setTimeouts(30000, 30000);
        setDefaultParams();
        if (isPost) {
            if(!isEncoded) {
                setDefaultPostParams();
            } else {
                setEncodedPostParams();
            }
        }
    }

    /**
     * Only isDelete == 3 switches the request to DELETE; any other value keeps the connection's
     * default method with the JSON headers.
     */
    public XHttpUrlConnectionWorker(String url, int isDelete, Boolean isEncoded) {

        initialize(url);
        setTimeouts(30000, 30000);
        setDefaultParams();
        if (isDelete==3) {
            if(!isEncoded) {
                setDefaultDeleteParams();
            } else {
                setEncodedDeleteParams();
            }
        }
    }

    /**
     * Always sets up a PUT with a JSON body.
     */
    public XHttpUrlConnectionWorker(String url, String method) {

        initialize(url);
        setTimeouts(30000, 30000);
        setDefaultPutParams();
    }

    private void setDefaultParams() {

        mUrlConnection.setRequestProperty("Content-Type", "application/json");
        mUrlConnection.setRequestProperty("Accept", "application/json");
        mUrlConnection.setRequestProperty("Connection", "keep-alive");
    }

    private void setDefaultPostParams() {

        try {

            mUrlConnection.setRequestMethod("POST");
            mUrlConnection.setRequestProperty("Content-Type", "application/json");
            mUrlConnection.setDoOutput(true);
            mUrlConnection.setDoInput(true);
            noCache();

        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after setDefaultParams, so this Content-Type replaces the JSON one, because
     * setRequestProperty overwrites an existing key.
     */
    private void setEncodedPostParams() {

        try {

            mUrlConnection.setRequestMethod("POST");
            mUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            mUrlConnection.setDoOutput(true);
            mUrlConnection.setDoInput(true);
            noCache();

        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    private void setDefaultDeleteParams() {
        try {

            mUrlConnection.setRequestMethod("DELETE");
            mUrlConnection.setRequestProperty("Content-Type", "application/json");
            mUrlConnection.setDoOutput(true);
            mUrlConnection.setDoInput(true);
            noCache();

        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    private void setEncodedDeleteParams() {

        try {

            mUrlConnection.setRequestMethod("DELETE");
            mUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            mUrlConnection.setDoOutput(true);
            mUrlConnection.setDoInput(true);
            noCache();

        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    private void setDefaultPutParams() {

        try {

            mUrlConnection.setRequestMethod("PUT");
            mUrlConnection.setRequestProperty("Content-Type", "application/json");
            mUrlConnection.setDoOutput(true);
            mUrlConnection.setDoInput(true);
            noCache();

        } catch (ProtocolException e) {
            e.printStackTrace();
        }
    }

    private void initialize(String url) {

        try {

            // Encoding happens before the backend rewrite, so the host pattern is matched against
            // the encoded text.
            url = backendUrl(Uri.encode(url, ALLOWED_URI_CHARS));
            // http and https URLs are both accepted. If the URL fails to parse or open, the error
            // is only printed and mUrlConnection stays null.
            mUrlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With the backend setting on, a URL of one of the app's hosts goes to the setting's base
     * instead; any other URL, or any URL with the setting off, stays as it is.
     */
    public static String backendUrl(String url) {
        String backend = System.getProperty("daltaro.backend");
        if (backend == null || backend.isEmpty() || url == null) {
            return url;
        }
        // quoteReplacement makes any '$' or '\' in the base literal instead of a group reference.
        return BACKEND_HOSTS.matcher(url).replaceFirst(Matcher.quoteReplacement(backend.replaceAll("/+$", "")));
    }

    /**
     * Like setContentType, this must run before setFileData or execute, because once the
     * connection opens, HttpURLConnection rejects new request properties.
     */
    public void setHeader(String key, String value) {
        mUrlConnection.setRequestProperty(key, value);
    }

    public void setTimeouts(int connectTimeout, int readTimeout) {
        mUrlConnection.setConnectTimeout(connectTimeout);
        mUrlConnection.setReadTimeout(readTimeout);
    }

    public void noCache() {
        mUrlConnection.setUseCaches(false);
        // addRequestProperty appends instead of replacing, so each call adds another Cache-Control
        // value.
        mUrlConnection.addRequestProperty("Cache-Control", "no-cache");

    }

    public void setContentType(String value) {
        mUrlConnection.setRequestProperty("Content-Type", value);
    }

    public void setFormData(String formData) {
        mFormData = formData;
    }

    /**
     * Replaces any body set earlier with the encoded query string built from the pairs.
     */
    public void setFormData(List<Pair<String, Object>> fields) {
        mFormData = formQueryString(fields);
    }

    /**
     * Writes a multipart part header straight to the output stream, which opens the connection, so
     * the method and headers must already be final. The stream is left open for execute to write
     * mFormData into.
     */
    public void setFileData(String fieldName, String fileName, String mimeType) {

        try {

            StringBuffer sb = new StringBuffer();
            sb.append("--");
            sb.append("----------BOUNDARY");
            sb.append("\r\n");

            sb.append("Content-Disposition: form-data; name=\"").append(fieldName).append("\"; filename=\"").append(fileName).append("\"\r\n");
            sb.append("Content-Type: ").append(mimeType).append("\r\n\r\n");

            OutputStream stream =  mUrlConnection.getOutputStream();
            stream.write(sb.toString().getBytes());
            stream.write("\r\n".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins pairs as key=value with '&'. [("q","a b"),("n",2)] gives "q=a+b&n=2". Keys and
     * non-String values are appended through their text form without encoding, and a null value
     * appears as "null".
     */
    private String formQueryString(List<Pair<String, Object>> form) {

        StringBuilder sb = new StringBuilder();

        try {
            for(int i=0; i<form.size(); i++) {

                if (i != 0) {
                    sb.append("&");
                }

                final Pair<String, Object> pair = form.get(i);

                sb.append(pair.first).append("=");

                if (pair.second instanceof String) {
                    sb.append(URLEncoder.encode(String.valueOf(pair.second), "UTF-8"));
                } else {
                    sb.append(pair.second);
                }
            }
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }

        return sb.toString();
    }

    /**
     * A null or empty body is skipped, so no output stream is opened and a body-less request stays
     * body-less.
     */
    private void writeFormDataToStream() {

        if (mFormData != null && mFormData.length() > 0) {

            try {
                DataOutputStream out = new DataOutputStream(mUrlConnection.getOutputStream());
                // writeBytes keeps only the low eight bits of each char, which is exact for the
                // percent-encoded ASCII that formQueryString produces.
                out.writeBytes(mFormData);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true unless an IOException occurs. In that case the error path reports through the
     * callback and the result is false. A 401 also returns true, without calling the response
     * callback.
     */
    public boolean execute(Context context, XHttpStreamResponse response, final OAuthOperationComplete oAuthOperationComplete) {
        boolean isStatus = true;

        writeFormDataToStream();

        InputStream stream = null;
        // Stays -2 when getResponseCode itself throws, for example on a connection failure, so the
        // error path sees a status below 400.
        int statusCode = -2;

        try {

            statusCode = mUrlConnection.getResponseCode();

            LogUtils.d("status code" + statusCode + " url" + mUrlConnection.getURL());

            // The refresh is only attempted when the stored logged_status flag is true. The
            // original request is not resent here.
            if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {

                if(SharedPreferenceUtils.readBoolean(context, "logged_status", false)) {
                    authenticateUser(context, oAuthOperationComplete);
                }

            } else {
                // For statuses of 400 and above, HttpURLConnection throws here, so those responses
                // reach the catch block and are read from the error stream.
                stream = mUrlConnection.getInputStream();
                parseResponse(context, response, statusCode, stream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            isStatus = sendExceptionCallback(context, response, mUrlConnection.getErrorStream(), statusCode);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Runs on every path, so an XHttpStreamResponse receiving the raw stream has to finish
            // reading it inside onResponse, before execute closes it here.
            mUrlConnection.disconnect();
        }

        return isStatus;
    }

    /**
     * A string callback gets the whole body as text, and other callbacks get the open stream.
     * Stored header values are refreshed only when a callback is given.
     */
    private void parseResponse(Context context, XHttpStreamResponse response, int statusCode, Object stream) {
        if (response != null) {
            if (response instanceof XHttpStringResponse) {
                String rawResponse = getResponseAsString((InputStream) stream);
                if (rawResponse != null) {
                    response.onResponse(statusCode, rawResponse);
                } else {
                    // -5 marks a body that could not be read, since getResponseAsString returns
                    // null on a null stream or a read error.
                    response.onResponse(-5, null);
                }
            } else {
                response.onResponse(statusCode, stream);

            }
            setAbTestingParams(context);

        }
    }

    /**
     * Hands the refresh to OAuth and forwards its success flag and cause to the caller's listener,
     * if one was given.
     */
    public void authenticateUser(Context context, final OAuthOperationComplete oAuthOperationComplete) {

        OAuth.getRefershToken(context, new OAuthOperationComplete() {
            @Override
            public void operationComplete(boolean isSuccessful, String cause) {

                if (oAuthOperationComplete != null) {
                    oAuthOperationComplete.operationComplete(isSuccessful, cause);
                }
            }
        });
    }

    /**
     * Reports failure codes: -1 with a localized message when there is no network, and -7 with a
     * fixed message for unreadable or unrecognised bodies. The server's own message is passed on
     * only with its status. Every path returns false.
     */
    private boolean sendExceptionCallback(Context context, XHttpStreamResponse response, InputStream stream, int statusCode) {

        if (response == null) {
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {

            response.onResponse(-1, context.getString(R.string.no_network_connecton));

        } else {

            String rawResponse = "";
            JSONObject responseObject = null;

            try {

                rawResponse = getResponseAsString(stream);

                try {
                    // A non-JSON, empty or null error body throws here and clears rawResponse, so
                    // the check below falls through to -7.
                    responseObject = new JSONObject(rawResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    rawResponse = "";
                }

                // A non-empty rawResponse means the JSON parse succeeded, so responseObject is not
                // null here. A 422 with {"message":"Invalid"} gives onResponse(422, "Invalid").
                if (statusCode >= 400 && (!AppUtils.isNullOrEmpty(rawResponse))) {
                    if (responseObject.has("message")) {
                        try {
                            response.onResponse(statusCode, responseObject.getString("message"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            response.onResponse(-7, "Unable to reach the server. Please try again after sometime.");
                        }
                    } else {
                        response.onResponse(-7, "Unable to reach the server. Please try again after sometime.");
                    }
                } else {
                    response.onResponse(-7, "Unable to reach the server. Please try again after sometime.");
                }

            } catch (Exception e) {

                response.onResponse(-7, "Unable to reach the server. Please try again after sometime.");
                return false;
            }
        }

        return false;
    }

    /**
     * Reads the stream to its end with the platform default charset and closes it. readLine drops
     * line breaks, so "a\nb" comes back as "ab".
     */
    private String getResponseAsString(InputStream stream) {
        String response = null;
        try {
            if (stream != null) {
                InputStreamReader streamReader = new InputStreamReader(stream);
                BufferedReader bufReader = new BufferedReader(streamReader);
                String inputLine = "";
                StringBuilder buffer = new StringBuilder();
                while ((inputLine = bufReader.readLine()) != null) {
                    buffer.append(inputLine);
                }
                bufReader.close();
                streamReader.close();
                stream.close();
                response = buffer.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;

    }


    /**
     * For 2xx responses, copies a fixed set of response headers into shared preferences. Each key
     * takes the header's first value, or "" when the header is absent, so a missing header clears
     * the earlier stored value.
     */
    private void setAbTestingParams(Context context) {
        try {

            if (mUrlConnection != null && mUrlConnection.getResponseCode() >= 200 && mUrlConnection.getResponseCode() < 300) {

                Map<String, List<String>> headers = mUrlConnection.getHeaderFields();

                if (headers != null && headers.size() > 0) {

                    LogUtils.d("Headers Response:" + headers.toString());

                    List<String> segment1090 = headers.get("user_segment_1090");
                    SharedPreferenceUtils.writeString(context, "user_segment_1090", (segment1090 != null && segment1090.size() > 0 ? segment1090.get(0) : ""), true);
                    List<String> segment2080 = headers.get("user_segment_2080");
                    SharedPreferenceUtils.writeString(context, "user_segment_2080", (segment2080 != null && segment2080.size() > 0 ? segment2080.get(0) : ""), true);
                    List<String> segment3565 = headers.get("user_segment_3565");
                    SharedPreferenceUtils.writeString(context, "user_segment_3565", (segment3565 != null && segment3565.size() > 0 ? segment3565.get(0) : ""), true);
                    List<String> segment5050 = headers.get("user_segment_5050");
                    SharedPreferenceUtils.writeString(context, "user_segment_5050", (segment5050 != null && segment5050.size() > 0 ? segment5050.get(0) : ""), true);

                    List<String> segmentDuration = headers.get("user_segment_duration");
                    long duration = 0;
                    if (segmentDuration != null && segmentDuration.size() > 0) {
                        // The header is a count of seconds turned into an absolute expiry time in
                        // milliseconds: "3600" stores now + 3,600,000. A non-numeric value throws,
                        // and the catch below then skips the remaining writes.
                        duration = Long.parseLong(segmentDuration.get(0)) * 1000 + System.currentTimeMillis();
                    }
                    // 0 is stored when the header is absent.
                    SharedPreferenceUtils.writeLong(context, "user_segment_duration", duration, true);

                    List<String> segmentSelected = headers.get("user_segment_selected");
                    SharedPreferenceUtils.writeString(context, "user_segment_selected", (segmentSelected != null && segmentSelected.size() > 0 ? segmentSelected.get(0) : ""), true);

                    List<String> dateHeader = headers.get("Date");
                    SharedPreferenceUtils.writeString(context, "Date", (dateHeader != null && dateHeader.size() > 0 ? dateHeader.get(0) : ""), true);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
