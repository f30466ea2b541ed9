/*
 * Adds an intercept decision for a parent that is also a scroll item.
 */
package com.pelrelia.scroller;

public interface IListItemScrollerParent extends IListItemScroller {

    boolean onInterceptScroller();
}
