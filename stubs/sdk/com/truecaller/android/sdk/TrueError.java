// Stand-in for the Truecaller SDK's failure report (com.truecaller.android.sdk.TrueError).
package com.truecaller.android.sdk;

public class TrueError {

    /** The stand-in's only failure: no profile was shared (no Truecaller app to share one). */
    public static final int ERROR_TYPE_NOT_SHARED = 0;

    private final int errorType;

    public TrueError(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
