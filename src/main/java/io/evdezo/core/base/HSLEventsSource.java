package io.evdezo.core.base;

import android.content.Context;
import android.util.Pair;

import io.evdezo.core.criteria.node.ConditionNode;

import java.util.HashMap;

/**
 * Where aggregate criteria read stored events: for a store key, the events in a window that pass
 * the filters, as the counts of each value of each property, and (number of events, time of the
 * latest).
 */
public abstract class HSLEventsSource {

    public Context context;

    public HSLEventsSource(Context context) {
        this.context = context;
    }

    public abstract Pair<HashMap<String, HashMap<Object, Integer>>, Pair<Integer, Long>> getEvents(String creator, String containerId, String eventName, long endTime, long startTime, ConditionNode node);
}
