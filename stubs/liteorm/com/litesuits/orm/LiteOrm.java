/*
 * Small replacement of library LiteOrm (com.litesuits.orm) for this app: newSingleInstance opens
 * (creating it when missing) the named SQLite database. The app only obtains the instance; no
 * query or save method is called, so none is offered.
 */
package com.litesuits.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LiteOrm {

    private final SQLiteDatabase database;

    private LiteOrm(SQLiteDatabase database) {
        this.database = database;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
    }
}
