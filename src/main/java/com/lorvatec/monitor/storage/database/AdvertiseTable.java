/*
 * Names the columns of the ADVERTISETABLE SQLite table and holds its create statement.
 * DatabaseHelper runs that statement on creation, and again after dropping the table on upgrade.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * InsertTime appears only as a literal in the SQL and has no constant. SQLite does not enforce the
 * varchar widths.
 */
public final class AdvertiseTable extends BaseTable {
    /**
     * 广告表名
     */
    public static final String TABLE_NAME = "ADVERTISETABLE";
    /**
     * 广告表唯一Id
     */
    public static final String ADVERTISE_ID = "ADVERTISEID";
    /**
     * 是否是点击
     */
    public static final String ADVERTISE_CLICK = "ADVERTISECLICK";

    /**
     * 广告表创建语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " ("
            + "_id" + " Integer Primary Key Autoincrement , " + ADVERTISE_ID
            + " varchar(20) , " + ADVERTISE_CLICK + " varchar(1) ,"
            + "InsertTime" + " varchar(50) not null)";

}
