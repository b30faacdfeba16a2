package io.evdezo.hanselsdk;

/**
 * Identifiers for the communication requests made to the cloud <br/>
 * <b>configs : </b> this is to request the configurations<br/>
 * <b>ujm : </b> used to track the user journey
 * @see EvdezoSyncStateListener#onEvdezoSynced(boolean)
 */
public enum EvdezoRequestType {
    configs,
    ujm,
}
