/*
 * Computes HMAC-SHA1 of a UTF-8 string under a raw byte key and returns it as lowercase hex;
 * hmacSha1Hex only delegates to hmacSha1.
 */
package io.evdezo.core.security;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtils {

    public static String hmacSha1Hex(String value, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException {
        return hmacSha1(value, key);
    }

    public static String toHex(byte[] value) {
        char[] lookup = "0123456789abcdef".toCharArray();
        final char[] out = new char[value.length * 2];
        for (int i = 0; i < value.length; i++) {
            // Masking turns a signed byte into 0 to 255. For example, byte -81 becomes 175, whose
            // nibbles 10 and 15 map to "af".
            int v = value[i] & 0xFF;
            out[i * 2] = lookup[v >>> 4];
            out[i * 2 + 1] = lookup[v & 0x0F];
        }
        return new String(out);
    }

    public static String hmacSha1(String value, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException {

        String type = "HmacSHA1";
        SecretKeySpec secret = new SecretKeySpec(key, type);
        Mac mac = Mac.getInstance(type);
        mac.init(secret);

        // The SHA1 MAC is 20 bytes, so the result is always 40 hex characters.
        return toHex(mac.doFinal(value.getBytes(Charset.forName("UTF-8"))));
    }

}
