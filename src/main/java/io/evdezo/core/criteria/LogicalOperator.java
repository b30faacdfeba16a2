/*
 * How a ConditionNode joins children; names double as criteria JSON keys.
 */
package io.evdezo.core.criteria;

public enum LogicalOperator {
    and,
    or
}
