/*
 * Combines child criteria with a logical and/or and stops at the first child that decides the
 * result. Each public evaluate overload switches on mOperator and calls the matching private loop.
 * That loop walks getmCriteriaNodes from index 0 and passes the same arguments to every child, so
 * one state map, flag model, aggregate pair and event data flow through the whole subtree.
 * Children after the deciding one are never evaluated, which matters for children that record
 * values on eventData.
 */
package io.evdezo.core.criteria.node;

import android.util.Pair;

import io.evdezo.core.criteria.LogicalOperator;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.module.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConditionNode extends HSLCriteriaNode {

    public LogicalOperator mOperator;

    public ConditionNode(LogicalOperator logicalOperator, ArrayList<HSLCriteriaNode> criteriaNodes) {
        super(criteriaNodes);
        this.mOperator = logicalOperator;
    }

    /**
     * AND returns false at the first false child and skips the rest; children answering true,
     * false, true stop after the second call. With no children the loop never runs and the result
     * stays true.
     */
    private boolean evaluateAND(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData) {
        ArrayList<HSLCriteriaNode> criteriaNodes = getmCriteriaNodes();
        int size = criteriaNodes.size();
        boolean result = true;
        for (int index = 0; index < size; index++) {
            result = criteriaNodes.get(index).evaluate(localStateMap, flagValueModel, aggregatePair, eventData);
            if (!result)
                break;
        }

        return result;
    }

    /**
     * The same AND loop over the JSON form of evaluate; shown node types other than ConditionNode
     * answer false there through the base default.
     */
    private boolean evaluateAND(CoreJSONObject values) {
        ArrayList<HSLCriteriaNode> criteriaNodes = getmCriteriaNodes();
        int size = criteriaNodes.size();
        boolean result = true;
        for (int index = 0; index < size; index++) {
            result = criteriaNodes.get(index).evaluate(values);
            if (!result)
                break;
        }

        return result;
    }

    /**
     * OR stops at the first child that returns true; otherwise the last child's answer is
     * returned, so false, false, true returns true after the third call.
     */
    private boolean evaluateOR(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData) {
        ArrayList<HSLCriteriaNode> criteriaNodes = getmCriteriaNodes();
        int size = criteriaNodes.size();
        boolean result = true;
        for (int index = 0; index < size; index++) {
            result = criteriaNodes.get(index).evaluate(localStateMap, flagValueModel, aggregatePair, eventData);
            if (result)
                break;
        }
        return result;
    }

    private boolean evaluateOR(CoreJSONObject values) {
        ArrayList<HSLCriteriaNode> criteriaNodes = getmCriteriaNodes();
        int size = criteriaNodes.size();
        boolean result = true;
        for (int index = 0; index < size; index++) {
            result = criteriaNodes.get(index).evaluate(values);
            if (result)
                break;
        }

        return result;
    }

    @Override
    public boolean evaluate(CoreJSONObject values) {
        switch (mOperator) {
            case and:
                return evaluateAND(values);
            case or:
                return evaluateOR(values);
        }
        // Reached for any operator value other than and and or.
        return false;
    }

    @Override
    public boolean evaluate(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData) {
        switch (mOperator) {
            case and:
                return evaluateAND(localStateMap, flagValueModel, aggregatePair, eventData);
            case or:
                return evaluateOR(localStateMap, flagValueModel, aggregatePair, eventData);
        }

        return false;
    }
}
