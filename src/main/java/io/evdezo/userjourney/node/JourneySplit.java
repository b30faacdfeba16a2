/*
 * Parses a split node whose "split" array lists allocations, each with ranges, a type and child
 * statements, and picks one branch per user at run time. getBranches joins the unique id, the
 * journey id and this node's id into one string and returns the branches of the first non-default
 * allocation whose ranges accept it. A "default" allocation, if present, serves as the fallback.
 */
package io.evdezo.userjourney.node;

import android.content.Context;

import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.security.murmur.HSLMurmurAllocation;
import io.evdezo.userjourney.JourneyParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a split node.
 */

public class JourneySplit extends JourneyNode {
    public List<SplitAllocation> allocations;
    public Context context;

    /**
     * Instantiates a new Journey split.
     *
     * @param journeyId the journey id
     * @param json   the json
     * @param context   the context
     */
    public JourneySplit(String journeyId, CoreJSONObject json, Context context) {
        super(journeyId, json, context);
        // The context must be stored before the loop, because buildAllocation reads this field
        // when parsing each allocation's statements.
        this.context = context;
        try {
            CoreJSONArray data = json.optJSONArray("split");
            List<SplitAllocation> splitAllocations = new ArrayList<>();
            for (int i = 0, l = data.length(); i < l; i++) {
                SplitAllocation allocation = buildAllocation(journeyId, data.optJSONObject(i));
                splitAllocations.add(allocation);
            }
            // getString throws when "idx" is absent, which skips the assignment below and leaves
            // allocations unset.
            setId(json.getString("idx"));
            allocations = splitAllocations;
        } catch (CoreJSONException e) {
            HSLLogger.printStackTrace(e);
        }

    }

    private SplitAllocation buildAllocation(String journeyId, CoreJSONObject json) {
        CoreJSONArray ranges = json.optJSONArray("rngs");
        List<JourneyNode> nodes = JourneyParser.parseStatements(journeyId, json.optJSONArray("s"), context);
        String type = json.optString("type");
        return new SplitAllocation(ranges, nodes, type);
    }

    @Override
    public List<JourneyNode> getBranches(String journeyId) {
        String hash = HSLFiltersInternal.getInstance().getUniqueId() + journeyId + getId();

        // Example: allocations [default, A, B] where only B accepts the hash gives B; where
        // neither accepts it, default.
        List<JourneyNode> branch = null;
        // The first allocation whose ranges hold the hash wins; the default one is the fallback
        for (int i = 0, size = allocations.size(); i < size; i++) {
            SplitAllocation allocation = allocations.get(i);
            if ("default".equals(allocation.type)) {
                branch = allocation.branches;
                continue;
            }
            // Each non-default allocation's ranges are checked against the hash on a scale of
            // 10000.
            HSLMurmurAllocation hslMurmurAllocation = new HSLMurmurAllocation(allocation.ranges, 10000L);
            if (hslMurmurAllocation.validateAllocation(hash)) {
                branch = allocation.branches;
                break;
            }
        }
        // Null when no allocation accepts the hash and none is typed "default".
        return branch;
    }

    public static class SplitAllocation {
        public CoreJSONArray ranges;
        public List<JourneyNode> branches;
        public String type;

        public SplitAllocation(CoreJSONArray ranges, List<JourneyNode> branches, String type) {
            this.ranges = ranges;
            this.branches = branches;
            this.type = type;
        }
    }
}
