package com.ixnevex.appfactory.nightmodeattribute;

/**
 * 注册属性 用来换肤 及夜间模式切换时使用
 */
public enum NightModeEnum {
    /**
     * 背景色
     */
    sb_night_bg,

    /**
     * 字体颜色
     */
    sb_night_textColor,

    /**
     * 夜间模式，列表分割线
     */
    sb_night_listDivider,

    /**
     *  默认模式，列表分割线
     */
    divider,

    /**
     * 默认模式，字体颜色
     */
    textColor
}
