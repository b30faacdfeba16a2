/*
 * Static entry of the SDK. init calls start, which fills the shared static state (application,
 * initializationData, crypto, messageBroker) that every later method reads, so syncConfigs,
 * syncJourneys, enterJourney and the broker depend on a start that passed the meta-data check.
 * Each sync builds a request whose SyncHandler verifies the signed answer, applies it and records
 * true or false in syncState through the listener. MessageBroker fans events out to the two
 * modules, and LifecycleEvents feeds it activity events. Syncs run on the network task handler,
 * while events sent with publishEvent run on the main thread.
 */
package io.evdezo.hanselsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import io.evdezo.core.UserManager;
import io.evdezo.core.base.AggregationEngine;
import io.evdezo.core.base.task.HSLTaskHandler;
import io.evdezo.core.base.utils.HSLInternalUtils;
import io.evdezo.core.base.utils.HSLVersion;
import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.module.EventsConstants;
import io.evdezo.core.module.HSLModule;
import io.evdezo.core.module.IMessageBroker;
import io.evdezo.core.network.request.HSLServerResponseHandler;
import io.evdezo.core.sdkmodels.HSLModuleInitializationData;
import io.evdezo.core.sdkmodels.HSLSDKIdentifiers;
import io.evdezo.core.security.CryptoManager;
import io.evdezo.core.security.ICrypto;
import io.evdezo.diagnostics.HSLDiagnosticsModule;
import io.evdezo.segments.CriteriaInputs;
import io.evdezo.segments.PromptManager;
import io.evdezo.segments.SegmentEventsSource;
import io.evdezo.segments.SegmentManager;
import io.evdezo.segments.db.EventsStore;
import io.evdezo.stability.module.HSLCodeModule;
import io.evdezo.ujmtracker.sync.EventType;
import io.evdezo.ujmtracker.sync.SyncController;
import io.evdezo.ujmtracker.sync.TrackedEvent;
import io.evdezo.userjourney.JourneyGetRequest;
import io.evdezo.userjourney.JourneyParser;
import io.evdezo.userjourney.JourneyPrefs;
import io.evdezo.userjourney.ServerUrls;
import io.evdezo.userjourney.UserJourneyRequest;
import io.evdezo.userjourney.model.JourneyAction;
import io.evdezo.userjourney.model.JourneyEvent;
import io.evdezo.userjourney.model.JourneyProperties;
import io.evdezo.userjourney.node.JourneyNode;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The SDK's entry. init reads the app id and key from the manifest's meta-data EVDEZO_APP_ID and
 * EVDEZO_APP_KEY, starts the modules (code patches, diagnostics), the segment store, the event
 * tracker and the lifecycle events, then syncs in the background: the configs (DIL compute: the
 * user's flags and code patches) and the user journeys (UJM data: journeys, prompts, segment
 * settings). Server data counts only with a valid signature (see verified).
 */
public class Evdezo {

    public static final String META_APP_ID = "EVDEZO_APP_ID";
    public static final String META_APP_KEY = "EVDEZO_APP_KEY";
    public static final String KEY_DEVICE_ID = "evdezo_device_id";
    public static final String KEY_APP_VERSION = "evdezo_app_version";
    public static final String KEY_PUSH_TOKEN = "evdezo_push_token";
    public static final String KEY_TEST_GROUP = "is_in_testgroup";

    /**
     * Set by start; showToast does nothing while it is null.
     */
    public static Application application;
    public static HSLModuleInitializationData initializationData;
    public static ICrypto crypto;
    public static MessageBroker messageBroker;
    /**
     * Weak, so a finished activity can be collected; returnEventData may then hand out null.
     */
    public static WeakReference<Activity> topActivity = new WeakReference<>(null);
    /** The outcome of the last sync of each kind. */
    public static final EnumMap<EvdezoRequestType, Boolean> syncState = new EnumMap<>(EvdezoRequestType.class);
    /** What the code module reports before a config sync. */
    public static CoreJSONObject codeModuleData;

    /**
     * Catches every Throwable, so a failing start only logs and the host app keeps running; the
     * SDK then stays unstarted or half started.
     */
    public static void init(Application application) {
        try {
            start(application);
        } catch (Throwable t) {
            HSLLogger.e("Evdezo not started: " + t);
            HSLLogger.printStackTrace(t);
        }
    }

