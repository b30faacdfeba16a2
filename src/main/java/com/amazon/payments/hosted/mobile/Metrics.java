/*
 * Collects SDK usage metrics in a persistent key-value store and uploads them from time to time as
 * one form-encoded POST. Event counters, one running log text and a list of operation timings are
 * each kept as JSON strings under their own keys, next to a next-publish timestamp. Each of the
 * three record methods first asks shouldPublish and, when the store is too large or the timestamp
 * has passed, starts a background PublishRecordsTask before writing its own record. The task
 * builds a payload from all stored records and posts it. On a confirmed success it wipes the store
 * and sets a new timestamp, while a static retry counter shared by all instances limits repeated
 * failures.
 */
package com.amazon.payments.hosted.mobile;

import android.os.AsyncTask;
import android.util.Log;

import com.amazon.pwain.sdk.PayWithAmazon;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * To collect metrics and publish it to backend
 */
public class Metrics
{

    /**
     * Sent with every payload as the appId field.
     */
    public String appId;
    /**
     * Holds every record and the publish timestamp; the background task reaches it through
     * getPreferences.
     */
    public PreferenceStore preferences;

    //~--- constructors -----------------------------------------------------

    public Metrics(PreferenceStore preferences, String appId)
    {

        this.preferences = preferences;
        this.appId = appId;

        // The first publish is scheduled only when no timestamp is saved, so an existing schedule
        // survives new instances and app restarts. Example: an interval of 60000 at time 1000000
        // stores 1060000.
        if (!preferences.hasKey("publishInMilliSeconds")) {

            preferences.putLong("publishInMilliSeconds",
                                System.currentTimeMillis()
                                + PayWithAmazon.config.getPublishMetricsInMilliSeconds());
        }
    }

    /**
     * Each constant's code is written into its counter record as the event field, while the
     * constant's name is used as the store key.
     */
    public enum MetricEvent {

        PWAIN_DYNAMIC_CONFIG_FETCH_SUCCESS("701"),
        MERCHANT_BACKEND_UNREACHABLE("710"),
        PWAIN_DYNAMIC_CONFIG_FETCH_ERROR("711"),
        PWAIN_METRICS_PUBLISH_ERROR("712"),
        PWAIN_CANCEL_PRESSED("713"),
        PWAIN_LAYOUT_ERROR("720"),
        PWAIN_ACTIVITY_ERROR("721"),
        PWAIN_PAYMENT_REQUEST_INITIALIZATION_ERROR("722"),
        PWAIN_SIGNATURE_VALIDATION_ERROR("723"),
        PWAIN_MERCHANT_BACKEND_TASK_ERROR("724"),
        PWAIN_BROWSER_ERROR("726"),
        PWAIN_RESPONSE_HANDLER_ERROR("728"),
        PWAIN_REQUEST_ID_MISMATCH_ERROR("729"),
        PWAIN_CUSTOM_TAB_ERROR("730"),
        LOW_MEMORY_FLOW("731"),
        PWAIN_PROCEEDING_IN_CUSTOM_TAB("741"),
        PWAIN_PROCEEDING_IN_BROWSER("742"),
        MSHOP_APP_PRESENT("743"),
        MSHOP_APP_NOT_PRESENT("744"),
        CUSTOM_TAB_INCOMPATIBLE_VERSION("745");

        MetricEvent(String code)
        {

            this.code = code;
        }

        public String code;

        //~--- get methods --------------------------------------------------

        public String getCode()
        {

            return code;
        }

    }


    /**
     * Static and initially null, so consecutive failures are counted across all Metrics instances;
     * the task treats null as zero.
     */
    public static Integer retryCount;

    /**
     * records the count of various events on sdk
     *
     * @param event
     */
    public void recordCount(MetricEvent event, PaymentOperation operation)
    {

        // The check runs before this event is written, and the task runs asynchronously, so the
        // caller never waits for the upload.
        if (shouldPublish()) {

            // Batch stats on reaching threshold
            new PublishRecordsTask().execute();
        }

        try {

            JSONObject counterStats;

            // A counter record holds op, event and count, with count kept as a decimal string. An
            // existing record keeps its first op and only has its count raised, so a stored 4
            // becomes 5; a new record starts at 1.
            if (preferences.hasKey(event.name())) {
                counterStats = new JSONObject(preferences.getString(event.name()));

                // Get the current count
                String presetCount = counterStats.get("count").toString();

                counterStats.remove("count");

                // Increment in metric counter
                counterStats.put("count", Integer.toString(Integer.valueOf(presetCount) + 1));
            } else {
                counterStats = new JSONObject();

                counterStats.put("op", operation);
                counterStats.put("event", event.getCode());
                counterStats.put("count", Integer.toString(1));
            }

            // Store modified/new record
            preferences.putString(event.name(), counterStats.toString());
        } catch (JSONException e) {
            // If a stored record cannot be parsed, the count stays unchanged and only a warning is
            // logged.
            Log.w("PWAINMetrics",
                  new StringBuilder("problem while publishing count metric for event:")
                      .append(event.name())
                      .toString());
        }
    }

