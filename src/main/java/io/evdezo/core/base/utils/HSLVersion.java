package io.evdezo.core.base.utils;

/**
 * The app's version as the SDK reports it.
 */
public class HSLVersion {
    public String versionName;

    public HSLVersion(String versionName) {
        this.versionName = versionName;
    }
}
