package io.evdezo.ujmtracker.sync;

/**
 * Constant names are lowercase as declared, so name() yields them unchanged.
 */
public enum EventType {
    variant_updated,
    app_launched,
    app_event
}
