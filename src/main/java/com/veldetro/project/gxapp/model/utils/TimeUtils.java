package com.veldetro.project.gxapp.model.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String DAY = "yyyy-MM-dd";

    /**
     * 友好时间: "刚刚", "n分钟前", "n小时前", "n天前" within a week, else the date itself. Text that is
     * not a "yyyy-MM-dd HH:mm:ss" time is returned as it is.
     */
    public static String friendlyTimeFormat(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        try {
            // A new formatter on each call, because SimpleDateFormat is not thread-safe.
            // Locale.CHINA keeps parsing the same whatever the device locale is.
            date = new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return time;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future shows its first ten characters, which is the "yyyy-MM-dd" part.
        if (diff < 0) {
            return time.substring(0, Math.min(time.length(), 10));
        }
        // All the units below use whole (truncated) division. For example, 7,260,000 ms is 121
        // minutes, which is 2 hours, so the text is "2小时前".
        long minutes = diff / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        long days = hours / 24;
        if (days < 7) {
            return days + "天前";
        }
        // Seven days or more shows the date alone, without the time.
        return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
    }

    /**
     * 今天的日期, "yyyy-MM-dd".
     */
    public static String getNowTime() {
        return new SimpleDateFormat(DAY, Locale.CHINA).format(new Date());
    }

    /**
     * The date a given number of days ago, "yyyy-MM-dd".
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        // A negative value moves forward. Crossing a year boundary is handled: 5 days before Jan 3
        // is Dec 29 of the year before.
        calendar.add(Calendar.DAY_OF_YEAR, -past);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }
}
