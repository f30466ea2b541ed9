package com.ixnevex.assembly.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings (SharedPreferences "configuration"): flags, numbers and texts by key.
 */
public class ConfiguRation {
    private final SharedPreferences preferences;

    public ConfiguRation(Context context) {
        // The application context is used so this object never holds an activity.
        preferences = context.getApplicationContext().getSharedPreferences("configuration", Context.MODE_PRIVATE);
    }

    public void shardBoolean(String key, boolean value) {
        // apply writes in the background, but a read right after already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getShardBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void shardString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getShardString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void shardInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getShardInt(String key, int defValue) {
        // A key stored with another type throws ClassCastException instead of giving the default.
        return preferences.getInt(key, defValue);
    }

    public void shardLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getShardLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }
}
