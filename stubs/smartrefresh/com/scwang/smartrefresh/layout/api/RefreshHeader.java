// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.api;

/** A view shown above the content while pulling down. */
public interface RefreshHeader extends RefreshInternal {
}
