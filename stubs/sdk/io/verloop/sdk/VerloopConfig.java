// Stand-in for the Verloop chat SDK's VerloopConfig (io.verloop.sdk.VerloopConfig): which chat
// client and which user a chat session is for.
package io.verloop.sdk;

public class VerloopConfig {

    private final String clientId;
    private final String userId;

    public VerloopConfig(String clientId, String userId) {
        this.clientId = clientId;
        this.userId = userId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getUserId() {
        return userId;
    }
}
