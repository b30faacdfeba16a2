package io.evdezo.userjourney.model;

import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.userjourney.node.JourneySequence;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An action made of events, leading to a target sequence.
 */

public class JourneyAction {
    public String id;
    public String name;
    public JourneySequence target;
    public List<JourneyEvent> events;

    /**
     * Instantiates a new Journey action.
     *
     * @param id      the id
     * @param name    the name
     * @param target  the target
     * @param actions the actions
     */
    public JourneyAction(String id, String name, JourneySequence target, CoreJSONArray actions) {
        this.id = id;
        this.name = name;
        this.target = target;
        List<JourneyEvent> tempEvents = new ArrayList<>();
        // One event is built per array entry, in array order. The actions array must not be null.
        for (int i = 0, journeyEventsLength = actions.length(); i < journeyEventsLength; i++) {
            CoreJSONObject eventJson = actions.optJSONObject(i);
            String eventName = eventJson.optString("nm");
            String eventValue = eventJson.optString("ven");
            // The event's "id" field becomes its source. The argument order below is (source,
            // name, value).
            String eventSource = eventJson.optString("id");
            tempEvents.add(new JourneyEvent(eventSource, eventName, eventValue));
        }
        events = tempEvents;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Gets target.
     *
     * @return the target
     */
    public JourneySequence getTarget() {
        return target;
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
     * Gets the unique sources of the events of this action.
     *
     * @return the event sources
     */
    public Set<String> getEventSources() {
        // This collects the sources, that is the "id" values, not the "nm" names. Duplicates
        // collapse into a single entry.
        Set<String> allAttributes = new HashSet<>();
        for (int i = 0, size = events.size(); i < size; ++i) {
            allAttributes.add(events.get(i).getSource());
        }
        return allAttributes;
    }

    /**
     * Gets the events of this action.
     *
     * @return the events
     */
    public List<JourneyEvent> getEvents() {
        return events;
    }
}
