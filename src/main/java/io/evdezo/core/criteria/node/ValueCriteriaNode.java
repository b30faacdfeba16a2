/*
 * Every evaluation path ends in matches: evaluate reads the value under key, and evaluateAggregate
 * derives a count, sum, min or max. matches applies the operator through compare, which decides by
 * dataType. When a number criterion meets a value that does not parse, compare throws, and matches
 * turns that into false. The first constructor serves single-value operators; HSLCriteriaBuilder
 * uses the list constructor when the JSON has "values".
 */
package io.evdezo.core.criteria.node;

import android.util.Pair;

import io.evdezo.core.criteria.AggregateType;
import io.evdezo.core.criteria.datatype.DataType;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.module.EventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Leaf comparing the value under key with dataValue (eq, neq, lt, lte, gt, gte) or with the list
 * dataValues (in, nin), as the dataType says: numbers as numbers, booleans as booleans, anything
 * else as text. A missing value matches only neq and nin.
 */
public class ValueCriteriaNode extends HSLCriteriaNode {

    public String key;
    public DataType dataType;
    public AggregateType operator;
    /**
     * Compared by eq through gte; stays null on list nodes.
     */
    public Object dataValue;
    /**
     * Set only by the list constructor. When it is null, in never matches and nin matches any
     * non-null value.
     */
    public ArrayList<Object> dataValues;

    public ValueCriteriaNode(String key, DataType dataType, AggregateType operator, Object dataValue, ArrayList<HSLCriteriaNode> criteriaNodes) {
        super(criteriaNodes);
        this.key = key;
        this.dataType = dataType;
        this.operator = operator;
        this.dataValue = dataValue;
    }

    public ValueCriteriaNode(String key, DataType dataType, AggregateType operator, ArrayList<Object> dataValues, ArrayList<HSLCriteriaNode> criteriaNodes) {
        // The cast selects the single-value constructor, since a bare null would fit both
        // constructors.
        this(key, dataType, operator, (Object) null, criteriaNodes);
        this.dataValues = dataValues;
    }

    @Override
    public boolean evaluate(CoreJSONObject values) {
        // A null object gives a null value, which matches only neq and nin.
        return matches(values == null ? null : values.opt(key));
    }

    @Override
    public boolean evaluate(HashMap<String, Object> localStateMap, Map<String, ?> flagValueModel, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair, EventData eventData) {
        return matches(localStateMap == null ? null : localStateMap.get(key));
    }

    /**
     * Compares an aggregate of the fetched events: count is their number; sum, min and max are
     * taken over the numeric values of the property key, each value as often as it occurred. With
     * no events, sum is 0 and min and max are missing.
     */
    public boolean evaluateAggregate(AggregateType aggregateType, Pair<HashMap<String, HashMap<Object, Integer>>, Integer> aggregatePair) {
        if (aggregatePair == null) {
            return false;
        }
        if (aggregateType == AggregateType.count) {
            // The event count is compared directly. For example, 3 events with op gte and value 2
            // gives true.
            return matches(aggregatePair.second);
        }
        HashMap<Object, Integer> counts = aggregatePair.first == null ? null : aggregatePair.first.get(key);
        // Sum starts at 0, so no events gives 0. Min and max start null, so no numeric value
        // leaves them missing, which matches only neq and nin.
        Double result = aggregateType == AggregateType.sum ? 0d : null;
        if (counts != null) {
            for (Map.Entry<Object, Integer> entry : counts.entrySet()) {
                // Values that are not numbers are skipped.
                Double value = toNumber(entry.getKey());
                if (value == null) {
                    continue;
                }
                if (aggregateType == AggregateType.sum) {
                    // Each value is weighted by how often it occurred. For example, counts {5:2,
                    // "7":1} give 5*2 + 7*1 = 17.
                    result += value * entry.getValue();
                } else if (result == null || (aggregateType == AggregateType.min ? value < result : value > result)) {
                    result = value;
                }
            }
        }
        return matches(result);
    }

    private static Double toNumber(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // Text is parsed, so "7" becomes 7.0, while "abc" gives null.
            return value == null ? null : Double.valueOf(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private int compare(Object actual, Object expected) {
        if (dataType == DataType.number) {
            Double a = toNumber(actual);
            Double b = toNumber(expected);
            if (a == null || b == null) {
                // Throwing here makes every operator fail, including neq and nin, instead of
                // treating the value as unequal.
                throw new IllegalArgumentException();
            }
            return a.compareTo(b);
        } else if (dataType == DataType.bool) {
            // Only the text "true" (in any case) reads as true. For example, "yes" compares as
            // false.
            return Boolean.valueOf(String.valueOf(actual)).compareTo(Boolean.valueOf(String.valueOf(expected)));
        }
        // Text compares lexicographically, so "10" is less than "9" under the string type.
        return String.valueOf(actual).compareTo(String.valueOf(expected));
    }

    public boolean matches(Object actual) {
        if (actual == null) {
            return operator == AggregateType.neq || operator == AggregateType.nin;
        }
        try {
            switch (operator) {
                case eq:
                    return compare(actual, dataValue) == 0;
                case neq:
                    return compare(actual, dataValue) != 0;
                case lt:
                    return compare(actual, dataValue) < 0;
                case lte:
                    return compare(actual, dataValue) <= 0;
                case gt:
                    return compare(actual, dataValue) > 0;
                case gte:
                    return compare(actual, dataValue) >= 0;
                case in:
                case nin:
                    boolean found = false;
                    // The loop stops at the first equal entry.
                    for (int i = 0; dataValues != null && i < dataValues.size() && !found; i++) {
                        found = compare(actual, dataValues.get(i)) == 0;
                    }
                    // in returns whether a match was found, and nin returns the opposite.
                    return found == (operator == AggregateType.in);
                default:
                    return false;
            }
        } catch (IllegalArgumentException e) {
            // a value that is no number never matches a number criterion
            return false;
        }
    }
}
