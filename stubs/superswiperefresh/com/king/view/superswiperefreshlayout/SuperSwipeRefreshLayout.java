/*
 * Small replacement of library SuperSwipeRefreshLayout (com.king.view.superswiperefreshlayout) for
 * this app: holds one scrolling child and lets the user pull it down at its top and/or up at its
 * bottom, as setDirection allows. Released past the trigger distance, the pull shows a spinner at
 * that edge and reports the direction to the listener; setRefreshing(false) puts the child back.
 */
package com.king.view.superswiperefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class SuperSwipeRefreshLayout extends ViewGroup {

    public enum Direction {
        TOP, BOTTOM, BOTH
    }

    public interface OnRefreshListener {
        void onRefresh(Direction direction);
    }

    private static final float DRAG_RATE = 0.5f;

    private final ProgressBar topProgress;
    private final ProgressBar bottomProgress;
    private final int touchSlop;
    private final int indicatorSize;
    private final int triggerDistance;

    private Direction direction = Direction.TOP;
    private OnRefreshListener listener;
    private boolean refreshing;
    private Direction pulling;
    private float downY;
    private float offset;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorSize = (int) (40 * dp);
        triggerDistance = (int) (64 * dp);
        topProgress = new ProgressBar(context);
        bottomProgress = new ProgressBar(context);
        topProgress.setVisibility(GONE);
        bottomProgress.setVisibility(GONE);
        // drawn above the child whatever the child order
        topProgress.setTranslationZ(8 * dp);
        bottomProgress.setTranslationZ(8 * dp);
        addView(topProgress);
        addView(bottomProgress);
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** true shows the top spinner without calling the listener; false ends any refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!this.refreshing) {
                this.refreshing = true;
                show(Direction.TOP, indicatorSize);
            }
        } else {
            this.refreshing = false;
            pulling = null;
            // Child and spinner jump back at once here; the library animates them back.
            show(null, 0);
        }
    }

    private View target() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != topProgress && child != bottomProgress) {
                return child;
            }
        }
        return null;
    }

    private boolean allows(Direction edge) {
        return direction == Direction.BOTH || direction == edge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = target();
        if (target == null || refreshing || !isEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (pulling == null) {
                    if (dy > touchSlop && allows(Direction.TOP) && !target.canScrollVertically(-1)) {
                        pulling = Direction.TOP;
                    } else if (dy < -touchSlop && allows(Direction.BOTTOM) && !target.canScrollVertically(1)) {
                        pulling = Direction.BOTTOM;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = null;
                break;
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                float distance = pulling == Direction.TOP ? dy : -dy;
                show(pulling, Math.max(0, distance * DRAG_RATE));
                return true;
            case MotionEvent.ACTION_UP:
                if (offset >= triggerDistance) {
                    refreshing = true;
                    Direction edge = pulling;
                    show(edge, indicatorSize);
                    if (listener != null) {
                        listener.onRefresh(edge);
                    }
                } else {
                    pulling = null;
                    show(null, 0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = null;
                show(null, 0);
                return true;
            default:
                return true;
        }
    }

    /** Moves the child by distance away from edge and shows that edge's spinner; null resets. */
    private void show(Direction edge, float distance) {
        offset = distance;
        View target = target();
        if (target != null) {
            target.setTranslationY(edge == Direction.BOTTOM ? -distance : distance);
        }
        topProgress.setVisibility(edge == Direction.TOP && distance > 0 ? VISIBLE : GONE);
        bottomProgress.setVisibility(edge == Direction.BOTTOM && distance > 0 ? VISIBLE : GONE);
        topProgress.setTranslationY(Math.min(distance, indicatorSize) - indicatorSize);
        bottomProgress.setTranslationY(indicatorSize - Math.min(distance, indicatorSize));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = target();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        int spec = MeasureSpec.makeMeasureSpec(indicatorSize, MeasureSpec.EXACTLY);
        topProgress.measure(spec, spec);
        bottomProgress.measure(spec, spec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View target = target();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + target.getMeasuredWidth(), getPaddingTop() + target.getMeasuredHeight());
        }
        int left = (width - indicatorSize) / 2;
        topProgress.layout(left, 0, left + indicatorSize, indicatorSize);
        bottomProgress.layout(left, height - indicatorSize, left + indicatorSize, height);
    }
}
