/*
 * Lets list items opt in to or out of handling and passing on nested scrolling.
 */
package com.pelrelia.scroller;

public interface IListItemScroller {
    /**
     * 是否监听当嵌套滑动
     */
    boolean handleScroller();

    /**
     * 是否分发父view的嵌套滑动事件
     */
    boolean dispatchScroller();

}
