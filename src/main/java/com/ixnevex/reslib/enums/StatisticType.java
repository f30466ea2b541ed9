/*
 * Integer codes naming statistic events: app start, first open, news clicks.
 */
package com.ixnevex.reslib.enums;

public class StatisticType {
    /**启动app*/
    public final static int StartApp=1;
    /**首次打开*/
    public final static int FirstOpen=2;
    /**点击新闻包括列表滑动*/
    public final static int ClickNews=3;
}
