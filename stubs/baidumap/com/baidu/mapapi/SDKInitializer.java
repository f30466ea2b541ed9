// Plain stand-in for service Baidu Map SDK (com.baidu.mapapi) for this app: no map engine or key
// check; initialize() only records the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return sContext != null;
    }
}
