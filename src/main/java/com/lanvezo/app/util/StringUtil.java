package com.lanvezo.app.util;

public class StringUtil {
    /**
     * Whitespace-only text does not count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
