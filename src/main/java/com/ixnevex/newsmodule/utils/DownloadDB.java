/*
 * Stores download records in SQLite, in two tables with the same columns: one for downloads in
 * progress and one for completed downloads. Every method takes the table name from the caller.
 * Rows are matched by item id, or by the "dramaname" column for episode groups. The delete helpers
 * also remove the cached mp4 file, whose name is the MD5 of the item's url, name and id.
 */
package com.ixnevex.newsmodule.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.ixnevex.assembly.common.MD5Encoder;
import com.ixnevex.assembly.util.FileUtil;
import com.ixnevex.newsmodule.model.DownLoad;

import java.util.ArrayList;

public class DownloadDB extends SQLiteOpenHelper {

    public static final int VERSION = 1;

    public static final String DB_NAME = "downloads.db";

    /**
     * Both tables are created with the same schema, so any method works on either name.
     */
    public static final String ING_TABLE_NAME_ = "downloading";
    public static final String Complete_TABLE_NAME_ = "downloadcomplete";

    /**
     * These fields hold column names, not values.
     */
    private String url = "url";//下载的链接
    private String names = "names";//下载的名字
    private String types = "types";//下载的类型
    private String id = "id";//下载的id
    private String tagId = "tagid";//下载的标记
    private String rate = "rate";//下载的进度
    private String  xjName= "dramaname";//剧集的名字
    private String isXj = "isxj";//是否是剧集
    private String xjID = "xjid";//剧集的id

    public DownloadDB(Context context) {
        this(context, DB_NAME, null, VERSION);
    }

