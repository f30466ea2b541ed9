package com.lanvezo.app.util;

import java.security.MessageDigest;

public class HashUtil {
    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String hash(String s) {
        try {
            // Null is hashed as "", so null and empty text give the same digest.
            byte[] d = MessageDigest.getInstance("MD5").digest((s == null ? "" : s).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            // The & 0xff keeps each byte to two digits: -1 gives "ff", not "ffffffff".
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
