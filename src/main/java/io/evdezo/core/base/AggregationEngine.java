package io.evdezo.core.base;

import android.util.Pair;

import io.evdezo.core.criteria.node.ConditionNode;

import java.util.HashMap;

/**
 * Reads aggregates over stored events from the events source the SDK registers at start.
 */
public class AggregationEngine {

    public static AggregationEngine instance = new AggregationEngine();
    public HSLEventsSource eventsSource;

    public static AggregationEngine getInstance() {
        return instance;
    }

    public void setEventsSource(HSLEventsSource eventsSource) {
        this.eventsSource = eventsSource;
    }

    /**
     * The events stored under the key property between startTime and endTime (a negative bound is
     * open) that pass filters (null: all); the criteria above compute the aggregate function
     * from them. The store holds the device's events only, whoever uniqueId is. Without an events
     * source there are no events.
     */
    public Pair<HashMap<String, HashMap<Object, Integer>>, Pair<Integer, Long>> fetchAggregate(String aggregateFunction, String property, String uniqueId, long startTime, long endTime, ConditionNode filters) {
        if (eventsSource == null) {
            return new Pair<>(new HashMap<String, HashMap<Object, Integer>>(), new Pair<>(0, 0L));
        }
        return eventsSource.getEvents(property, "", null, endTime, startTime, filters);
    }
}
