/*
 * Defines the appPull table, recording an app name, package name, deep link and happenTime per
 * row. The constants give callers column names that match the create statement DatabaseHelper
 * runs.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * happenTime is the only not-null column besides the key, so an insert without it fails the
 * constraint.
 */
public final class AppPullTable extends BaseTable {
    /**
     * 启动应用表名
     */
    public static final String TABLE_NAME = "appPull";
    /**
     * 应用名称
     */
    public static final String APP_NAME = "appName";
    /**
     * 应用包名
     */
    public static final String PACKAGE_NAME = "packageName";
    /**
     * DeepLink
     */
    public static final String DEEP_LINK = "deepLink";
    /**
     * 启动时间
     */
    public static final String HAPPEN_TIME = "happenTime";

    /**
     * 应用启动表创建语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " (" + "_id" + " Integer Primary Key Autoincrement , " + APP_NAME + " varchar(50) , "
            + PACKAGE_NAME + " varchar(50) ," + DEEP_LINK + " varchar(100) ," + HAPPEN_TIME
            + " varchar(50) not null)";
}
