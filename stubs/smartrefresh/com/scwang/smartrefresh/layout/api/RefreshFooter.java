// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/** A view shown below the content while pulling up. */
public interface RefreshFooter extends RefreshInternal {
    /** @return whether this footer shows a no-more-data state. */
    boolean setNoMoreData(boolean noMoreData);
}
