// Small replacement of library SlidingMenu (jfeinstein10) for this app: only the members the app calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Puts a menu (and optionally a second one on the right) behind the content. Opening a menu
 * slides the content aside, leaving behindOffset of it in view; the content can be dragged by a
 * touch at its edge (or anywhere, by touch mode). A dim mask can cover the content while a menu
 * is open.
 */
public class SlidingMenu extends RelativeLayout {
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final FrameLayout mMenuFrame;
    private final FrameLayout mSecondaryMenuFrame;
    private final FrameLayout mAbove;
    private final View mMask;
    private View mContent;

    private int mMode = LEFT;
    private int mTouchModeAbove = TOUCHMODE_MARGIN;
    private int mBehindOffset;
    private float mBehindOffsetFraction = -1f;
    private float mFadeDegree = 0.33f;
    private boolean mFadeEnabled = true;
    private final int mTouchMargin;
    private final int mTouchSlop;

    /** Where the content is: 0 closed, positive with the left menu out, negative with the right one out. */
    private int mOffset;
    private int mTarget;
    private ValueAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    private int mDownOffset;
    private boolean mCanDrag;
    private boolean mDragging;

    private OnOpenListener mOpenListener;
    private OnOpenListener mSecondaryOpenListener;
    private OnOpenedListener mOpenedListener;
    private OnCloseListener mCloseListener;
    private OnClosedListener mClosedListener;

    public SlidingMenu(Context context) {
        this(context, (AttributeSet) null);
    }

    public SlidingMenu(Activity activity, int slideStyle) {
        this(activity, (AttributeSet) null);
        attachToActivity(activity, slideStyle);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTouchMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        mMenuFrame = new FrameLayout(context);
        mSecondaryMenuFrame = new FrameLayout(context);
        mAbove = new FrameLayout(context);
        mMask = new View(context);
        mMask.setBackgroundColor(0x66000000);
        mMask.setVisibility(GONE);
        mMask.setClickable(true);
        mMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        LayoutParams fill = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mMenuFrame, new LayoutParams(fill));
        addView(mSecondaryMenuFrame, new LayoutParams(fill));
        addView(mAbove, new LayoutParams(fill));
        mAbove.addView(mMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        applyOffset();
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        attachToActivity(activity, slideStyle, false);
    }

