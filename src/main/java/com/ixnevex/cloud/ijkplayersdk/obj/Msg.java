/*
 * Integer codes used as Handler message what-values for player UI actions; the ad listeners, for
 * example, cancel UPDATE_TIMELABEL through removeMessages. Because a handler dispatches on the
 * value alone, every code must stay distinct. The control codes run from 1 to 31, CHANGE_QUALITY
 * sits at 200, and the ad codes are written in hex. A new code has to avoid all of these ranges.
 */
package com.ixnevex.cloud.ijkplayersdk.obj;

public class Msg {

    /**
     * Kept at 200, well apart from the 1 to 31 run below, so it never collides with those codes.
     */
    public static final int CHANGE_QUALITY = 200;
    public static final int TOGGLE_FULL_SCREEN = 1;
    public static final int HIDE_CONTROL_BAR = 2;
    public static final int PLAY_VIDEO = 3;
    public static final int PAUSE_VIDEO = 4;
    public static final int REPLAY_VIDEO = 5;
    public static final int SEEK_VIDEO = 6;
    public static final int CHANGE_VOLUME = 7;
    public static final int CHANGE_LINE = 8;
    public static final int SHOW_LOADING_VIEW = 9;
    public static final int HIDE_LOADING_VIEW = 10;
    public static final int SHOW_BUFFER_TEXT_IMAGE = 11;
    public static final int SHOW_CONTROL_BAR = 12;
    public static final int SHOW_VIDEO_TITLE = 13;
    /**
     * AdVideoPlayListener removes pending messages with this code when an ad finishes, fails or
     * starts buffering, which stops further time label refreshes.
     */
    public static final int UPDATE_TIMELABEL = 14;
    public static final int SHOW_LIADING_VIEW_WITHOUT_TIPS = 15;
    public static final int SHOW_REPLAY_BUTTON = 16;
    public static final int SHOW_BUFFER_PERCENT = 17;
    public static final int DELAY_HIDE_BUFFER_LOADING = 18;
    public static final int DEAD_LOADING_CHECK = 19;
    public static final int HIDE_TOUCH_TIPS = 20;
    public static final int SET_FULL_SCREENT_BTN_VISIBLE = 21;
    public static final int HIDE_REPLAY_BTN = 22;
    public static final int REFRESH_LINELIST = 23;
    public static final int SET_ERROR_VIEW_VISIBLE = 24;
    public static final int KEEP_SCREEN_ON = 25;
    public static final int KEEP_SCREEN_OFF = 26;
    public static final int HARDWARE_ACCELERATION_ERROR = 27;
    public static final int SET_SHARE_BTN_VISIBLE = 28;
    public static final int SET_COLLECTION_BTN_VISIBLE = 29;
    public static final int CHANGE_LIGHT = 30;
    public static final int RESUME_BUTTON_PLAYSTATUS = 31;


    /**
     * In decimal the hex codes are 0x00C9 to 0x00CC, that is 201 to 204, just above
     * CHANGE_QUALITY, and 0x0065 to 0x0068, that is 101 to 104. Recheck both ranges before adding
     * a code.
     */
    public static final int Ad_SHOW = 0x00C9;
    public static final int Ad_SHOW_IMG = 0x00CA;
    public static final int Ad_HIDE_IMG = 0x00CB;
    public static final int SHOW_TRACK_INFO = 0X00CC;
    public static final int HIDE_AD_TIME = 0x0066;
    public static final int SHOW_AD_TIME = 0x0065;
    public static final int SHOW_AD_TIME_START = 0x0067;
    public static final int SHOW_AD_TIME_END = 0x0068;

}
