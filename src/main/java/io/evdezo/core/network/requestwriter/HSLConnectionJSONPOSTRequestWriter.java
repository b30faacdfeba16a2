/*
 * Builds a JSON POST whose hmac header signs exactly the text that is sent.
 */
package io.evdezo.core.network.requestwriter;

import io.evdezo.core.json.CoreJSONObject;
import io.evdezo.core.security.HmacUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.util.HashMap;

/**
 * POSTs the parameters as JSON, signed with the app's secret: the "hmac" header holds the
 * HMAC-SHA1 of the body under the secret, as hex.
 */
public class HSLConnectionJSONPOSTRequestWriter extends HSLConnectionRequestWriter {

    public String secret;
    public CoreJSONObject params;

    public HSLConnectionJSONPOSTRequestWriter(String secret, String url, CoreJSONObject params, HashMap<String, String> headers) {
        super(url, headers);
        this.secret = secret;
        this.params = params;
    }

    @Override
    public void write(HttpURLConnection connection) throws IOException {
        // Serialized once, so the signed text and the body bytes come from the same string.
        String json = params.toString();
        byte[] body = json.getBytes(Charset.forName("UTF-8"));
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try {
            // Headers must be set before getOutputStream connects. A signing failure becomes an
            // IOException, so connect disconnects and execute reports status 0 to the handler.
            connection.setRequestProperty("hmac", HmacUtils.hmacSha1Hex(json, secret.getBytes(Charset.forName("UTF-8"))));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // Closing the stream finishes the body; execute reads the response afterwards.
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
    }
}
