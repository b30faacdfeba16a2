package com.daltaro.consumer.service.cloud;

/**
 * A response read whole into a String before the callback.
 */
public interface XHttpStringResponse extends XHttpStreamResponse {
}
