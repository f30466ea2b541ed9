/*
 * Opens a SQLite database holding a search table of text entries with their times. On version
 * upgrades it makes sure that table has a weather column.
 */
package com.veldetro.project.gxapp.model.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Description: 使用SQL存储搜索记录
 */
public class MyDBHelper extends SQLiteOpenHelper {
    public MyDBHelper(Context context, String name,
                      SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only these three columns are created; a database first made here has no weather column
        // until an upgrade runs.
        db.execSQL("CREATE TABLE search(_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "search_content VARCHAR(100),search_time VARCHAR(100))");
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        // Runs on every version increase and adds the weather column to the existing table when it is missing.
        boolean hasWeather = false;
        Cursor cursor = db.rawQuery("PRAGMA table_info(search)", null);
        try {
            while (cursor.moveToNext()) {
                // Matched case-insensitively because SQLite column names are case-insensitive.
                if ("weather".equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                    hasWeather = true;
                }
            }
        } finally {
            cursor.close();
        }
        if (!hasWeather) {
            db.execSQL("ALTER TABLE search ADD weather Varchar");
        }
    }
}
