/*
 * Evaluates a sub-segment once per event and reuses the answer. evaluate first looks on eventData
 * for a value already kept under this sub-segment id. Failing that, it evaluates the first child
 * and hands the result to eventData.addSubSegmentValue.
 */
package io.evdezo.core.criteria.node;

import android.util.Pair;

import io.evdezo.core.module.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConditionalSubSegmentNode extends SubSegmentNode {

    public ConditionalSubSegmentNode(ArrayList<HSLCriteriaNode> criteriaNodes, String subSegmentId) {
        super(criteriaNodes, subSegmentId);
    }

    private boolean evaluateChild(HashMap<String, Object> localStateMap, EventData eventData) {
        // Records -2 as this sub-segment's timestamp before the child is evaluated.
        eventData.addSubSegmentTs(getSubSegmentId(), -2L);
        ArrayList<HSLCriteriaNode> criteriaNodes = getmCriteriaNodes();
        // A null or empty child list counts as a match. Otherwise only the first child is
        // evaluated, with a null flag model and aggregate pair, so the caller's flag and aggregate
        // inputs are not passed down.
        return criteriaNodes == null || criteriaNodes.size() == 0 || getmCriteriaNodes().get(0).evaluate(localStateMap, null, null, eventData);

    }

    @Override
    public boolean evaluate(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData) {
        boolean includeSubSeg = false;
        // A stored value is reused only when the id is in getSubSegIds and is a key of
        // getValuesMap; a stored null leaves the result false.
        if (eventData.getSubSegIds() != null && eventData.getSubSegIds().contains(getSubSegmentId())
                && eventData.getValuesMap() != null && eventData.getValuesMap().containsKey(getSubSegmentId())) {
            Object value = eventData.getValuesMap().get(getSubSegmentId());
            if (value != null)
                includeSubSeg = (boolean) value;
        } else {
            includeSubSeg = evaluateChild(localStateMap, eventData);
            eventData.addSubSegmentValue(getSubSegmentId(), includeSubSeg);

        }

        return includeSubSeg;
    }

}
