// Stand-in for the Localytics SDK's PlacesCampaign (com.localytics.android.PlacesCampaign): a
// location-triggered push campaign. The app only passes it through.
package com.localytics.android;

public class PlacesCampaign {
}
