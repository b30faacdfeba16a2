package com.amazon.payments.hosted.mobile;

import java.io.Serializable;

/**
 * Encapsulates response data
 */
public abstract class PwainResponse implements Serializable
{

    /**
     * Amazon order Id of the API call
     *
     * @return amazonOrderId
     */
    public String getAmazonOrderId()
    {

        // Fields are public and mutable. Unset strings read as null and success reads as false.
        // Because the class is Serializable, these fields are part of every subclass's serialized
        // form.
        return amazonOrderId;
    }

    //~--- get methods ------------------------------------------------------

    /**
     * Reason code of the response
     *
     * @return reasonCode
     */
    public String getReasonCode()
    {

        return reasonCode;
    }

    /**
     * Request Id associated with the API Request
     *
     * @return requestId
     */
    public String getRequestId()
    {

        return requestId;
    }

    /**
     * Merchant order Id associated with the API call
     *
     * @return sellerOrderId
     */
    public String getSellerOrderId()
    {

        return sellerOrderId;
    }

    //~--- methods ----------------------------------------------------------

    /**
     * @return true if the operation succeeded
     */
    public boolean isSuccess()
    {

        return success;
    }


    public String  amazonOrderId;
    public String  reasonCode;
    public String  requestId;
    public String  sellerOrderId;
    public boolean success;
}
