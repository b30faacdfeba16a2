/*
 * Classifies event names as the library's own events and builds the dashboard event URL,
 * preferring a stored URL over one derived from build config.
 */
package io.evdezo.ujmtracker;

import android.content.Context;

import io.evdezo.core.HSLBuildConfig;
import io.evdezo.core.base.utils.HSLInternalUtils;

public class TrackerUtils {

    public static Boolean isEvdezoEvent(final String eventName) {
        // A null name gives false, because every check calls equals on a constant string.
        return "evdezo_app_launched".equals(eventName) || "evdezo_branch_tracker".equals(eventName) || isPromptEvent(eventName);
    }

    public static String getDashboardUrl(final Context context) {
        String url = TrackerPreferences.getEventUrl(context);
        if (null == url) {
            // With no stored URL, use the configured base plus a path that holds the <app_id>
            // placeholder.
            url = HSLBuildConfig.getUjmAddEvent(context) + "/dashboard/event/v1/<app_id>/";
        }
        return HSLInternalUtils.getUrlFromFormat(context, url, null);
    }

    public static Boolean isPromptEvent(final String eventName) {
        return "evdezo_prompt_event".equals(eventName);
    }
}
