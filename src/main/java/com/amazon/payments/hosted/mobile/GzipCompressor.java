/*
 * Compresses a non-blank string by writing its UTF-8 bytes through GZIP into an in-memory buffer
 * and returning the result as single-line Base64.
 */
package com.amazon.payments.hosted.mobile;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor
{

    //~--- methods ----------------------------------------------------------

    /**
     * Compresses the input string using GZIP and encodes it as Base64
     *
     * @param input
     * @throws IOException
     */
    public static String compress(String input) throws IOException
    {

        try {
            Validation.checkNotBlank(input, "input");
            Validation.checkNotBlank(input, "input");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(input.length());
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(input.getBytes("UTF-8"));
            // Closing the GZIP stream finishes the compressed data and writes its trailer, so it
            // must come before toByteArray.
            gzipOutputStream.close();

            byte[] bytes = byteArrayOutputStream.toByteArray();

            byteArrayOutputStream.close();

            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException raised inside the block gives a null result instead of
            // propagating.
            return null;
        }
    }
}
