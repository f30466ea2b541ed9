/*
 * Keeps one SQLite table of rows, each with an auto-assigned _id and a name, and uses
 * SQLiteOpenHelper to create the table on first open and to add a phone column when a version 1
 * database is opened at version 2. The query methods return raw Cursors over _id and name, and
 * getName reads the name from such a cursor by column position, so it depends on that column
 * order.
 */
package com.ixnevex.model.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class RestaurantHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME="pubshlist.db";
    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade for databases created at a lower
     * version.
     */
    private static final int SCHEMA_VERSION=2;

    public RestaurantHelper(Context context)
    {
        super(context, DATABASE_NAME, null, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Runs only when the database file does not exist yet.
        db.execSQL("CREATE TABLE restaurants (_id INTEGER PRIMARY KEY "
                       + "AUTOINCREMENT, name TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Only the step from 1 to 2 is handled; any other pair of versions leaves the schema as it
        // is.
        if(oldVersion == 1 && newVersion == 2){
            db.execSQL("ALTER TABLE restaurants ADD phone TEXT;");
        }
    }

    /**
     * Appends condition after WHERE and orderBy after ORDER BY, each only when non-null; for
     * example condition "name LIKE 'a%'" and orderBy "name" give SELECT _id, name FROM restaurants
     * WHERE name LIKE 'a%' ORDER BY name.
     */
    public Cursor getAll(String condition, String orderBy) {
        StringBuilder buf=new StringBuilder("SELECT _id, name FROM restaurants");

        if (condition != null) {
            buf.append(" WHERE ");
            buf.append(condition);
        }

        if (orderBy != null) {
            buf.append(" ORDER BY ");
            buf.append(orderBy);
        }

        return(getReadableDatabase().rawQuery(buf.toString(), null));
    }

    public Cursor getById(String id) {
        String[] args={id};

        // The id is bound to the ? placeholder; the cursor has zero rows when no row matches.
        return(getReadableDatabase()
                   .rawQuery("SELECT _id, name FROM restaurants WHERE _ID=?",
                                 args));
    }

    public void insert(String name, String unused) {
        ContentValues cv=new ContentValues();

        cv.put("name", name);
        // The second argument names the column SQLite fills with NULL if cv were empty.
        getWritableDatabase().insert("restaurants", "name", cv);
    }

    public void update(String id, String name, String unused) {
        ContentValues cv=new ContentValues();
        String[] args={id};

        cv.put("name", name);
        // Changes only rows whose _id equals id; an id that matches nothing changes no row.
        getWritableDatabase().update("restaurants", cv, "_ID=?", args);
    }

    public String getName(Cursor c) {
        // Index 1 is the name column, because both queries select _id and name in that order.
        return(c.getString(1));
    }


}
