// Small replacement of library SmartRefreshLayout v1 for this app: only the members the app calls.
package com.scwang.smartrefresh.layout.api;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** Handle a header or footer uses to drive its layout. */
public interface RefreshKernel {
    @NonNull
    RefreshLayout getRefreshLayout();

    RefreshContent getRefreshContent();

    RefreshKernel setState(@NonNull RefreshState state);

    /** Opens the second floor (true) or closes the pull (false). */
    RefreshKernel startTwoLevel(boolean open);

    /** Closes an open second floor. */
    RefreshKernel finishTwoLevel();

    RefreshKernel moveSpinner(int spinner, boolean isDragging);

    /** Animates the spinner to endSpinner; null when it is already there. */
    ValueAnimator animSpinner(int endSpinner);
}
