/*
 * Decides a sub-segment by aggregating events over a time window. evaluate reuses a result already
 * kept on eventData for this sub-segment id; otherwise it runs evaluateAggregate and hands the
 * result to addSubSegmentValue. evaluateAggregate first resolves the window and asks
 * AggregationEngine for the aggregate, filtered by the first child. It then either tests the
 * fetched data with the second child or checks that the fetched Integer is positive. Finally it
 * flips the answer when invert is set.
 */
package io.evdezo.core.criteria.node;

import android.util.Pair;

import androidx.annotation.NonNull;

import io.evdezo.core.base.AggregationEngine;
import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.module.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WindowAggregateNode extends SubSegmentNode {
    /**
     * When true, the final answer is negated, so a false aggregate test yields true.
     */
    public boolean invert;
    public String property;
    public String aggregateFunction;
    public int amount;
    public String unit;
    /**
     * These are fixed window bounds. A startTime of -1 means the window is instead measured back
     * from the event's timestamp by amount and unit.
     */
    public long startTime;
    public long endTime;

    public WindowAggregateNode(ArrayList<HSLCriteriaNode> criteriaNodes, boolean invert, String subSegmentId,
                        String property, String aggregateFunction,
                        int amount, String unit, long startTime, long endTime) {
        super(criteriaNodes, subSegmentId);
        this.invert = invert;
        this.property = property;
        this.aggregateFunction = aggregateFunction;
        this.amount = amount;
        this.unit = unit;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    // Returns -1 for an unknown unit.
    public static long offsetTime(final long from, final int amount, final String units) {
        // amount is widened to long by the long factor, so large day counts don't overflow int.
        // For example, from 10,000,000 with 2 and "hour" gives a delta of 7,200,000 and returns
        // 2,800,000.
        long delta;
        if ("min".equals(units))
            delta = amount * (60 * 1000L);
        else if ("hour".equals(units))
            delta = amount * (60 * 60 * 1000L);
        else if ("day".equals(units))
            delta = amount * (24 * 60 * 60 * 1000L);
        else
            return -1;
        return from - delta;
    }

    private boolean evaluateAggregate(@NonNull EventData eventData) {
        long start = System.currentTimeMillis();
        // Marks this sub-segment with -1 before the fetch; later the timestamp returned by the
        // engine is passed for the same id.
        eventData.addSubSegmentTs(getSubSegmentId(), -1L);
        ArrayList<HSLCriteriaNode> criteriaNodes = getmCriteriaNodes();
        // The first child supplies the event filters only if it has children of its own; otherwise
        // null goes to the engine. It is cast to ConditionNode, so any other node type there
        // fails.
        ConditionNode mainFilters = criteriaNodes.get(0) != null && criteriaNodes.get(0).getmCriteriaNodes() != null && criteriaNodes.get(0).getmCriteriaNodes().size() > 0 ? (ConditionNode) criteriaNodes.get(0) : null;
        long startTime = this.startTime;
        long endTime = this.endTime;
        // In a relative window the end is the event's timestamp and the start is amount units
        // earlier. For example, 30 "min" before an event at 5,000,000 gives a start of 3,200,000.
        if (this.startTime == -1) {
            endTime = eventData.getTs();
            startTime = offsetTime(endTime, this.amount, this.unit);
        }
        Pair pair = AggregationEngine.getInstance().fetchAggregate(aggregateFunction, property, HSLFiltersInternal.getInstance().getUniqueId(), startTime, endTime, mainFilters);
        long end = System.currentTimeMillis();
        // The engine returns a pair whose second element is itself a pair of an Integer and a
        // Long; the Long is recorded as this sub-segment's timestamp.
        eventData.addSubSegmentTs(getSubSegmentId(), (Long) ((Pair) pair.second).second);
        // Rebuilds the pair in the shape aggregatePair expects, with the first element unchanged
        // and the Integer as the second, so the second child can read it.
        Pair fetchedPair = new Pair<>(pair.first, ((Pair) pair.second).first);
        // When the second child has children, it tests the fetched data. It gets a null state map
        // and flag model, so its nodes see only the aggregate pair and eventData.
        if (criteriaNodes.size() > 1 && criteriaNodes.get(1) != null && criteriaNodes.get(1).getmCriteriaNodes() != null && criteriaNodes.get(1).getmCriteriaNodes().size() > 0) {
            ConditionNode conditionNode = (ConditionNode) criteriaNodes.get(1);
            HSLLogger.d("PERFORMANCE AGG", "" + (end - start));
            HSLLogger.d("PERFORMANCE NODE", (System.currentTimeMillis() - start) + "");
            return applyNegation(conditionNode.evaluate(null, null, fetchedPair, eventData));
        } else
            return applyNegation((Integer) ((Pair) pair.second).first > 0);


    }

    private boolean applyNegation(boolean result) {
        // Acts as XOR: with invert false the result is kept, and with invert true it is flipped.
        return this.invert != result;
    }

    @Override
    public boolean evaluate(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData) {
        boolean includeSubSeg = false;

        // Same reuse rule as in ConditionalSubSegmentNode: the id must be listed in getSubSegIds
        // and be a key of getValuesMap, and a stored null gives false.
        if (eventData.getSubSegIds() != null && eventData.getSubSegIds().contains(getSubSegmentId())
                && eventData.getValuesMap() != null && eventData.getValuesMap().containsKey(getSubSegmentId())) {
            Object value = eventData.getValuesMap().get(getSubSegmentId());
            if (value != null)
                includeSubSeg = (boolean) value;
        } else {
            includeSubSeg = evaluateAggregate(eventData);
            eventData.addSubSegmentValue(getSubSegmentId(), includeSubSeg);
        }
        return includeSubSeg;
    }

}
