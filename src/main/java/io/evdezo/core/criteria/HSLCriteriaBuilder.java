package io.evdezo.core.criteria;

import io.evdezo.core.criteria.datatype.DataType;
import io.evdezo.core.criteria.node.AggregateNode;
import io.evdezo.core.criteria.node.ConditionNode;
import io.evdezo.core.criteria.node.ConditionalSubSegmentNode;
import io.evdezo.core.criteria.node.DilFlagNode;
import io.evdezo.core.criteria.node.HSLCriteriaNode;
import io.evdezo.core.criteria.node.ValueCriteriaNode;
import io.evdezo.core.criteria.node.WindowAggregateNode;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;

import java.util.ArrayList;

/**
 * Builds the criteria tree of a criteria JSON. Each object is one node:
 * <pre>
 * {"and":[c, ...]}, {"or":[c, ...]}                          ConditionNode
 * {"key":k, "op":"gte", "value":v[, "type":"number"]}          ValueCriteriaNode (op eq neq lt lte gt gte)
 * {"key":k, "op":"in", "values":[v, ...]}                      ValueCriteriaNode (op in nin)
 * {"dil":"dil_flag"}                                           DilFlagNode: the DIL flag "flag"
 * {"sub":id, "criteria":c}                                     ConditionalSubSegmentNode
 * {"window":id, "key":storeKey, "amount":2, "unit":"day"       WindowAggregateNode: the events stored under
 *  [, "start":ms, "end":ms][, "invert":true]                     storeKey in the last 2 days (or start..end)
 *  [, "filters":c][, "having":c]}                                that pass filters; having holds aggregates:
 * {"agg":"count"|"sum"|"min"|"max", "key":property, "op":..., "value":v}     AggregateNode
 * </pre>
 * The type of a value criterion defaults to that of its value. Sub-segment ids (sub, window) are
 * prefixed with the key build is given. Dil, sub, window and agg nodes read stored events and flags,
 * so they are built only when withSegments is set.
 */
public class HSLCriteriaBuilder {

    /**
     * Adds the node of criteria to parentNodes, or with none makes it the root of attributes.
     * Returns attributes, or null when criteria is missing or holds a node it cannot build.
     */
    public static HSLCriteriaAttributes build(String key, CoreJSONObject criteria, ArrayList<HSLCriteriaNode> parentNodes, HSLCriteriaAttributes attributes, boolean withSegments) {
        if (criteria == null) {
            return null;
        }
        HSLCriteriaNode node = buildNode(key, criteria, attributes, withSegments);
        if (node == null) {
            HSLLogger.e("Criteria not understood: " + criteria);
            return null;
        }
        if (parentNodes != null) {
            parentNodes.add(node);
        } else {
            attributes.hslCriteriaNode = node;
        }
        return attributes;
    }

    private static ArrayList<HSLCriteriaNode> buildAll(String key, CoreJSONArray array, HSLCriteriaAttributes attributes, boolean withSegments) {
        ArrayList<HSLCriteriaNode> nodes = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            if (build(key, array.optJSONObject(i), nodes, attributes, withSegments) == null) {
                return null;
            }
        }
        return nodes;
    }

    private static ConditionNode buildCondition(String key, CoreJSONObject json, HSLCriteriaAttributes attributes, boolean withSegments) {
        if (json == null) {
            return new ConditionNode(LogicalOperator.and, new ArrayList<HSLCriteriaNode>());
        }
        HSLCriteriaNode node = buildNode(key, json, attributes, withSegments);
        if (node == null || node instanceof ConditionNode) {
            return (ConditionNode) node;
        }
        ArrayList<HSLCriteriaNode> nodes = new ArrayList<>();
        nodes.add(node);
        return new ConditionNode(LogicalOperator.and, nodes);
    }

    private static HSLCriteriaNode buildNode(String key, CoreJSONObject json, HSLCriteriaAttributes attributes, boolean withSegments) {
        for (LogicalOperator operator : LogicalOperator.values()) {
            if (json.optJSONArray(operator.name()) != null) {
                ArrayList<HSLCriteriaNode> nodes = buildAll(key, json.optJSONArray(operator.name()), attributes, withSegments);
                return nodes == null ? null : new ConditionNode(operator, nodes);
            }
        }
        if (json.opt("agg") == null && json.opt("op") != null) {
            return buildValue(json, null);
        }
        if (!withSegments) {
            return null;
        }
        if (json.opt("agg") != null) {
            try {
                return buildValue(json, AggregateType.valueOf(json.optString("agg")));
            } catch (IllegalArgumentException e) {
                HSLLogger.printStackTrace(e);
                return null;
            }
        } else if (json.opt("dil") != null) {
            return new DilFlagNode(new ArrayList<HSLCriteriaNode>(), json.optString("dil"));
        } else if (json.opt("sub") != null) {
            String id = key + json.optString("sub");
            ArrayList<HSLCriteriaNode> nodes = new ArrayList<>();
            if (json.optJSONObject("criteria") != null && build(key, json.optJSONObject("criteria"), nodes, attributes, true) == null) {
                return null;
            }
            return new ConditionalSubSegmentNode(nodes, id);
        } else if (json.opt("window") != null) {
            String id = key + json.optString("window");
            ArrayList<HSLCriteriaNode> nodes = new ArrayList<>();
            nodes.add(buildCondition(key, json.optJSONObject("filters"), attributes, true));
            nodes.add(buildCondition(key, json.optJSONObject("having"), attributes, true));
            if (nodes.contains(null)) {
                return null;
            }
            long start = (long) json.optDouble("start", -1);
            return new WindowAggregateNode(nodes, json.opt("invert") == Boolean.TRUE, id, json.optString("key"),
                    "count", json.optInt("amount"), json.optString("unit"), start, (long) json.optDouble("end", -1));
        }
        return null;
    }

    private static HSLCriteriaNode buildValue(CoreJSONObject json, AggregateType aggregateType) {
        try {
            AggregateType operator = AggregateType.valueOf(json.optString("op"));
            CoreJSONArray valuesJson = json.optJSONArray("values");
            Object value = json.opt("value");
            DataType dataType = json.opt("type") != null ? DataType.valueOf(json.optString("type"))
                    : DataType.of(valuesJson != null && valuesJson.length() > 0 ? valuesJson.opt(0) : value);
            String key = json.optString("key");
            if (valuesJson != null) {
                ArrayList<Object> values = new ArrayList<>();
                for (int i = 0; i < valuesJson.length(); i++) {
                    values.add(valuesJson.opt(i));
                }
                return aggregateType == null ? new ValueCriteriaNode(key, dataType, operator, values, null)
                        : new AggregateNode(key, dataType, operator, values, null, aggregateType);
            }
            return aggregateType == null ? new ValueCriteriaNode(key, dataType, operator, value, null)
                    : new AggregateNode(key, dataType, operator, value, null, aggregateType);
        } catch (IllegalArgumentException e) {
            HSLLogger.printStackTrace(e);
            return null;
        }
    }
}
