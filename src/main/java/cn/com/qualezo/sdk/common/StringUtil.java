package cn.com.qualezo.sdk.common;

import java.util.Collection;

/**
 * Null-safe checks for the SDK's strings and lists.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty, for example "  ".
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** Parses a decimal int; null, blank or non-numeric text gives the default. */
    public static int parseIntOrDefault(String s, int def) {
        if (isEmpty(s)) return def;
        try {
            // Trims first, so " 42 " gives 42. Out-of-range text such as "3000000000" gives def.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
