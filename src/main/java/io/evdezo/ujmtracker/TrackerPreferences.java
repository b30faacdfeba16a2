package io.evdezo.ujmtracker;

import android.content.Context;

/**
 * The tracker's settings kept across launches.
 */
public class TrackerPreferences {

    /** An events URL template that replaces the build's, or null (none unless set). */
    public static String getEventUrl(Context context) {
        return context.getSharedPreferences("evdezo_tracker", Context.MODE_PRIVATE).getString("event_url", null);
    }
}
