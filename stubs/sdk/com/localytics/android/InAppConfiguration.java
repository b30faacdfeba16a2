// Stand-in for the Localytics SDK's InAppConfiguration (com.localytics.android.InAppConfiguration):
// how an in-app message is shown. The app hands it back unchanged.
package com.localytics.android;

public class InAppConfiguration {
}
