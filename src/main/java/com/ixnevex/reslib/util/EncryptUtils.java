package com.ixnevex.reslib.util;

import java.security.MessageDigest;

/** SHA-1 of a string's UTF-8 bytes as 40 lowercase hex digits. */
public class EncryptUtils {
    public static String SHA1(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xFF makes the byte unsigned, and %02x keeps the leading zero so each byte
                // gives two digits.
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
