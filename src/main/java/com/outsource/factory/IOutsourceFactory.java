package com.outsource.factory;

import android.view.View;

/**
 * Marks a page (BaseNewsListFragment) that an outsourced module may build in place of the app's
 * own; the module takes the page's touch events through its intercept view.
 */
public interface IOutsourceFactory {
    /**
     * The view that takes the page's touch events in place of the page itself.
     */
    View getInterceptView();
}
