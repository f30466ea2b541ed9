// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

/** The content view of a refresh layout. */
public interface RefreshContent {
    @NonNull
    View getView();

    /** The view inside the content that scrolls (the content itself when nothing inside scrolls). */
    @NonNull
    View getScrollableView();

    void moveSpinner(int spinner);

    /** True when the content is at its top, so a pull down may start. */
    boolean canRefresh();

    /** True when the content is at its end, so a pull up may start. */
    boolean canLoadMore();
}
