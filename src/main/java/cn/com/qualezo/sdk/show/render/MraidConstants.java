/*
 * Enumerations of the string vocabulary shared with the page's mraid object. MraidBridge turns
 * each constant into its JavaScript name with toString, so constant names must match the page's
 * spelling, except that ClosePosition underscores become hyphens and ViewState is lower-cased.
 */
package cn.com.qualezo.sdk.show.render;

public class MraidConstants {

    /**
     * js接口类型
     */
    public static enum EventType2 {
        /**
         * The fire methods in MraidBridge call fixed JavaScript function names rather than
         * building them from these constants.
         */
        ready, error, stateChange, viewableChange, calendarAddedEvent,
        pictureAdded, sizeChange
    }

    /**
     * 当前view状态
     */
    public static enum ViewState {
        /**
         * DEFAULT is upper case here; stateName lower-cases it to "default" before it reaches the
         * page.
         */
        loading, DEFAULT, expanded, resized, hidden

    }

    public static enum ForceOrientation {
        /**
         * none is also what parseForceOrientation returns for null or unknown input.
         */
        portrait, landscape, none

    }

    public static enum PlacementType {
        inline, interstitial

    }

    public static enum ClosePosition {
        /**
         * Underscores become hyphens when sent to the page, e.g. bottom_center is sent as
         * "bottom-center". top_right is the default for unknown input.
         */
        top_left, top_right, top_center, center, bottom_left, bottom_right, bottom_center

    }

    /**
     * web属性
     */
    public static enum OrientationProperty {
        allowOrientationChange, forceOrientation

    }

    public static enum ExpandProperty {
        width, height, useCustomClose, isModal

    }

    /**
     * 日历属性
     */
    public static enum CalendarField {
        description, location, summary, start, end

    }

    public static enum ResizeProperty {
        width, height, customClosePosition, offsetX, offsetY, allowOffscreen

    }

    public static enum SupportFeature {
        /**
         * initSupports reports each of these five constants to the page, so adding a constant adds
         * one more setSupports call.
         */
        sms, tel, calendar,
        /**
         * 保存图片
         */
        storePicture, inlineVideo

    }

}
