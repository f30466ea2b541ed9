/*
 * Holds the string keys that the fragment and its collaborators share: bundle argument keys,
 * intent extra keys, and the login and logout broadcast action names. Each value is a lookup key,
 * not data.
 */
package com.evvaren.app.core.activities.common;

public class Constant {

    /**
     * 登陆后的response信息
     */
    public static final String RESPONSE_DATA = "response";

    /**
     * token标识
     */
    public static final String TOKEN = "token";

    /**
     * 游戏的url
     */
    public static final String GAME_URL = "game_url";

    /**
     * 活动标题
     */
    public static final String TITLE = "title";

    /**
     * 广播登陆
     */
    public static final String LOGIN_RECEIVER = "login_receiver";

    /**
     * 广播登出
     */
    public static final String LOGOUT_RECEIVER = "logout_receiver";

    /**
     * 基地址
     */
    public static final String BASE_URL = "base_url";

    /**
     * GROUP CODE
     */
    public static final String GROUP_CODE = "group_code";
}
