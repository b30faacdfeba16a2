/*
 * Turns a filter's JSON criteria into a criteria tree when constructed, then tests events against
 * that tree. Local state and user attributes for the test come from the CriteriaInputs singleton.
 */
package io.evdezo.segments;

import android.content.Context;

import io.evdezo.core.criteria.HSLCriteriaAttributes;
import io.evdezo.core.criteria.HSLCriteriaBuilder;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.module.EventData;

public class CriteriaFilter {

    public HSLCriteriaAttributes criteriaAttributes;
    public Context context;
    public String key;

    public CriteriaFilter(Context context, String boundUUID, CoreJSONObject filterJSON) {
        this.context = context;
        this.key = boundUUID;
        // Must run after key is set, because the key is passed to the criteria builder.
        parseCriteria(filterJSON);
    }

    private void parseCriteria(CoreJSONObject filterJSON) {
        CoreJSONObject criteria = filterJSON.optJSONObject("criteria");
        if (criteria != null) {
            // The bound UUID is the builder's key; a null result leaves criteriaAttributes null,
            // which matches treats as match-all.
            HSLCriteriaAttributes builtAttributes = HSLCriteriaBuilder.build(this.key, criteria, null, new HSLCriteriaAttributes(), true);
            if (builtAttributes != null)
                this.criteriaAttributes = builtAttributes;
        }

    }

    public HSLCriteriaAttributes getCriteriaAttributes() {
        return this.criteriaAttributes;
    }

    public boolean matches(EventData eventData) {
        HSLCriteriaAttributes criteriaAttributes = this.criteriaAttributes;
        // With no parsed criteria or no root node every event matches; otherwise the node's
        // evaluation decides.
        return criteriaAttributes == null ||
                criteriaAttributes.getHslCriteriaNode() == null ||
                this.criteriaAttributes.getHslCriteriaNode().evaluate(CriteriaInputs.getInstance(context).getLocalState(), CriteriaInputs.getInstance(context).getUserAttributes(), null, eventData);
    }
}
