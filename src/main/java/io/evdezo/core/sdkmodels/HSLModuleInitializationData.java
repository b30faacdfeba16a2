/*
 * Bundles what a module needs to start: the Application, the SDK identifiers, a network task
 * handler, a sync-state listener, and two flags, all as public mutable fields.
 */
package io.evdezo.core.sdkmodels;

import android.app.Application;

import io.evdezo.core.base.task.HSLTaskHandler;
import io.evdezo.hanselsdk.EvdezoSyncStateListenerInternal;

public class HSLModuleInitializationData {
    public Application app;
    public HSLSDKIdentifiers sdkIdentifiers;
    public HSLTaskHandler networkTaskHandler;
    public EvdezoSyncStateListenerInternal evdezoSyncStateListenerInternal;

    public boolean hasAppVersionChanged = false;
    public boolean isDeviceIdLogEnabled = true;
}
