/*
 * A node that decides only from aggregated results. Its evaluate ignores the state map, the flag
 * model and the event data, and passes just its own aggregateType and the incoming aggregatePair
 * to the inherited evaluateAggregate. The two constructors hand everything else unchanged to
 * ValueCriteriaNode: one takes a single value and the other a list of values.
 */
package io.evdezo.core.criteria.node;

import android.util.Pair;

import io.evdezo.core.criteria.AggregateType;
import io.evdezo.core.criteria.datatype.DataType;
import io.evdezo.core.module.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AggregateNode extends ValueCriteriaNode {

    /**
     * Kept separate from the operator. The operator has the same type but goes to the parent
     * constructor, while only this field reaches evaluateAggregate.
     */
    public AggregateType aggregateType;

    public AggregateNode(String subSegmentId, DataType dataType, AggregateType operator, Object dataValue, ArrayList<HSLCriteriaNode> criteriaNodes, AggregateType aggregateType) {
        super(subSegmentId, dataType, operator, dataValue, criteriaNodes);
        this.aggregateType = aggregateType;
    }

    public AggregateNode(String subSegmentId, DataType dataType, AggregateType operator, ArrayList<Object> dataValues, ArrayList<HSLCriteriaNode> criteriaNodes, AggregateType aggregateType) {
        super(subSegmentId, dataType, operator, dataValues, criteriaNodes);
        this.aggregateType = aggregateType;
    }

    @Override
    public boolean evaluate(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData) {
        return evaluateAggregate(aggregateType, aggregatePair);
    }

}
