package com.daltaro.consumer.service;

public interface URLConstants {

    /**
     * Parameters of the payment SDK's session.
     */
    interface DortaRixParams {
        String DORTARIX_ENVIRONMENT = "sandbox";
    }
}
