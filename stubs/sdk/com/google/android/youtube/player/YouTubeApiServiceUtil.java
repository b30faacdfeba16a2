// Stand-in for the YouTube Android Player API's YouTubeApiServiceUtil
// (com.google.android.youtube.player.YouTubeApiServiceUtil). The service is the YouTube app, which
// is not on this device, so it is reported missing.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {

    private YouTubeApiServiceUtil() {
    }

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
