package com.ixnevex.assembly.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a list stop on whole pages: when a drag or fling ends, the list settles on the nearest
 * page (one list width, or height for a vertical list, per page).
 */
public class PagingScrollHelper {
    private RecyclerView recyclerView;
    private boolean horizontal = true;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        updateLayoutManger();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                int size = horizontal ? view.getWidth() : view.getHeight();
                if (newState != RecyclerView.SCROLL_STATE_IDLE || size == 0)
                    return;
                int offset = horizontal ? view.computeHorizontalScrollOffset() : view.computeVerticalScrollOffset();
                int delta = (offset + size / 2) / size * size - offset;
                if (delta != 0)
                    view.smoothScrollBy(horizontal ? delta : 0, horizontal ? 0 : delta);
            }
        });
    }

    /** Reads the paging direction from the list's layout manager again, after it was set or changed. */
    public void updateLayoutManger() {
        RecyclerView.LayoutManager manager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (manager != null)
            horizontal = manager.canScrollHorizontally();
    }
}
