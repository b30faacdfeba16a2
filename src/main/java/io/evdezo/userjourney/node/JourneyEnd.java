package io.evdezo.userjourney.node;

import android.content.Context;

import io.evdezo.core.json.CoreJSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The node which terminates the journey
 */
@SuppressWarnings("unused")
public class JourneyEnd extends JourneyNode {

    public String leafIndex;

    /**
     * Instantiates a new Journey end.
     *
     * @param journeyId   the journey id
     * @param nodeJson the node json
     * @param context  the context
     */
    public JourneyEnd(String journeyId, CoreJSONObject nodeJson, Context context) {
        super(journeyId, nodeJson, context);
        // The node id comes from "idx". The leaf index from "lidx" becomes the value in
        // JourneyProperties.
        setId(nodeJson.optString("idx"));
        leafIndex = nodeJson.optString("lidx");
    }

    /**
     * Gets leaf index.
     *
     * @return the leaf index
     */
    public String getLeafIndex() {
        return leafIndex;
    }

    /**
     * An end node has no branches.
     *
     * @param journeyId the journey id
     * @return an empty list
     */
    @Override
    public List<JourneyNode> getBranches(String journeyId) {
        // A fresh empty list makes getAllBranches stop at this node.
        return new ArrayList<>();
    }

}