    private static void start(Application app) throws PackageManager.NameNotFoundException {
        // GET_META_DATA is needed for metaData to be filled; without it the app id and key would
        // read as missing.
        ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        String appId = info.metaData == null ? null : info.metaData.getString(META_APP_ID);
        String appKey = info.metaData == null ? null : info.metaData.getString(META_APP_KEY);
        // Returning here leaves every static field as it was, so a first start that lacks either
        // value leaves the SDK unstarted.
        if (appId == null || appKey == null) {
            HSLLogger.e("Evdezo needs the meta-data " + META_APP_ID + " and " + META_APP_KEY);
            return;
        }
        // A new start (a new Application) ends the tasks of the one before, which may wait on
        // that application's preferences while they hold the SDK's stores.
        if (initializationData != null) {
            initializationData.networkTaskHandler.executor.shutdownNow();
        }
        application = app;
        // Results of an earlier start's syncs are forgotten, so syncState starts empty for this
        // start's syncs.
        syncState.clear();
        // Generated once and kept in preferences, so the same device id is sent on every later
        // launch until the app's data is cleared.
        String deviceId = HSLInternalUtils.getStringFromSharedPreferences(app, KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            HSLInternalUtils.setStringInSharedPreferences(app, KEY_DEVICE_ID, deviceId);
        }
        HSLVersion version = new HSLVersion(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        // Read before it is overwritten on the next line; this order lets hasAppVersionChanged
        // compare the previous launch with this one.
        String lastVersion = HSLInternalUtils.getStringFromSharedPreferences(app, KEY_APP_VERSION, null);
        HSLInternalUtils.setStringInSharedPreferences(app, KEY_APP_VERSION, version.versionName);
        HSLInternalUtils.setStringInSharedPreferences(app, HSLInternalUtils.KEY_APP_ID, appId);

        HSLSDKIdentifiers sdkIdentifiers = new HSLSDKIdentifiers(appId, appKey, version, deviceId);
        UserManager.getInstance().init(app);
        // Reloads the stored attributes; the device id becomes the fallback unique id.
        HSLFiltersInternal.getInstance().init(app, deviceId);
        // the stores are bound to this application
        SegmentManager.instance = null;
        CriteriaInputs.instance = null;
        PromptManager.instance = null;
        EventsStore.instance = null;
        // crypto must be set before any sync, since verified checks every answer with it.
        crypto = CryptoManager.getInstance(app, sdkIdentifiers);

        HSLModuleInitializationData data = new HSLModuleInitializationData();
        data.app = app;
        data.sdkIdentifiers = sdkIdentifiers;
        data.networkTaskHandler = new HSLTaskHandler();
        // False on a first launch, when no version is stored; true when, say, "2.3" was stored and
        // this launch runs "2.4".
        data.hasAppVersionChanged = lastVersion != null && !lastVersion.equals(version.versionName);
        data.evdezoSyncStateListenerInternal = new EvdezoSyncStateListenerInternal() {
            @Override
            public void onEvdezoSynced(EvdezoRequestType evdezoRequestType, boolean isConfigureSynced) {
                // Runs on the thread that executed the request, which for the syncs scheduled here
                // is the network task handler.
                syncState.put(evdezoRequestType, isConfigureSynced);
                HSLLogger.d("Sync " + evdezoRequestType + ": " + isConfigureSynced);
            }
        };
        // Assigned before the modules and syncs start, since SyncHandler reaches the listener
        // through this static field.
        initializationData = data;
        messageBroker = new MessageBroker();
        // Modules get each event in this order, code module first.
        for (HSLModule module : new HSLModule[]{new HSLCodeModule(), new HSLDiagnosticsModule()}) {
            module.init(data, messageBroker, crypto);
            messageBroker.modules.add(module);
        }
        AggregationEngine.getInstance().setEventsSource(new SegmentEventsSource(app));
        // The tracker starts before the syncs, whose journey entries, like the broker's prompt
        // events, track through SyncController.getInstance().
        SyncController.start(app, sdkIdentifiers).track(new TrackedEvent("evdezo_app_launched", new HashMap<String, Object>(), EventType.app_launched.name()));
        // Registered after messageBroker exists, because the callbacks publish through it.
        app.registerActivityLifecycleCallbacks(new LifecycleEvents());

        // Both syncs run one after the other on the task handler's thread; each execute blocks, so
        // the journey sync starts only after the config answer has been handled.
        data.networkTaskHandler.schedule(new Runnable() {
            @Override
            public void run() {
                syncConfigs();
                syncJourneys();
            }
        });
    }

    /** Sends the push token with the next config sync. */
    public static void setNewToken(Context context, String token) {
        // Only stored: the next syncConfigs sends it as "pt", and sends "" when no token was ever
        // set.
        HSLInternalUtils.setStringInSharedPreferences(context, KEY_PUSH_TOKEN, token);
    }

    /**
     * Posted to the main looper, so it may be called from any thread; before start it does
     * nothing.
     */
    public static void showToast(final String text, final boolean longDuration) {
        if (application == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The data of a signed answer {"payload": data as JSON text, "sig": Base64 SHA256withRSA of
     * the payload's UTF-8 bytes}, if the signature holds.
     */
    private static CoreJSONObject verified(String body) throws CoreJSONException {
        // A missing payload or sig, bad JSON or a failed check throws CoreJSONException; malformed
        // Base64 throws from Base64.decode instead. SyncHandler's catch treats either as a failed
        // sync.
        CoreJSONObject answer = new CoreJSONObject(body);
        String payload = answer.getString("payload");
        if (!crypto.verifyDataUsingRSA(payload.getBytes(Charset.forName("UTF-8")), Base64.decode(answer.getString("sig"), Base64.NO_WRAP))) {
            throw new CoreJSONException("signature does not hold");
        }
        return new CoreJSONObject(payload);
    }

    /**
     * Turns a request's outcome into a sync state: true only when the answer verifies and apply
     * finishes, and false on a failed request or any exception. Changes apply made before throwing
     * are kept.
     */
    private abstract static class SyncHandler implements HSLServerResponseHandler {
        public final EvdezoRequestType type;

        SyncHandler(EvdezoRequestType type) {
            this.type = type;
        }

        abstract void apply(CoreJSONObject data) throws CoreJSONException;

        @Override
        public void onSuccess(String response) {
            try {
                apply(verified(response));
                // Reported only after apply returns, so a listener that sees true can read the
                // applied data.
                initializationData.evdezoSyncStateListenerInternal.onEvdezoSynced(type, true);
            } catch (Exception e) {
                HSLLogger.e("Evdezo " + type + " data not applied: " + e);
                initializationData.evdezoSyncStateListenerInternal.onEvdezoSynced(type, false);
            }
        }

        @Override
        public void onFailure(int statusCode, String message) {
            HSLLogger.w("Evdezo " + type + " sync failed (" + statusCode + "): " + message);
            initializationData.evdezoSyncStateListenerInternal.onEvdezoSynced(type, false);
        }
    }

    /**
     * DIL compute: sends the user's public attributes, push token and the code module's report;
     * gets {"rv", "flags": {name: boolean}, "testgroup": boolean, "patches": {...}}. Flags become
     * private attributes, which criteria read.
     */
    public static void syncConfigs() {
        // Cleared first so an earlier report isn't sent again; the blocking publish lets modules
        // send a fresh one through PRE_INIT_SDK_API_CODE_MODULE before the request reads it below.
        codeModuleData = null;
        messageBroker.publishBlockingEvent(EventsConstants.PRE_INIT_SDK_API.name(), null);
        UserJourneyRequest request = new UserJourneyRequest(application, initializationData.sdkIdentifiers, new SyncHandler(EvdezoRequestType.configs) {
            @Override
            void apply(CoreJSONObject data) {
                // optString gives "" when rv is missing, and "" is then stored.
                JourneyPrefs.setStoredVersion(application, "DIL_DATA", data.optString("rv"));
                CoreJSONObject flags = data.optJSONObject("flags");
                // The null check covers an answer without flags; flags missing from this answer
                // keep their stored values.
                for (Iterator<String> keys = flags == null ? null : flags.keys(); keys != null && keys.hasNext(); ) {
                    String flag = keys.next();
                    // Compared by identity with Boolean.TRUE: a parsed true is stored as true, and
                    // anything else, such as "true" as text or 1, is stored as false.
                    HSLFiltersInternal.getInstance().put(flag, flags.opt(flag) == Boolean.TRUE, true);
                }
                boolean inTestGroup = data.opt("testgroup") == Boolean.TRUE;
                // Stored on every sync, so leaving the test group is recorded too; the event is
                // posted only while in the group.
                HSLInternalUtils.setBooleanInSharedPreferences(application, KEY_TEST_GROUP, inTestGroup);
                if (inTestGroup) {
                    messageBroker.publishEvent(EventsConstants.DEVICE_IN_TESTGROUP.name(), null);
                }
                if (data.optJSONObject("patches") != null) {
                    // Posted to the main thread, so modules handle the patches after this handler
                    // returns.
                    messageBroker.publishEvent(EventsConstants.CODE_PATCH_NEW_SECONDARY.name(), data.optJSONObject("patches"));
                }
            }
        });
        // Only the public map is sent; flags and other private attributes stay on the device.
        request.addRequestParam("attrs", HSLFiltersInternal.getInstance().getPublicAttributes());
        request.addRequestParam("pt", HSLInternalUtils.getStringFromSharedPreferences(application, KEY_PUSH_TOKEN, ""));
        // A null report removes the key, so the request then carries no "cm".
        request.addRequestParam("cm", codeModuleData);
        // Runs on the calling thread; the handler above is called before execute returns.
        request.execute();
    }

    /**
     * UJM data: {"rv", "segments": {"c", "e"}, "journeys": {id: journey}, "prompts": {journey key:
     * {name: prompt}}}. The user enters each journey that app launch starts (its "ev" names
     * evdezo_app_launched, or it names no event): the path through it is recorded as the journey's
     * end node and properties, and tracked.
     */
    public static void syncJourneys() {
        new JourneyGetRequest(application, ServerUrls.getUjmUrl(application), new SyncHandler(EvdezoRequestType.ujm) {
            @Override
            void apply(CoreJSONObject data) {
                JourneyPrefs.setStoredVersion(application, "GET_DATA", data.optString("rv"));
                SegmentManager segments = SegmentManager.getInstance(application);
                // A missing "segments" object reaches applyConfig as null.
                segments.applyConfig(data.optJSONObject("segments"));
                CoreJSONObject prompts = data.optJSONObject("prompts");
                for (Iterator<String> keys = prompts == null ? null : prompts.keys(); keys != null && keys.hasNext(); ) {
                    String journeyKey = keys.next();
                    CoreJSONObject journeyPrompts = prompts.optJSONObject(journeyKey);
                    for (String name : journeyPrompts.keySet()) {
                        // Each prompt is stored as its JSON text under its journey key and name.
                        JourneyPrefs.setPrompt(application, journeyKey, name, journeyPrompts.optJSONObject(name).toString());
                    }
                }
                CoreJSONObject journeys = data.optJSONObject("journeys");
                for (Iterator<String> ids = journeys == null ? null : journeys.keys(); ids != null && ids.hasNext(); ) {
                    String id = ids.next();
                    // A journey the parser returns null for is skipped.
                    JourneyAction journey = JourneyParser.parseJourney(id, journeys.optJSONObject(id), application);
                    if (journey != null && startsOnLaunch(journey)) {
                        enterJourney(journey);
                    }
                }
                // Prompts are loaded only after every prompt in this answer is stored, and
                // journeys are flushed and segments synced only after every launch journey has
                // been entered.
                PromptManager.getInstance(application).loadPrompts(messageBroker, initializationData.sdkIdentifiers.getAppId());
                segments.flushJourneys();
                segments.syncSegments();
            }
        }).execute();
    }

    /**
     * Example: events [purchase, evdezo_app_launched] give true, [] gives true, and [purchase]
     * gives false.
     */
    private static boolean startsOnLaunch(JourneyAction journey) {
        for (JourneyEvent event : journey.getEvents()) {
            if ("evdezo_app_launched".equals(event.getName())) {
                return true;
            }
        }
        return journey.getEvents().isEmpty();
    }

    /** Takes the user's path through the journey, and records and tracks where it ends. */
    public static JourneyProperties enterJourney(JourneyAction journey) {
        // A null path records and tracks nothing, and null is returned.
        List<JourneyNode> path = journey.getTarget().getAllBranches(journey.getName());
        if (path == null) {
            return null;
        }
        // Copied so that removing null entries touches only this list, not the one the target
        // returned.
        path = new ArrayList<>(path);
        path.removeAll(Collections.singleton(null));
        JourneyProperties properties = new JourneyProperties(path);
        JourneyNode end = JourneyNode.lastNode(path);
        // A path with no last node is recorded under an empty node id.
        String endId = end == null ? "" : end.getId();
        // Every entry is recorded with the app_launched event type.
        SegmentManager.getInstance(application).addJourney(endId, journey.getId(), EventType.app_launched.name(), properties.getProperties());
        HashMap<String, Object> tracked = new HashMap<>();
        tracked.put("journey", journey.getId());
        tracked.put("node", endId);
        tracked.put("value", properties.getValue());
        // Tracked as evdezo_branch_tracker, with the journey id, the end node id and the
        // properties' value.
        SyncController.getInstance().track(new TrackedEvent("evdezo_branch_tracker", tracked, EventType.variant_updated.name()));
        return properties;
    }

    /**
     * Delivers events to the modules that subscribe to them; the entry itself takes the code
     * module's report (PRE_INIT_SDK_API_CODE_MODULE) and tracks shown prompts (FIRE_PROMPT_EVENT).
     */
    public static class MessageBroker implements IMessageBroker {

        /**
         * Filled by start; dispatch iterates a copy, so a module added while an event is handled
         * only gets later events.
         */
        public final List<HSLModule> modules = new ArrayList<>();
        public final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void publishEvent(final String event, final Object data) {
            // Later, on the main thread, the event goes through the same blocking dispatch.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    publishBlockingEvent(event, data);
                }
            });
        }

        @Override
        public void publishBlockingEvent(String event, Object data) {
            // The entry reads these two events itself, then still hands them to any subscribed
            // module.
            if (EventsConstants.PRE_INIT_SDK_API_CODE_MODULE.name().equals(event)) {
                codeModuleData = (CoreJSONObject) data;
            } else if (EventsConstants.FIRE_PROMPT_EVENT.name().equals(event) && SyncController.getInstance() != null) {
                // Prompt events are tracked only once the tracker exists; data must be a HashMap
                // of the event's values.
                SyncController.getInstance().track(new TrackedEvent("evdezo_prompt_event", (HashMap<String, Object>) data, EventType.app_event.name()));
            }
            for (HSLModule module : new ArrayList<>(modules)) {
                // A module subscribed twice to one name gets the event twice; the result of
                // handleEventData is not used here.
                for (String subscribed : module.getSubscribingEvents()) {
                    if (subscribed.equals(event)) {
                        module.handleEventData(event, data);
                    }
                }
            }
        }

        @Override
        public Object returnEventData(String event, Object data) {
            // Any other event gets null, whatever data is passed.
            return EventsConstants.GET_TOP_ACTIVITY.name().equals(event) ? topActivity.get() : null;
        }
    }

    /** Tells the modules of activities resuming and pausing, and of the app coming to the foreground. */
    public static class LifecycleEvents implements Application.ActivityLifecycleCallbacks {

        /**
         * Activities started minus activities stopped; the foreground event fires when this count
         * rises from 0.
         */
        public int started;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The post-increment compares the old count: a first activity (0 to 1) fires the event
            // and a second (1 to 2) doesn't; after both stop, the next start fires it again.
            if (started++ == 0) {
                messageBroker.publishEvent(EventsConstants.APPLICATION_DID_MOVE_TO_FOREGROUND.name(), activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Replaced on each resume and kept through pause, so it can point to a paused
            // activity.
            topActivity = new WeakReference<>(activity);
            messageBroker.publishEvent(EventsConstants.ACTIVITY_RESUMED.name(), activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            messageBroker.publishEvent(EventsConstants.ACTIVITY_PAUSED.name(), activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // No event is published when the count reaches 0.
            started--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
