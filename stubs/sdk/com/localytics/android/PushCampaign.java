// Stand-in for the Localytics SDK's PushCampaign (com.localytics.android.PushCampaign): a push
// message of a campaign, with the key/value attributes it carries.
package com.localytics.android;

import java.util.Map;

public class PushCampaign {

    private final Map<String, String> attributes;

    public PushCampaign(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Override
    public String toString() {
        return "PushCampaign" + attributes;
    }
}
