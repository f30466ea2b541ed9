package com.pelrelia.live.component.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontally scrolling list stop on whole pages: when a drag or fling ends, the list
 * settles on the nearest page (one list width per page).
 */
public class PagingScrollHelper {
    RecyclerView recyclerView;

    public void setUpRecycleView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || view.getWidth() == 0) {
                    return;
                }
                int width = view.getWidth();
                int offset = view.computeHorizontalScrollOffset();
                int page = (offset + width / 2) / width;
                int dx = page * width - offset;
                if (dx != 0) {
                    view.smoothScrollBy(dx, 0);
                }
            }
        });
    }
}
