package com.example.circleandburst.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JHDateUtils {
    /** Formats a time in milliseconds with the given pattern. */
    public static String getDateToString(long milliseconds, String pattern) {
        // A new formatter each call, since SimpleDateFormat is not thread-safe. Uses the device's
        // time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }
}
