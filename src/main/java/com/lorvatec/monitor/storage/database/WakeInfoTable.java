/*
 * Defines the WakeInfo table. Each row holds HUID, a wake flag stored as WF, a wake time stored as
 * WT, a session id and a required InsertTime.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * The stored column names are the short forms WF and WT, not the constant names. WT and SessionID
 * are char(13), but SQLite does not enforce that width.
 */
public final class WakeInfoTable extends BaseTable {
    /**
     * WakeInfo表
     */
    public static final String TABLE_NAME = "WakeInfo";
    /**
     * 被唤醒的App包名信息
     */
    public static final String HUID = "HUID";
    /**
     * 唤醒类型标识
     */
    public static final String WAKE_FLAG = "WF";
    /**
     * 唤醒时间
     */
    public static final String WAKE_TIME = "WT";
    /**
     * 会话ID
     */
    public static final String SESSION_ID = "SessionID";

    /**
     * WakeInfo表的创建SQL语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " ("
            + "_id" + " Integer Primary Key Autoincrement , " + HUID + " varchar(100) , " + WAKE_FLAG
            + " varchar(2) , " + WAKE_TIME + " char(13) , " + SESSION_ID + " char(13) ,"
            + "InsertTime" + " varchar(50) not null)";

}
