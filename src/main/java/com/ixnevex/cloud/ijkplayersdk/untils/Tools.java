/*
 * Static helpers for an Android player UI: a centered short toast, dp-to-pixel conversion, whole
 * percentages, seconds to clock text and back, and checks of the current local time against date
 * strings. The time-window checks format the current time with DATE_STYLE and compare strings, so
 * they only give sensible results for inputs written in that same pattern.
 */
package com.ixnevex.cloud.ijkplayersdk.untils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Tools {
    private static String DATE_STYLE = "yyyy-MM-dd HH:mm:ss";

    public static void show(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static boolean getItemState(String begin, String end) {
        if (begin != null && !begin.equals("") && end != null && !end.equals("")) {
            // Compares text, not dates: yyyy-MM-dd HH:mm:ss is zero-padded and fixed-width, so
            // string order matches time order, and this is true when begin <= now <= end, both
            // ends inclusive.
            return compareToDate(end) <= 0 && compareToDate(begin) >= 0 ? true : false;
        } else {
            return false;
        }
    }

    public static int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3dp at density 1.5
        // gives 4.5 + 0.5 = 5.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 获取百分比
     *
     * @param buffPos
     * @param totalTime
     * @return
     */
    public static int Percent(int buffPos, int totalTime) {
        if (buffPos == 0 || totalTime == 0) {
            return 0;
        } else {
            // Rounds to the nearest whole percent, e.g. 30 of 120 gives 3000 / 120.0 = 25.
            return (int) Math.round(buffPos * 100 / (double) totalTime);
        }
    }

    public static String convertTimeFormat(int duration) {
        return convertTimeFormat(duration, false);
    }

    /**
     * 转换时间格式
     *
     * @param duration
     * @return
     */
    public static String convertTimeFormat(int duration, boolean unifyToHHmmss) {

        // Negative durations display as zero, e.g. -5 gives 00:00.
        if (duration < 0) {
            duration = 0;
        }

        int h = duration / (60 * 60);
        int m = (duration % (60 * 60)) / 60;
        int s = duration % 60;

        // Hours appear only when non-zero unless forced: 3725 gives 01:02:05, while 125 gives
        // 02:05.
        if (h != 0 || unifyToHHmmss) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", m, s);
        }
    }

    /**
     * 转换时间为秒值
     *
     * @param duration
     * @return
     */
    public static int formatDuartion2Int(String duration) {
        if (TextUtils.isEmpty(duration))
            return -1;
        int total = 0;
        // Only mm:ss and HH:mm:ss are read, e.g. 01:02:05 gives 5 + 120 + 3600 = 3725; any other
        // field count, or a zero total, returns -1, and a non-numeric field throws
        // NumberFormatException.
        String[] t = duration.split(":");
        if (t.length == 2) {
            total += Integer.valueOf(t[t.length - 1]);
            total += Integer.valueOf(t[t.length - 2]) * 60;
        } else if (t.length == 3) {
            total += Integer.valueOf(t[t.length - 1]);
            total += Integer.valueOf(t[t.length - 2]) * 60;
            total += Integer.valueOf(t[0]) * 60 * 60;
        }
        return total == 0 ? -1 : total;
    }

    public static String formatDate() {
        SimpleDateFormat format = new SimpleDateFormat(DATE_STYLE);
        return format.format(new Date());
    }

    public static int compareToDate(String date) {
        return formatDate().compareTo(date);
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getheightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 判断是否获取到广告结束的时间
     *
     * @param startPlay
     * @param endPlay
     * @return
     */
    public static boolean isGetEndAd(long startPlay, long endPlay) {
        // True when endPlay is less than 10000 after startPlay, which includes endPlay being
        // earlier.
        if ((endPlay - startPlay) < 10000) {
            return true;
        }

        return false;
    }

}
