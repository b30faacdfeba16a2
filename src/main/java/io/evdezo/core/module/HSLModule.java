package io.evdezo.core.module;

import io.evdezo.core.sdkmodels.HSLModuleInitializationData;
import io.evdezo.core.security.ICrypto;

/**
 * A part of the SDK that the entry starts with the SDK's data and hands the events it subscribes
 * to.
 */
public abstract class HSLModule {

    public HSLModuleInitializationData initializationData;
    public IMessageBroker linkedMessageBroker;
    public ICrypto crypto;

    public void init(HSLModuleInitializationData initializationData, IMessageBroker messageBroker, ICrypto crypto) {
        this.initializationData = initializationData;
        this.linkedMessageBroker = messageBroker;
        this.crypto = crypto;
    }

    public IMessageBroker getLinkedMessageBroker() {
        return linkedMessageBroker;
    }

    /** A short code naming the module. */
    public abstract String getCode();

    public abstract String[] getSubscribingEvents();

    /** Returns true when the module has consumed the event. */
    public abstract boolean handleEventData(String event, Object data);
}
