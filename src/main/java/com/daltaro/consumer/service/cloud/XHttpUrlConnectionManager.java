/*
 * Queues HTTP GET, POST, PUT and DELETE requests on a fixed-size thread pool, and installs or
 * flushes the platform HTTP response cache through reflection. Each public call wraps its
 * arguments in an inner Runnable. That Runnable builds an XHttpUrlConnectionWorker with its
 * headers and body when constructed. Later, on a pool thread, it checks the network and either
 * runs the worker or reports -1 to the response. The get, JSON post, put and delete calls attach
 * an afterRefresh callback whose resend goes through a private overload with retry false, so each
 * request is resent at most once. The Context passed to the constructor is read by every executor
 * for the network check, error strings and the stored token.
 */
package com.daltaro.consumer.service.cloud;

import android.content.Context;
import android.util.Pair;

import com.daltaro.consumer.R;
import com.daltaro.consumer.service.OAuthOperationComplete;
import com.daltaro.consumer.utils.AppUtils;
import com.daltaro.consumer.utils.NetworkUtils;
import com.daltaro.consumer.utils.SharedPreferenceUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Implementing XHttpConstants lets the pool setup use NUMBER_OF_CORES and KEEP_ALIVE_TIME_UNIT
 * without qualification.
 */
public class XHttpUrlConnectionManager implements XHttpConstants {
    /**
     * Receives every request Runnable built by the data methods below; after shutDown it no longer
     * accepts new ones.
     */
    public ExecutorService mDecodeThreadPool;
    /**
     * Shared with the inner executors, which use it for the connectivity check, the no-network
     * message and the stored access token.
     */
    public Context mContext;

    public XHttpUrlConnectionManager(Context context) {
        mContext = context;
        // The queue is unbounded, so requests beyond the busy threads wait in order instead of
        // being rejected.
        BlockingQueue<Runnable> decodeWorkQueue = new LinkedBlockingQueue<Runnable>();
        // Core and maximum sizes are equal, so the pool never grows past NUMBER_OF_CORES threads
        // and extra work only queues.
        mDecodeThreadPool = new ThreadPoolExecutor(NUMBER_OF_CORES,
                NUMBER_OF_CORES, 1L, KEEP_ALIVE_TIME_UNIT,
                decodeWorkQueue);
    }

