/*
 * Opens and versions the app's SQLite database through SQLiteOpenHelper. On first open, onCreate
 * runs every table's create statement. When the stored version is lower than DB_VERSION, onUpgrade
 * drops all those tables and calls onCreate again, so an upgrade discards stored rows instead of
 * migrating them. Both callbacks catch every Throwable, so a failing statement stops the rest of
 * that callback without the error reaching the caller.
 */
package com.lorvatec.monitor.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorvatec.monitor.LogConfig;
import com.lorvatec.monitor.LogTags;
import com.lorvatec.monitor.database.DbContext;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * File name of the database that SQLiteOpenHelper opens or creates.
     */
    private static final String DB_NAME = "lorvatec_app.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which empties
     * every table listed there.
     */
    private static final int DB_VERSION = 5;

    /**
     * DatabaseHelper构造方法
     *
     * @param context Context
     */
    public DatabaseHelper(Context context) {
        // The helper gets a DbContext wrapping the given context, not the context itself. The null
        // factory selects the default cursor factory.
        super(new DbContext(context), DB_NAME, null, DB_VERSION);
    }

    /**
     * Joined with a table name in onUpgrade. IF EXISTS keeps a drop from failing when the table
     * was never created.
     */
    private static String DROP_TABLE_PREFIX = "DROP TABLE IF EXISTS ";
    /**
     * LorvatecId, TmpId and FirstStart each hold one required text column and have no table class,
     * so they are named only here and in onUpgrade.
     */
    private static final String CREATE_LORVATEC_ID_TABLE_SQL = "create table if not exists LorvatecId(eguanid varchar(50) not null)";
    private static final String CREATE_TMP_ID_TABLE_SQL = "create table if not exists TmpId(tmpid varchar(50) not null)";
    private static final String CREATE_FIRST_START_TABLE_SQL = "create table if not exists FirstStart(firststart varchar(50) not null)";

    /**
     * Called by SQLiteOpenHelper inside its own transaction when the file has no version yet.
     * Every statement uses create if not exists, so calling it again from onUpgrade does not fail
     * on tables that still exist.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // All statements share one try. If one throws, later tables are not created, and
        // SQLiteOpenHelper still records the new version because nothing is rethrown.
        try {
            db.execSQL(CREATE_LORVATEC_ID_TABLE_SQL);
            db.execSQL(CREATE_TMP_ID_TABLE_SQL);
            db.execSQL(CREATE_FIRST_START_TABLE_SQL);
            db.execSQL(UserInfoTable.CREATE_TABLE_SQL);
            db.execSQL(ApplicationInfoTable.CREATE_TABLE_SQL);
            db.execSQL(PageInfoTable.CREATE_TABLE_SQL);
            db.execSQL(EventInfoTable.CREATE_TABLE_SQL);
            db.execSQL(WakeInfoTable.CREATE_TABLE_SQL);
            db.execSQL(AppJsonTable.CREATE_TABLE_SQL);
            db.execSQL(PushIdInfoTable.CREATE_TABLE_SQL);
            db.execSQL(CampaignInfoTable.CREATE_TABLE_SQL);
            db.execSQL(PushIdInfoTable.CREATE_TABLE_SQL);
            db.execSQL(AdvertiseTable.CREATE_TABLE_SQL);
            db.execSQL(AppPullTable.CREATE_TABLE_SQL);
            // ServicePullInfo and ServicePullPolicy have no table class. Their column names exist
            // only in these literals, so code using them must match these spellings exactly.
            db.execSQL("create table if not exists ServicePullInfo(_id Integer Primary Key Autoincrement , ApplicationNamePackage varchar(100), AppName varchar(100), ServiceCompoentName varchar(100), HappenTime varchar(50), InsertTime varchar(50) not null);");
            db.execSQL("create table if not exists ServicePullPolicy(_id Integer Primary Key Autoincrement , PackageName varchar(100), ClassName varchar(100));");
        } catch (Throwable e) {
            if (LogConfig.DEBUG) {
                String tag = LogTags.TAG;
                new StringBuilder("DatabaseHelper -> onCreate: ").append(e.toString());
            }
        }
    }

    /**
     * oldVersion and newVersion are not consulted, so any upgrade drops every table onCreate makes
     * and rebuilds it empty.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // This transaction nests inside the one SQLiteOpenHelper opens around onUpgrade, so
            // the drops commit only when that outer transaction does.
            db.beginTransaction();
            db.execSQL(DROP_TABLE_PREFIX + "LorvatecId");
            db.execSQL(DROP_TABLE_PREFIX + "TmpId");
            db.execSQL(DROP_TABLE_PREFIX + "FirstStart");
            db.execSQL(DROP_TABLE_PREFIX + ApplicationInfoTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + UserInfoTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + EventInfoTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + PageInfoTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + WakeInfoTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + AppJsonTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + PushIdInfoTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + CampaignInfoTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + AdvertiseTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + AppPullTable.TABLE_NAME);
            db.execSQL(DROP_TABLE_PREFIX + "ServicePullInfo");
            db.execSQL(DROP_TABLE_PREFIX + "ServicePullPolicy");

            // Marking success before endTransaction lets the nested block count as successful.
            // onCreate then runs after the block closes, still inside the outer transaction.
            db.setTransactionSuccessful();
            db.endTransaction();
            // Recreates every table empty with the current schema.
            onCreate(db);
        } catch (Throwable e) {
            if (LogConfig.DEBUG) {
                String tag = LogTags.TAG;
                new StringBuilder("DatabaseHelper -> onUpgrade: ").append(e.toString());
            }
        }
    }
}
