/*
 * Takes the SDK's own events, tags each one with the user's unique id, cuts batches from a queue
 * and posts each batch as one JSON request. accepts decides which events this sender takes, and
 * prepare runs on each accepted event. createBatch picks the oldest events, and sendBatch builds
 * the request body and reports the outcome through its two callbacks. The getters expose the name,
 * priority, queue limits and sync policy.
 */
package io.evdezo.ujmtracker.sync;

import android.content.Context;

import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.network.request.HSLServerRequest;
import io.evdezo.core.network.request.HSLServerResponseHandler;
import io.evdezo.core.network.requestwriter.HSLConnectionJSONPOSTRequestWriter;
import io.evdezo.core.network.requestwriter.HSLConnectionRequestWriter;
import io.evdezo.core.sdkmodels.HSLSDKIdentifiers;
import io.evdezo.ujmtracker.TrackerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the SDK's own events (TrackerUtils.isEvdezoEvent) in batches of up to 50 to the
 * dashboard's event URL, as {"app_id", "events": [{"id", "name", "ts", "data"}, ...]}, signed with
 * the app's secret. Each event gets the user's unique id ("uid") when it is queued.
 */
public class EventSender {

    public static final String NAME = "dashboard";

    public Context context;
    public HSLSDKIdentifiers sdkIdentifiers;
    public SyncPolicy syncPolicy = new SyncPolicy();
    public int priority = 1;
    public int maxQueueSize = 100;
    public int trimCount = 20;
    /**
     * These defaults are handed out by the getters. batchSize caps createBatch unless the sync is
     * forced.
     */
    public int batchSize = 50;

    public EventSender(Context context, HSLSDKIdentifiers sdkIdentifiers) {
        this.context = context;
        this.sdkIdentifiers = sdkIdentifiers;
    }

    public String getName() {
        return NAME;
    }

    public int getPriority() {
        return priority;
    }

    public int getMaxQueueSize() {
        return maxQueueSize;
    }

    public int getTrimCount() {
        return trimCount;
    }

    public SyncPolicy getSyncPolicy() {
        return syncPolicy;
    }

    public boolean accepts(TrackedEvent event) {
        return TrackerUtils.isEvdezoEvent(event.getName());
    }

    public TrackedEvent prepare(TrackedEvent event) {
        if (event.getData() == null) {
            event.data = new HashMap<>();
        }
        // Any "uid" already in the data is overwritten with the current unique id.
        event.getData().put("uid", HSLFiltersInternal.getInstance().getUniqueId());
        return event;
    }

    /** The oldest events of the queue, up to a batch; a forced sync (showToast) takes them all. */
    public ArrayList<TrackedEvent> createBatch(ArrayList<TrackedEvent> queue, boolean showToast) {
        // A queue of 120 gives the first 50 events, or all 120 when showToast is true. An empty
        // queue gives an empty batch.
        int size = showToast ? queue.size() : Math.min(batchSize, queue.size());
        // Copying the subList view detaches the batch from the queue, so later changes to the
        // queue do not alter it.
        return new ArrayList<>(queue.subList(0, size));
    }

    public String serialize(HashMap<String, Object> data) {
        CoreJSONObject json = new CoreJSONObject();
        if (data != null) {
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                try {
                    // An entry that the JSON object rejects is logged and left out, and the other
                    // entries are still serialized.
                    json.put(entry.getKey(), entry.getValue());
                } catch (CoreJSONException e) {
                    HSLLogger.printStackTrace(e);
                }
            }
        }
        return json.toString();
    }

    /** Sends on the calling thread; success or completion (any failure) is told before it returns. */
    public void sendBatch(ArrayList<TrackedEvent> batch, final SuccessCallback successCallback, final CompletionCallback completionCallback) throws CoreJSONException {
        CoreJSONArray events = new CoreJSONArray();
        for (TrackedEvent event : batch) {
            // Each event's data goes through serialize and is parsed back into an object, so it is
            // nested as JSON rather than as a quoted string.
            events.put(new CoreJSONObject().put("id", event.getId()).put("name", event.getName())
                    .put("ts", event.getTimestamp()).put("data", new CoreJSONObject(serialize(event.getData()))));
        }
        final CoreJSONObject body = new CoreJSONObject().put("app_id", sdkIdentifiers.getAppId()).put("events", events);
        new HSLServerRequest(context, sdkIdentifiers, new HSLServerResponseHandler() {
            @Override
            public void onSuccess(String response) {
                // On success only successCallback is called. On failure only completionCallback is
                // called, after the status is logged.
                successCallback.onSuccess(response);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                HSLLogger.w("Events not sent (" + statusCode + "): " + message);
                completionCallback.onComplete();
            }
        }, true) {
            @Override
            public HSLConnectionRequestWriter getConnectionRequestWriter() {
                // The writer posts the body to the dashboard URL, signed with the app secret and
                // with no extra headers.
                return new HSLConnectionJSONPOSTRequestWriter(sdkIdentifiers.getSecret(), TrackerUtils.getDashboardUrl(context), getFinalRequestParams(false), new HashMap<String, String>());
            }

            @Override
            public CoreJSONObject getFinalRequestParams(boolean compress) {
                // The same prebuilt body is returned whether or not compression is asked for.
                return body;
            }
        }.execute();
    }
}
