package io.evdezo.core.criteria;

/**
 * How a value criterion compares (eq ... nin) and what an aggregate criterion compares: the number
 * of events, or the sum, smallest or largest value of a property over them.
 */
public enum AggregateType {
    eq,
    neq,
    lt,
    lte,
    gt,
    gte,
    in,
    nin,
    count,
    sum,
    min,
    max
}
