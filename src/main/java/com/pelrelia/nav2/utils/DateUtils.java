package com.pelrelia.nav2.utils;

import android.icu.util.ChineseCalendar;

/**
 * Today's date in the Chinese lunar calendar, as the tool bar's date icon shows it under the
 * solar date (e.g. "腊月" + "初八").
 */
public class DateUtils {

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    /** The lunar month of today, "闰" before a leap month, e.g. "正月". */
    public static String getLunarMonth() {
        ChineseCalendar calendar = new ChineseCalendar();
        String leap = calendar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "";
        // ICU's MONTH is zero-based, so 0 gives 正 and 11 gives 腊.
        return leap + MONTHS[calendar.get(ChineseCalendar.MONTH)] + "月";
    }

    /** The lunar day of today: 初一 … 初十, 十一 … 二十, 廿一 … 三十. */
    public static String getLunarDay() {
        int day = new ChineseCalendar().get(ChineseCalendar.DAY_OF_MONTH);
        // Days 10, 20 and 30 return early, because day % 10 - 1 would be -1.
        if (day == 10) {
            return "初十";
        }
        if (day == 20) {
            return "二十";
        }
        if (day == 30) {
            return "三十";
        }
        // For day 23 this is DAY_TENS[2] + DAY_UNITS[2] = 廿三.
        return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
    }
}
