package io.evdezo.core.network.requestwriter;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the connection of a request and writes it. With the backend setting (JVM property
 * daltaro.backend) on, the SDK's hosts go to the setting's base instead, path and query kept.
 */
public abstract class HSLConnectionRequestWriter {

    public String url;
    public HashMap<String, String> headers;

    public HSLConnectionRequestWriter(String url, HashMap<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public HttpURLConnection connect() throws IOException {
        String backend = System.getProperty("daltaro.backend");
        String target = backend == null || backend.isEmpty() ? url : url.replaceFirst("^https?://[^/]*\\.evdezo\\.example", backend.replaceAll("/+$", ""));
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        try {
            write(connection);
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
        return connection;
    }

    /** Sets the method and writes the body, if any. */
    public abstract void write(HttpURLConnection connection) throws IOException;
}
