/*
 * Reads a "track" item into a set of event names to track and two string maps, attribute values
 * and attribute types, each keyed by attribute name.
 */
package io.evdezo.userjourney.node;

import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Tracks events with attributes, from {"track": {"en": [event, ...], "at": {name: value},
 * "aty": {name: type}}}.
 */
public class EventTrackAction extends NodeActionItem {

    /**
     * A set, so an event name listed twice is kept once.
     */
    public Set<String> eventNames = new HashSet<>();
    public HashMap<String, String> attributes = new HashMap<>();
    public HashMap<String, String> attributeTypes = new HashMap<>();

    public EventTrackAction(CoreJSONObject json) {
        CoreJSONArray names = json.optJSONArray("en");
        for (int i = 0; names != null && i < names.length(); i++) {
            eventNames.add(names.optString(i));
        }
        readStrings(json.optJSONObject("at"), attributes);
        readStrings(json.optJSONObject("aty"), attributeTypes);
    }

    /**
     * Copies every key of json into the map, with each value as optString renders it. A null json
     * adds nothing, so a missing "at" or "aty" leaves its map empty.
     */
    private static void readStrings(CoreJSONObject json, HashMap<String, String> into) {
        for (Iterator<String> keys = json == null ? null : json.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            into.put(key, json.optString(key));
        }
    }

    public Set<String> getEventNames() {
        return eventNames;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    public HashMap<String, String> getAttributeTypes() {
        return attributeTypes;
    }
}
