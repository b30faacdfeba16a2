/*
 * Answers a sub-segment from a named boolean in flagValueModel and ignores state, aggregates and
 * event data; the flag name comes from the sub-segment id.
 */
package io.evdezo.core.criteria.node;

import android.util.Pair;

import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.module.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DilFlagNode extends SubSegmentNode {

    public DilFlagNode(ArrayList<HSLCriteriaNode> criteriaNodes, String subSegmentId) {
        super(criteriaNodes, subSegmentId);
    }

    private boolean evaluateFlag(Map<String, ?> flagValueModel) {
        // The flag name is the part of the sub segment id after the first underscore.
        String dilFlagName = this.getSubSegmentId().split("_")[1];
        boolean dilFlagValue = false;
        // A null model, a missing key or a null value all leave the result false.
        if (flagValueModel != null && flagValueModel.containsKey(dilFlagName)) {
            try {
                Object value = flagValueModel.get(dilFlagName);

                if (value != null) {
                    // A value that is not a Boolean throws ClassCastException here, and the catch
                    // turns it into false with a log entry.
                    dilFlagValue = (boolean) value;
                }
            } catch (Exception e) {
                dilFlagValue = false;
                HSLLogger.d("DIL Evaluation issue");
                HSLLogger.printStackTrace(e);
            }
        }

        return dilFlagValue;
    }

    @Override
    public boolean evaluate(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData) {
        return evaluateFlag(flagValueModel);
    }

}
