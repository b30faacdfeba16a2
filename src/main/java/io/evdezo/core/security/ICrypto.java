/*
 * Declares the two operations CryptoManager provides: AES decryption of a byte payload, and
 * checking a response against its signature, returning true when it verifies.
 */
package io.evdezo.core.security;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface ICrypto {
    byte[] aesDecrypt(byte[] bytes)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

    boolean verifyDataUsingRSA(byte[] response, byte[] signature);
}
