/*
 * Builds a decision node from its JSON and, when asked for branches, picks the nodes of one group.
 * The constructor reads each entry of "g" into a JourneyGroup and stores its built criteria, or
 * null, at the same index. getBranches turns the current user attributes from HSLFiltersInternal
 * into a JSON object and tests the groups in order.
 */
package io.evdezo.userjourney.node;

import android.content.Context;

import io.evdezo.core.criteria.HSLCriteriaAttributes;
import io.evdezo.core.criteria.HSLCriteriaBuilder;
import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.core.json.CoreJSONArray;
import io.evdezo.core.json.CoreJSONException;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.userjourney.model.JourneyGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A decision: {"idx": id, "e_s": [...], "g": [{"id", "cr": criteria, "s": [...]}, ...]}. The user
 * goes on into the first group whose criteria match the user's attributes; a group without
 * criteria always matches. No match ends the journey here.
 */
public class DecisionStatement extends JourneyNode {

    /**
     * groups and criteria are parallel lists: criteria.get(i) belongs to groups.get(i), so both
     * are added in the same pass.
     */
    public List<JourneyGroup> groups = new ArrayList<>();
    public List<HSLCriteriaAttributes> criteria = new ArrayList<>();

    public DecisionStatement(String journeyId, CoreJSONObject json, Context context) {
        super(journeyId, json, context);
        setId(json.optString("idx"));
        CoreJSONArray groupsJson = json.optJSONArray("g");
        for (int i = 0; groupsJson != null && i < groupsJson.length(); i++) {
            CoreJSONObject group = groupsJson.optJSONObject(i);
            groups.add(new JourneyGroup(journeyId, group, context));
            CoreJSONObject groupCriteria = group.optJSONObject("cr");
            // null stays for a group without "cr", and getBranches treats that as a match.
            HSLCriteriaAttributes built = null;
            if (groupCriteria != null) {
                // criteria that cannot be built leave a null node, which never matches
                built = new HSLCriteriaAttributes();
                HSLCriteriaBuilder.build("", groupCriteria, null, built, false);
            }
            criteria.add(built);
        }
    }

    public List<JourneyGroup> getGroups() {
        return groups;
    }

    @Override
    public List<JourneyNode> getBranches(String journeyId) {
        // An attribute that cannot be put is logged and left out, so the criteria are tested
        // without it.
        CoreJSONObject attributes = new CoreJSONObject();
        for (Map.Entry<String, Object> attribute : HSLFiltersInternal.getInstance().getAttributes().entrySet()) {
            try {
                attributes.put(attribute.getKey(), attribute.getValue());
            } catch (CoreJSONException e) {
                HSLLogger.printStackTrace(e);
            }
        }
        for (int i = 0; i < groups.size(); i++) {
            HSLCriteriaAttributes groupCriteria = criteria.get(i);
            // The first match wins. With group A (no "cr") and group B, A is always taken; if A's
            // criteria fail and B has none, B is taken.
            if (groupCriteria == null || (groupCriteria.getHslCriteriaNode() != null && groupCriteria.getHslCriteriaNode().evaluate(attributes))) {
                return groups.get(i).getNodes();
            }
        }
        // Reached when no group matched or "g" was missing.
        return new ArrayList<>();
    }
}
