package io.evdezo.diagnostics;

import android.util.Base64;

import io.evdezo.core.logger.HSLLogLevel;
import io.evdezo.core.logger.HSLLogger;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

    public static final String TAG = "c";
    public static SecretKeySpec secretKey;

    public String appId;
    public String secret;

    public AesCipher(String appId, String secret){
        this.appId = appId;
        this.secret = secret;

        secretKey = deriveKey(appId, secret);
    }

    public static String md5(String s) {
        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e(e.getMessage(), HSLLogLevel.mid);
        }
        return "";
    }

    private SecretKeySpec deriveKey(String appId, String secret) {
            secretKey = new SecretKeySpec(padKey(md5(appId + secret)).getBytes(), "AES");
        return secretKey;
    }

    private String padKey(String key) {

        // Keys must have a known size
        if (key.length() >= 32)
            return key.substring(0, 32); // Just return the first 32 chars

        StringBuilder sBuilder = new StringBuilder().append(key);

        int pad = 32 - key.length(); // Get the number of missing chars
        for (int i = 0; i < pad; i++) // Append the number of chars needed at the end of the key
            sBuilder.append("\0");

        return sBuilder.toString();
    }

    /**
     * Decrypts a Base64 encoded message; the IV is the first 16 bytes of the init message followed by the secret.
     */
    public String decrypt(final String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        IvParameterSpec ivParameterSpec = new IvParameterSpec(new StringBuilder().append("Example_Cipher_Init_").append(secret).toString().getBytes("UTF-8"), 0, 16);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec); // decode data

        byte[] decrypted = cipher.doFinal(Base64.decode(message, Base64.NO_WRAP));

        return new String(decrypted, "UTF-8");
    }

    /**
     * Encrypts a message and returns it Base64 encoded; the IV is the first 16 bytes of the init message followed by the secret.
     */
    public String encrypt(final String message) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        IvParameterSpec ivParameterSpec = new IvParameterSpec(new StringBuilder().append("Example_Cipher_Init_").append(secret).toString().getBytes("UTF-8"), 0, 16);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec); // encode data

        byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));

        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

}
