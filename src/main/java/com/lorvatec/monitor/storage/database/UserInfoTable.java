/*
 * Defines the UserInfo table for user profile data: id, name, provider, email, phone number, sex,
 * birthday, QQ, WeChat and Weibo ids, and a property dictionary. Inserts and queries take their
 * column names from the constants. DatabaseHelper.onCreate executes the create statement, and any
 * version upgrade rebuilds the table empty.
 */
package com.lorvatec.monitor.storage.database;

import com.lorvatec.monitor.database.BaseTable;

/**
 * Sex is the only Integer column and all others are text. UserName is the last constant but the
 * second column in the create statement, so column positions follow the SQL, not this list. No
 * column besides the key is required.
 */
public final class UserInfoTable extends BaseTable {
    /**
     * User表
     */
    public static final String TABLE_NAME = "UserInfo";
    /**
     * 用户唯一标识
     */
    public static final String USER_ID = "UserID";
    /**
     * 用户注册账户运营商
     */
    public static final String USER_PROVIDER = "UserProvider";
    /**
     * 用户邮箱
     */
    public static final String EMAIL = "Email";
    /**
     * 用户的手机号
     */
    public static final String PHONE_NUMBER = "PhoneNumber";
    /**
     * 用户的性别
     */
    public static final String SEX = "Sex";
    /**
     * 用户生日
     */
    public static final String BIRTHDAY = "Birthday";
    /**
     * 用户QQ号
     */
    public static final String QQ = "QQ";
    /**
     * 用户微信号
     */
    public static final String WECHAT_ID = "WechatID";
    /**
     * 用户微博号
     */
    public static final String WEIBO_ID = "WeiboID";
    /**
     * 用户信息字典
     */
    public static final String USER_PROPERTY_DICTIONARY = "UserPropertyDictionary";
    /**
     * 用户昵称
     */
    public static final String USER_NAME = "UserName";

    /**
     * User表的创建SQL语句
     */
    public static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME
            + " ( " + "_id" + " Integer Primary Key Autoincrement , " + USER_ID + " varchar(50) , "
            + USER_NAME + " varchar(50) , " + USER_PROVIDER + " varchar(50) ," + EMAIL
            + " varchar(50)," + PHONE_NUMBER + " varchar(20) ," + SEX + " Integer ," + BIRTHDAY
            + " varchar(20) ," + QQ + " varchar(15) ," + WECHAT_ID + " varchar(5) ," + WEIBO_ID
            + " varchar(5) ," + USER_PROPERTY_DICTIONARY + " varchar(500) ," + "InsertTime"
            + " varchar(50))";

}
