/*
 * Context wrapper that routes database opening to a fixed set of flags, so any database opened
 * through it sits at the usual database path, opens read-write and is created when absent.
 */
package com.lorvatec.monitor.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

public final class DbContext extends ContextWrapper {

    public DbContext(Context base) {
        super(base);
    }

    @SuppressLint("WorldWriteableFiles")
    @Override
    public final SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        // The mode argument is ignored; NO_LOCALIZED_COLLATORS opens the database without
        // localized collation support.
        return SQLiteDatabase.openDatabase(getDatabasePath(name).getAbsolutePath(), factory, SQLiteDatabase.OPEN_READWRITE |
                SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
    }

}
