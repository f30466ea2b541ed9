/*
 * Adds header and footer rows to a RecyclerView by wrapping the adapter the caller sets in a
 * HeaderAndFooterWrapper and installing the wrapper as the adapter RecyclerView actually sees.
 * Callers keep using positions of their own adapter: each notify method adds the current header
 * count before forwarding to the wrapper. Header and footer changes go to the same wrapper and are
 * followed by a full refresh. A non-null setAdapter has to come first, because the header, footer,
 * count and notify methods all read the wrapper it creates.
 */
package com.ixnevex.model.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;

public class RecyclerViewHF extends SBRecyclerView {

    /**
     * The adapter the caller passed in. It is null until setAdapter runs, and again after
     * setAdapter(null); checkAdapter tests only this field.
     */
    RecyclerView.Adapter orginAdapter;
    /**
     * Wraps orginAdapter and holds the header and footer views. Each non-null setAdapter builds a
     * new one from the adapter alone, so header and footer views added to an earlier wrapper do
     * not appear in the new one.
     */
    HeaderAndFooterWrapper headerAndFooterWrapper;

    public RecyclerViewHF(Context context) {
        super(context);
    }

    public RecyclerViewHF(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHF(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Every add or remove ends with notifyDataSetChanged on the wrapper, so all rows rebind. With
     * no adapter set, checkAdapter throws before the wrapper is touched.
     */
    public void addHeaderView(View view) {
        checkAdapter();
        headerAndFooterWrapper.addHeaderView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        checkAdapter();
        headerAndFooterWrapper.addFootView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeHeaderView(View view) {
        checkAdapter();
        headerAndFooterWrapper.removeHeaderView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }


    public void removeFooterView(View view) {
        checkAdapter();
        headerAndFooterWrapper.removeFooterView(view);
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * The exception message asks the caller to call setAdapter before adding a header or footer.
     */
    protected final void checkAdapter() {
        if (orginAdapter == null) {
            throw new NullPointerException("请在添加header或footer之前先调用setAdapter方法");
        }
    }

    /**
     * A null adapter clears the view and leaves the wrapper field as it was; a non-null one gets a
     * fresh wrapper, which is what super receives.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        orginAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        headerAndFooterWrapper = new HeaderAndFooterWrapper(adapter);
        super.setAdapter(headerAndFooterWrapper);
    }

    /**
     * These index-taking and no-argument removal overloads skip checkAdapter, so before any
     * setAdapter call the null wrapper field throws NullPointerException directly.
     */
    public void removeHeaderView(int index) {
        headerAndFooterWrapper.removeHeaderView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeHeaderView() {
        headerAndFooterWrapper.removeHeaderView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView() {
        headerAndFooterWrapper.removeFooterView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    public void removeFooterView(int index) {
        headerAndFooterWrapper.removeFooterView();
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * Each incoming manager gets auto-measure turned on, and the view is made fixed-size with
     * nested scrolling off, before super installs the manager. The layout is dereferenced
     * directly, so a null argument throws NullPointerException.
     */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        //滑动流畅设置
        this.setHasFixedSize(true);
        layout.setAutoMeasureEnabled(true);
        this.setNestedScrollingEnabled(false);
        super.setLayoutManager(layout);
    }

    public int getHeadersCount() {
        return headerAndFooterWrapper.getHeadersCount();
    }

    public int getFootersCount(){
        return headerAndFooterWrapper.getFootersCount();
    }

    //所有类型因Header和Footer变化时调用该类
    public final void notifyDataSetChanged() {
        headerAndFooterWrapper.notifyDataSetChanged();
    }

    /**
     * The position is given in the caller's adapter; the header count is added to reach the
     * wrapper position. With 2 headers, notifyItemChanged(3) notifies wrapper position 5. The
     * range methods shift only the start and keep the count.
     */
    public final void notifyItemChanged(int position) {
        headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount() + position);
    }

    public final void notifyItemChanged(int position, @Nullable Object payload) {
        headerAndFooterWrapper.notifyItemChanged(headerAndFooterWrapper.getHeadersCount() + position, payload);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeChanged(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        headerAndFooterWrapper.notifyItemRangeChanged(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount, payload);
    }

    //所有类型因Header和Footer变化时调用该类
    public final void notifyItemInserted(int position) {
        headerAndFooterWrapper.notifyItemInserted(headerAndFooterWrapper.getHeadersCount() + position);
    }

    //所有类型因Header和Footer变化时调用该类
    public final void notifyItemMoved(int fromPosition, int toPosition) {
        // Both ends get the same header offset: with 1 header, a move from 0 to 4 is reported as 1
        // to 5.
        headerAndFooterWrapper.notifyItemMoved(headerAndFooterWrapper.getHeadersCount() + fromPosition, headerAndFooterWrapper.getHeadersCount() + toPosition);
    }

    //所有类型因Header和Footer变化时调用该类
    public final void notifyItemRangeInserted(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeInserted(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }

    //所有类型因Header和Footer变化时调用该类
    public final void notifyItemRemoved(int position) {
        headerAndFooterWrapper.notifyItemRemoved(headerAndFooterWrapper.getHeadersCount() + position);
    }

    //所有类型因Header和Footer变化时调用该类
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        headerAndFooterWrapper.notifyItemRangeRemoved(headerAndFooterWrapper.getHeadersCount() + positionStart, itemCount);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void scrollBy(int x, int y) {
        super.scrollBy(x, y);
    }

    @Override
    public void smoothScrollBy(int dx, int dy) {
        super.smoothScrollBy(dx, dy);
    }

    @Override
    public void smoothScrollBy(int dx, int dy, @Nullable Interpolator interpolator) {
        super.smoothScrollBy(dx, dy, interpolator);
    }

    /**
     * The position is passed on unshifted, so it counts header rows: with 2 headers, position 2 is
     * the caller's first item.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        super.smoothScrollToPosition(position);
    }
}
