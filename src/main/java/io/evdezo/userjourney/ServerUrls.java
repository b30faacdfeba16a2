/*
 * Builds the request URLs for the two journey data services, UJM and DIL. Each method prefers a
 * server URL saved in JourneyPrefs, else appends a fixed path with <os>, <app_id> and <rv> markers
 * to the build-config host, then passes that URL and the version stored under its own key to
 * HSLInternalUtils.getUrlFromFormat.
 */
package io.evdezo.userjourney;

import android.content.Context;
import android.text.TextUtils;

import io.evdezo.core.HSLBuildConfig;
import io.evdezo.core.base.utils.HSLInternalUtils;

public class ServerUrls {
    public static String getUjmUrl(final Context context) {

        String ujmUrl = JourneyPrefs.getUjmServerUrl(context);
        if (ujmUrl == null) {
            ujmUrl = HSLBuildConfig.getUJMServerUrl(context) + "/ujm/v1/data/<os>/<app_id>/<rv>/";
        }
        String dataVersion = JourneyPrefs.getStoredVersion(context,"GET_DATA");
        // A blank stored version is sent as "0"; a missing one is passed on as is
        if (dataVersion != null) {
            if(dataVersion.isEmpty() || dataVersion.trim().isEmpty()) {
                dataVersion = "0";
            }
        }
        ujmUrl = HSLInternalUtils.getUrlFromFormat(context,ujmUrl, dataVersion);
        return ujmUrl;
    }
    public static String getDilUrl(final Context context) {
        String dilUrl = JourneyPrefs.getDilServerUrl(context);
        if (dilUrl == null) {
            dilUrl = HSLBuildConfig.getDILServerUrl(context) + "/dil/compute/v1/data/<os>/<app_id>/<rv>/";
        }
        String dataVersion = JourneyPrefs.getStoredVersion(context,"DIL_DATA");
        // Unlike getUjmUrl, TextUtils.isEmpty is true for both null and "", so a missing version
        // is also sent as "0", while a whitespace-only version passes through unchanged.
        if (TextUtils.isEmpty(dataVersion)) {
            dataVersion = "0";
        }
        dilUrl = HSLInternalUtils.getUrlFromFormat(context,dilUrl, dataVersion);
        return dilUrl;
    }
}
