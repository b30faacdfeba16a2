/*
 * Provides the SDK's crypto operations: AES/CBC decryption of payloads whose first 16 bytes are
 * the IV, SHA256withRSA signature checks against a public key read from a raw resource, and a
 * Murmur3 hash of strings. The AES key and public key live in static fields that are filled only
 * while still null. Because of that, getInstance and any direct construction share the same keys.
 * The AES key is an MD5 of app id, secret and version name, then cut or padded to 32 characters.
 */
package io.evdezo.core.security;

import android.content.Context;

import io.evdezo.core.HSLBuildConfig;
import io.evdezo.core.logger.HSLLogLevel;
import io.evdezo.core.logger.HSLLogger;
import io.evdezo.core.sdkmodels.HSLSDKIdentifiers;
import io.evdezo.core.security.murmur.Murmur3Checksum;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoManager implements ICrypto {

    /**
     * Shared by all instances and loaded only while null, so the resource is read at most once per
     * process unless loading leaves it null.
     */
    public static PublicKey publicKey;
    /**
     * Set in the constructor, but deriveAesKey keeps an existing key, so identifiers given to
     * later instances do not change it.
     */
    public static SecretKeySpec aesKey;
    public static CryptoManager instance;

    public CryptoManager(Context context, HSLSDKIdentifiers sdkIdentifiers) {
        // Needs sdkIdentifiers and its appVersion to be non-null, or this throws
        // NullPointerException.
        aesKey = deriveAesKey(sdkIdentifiers.appId, sdkIdentifiers.secret, sdkIdentifiers.appVersion.versionName);
        if(publicKey == null)
            publicKey = loadPublicKey(context);
    }

    /**
     * Hashes the string's bytes in the platform default charset with a fresh checksum whose state
     * starts at 0. Returns the unsigned 32-bit result, so the value is never negative.
     */
    public static long murmurHash(String input){
        Murmur3Checksum checksum = new Murmur3Checksum();
        checksum.updateBytes(input.getBytes());
        return checksum.getValue();
    }

    /**
     * Lazily creates the shared instance; the context and identifiers passed after the first
     * creation are ignored.
     */
    public static CryptoManager getInstance(Context context, HSLSDKIdentifiers sdkIdentifiers){
        if(instance == null)
            instance = new CryptoManager(context,sdkIdentifiers);

        return instance;
    }

    private PublicKey loadPublicKey(Context context) {
        return parsePublicKey(readRawResource(context,HSLBuildConfig.getPublicKey(context)));
    }

    private SecretKeySpec deriveAesKey(String appId, String secret, String version) {
        if (aesKey == null)
            aesKey = new SecretKeySpec(padKey(HSLCryptoUtils.md5(appId + secret + version)).getBytes(), "AES");

        return aesKey;
    }

    private boolean verifySignature(PublicKey publicKey, byte[] encryptedData, byte[] encryptedDataSign)
            throws InvalidKeyException, NoSuchAlgorithmException, SignatureException {
        Signature sign = Signature.getInstance("SHA256withRSA");
        sign.initVerify(publicKey);
        sign.update(encryptedData);
        return sign.verify(encryptedDataSign);
    }

    private byte[] readRawResource(Context context, int resourceId) {
        InputStream is = context.getResources().openRawResource(resourceId);
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        int i;
        try {
            // Copies the stream one byte at a time until read returns -1. Any exception is logged,
            // and the method returns null.
            while ((i = is.read()) != -1) {
                byteStream.write(i);
            }

            is.close();
            return byteStream.toByteArray();
        } catch (Exception e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e(e.getMessage(),HSLLogLevel.mid);
        }
        return null;
    }

    // Truncates or zero-pads the key to 32 characters.
    private String padKey(String key) {
        // Example: a 40-character string keeps its first 32 characters, while a 20-character
        // string gets 12 NUL characters appended, giving 32 characters either way.
        if (key.length() >= 32)
            return key.substring(0, 32);

        StringBuilder sb = new StringBuilder(key);
        for (int i = 0, pad = 32 - key.length(); i < pad; i++)
            sb.append("\0");

        return sb.toString();
    }

    private PublicKey parsePublicKey(byte[] key) {
        try {
            // Expects DER-encoded X.509 public key bytes; a parse failure is logged and yields
            // null.
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (GeneralSecurityException e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e("Parsing public key failed!" + e,HSLLogLevel.min);
        }
        return null;
    }

    public boolean verifyDataUsingRSA(byte[] encryptedData, byte[] encryptedDataSign) {
        try {
            // Only prod builds check the signature; other builds log S-0 and report the data as
            // valid.
            if (HSLBuildConfig.isProdBuild()) {
                HSLLogger.i("S-1");
                return verifySignature(publicKey, encryptedData, encryptedDataSign);
            } else {
                HSLLogger.i("S-0");
                return true;
            }
        } catch (NoSuchAlgorithmException e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e(e.getMessage(),HSLLogLevel.mid);
        } catch (SignatureException e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e(e.getMessage(),HSLLogLevel.mid);
        } catch (InvalidKeyException e) {
            HSLLogger.printStackTrace(e);
            HSLLogger.e(e.getMessage(),HSLLogLevel.mid);
        }
        return false;
    }

    public byte[] aesDecrypt(byte[] in) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Example: a 48-byte input gives a 16-byte IV and 32 bytes of ciphertext, which after
        // PKCS5 unpadding yield 16 to 31 bytes. An input under 16 bytes makes IvParameterSpec
        // throw IllegalArgumentException.
        IvParameterSpec iv = new IvParameterSpec(in, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, aesKey, iv);
        return cipher.doFinal(in, 16, in.length - 16);
    }
}
