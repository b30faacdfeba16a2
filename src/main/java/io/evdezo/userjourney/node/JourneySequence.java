package io.evdezo.userjourney.node;

import android.content.Context;

import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.userjourney.JourneyParser;

import java.util.List;

/**
 * Represents a node holding a plain sequence of child nodes
 */

public class JourneySequence extends JourneyNode {
    public List<JourneyNode> nodes;

    /**
     * Instantiates a new Journey sequence.
     *
     * @param id        the id
     * @param nodeJson the json
     * @param context   the context
     */
    public JourneySequence(String id, CoreJSONObject nodeJson, Context context) {
        // The no-arg super constructor is used, so "e_s" is never parsed and id and actions stay
        // null. The id argument is passed on as the journey id.
        nodes = JourneyParser.parseStatements(id, nodeJson.optJSONArray("s"), context);
    }

    @Override
    public List<JourneyNode> getBranches(String id) {
        // Returns the parsed list itself, not a copy.
        return nodes;
    }

}
