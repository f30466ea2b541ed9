/*
 * Caches the app key and version name in static fields so later calls skip the lookups.
 */
package com.pelrelia.android.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

final class AppInfo {

    private volatile static String appKey;
    private volatile static String versionName;

    /**
     * Tries memory, then shared preferences, then PackageUtil's "HQY_APPKEY" meta-data, which it
     * saves back to preferences. An empty result is looked up again on the next call.
     */
    static String getAppKey(Context context) {
        SharedPrefUtil sp = SharedPrefUtil.getInstance(context);
        if (TextUtils.isEmpty(appKey)) {
            appKey = sp.getValue("appKey", "");
        }
        if (TextUtils.isEmpty(appKey)) {
            appKey = PackageUtil.getInstance(context).getMetaData("HQY_APPKEY");
            sp.setValue("appKey", appKey);
        }
        return appKey;
    }

    static String getAppVersion(Context context) {
        // Only null triggers a lookup. A failure leaves null, so the next call retries.
        if (versionName == null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (pi != null) {
                    versionName = pi.versionName;
                }
            } catch (Exception e) {
                HqyLog.e("HQYAgent", AppInfo.class, e.toString());
            }
        }
        return versionName;
    }
}
