package io.evdezo.userjourney.model;

import android.content.Context;

import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.userjourney.JourneyParser;
import io.evdezo.userjourney.node.JourneyNode;

import java.util.List;

/**
 * A group is a collection of {@link JourneyNode}s under an ID.
 */

public class JourneyGroup {
    public String id;
    public List<JourneyNode> nodes;

    /**
     * Instantiates a new Journey group.
     *
     * @param journeyId the journey id
     * @param json      the json
     * @param context   the context
     */
    public JourneyGroup(String journeyId, CoreJSONObject json, Context context) {
        // The group id is what JourneyProperties collects into its event ids for decision
        // statements. Child statements come from "s" and are parsed under the journey id.
        id = json.optString("id");
        nodes = JourneyParser.parseStatements(journeyId, json.optJSONArray("s"), context);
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
     * Gets nodes.
     *
     * @return the nodes
     */
    public List<JourneyNode> getNodes() {
        return nodes;
    }
}
