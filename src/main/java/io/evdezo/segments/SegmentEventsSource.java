/*
 * Supplies event counts for criteria evaluation by forwarding each getEvents call to the
 * SegmentManager singleton.
 */
package io.evdezo.segments;

import android.content.Context;
import android.util.Pair;

import io.evdezo.core.base.HSLEventsSource;
import io.evdezo.core.criteria.node.ConditionNode;

import java.util.HashMap;

public class SegmentEventsSource extends HSLEventsSource {

    public SegmentEventsSource(Context context) {
        super(context);
    }

    @Override
    public Pair<HashMap<String, HashMap<Object, Integer>>, Pair<Integer, Long>> getEvents(String creator, String containerId, String eventName, long endTime, long startTime, ConditionNode node) {
        // Arguments pass through in the same order, endTime before startTime.
        return SegmentManager.getInstance(context).fetchEvents(creator, containerId, eventName, endTime, startTime, node);
    }
}
