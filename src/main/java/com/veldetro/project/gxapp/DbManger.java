/*
 * Keeps one LiteOrm database on footprint.db, opened the first time it is requested, for the whole
 * app.
 */
package com.veldetro.project.gxapp;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

public class DbManger {

    private static final String DB_NAME = "footprint.db";

    private static LiteOrm sDb;

    private DbManger() {
    }

    public static LiteOrm getInstance(Context application) {
        // Only the first call's context opens the database. Later calls return the same instance
        // unchanged.
        if (sDb == null) {
            sDb = LiteOrm.newSingleInstance(application, DB_NAME);
        }
        return sDb;
    }

}
