package cn.com.qualezo.sdk.show.util;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Opens the calendar app with an event an ad page asked to add (mraid.createCalendarEvent).
 */
public class CalendarUtils {
    /**
     * Tried in order, from zone and seconds down to a bare date. A pattern may match just the
     * start of the text, so putting the bare date first would drop the time of longer strings.
     */
    private static final String[] FORMATS = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

    public static void addCalendarEvent(Context context, String summary, String description, String location,
                                        String start, String end, String recurrence, String reminder) {
        Intent intent = new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI);
        intent.putExtra(CalendarContract.Events.TITLE, summary);
        intent.putExtra(CalendarContract.Events.DESCRIPTION, description);
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
        // Unreadable times come back as 0 and are left out of the intent.
        long begin = parseTime(start);
        long finish = parseTime(end);
        if (begin > 0) intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
        if (finish > 0) intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, finish);
        // The recurrence goes in as an RRULE string, unchanged. Null or empty means a one-off
        // event.
        if (recurrence != null && recurrence.length() > 0) intent.putExtra(CalendarContract.Events.RRULE, recurrence);
        // NEW_TASK allows starting from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Throws ActivityNotFoundException when no installed app handles the insert.
        context.startActivity(intent);
    }

    /** Milliseconds of an ISO-8601 date or date-time, or of a number given in milliseconds; 0 if unreadable. */
    static long parseTime(String s) {
        if (s == null || s.length() == 0) return 0;
        try {
            // A plain number is taken as epoch milliseconds before any pattern is tried. A zero or
            // negative number gives a value the caller drops.
            return Long.parseLong(s);
        } catch (NumberFormatException ignored) {
        }
        for (String f : FORMATS) {
            try {
                // Patterns without a zone read the time in the device's default zone. Locale.US
                // keeps parsing the same whatever the user's locale.
                Date d = new SimpleDateFormat(f, Locale.US).parse(s);
                if (d != null) return d.getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }
}