    /**
     * records the events which can be analyzed if needed include all level
     * of logs
     *
     * @param tag
     * @param message
     * @param e
     */
    public void recordLog(String tag, String message, Throwable e)
    {

        if (shouldPublish()) {

            // Batch stats on reaching threshold
            new PublishRecordsTask().execute();
        }

        try {

            JSONObject logStats;

            // All entries share one string under the logs key. Each new entry is appended after a
            // line feed as tag, " : ", message and, when an exception is given, a space plus its
            // toString text.
            if (preferences.hasKey("logs")) {
                logStats = new JSONObject(preferences.getString("logs"));

                String currentLog = logStats.getString("log");

                if (e != null) {

                    // Append the exception if the log entry is for an exception
                    logStats.put("log",
                                 currentLog + "\n" + tag + " : " + message + " " + e.toString());
                } else {
                    logStats.put("log", currentLog + "\n" + tag + " : " + message);
                }
            } else {

                // Prefix the first log entry with the request id
                String requestId = "";

                // Only the first entry of a log string carries the request id in square brackets,
                // and only when one is set.
                StringBuilder requestIdbuilder= new StringBuilder();

                if (PayWithAmazon.requestId != null) {
                    requestId = requestIdbuilder.append("[")
                            .append(PayWithAmazon.requestId)
                            .append("]").toString();
                }

                logStats = new JSONObject();

                if (e != null) {

                    // Append the exception if the log entry is for an exception
                    logStats.put("log",
                                 requestId + tag + " : " + message + " " + e.toString());
                } else {
                    logStats.put("log", requestId + tag + " : " + message);
                }
            }

            // Store modified/new record
            preferences.putString("logs", logStats.toString());
        } catch (JSONException ex) {
            Log.w("PWAINMetrics", "problem while recording logs");
        }
    }

    /**
     * Appends one timing entry with op and execTime, which is end minus start in milliseconds as a
     * string; start 1000 and end 1350 store "350". Entries pile up in the time array under
     * timeMetric until the store is cleared.
     */
    public void recordTime(PaymentOperation operation, long start, long end)
    {

        if (shouldPublish()) {

            // Batch stats on reaching threshold
            new PublishRecordsTask().execute();
        }

        JSONArray timeMetricStats = new JSONArray();

        try {

            if (preferences.hasKey("timeMetric")) {
                JSONObject recordedStats = new JSONObject(
                    preferences.getString("timeMetric"));

                // The stored array is reused, the new entry is appended to it, and the whole
                // object is written back.
                timeMetricStats = (JSONArray) recordedStats.get("time");
            }

            JSONObject timeStats = new JSONObject();

            timeStats.put("op", operation);
            timeStats.put("execTime", Long.toString(end - start));

            timeMetricStats.put(timeStats);

            JSONObject metricStats = new JSONObject();

            metricStats.put("time", timeMetricStats);

            // Store modified/new record
            preferences.putString("timeMetric", metricStats.toString());
        } catch (JSONException e) {
            Log.w("PWAINMetrics", "problem while publishing time metrics");
        }
    }

