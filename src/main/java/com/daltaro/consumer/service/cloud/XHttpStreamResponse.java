package com.daltaro.consumer.service.cloud;

/**
 * Callback of a request: the status code (or -1 offline, -5 unreadable body, -7 other failure) and
 * the response, an InputStream, or a String for an {@link XHttpStringResponse}.
 */
public interface XHttpStreamResponse {

    void onResponse(int code, Object response);
}
