/*
 * Defines the PageInfo table, one row per page visit. Each row holds page id and class name, start
 * and end times, a first-access flag, session id, network type, the pages navigated from and to, a
 * URL, a property dictionary, a campaign id and a page type. CREATE_TABLE_SQL lists the columns in
 * that order and is executed by DatabaseHelper.onCreate. InsertTime is required, so every insert
 * must supply it.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * PageFirstAccess is declared Integer, giving it numeric affinity, while the other fields are text
 * types. A numeric string stored there is converted to a number by SQLite.
 */
public final class PageInfoTable extends BaseTable {
    /**
     * PageInfo表
     */
    public static final String TABLE_NAME = "PageInfo";
    /**
     * 页面名称
     */
    public static final String PAGE_ID = "PageID";

    /**
     * ClassName is declared varchar(200), twice PageID's width, though SQLite enforces neither
     * length.
     */
    public static final String CLASS_NAME = "ClassName";
    /**
     * 页面启动时间
     */
    public static final String PAGE_START_TIME = "PageStartTime";
    /**
     * 页面退出时间
     */
    public static final String PAGE_END_TIME = "PageEndTime";
    /**
     * 是否是首次启动页面
     */
    public static final String PAGE_FIRST_ACCESS = "PageFirstAccess";
    /**
     * 会话Id
     */
    public static final String SESSION_ID = "SessionID";
    /**
     * 网络类型
     */
    public static final String NETWORK_TYPE = "NetworkType";
    /**
     * 上一个页面名称
     */
    public static final String PAGE_FROM = "PageFrom";
    /**
     * 跳转到页面名称
     */
    public static final String PAGE_TO = "PageTo";
    /**
     * 页面路径
     */
    public static final String PAGE_URL = "PageUrl";
    /**
     * 页面参数
     */
    public static final String PAGE_PROPERTY_DICTIONARY = "PagePropertyDictionary";

    /**
     * 推送消息Id
     */
    public static final String CAMPAIGN_ID = "CampaignID";

    /**
     * PageType sits between CampaignID and InsertTime in the create statement and is declared
     * varchar(1).
     */
    public static final String PAGE_TYPE = "PageType";

    /**
     * PageInfo表创建语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists "
            + TABLE_NAME
            + " ( "
            + "_id"
            + " Integer Primary Key Autoincrement , "
            + PAGE_ID
            + " varchar(100) , "
            + CLASS_NAME
            + " varchar(200) , "
            + PAGE_START_TIME
            + " varchar(50) ,"
            + PAGE_END_TIME
            + " varchar(50) ,"
            + PAGE_FIRST_ACCESS
            + " Integer ,"
            + SESSION_ID
            + " char(13) ,"
            + NETWORK_TYPE
            + " varchar(5) ,"
            + PAGE_FROM
            + " varchar(200) ,"
            + PAGE_TO
            + " varchar(200) ,"
            + PAGE_URL
            + " varchar(200) ,"
            + PAGE_PROPERTY_DICTIONARY
            + " varchar(500) ,"
            + CAMPAIGN_ID
            + " varchar(200), "
            + PAGE_TYPE
            + " varchar(1), "
            + "InsertTime" + " varchar(50) not null)";
}
