package io.evdezo.hanselsdk;

/**
 * Listener for the sync state with the cloud.
 * @see EvdezoRequestType
 */
public interface EvdezoSyncStateListener {
    /**
     * Called when a sync has finished.
     * <br/>
     * @param isConfigureFromCloud the current status of the configurations
     */
    public void onEvdezoSynced(boolean isConfigureFromCloud);
}