    /**
     * Looks up the installed response cache by reflection and writes it to disk, so the code still
     * runs where the class or method is absent.
     */
    public void flushCache() {
        Object cache = null;
        try {

            cache = Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("getInstalled").invoke(null);
            // getInstalled yields null when no cache was installed, and flush is then skipped.
            if (cache != null) {
                Class.forName("android.net.http.HttpResponseCache")
                        .getMethod("flush").invoke(cache);
            }

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void initializeCache(Context context) {
        // The cache lives in an "http" subfolder of the app cache directory; 10485760 is 10 × 1024
        // × 1024 bytes, and any reflection failure is printed and swallowed, leaving requests
        // uncached.
        File httpCacheDir = new File(context.getCacheDir(), "http");
        try {
            // 10 MB response cache
            Class.forName("android.net.http.HttpResponseCache")
                    .getMethod("install", File.class, long.class)
                    .invoke(null, httpCacheDir, 10485760L);
        } catch (Exception httpResponseCacheNotAvailable) {
            httpResponseCacheNotAvailable.printStackTrace();
        }
    }

    /**
     * Queued and running requests still finish after shutdown, but a later getData, postData,
     * putData or deleteData reaches execute on a shut-down ThreadPoolExecutor, which rejects new
     * tasks.
     */
    public void shutDown() {
        if (mDecodeThreadPool != null) {
            mDecodeThreadPool.shutdown();
        }
    }

    /**
     * A GET request prepared at construction and sent when the pool runs it; the worker is built
     * once, so each instance is meant for a single execution.
     */
    public class GetConnectionExecutor implements Runnable {
        public XHttpUrlConnectionWorker mWorker;
        public XHttpStreamResponse mResponse;
        public List<Pair<String, String>> mHeaders;
        public OAuthOperationComplete oAuthOperationComplete;

        /**
         * Builds a request without headers; the data methods below always use the headers overload
         * instead.
         */
        public GetConnectionExecutor(String url, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            this.oAuthOperationComplete = oAuthOperationComplete;
            mWorker = new XHttpUrlConnectionWorker(url);
        }

        public GetConnectionExecutor(String url, List<Pair<String, String>> headers, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url);
            // Headers are copied into the worker in list order; a null list sends none, and
            // duplicate names are passed through as they come.
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
        }

        @Override
        public void run() {
            // Connectivity is checked on the pool thread just before sending, not when the request
            // was queued.
            if (NetworkUtils.isNetworkAvailable(mContext)) {

                mWorker.execute(mContext, mResponse, this.oAuthOperationComplete);
            } else {

                if (mResponse != null) {
                    // With no network the worker never runs, so the OAuth callback is not reached;
                    // the response gets code -1 and the localized message, and a null response
                    // means the failure goes unreported.
                    mResponse.onResponse(-1, mContext.getString(R.string.error_no_network_connecton));
                }
            }
        }
    }

    /**
     * A POST request whose body is chosen by the constructor used: form pairs, a JSON string or a
     * file upload.
     */
    public class PostConnectionExecutor implements Runnable {
        public XHttpUrlConnectionWorker mWorker;
        public XHttpStreamResponse mResponse;
        public List<Pair<String, Object>> mParams;
        public List<Pair<String, String>> mHeaders;
        public String mJsonParams;
        public OAuthOperationComplete oAuthOperationComplete;

        public PostConnectionExecutor(String url, List<Pair<String, Object>> params, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mParams = params;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url, true);
            if (params != null)
                mWorker.setFormData(params);
        }

        public PostConnectionExecutor(String url, List<Pair<String, String>> headers, List<Pair<String, Object>> params, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            mParams = params;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url, true);
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
            if (params != null)
                mWorker.setFormData(params);
        }

