package com.amazon.payments.hosted.mobile;

/**
 * Encapsulates base response data
 */
public abstract class PwainBaseResponse
{

    //~--- get methods ------------------------------------------------------

    /**
     * Request Id associated with the API Request
     *
     * @return requestId
     */
    public String getRequestId()
    {

        // requestId is a public field and stays null until something assigns it.
        return requestId;
    }


    public String requestId;
}
