package io.evdezo.core.logger;

/**
 * How much a message matters: min is always logged, mid at the default level, all only when
 * HSLLogger.level is all.
 */
public enum HSLLogLevel {
    all,
    mid,
    min
}
