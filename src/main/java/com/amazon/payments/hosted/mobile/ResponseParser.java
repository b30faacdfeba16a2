package com.amazon.payments.hosted.mobile;

import com.amazon.pwain.sdk.PWAINProcessPaymentResponse;

import java.util.Map;

/**
 *  Implements logic for constructing {@link PwainResponse} from results
 *  returned from browser.
 */
public final class ResponseParser
{

    //~--- methods ----------------------------------------------------------

    /**
     * Constructs {@link PwainResponse}
     * @param queryParams query params received from browser
     * @param operation callee information
     * @return null if queryParams or operation are missing or the operation is not supported
     * @throws IllegalArgumentException if a mandatory param is missing
     */
    public static PwainResponse parseResponse(Map<String, String> queryParams,
                                              PaymentOperation operation)
    {

        // Null or empty input yields null rather than an exception, so callers must check the
        // result.
        if ((operation == null) || (queryParams == null) || queryParams.isEmpty()) {
            return null;
        }

        switch (operation) {
            case PROCESS_PAYMENT :
            case SIGN_AND_PROCESS_PAYMENT :
                // Only presence is checked, so an empty value passes. A single missing key rejects
                // the whole response.
                for (String responseKey : ResponseKeys.responseKeys) {
                    if (!queryParams.containsKey(responseKey)) {
                        throw new IllegalArgumentException(
                                "PWAINProcessPaymentResponse missing mandatory param " + responseKey);
                    }
                }

                // success is true only when status equals "success" ignoring case, so "SUCCESS"
                // also counts. The raw status is passed along as well.
                return new PWAINProcessPaymentResponse(
                    queryParams.get("status").equalsIgnoreCase("success"),
                    queryParams.get("amazonOrderId"),
                    queryParams.get("sellerOrderId"),
                    queryParams.get("reasonCode"),
                    queryParams.get("description"),
                    queryParams.get("requestId"),
                    queryParams.get("signature"),
                    queryParams.get("status"),
                    queryParams.get("orderTotalAmount"),
                    queryParams.get("orderTotalCurrencyCode"),
                    queryParams.get("transactionDate"),
                    queryParams.get("customInformation"));

        }

        // Operations other than the two payment ones fall through to null.
        return null;
    }
}
