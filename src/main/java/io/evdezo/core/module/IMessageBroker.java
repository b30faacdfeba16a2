package io.evdezo.core.module;

/**
 * Carries events (EventsConstants names) between the SDK's modules.
 */
public interface IMessageBroker {

    /** Hands data to the event's subscribers later, on the main thread. */
    void publishEvent(String event, Object data);

    /** Hands data to the event's subscribers before returning. */
    void publishBlockingEvent(String event, Object data);

    /** The data the SDK holds for the event (e.g. GET_TOP_ACTIVITY: the activity on top), or null. */
    Object returnEventData(String event, Object data);
}
