/*
 * An ICacheStrategy backed by one private SharedPreferences file named by KEY_CACHE, with T fixed
 * to String. Every method looks the file up again through the stored application context, writes
 * go through an editor committed with apply, and reads return a fixed default when a key is
 * missing. cacheSerializable and getSerializable use plain string entries, so they share keys with
 * cacheString and getString. After destroy the context is gone and every further call throws
 * NullPointerException.
 */
package com.renvimex.datacollect.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * sp 缓存实现
 */

public class SharedPreferencesCache implements ICacheStrategy<String> {

    private final String KEY_CACHE = "com.renvimex.datacollect";
    private Context mContext;

    public SharedPreferencesCache(Context context) {
        // Keeping the application context rather than the given one means the cache does not hold
        // an Activity alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void cacheString(String key, String value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following read in this process sees the new value.
        edit.apply();
    }

    @Override
    public void cacheStringSet(String key, Set<String> value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        edit.putStringSet(key, value);
        edit.apply();
    }

    @Override
    public void cacheInt(String key, int value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.apply();
    }

    @Override
    public void cacheLong(String key, long value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.apply();
    }

    @Override
    public void cacheFloat(String key, float value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    @Override
    public void cacheBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    @Override
    public void cacheSerializable(String key, String value) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.apply();
    }

    @Override
    public void remove(String key) {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.apply();
    }

    @Override
    public void clear() {
        SharedPreferences.Editor edit = mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).edit();
        // Clears every key in this one file, including entries written by cacheSerializable.
        edit.clear();
        edit.apply();
    }

    @Override
    public String getString(String key) {
        return mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).getString(key, "");
    }

    @Override
    public Set<String> getStringSet(String key) {
        return mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).getStringSet(key, new HashSet<String>());
    }

    @Override
    public int getInt(String key) {
        // -1 means missing here, so a stored -1 cannot be told apart from no entry; getLong and
        // getFloat share this default.
        return mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Override
    public long getLong(String key) {
        return mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).getLong(key, -1);
    }

    @Override
    public float getFloat(String key) {
        return mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).getFloat(key, -1);
    }

    @Override
    public boolean getBoolean(String key) {
        // A missing key reads as false, the same as a stored false.
        return mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    @Override
    public String getSerializable(String key) {
        // Reads the same entry as getString, so a missing key gives an empty string rather than
        // null.
        return mContext.getSharedPreferences(KEY_CACHE, Context.MODE_PRIVATE).getString(key, "");
    }

    @Override
    public void destroy() {
        mContext = null;
    }
}
