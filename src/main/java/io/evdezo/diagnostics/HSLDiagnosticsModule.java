/*
 * A module with code "dm" that publishes, subscribes to and handles no events. Its only work is
 * passing the SDK's app id and secret to the shared DiagnosticsManager during init.
 */
package io.evdezo.diagnostics;

import io.evdezo.core.module.HSLModule;
import io.evdezo.core.module.IMessageBroker;
import io.evdezo.core.sdkmodels.HSLModuleInitializationData;
import io.evdezo.core.security.ICrypto;

public class HSLDiagnosticsModule extends HSLModule {

    @Override
    public String getCode() {
        return "dm";
    }

    public String[] getPublishingEvents() {
        return new String[0];
    }

    @Override
    public String[] getSubscribingEvents() {
        return new String[0];
    }

    @Override
    public boolean handleEventData(String event, Object data) {
        // Returns false for every event; with an empty subscription list this is the only outcome.
        return false;
    }

    @Override
    public void init(HSLModuleInitializationData hslModuleInitializationData, IMessageBroker iMessageBroker, ICrypto iCrypto) {
        // The base init runs first. Each later init replaces the cipher on the one shared manager
        // for all its callers.
        super.init(hslModuleInitializationData, iMessageBroker, iCrypto);

        // Initialize the diagnostics manager with the SDK identifiers
        DiagnosticsManager.getInstance().init(hslModuleInitializationData.sdkIdentifiers.appId, hslModuleInitializationData.sdkIdentifiers.secret);
    }
}
