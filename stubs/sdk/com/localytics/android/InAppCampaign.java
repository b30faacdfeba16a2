// Stand-in for the Localytics SDK's InAppCampaign (com.localytics.android.InAppCampaign): an in-app
// message of a campaign, with the attributes of the event that triggered it.
package com.localytics.android;

import java.util.Map;

public class InAppCampaign {

    private final Map<String, String> eventAttributes;

    public InAppCampaign(Map<String, String> eventAttributes) {
        this.eventAttributes = eventAttributes;
    }

    public Map<String, String> getEventAttributes() {
        return eventAttributes;
    }

    @Override
    public String toString() {
        return "InAppCampaign" + eventAttributes;
    }
}
