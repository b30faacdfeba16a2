package io.evdezo.core;

import android.content.Context;

/**
 * The SDK build's settings: the bases of its servers and the key that signs their data.
 */
public class HSLBuildConfig {

    public static final String UJM_SERVER_URL = "https://ujm.evdezo.example";
    public static final String DIL_SERVER_URL = "https://dil.evdezo.example";
    public static final String UJM_EVENTS_URL = "https://events.evdezo.example";

    public static String getUJMServerUrl(Context context) {
        return UJM_SERVER_URL;
    }

    public static String getDILServerUrl(Context context) {
        return DIL_SERVER_URL;
    }

    public static String getUjmAddEvent(Context context) {
        return UJM_EVENTS_URL;
    }

    /** The raw resource with the X.509 public key that server data is signed against. */
    public static int getPublicKey(Context context) {
        return context.getResources().getIdentifier("evdezo_public_key", "raw", context.getPackageName());
    }

    /** A production build verifies the signature of the data its servers send. */
    public static boolean isProdBuild() {
        return true;
    }
}
