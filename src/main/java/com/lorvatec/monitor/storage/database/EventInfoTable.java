/*
 * Defines the EventInfo table, one row per recorded event. Each row holds the event id, a property
 * dictionary, the time it happened, session id, IP, network type, location and a campaign id.
 * Queries use the column names exposed as constants. CREATE_TABLE_SQL runs from
 * DatabaseHelper.onCreate, and the table is dropped and rebuilt empty whenever the database
 * version rises.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * No column besides the key is declared not null, not even InsertTime, so rows may be inserted
 * with any field missing.
 */
public final class EventInfoTable extends BaseTable {
    /**
     * EventInfo表
     */
    public static final String TABLE_NAME = "EventInfo";
    /**
     * 事件ID
     */
    public static final String EVENT_ID = "EventID";
    /**
     * 事件字典
     */
    public static final String EVENT_PROPERTY_DICTIONARY = "EventPropertyDictionary";
    /**
     * 事件发生时间
     */
    public static final String EVENT_HAPPEN_TIME = "EventHappenTime";
    /**
     * 会话ID
     */
    public static final String SESSION_ID = "SessionID";
    /**
     * 网络IP
     */
    public static final String NETWORK_IP = "NetworkIp";
    /**
     * 网络类型
     */
    public static final String NETWORK_TYPE = "NetworkType";
    /**
     * 地理位置
     */
    public static final String GEOGRAPHY_LOCATION = "GeographyLocation";

    /**
     * 推送消息id
     */
    public static final String CAMPAIGN_ID = "CampaignID";

    /**
     * EventInfo表创建语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " ("
            + "_id" + " Integer Primary Key Autoincrement , " + EVENT_ID + " varchar(50) , "
            + EVENT_PROPERTY_DICTIONARY + " varchar(500), " + EVENT_HAPPEN_TIME + " varchar(50),"
            + SESSION_ID + " char(13) ," + NETWORK_IP + " varchar(15) ," + NETWORK_TYPE
            + " varchar(5) ," + GEOGRAPHY_LOCATION + " varchar(50) ,"
            + CAMPAIGN_ID + " varchar(50), "
            + "InsertTime" + " varchar(50))";

}
