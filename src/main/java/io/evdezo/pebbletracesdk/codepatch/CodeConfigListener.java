package io.evdezo.pebbletracesdk.codepatch;

/**
 * Interface to listen for code config events
 */
public interface CodeConfigListener {
    /**
     * Called when a code configuration has been applied
     * @param configName name of the configuration received
     */
    void onCodeConfigApplied(String configName);
}
