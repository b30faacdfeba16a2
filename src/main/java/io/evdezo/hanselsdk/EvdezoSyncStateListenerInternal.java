package io.evdezo.hanselsdk;

/**
 * <p/>
 * Listener for the sync state with the cloud.
 * <p/>
 * The kind of request is identified by {@link EvdezoRequestType#configs} or
 * {@link EvdezoRequestType#ujm}.
 */

public interface EvdezoSyncStateListenerInternal {
    /**
     * @param evdezoRequestType {@link EvdezoRequestType} {@link EvdezoRequestType#configs}
     *                          {@link EvdezoRequestType#ujm}
     * @param isConfigureSynced by the specific request type.
     */
    public void onEvdezoSynced(EvdezoRequestType evdezoRequestType, boolean isConfigureSynced);
}
