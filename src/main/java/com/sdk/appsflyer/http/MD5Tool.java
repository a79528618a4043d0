/*
 * Turns text into the lower-case hex MD5 of its UTF-8 bytes, the digest used when requests are
 * signed.
 */
package com.sdk.appsflyer.http;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Tool {

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes.
     */
    public static String getMD5Str(String str) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8))) {
                // %02x writes each byte as two digits: 0x0a gives "0a" and a negative byte such as
                // -1 gives "ff", so the result is always 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
