/*
 * Base of the criteria tree. Every node holds a child list and must answer the four-argument
 * evaluate, which ConditionNode and the sub-segment nodes call on their children.
 */
package io.evdezo.core.criteria.node;

import android.util.Pair;

import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.module.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class HSLCriteriaNode {
    public ArrayList<HSLCriteriaNode> mCriteriaNodes;

    public HSLCriteriaNode(ArrayList<HSLCriteriaNode> criteriaNodes) {
        this.mCriteriaNodes = criteriaNodes;
    }

    /**
     * The JSON-based check defaults to false; among the shown nodes only ConditionNode overrides
     * it.
     */
    public boolean evaluate(CoreJSONObject values) {
        return false;
    }

    public abstract boolean evaluate(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData);

    public ArrayList<HSLCriteriaNode> getmCriteriaNodes() {
        return mCriteriaNodes;
    }


}
