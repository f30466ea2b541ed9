/*
 * Defines the ApplicationInfo table, with one row holding start and end times, first-start and
 * background-start flags, a session id, location, IP and network type. Readers and writers must
 * use the constants as column names. CREATE_TABLE_SQL is executed by DatabaseHelper.onCreate, so a
 * column added here appears only on a fresh database or after an upgrade that drops and rebuilds
 * the table.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * SessionID is char(13) and the flag columns are varchar(5), but SQLite stores text of any length,
 * so these widths do not limit the data. Only InsertTime is declared not null.
 */
public final class ApplicationInfoTable extends BaseTable {
    /**
     * ApplicationInfo表名
     */
    public static final String TABLE_NAME = "ApplicationInfo";
    /**
     * 应用启动时间
     */
    public static final String APPLICATION_START_TIME = "ApplicationStartTime";
    /**
     * 应用退出时间
     */
    public static final String APPLICATION_END_TIME = "ApplicationEndTime";
    /**
     * 第一次启动标识
     */
    public static final String INSTALLED_FIRST_START = "InstalledFirstStart";
    /**
     * 是否是刚安装后后台启动
     */
    public static final String INSTALLED_BACKGROUND_START = "InstalledBackgroundStart";
    /**
     * Application表会话Id
     */
    public static final String SESSION_ID = "SessionID";
    /**
     * 地理位置坐标
     */
    public static final String GEOGRAPHY_LOCATION = "GeographyLocation";
    /**
     * 网络IP
     */
    public static final String NETWORK_IP = "NetworkIp";
    /**
     * 网络类型
     */
    public static final String NETWORK_TYPE = "NetworkType";

    /**
     * 应用表创建语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " (" + "_id" + " Integer Primary Key Autoincrement , " + APPLICATION_START_TIME
            + " varchar(20) , " + APPLICATION_END_TIME + " varchar(20) ,"
            + INSTALLED_FIRST_START + " varchar(5) ," + INSTALLED_BACKGROUND_START
            + " varchar(5) ," + SESSION_ID + " char(13) ," + GEOGRAPHY_LOCATION + " varchar(50) ,"
            + NETWORK_IP + " varchar(15) ," + NETWORK_TYPE + " varchar(5) ,"
            + "InsertTime" + " varchar(50) not null)";

}
