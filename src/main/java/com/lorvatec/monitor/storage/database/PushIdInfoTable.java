/*
 * Defines the PushIdInfo table, storing a push provider and push id per row. Both are not null, so
 * an insert missing either fails. DatabaseHelper creates and drops it with the other tables.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * InsertTime is nullable here.
 */
public final class PushIdInfoTable extends BaseTable {
    // PushId表名
    public static final String TABLE_NAME = "PushIdInfo";
    // 推送渠道
    public static final String PROVIDER = "provider";
    // pushid
    public static final String PUSH_ID = "pushid";
    // pushID表创建语句
    public static final String CREATE_TABLE_SQL = "create table if not exists "
            + TABLE_NAME + " (" + "_id"
            + " Integer Primary Key Autoincrement , " + PROVIDER
            + " varchar(200) not null, " + PUSH_ID + " varchar(200) not null, "
            + "InsertTime" + " varchar(50))";

}
