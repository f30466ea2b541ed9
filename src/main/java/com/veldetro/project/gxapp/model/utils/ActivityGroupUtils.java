package com.veldetro.project.gxapp.model.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The module's open screens, so they can be closed together.
 */
public class ActivityGroupUtils {
    /**
     * Static, so entries live as long as the process; each added screen needs removeActivity when
     * it goes away.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        // Keeps each screen only once, so a repeated add is harmless.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates over a copy, so a removeActivity during the loop can't disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared even for screens that were already finishing.
        activities.clear();
    }
}
