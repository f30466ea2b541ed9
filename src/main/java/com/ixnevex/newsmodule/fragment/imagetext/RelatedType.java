/*
 * Holds the integer ids of the related-content sections of a detail page as public constants, each
 * beside a note giving the matching id string. The class holds no behaviour and no state.
 */
package com.ixnevex.newsmodule.fragment.imagetext;

/**
 * The fourteen constants cover 1001 through 1014 with no gaps or repeats, so the next unused value
 * is 1015; a new constant needs a value no existing one uses.
 */
public class RelatedType {
    // 标准视频右侧
    public static final int RELATED_VIDE1 = 1001;
    //标准视频底部相关视频分享
    public static final int RELATED_VIDE2 = 1002;
    //标准视频底部评论分享（一行两个相关）
    public static final int RELATED_VIDE3 = 1003;

    //舞台版本的热门评论，"id":"1004",
    public static final int HOT_REVIEWS = 1004;
    //其他版本的热门评论，"id":"1005"，
    public static final int LASTEST_REVIEW = 1005;
    //其他版本的热门评论，"id":"1012"，
    public static final int LASTEST_REVIEW_1 = 1012;
    //节目单，"id":"1006",
    public static final int PROGRAM_LIST = 1006;
    //相关专栏，"id":"1007",
    public static final int RELATED_COLUMN = 1007;
    //视频摘要，"id":"1008",
    public static final int VIDEO_SUMMARY = 1008;
    //相关分享，"id":"1009",
    public static final int RELATED_SHARE = 1009;
    //排除热门评论后的相关视频，"id":"1010",
    public static final int RELATED_VIDE4 = 1010;
    //相关评论"id":1011

    public static final int RELATED_REVIEWS_1 = 1011;

    //相关专栏，"id":"1013"，


    public static final int RELATED_COLUMN_HORIZONTAL_SCROLL = 1013;


    // 视频详情页，"id":"1014",丰富元素
    public static final int VIDEO_RICH_SUMMARY = 1014;

}
