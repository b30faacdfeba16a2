// Stand-in for the Verloop chat SDK's Verloop (io.verloop.sdk.Verloop). The chat service is not
// rebuilt: a session is set up for its config and logged, showChat opens no chat window (it logs
// that the chat is unavailable), and logout ends the local session.
package io.verloop.sdk;

import android.content.Context;
import android.util.Log;

public class Verloop {

    private static final String TAG = "Verloop";

    private VerloopConfig config;

    public Verloop(Context context, VerloopConfig config) {
        this.config = config;
        Log.i(TAG, "session for client " + config.getClientId() + ", user " + config.getUserId());
    }

    public void showChat() {
        Log.i(TAG, "chat unavailable here (no chat service); user " + (config == null ? null : config.getUserId()));
    }

    public void logout() {
        Log.i(TAG, "logout " + (config == null ? null : config.getUserId()));
        config = null;
    }
}
