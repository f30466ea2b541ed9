/*
 * Holds the IM user version string and static state shared by the login flow.
 */
package com.pelrelia.im.sdk;

/**
 * 常量和静态变量
 */
public class Constant {

    /**
     * IM用户系统版本
     */
    public static final String IM_USER_VERSION = "3.3.2";

    public static String AnonyMouseName; // 游客UUID

    public static boolean IsAnonyMouse; // 是否是游客

    public static String ImSign;
}
