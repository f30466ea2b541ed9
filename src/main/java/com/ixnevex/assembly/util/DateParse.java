package com.ixnevex.assembly.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the server's format ("yyyy-MM-dd HH:mm:ss" unless another pattern is given):
 * parsing, formatting, offsets and "today/yesterday" labels.
 */
public class DateParse {
    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final SimpleDateFormat mDateFormat = new SimpleDateFormat(DEFAULT_FORMAT, Locale.CHINA);

    /**
     * A new formatter per call, because SimpleDateFormat keeps parse state and must not be shared
     * across threads. Locale.CHINA keeps digits and field names independent of the device
     * language. A null pattern means DEFAULT_FORMAT.
     */
    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern == null ? DEFAULT_FORMAT : pattern, Locale.CHINA);
    }

    /** The date of the text, or null when it does not match the pattern. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return format(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getNowDate(String pattern) {
        return format(pattern).format(new Date());
    }

    public static String formatDate(long time, String pattern) {
        return format(pattern).format(new Date(time));
    }

    /**
     * The date of the text moved by the given days, hours, minutes and seconds, written with
     * outPattern; "" when the text does not parse.
     */
    public static String getDate(int days, int hours, int minutes, int seconds, String text, String inPattern,
                                 String outPattern) {
        Date date = parseDate(text, inPattern);
        if (date == null) {
            return "";
        }
        // Calendar.getInstance and the formatters both use the default time zone, so shifting and
        // formatting agree. Each add carries over: 23:30:00 plus 1 hour gives 00:30:00 of the next
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        calendar.add(Calendar.HOUR_OF_DAY, hours);
        calendar.add(Calendar.MINUTE, minutes);
        calendar.add(Calendar.SECOND, seconds);
        return format(outPattern).format(calendar.getTime());
    }

    /** Day of the week, 1 (Sunday) to 7 (Saturday). */
    public static int getWeek(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** "今天" or "昨天" for those days, otherwise the day as yyyy-MM-dd. */
    public static String individualTime2(String text, String pattern, Context context) {
        Date date = parseDate(text, pattern);
        if (date == null) {
            // Text that does not parse is shown as it came.
            return text == null ? "" : text;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        if (sameDay(day, today)) {
            return "今天";
        }
        // Stepping back with add also crosses year ends: 1 January becomes 31 December of the year
        // before, which sameDay still compares correctly.
        today.add(Calendar.DAY_OF_MONTH, -1);
        if (sameDay(day, today)) {
            return "昨天";
        }
        return format("yyyy-MM-dd").format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
