/*
 * Defines the AppJson table, where each row holds one text value in JSON plus an InsertTime.
 * DatabaseHelper creates it and drops it on each version upgrade.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * Unlike most tables here, InsertTime is nullable, so a row may hold only the JSON value.
 */
public final class AppJsonTable extends BaseTable {
    /**
     * AppJson表名
     */
    public static final String TABLE_NAME = "AppJson";
    /**
     * Json数据
     */
    public static final String JSON_COLUMN = "JSON";
    /**
     * AppJson表的创建SQL语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " ("
            + "_id" + " Integer Primary Key Autoincrement , " + JSON_COLUMN + " text, " + "InsertTime"
            + " varchar(50))";

}
