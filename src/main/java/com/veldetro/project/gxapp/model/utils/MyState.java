/*
 * Shared integer constants for paging, request codes, photo-picker result codes and event codes,
 * all used by value. Paging starts at page 1 with 10 items per page, and request codes run from 0
 * to 10. The event codes are written in hex, yet each equals the decimal number in its name, so
 * they share values with the photo-picker codes: EVENT_10001 and PHOTO_PICKER_CODE_ONE are both
 * 10001.
 */
package com.veldetro.project.gxapp.model.utils;

/**
 * <p>
 * 状态码,分页参数设置
 */
public class MyState {


    /**
     * 请求列表数（全部）
     */
    public static final int SIZE = 10;

    /**
     * 请求列表第一页
     */
    public static final int PAGE_ONE = 1;

    /**
     * 请求码从0开始
     */
    public static final int requestZero = 0;

    /**
     * 请求码一
     */
    public static final int requestOne = 1;

    /**
     * 请求码二
     */
    public static final int requestTwo = 2;

    /**
     * 请求码三
     */
    public static final int requestThree = 3;

    /**
     * 请求码四
     */
    public static final int requestFour = 4;

    /**
     * 请求码五
     */
    public static final int requestFive = 5;
    /**
     * 请求码六
     */
    public static final int requestSix = 6;
    /**
     * 请求码七
     */
    public static final int requestSeven = 7;
    /**
     * 请求码八
     */
    public static final int requestEight = 8;
    /**
     * 请求码九
     */
    public static final int requestNine = 9;
    /**
     * 请求码十
     */
    public static final int requestTen = 10;



    /**
     * 上传图片的请求码，用于onActivityResult
     */
    public static final int PHOTO_PICKER_CODE_ONE = 10001;
    /**
     * 上传图片的请求码，用于onActivityResult
     */
    public static final int PHOTO_PICKER_CODE_TWO = 10002;
    /**
     * 上传图片的请求码，用于onActivityResult
     */
    public static final int PHOTO_PICKER_CODE_THREE = 10003;

    /**
     * 事件码
     */
    public static final int EVENT_10001 = 0x2711;
    /**
     * 0x2712 is 2×4096 + 7×256 + 1×16 + 2 = 10002, the same value as PHOTO_PICKER_CODE_TWO.
     */
    public static final int EVENT_10002 = 0x2712;
    public static final int EVENT_10003 = 0x2713;
    public static final int EVENT_10004 = 0x2714;
    public static final int EVENT_10005 = 0x2715;
    public static final int EVENT_10006 = 0x2716;

}
