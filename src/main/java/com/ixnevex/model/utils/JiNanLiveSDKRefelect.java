package com.ixnevex.model.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ixnevex.model.interfaces.IJiNanLiveShowSDK;
import com.pelrelia.app.user.model.UserInfo;

/**
 * Reaches the JiNan live-show module through reflection, so the app builds and runs without it:
 * when the module's SDK class is not packaged every call does nothing (and getPushRunnable is
 * null).
 */
public class JiNanLiveSDKRefelect {
    private static final String TAG = "JiNanLiveSDKRefelect";
    /** The module's implementation of IJiNanLiveShowSDK, created with its no-argument constructor. */
    static final String SDK_CLASS = "com.ixnevex.project.jinanlive.JiNanLiveShowSDK";

    private static IJiNanLiveShowSDK sdk;
    /**
     * This is set before the attempt, so a failed lookup is not repeated. Absence is remembered
     * for the life of the process.
     */
    private static boolean looked;

    /**
     * Synchronized so two threads cannot both create the module object on the first call.
     */
    static synchronized IJiNanLiveShowSDK sdk() {
        if (!looked) {
            looked = true;
            try {
                // The class needs a public no-argument constructor. Any failure here (class
                // missing, wrong type, constructor throwing) leaves sdk null.
                sdk = (IJiNanLiveShowSDK) Class.forName(SDK_CLASS).newInstance();
            } catch (Throwable e) {
                Log.i(TAG, "live-show module not present");
            }
        }
        return sdk;
    }

    public static void initActivity(Activity activity) {
        // After the first lookup, sdk() only returns the cached object, so calling it twice costs
        // nothing.
        if (sdk() != null) sdk().initActivity(activity);
    }

    public static void addActivity(Activity activity) {
        if (sdk() != null) sdk().addActivity(activity);
    }

    public static void removeActivity(Activity activity) {
        if (sdk() != null) sdk().removeActivity(activity);
    }

    public static Runnable getPushRunnable() {
        return sdk() != null ? sdk().getPushRunnable() : null;
    }

    public static void startPushRunnable() {
        if (sdk() != null) sdk().startPushRunnable();
    }

    public static void signIn(UserInfo userInfo) {
        if (sdk() != null) sdk().signIn(userInfo);
    }

    public static void signOut() {
        if (sdk() != null) sdk().signOut();
    }

    public static void autoLogin(Context context) {
        if (sdk() != null) sdk().autoLogin(context);
    }

    public static void dispose() {
        if (sdk() != null) sdk().dispose();
    }
}