        /**
         * Used by the form postData; the caller's encoding flag is passed straight to the worker,
         * which is built with a different overload than the other constructors.
         */
        public PostConnectionExecutor(String url, List<Pair<String, String>> headers, List<Pair<String, Object>> params, boolean bMultipart, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            mParams = params;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url, bMultipart, true);
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
            if (params != null)
                mWorker.setFormData(params);
        }

        /**
         * Used by the JSON postData; a null body skips setFormData, so the worker's default body
         * applies.
         */
        public PostConnectionExecutor(String url, List<Pair<String, String>> headers, String jsonobj, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            mJsonParams = jsonobj;
            this.oAuthOperationComplete = oAuthOperationComplete;
            mWorker = new XHttpUrlConnectionWorker(url, true);
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
            if (jsonobj != null)
                mWorker.setFormData(jsonobj);
        }

        /**
         * Unlike the other constructors, setFileData is always called, with no null check on the
         * file arguments.
         */
        public PostConnectionExecutor(String url, List<Pair<String, String>> headers, String paramName, String fileName, String filePath, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url, true);
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
            mWorker.setFileData(paramName, fileName, filePath);
        }

        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                mWorker.execute(mContext, mResponse, this.oAuthOperationComplete);
            } else {
                if (mResponse != null) {
                    mResponse.onResponse(-1, mContext.getString(R.string.error_no_network_connecton));
                }
            }
        }
    }

    /**
     * A PUT request with the same body options as the POST executor, but each worker is built
     * through the String overload.
     */
    public class PutConnectionExecutor implements Runnable {
        public XHttpUrlConnectionWorker mWorker;
        public XHttpStreamResponse mResponse;
        public List<Pair<String, Object>> mParams;
        public List<Pair<String, String>> mHeaders;
        public String mJsonParams;
        public OAuthOperationComplete oAuthOperationComplete;

        public PutConnectionExecutor(String url, List<Pair<String, Object>> params, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mParams = params;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url, "");
            if (params != null)
                mWorker.setFormData(params);
        }

        public PutConnectionExecutor(String url, List<Pair<String, String>> headers, List<Pair<String, Object>> params, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            mParams = params;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url, "");
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
            if (params != null)
                mWorker.setFormData(params);
        }

        public PutConnectionExecutor(String url, List<Pair<String, String>> headers, String jsonobj, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            mJsonParams = jsonobj;
            this.oAuthOperationComplete = oAuthOperationComplete;
            mWorker = new XHttpUrlConnectionWorker(url, "");
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
            if (jsonobj != null)
                mWorker.setFormData(jsonobj);
        }

        public PutConnectionExecutor(String url, List<Pair<String, String>> headers, String paramName, String fileName, String filePath, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url, "");
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
            mWorker.setFileData(paramName, fileName, filePath);
        }

        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                mWorker.execute(mContext, mResponse, this.oAuthOperationComplete);
            } else {
                if (mResponse != null) {
                    mResponse.onResponse(-1, mContext.getString(R.string.error_no_network_connecton));
                }
            }
        }
    }


    /**
     * A DELETE request; unlike the other executors it also keeps the URL and body it was given in
     * fields.
     */
    public class DeleteConnectionExecutor implements Runnable {
        public XHttpUrlConnectionWorker mWorker;
        public XHttpStreamResponse mResponse;
        public List<Pair<String, String>> mHeaders;
        public OAuthOperationComplete oAuthOperationComplete;

        public String mBody;
        public String mUrl;

        /**
         * This constructor stores no callback, so oAuthOperationComplete stays null when the
         * worker runs.
         */
        public DeleteConnectionExecutor(String url, XHttpStreamResponse response) {
            mResponse = response;
            mWorker = new XHttpUrlConnectionWorker(url, 3, false);
        }

        public DeleteConnectionExecutor(String url, List<Pair<String, String>> headers, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            mResponse = response;
            mHeaders = headers;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(url, 3, false);
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
        }

        /**
         * Used by both public deleteData overloads; for the bodiless one jsonobj is null, so
         * setFormData is skipped.
         */
        public DeleteConnectionExecutor(String url, List<Pair<String, String>> headers, String jsonobj, XHttpStreamResponse response, OAuthOperationComplete oAuthOperationComplete) {
            this.mUrl = url;
            mResponse = response;
            mHeaders = headers;
            this.mBody = jsonobj;
            this.oAuthOperationComplete = oAuthOperationComplete;

            mWorker = new XHttpUrlConnectionWorker(mUrl, 3, false);
            if (mHeaders != null) {
                for (int i = 0; i < headers.size(); i++) {
                    Pair<String, String> itemHeader = headers.get(i);
                    mWorker.setHeader(itemHeader.first, itemHeader.second);
                }
            }
            if (mBody != null)
                mWorker.setFormData(mBody);
        }

        @Override
        public void run() {
            if (NetworkUtils.isNetworkAvailable(mContext)) {
                mWorker.execute(mContext, mResponse, oAuthOperationComplete);
            } else {
                if (mResponse != null) {
                    mResponse.onResponse(-1, mContext.getString(R.string.error_no_network_connecton));
                }
            }
        }
    }

    // The calls of the services (BaseServices.mConnection). Each request runs on the pool and
    // its response comes back on that thread. A 401 of a logged-in user refreshes the tokens
    // (OAuth); after a refresh the request is sent once more with the new token, and when the
    // refresh fails the response gets the 401 with the cause.

    public void getData(String url, List<Pair<String, String>> headers, XHttpStreamResponse response) {
        // Public calls always start with retry true, which gives the request one chance to be
        // resent after a token refresh.
        getData(url, headers, response, true);
    }

    private void getData(String url, List<Pair<String, String>> headers, XHttpStreamResponse response, boolean retry) {
        // withNewToken runs inside the lambda, so the token is read when the resend happens, after
        // the refresh has stored it. The resend passes retry false, so its own callback has no
        // retry; a second 401 then reaches the response instead of looping.
        mDecodeThreadPool.execute(new GetConnectionExecutor(url, headers, response,
                afterRefresh(response, retry ? () -> getData(url, withNewToken(headers), response, false) : null)));
    }

    public void postData(String url, List<Pair<String, String>> headers, String jsonBody, XHttpStreamResponse response) {
        postData(url, headers, jsonBody, response, true);
    }

    private void postData(String url, List<Pair<String, String>> headers, String jsonBody, XHttpStreamResponse response, boolean retry) {
        mDecodeThreadPool.execute(new PostConnectionExecutor(url, headers, jsonBody, response,
                afterRefresh(response, retry ? () -> postData(url, withNewToken(headers), jsonBody, response, false) : null)));
    }

    /**
     * A form body (isEncoded = true: application/x-www-form-urlencoded), as the OAuth grants send.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void postData(String url, List<Pair<String, String>> headers, List<Pair<String, String>> params, boolean isEncoded, XHttpStreamResponse response) {
        // The raw List cast lets String pairs pass where Object pairs are expected. The callback
        // has no retry, so even a successful refresh ends with a 401 to the response.
        mDecodeThreadPool.execute(new PostConnectionExecutor(url, headers, (List) params, isEncoded, response,
                afterRefresh(response, null)));
    }

    public void putData(String url, List<Pair<String, String>> headers, String jsonBody, XHttpStreamResponse response) {
        putData(url, headers, jsonBody, response, true);
    }

    private void putData(String url, List<Pair<String, String>> headers, String jsonBody, XHttpStreamResponse response, boolean retry) {
        mDecodeThreadPool.execute(new PutConnectionExecutor(url, headers, jsonBody, response,
                afterRefresh(response, retry ? () -> putData(url, withNewToken(headers), jsonBody, response, false) : null)));
    }

    public void deleteData(String url, List<Pair<String, String>> headers, XHttpStreamResponse response) {
        // Delegates with a null body, which takes the same path as a DELETE without a body.
        deleteData(url, headers, null, response, true);
    }

    public void deleteData(String url, List<Pair<String, String>> headers, String jsonBody, XHttpStreamResponse response) {
        deleteData(url, headers, jsonBody, response, true);
    }

    private void deleteData(String url, List<Pair<String, String>> headers, String jsonBody, XHttpStreamResponse response, boolean retry) {
        mDecodeThreadPool.execute(new DeleteConnectionExecutor(url, headers, jsonBody, response,
                afterRefresh(response, retry ? () -> deleteData(url, withNewToken(headers), jsonBody, response, false) : null)));
    }

    /**
     * Told the outcome of the token refresh that a 401 started: resends the request (retry) after a
     * refresh that worked, else hands the 401 and the cause to the response.
     */
    private OAuthOperationComplete afterRefresh(final XHttpStreamResponse response, final Runnable retry) {
        // Example: on the first attempt, a successful refresh runs retry and resends once. On the
        // resend, retry is null, so any outcome gives the response 401 and the cause. A null
        // response drops the failure silently.
        return (isSuccessful, cause) -> {
            if (isSuccessful && retry != null) {
                retry.run();
            } else if (response != null) {
                response.onResponse(HttpURLConnection.HTTP_UNAUTHORIZED, cause);
            }
        };
    }

    /**
     * The headers with the Authorization replaced by the access token stored now.
     */
    private List<Pair<String, String>> withNewToken(List<Pair<String, String>> headers) {
        // A fresh list is returned, so the caller's header list is left unchanged.
        List<Pair<String, String>> newHeaders = new ArrayList<>();
        // The token is read from shared preferences, and a missing key yields the empty default.
        String token = SharedPreferenceUtils.readString(mContext, "access_token", "");
        if (headers != null) {
            for (Pair<String, String> header : headers) {
                // Header names are matched without case, so both "authorization" and
                // "Authorization" entries are dropped.
                if (!"Authorization".equalsIgnoreCase(header.first)) {
                    newHeaders.add(header);
                }
            }
        }
        // If the stored token is empty, the resend goes without any Authorization header.
        // Otherwise the trimmed value is appended last: headers
        // [("Accept","json"),("authorization","old")] with stored " new " become
        // [("Accept","json"),("Authorization","new")].
        if (!AppUtils.isNullOrEmpty(token)) {
            newHeaders.add(new Pair<>("Authorization", token.trim()));
        }
        return newHeaders;
    }
}
