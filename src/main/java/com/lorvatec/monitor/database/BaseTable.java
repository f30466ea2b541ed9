/*
 * Column names that table classes inherit by extending this one: the row key and the insert time.
 */
package com.lorvatec.monitor.database;

public class BaseTable {
    public static final String ID = "_id";
    /** 插入数据库时间 **/
    public static final String INSERT_TIME = "InsertTime";
}
