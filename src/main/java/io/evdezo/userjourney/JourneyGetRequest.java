/*
 * Sends a GET request to a caller-supplied URL, with no SDK identifiers and no parameters of its
 * own. The writer reads the public url field each time it is built.
 */
package io.evdezo.userjourney;

import android.content.Context;

import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.network.request.HSLServerRequest;
import io.evdezo.core.network.request.HSLServerResponseHandler;
import io.evdezo.core.network.requestwriter.HSLConnectionGETRequestWriter;
import io.evdezo.core.network.requestwriter.HSLConnectionRequestWriter;

public class JourneyGetRequest extends HSLServerRequest {


    public String url;

    public JourneyGetRequest(Context context, String url, HSLServerResponseHandler serverResponseHandler) {
        super(context, null, serverResponseHandler, true);
        this.url = url;
    }

    @Override
    public HSLConnectionRequestWriter getConnectionRequestWriter() {

        // Built from the current url field, so a change to that public field before this call
        // takes effect.
        return new HSLConnectionGETRequestWriter(url, null, false);
    }

    @Override
    public CoreJSONObject getFinalRequestParams(boolean compress) {
        // Returns the inherited parameter object unchanged and ignores the compress flag.
        return requestParams;
    }
}
