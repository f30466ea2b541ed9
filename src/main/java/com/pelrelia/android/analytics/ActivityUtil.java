/*
 * Finds the class name of the activity in front. One shared instance owns a Callback whose
 * lifecycle methods record the latest activity name in a volatile field. getActivityName tries the
 * given Activity's component first, then the top running task when GET_TASKS is granted, and then
 * the Callback's record. Callback also calls HeartBeat's onStop when the recorded activity pauses,
 * stops, saves state or is destroyed. Two static helpers prefix a fragment's class name with up to
 * three ancestor names.
 */
package com.pelrelia.android.analytics;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import java.util.List;

final class ActivityUtil {

    private Callback activityLifecycleCallbacks = new Callback();

    private ActivityUtil() {}

    /**
     * Holder idiom: the instance is built on first access, and class initialisation makes that
     * thread-safe.
     */
    static ActivityUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Hands out the same Callback each time, so the events it receives feed the record that
     * getActivityName falls back on.
     */
    Callback getLifecycleCallbacks() {
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = new Callback();
        }
        return activityLifecycleCallbacks;
    }

    String getActivityName(Context ctx) {
        String currentClassName = "";
        if (ctx == null) {
            // Without a context, only the lifecycle record is used. It is "" until an activity
            // event has been seen.
            return activityLifecycleCallbacks.currentActivityName;
        }
        if (ctx instanceof Activity) {
            try {
                currentClassName = ((Activity)ctx).getComponentName().getClassName();
            } catch (Exception e) {
                HqyLog.e("can not get name", e);
            }
        } else if (CommonUtil.checkPermissions(ctx, Manifest.permission.GET_TASKS)) {
            ActivityManager manager = (ActivityManager) ctx.getSystemService(Activity.ACTIVITY_SERVICE);
            // Asks for at most one task, the most recent. From API 21 the platform limits this
            // list to the caller's own tasks.
            List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
            if (runningTasks != null && !runningTasks.isEmpty()) {
                ActivityManager.RunningTaskInfo cinfo = runningTasks.get(0);
                currentClassName = cinfo.topActivity.getClassName();
            }
        }
        // An empty name falls back to the lifecycle record on API 14 and above.
        if (TextUtils.isEmpty(currentClassName) && (Build.VERSION.SDK_INT >= 14)) {
            currentClassName = activityLifecycleCallbacks.currentActivityName;
        } else if (TextUtils.isEmpty(currentClassName) && (Build.VERSION.SDK_INT >= 21)) {
            currentClassName = getActivityName21(ctx);
        }
        return currentClassName;
    }
    
    /**
     * Returns the class of the first move-to-foreground event in the last second, or "" if there
     * is none. It also returns "" below API 21 or without PACKAGE_USAGE_STATS.
     */
    private String getActivityName21(Context ctx) {
        if (Build.VERSION.SDK_INT < 21) {
            return "";
        }
        if (!CommonUtil.checkPermissions(ctx, Manifest.permission.PACKAGE_USAGE_STATS)) {
        	return "";
        }
        UsageStatsManager manager = (UsageStatsManager) ctx.getSystemService(Context.USAGE_STATS_SERVICE);
        long endTime = System.currentTimeMillis();
        // The window is one second wide. For example, endTime 10000 ms gives 9000 to 10000.
        long beginTime = endTime - 1000;
        UsageEvents events = manager.queryEvents(beginTime, endTime);
        String currentClassName = "";
        while (events.hasNextEvent()) {
            // A fresh Event is created on each pass for getNextEvent to fill.
            UsageEvents.Event event = new UsageEvents.Event();
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                currentClassName = event.getClassName();
                break;
            }
        }
        return currentClassName;
    }

    private static class SingletonHolder {
        static final ActivityUtil INSTANCE = new ActivityUtil();
    }

    /**
     * Keeps the name of the last activity created, started or resumed. Pause, stop, save-state and
     * destroy events act only when they come from that same activity, so a late callback from an
     * older activity leaves the current record alone.
     */
    @TargetApi(14)
    static class Callback implements Application.ActivityLifecycleCallbacks {

        /**
         * Volatile so that getActivityName on another thread reads the latest write.
         */
        volatile String currentActivityName = "";

        private Callback() {}

        /**
         * Uses the component class name if there is one, otherwise the Java class name. It returns
         * "" for a null activity and never returns null.
         */
        private String getActivityName(Activity ctx) {
            String name;
            if (ctx == null) {
                name = "";
            } else {
                ComponentName componentName = ctx.getComponentName();
                if (componentName != null) {
                    name = componentName.getClassName();
                } else {
                    Class cls = ctx.getClass();
                    name = cls.getName();
                }
            }
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            return name;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            currentActivityName = getActivityName(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivityName = getActivityName(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivityName = getActivityName(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Pause and stop leave the record in place, so both can call onStop for the same
            // activity. Only save-state and destroy clear it.
            String name = getActivityName(activity);
            if (currentActivityName.equals(name)) {
                HeartBeat.getInstance(activity).onStop(name);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            String name = getActivityName(activity);
            if (currentActivityName.equals(name)) {
                HeartBeat.getInstance(activity).onStop(name);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            String name = getActivityName(activity);
            if (currentActivityName.equals(name)) {
                HeartBeat.getInstance(activity).onStop(name);
                // Clearing the record means a later destroy of this activity no longer matches and
                // does not call onStop again.
                currentActivityName = "";
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            String name = getActivityName(activity);
            if (currentActivityName.equals(name)) {
                HeartBeat.getInstance(activity).onStop(name);
                currentActivityName = "";
            }
        }

    }

    @RequiresApi(api = 17)
    static String getFragmentAndParentsName(android.app.Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        android.app.Fragment parent = fragment.getParentFragment();
        StringBuilder builder = new StringBuilder(fragment.getClass().getName());
        int number = 0;
        while (parent != null && number < 3) {
            builder.insert(0, "##@c@##");
            builder.insert(0, parent.getClass().getName());
            parent = parent.getParentFragment();
            ++number;
        }
        return builder.toString();
    }

    /**
     * Same result as the platform-fragment version, built for AndroidX fragments.
     */
    static String getFragmentAndParentsName(androidx.fragment.app.Fragment fragment) {
        if (fragment == null) {
            return null;
        }
        androidx.fragment.app.Fragment parent = fragment.getParentFragment();
        StringBuilder builder = new StringBuilder(fragment.getClass().getName());
        int number = 0;
        while (parent != null && number < 3) {
            builder.insert(0, "##@c@##");
            builder.insert(0, parent.getClass().getName());
            parent = parent.getParentFragment();
            ++number;
        }
        return builder.toString();
    }
}
