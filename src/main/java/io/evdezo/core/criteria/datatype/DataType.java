package io.evdezo.core.criteria.datatype;

/**
 * The kinds of value criteria compare; other values are not compared or stored.
 */
public enum DataType {
    string,
    number,
    bool,
    other;

    public static DataType of(Object value) {
        if (value instanceof String) {
            return string;
        } else if (value instanceof Number) {
            return number;
        } else if (value instanceof Boolean) {
            return bool;
        }
        return other;
    }
}
