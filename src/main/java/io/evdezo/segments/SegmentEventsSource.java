package io.evdezo.segments;

import android.content.Context;
import android.util.Pair;

import io.evdezo.core.base.HSLEventsSource;
import io.evdezo.core.criteria.node.ConditionNode;

import java.util.HashMap;

/**
 * Lets criteria evaluation read stored segment events through the SegmentManager singleton.
 */
public class SegmentEventsSource extends HSLEventsSource {

    public SegmentEventsSource(Context context) {
        super(context);
    }

    @Override
    public Pair<HashMap<String, HashMap<Object, Integer>>, Pair<Integer, Long>> getEvents(String creator, String containerId, String nodeUUID, long duration, long offsetTime, ConditionNode node) {
        // The duration argument is passed on as fetchEvents' timestamp.
        return SegmentManager.getInstance(context).fetchEvents(creator, containerId, nodeUUID, duration, offsetTime, node);
    }
}
