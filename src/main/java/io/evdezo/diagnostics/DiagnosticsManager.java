/*
 * Holds one shared manager that wraps an AesCipher keyed from an app id and secret. init must run
 * before decrypt or encryptPayload, because both call through the cipher field, which is null
 * until then.
 */
package io.evdezo.diagnostics;

import io.evdezo.core.logger.HSLLogger;

import org.json.JSONObject;

public class DiagnosticsManager {

    public static DiagnosticsManager instance = new DiagnosticsManager();

    public String appId;
    public String secret;

    public AesCipher cipher;


    public enum InfoType {
        DEVICE_INFO,
    }

    public static DiagnosticsManager getInstance() {
        return instance;
    }

    /**
     * Returns the plain text, or null on any Throwable, which is logged. This includes calling
     * before init, or a Base64 or padding failure when the message was made under other
     * credentials.
     */
    public String decrypt(String encryptedMessage) {
        try{
            return cipher.decrypt(encryptedMessage);
        } catch (Throwable e){
            HSLLogger.i("Message from unknown diagnostic app" + null);
            HSLLogger.printStackTrace(e);
        }
        return null;
    }

    public void init(String appId, String secret) {
        this.appId = appId;
        this.secret = secret;

        cipher = new AesCipher(appId, secret);
    }

    /**
     * Wraps the Base64 cipher text under "d" and the plain app id under "i", so appId "a1" gives
     * {"d":"...","i":"a1"}. Any failure is logged and returns null.
     */
    public String encryptPayload(String payload) {
        try {
            String encryptedPayload = cipher.encrypt(payload);
            JSONObject payloadObject = new JSONObject();
            payloadObject.put("d", encryptedPayload);
            payloadObject.put("i", appId);
            return payloadObject.toString();
        } catch (Throwable e) {
            HSLLogger.printStackTrace(e);
        }

        return null;
    }
}
