// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.constant;

/** States a refresh layout goes through; header states open downward, footer states upward. */
public enum RefreshState {
    None(0, false),
    PullDownToRefresh(1, true), PullUpToLoad(2, true),
    PullDownCanceled(1, false), PullUpCanceled(2, false),
    ReleaseToRefresh(1, true), ReleaseToLoad(2, true),
    ReleaseToTwoLevel(1, true), TwoLevelReleased(1, false),
    RefreshReleased(1, false), LoadReleased(2, false),
    Refreshing(1, false), Loading(2, false), TwoLevel(1, false),
    RefreshFinish(1, false), LoadFinish(2, false), TwoLevelFinish(1, false);

    public final boolean isHeader;
    public final boolean isFooter;
    public final boolean isDragging;

    RefreshState(int role, boolean dragging) {
        this.isHeader = role == 1;
        this.isFooter = role == 2;
        this.isDragging = dragging;
    }
}
