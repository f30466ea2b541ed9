package com.pelrelia.scroller;

/**
 * Callback for a change in the scroll range exposed by an observed view.
 */
public interface IScrollerRangeChangeListener {

    /**
     * 滚动范围改变的回调，当类注册监听后，可以通知注册者当前滚动的范围
     * @param yDragRange 滚动的距离.
     */
    void onScrollRangeChange(int yDragRange);
}