    /** Moves the activity's content (or its whole window view) above the menus. */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        if (slideStyle != SLIDING_WINDOW && slideStyle != SLIDING_CONTENT) {
            throw new IllegalArgumentException("slideStyle must be either SLIDING_WINDOW or SLIDING_CONTENT");
        }
        if (getParent() != null) throw new IllegalStateException("This SlidingMenu appears to already be attached");
        if (slideStyle == SLIDING_WINDOW) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View decorChild = decor.getChildAt(0);
            decor.removeView(decorChild);
            decor.addView(this);
            setContent(decorChild);
        } else {
            ViewGroup contentParent = activity.findViewById(android.R.id.content);
            View content = contentParent.getChildCount() > 0 ? contentParent.getChildAt(0) : null;
            if (content != null) contentParent.removeView(content);
            contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (content != null) setContent(content);
        }
    }

    public void setContent(int res) {
        setContent(LayoutInflater.from(getContext()).inflate(res, mAbove, false));
    }

    /**
     * An open menu stays open when the content is replaced here. The library's setContent(View)
     * also calls showContent(), so it closes the menu.
     */
    public void setContent(View view) {
        if (mContent != null) mAbove.removeView(mContent);
        mContent = view;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        mAbove.addView(view, 0, lp != null ? lp : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getContent() {
        return mContent;
    }

    public void setMenu(int res) {
        setMenu(LayoutInflater.from(getContext()).inflate(res, mMenuFrame, false));
    }

    public void setMenu(View view) {
        putIn(mMenuFrame, view);
    }

    public View getMenu() {
        return mMenuFrame.getChildCount() > 0 ? mMenuFrame.getChildAt(0) : null;
    }

    public void setSecondaryMenu(int res) {
        setSecondaryMenu(LayoutInflater.from(getContext()).inflate(res, mSecondaryMenuFrame, false));
    }

    public void setSecondaryMenu(View view) {
        putIn(mSecondaryMenuFrame, view);
    }

    private void putIn(FrameLayout frame, View view) {
        frame.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        frame.addView(view, lp != null ? lp : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        requestLayout();
    }

    /** LEFT, RIGHT or LEFT_RIGHT: which menus exist. */
    public void setMode(int mode) {
        if (mode != LEFT && mode != RIGHT && mode != LEFT_RIGHT) {
            throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
        }
        mMode = mode;
        if (!allowed(mOffset)) showContent(false);
    }

    public int getMode() {
        return mMode;
    }

    /**
     * Any value is stored here, with no check. The library's SlidingMenu throws
     * IllegalStateException for a touch mode other than TOUCHMODE_MARGIN, TOUCHMODE_FULLSCREEN or
     * TOUCHMODE_NONE. Here an unknown value acts like TOUCHMODE_MARGIN in canDragFrom.
     */
    public void setTouchModeAbove(int touchMode) {
        mTouchModeAbove = touchMode;
    }

    /** How much of the content stays in view with a menu open, in px. */
    public void setBehindOffset(int offset) {
        mBehindOffset = offset;
        mBehindOffsetFraction = -1f;
        requestLayout();
    }

    /** How much of the content stays in view with a menu open, as a share of the width. */
    public void setBehindOffset(float fraction) {
        mBehindOffsetFraction = fraction;
        requestLayout();
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset((int) getResources().getDimension(resId));
    }

    public void setFadeDegree(float degree) {
        mFadeDegree = degree;
        applyOffset();
    }

    public void setFadeEnabled(boolean enabled) {
        mFadeEnabled = enabled;
        applyOffset();
    }

    public void showMask() {
        mMask.setVisibility(VISIBLE);
        mMask.bringToFront();
    }

    public void hideMask() {
        mMask.setVisibility(GONE);
    }

    public void setOnOpenListener(OnOpenListener listener) {
        mOpenListener = listener;
    }

    public void setSecondaryOnOpenListner(OnOpenListener listener) {
        mSecondaryOpenListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        mOpenedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mCloseListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        mClosedListener = listener;
    }

    public void showMenu() {
        showMenu(true);
    }

    public void showMenu(boolean animate) {
        moveTo(menuWidth(), animate);
    }

    public void showSecondaryMenu() {
        showSecondaryMenu(true);
    }

    public void showSecondaryMenu(boolean animate) {
        moveTo(-menuWidth(), animate);
    }

    public void showContent() {
        showContent(true);
    }

    public void showContent(boolean animate) {
        moveTo(0, animate);
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isMenuShowing()) {
            showContent(animate);
        } else if (mMode == RIGHT) {
            showSecondaryMenu(animate);
        } else {
            showMenu(animate);
        }
    }

    /** True while either menu is open. */
    public boolean isMenuShowing() {
        return mTarget != 0;
    }

    public boolean isSecondaryMenuShowing() {
        return mTarget < 0;
    }

    private int menuWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int behind = mBehindOffsetFraction >= 0 ? (int) (width * mBehindOffsetFraction) : mBehindOffset;
        return Math.max(0, width - behind);
    }

    private boolean allowed(int offset) {
        if (offset > 0) return mMode == LEFT || mMode == LEFT_RIGHT;
        if (offset < 0) return mMode == RIGHT || mMode == LEFT_RIGHT;
        return true;
    }

    private void moveTo(final int target, boolean animate) {
        if (!allowed(target)) return;
        int previous = mTarget;
        mTarget = target;
        if (mAnimator != null) mAnimator.cancel();
        if (target != 0 && previous != target) {
            OnOpenListener open = target < 0 && mSecondaryOpenListener != null ? mSecondaryOpenListener : mOpenListener;
            if (open != null) open.onOpen();
        } else if (target == 0 && previous != 0 && mCloseListener != null) {
            mCloseListener.onClose();
        }
        final Runnable done = new Runnable() {
            @Override
            public void run() {
                if (target != 0 && mOpenedListener != null) mOpenedListener.onOpened();
                if (target == 0 && mClosedListener != null) mClosedListener.onClosed();
            }
        };
        if (!animate || mOffset == target) {
            mOffset = target;
            applyOffset();
            done.run();
            return;
        }
        mAnimator = ValueAnimator.ofInt(mOffset, target);
        // Every animated slide takes 250 ms here, however far it goes. In the library the settle
        // time grows with the distance, up to a cap.
        mAnimator.setDuration(250);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Integer) animation.getAnimatedValue();
                applyOffset();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) done.run();
            }
        });
        mAnimator.start();
    }

    private void applyOffset() {
        mAbove.setTranslationX(mOffset);
        mMenuFrame.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
        mSecondaryMenuFrame.setVisibility(mOffset < 0 ? VISIBLE : INVISIBLE);
        int width = menuWidth();
        float shown = width == 0 ? 0 : Math.min(1f, Math.abs(mOffset) / (float) width);
        float alpha = mFadeEnabled ? 1f - mFadeDegree * (1f - shown) : 1f;
        mMenuFrame.setAlpha(alpha);
        mSecondaryMenuFrame.setAlpha(alpha);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mTarget != 0) {
            mTarget = mTarget > 0 ? menuWidth() : -menuWidth();
            mOffset = mTarget;
            applyOffset();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownOffset = mOffset;
                mDragging = false;
                mCanDrag = canDragFrom(mDownX);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCanDrag && !mDragging) {
                    float dx = ev.getX() - mDownX;
                    if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                        mDragging = true;
                        mDownX = ev.getX();
                        if (mAnimator != null) mAnimator.cancel();
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    private boolean canDragFrom(float x) {
        if (mOffset != 0) {
            return mOffset > 0 ? x >= mOffset : x <= getWidth() + mOffset;
        }
        if (mTouchModeAbove == TOUCHMODE_NONE) return false;
        if (mTouchModeAbove == TOUCHMODE_FULLSCREEN) return true;
        boolean left = (mMode == LEFT || mMode == LEFT_RIGHT) && x <= mTouchMargin;
        boolean right = (mMode == RIGHT || mMode == LEFT_RIGHT) && x >= getWidth() - mTouchMargin;
        return left || right;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) return mOffset != 0 || super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = mDownOffset + (int) (ev.getX() - mDownX);
                int width = menuWidth();
                offset = Math.max(-width, Math.min(width, offset));
                if (allowed(offset)) {
                    mOffset = offset;
                    applyOffset();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int half = menuWidth() / 2;
                if (mOffset > half) {
                    moveTo(menuWidth(), true);
                } else if (mOffset < -half) {
                    moveTo(-menuWidth(), true);
                } else {
                    moveTo(0, true);
                }
                return true;
            default:
                return true;
        }
    }
}
