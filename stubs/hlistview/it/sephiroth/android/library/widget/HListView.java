// Small replacement of library HListView (it.sephiroth) for this app: only the members the app calls.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Checkable;
import android.widget.ListAdapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A list laid out left to right that scrolls and flings sideways. Every item view of the adapter
 * is made and kept (the lists here are short). Tapping an item calls the OnItemClickListener and,
 * in a choice mode, checks it.
 */
public class HListView extends AdapterView<ListAdapter> {

    private ListAdapter mAdapter;
    private final List<View> mItemViews = new ArrayList<>();
    private final List<Integer> mItemTypes = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    private int mDividerWidth;
    private Drawable mDivider;
    private boolean mHeaderDividersEnabled = true;
    private boolean mFooterDividersEnabled = true;
    private int mChoiceMode = AbsListView.CHOICE_MODE_NONE;
    private final SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private int mContentWidth;
    private int mPendingPosition = -1;
    private int mPendingLeft;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFling;
    private final int mMaxFling;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFling = configuration.getScaledMinimumFlingVelocity();
        mMaxFling = configuration.getScaledMaximumFlingVelocity();
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(true);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        mCheckStates.clear();
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        scrollTo(0, 0);
        rebuild();
    }

    private void rebuild() {
        List<View> old = new ArrayList<>(mItemViews);
        List<Integer> oldTypes = new ArrayList<>(mItemTypes);
        removeAllViewsInLayout();
        mItemViews.clear();
        mItemTypes.clear();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            View convert = i < old.size() && oldTypes.get(i) == type ? old.get(i) : null;
            // convertView is the view made last time at this same position when its type matches,
            // not a recycled off-screen view as in the library.
            View child = mAdapter.getView(i, convert, this);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (lp == null) {
                lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, lp, true);
            mItemViews.add(child);
            mItemTypes.add(type);
            applyChecked(i);
        }
        requestLayout();
        invalidate();
    }

    public void setDividerWidth(int width) {
        mDividerWidth = width;
        requestLayout();
    }

    public void setDivider(Drawable divider) {
        mDivider = divider;
        // Keeps a width set earlier and leaves it as it is for a null divider; the library, like
        // ListView, always takes the drawable's intrinsic size, or 0 for null.
        if (divider != null && mDividerWidth == 0) mDividerWidth = divider.getIntrinsicWidth();
        requestLayout();
    }

    /** Stored only: this list has no header views. */
    public void setHeaderDividersEnabled(boolean enabled) {
        mHeaderDividersEnabled = enabled;
    }

    /** Stored only: this list has no footer views. */
    public void setFooterDividersEnabled(boolean enabled) {
        mFooterDividersEnabled = enabled;
    }

    /** AbsListView.CHOICE_MODE_NONE, _SINGLE or _MULTIPLE. */
    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
        // Clears every check here, unlike the library and AbsListView, which keep the existing
        // check states when the mode changes.
        mCheckStates.clear();
        for (int i = 0; i < mItemViews.size(); i++) applyChecked(i);
    }

    public int getChoiceMode() {
        return mChoiceMode;
    }

    public void setItemChecked(int position, boolean checked) {
        if (mChoiceMode == AbsListView.CHOICE_MODE_NONE) return;
        if (mChoiceMode == AbsListView.CHOICE_MODE_SINGLE && checked) {
            mCheckStates.clear();
            for (int i = 0; i < mItemViews.size(); i++) applyChecked(i);
        }
        mCheckStates.put(position, checked);
        applyChecked(position);
    }

    public boolean isItemChecked(int position) {
        return mCheckStates.get(position);
    }

    public SparseBooleanArray getCheckedItemPositions() {
        // Given even in CHOICE_MODE_NONE, where it is always empty; the library and AbsListView
        // return null in that mode.
        return mCheckStates;
    }

    private void applyChecked(int position) {
        if (position < 0 || position >= mItemViews.size()) return;
        View view = mItemViews.get(position);
        boolean checked = mCheckStates.get(position);
        view.setActivated(checked);
        if (view instanceof Checkable) ((Checkable) view).setChecked(checked);
    }

    /** Scrolls so that the item at position starts x px from the left edge. */
    public void setSelectionFromLeft(int position, int x) {
        mPendingPosition = position;
        mPendingLeft = x;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int innerHeight = Math.max(0, heightSize - getPaddingTop() - getPaddingBottom());
        int maxHeight = 0;
        int totalWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < mItemViews.size(); i++) {
            View child = mItemViews.get(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int childHeightSpec;
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (lp.height == LayoutParams.MATCH_PARENT && heightMode == MeasureSpec.EXACTLY) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                        : MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            }
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            totalWidth += child.getMeasuredWidth() + (i > 0 ? mDividerWidth : 0);
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize
                : resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < mItemViews.size(); i++) {
            View child = mItemViews.get(i);
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mDividerWidth;
        }
        mContentWidth = (mItemViews.isEmpty() ? x : x - mDividerWidth) + getPaddingRight();
        if (mPendingPosition >= 0 && mPendingPosition < mItemViews.size()) {
            scrollTo(mItemViews.get(mPendingPosition).getLeft() - mPendingLeft, 0);
        }
        mPendingPosition = -1;
        scrollTo(clamp(getScrollX()), 0);
    }

    private int maxScroll() {
        return Math.max(0, mContentWidth - getWidth());
    }

    private int clamp(int scrollX) {
        return Math.max(0, Math.min(maxScroll(), scrollX));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mDivider == null || mDividerWidth <= 0) return;
        for (int i = 0; i < mItemViews.size() - 1; i++) {
            View child = mItemViews.get(i);
            mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mDividerWidth, child.getBottom());
            mDivider.draw(canvas);
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return Math.max(mContentWidth, getWidth());
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return getWidth();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(clamp(mScroller.getCurrX()), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = !mScroller.isFinished();
                mScroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    mLastX = ev.getX();
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mScroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    scrollTo(clamp(getScrollX() + (int) (mLastX - ev.getX())), 0);
                    mLastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFling);
                    int velocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(velocity) > mMinFling) {
                        mScroller.fling(getScrollX(), 0, -velocity, 0, 0, maxScroll(), 0, 0);
                        postInvalidateOnAnimation();
                    }
                } else {
                    clickAt(ev.getX());
                }
                endTouch();
                return true;
            case MotionEvent.ACTION_CANCEL:
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        mDragging = false;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void clickAt(float x) {
        int contentX = (int) x + getScrollX();
        for (int i = 0; i < mItemViews.size(); i++) {
            View child = mItemViews.get(i);
            if (contentX >= child.getLeft() && contentX < child.getRight()) {
                if (mAdapter != null && !mAdapter.isEnabled(i)) return;
                // Only a tap checks an item here; in the library, as in AbsListView,
                // performItemClick does the checking, so calling it directly checks too.
                if (mChoiceMode == AbsListView.CHOICE_MODE_MULTIPLE) {
                    setItemChecked(i, !isItemChecked(i));
                } else if (mChoiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                    setItemChecked(i, true);
                }
                performItemClick(child, i, mAdapter != null ? mAdapter.getItemId(i) : i);
                return;
            }
        }
    }
}
