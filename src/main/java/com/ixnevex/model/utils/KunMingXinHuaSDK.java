package com.ixnevex.model.utils;

import android.util.Log;

import com.ixnevex.model.interfaces.IKunMingXinHuaSheSDKApplication;
import com.ixnevex.model.interfaces.IKunMingXinHuaSheSDKDetail;

/**
 * Holds the KunMing XinHuaShe module's entry points (application init and the detail-page hooks).
 * The module is looked up by class name, so the app builds and runs without it: when it is not
 * packaged both getters give null and the callers skip it.
 */
public enum KunMingXinHuaSDK {
    /**
     * Enum singleton: the constructor runs once, on first use, and the JVM makes that first use
     * thread-safe.
     */
    SingleInstance;

    private static final String TAG = "KunMingXinHuaSDK";
    static final String APPLICATION_CLASS = "com.ixnevex.project.kunmingxinhuashe.KunMingXinHuaSheSDKApplication";
    static final String DETAIL_CLASS = "com.ixnevex.project.kunmingxinhuashe.KunMingXinHuaSheSDKDetail";

    private final IKunMingXinHuaSheSDKApplication kunMingXinHuaSheSDKApplication;
    private final IKunMingXinHuaSheSDKDetail kunMingXinHuaSheSDKDetail;

    /**
     * The two classes are looked up one by one, so one of them can be present while the other is
     * null.
     */
    KunMingXinHuaSDK() {
        kunMingXinHuaSheSDKApplication = (IKunMingXinHuaSheSDKApplication) load(APPLICATION_CLASS);
        kunMingXinHuaSheSDKDetail = (IKunMingXinHuaSheSDKDetail) load(DETAIL_CLASS);
    }

    private static Object load(String className) {
        try {
            // This needs a public no-argument constructor. Any failure is logged and gives null
            // rather than stopping the enum's creation.
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            Log.i(TAG, "module class not present: " + className);
            return null;
        }
    }

    public IKunMingXinHuaSheSDKApplication getKunMingXinHuaSheSDKApplication() {
        return kunMingXinHuaSheSDKApplication;
    }

    public IKunMingXinHuaSheSDKDetail getKunMingXinHuaSheSDKDetail() {
        return kunMingXinHuaSheSDKDetail;
    }
}
