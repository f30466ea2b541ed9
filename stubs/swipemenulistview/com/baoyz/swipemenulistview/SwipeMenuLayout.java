// Small replacement of library SwipeMenuListView for this app: only the members the app calls.
package com.baoyz.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A list row: the adapter's view with the swipe menu beside it, off the edge until swiped. */
class SwipeMenuLayout extends FrameLayout {

    interface OnItemClick {
        void onItemClick(SwipeMenuLayout layout, SwipeMenu menu, int index);
    }

    private final View mContentView;
    private final SwipeMenu mMenu;
    private final LinearLayout mMenuView;
    private final int mMenuWidth;
    private int mDirection = SwipeMenuListView.DIRECTION_LEFT;
    private int mOffset;
    private int mPosition;
    private ValueAnimator mAnimator;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final OnItemClick listener) {
        super(context);
        mContentView = contentView;
        mMenu = menu;
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.getMenuItem(i);
            View itemView = createItemView(context, item);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && isOpen()) listener.onItemClick(SwipeMenuLayout.this, mMenu, index);
                }
            });
            mMenuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            width += item.getWidth();
        }
        mMenuWidth = width;
        ViewGroup.LayoutParams contentLp = contentView.getLayoutParams();
        int contentHeight = contentLp != null && contentLp.height >= 0 ? contentLp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        addView(contentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        addView(mMenuView, new LayoutParams(mMenuWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        setDirection(mDirection);
    }

    private static View createItemView(Context context, SwipeMenuItem item) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackground(item.getBackground());
        if (item.getIcon() != null) {
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(item.getIcon());
            layout.addView(icon);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView title = new TextView(context);
            title.setText(item.getTitle());
            title.setGravity(Gravity.CENTER);
            if (item.getTitleSize() > 0) title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            title.setTextColor(item.getTitleColor());
            layout.addView(title);
        }
        return layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        mMenuView.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        mContentView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(0, 0, width, height);
        if (mDirection == SwipeMenuListView.DIRECTION_LEFT) {
            mMenuView.layout(width - mMenuWidth, 0, width, height);
        } else {
            mMenuView.layout(0, 0, mMenuWidth, height);
        }
        apply();
    }

    View getContentView() {
        return mContentView;
    }

    SwipeMenu getMenu() {
        return mMenu;
    }

    int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }

    void setDirection(int direction) {
        mDirection = direction;
        requestLayout();
    }

    int getMenuWidth() {
        return mMenuWidth;
    }

    int getOffset() {
        return mOffset;
    }

    boolean isOpen() {
        return mMenuWidth > 0 && mOffset >= mMenuWidth;
    }

    /** Shows offset px of the menu. */
    void setOffset(int offset) {
        if (mAnimator != null) mAnimator.cancel();
        mOffset = Math.max(0, Math.min(mMenuWidth, offset));
        apply();
    }

    private void apply() {
        mContentView.setTranslationX(-mOffset * mDirection);
        mMenuView.setTranslationX((mMenuWidth - mOffset) * mDirection);
    }

    void smoothTo(int offset, final Runnable then) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mOffset, Math.max(0, Math.min(mMenuWidth, offset)));
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Integer) animation.getAnimatedValue();
                apply();
            }
        });
        mAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            boolean canceled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!canceled && then != null) then.run();
            }
        });
        mAnimator.start();
    }
}
