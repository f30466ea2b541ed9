/*
 * Gives callers one shared DatabaseManager that opens and closes the writable database of a
 * DatabaseHelper. getInstance must first be called with a non-null context, because it builds the
 * static helper that openDatabase uses. openDatabase and closeDatabase synchronize on the single
 * instance, so they do not interleave with each other.
 */
package com.lorvatec.monitor.storage.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorvatec.monitor.LogTags;

@SuppressWarnings("unused")
public final class DatabaseManager {
    /**
     * Holds the context returned by getApplicationContext in getInstance.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    private static DatabaseHelper helper;
    /**
     * The connection last returned by openDatabase, cleared by closeDatabase.
     */
    private SQLiteDatabase database;

    private DatabaseManager() {
    }

    /**
     * 返回DatabaseManager的单例对象
     *
     * @param context Context
     * @return DatabaseManager
     */
    public static synchronized DatabaseManager getInstance(Context context) {
        // A null context yields null instead of an instance, so callers must check the result.
        if (context == null) {
            String tag = LogTags.TAG;
            return null;
        }
        // Each call replaces the stored context, but the helper is built only on the first call
        // and keeps the context it got then.
        appContext = context.getApplicationContext();
        if (helper == null) {
            helper = new DatabaseHelper(appContext);
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * INSTANCE is created when the holder is first accessed, so every caller gets the same object.
     */
    private static final class SingletonHolder {
        private static final DatabaseManager INSTANCE = new DatabaseManager();
    }

    /**
     * 打开数据库
     *
     * @return SQLiteDatabase
     */
    public final synchronized SQLiteDatabase openDatabase() {
        // getWritableDatabase opens the file on first use, running onCreate or onUpgrade as
        // needed, and returns the same connection while it stays open.
        database = helper.getWritableDatabase();
        return database;
    }

    /**
     * 关闭数据库
     */
    public final synchronized void closeDatabase() {
        // Closes the connection shared by every caller of openDatabase. The field is cleared even
        // if close throws.
        try {
            if (database != null) {
                database.close();
            }
        } finally {
            database = null;
        }
    }
}
