/*
 * Decides whether a group may sync: it must be idle, its last sync must be older than the
 * interval, and its queue must not be empty.
 */
package io.evdezo.ujmtracker.sync;

import io.evdezo.core.logger.HSLLogger;

public class SyncPolicy {

    public final int defaultMaxAge = 10; //SECONDS
    public long intervalSeconds = 0;

    private long getIntervalSeconds(EventGroup grp) {
        // An interval of 0 means unset and falls back to 10 seconds.
        return intervalSeconds == 0 ? defaultMaxAge : intervalSeconds;
    }

    public void setIntervalSeconds(final long intervalSecs) {
        this.intervalSeconds = intervalSecs;
    }

    public boolean isEligible(EventGroup grp) {
        boolean eligible = false;
        String log = "";
        if (grp.getState() != 0) {
            log = "Group not synced";
        } else {
            // Example: interval 0 gives 10000 ms; with lastSyncTime still 0, the first check
            // passes at once.
            eligible = ((System.currentTimeMillis() - grp.getLastSyncTime()) > (getIntervalSeconds(grp) * 1000));
            if (eligible) {
                eligible = grp.getQueueSize() > 0 ? true : false;
            }
        }

        HSLLogger.d("DefaultSyncPolicy", "isEligible : " + eligible + " : " + log);
        return eligible;
    }
}
