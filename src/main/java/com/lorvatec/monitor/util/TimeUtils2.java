/*
 * Time helpers that format millisecond timestamps as date strings, move a date back by a number of
 * days and choose a randomized upload interval. Each call creates its own SimpleDateFormat with
 * the default locale and time zone, so no formatter is shared between threads.
 */
package com.lorvatec.monitor.util;

import android.annotation.SuppressLint;

import com.lorvatec.monitor.LogConfig;
import com.lorvatec.monitor.LogTags;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public final class TimeUtils2 {

    private static String currentTimeString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    private static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    private static String currentDateTime() {
        String str = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat sdf = new SimpleDateFormat(str);
        String date = sdf.format(new Date());
        return date;

    }

    /**
     * @return String 格式化后的时间
     * @Title: formatTime
     * @Description: 格式化时间
     */
    public static String formatTime(long timeMillis) {
        String formatTime = "";
        try {
            Date date = new Date(timeMillis);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A colon is appended, giving the form yyyy-MM-dd HH:mm:ss: . Any failure leaves the
            // empty string.
            formatTime = formatter.format(date) + ":";
        } catch (Throwable e) {
            if (LogConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return formatTime;
    }

    private static String formatDate(long timeMillis) {
        String formatDate = "";
        try {
            Date date = new Date(timeMillis);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            formatDate = formatter.format(date);
        } catch (Throwable e) {
            if (LogConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return formatDate;
    }

    public static String dateBeforeDays(Date cDate, int iDays) {
        Calendar cad = Calendar.getInstance();
        cad.setTime(cDate);
        // Calendar is lenient by default, so a day below 1 rolls into the previous month: day 3
        // minus 5 gives day -2, which becomes the third-to-last day of the previous month.
        cad.set(Calendar.DATE, cad.get(Calendar.DATE) - iDays);
        // The result is epoch milliseconds as a decimal string, not a formatted date.
        return String.valueOf((cad.getTime()).getTime());
    }

    /**
     * @return 一小时加0到9分钟的随机上传间隔（毫秒）
     * @Title: uploadInterval
     * @Description: 上传间隔
     */
    private static long uploadInterval() {
        // Math.random()*10 truncated to an int gives 0 to 9 minutes. For example, 0.73 gives 7,
        // and 7*60000 + 3600000 = 4020000 ms, which is 67 minutes. The int part is at most 540000,
        // so it cannot overflow.
        long interval = ((int) (Math.random() * 10) * 60 * 1000) + (60 * 60 * 1000L);
        String tag = LogTags.TAG_UPLOAD;
        new StringBuilder("---返回上传间隔时间---").append(interval / 60 / 1000);
        return interval;
    }


}
