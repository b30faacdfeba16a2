package io.evdezo.segments;

import android.content.Context;

import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.userjourney.model.JourneyEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * What segment criteria are evaluated against: the local state (the properties of the journeys
 * the user is in) and the user's attributes, DIL flags among them.
 */
public class CriteriaInputs {

    public static CriteriaInputs instance;
    public Context context;

    public CriteriaInputs(Context context) {
        this.context = context;
    }

    public static CriteriaInputs getInstance(Context context) {
        if (instance == null) {
            instance = new CriteriaInputs(context);
        }
        return instance;
    }

    public HashMap<String, Object> getLocalState() {
        HashMap<String, Object> state = new HashMap<>();
        for (JourneyEvent journey : new ArrayList<>(SegmentManager.getInstance(context).journeys.values())) {
            if (journey.getProperties() != null) {
                state.putAll(journey.getProperties());
            }
        }
        return state;
    }

    public Map<String, Object> getUserAttributes() {
        return HSLFiltersInternal.getInstance().getAttributes();
    }
}
