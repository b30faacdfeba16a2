/*
 * Counts how often each patch runs, keeping one JSON object of patch id to count in shared
 * preferences under a single key. Increments are queued as UsageIncrementTask runnables on a
 * lazily created task handler, and each task calls recordUsage, which reads, bumps and writes back
 * the stored object. consumeUsageData returns the current counts and clears the key. Every method
 * that touches the stored object is static synchronized, so they all share the class lock.
 */
package io.evdezo.stability.patch;

import android.content.Context;

import io.evdezo.core.base.task.HSLTaskHandler;
import io.evdezo.core.base.utils.HSLInternalUtils;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;

public class PatchUsageTracker {

    public static HSLTaskHandler taskHandler;
    public static HSLTaskHandler getTaskHandler() {
        if (taskHandler == null) {
            taskHandler = new HSLTaskHandler();
        }
        return taskHandler;
    }

    public static synchronized CoreJSONObject consumeUsageData(Context appContext) {
        CoreJSONObject patchUsageData = loadUsageData(appContext);
        // The clear happens under the same lock as increments, so no increment can land between
        // the read above and this clear.
        HSLInternalUtils.clearKey(appContext, "KEY_PATCH_USAGE_DATA");
        return patchUsageData;
    }

    public static void scheduleUsageIncrement(Context context, String patchId) {
        // A null id schedules nothing.
        if (patchId != null) {
            getTaskHandler().schedule(new UsageIncrementTask(context, patchId));
        }
    }

    public static void recordUsage(Context context, String patchId) {
        incrementUsage(context, patchId);
    }

    public synchronized static void incrementUsage(final Context appContext, final String patchId) {
        try {
            final CoreJSONObject patchUsageData = loadUsageData(appContext);
            // Reads the stored count for the id and writes it back one higher; for example, 2
            // becomes 3.
            int curCount = patchUsageData.optInt(patchId);
            patchUsageData.put(patchId, curCount + 1);

            HSLInternalUtils.setStringInSharedPreferences(appContext, "KEY_PATCH_USAGE_DATA", patchUsageData.toString());
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
        }
    }

    public synchronized static CoreJSONObject loadUsageData(final Context appContext) {
        String patchUsageDataStr = HSLInternalUtils.getStringFromSharedPreferences(appContext, "KEY_PATCH_USAGE_DATA", null);
        CoreJSONObject patchUsageData = null;
        if (patchUsageDataStr != null) {
            try {
                patchUsageData = new CoreJSONObject(patchUsageDataStr);
            } catch (CoreJSONException e) {
                HSLLogger.printStackTrace(e);
            }
        }
        if (patchUsageData == null) { //Json format issue or Null
            patchUsageData = new CoreJSONObject(); //Return a blank one
        }
        return patchUsageData;
    }

    /**
     * Runnable queued by scheduleUsageIncrement; each run records one use of its patch id.
     */
    public static class UsageIncrementTask implements Runnable {

        public final String patchId;
        public final Context context;

        public UsageIncrementTask(Context context, String patchId) {
            this.patchId = patchId;
            this.context = context;
        }

        @Override
        public void run() {
            PatchUsageTracker.recordUsage(context, patchId);
        }
    }

}
