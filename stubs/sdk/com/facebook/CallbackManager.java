// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager): it routes the
// outcome of a Facebook login to the callback registered for it. Here no login screen is ever
// started, so no activity result is Facebook's; the stand-in LoginManager reports its outcome
// through deliver.
package com.facebook;

import android.content.Intent;
import android.util.Log;

public class CallbackManager {

    private FacebookCallback<?> callback;

    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("FacebookLogin", "onActivityResult " + requestCode + " " + resultCode + ": not a Facebook result");
        return false;
    }

    /** Used by LoginManager.registerCallback. */
    public void register(FacebookCallback<?> callback) {
        this.callback = callback;
    }

    /** Used by LoginManager to report a login's outcome to the registered callback. */
    public void deliverError(FacebookException error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