    public DownloadDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A separate autoincrement _id is the primary key; the item id is a plain INTEGER column
        // with no unique constraint, and every other column is TEXT.
        String CREATE_augmentedtable = "create table if not exists " + Complete_TABLE_NAME_ + "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + id + " INTEGER , " + names + " TEXT , " + types + " TEXT , " + url + " TEXT ," + tagId+ " TEXT ," + rate + " TEXT ," + xjName + " TEXT ," + isXj + " TEXT ," + xjID + " TEXT" + ")";
        String CREATE_instatable = "create table if not exists " + ING_TABLE_NAME_ + "(" + "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + id + " INTEGER , " + names + " TEXT , " + types + " TEXT , " + url + " TEXT ," + tagId + " TEXT ," + rate + " TEXT ," + xjName + " TEXT ," + isXj + " TEXT ," + xjID + " TEXT" + ")";

        db.execSQL(CREATE_augmentedtable);
        db.execSQL(CREATE_instatable);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-runs the IF NOT EXISTS creation, so existing tables and rows are kept as they are.
        onCreate(db);

    }

    /**
     * insert returns -1 on failure, and a caught exception also leaves -1, so true means a row was
     * written. Saving the same item twice gives two rows.
     */
    public boolean saveData(DownLoad DownLoadInfo,String downloadtables) {

        long rowinst = -1;
        try {
            SQLiteDatabase isntdb = getWritableDatabase();
            ContentValues insvalues = new ContentValues();
            insvalues.put(id, DownLoadInfo.getId());
            insvalues.put(names, DownLoadInfo.getNames());
            insvalues.put(types, DownLoadInfo.getTypes());
            insvalues.put(url, DownLoadInfo.getUrl());
            insvalues.put(tagId, DownLoadInfo.getTagId());
            insvalues.put(rate, DownLoadInfo.getRate());
            insvalues.put(xjID, DownLoadInfo.getXjID());
            insvalues.put(isXj, DownLoadInfo.getIsXj());
            insvalues.put(xjName, DownLoadInfo.getXjName());
            rowinst = isntdb.insert(downloadtables, null, insvalues);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowinst != -1;
    }

    public void deleteData(DownLoad DownLoadInfo,String downloadtables) {

        // Removes every row with that id from the given table.
        String sql = "DELETE FROM " + downloadtables + " WHERE " + id + "=" + DownLoadInfo.getId();
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(sql);
        db.close();

    }

    public void delectSdData(DownLoad DownLoadInfo) {

        // Tag ids "-1" and "-2" skip file deletion. The single & evaluates both equals calls.
        if (!DownLoadInfo.getTagId().equals("-1") & !DownLoadInfo.getTagId().equals("-2")) {
            String fileAddres = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/appfactory/videocach/" + MD5Encoder.encode(DownLoadInfo.getUrl() + DownLoadInfo.getNames() + DownLoadInfo.getId()) + ".mp4";
            Boolean delectstatus = FileUtil.delFile(fileAddres);
            if (delectstatus) {
                Log.i("test", "onProcess:删除成功" );

            }
        }
    }

    public void deleteGroup(DownLoad DownLoadInfo , String table){

        // The group's rows are read first so their files can be deleted before the rows themselves
        // go.
        ArrayList<DownLoad> mdownlist = getDownLoadGroupData(table, DownLoadInfo.getXjName());
        for (DownLoad item:mdownlist) {

                if (!item.getTagId().equals("-1") & !item.getTagId().equals("-2")) {
                    String fileAddres = Environment.getExternalStorageDirectory().getAbsolutePath()
                            + "/appfactory/videocach/" + MD5Encoder.encode(item.getUrl() + item.getNames() + item.getId()) + ".mp4";
                    Boolean delectstatus = FileUtil.delFile(fileAddres);
                    if (delectstatus) {
                        Log.i("test", "onProcess:删除成功" );
                    }
                }

        }

        String sql = "DELETE FROM " + table + " WHERE " + xjName + "=?";
        SQLiteDatabase db = getWritableDatabase();
        // String.valueOf turns a null drama name into the text "null", which is then matched
        // literally.
        db.execSQL(sql, new Object[]{String.valueOf(DownLoadInfo.getXjName())});
        db.close();

    }

    public ArrayList<DownLoad> getDownLoadData(String table) {

        ArrayList<DownLoad> mydata = new ArrayList<>();
        String sql;
        // The completed table returns one row per distinct dramaname, with SQLite picking which
        // row's other columns come back; rows with a null name form one group.
        if(table.equals(Complete_TABLE_NAME_)){
             sql = "select * from " + table + " group by " + xjName
            ;
        }else{
             sql = "select * from " + table
            ;
        }

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        Log.i("test", "onProcess:cursor.count()?===》》" + cursor.getCount());
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DownLoad DownLoadInfo = new DownLoad();
                // All columns are read as strings, including the INTEGER id.
                DownLoadInfo.setId(cursor.getString(cursor.getColumnIndex(id)));
                DownLoadInfo.setNames(cursor.getString(cursor.getColumnIndex(names)));
                DownLoadInfo.setTagId(cursor.getString(cursor.getColumnIndex(tagId)));
                DownLoadInfo.setTypes(cursor.getString(cursor.getColumnIndex(types)));
                DownLoadInfo.setUrl(cursor.getString(cursor.getColumnIndex(url)));
                DownLoadInfo.setRate(cursor.getString(cursor.getColumnIndex(rate)));
                DownLoadInfo.setIsXj(cursor.getString(cursor.getColumnIndex(isXj)));
                DownLoadInfo.setXjName(cursor.getString(cursor.getColumnIndex(xjName)));
                DownLoadInfo.setXjID(cursor.getString(cursor.getColumnIndex(xjID)));
                mydata.add(DownLoadInfo);
            }
        }

        db.close();

        return mydata;
    }

    /**
     * Returns every row whose dramaname equals the given name, as SQL equality on the bound text.
     */
    public ArrayList<DownLoad> getDownLoadGroupData(String table , String name) {

        ArrayList<DownLoad> mydata = new ArrayList<>();
            String sql = "select * from " + table + " where " + xjName + "=?";


        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(name)});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                DownLoad DownLoadInfo = new DownLoad();
                DownLoadInfo.setId(cursor.getString(cursor.getColumnIndex(id)));
                DownLoadInfo.setNames(cursor.getString(cursor.getColumnIndex(names)));
                DownLoadInfo.setTagId(cursor.getString(cursor.getColumnIndex(tagId)));
                DownLoadInfo.setTypes(cursor.getString(cursor.getColumnIndex(types)));
                DownLoadInfo.setUrl(cursor.getString(cursor.getColumnIndex(url)));
                DownLoadInfo.setRate(cursor.getString(cursor.getColumnIndex(rate)));
                DownLoadInfo.setIsXj(cursor.getString(cursor.getColumnIndex(isXj)));
                DownLoadInfo.setXjName(cursor.getString(cursor.getColumnIndex(xjName)));
                DownLoadInfo.setXjID(cursor.getString(cursor.getColumnIndex(xjID)));
                mydata.add(DownLoadInfo);
            }
        }

        db.close();

        return mydata;
    }

    /**
     * Counts the group's rows by running the same query and returning the cursor's count.
     */
    public int getDownLoadGroupCount(String table , String name) {

        ArrayList<DownLoad> mydata = new ArrayList<>();
        String sql = "select * from " + table + " where " + xjName + "=?";


        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(name)});

        return cursor.getCount();
    }

}
