// Small replacement of library SwipeMenuListView for this app: only the members the app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows can be swiped sideways to show a menu made by the SwipeMenuCreator.
 * Tapping a menu button calls the OnMenuItemClickListener; the menu closes unless it returns true.
 */
public class SwipeMenuListView extends ListView {
    /** The menu comes in from the right; rows are swiped to the left. */
    public static final int DIRECTION_LEFT = 1;
    /** The menu comes in from the left; rows are swiped to the right. */
    public static final int DIRECTION_RIGHT = -1;

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnMenuStateChangeListener mOnMenuStateChangeListener;
    private int mDirection = DIRECTION_LEFT;
    private final int mTouchSlop;

    private SwipeMenuLayout mTouchView;
    private SwipeMenuLayout mOpenView;
    private float mDownX;
    private float mDownY;
    private int mStartOffset;
    private boolean mSwiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        mOnMenuStateChangeListener = listener;
    }

    public void setSwipeDirection(int direction) {
        mDirection = direction;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout) ((SwipeMenuLayout) child).setDirection(direction);
        }
    }

    public void smoothOpenMenu(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof SwipeMenuLayout) open((SwipeMenuLayout) row);
    }

    public void smoothCloseMenu() {
        if (mOpenView != null) close(mOpenView);
    }

    private void open(final SwipeMenuLayout row) {
        if (mOpenView != null && mOpenView != row) close(mOpenView);
        mOpenView = row;
        row.smoothTo(row.getMenuWidth(), new Runnable() {
            @Override
            public void run() {
                if (mOnMenuStateChangeListener != null) mOnMenuStateChangeListener.onMenuOpen(row.getPosition());
            }
        });
    }

    private void close(final SwipeMenuLayout row) {
        if (mOpenView == row) mOpenView = null;
        row.smoothTo(0, new Runnable() {
            @Override
            public void run() {
                if (mOnMenuStateChangeListener != null) mOnMenuStateChangeListener.onMenuClose(row.getPosition());
            }
        });
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) return null;
        View row = getChildAt(position - getFirstVisiblePosition());
        return row instanceof SwipeMenuLayout ? (SwipeMenuLayout) row : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                mTouchView = rowAt(mDownX, mDownY);
                mStartOffset = mTouchView != null ? mTouchView.getOffset() : 0;
                if (mOpenView != null && mOpenView != mTouchView) {
                    close(mOpenView);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchView != null && mTouchView.getMenuWidth() > 0) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mSwiping = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mTouchView == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!mSwiping) {
                    float dx = ev.getX() - mDownX;
                    float dy = ev.getY() - mDownY;
                    if (mTouchView.getMenuWidth() > 0 && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                        mSwiping = true;
                        getParent().requestDisallowInterceptTouchEvent(true);
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mSwiping) {
                    int offset = mStartOffset + (int) ((mDownX - ev.getX()) * mDirection);
                    mTouchView.setOffset(offset);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mSwiping) {
                    mSwiping = false;
                    if (mTouchView.getOffset() > mTouchView.getMenuWidth() / 2) {
                        open(mTouchView);
                    } else {
                        close(mTouchView);
                    }
                    return true;
                }
                if (mTouchView == mOpenView && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    float x = ev.getX();
                    float menuStart = mDirection == DIRECTION_LEFT ? getWidth() - mTouchView.getMenuWidth() : 0;
                    boolean onMenu = x >= menuStart && x <= menuStart + mTouchView.getMenuWidth();
                    if (!onMenu) {
                        close(mTouchView);
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Wraps the app's adapter so each row carries its swipe menu. */
    private class MenuAdapter implements WrapperListAdapter, SwipeMenuLayout.OnItemClick {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = mAdapter.getView(position, layout != null ? layout.getContentView() : null, parent);
            if (layout == null || layout.getContentView() != content) {
                if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
                SwipeMenu menu = new SwipeMenu(getContext());
                menu.setViewType(mAdapter.getItemViewType(position));
                if (mMenuCreator != null) mMenuCreator.create(menu);
                layout = new SwipeMenuLayout(getContext(), content, menu, this);
            }
            if (layout == mOpenView) mOpenView = null;
            layout.setDirection(mDirection);
            layout.setOffset(0);
            layout.setPosition(position);
            return layout;
        }

        @Override
        public void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index) {
            boolean keepOpen = mOnMenuItemClickListener != null
                    && mOnMenuItemClickListener.onMenuItemClick(layout.getPosition(), menu, index);
            if (!keepOpen) close(layout);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }
}
