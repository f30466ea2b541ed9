/*
 * Integer title-bar kinds: old frame navigation, new navigation, news-list title, none.
 */
package com.ixnevex.reslib.enums;

public class TitileType {
    //老的样式导航
    public static final int FRAME=0;
    //新的样式6，7
    public static final int NAVIGATE=1;
    //新闻列表标题
    public static final int NEWS_TITLE=2;
    //无标题
    public static final int NOTITLE=3;
}
