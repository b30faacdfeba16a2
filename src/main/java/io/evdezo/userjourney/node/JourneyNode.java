package io.evdezo.userjourney.node;

import android.content.Context;

import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Journey Node is the generic node type
 */
public abstract class JourneyNode {
    public String id;
    public ArrayList<NodeAction> actions;

    /**
     * This constructor leaves id and actions null.
     */
    public JourneyNode() {

    }

    /**
     * Instantiates a new Journey node.
     *
     * @param journeyId   the journeyId
     * @param nodeJson the journey json
     * @param context  the context
     */
    public JourneyNode(String journeyId, CoreJSONObject nodeJson, Context context) {
        try {
            // "e_s" is required. If it is missing, actions stays null. If an entry is not an
            // object, actions keeps only the entries before it.
            CoreJSONArray actionsJson = nodeJson.getJSONArray("e_s");
            actions = new ArrayList<>();
            for (int i = 0, actionsSize = actionsJson.length(); i < actionsSize; i++) {
                actions.add(new NodeAction(journeyId, actionsJson.getJSONObject(i), context));
            }
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
        }
    }

    /**
     * Last node
     *
     * @param previousBranches list of nodes
     * @return last node
     */
    public static JourneyNode lastNode(List<JourneyNode> previousBranches) {
        // Returns null for a null or empty list.
        if (previousBranches != null && !previousBranches.isEmpty()) {
            return previousBranches.get(previousBranches.size() - 1);
        }
        return null;
    }

    /**
     * Gets next branches
     *
     * @param journeyId the journey id
     * @return next branches
     */
    public abstract List<JourneyNode> getBranches(String journeyId);

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id the id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Gets actions
     *
     * @return the actions
     */
    public ArrayList<NodeAction> getActions() {
        return actions;
    }

    /**
     * Gets all nexts branches
     *
     * @param journeyId the journey id
     * @return all next branches
     */
    public ArrayList<JourneyNode> getAllBranches(String journeyId) {
        // Returns the direct branches followed, recursively, by all branches of the last one. For
        // example, if this node yields [A, B] and B yields [C], the result is [A, B, C]. Any
        // exception gives null, including one from a deeper level.
        try {
            List<JourneyNode> branches = getBranches(journeyId);
            ArrayList<JourneyNode> matchingBranches = branches != null ? new ArrayList<>(branches) : new ArrayList<JourneyNode>();
            JourneyNode lastNode = lastNode(branches);
            if (lastNode == null) {
                // No branches means an empty list, which also ends the recursion.
                return new ArrayList<>();
            }
            matchingBranches.addAll(lastNode.getAllBranches(journeyId));
            return matchingBranches;
        } catch (Exception e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e("Error: Unable to get Branch for journey " + journeyId);
            return null;
        }
    }
}
