/*
 * Holds a request's parameters and runs it. execute gets a writer from the subclass, opens and
 * writes the connection through it, reads the body (unzipping gzip) and calls one of the handler's
 * methods. The constructor fills requestParams before any subclass constructor code runs, so
 * subclasses add their own parameters afterwards.
 */
package io.evdezo.core.network.request;

import android.content.Context;

import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.network.requestwriter.HSLConnectionRequestWriter;
import io.evdezo.core.sdkmodels.HSLSDKIdentifiers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

/**
 * A request to one of the SDK's servers. Subclasses say where and how it is written; execute runs
 * it on the calling thread and hands the outcome to the response handler. Unless it is built
 * without identifiers, its parameters start with the app and device ids.
 */
public abstract class HSLServerRequest {

    public Context context;
    public HSLSDKIdentifiers sdkIdentifiers;
    public HSLServerResponseHandler serverResponseHandler;
    public CoreJSONObject requestParams = new CoreJSONObject();

    public HSLServerRequest(Context context, HSLSDKIdentifiers sdkIdentifiers, HSLServerResponseHandler serverResponseHandler) {
        this(context, sdkIdentifiers, serverResponseHandler, false);
    }

    public HSLServerRequest(Context context, HSLSDKIdentifiers sdkIdentifiers, HSLServerResponseHandler serverResponseHandler, boolean withoutIdentifiers) {
        this.context = context;
        this.sdkIdentifiers = sdkIdentifiers;
        this.serverResponseHandler = serverResponseHandler;
        // Also skipped when there are no identifiers, so a null sdkIdentifiers doesn't fail here.
        if (!withoutIdentifiers && sdkIdentifiers != null) {
            addRequestParam("app_id", sdkIdentifiers.getAppId());
            addRequestParam("did", sdkIdentifiers.getDeviceId());
        }
    }

    public abstract HSLConnectionRequestWriter getConnectionRequestWriter();

    public abstract CoreJSONObject getFinalRequestParams(boolean compress);

    public HSLSDKIdentifiers getSdkIdentifiers() {
        return sdkIdentifiers;
    }

    /**
     * A value org.json rejects is logged and dropped, so the request still goes out without it; a
     * null value removes the key.
     */
    public void addRequestParam(String key, Object value) {
        try {
            requestParams.put(key, value);
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
        }
    }

    public void execute() {
        HSLConnectionRequestWriter writer = getConnectionRequestWriter();
        // Status 0 tells the handler that no request was made.
        if (writer == null) {
            serverResponseHandler.onFailure(0, "no request to send");
            return;
        }
        // Stays 0 if connecting fails, so that failure reports 0; once a response code has been
        // read, an error while reading the body reports that code. getResponseCode gives -1 for an
        // answer that isn't valid HTTP.
        int status = 0;
        String body;
        HttpURLConnection connection = null;
        try {
            connection = writer.connect();
            status = connection.getResponseCode();
            // Statuses of 400 and above carry their body on the error stream, which may be null;
            // read turns null into an empty body.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null && "gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            body = read(in);
        } catch (IOException e) {
            HSLLogger.printStackTrace(e);
            serverResponseHandler.onFailure(status, e.getMessage());
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Example: 204 goes to onSuccess with an empty body, while 304 or 500 go to onFailure with
        // their body.
        if (status >= 200 && status < 300) {
            serverResponseHandler.onSuccess(body);
        } else {
            serverResponseHandler.onFailure(status, body);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
