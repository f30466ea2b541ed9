/*
 * Sets and cancels a one-shot wake-up broadcast to a receiver class, with the alarm name and time
 * read from Setting.
 */
package com.ixnevex.cloud.ijkplayers.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.barrage.tool.Setting;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmUtils {

    private PendingIntent pi;

    /**
     * Alarm times must be text in this layout. They are parsed in the device's default time zone.
     */
    private static String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static void startPollingService(Context context, Class<?> service, String Action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, service);
        i.putExtra("msg", Setting.getAlarmName(context));
        i.setAction(Action);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        //当前设置时间
        String time = Setting.getAlarmTime(context);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
        try {
            // If the time text does not match the layout, parse throws ParseException and no alarm
            // is set. Only the stack trace is printed.
            Date date = simpleDateFormat.parse(time);
            long ms = date.getTime();
            manager.set(AlarmManager.RTC_WAKEUP, ms, pi);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public static void stopPollingService(Context context, Class<?> service, String Action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, service);
        i.setAction(Action);

        // This uses the same component, action and request code 0 as startPollingService, so it
        // refers to the same pending broadcast. The "msg" extra can be left out because extras are
        // not compared when intents are matched.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);

        manager.cancel(pi);

    }
}
