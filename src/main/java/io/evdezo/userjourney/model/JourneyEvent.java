package io.evdezo.userjourney.model;

import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;

import app.util.StringBundleHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Journey Event represents a user event
 */

@SuppressWarnings("WeakerAccess")
public class JourneyEvent {

    public String name;
    public String value;
    public long timestamp;
    public String source;
    public String type;
    public HashMap<String, Object> properties;

    /**
     * Instantiates a new Journey event.
     *
     * @param name      the name
     * @param value     the value
     * @param timestamp the timestamp
     * @param source    the source
     * @param type      the type
     * @param allProps  the all props
     */
    public JourneyEvent(String name, String value, long timestamp, String source, String type, HashMap<String, Object> allProps) {
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.source = source;
        this.type = type;
        this.properties = allProps;
    }

    /**
     * Instantiates a new Journey event.
     *
     * @param source    the source
     * @param eventName the event name
     * @param eventValue    the event value
     */
    public JourneyEvent(String source, String eventName, String eventValue) {
        // Only name, value and source are set: timestamp stays 0, and type and properties stay
        // null.
        this.name = eventName;
        this.value = eventValue;
        this.source = source;
    }

    /**
     * Instantiates a new Journey event.
     *
     * @param eventName  the event name
     * @param eventValue     the event value
     * @param allProperties the all properties
     */
    public JourneyEvent(String eventName, String eventValue, HashMap<String, Object> allProperties) {
        // Source and type stay null and timestamp stays 0. This constructor is the only short form
        // that keeps properties.
        this.name = eventName;
        this.value = eventValue;
        this.properties = allProperties;
    }

    /**
     * Build key string.
     *
     * @param eventName the event name
     * @param eventValue    the event value
     * @return the string
     */
    public static String buildKey(String eventName, String eventValue) {
        // Events with the same name and value produce the same key, whatever their source,
        // timestamp or properties.
        return StringBundleHelpers.concatStrings(eventName, eventValue);
    }

    /**
     * Gets key.
     *
     * @return the key
     */
    public String getKey() {
        return buildKey(name, value);
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Gets source.
     *
     * @return the source
     */
    public String getSource() {
        return source;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Gets timestamp.
     *
     * @return the timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Returns the event source type
     *
     * @return String
     */
    public String getType() {
        return type;
    }

    /**
     * Returns the event property types
     *
     * @return CoreJSONArray
     */
    public CoreJSONArray getPropertyTypes() {
        final CoreJSONArray allAttributesType = new CoreJSONArray();
        // An event built without properties yields an empty array, not null.
        if (properties == null) {
            return allAttributesType;
        }

        final Set<String> eventKeys = properties.keySet();
        // Entries follow HashMap iteration order, not the order the properties were added.
        final ArrayList<String> attributesNames = new ArrayList<>(eventKeys);

        for (int i = 0, size = attributesNames.size(); i < size; ++i) {
            final String key = attributesNames.get(i);

            // A failure on one property is logged and only that entry is dropped. The remaining
            // properties are still typed.
            try {
                final CoreJSONObject attribute = new CoreJSONObject();
                attribute.put("id", key);

                final Object value = properties.get(key);
                final String valueType;
                // Boolean maps to "boolean", and Integer, Double, Long or Float map to "number".
                // Anything else maps to "string", including null values, Short and Byte. For
                // example, {"age": 30, "vip": true} gives age "number" and vip "boolean".
                if (value instanceof Boolean) {
                    valueType = "boolean";
                } else if (value instanceof Integer || value instanceof Double ||
                        value instanceof Long || value instanceof Float) {
                    valueType = "number";
                } else {
                    valueType = "string";
                }
                attribute.put("type", valueType);

                allAttributesType.put(attribute);
            } catch (final Exception exception) {
                HSLLogger.printStackTrace(exception);
                HSLLogger.w("Exception: Unable to get property type for event property:" + key);
            }
        }

        return allAttributesType;
    }

    /**
     * Gets properties.
     *
     * @return the properties
     */
    public HashMap<String, Object> getProperties() {
        return properties;
    }
}
