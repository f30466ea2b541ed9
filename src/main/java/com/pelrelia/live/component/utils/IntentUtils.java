package com.pelrelia.live.component.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * Intent helpers of the live component.
 */
public class IntentUtils {

    /**
     * Whether some activity answers the intent.
     */
    public static boolean queryIntentActivities(Context context, Intent intent) {
        // Only activities that take CATEGORY_DEFAULT count, as they are the ones startActivity can
        // pick.
        return !context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
