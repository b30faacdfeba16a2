// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.FacebookSdk). It holds the application
// context that AppEventsLogger.activateApp hands it, and the app-events setting.
package com.facebook;

import android.content.Context;

import java.io.File;

public final class FacebookSdk {

    private static Context applicationContext;
    private static boolean autoLogAppEventsEnabled;

    private FacebookSdk() {
    }

    /** Called by AppEventsLogger.activateApp, as the real SDK initialises itself from the application. */
    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static File getCacheDir() {
        return applicationContext.getCacheDir();
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
