package com.ixnevex.assembly.common;

import java.security.MessageDigest;

/**
 * MD5 of a string's UTF-8 bytes as 32 hex digits (used for cache file names and key seeds).
 */
public class MD5Encoder {
    public static String encode(String string) {
        // Null in gives null out, not the hash of an empty text.
        if (string == null) {
            return null;
        }
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Bytes below 0x10 get a leading zero, e.g. 0x0a gives "0a", so the result is
                // always 32 characters.
                if ((b & 0xFF) < 0x10) {
                    hex.append('0');
                }
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
