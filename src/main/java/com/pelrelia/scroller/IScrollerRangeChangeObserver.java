/*
 * Lets listeners register and unregister for scroll-range change callbacks from an implementer.
 */
package com.pelrelia.scroller;

public interface IScrollerRangeChangeObserver {


    void registerScrollerRangeChangeListener(IScrollerRangeChangeListener listener);

    void unregisterScrollerRangeChangeListener(IScrollerRangeChangeListener listener);
}
