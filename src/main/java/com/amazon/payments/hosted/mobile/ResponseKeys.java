package com.amazon.payments.hosted.mobile;

import java.util.ArrayList;
import java.util.List;

/**
 * The list is a plain mutable ArrayList shared by every caller.
 */
public final class ResponseKeys {

    public static final List<String> responseKeys = new ArrayList<String>() {{
        add("status");
        add("reasonCode");
        add("requestId");
    }};

    /**
     * Defines the mode in which the sdk
     * will be opened
     */
    public enum OpenMode {
        /**
         * Open in a custom tab
         */
        CUSTOM_TAB,
        /**
         * Open in a browser
         */
        BROWSER,
    }


}
