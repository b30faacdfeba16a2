/*
 * Copies every key of a "prop" object into a map, keeping each value as json.opt gives it.
 */
package io.evdezo.userjourney.node;

import io.evdezo.core.json.CoreJSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Sets properties (values the journey gives the user), from {"prop": {name: value, ...}}.
 */
public class PropertiesAction extends NodeActionItem {

    public HashMap<String, Object> properties = new HashMap<>();

    public PropertiesAction(CoreJSONObject json) {
        // json must not be null; NodeAction only passes a "prop" object it found.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            properties.put(key, json.opt(key));
        }
    }

    public HashMap<String, Object> getProperties() {
        return properties;
    }
}
