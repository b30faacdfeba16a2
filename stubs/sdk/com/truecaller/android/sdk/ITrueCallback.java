// Stand-in for the Truecaller SDK's result callback (com.truecaller.android.sdk.ITrueCallback).
package com.truecaller.android.sdk;

public interface ITrueCallback {

    void onSuccessProfileShared(TrueProfile trueProfile);

    void onFailureProfileShared(TrueError trueError);

    void onVerificationRequired();
}