    /**
     * Builds the recorded metrics into the payload to publish
     *
     * @return metrics in a form of string payload, null if nothing is recorded
     */
    private String buildPayload()
    {

        try {

            // addEvents may create the payload field as an object. mergeRecord then folds in the
            // timing and log records, so the field can end up as
            // {"events":[...],"time":[...],"log":"..."}.
            JSONObject payloadJson = new JSONObject();

            // Add recorded counters to payload
            addEvents(payloadJson);

            // Add timing stats to payload
            if (preferences.hasKey("timeMetric")) {
                mergeRecord("timeMetric", payloadJson);
            }

            // Append logs to payload
            if (preferences.hasKey("logs")) {
                mergeRecord("logs", payloadJson);
            }

            // Sending requires a payload field that serializes to something non-empty. Otherwise
            // the schedule is moved forward and null tells the task there is nothing to send.
            if ((payloadJson.length() > 0) && payloadJson.has("payload")
                && (payloadJson.get("payload").toString().length() > 0)) {
                JSONObject wrapperJson = new JSONObject();

                // When the serialized JSON exceeds 860 bytes, it is GZIP-compressed and
                // Base64-encoded into a new wrapper whose payload is a string. Smaller payloads
                // are sent as they are, with isCompressed set to "false".
                if (payloadJson.toString().getBytes().length > 860) {
                    wrapperJson.put("payload", GzipCompressor.compress(payloadJson.toString()));
                    wrapperJson.put("isCompressed", "true");
                } else {
                    payloadJson.put("isCompressed", "false");
                    wrapperJson = payloadJson;
                }

                wrapperJson.put("sdkType", "android");
                wrapperJson.put("appId", appId);
                // Each doubled backslash in the JSON text is collapsed to one. The text is then
                // URL-encoded as UTF-8 and sent as the single form field data.
                return "data=" + URLEncoder.encode(wrapperJson.toString().replace("\\\\", "\\"), "UTF-8");
            }

            // Reached when nothing was recorded; moving the timestamp forward keeps record calls
            // from starting another empty task until the next interval or the size limit.
            preferences.putLong("publishInMilliSeconds",
                                System.currentTimeMillis()
                                + PayWithAmazon.config.getPublishMetricsInMilliSeconds());
            return null;
        } catch (Exception ex) {
            // Any failure while building, including compression, is logged and treated as nothing
            // to publish.
            Log.w("PWAINMetrics", "Error while building payload for publishing", ex);
        }

        return null;
    }

    private void clearRecords()
    {

        // Wipes every key, publishInMilliSeconds included, so each caller writes a fresh schedule
        // afterwards.
        preferences.clearAll();
    }

    /**
     * True when the stored values' byte size exceeds getMaxMetricSize(), or when
     * the scheduled time has passed. An absent schedule reads as 0 and is always due. A failure to
     * read the size means no publish.
     */
    private boolean shouldPublish()
    {

        try {
            // Sums the UTF-8 byte length of every stored value, including the timestamp's digits,
            // so the limit covers all records together.
            long storedSize = preferences.getStoredSize();

            if ((storedSize > PayWithAmazon.config.getMaxMetricSize())
                || (preferences.getLong("publishInMilliSeconds") <= System.currentTimeMillis())) {
                return true;
            } else {
                return false;
            }
        } catch (UnsupportedEncodingException ex) {
            Log.w("PWAINMetrics", "error while fetching records size");
            return false;
        }
    }

    /**
     * Runs the upload on an AsyncTask background thread and is created only by the record methods.
     * Each run gives up after too many failures, sends the current payload, or does nothing when
     * the payload is null.
     */
    public class PublishRecordsTask extends AsyncTask<Void, Void, Void>
    {

        public String tag = "PWAINRecordsPublishTask";

        private PublishRecordsTask()
        {
        }

