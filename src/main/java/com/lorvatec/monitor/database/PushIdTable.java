/*
 * Schema constants for a table holding push-service registrations: provider, push id and insert
 * time, plus the inherited auto-increment key.
 */
package com.lorvatec.monitor.database;

public final class PushIdTable extends BaseTable {
    /** PushId信息表 */
    public static final String TABLE_NAME = "PushIdInfo";
    /** 推送第三方 */
    public static final String PROVIDER = "provider";
    /** 推送ID */
    public static final String PUSH_ID = "pushid";
    /** 创建PushId表 */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " (" + ID + " Integer Primary Key Autoincrement , " + PROVIDER + " varchar(200) not null, " + PUSH_ID + " varchar(200) not null, " + INSERT_TIME
            + " varchar(50))";

}
