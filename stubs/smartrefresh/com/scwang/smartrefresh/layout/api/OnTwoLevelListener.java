// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

/** Asked when the second floor is about to open. */
public interface OnTwoLevelListener {
    /** @return true to open the second floor. */
    boolean onTwoLevel(@NonNull RefreshLayout refreshLayout);
}
