package com.pelrelia.live.component.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in horizontal pages of rows x columns cells, filled row by row; pages follow each
 * other to the right, each one as wide as the list.
 */
public class HorizontalGridRecyclerViewLayoutManager extends RecyclerView.LayoutManager {
    final int rows;
    final int columns;
    int offsetX = 0;

    public HorizontalGridRecyclerViewLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    int pageCount() {
        int perPage = rows * columns;
        return (getItemCount() + perPage - 1) / perPage;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || state.isPreLayout()) {
            return;
        }
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        int cellWidth = pageWidth() / columns;
        int cellHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / perPage;
            int row = i % perPage / columns;
            int column = i % columns;
            int left = getPaddingLeft() + page * pageWidth() + column * cellWidth - offsetX;
            int top = getPaddingTop() + row * cellHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, pageWidth() - cellWidth, getHeight() - getPaddingTop() - getPaddingBottom() - cellHeight);
            layoutDecoratedWithMargins(child, left, top, left + cellWidth, top + cellHeight);
        }
    }

    int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageWidth());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return pageCount() * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }
}
