package com.ixnevex.appfactory.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks for installed apps the sign-in pages offer.
 */
public class SDPackageUtil {
    /** Whether QQ (or TIM, which takes QQ sign-in) is installed. */
    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    /**
     * Flags 0 because only whether the package exists matters. getPackageInfo throws
     * NameNotFoundException for an app that is not installed.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
