package com.ixnevex.reslib.enums;

/**
 * Poster sharing settings. All fields are public and plain; coordinates stay strings, and nothing
 * here parses them.
 */
public class PosterShareBean {

    /**
     * back_img : 背景图
     * is_poster : 是否启用 1启用 0不启用
     * title_coordinate_top_left : 左上坐标
     * title_coordinate_lower_right : 右下坐标
     * content_coordinate_top_left : 左上坐标
     * content_coordinate_lower_right : 右下坐标
     * qr_coordinate_top_left : 左上坐标
     * qr_coordinate_lower_right : 右下坐标
     */

    public String back_img;
    /**
     * 1 enables the poster and 0 disables it, as the comment above states.
     */
    public int is_poster;
    public String title_coordinate_top_left;
    public String title_coordinate_lower_right;
    public String content_coordinate_top_left;
    public String content_coordinate_lower_right;
    public String qr_coordinate_top_left;
    public String qr_coordinate_lower_right;



}
