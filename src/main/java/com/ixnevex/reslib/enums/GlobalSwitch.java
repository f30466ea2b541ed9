package com.ixnevex.reslib.enums;

/**
 * 全局开关
 */

public class GlobalSwitch {

    //是否显示评论数
    public static boolean allowShowComment;
    //是否显示点赞数
    public static boolean allowShowInteractionCount;
    //是否显示点击次数
    public static boolean allowShowHitCount;
    //是否显示发布时间
    public static boolean allowShowPublishDate;
    //是否显示来源
    public static boolean allowShowSource;
}
