package com.ixnevex.reslib.util;

/**
 * @Description: 通用数据采集类型
 */
public class AnalyticsTpye {
    //搜索
    public static final String SEARCH = "1000";

    //推送消息点击
    public static final String PUSH_CLICK = "1001";

    //推送消息跳转
    public static final String PUSH_JUMP = "1002";

    //H5唤醒
    public static final String H5_AWAKEN = "1003";

    //评论提交成功
    public static final String COMMENT_SUBMIT_SUCCESS = "1004";

    //评论点击
    public static final String COMMENT_CLICK = "1005";

    //回复评论提交
    public static final String COMMENT_REPLY_SUBMIT = "1006";

    //点赞点击
    public static final String LIKE_CLICK = "1007";

    //收藏
    public static final String COLLECTION = "1008";

    //分享
    public static final String SHARE = "1009";

    //注册
    public static final String REGISTERED = "1010";

    //第三方注册
    public static final String REGISTERED_TRIPARTITE = "1011";

}
