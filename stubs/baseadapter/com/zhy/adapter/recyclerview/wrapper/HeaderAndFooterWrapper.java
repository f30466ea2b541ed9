/*
 * Small replacement of library base-adapter (com.zhy.adapter.recyclerview.wrapper) for this app:
 * wraps an adapter and shows header views before its rows and footer views after them. Each
 * header and footer has a view type of its own; in a grid they span the whole row. The wrapper
 * does not watch the inner adapter: changes are announced through the wrapper's notify methods.
 */
package com.zhy.adapter.recyclerview.wrapper;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_ITEM_TYPE_HEADER = 100000;
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private final List<View> headerViews = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private final List<View> footViews = new ArrayList<>();
    private final List<Integer> footTypes = new ArrayList<>();
    private int nextHeaderType = BASE_ITEM_TYPE_HEADER;
    private int nextFooterType = BASE_ITEM_TYPE_FOOTER;

    private final RecyclerView.Adapter innerAdapter;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        this.innerAdapter = adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewOfType(viewType);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderViewPos(position)) {
            return headerTypes.get(position);
        }
        if (isFooterViewPos(position)) {
            return footTypes.get(position - getHeadersCount() - getRealItemCount());
        }
        return innerAdapter.getItemViewType(position - getHeadersCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            return;
        }
        innerAdapter.onBindViewHolder(holder, position - getHeadersCount());
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + getRealItemCount();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layoutManager;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeaderViewPos(position) || isFooterViewPos(position)) {
                        return grid.getSpanCount();
                    }
                    return inner == null ? 1 : inner.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        if (isHeaderViewPos(position) || isFooterViewPos(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else if (innerAdapter != null) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        headerTypes.add(nextHeaderType++);
    }

    public void addFootView(View view) {
        footViews.add(view);
        footTypes.add(nextFooterType++);
    }

    public void removeHeaderView(View view) {
        int index = headerViews.indexOf(view);
        if (index >= 0) {
            headerViews.remove(index);
            headerTypes.remove(index);
        }
    }

    public void removeFooterView(View view) {
        int index = footViews.indexOf(view);
        if (index >= 0) {
            footViews.remove(index);
            footTypes.remove(index);
        }
    }

    /** Removes every header view. */
    public void removeHeaderView() {
        headerViews.clear();
        headerTypes.clear();
    }

    /** Removes every footer view. */
    public void removeFooterView() {
        footViews.clear();
        footTypes.clear();
    }

    public int getHeadersCount() {
        return headerViews.size();
    }

    public int getFootersCount() {
        return footViews.size();
    }

    private int getRealItemCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    private boolean isHeaderViewPos(int position) {
        return position >= 0 && position < getHeadersCount();
    }

    private boolean isFooterViewPos(int position) {
        return position >= getHeadersCount() + getRealItemCount() && position < getItemCount();
    }

    private View viewOfType(int viewType) {
        int index = headerTypes.indexOf(viewType);
        if (index >= 0) {
            return headerViews.get(index);
        }
        index = footTypes.indexOf(viewType);
        return index >= 0 ? footViews.get(index) : null;
    }
}
