package com.ixnevex.assembly.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in horizontal pages of rows x columns cells, filled row by row; pages follow each
 * other to the right, each one as wide as the list. Rows and columns may be changed before the
 * next layout.
 */
public class HorizontalGridRecyclerViewLayoutManager extends RecyclerView.LayoutManager {
    private int rows;
    private int columns;
    private int offsetX;

    public HorizontalGridRecyclerViewLayoutManager(int rows, int columns) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public void setRows(int rows) {
        this.rows = Math.max(1, rows);
        requestLayout();
    }

    public void setColumns(int columns) {
        this.columns = Math.max(1, columns);
        requestLayout();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageCount() {
        int perPage = rows * columns;
        return (getItemCount() + perPage - 1) / perPage;
    }

    private int maxOffset() {
        return Math.max(0, (pageCount() - 1) * pageWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (getItemCount() == 0 || state.isPreLayout())
            return;
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        int pageHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellWidth = pageWidth() / columns;
        int cellHeight = pageHeight / rows;
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            int left = getPaddingLeft() + i / perPage * pageWidth() + i % columns * cellWidth - offsetX;
            int top = getPaddingTop() + i % perPage / columns * cellHeight;
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, pageWidth() - cellWidth, pageHeight - cellHeight);
            layoutDecoratedWithMargins(child, left, top, left + cellWidth, top + cellHeight);
        }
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
