/*
 * Switches the status bar between dark and light icon modes by trying vendor-specific helpers, and
 * reads a few device properties from Build. The one-argument statusBarLightMode probes MIUI, then
 * Flyme, then plain Android M and returns a code for whichever worked. The two-argument forms take
 * that code back to switch modes later without probing again.
 */
package com.ixnevex.model.barhelper;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.ixnevex.model.utils.StatusBarProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BarHelper {

    public static final int OTHER = -1;
    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_M = 3;

    /**
     * 将状态栏设置为高亮模式（深色状态栏字体）
     *
     * @param activity 需要修改状态栏的activity
     * @return 修改成功的系统类型，失败返回0
     */
    public static int statusBarLightMode(Activity activity) {
        // Stays 0 below KitKat or when every helper reports failure. Order matters: the first
        // helper that succeeds wins and later ones are not tried, so on a device where MIUIHelper
        // succeeds the result is 1 even if the others would also work.
        int result = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return result;
        }
        boolean lightModel = true;
        if (new MIUIHelper().setStatusBarLightMode(activity, lightModel)) {
            result = MIUI;
        } else if (new FlymeHelper().setStatusBarLightMode(activity, lightModel)) {
            result = FLYME;
        } else if (new AndroidMHelper().setStatusBarLightMode(activity, lightModel)) {
            result = ANDROID_M;
        }
        return result;
    }


    public static void statusBarLightMode(Activity activity,@BarHelper.SystemType int systemType) {
        statusBarMode(activity, systemType, true);
    }


    public static void statusBarDarkMode(Activity activity,@BarHelper.SystemType int systemType) {
        statusBarMode(activity, systemType, false);
    }

    /**
     * Expects the code returned by the probing overload. For FLYME it goes through StatusBarProxy
     * instead of FlymeHelper, and any other value, including 0, does nothing.
     */
    private static void statusBarMode(Activity activity, @BarHelper.SystemType int systemType, boolean isLight) {
        if (systemType == BarHelper.MIUI) {
            new MIUIHelper().setStatusBarLightMode(activity, isLight);
        } else if (systemType == BarHelper.FLYME) {
            StatusBarProxy.setImmersedWindow(activity.getWindow(), isLight);
            StatusBarProxy.setStatusBarDarkIcon(activity.getWindow(), isLight);
        } else if (systemType == BarHelper.ANDROID_M) {
            new AndroidMHelper().setStatusBarLightMode(activity, isLight);
        }
    }

    /**
     * 获取手机型号
     */
    public static String getAndroidModel() {
        Log.i("test", "android.os.Build.MODEL" + android.os.Build.MODEL);
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机厂商
     */
    public static String getAndroidOf() {
        Log.i("test", "android.os.Build.MANUFACTURER" + android.os.Build.MANUFACTURER);
        return android.os.Build.MANUFACTURER;
    }

    /**
     * 返回sdk版本的int值
     */
    public static int getAndroidSDKVersion() {
        int version = 0;
        try {
            version = Integer.valueOf(android.os.Build.VERSION.SDK_INT);
            Log.i("test", "android version:" + version);
        } catch (NumberFormatException e) {

        }

        return version;

    }


    /**
     * Source-retained marker with no members, so it only documents which ints the overloads expect
     * and enforces nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SystemType {
    }


}
