/*
 * Sends a JSON POST of device and app fields to the URL given by ServerUrls.getDilUrl.
 * getConnectionRequestWriter first builds the final parameters, then hands them to the writer
 * along with the SDK secret from the identifiers passed at construction and an empty header map.
 */
package io.evdezo.userjourney;

import android.content.Context;

import io.evdezo.core.filters.HSLFiltersInternal;
import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.network.request.HSLServerRequest;
import io.evdezo.core.network.request.HSLServerResponseHandler;
import io.evdezo.core.network.requestwriter.HSLConnectionJSONPOSTRequestWriter;
import io.evdezo.core.network.requestwriter.HSLConnectionRequestWriter;
import io.evdezo.core.sdkmodels.HSLSDKIdentifiers;

import java.util.HashMap;
import java.util.TimeZone;

public class UserJourneyRequest extends HSLServerRequest {


	public UserJourneyRequest(Context context, HSLSDKIdentifiers sdkIdentifiers, HSLServerResponseHandler serverResponseHandler) {
		super(context, sdkIdentifiers, serverResponseHandler);
	}

	@Override
	public HSLConnectionRequestWriter getConnectionRequestWriter() {
		CoreJSONObject jsonPostRequestParams = getFinalRequestParams(true);
		// Returns no writer at all when the parameter object is null.
		if(jsonPostRequestParams == null){
			return null;
		}
		String postUrl =  ServerUrls.getDilUrl(context);
		HashMap<String,String> headers = new HashMap<>();
		return new HSLConnectionJSONPOSTRequestWriter(getSdkIdentifiers().getSecret(),
			postUrl,
			jsonPostRequestParams,
			headers);
	}

	@Override
	public CoreJSONObject getFinalRequestParams(boolean compress) {

		// Runs each time a writer is built, so the timestamp reflects that moment. The compress
		// flag is unused.
		addRequestParam("uid", HSLFiltersInternal.getInstance().getUniqueId());
		addRequestParam("sv", "8.2.8");
		addRequestParam("av", sdkIdentifiers.getAppVersion().versionName);
		// Raw offset from UTC in milliseconds, excluding daylight saving, e.g. UTC+5:30 gives 5.5
		// × 3600000 = 19800000.
		addRequestParam("tzo", TimeZone.getDefault().getRawOffset());
		// Epoch milliseconds sent as a string, whereas tzo is added as a number.
		addRequestParam("ts", String.valueOf(System.currentTimeMillis()));
		return requestParams;
	}
}
