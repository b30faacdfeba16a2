package io.evdezo.ujmtracker.sync;

import java.util.HashMap;
import java.util.UUID;

/**
 * An event on its way to a server: its name, data and attributes, and whether it is also in the
 * event store (cached), from where it is sent after a restart.
 */
public class TrackedEvent {

    public enum CacheState {
        CSTATE_NOT_CACHED,
        CSTATE_CACHED
    }

    public String id;
    public String name;
    public long timestamp;
    public HashMap<String, Object> data;
    public String attributes;
    public CacheState cacheState;

    public TrackedEvent(String name, HashMap<String, Object> data, String attributes) {
        this(UUID.randomUUID().toString(), name, System.currentTimeMillis(), data, attributes, CacheState.CSTATE_NOT_CACHED);
    }

    public TrackedEvent(String id, String name, long timestamp, HashMap<String, Object> data, String attributes, CacheState cacheState) {
        this.id = id;
        this.name = name;
        this.timestamp = timestamp;
        this.data = data;
        this.attributes = attributes;
        this.cacheState = cacheState;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public HashMap<String, Object> getData() {
        return data;
    }

    public String getAttributes() {
        return attributes;
    }

    public CacheState getCacheState() {
        return cacheState;
    }

    public void setCacheState(CacheState cacheState) {
        this.cacheState = cacheState;
    }
}
