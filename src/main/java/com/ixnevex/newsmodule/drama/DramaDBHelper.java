/*
 * Keeps a one-table SQLite record of drama ids, with both the database and the table named
 * drama_db. inputData stores an id after removing any rows already holding it, so each id ends up
 * in one row under a fresh autoincrement key. selectData looks an id up and deletDta removes it. A
 * version change drops and recreates the table, so stored ids are lost.
 */
package com.ixnevex.newsmodule.drama;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 观看记录数据库
 */
public class DramaDBHelper extends SQLiteOpenHelper {
    public static String dbname = "drama_db";
    public static int version = 2;

    public DramaDBHelper(Context context) {

        super(context, dbname, null, version);

    }

    public DramaDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {

        super(context, name, factory, version);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 观看记录数据
        String sql = "create table " + dbname + "(id integer primary key autoincrement,dramaid integer)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Reached on any bump of the version constant, currently 2; no rows are migrated.
        db.execSQL("drop table " + dbname);
        onCreate(db);
    }

    /**
     * 保存剧集id，已存在时先删除
     *
     * @param dramaid
     */
    public void inputData(int dramaid) {
        // selectData returns the id itself when a row exists and -1 otherwise, so this comparison
        // detects an existing row; e.g. inputData(5) with 5 stored deletes that row and inserts 5
        // again as the newest row.
        if (dramaid == selectData(dramaid))
            deletDta(dramaid);
        ContentValues values = new ContentValues();
        values.put("dramaid", dramaid);
        getWritableDatabase().insert(dbname, null, values);
    }

    /**
     * 删除
     */
    public void deletDta(int did) {
        getWritableDatabase().delete(dbname, "dramaid=?", new String[]{String.valueOf(did)});
    }

    /**
     * 查询剧集id
     *
     * @return 不存在时返回-1
     */
    public int selectData(int dramaid) {
        // The id is an int joined into the SQL, so no quoting is needed; the cursor is closed
        // before each return.
        Cursor cursor = getReadableDatabase().rawQuery(
                "select dramaid from " + dbname + " where dramaid=" + dramaid, null);

        while (cursor.moveToNext()) {
            int count = cursor.getInt(cursor.getColumnIndex("dramaid"));
            cursor.close();
            return count;
        }
        cursor.close();
        return -1;
    }
}
