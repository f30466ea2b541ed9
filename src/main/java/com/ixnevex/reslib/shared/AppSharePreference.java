package com.ixnevex.reslib.shared;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Small named maps kept in SharedPreferences (one preferences file per name): saved whole, read
 * back whole, cleared.
 */
public class AppSharePreference {

    /** Replaces the stored map of this name with data (String, Integer, Long, Float, Boolean, Set). */
    @SuppressWarnings("unchecked")
    public static void saveData(String name, Map<String, ?> data, Context context) {
        // clear() drops every key of the file first, so keys missing from data are removed. A null
        // data empties the file.
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear();
        if (data != null) {
            for (Map.Entry<String, ?> e : data.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Integer) {
                    editor.putInt(e.getKey(), (Integer) v);
                } else if (v instanceof Long) {
                    editor.putLong(e.getKey(), (Long) v);
                } else if (v instanceof Float) {
                    editor.putFloat(e.getKey(), (Float) v);
                } else if (v instanceof Boolean) {
                    editor.putBoolean(e.getKey(), (Boolean) v);
                } else if (v instanceof Set) {
                    // A Set is stored as a string set, so its elements must be Strings.
                    editor.putStringSet(e.getKey(), (Set<String>) v);
                } else if (v != null) {
                    // Strings and any other type are stored as text. For example, a Double 1.5
                    // becomes "1.5" and reads back as a String. Null values are skipped.
                    editor.putString(e.getKey(), String.valueOf(v));
                }
            }
        }
        // apply() writes to disk in the background, but reads made right after already see the new
        // values.
        editor.apply();
    }

    /** The stored map of this name (empty when nothing was saved). */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> getSharedData(String name, Context context) {
        // Returns a copy, so callers may change it. T is unchecked, so a wrong type fails only
        // where a value is used.
        return new HashMap<>((Map<String, T>) context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
    }

    public static void clearShareData(String name, Context context) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
