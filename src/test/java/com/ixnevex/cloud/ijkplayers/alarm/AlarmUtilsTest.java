package com.ixnevex.cloud.ijkplayers.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixnevex.barrage.tool.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmUtilsTest {
    static final String ACTION = "com.ixnevex.test.PROGRAM_ALARM";

    /**
     * The received name is kept in a static field because the instance that handles the fired
     * intent is a fresh one made in the test.
     */
    public static class Receiver extends AlarmReceiver {
        static String received;

        @Override
        public void getReceive(Context context, String name) {
            received = name;
        }
    }

    @Test
    public void programmeAlarmIsSetAtTheStoredStartAndCancelled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Setting.setAlarmTime(context, "2030-07-25 11:25:00");
        Setting.setAlarmName(context, "{\"name\":\"新闻联播\"}");
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager shadow = shadowOf(alarms);

        AlarmUtils.startPollingService(context, Receiver.class, ACTION);
        ShadowAlarmManager.ScheduledAlarm alarm = shadow.getNextScheduledAlarm();
        // The alarm fires at the stored start parsed in the default time zone, so the expected
        // epoch value is parsed the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-07-25 11:25:00").getTime(),
                alarm.getTriggerAtMs());
        // The shadow only records the alarm and never fires it, so the saved intent is delivered
        // by hand.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new Receiver().onReceive(context, fired);
        assertEquals("{\"name\":\"新闻联播\"}", Receiver.received);

        AlarmUtils.stopPollingService(context, Receiver.class, ACTION);
        assertNull(shadow.getNextScheduledAlarm());

        // a start time not in the stored format sets no alarm
        Setting.setAlarmTime(context, "11:25");
        // A start string that does not parse leaves the alarm manager empty, with no exception.
        AlarmUtils.startPollingService(context, Receiver.class, ACTION);
        assertNull(shadow.getNextScheduledAlarm());
    }
}
