/*
 * Connects the patch machinery to the message broker: handleEventData turns broker events into
 * calls on PatchDataHandler, FilterStore, PatchMessageDialog and the code-config listeners. init
 * must run first; it stores the initialization data, gives CodeConfigBroker the broker, and either
 * wipes stored patch state after an app version change or loads saved patches. New patch
 * definitions go to a lazily created PatchDataHandler, which reports back through the
 * PatchStateListener methods. Those republish on the broker as events this module also subscribes
 * to, so they return here to notify listeners or check patch classes. Activity pause and resume
 * suppress and re-enable message dialogs.
 */
package io.evdezo.stability.module;

import android.content.Context;

import io.evdezo.core.base.utils.HSLInternalUtils;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogLevel;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.module.EventsConstants;
import io.evdezo.core.module.HSLModule;
import io.evdezo.core.module.IMessageBroker;
import io.evdezo.core.sdkmodels.HSLModuleInitializationData;
import io.evdezo.core.security.ICrypto;
import io.evdezo.pebbletracesdk.codepatch.CodeConfigListener;
import io.evdezo.stability.message.PatchMessageDialog;
import io.evdezo.stability.patch.CodeConfigToastListener;
import io.evdezo.stability.patch.FilterStore;
import io.evdezo.stability.patch.Patch;
import io.evdezo.stability.patch.PatchDataHandler;
import io.evdezo.stability.patch.PatchStateListener;
import io.evdezo.stability.patch.PatchUsageTracker;
import io.evdezo.stability.patch.ScriptPatch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HSLCodeModule extends HSLModule implements PatchStateListener {


    /**
     * Shared-preferences key for primary patches, cleared in init after an app version change.
     */
    public static final String KEY_PATCHES_PRIMARY = "evdezo_patch_list_primary";

    public String publishingEvents[] = new String[]{
            EventsConstants.PRE_INIT_SDK_API_CODE_MODULE.name()
    };
    /**
     * PATCH_STATE_MODEL and PATCHES_PARSED_LIST are published by this module's own
     * PatchStateListener callbacks and come back through handleEventData.
     */
    public String subscribingEvents[] = new String[]{
            EventsConstants.CRITERIA_FILTER_RESET.name(),
            EventsConstants.CODE_PATCH_NEW_PRIMARY.name(),
            EventsConstants.CODE_PATCH_NEW_SECONDARY.name(),
            EventsConstants.SET_CODE_CONFIG.name(),
            EventsConstants.DEVICE_IN_TESTGROUP.name(),
            EventsConstants.PATCH_STATE_MODEL.name(),
            EventsConstants.PATCHES_PARSED_LIST.name(),
            EventsConstants.APPLICATION_DID_MOVE_TO_FOREGROUND.name(),
            EventsConstants.ACTIVITY_PAUSED.name(),
            EventsConstants.ACTIVITY_RESUMED.name(),
            EventsConstants.PRE_INIT_SDK_API.name()
    };


    public PatchDataHandler codePatchDataHandler;
    /**
     * Set only by DEVICE_IN_TESTGROUP; gates the class check in PATCHES_PARSED_LIST.
     */
    public boolean isInTestGroup;
    /**
     * Created on DEVICE_IN_TESTGROUP or in init from the persisted test-group flag; notified after
     * the app listener when a patch is applied.
     */
    public CodeConfigToastListener mTestGroupCodeConfigListener;
    public CodeConfigListener mCodeConfigListener;
    public HSLModuleInitializationData moduleInitializationData;
    /**
     * Creates the handler on first use, with this module as its state listener; init must already
     * have stored moduleInitializationData.
     */
    private PatchDataHandler getModuleDataHandler() {
        if(codePatchDataHandler == null) {
            codePatchDataHandler = new PatchDataHandler(moduleInitializationData.app.getApplicationContext(), this);
        }
        return codePatchDataHandler;
    }

    public String[] getPublishingEvents() {
        return publishingEvents;
    }

    @Override
    public String[] getSubscribingEvents() {
        return subscribingEvents;
    }

    /**
     * Any exception, including valueOf on an unknown event name or a failed cast of data, is
     * caught and logged and yields false. Patch, config and test-group events return true;
     * activity events and PRE_INIT_SDK_API return false.
     */
    @Override
    public boolean handleEventData(String event, Object data) {

        if (event == null)
            return false;
        try {
            Context appContext = moduleInitializationData.app.getApplicationContext();

            switch (EventsConstants.valueOf(event)) {

                // Resume lifts dialog suppression and tries to show a queued message with the
                // application context; pause dismisses the visible dialog and suppresses more
                // until the next resume.
                case ACTIVITY_RESUMED:
                    ScriptPatch.setAppContext(appContext);
                    PatchMessageDialog.enable(appContext);
                    break;
                case ACTIVITY_PAUSED:
                    PatchMessageDialog.dismissCurrent();
                    break;

                // Saves both filter lists, then passes the definitions minus blocked ids to the
                // handler with the secondary flag set. Example: definitions A, B, C with B blocked
                // puts A at index 0 and C at index 2 of the new array. With no blocked ids the
                // received array passes as is; with no definitions, null is passed.
                case CODE_PATCH_NEW_SECONDARY: {
                    CoreJSONObject patchDefJSONObject = (CoreJSONObject) data;
                    CoreJSONArray serverEvaluatedList = patchDefJSONObject.optJSONArray("serverEvaluatedList");
                    CoreJSONArray originalFiltersArray = patchDefJSONObject.optJSONArray("originalFiltersArray");
                    FilterStore.saveServerEvaluatedList(appContext, serverEvaluatedList);
                    FilterStore.saveOriginalFilters(appContext, originalFiltersArray);
                    CoreJSONArray receivedPatchDefList = patchDefJSONObject.optJSONArray("patch_def_list");
                    CoreJSONArray blockedPatchesArray = patchDefJSONObject.optJSONArray("blocked_patches");
                    List<String> blockedPatchesList = new ArrayList<>();
                    if (blockedPatchesArray != null) {
                        for (int i = 0; i < blockedPatchesArray.length(); i++) {
                            blockedPatchesList.add(blockedPatchesArray.optString(i));
                        }
                    }

                    CoreJSONArray patchDefList = null;
                    if (receivedPatchDefList != null) {
                        if (blockedPatchesList.size() > 0) {
                            patchDefList = new CoreJSONArray();
                            for (int i = 0; i < receivedPatchDefList.length(); i++) {
                                CoreJSONObject patchDef = receivedPatchDefList.optJSONObject(i);
                                if (patchDef != null && !blockedPatchesList.contains(patchDef.optString("patch_id")))
                                    try {
                                        patchDefList.put(i, patchDef);
                                    } catch (CoreJSONException e) {
                                        HSLLogger.printStackTrace(e);
                                    }
                            }
                        } else
                            patchDefList = receivedPatchDefList;
                    }
                    getModuleDataHandler().updatePatches(patchDefList, true);
                    return true;
                }

                case CODE_PATCH_NEW_PRIMARY:
                    // Primary patches arrive as a bare array and are passed with the flag false.
                    getModuleDataHandler().updatePatches((CoreJSONArray) data, false);
                    return true;

                case SET_CODE_CONFIG:
                    // Data that is not a CodeConfigListener fails the cast, leaves the listener
                    // unchanged and makes the method return false; null clears it.
                    if (data != null) {
                        mCodeConfigListener = (CodeConfigListener) data;
                    } else {
                        mCodeConfigListener = null;
                    }
                    return true;
                case DEVICE_IN_TESTGROUP:
                    if (mTestGroupCodeConfigListener == null) {
                        mTestGroupCodeConfigListener = new CodeConfigToastListener();
                    }
                    isInTestGroup = true;
                    return true;
                case PATCH_STATE_MODEL:
                    if(data == null) {
                        return true;
                    }

                    PatchStateEvent patchStateEvent = (PatchStateEvent) data;
                    // Only the applied state is forwarded. A Throwable from either listener is
                    // swallowed, and if the app listener throws, the test-group listener is
                    // skipped for that event.
                    switch (patchStateEvent.state) {
                        case applied:
                            try {
                                if (mCodeConfigListener != null)
                                    mCodeConfigListener.onCodeConfigApplied(patchStateEvent.patchId);
                                if (mTestGroupCodeConfigListener != null)
                                    mTestGroupCodeConfigListener.onCodeConfigApplied(patchStateEvent.patchId);
                            } catch (Throwable th) {
                            }
                            break;
                    }

                    return true;
                case PATCHES_PARSED_LIST:
                    // Test-group only: each parsed patch id is loaded as a class name, and an id
                    // that cannot be resolved is logged as a patch that will not work.
                    if (isInTestGroup && data != null && data instanceof HashSet) {
                        HashSet<String> patchIds = (HashSet<String>) data;
                        if (patchIds.size() > 0) {
                            ArrayList<String> patchIdsList = new ArrayList<String>(patchIds);
                            int size = patchIdsList.size();
                            for (int i = 0; i < size; i++) {
                                String patchId = patchIdsList.get(i);
                                if (patchId == null) {
                                    continue;
                                }
                                Class patchClass = null;
                                try {
                                    patchClass = Class.forName(patchId);
                                } catch (Exception | Error e) {
                                    HSLLogger.printStackTrace(e);
                                }
                                if (patchClass == null) {
                                    HSLLogger.e("Evdezo", "The created patch wont work. Not able to find the class : " + patchId, HSLLogLevel.min);
                                }
                            }
                        }
                    }
                    return true;
                case PRE_INIT_SDK_API: {
                    // Gathers patch usage, saved filters and the server-evaluated list into one
                    // object and publishes it through the blocking call. A failed put skips the
                    // fields after it, and false is returned even though the event was handled.
                    CoreJSONObject patchData = PatchUsageTracker.consumeUsageData(appContext);
                    CoreJSONArray savedFilters = FilterStore.getSavedFilters(appContext);
                    Set<String> serverEvaluatedList = FilterStore.getServerEvaluatedList(appContext);
                    CoreJSONObject codeModuleData = new CoreJSONObject();
                    try {
                        codeModuleData.put("moduleName", "stability");
                        codeModuleData.put("patchCounter", patchData);
                        codeModuleData.put("savedFilters", savedFilters);
                        codeModuleData.put("serverEvaluatedList", serverEvaluatedList);
                    } catch (CoreJSONException e) {
                    }

                    getLinkedMessageBroker().publishBlockingEvent(EventsConstants.PRE_INIT_SDK_API_CODE_MODULE.name(), codeModuleData);
                    return false;
                }
            }
        } catch (Throwable t) {
            HSLLogger.printStackTrace(t);
        }
        return false;
    }

    @Override
    public void init(HSLModuleInitializationData moduleInitializationData, IMessageBroker messageExchange, ICrypto crypto) {
        super.init(moduleInitializationData, messageExchange, crypto);
        this.moduleInitializationData = moduleInitializationData;
        // Lets EvdezoStability.setCodeConfigListener publish once the module is initialized.
        CodeConfigBroker.getInstance().setMessageBroker(messageExchange);
        // Restores only the test-group listener from the persisted flag; isInTestGroup stays false
        // until DEVICE_IN_TESTGROUP arrives.
        if (mTestGroupCodeConfigListener == null && HSLInternalUtils.getBooleanFromSharedPreferences(moduleInitializationData.app, "is_in_testgroup")) {
            mTestGroupCodeConfigListener = new CodeConfigToastListener();
        }
        // After an app version change, stored filters, persisted message occurrences, saved patch
        // data and primary patches are wiped and nothing is loaded; otherwise saved patches are
        // loaded.
        if(moduleInitializationData.hasAppVersionChanged) {
            Context appContext  = moduleInitializationData.app.getApplicationContext();
            FilterStore.clear(appContext);
            HSLInternalUtils.setStringInSharedPreferences(appContext, "evdezo_patch_list_messages", null);
            PatchDataHandler.clearSavedData(appContext);
            HSLInternalUtils.setStringInSharedPreferences(appContext, KEY_PATCHES_PRIMARY, null);
        } else {
            getModuleDataHandler().loadPatches();
        }


    }

    @Override
    public String getCode() {
        return "cm";
    }



    /**
     * Carries a patch state change through the broker; handleEventData reads state and patchId,
     * not detail.
     */
    public class PatchStateEvent {
        public Patch.PatchState state;
        public String patchId;
        public String detail;
        public PatchStateEvent(Patch.PatchState state, String patchId, String detail) {
            this.state = state;
            this.patchId = patchId;
            this.detail = detail;
        }
    }

    @Override
    public void onPatchStateChanged(Patch.PatchState state, String uniquePatchId, String detail) {

        PatchStateEvent patchStateEvent = new PatchStateEvent(state, uniquePatchId, detail);
        getLinkedMessageBroker().publishEvent(EventsConstants.PATCH_STATE_MODEL.name(), patchStateEvent);
    }

    @Override
    public void onPatchesParsed(HashSet<String> patchClassList) {
        getLinkedMessageBroker().publishEvent(EventsConstants.PATCHES_PARSED_LIST.name(), patchClassList);

    }
}
