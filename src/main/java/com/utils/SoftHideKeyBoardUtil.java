package com.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Keeps a page's input above the soft keyboard where the window does not resize for it (full
 * screen or translucent status bar): the content is made as tall as the part of the window left
 * visible, and given back its own height when the keyboard goes.
 */
public class SoftHideKeyBoardUtil {
    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;
    private int contentHeight;
    private boolean isFirst = true;

    public static void assistActivity(Activity activity) {
        // Nothing keeps the returned instance. The layout listener it registers holds it, and that
        // listener is never removed here.
        new SoftHideKeyBoardUtil(activity);
    }

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // Call after setContentView: the content frame's first child is the view that gets
        // resized.
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            // The first layout gives the content's own height, which is restored when the keyboard
            // goes.
            if (isFirst) {
                contentHeight = mChildOfContent.getHeight();
                isFirst = false;
            }
            possiblyResizeChildOfContent();
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // Skip repeats: requestLayout below sets off another global layout, which would otherwise
        // resize again and again.
        if (usableHeightNow == usableHeightPrevious)
            return;
        int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
        // Example: root 2000 px, visible bottom 1200 px. The 800 px hidden is more than 500, so
        // the content gets 1200 px.
        int heightDifference = usableHeightSansKeyboard - usableHeightNow;
        // More than a quarter of the screen hidden: the keyboard is up.
        if (heightDifference > usableHeightSansKeyboard / 4)
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
        else
            frameLayoutParams.height = contentHeight;
        mChildOfContent.requestLayout();
        // Stored only after resizing, so the next unchanged frame returns early.
        usableHeightPrevious = usableHeightNow;
    }
}
