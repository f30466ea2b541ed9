/*
 * Defines the CampaignInfo table for push-message records: campaign id, message type, a property
 * dictionary, action type and action, message id, click flag and session id. Besides the key,
 * campaignid is the only required column, so a row cannot be inserted without it. DatabaseHelper
 * creates the table in onCreate and drops it in onUpgrade.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

public final class CampaignInfoTable extends BaseTable {
    /**
     * CampaignInfo
     */
    public static final String TABLE_NAME = "CampaignInfo";
    /**
     * 消息ID
     */
    public static final String CAMPAIGN_ID = "campaignid";
    /**
     * 推送消息类型
     */
    public static final String MSG_TYPE = "msgtype";
    /**
     * 推送消息属性字典
     */
    public static final String CAMPAIGN_PROPERTY_DICTIONARY = "CampaignPropertyDictionary";
    /**
     * 推送消息是否被点击
     */
    public static final String CAMPAIGN_CLICK = "CampaignClick";
    /**
     * 动作
     */
    public static final String ACTION_TYPE = "ActionType";
    /**
     * 消息id
     */
    public static final String MSG_ID = "MsgID";
    /**
     * Action is declared varchar(500), against varchar(2) for ActionType, MsgID and CampaignClick.
     * In the create statement CampaignClick follows MsgID, unlike the order of the constants, so
     * code reading columns by position must follow the SQL.
     */
    public static final String ACTION = "Action";
    /**
     * 会话ID
     */
    public static final String SESSION_ID = "SessionID";

    /**
     * CampaignInfo表创建语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " (" + "_id" + " Integer Primary Key Autoincrement , " + CAMPAIGN_ID
            + " varchar(50) not null, " + MSG_TYPE + " varchar(10), "
            + CAMPAIGN_PROPERTY_DICTIONARY + " varchar(200), " + ACTION_TYPE
            + " varchar(2), " + ACTION + " varchar(500), " + MSG_ID
            + " varchar(2), " + CAMPAIGN_CLICK + " varchar(2), " + SESSION_ID
            + " varchar(50), " + "InsertTime" + " varchar(50))";

}
