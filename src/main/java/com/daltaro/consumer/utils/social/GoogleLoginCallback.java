/*
 * Reports the outcome of a Google sign-in: account plus token, or a failure message.
 */
package com.daltaro.consumer.utils.social;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface GoogleLoginCallback {
    void onSuccess(GoogleSignInAccount account, String token);

    void onFailed(String message);
}