        @Override
        public Void doInBackground(Void... params)
        {

            // Null becomes 0, and a count above the configured maximum drops all stored records
            // and reschedules instead of sending. With a maximum of 3, failures raise the count to
            // 1, 2, 3 and 4, and the fifth run discards the data.
            if (getRetryCount() == null) {
                setRetryCount(0);
            } else if (getRetryCount() > PayWithAmazon.config.getPublishMetricsMaxRetryCount()) {
                Log.w(tag, "publish records retry attempts exceeded");
                setRetryCount(0);
                resetRecords(Metrics.this);
                getPreferences(Metrics.this)
                    .putLong("publishInMilliSeconds",
                             System.currentTimeMillis()
                             + PayWithAmazon.config.getPublishMetricsInMilliSeconds());
                return null;
            }

            HttpURLConnection con = null;

            try {

                // buildPayload runs here on the background thread, and it reschedules by itself
                // when nothing is recorded.
                String payload = getPayload(Metrics.this);

                if ((payload != null) && (payload.length() > 0)) {
                    URL url = new URL(PayWithAmazon.config.getMetricsEndpoint());
                    // The configured endpoint supplies the scheme and host, its path is replaced
                    // by the configured metrics path, and no query parameters are added.
                    String metricsUrl = UrlUtil.buildUrlString(url,null,PayWithAmazon.config.getMetricsPath());
                    // The connection is wrapped so that Firebase Performance Monitoring can record
                    // this request.
                    con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(metricsUrl).openConnection());

                    // The body is already URL-encoded ASCII, so its byte count is the
                    // Content-Length.
                    byte[] postData = payload.getBytes();

                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    con.setRequestProperty("charset", "utf-8");
                    con.setRequestProperty("Content-Length", Integer.toString(postData.length));

                    con.setUseCaches(false);

                    DataOutputStream wr = new DataOutputStream(con.getOutputStream());

                    wr.write(postData);
                    wr.flush();
                    wr.close();

                    int responseCode = con.getResponseCode();

                    if (responseCode == HttpURLConnection.HTTP_OK) {

                        // read response
                        String recordPublishResponse = UrlUtil.readStream(con.getInputStream());
                        JSONObject recordPublishStatus = new JSONObject(recordPublishResponse);

                        // A send counts as delivered only when the server returns HTTP 200 with a
                        // JSON status of success, ignoring case. The retry count is then reset,
                        // the records are cleared and the next publish is scheduled. Any other
                        // outcome raises the retry count and keeps the records.
                        if (recordPublishStatus.has("status") &&
                                recordPublishStatus.getString("status").equalsIgnoreCase("success")) {
                            setRetryCount(0);
                            resetRecords(Metrics.this);
                            getPreferences(Metrics.this)
                                    .putLong("publishInMilliSeconds",
                                            System.currentTimeMillis()
                                                    + PayWithAmazon.config.getPublishMetricsInMilliSeconds());
                        } else {
                            setRetryCount(getRetryCount() + 1);
                            Log.w(tag, "Record publishing failed.");
                        }
                    } else {
                        setRetryCount(getRetryCount() + 1);
                        Log.w(tag, "Record publishing failed.");
                    }
                }
            } catch (Exception ex) {
                // Network, parsing and other errors also count as failed attempts, and the finally
                // block still disconnects.
                setRetryCount(getRetryCount() + 1);
                Log.w(tag, "Something Went Wrong while publishing records");
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }

            return null;
        }
    }

    //~--- methods ----------------------------------------------------------

    private void mergeRecord(String recordName, JSONObject payloadJson) throws JSONException
    {

        // Merge the data stored in shared preferences
        if (preferences.getString(recordName) != null) {

            // When the payload field exists, its text and the stored text are joined and each "}{"
            // becomes ",", which merges the two objects: {"events":[...]} plus {"time":[...]}
            // becomes {"events":[...],"time":[...]}. When it does not exist, the stored text is
            // put in as a string.
            if (payloadJson.has("payload")) {
                JSONObject payload = new JSONObject(payloadJson.getString("payload"));
                String payloadStr = payload.toString();

                payloadStr += preferences.getString(recordName);

                // Merge stat using , to support array with json objects
                payloadStr = payloadStr.replaceAll("\\}\\{", ",");
                payloadJson.put("payload", new JSONObject(payloadStr));
            } else {
                payloadJson.put("payload", preferences.getString(recordName));
            }
        }
    }

    //~--- get methods ------------------------------------------------------

    /**
     * Gets retryCount.
     *
     * @return Value of retryCount.
     */
    public static Integer getRetryCount()
    {

        return retryCount;
    }

    /**
     * These static accessors let the inner task reach this instance's store, payload builder and
     * clearing through Metrics.this.
     */
    public static PreferenceStore getPreferences(Metrics metrics)
    {

        return metrics.preferences;
    }

    public static String getPayload(Metrics metrics)
    {

        return metrics.buildPayload();
    }

    //~--- set methods ------------------------------------------------------

    /**
     * Sets new retryCount.
     *
     * @param value New value of retryCount.
     */
    public static Integer setRetryCount(Integer value)
    {

        retryCount = value;

        return retryCount;
    }

    public static void resetRecords(Metrics metrics)
    {

        metrics.clearRecords();
    }

    private void addEvents(JSONObject payloadJson) throws JSONException
    {

        // Collects every counter record, in enum order, into an events array. The payload field is
        // set only when at least one record exists, which lets buildPayload detect an empty store.
        JSONArray events = new JSONArray();
        JSONObject payloadStats = new JSONObject();

        for (MetricEvent event : MetricEvent.values()) {

            if (preferences.hasKey(event.name())) {
                events.put(new JSONObject(preferences.getString(event.name())));
            }
        }

        if (events.length() > 0) {
            payloadStats.put("events", events);
            payloadJson.put("payload", payloadStats);
        }
    }
}
