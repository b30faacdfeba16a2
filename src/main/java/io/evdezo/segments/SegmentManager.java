/*
 * Keeps the journeys reported since the last flush in memory and persists them as events in
 * EventsStore, but only for keys the latest configuration enables. applyConfig stores the counter
 * duration and the set of bound keys, and deletes stored events for keys that dropped out.
 * flushJourneys then writes each pending journey through recordEvent and empties the map.
 * fetchEvents and syncSegments read and prune the same store, and getJourneyData turns a pending
 * journey's properties into JSON for prompt criteria.
 */
package io.evdezo.segments;

import android.content.Context;
import android.util.Pair;

import io.evdezo.core.criteria.datatype.DataType;
import io.evdezo.core.criteria.node.ConditionNode;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.segments.db.EventsStore;
import io.evdezo.userjourney.model.JourneyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SegmentManager {

    public static SegmentManager instance;
    public Context context;
    /**
     * Pending journeys keyed by journey name plus bound UUID; flushJourneys replaces the map with
     * an empty one.
     */
    public HashMap<String, JourneyEvent> journeys = new HashMap<>();

    public SegmentManager(Context context) {
        this.context = context;
    }

    public static SegmentManager getInstance(Context context) {
        if (instance == null) {
            instance = new SegmentManager(context);
        }
        return instance;
    }

    private void recordEvent(long timestamp, String boundUUID, String eventName, HashMap<String, Object> eventData) {
        // Events whose key is not in the stored bound set are dropped without notice.
        if (isActive(boundUUID)) {
            EventsStore.getInstance(context).insertEvent(timestamp, boundUUID, eventName, eventData);
        }
    }

    private boolean isActive(String boundUUID) {
        Set<String> boundUUIDs = SegmentPrefs.getBoundKeys(context);
        return boundUUIDs != null && boundUUIDs.contains(boundUUID);
    }

    /**
     * Saves the new bound set and deletes events of keys that were bound before but are not now.
     * For example, old {a,b} and new {b,c} deletes only a's events.
     */
    private void updateSegmentKeys(Set<String> boundUUIDs) {
        Set<String> oldBoundUUIDs = SegmentPrefs.getBoundKeys(context);
        Set<String> removedUUIDs = new HashSet<>();
        if (oldBoundUUIDs != null && !oldBoundUUIDs.isEmpty()) {
            List<String> oldUUIDs = new ArrayList<>(oldBoundUUIDs);
            int boundUUIDCount = oldUUIDs.size();
            for (int i = 0; i < boundUUIDCount; i++) {
                String key = oldUUIDs.get(i);
                if (!boundUUIDs.contains(key)) {
                    removedUUIDs.add(key);
                }
            }
        }
        SegmentPrefs.setBoundKeys(context, boundUUIDs);
        EventsStore.getInstance(context).deleteEvents(removedUUIDs);
    }

    public Pair<HashMap<String, HashMap<Object, Integer>>, Pair<Integer, Long>> fetchEvents(String creator, String containerId, String eventName, long endTime, long startTime, ConditionNode node) {
        // Creator and container id are concatenated into the single key the store is queried by.
        return EventsStore.getInstance(context).getEvents(creator + containerId, eventName, endTime, startTime, node);
    }

    public CoreJSONObject getJourneyData(String journeyName) {
        JourneyEvent data = journeys.get(journeyName);
        if (data == null) {
            return new CoreJSONObject();
        }
        // The argument must be the full map key, name plus bound UUID, as getJourneyKeys returns
        // it.
        return mapToJson(data.getProperties());
    }

    /**
     * Each property goes through EventsStore.toAttribute. A null or empty map gives an empty
     * object, unsupported values are left out, and a failed put skips only that property.
     */
    private CoreJSONObject mapToJson(HashMap<String, Object> propertiesLocal) {
        if (propertiesLocal != null && propertiesLocal.size() != 0) {
            CoreJSONObject returnValue = new CoreJSONObject();
            final Set<String> finalKeySet = propertiesLocal.keySet();
            List<String> varNames = new ArrayList<>(finalKeySet);
            int varNameSize = varNames.size();
            for (int j = 0; j < varNameSize; j++) {
                String name = varNames.get(j);
                Object value = propertiesLocal.get(name);
                EventsStore.Attribute attribute = EventsStore.getInstance(context).toAttribute(name, value);
                try {
                    // if only it is a supported type.
                    if (attribute.getDataType() != DataType.other) {
                        returnValue.put(attribute.getKey(), attribute.getValue());
                    }
                } catch (CoreJSONException e) {
                    HSLLogger.printStackTrace(e);
                }
            }
            return returnValue;
        }
        return new CoreJSONObject();
    }

    public void syncSegments() {
        // Prunes stored events using the counter duration that applyConfig saved.
        EventsStore.getInstance(context).deleteExpiredEvents(SegmentPrefs.getCounterDuration(context));
    }

    public void applyConfig(CoreJSONObject config) {
        if (config != null) {
            try {
                // Separate try blocks keep a missing c_d from stopping the bound-key update below.
                CoreJSONObject counterSettings = config.optJSONObject("c");
                if (counterSettings != null) {
                    SegmentPrefs.setCounterDuration(context, counterSettings.getInt("c_d"));
                }
            } catch (CoreJSONException e) {
                HSLLogger.printStackTrace(e);
            }
            try {
                Set<String> boundUUIDs = new HashSet<>();
                CoreJSONObject journeySettings = config.optJSONObject("e");
                if (journeySettings != null && journeySettings.keySet().size() > 0) {
                    Iterator<String> keySet = journeySettings.keys();
                    while (keySet.hasNext()) {
                        String journeyName = keySet.next();
                        CoreJSONArray journeyNodes = journeySettings.optJSONArray(journeyName);
                        int nodeCount = journeyNodes.length();
                        for (int i = 0; i < nodeCount; i++) {
                            // Each bound UUID is the node's en value followed by the journey name;
                            // for example, en "n5" in journey "j1" gives "n5j1".
                            String boundUUID = ((CoreJSONObject) journeyNodes.get(i)).optString("en") + journeyName;
                            boundUUIDs.add(boundUUID);
                        }
                    }
                    updateSegmentKeys(boundUUIDs);
                } else { // no segments found, clear events table.
                    // The stored bound keys are not updated here, so recordEvent still accepts the
                    // previously bound keys.
                    EventsStore.getInstance(context).clearEvents();
                }
            } catch (CoreJSONException e) {
                HSLLogger.printStackTrace(e);
            }
        }
    }

    public void addJourney(String journeyName, String boundUUID, String journeyType, HashMap<String, Object> propertiesLocal) {
        // A later call with the same name and UUID replaces the earlier pending journey and its
        // timestamp.
        journeys.put(journeyName + boundUUID, new JourneyEvent(journeyName, boundUUID, System.currentTimeMillis(), "", journeyType, propertiesLocal));
    }

    public Set<String> getJourneyKeys() {
        // Returns the live key view of the current map; flushJourneys swaps in a new map, and the
        // view does not follow it.
        return journeys.keySet();
    }

    /**
     * Records each pending journey under its name plus value, returns those keys and replaces the
     * map. Journeys whose keys are not bound are not stored, but they still appear in the returned
     * set.
     */
    public Set<String> flushJourneys() {
        Set<String> keys = new HashSet<>();
        Set<String> keySet = journeys.keySet();
        List<String> keyList = new ArrayList<>(keySet);
        int journeyCount = keyList.size();
        for (int i = 0; i < journeyCount; i++) {
            JourneyEvent e = journeys.get(keyList.get(i));
            if (e != null) {
                recordEvent(e.getTimestamp(), e.getName() + e.getValue(), e.getType(), e.getProperties());
                keys.add(e.getName() + e.getValue());
            }
        }
        journeys = new HashMap<>();
        return keys;
    }
}
