package io.evdezo.core.module;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * An event under evaluation: its time, and the sub-segment results already worked out for it, so
 * that each sub-segment is evaluated once per event.
 */
public class EventData {

    public long ts;
    public Set<String> subSegIds;
    public HashMap<String, Object> valuesMap;
    /** Per sub-segment, the time of the data its result rests on (-1 and -2 while unknown). */
    public HashMap<String, Long> subSegmentTs = new HashMap<>();

    public EventData(long ts) {
        this(ts, new HashSet<String>(), new HashMap<String, Object>());
    }

    public EventData(long ts, Set<String> subSegIds, HashMap<String, Object> valuesMap) {
        this.ts = ts;
        this.subSegIds = subSegIds;
        this.valuesMap = valuesMap;
    }

    public long getTs() {
        return ts;
    }

    public Set<String> getSubSegIds() {
        return subSegIds;
    }

    public HashMap<String, Object> getValuesMap() {
        return valuesMap;
    }

    public void addSubSegmentValue(String subSegmentId, boolean value) {
        valuesMap.put(subSegmentId, value);
        subSegIds.add(subSegmentId);
    }

    public void addSubSegmentTs(String subSegmentId, long ts) {
        subSegmentTs.put(subSegmentId, ts);
    }
}
