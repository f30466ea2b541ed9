/*
 * Stores and reads long, String and boolean values in one private SharedPreferences file through a
 * lazily created singleton. Each setter writes with commit, so it writes to disk on the calling
 * thread before returning, and each getter returns the caller's default when the key is absent.
 */
package com.pelrelia.android.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences
 */
final class SharedPrefUtil {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile SharedPrefUtil INSTANCE;
    private final SharedPreferences sp;

    static SharedPrefUtil getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SharedPrefUtil.class) {
                if (INSTANCE == null) {
                    // Keeping the application context means the singleton never holds an Activity.
                    INSTANCE = new SharedPrefUtil(context.getApplicationContext());
                }
            }
        }
        return INSTANCE;
    }

    private SharedPrefUtil(Context context) {
        // Every key of every type shares this one file, so the same key used with two types
        // overwrites the earlier value.
        this.sp = context.getSharedPreferences("HqyAnalytics_SharedPref", Context.MODE_PRIVATE);
    }

    /**
     * 保存key-long类型
     */
    void setValue(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        // commit writes synchronously, and its success result is not passed back to the caller.
        editor.commit();
    }

    /**
     * 移除指定key
     */
    void removeKey(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * 保存key-value
     */
    void setValue(String key, String value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 保存key-bool
     */
    void setValue(String key, boolean value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * 获取key-long
     */
    long getValue(String key, long defaultValue) {
        // Reading a key that holds another type, such as a String, throws ClassCastException
        // instead of returning the default.
        return sp.getLong(key, defaultValue);
    }

    /**
     * 获取key-value
     */
    String getValue(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /**
     * 获取key-bool
     */
    boolean getValue(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 含有key
     */
    boolean contains(String key) {
        return sp.contains(key);
    }
}
