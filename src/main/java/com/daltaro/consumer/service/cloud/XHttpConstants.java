/*
 * Device processor count, read once at class load, and seconds as the keep-alive unit.
 */
package com.daltaro.consumer.service.cloud;

import java.util.concurrent.TimeUnit;

public interface XHttpConstants {

    int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();

    TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;
}
