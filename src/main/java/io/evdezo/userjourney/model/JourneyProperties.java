package io.evdezo.userjourney.model;

import io.evdezo.core.logger.HSLLogger;
import io.evdezo.userjourney.node.DecisionStatement;
import io.evdezo.userjourney.node.JourneyEnd;
import io.evdezo.userjourney.node.JourneyNode;
import io.evdezo.userjourney.node.JourneySplit;
import io.evdezo.userjourney.node.NodeAction;
import io.evdezo.userjourney.node.EventTrackAction;
import io.evdezo.userjourney.node.NodeActionItem;
import io.evdezo.userjourney.node.PropertiesAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The type Journey value
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class JourneyProperties {

    public String value = "";
    public HashMap<String, Object> properties = new HashMap<>();
    public HashMap<String, String> attributes = new HashMap<>();
    public HashMap<String, String> attributeTypes = new HashMap<>();
    public Set<String> eventIds = new HashSet<>();
    public Set<String> eventNames = new HashSet<>();

    /**
     * Instantiates a new Journey value.
     *
     * @param nodes the nodes
     */
    public JourneyProperties(List<JourneyNode> nodes) {
        // Only the given top-level nodes are walked. Decision groups contribute just their ids,
        // and split branches are not visited.
        for (int i = 0, size = nodes.size(); i < size; i++) {
            JourneyNode node = nodes.get(i);

            // Collect all actions
            ArrayList<NodeAction> actions = node.getActions();
            for (int j = 0, actionsSize = actions == null ? 0 : actions.size(); j < actionsSize; j++) {
                // Actions from every node are merged into shared maps. A later item overwrites an
                // earlier one with the same key in properties, attributes and attributeTypes.
                collectActions(actions.get(j));
            }
            if (node instanceof DecisionStatement) {
                // Node is a decision statement. Collect the ids of its groups
                DecisionStatement decisionStatement = (DecisionStatement) node;
                List<JourneyGroup> filters = decisionStatement.getGroups();
                collectIds(filters);
            } else if (node instanceof JourneySplit) {
                // Split nodes have nothing to collect
            } else if (node instanceof JourneyEnd) {
                // If several end nodes appear, the last one wins. With no end node, value stays
                // "".
                value = ((JourneyEnd) node).getLeafIndex();
            } else {
                // Other node kinds still had their actions collected above. Only the type-specific
                // step is skipped.
                HSLLogger.w("JourneyValue: Not of any three node types.");
            }
        }
    }

    private void collectActions(NodeAction action) {
        List<NodeActionItem> nodeActionItems = action.getItems();
        for (int i = 0, size = nodeActionItems.size(); i < size; i++) {
            NodeActionItem item = nodeActionItems.get(i);
            // Item types other than these two contribute nothing.
            if (item instanceof PropertiesAction) {
                PropertiesAction propertiesAction = (PropertiesAction) item;
                properties.putAll(propertiesAction.getProperties());
            } else if (item instanceof EventTrackAction) {
                EventTrackAction eventTrackAction = (EventTrackAction) item;
                attributes.putAll(eventTrackAction.getAttributes());
                attributeTypes.putAll(eventTrackAction.getAttributeTypes());
                eventNames.addAll(eventTrackAction.getEventNames());
            }
        }
    }

    private void collectIds(List<JourneyGroup> filters) {
        for (int i = 0, size = filters.size(); i < size; i++) {
            eventIds.add(filters.get(i).getId());
        }
    }

    /**
     * Gets event ids.
     *
     * @return the event ids
     */
    public Set<String> getEventIds() {
        return eventIds;
    }

    /**
     * Gets all properties
     *
     * @return the journey properties
     */
    public HashMap<String, Object> getProperties() {
        return properties;
    }

    /**
     * Gets all the tracked event properties
     *
     * @return the journey attributes
     */
    public HashMap<String, String> getAttributes() {
        return attributes;
    }

    /**
     * Gets all the tracked event properties' types
     *
     * @return the journey attributes types
     */
    public HashMap<String, String> getAttributeTypes() {
        return attributeTypes;
    }

    /**
     * Gets event names.
     *
     * @return the events names
     */
    public Set<String> getEventNames() {
        return eventNames;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }

}
