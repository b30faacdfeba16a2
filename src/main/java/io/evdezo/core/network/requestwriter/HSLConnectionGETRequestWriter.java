/*
 * Sends a GET with only the given headers, adding Accept-Encoding: gzip when asked; write sets
 * nothing, so the connection keeps its default method, GET.
 */
package io.evdezo.core.network.requestwriter;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class HSLConnectionGETRequestWriter extends HSLConnectionRequestWriter {

    public HSLConnectionGETRequestWriter(String url, HashMap<String, String> headers, boolean acceptGzip) {
        super(url, headers);
        if (acceptGzip) {
            this.headers.put("Accept-Encoding", "gzip");
        }
    }

    @Override
    public void write(HttpURLConnection connection) {
        // a GET has no body
    }
}
