// Small replacement of library XTabLayout for this app: only the members the app calls.
package com.androidkun.xtablayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with a line under the selected one, that can follow a ViewPager. Child 0 is the
 * tab strip (a LinearLayout) holding one TabView per tab; each TabView keeps its title in the
 * field mTextView. Text sizes and bold flags are read from the fields below each time a tab is
 * drawn in a new state, so values written into them later still take effect.
 */
public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    private final SlidingTabStrip mTabStrip;
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mSelectedListeners = new ArrayList<>();
    private Tab mSelectedTab;

    private int mTabTextColor = 0xff666666;
    private int mTabSelectedTextColor = 0xff000000;
    private float mTabTextSize;
    private float mTabSelectedTextSize;
    private boolean xTabTextBold;
    private boolean xTabTextSelectedBold;
    private int mTabPaddingStart;
    private int mTabPaddingEnd;
    private int mMode = MODE_FIXED;
    private int mDividerWidth;
    private int mDividerHeight;
    private int mDividerColor;
    private int mDividerGravity;

    private ViewPager mViewPager;
    private PagerAdapter mPagerAdapter;
    private DataSetObserver mPagerObserver;
    private ViewPager.OnPageChangeListener mPageChangeListener;
    private OnTabSelectedListener mViewPagerTabListener;
    private ValueAnimator mScrollAnimator;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mTabPaddingStart = mTabPaddingEnd = dp(12);
        mTabStrip = new SlidingTabStrip(context);
        super.addView(mTabStrip, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ------------------------------------------------------------------ tabs

    public Tab newTab() {
        Tab tab = new Tab();
        tab.mParent = this;
        tab.mView = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        mTabStrip.addView(tab.mView, tabLayoutParams());
        tab.mView.update();
        if (setSelected) tab.select();
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        LinearLayout.LayoutParams lp;
        if (mMode == MODE_FIXED) {
            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return lp;
    }

    public void removeAllTabs() {
        mTabStrip.removeAllViews();
        for (Tab tab : mTabs) tab.mPosition = -1;
        mTabs.clear();
        mSelectedTab = null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.mPosition : -1;
    }

    void selectTab(Tab tab) {
        Tab current = mSelectedTab;
        if (current == tab) {
            if (current != null) {
                for (int i = mSelectedListeners.size() - 1; i >= 0; i--) mSelectedListeners.get(i).onTabReselected(tab);
            }
            return;
        }
        int position = tab != null ? tab.mPosition : -1;
        // The strip jumps straight to the tab here, while the library animates the scroll and the
        // indicator towards it.
        if (position != -1) setScrollPosition(position, 0f, true);
        mSelectedTab = tab;
        if (current != null) {
            current.mView.update();
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) mSelectedListeners.get(i).onTabUnselected(current);
        }
        if (tab != null) {
            tab.mView.update();
            for (int i = mSelectedListeners.size() - 1; i >= 0; i--) mSelectedListeners.get(i).onTabSelected(tab);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (!mSelectedListeners.contains(listener)) mSelectedListeners.add(listener);
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mSelectedListeners.remove(listener);
    }

    // ------------------------------------------------------------------ looks

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTabTextColor = normalColor;
        mTabSelectedTextColor = selectedColor;
        for (Tab tab : mTabs) tab.mView.update();
    }

    public void setSelectedTabIndicatorColor(int color) {
        mTabStrip.mIndicatorPaint.setColor(color);
        mTabStrip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        mTabStrip.mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public void setTabMode(int mode) {
        if (mode != MODE_FIXED && mode != MODE_SCROLLABLE) return;
        mMode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            mTabStrip.getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    public int getTabMode() {
        return mMode;
    }

    /** Gap between tabs, drawn in the divider colour. */
    public void setDividerSize(int width, int height) {
        mDividerWidth = width;
        mDividerHeight = height;
        applyDivider();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        applyDivider();
    }

    public void setDividerGravity(int gravity) {
        mDividerGravity = gravity;
        applyDivider();
    }

    private void applyDivider() {
        if (mDividerWidth <= 0) {
            mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            return;
        }
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(mDividerColor);
        divider.setSize(mDividerWidth, mDividerHeight);
        mTabStrip.setDividerDrawable(divider);
        mTabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mTabStrip.setDividerPadding(0);
    }

    /** Puts the indicator at position + positionOffset and scrolls that tab into view. */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= mTabStrip.getChildCount()) return;
        mTabStrip.setIndicatorPosition(position, positionOffset);
        scrollTo(scrollXFor(position, positionOffset), 0);
    }

    private int scrollXFor(int position, float offset) {
        if (mMode != MODE_SCROLLABLE) return 0;
        View selected = mTabStrip.getChildAt(position);
        View next = position + 1 < mTabStrip.getChildCount() ? mTabStrip.getChildAt(position + 1) : null;
        if (selected == null) return 0;
        int selectedWidth = selected.getWidth();
        int nextWidth = next != null ? next.getWidth() : 0;
        return selected.getLeft() + (int) ((selectedWidth + nextWidth) * offset * 0.5f)
                + selectedWidth / 2 - getWidth() / 2;
    }

    // ------------------------------------------------------------------ view pager

    /** Makes one tab per page, titled by the adapter, and keeps tabs and pages in step. */
    public void setupWithViewPager(final ViewPager viewPager) {
        if (mViewPager != null && mPageChangeListener != null) mViewPager.removeOnPageChangeListener(mPageChangeListener);
        if (mViewPagerTabListener != null) removeOnTabSelectedListener(mViewPagerTabListener);
        if (mPagerAdapter != null && mPagerObserver != null) mPagerAdapter.unregisterDataSetObserver(mPagerObserver);
        mViewPager = viewPager;
        if (viewPager == null) {
            mPagerAdapter = null;
            removeAllTabs();
            return;
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mScrollState != ViewPager.SCROLL_STATE_IDLE) setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                if (getSelectedTabPosition() != position && position < getTabCount()) {
                    selectTab(getTabAt(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mScrollState = state;
            }
        };
        viewPager.addOnPageChangeListener(mPageChangeListener);
        mViewPagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (viewPager.getCurrentItem() != tab.getPosition()) viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        };
        addOnTabSelectedListener(mViewPagerTabListener);
        mPagerAdapter = viewPager.getAdapter();
        if (mPagerAdapter != null) {
            mPagerObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    populateFromPagerAdapter();
                }

                @Override
                public void onInvalidated() {
                    populateFromPagerAdapter();
                }
            };
            mPagerAdapter.registerDataSetObserver(mPagerObserver);
        }
        populateFromPagerAdapter();
    }

    private void populateFromPagerAdapter() {
        removeAllTabs();
        if (mPagerAdapter == null) return;
        int count = mPagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), false);
        }
        if (mViewPager != null && count > 0) {
            int current = mViewPager.getCurrentItem();
            if (current >= 0 && current < count) selectTab(getTabAt(current));
        }
    }

    // ------------------------------------------------------------------ types

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: a title or a custom view. */
    public static final class Tab {
        private Object mTag;
        private CharSequence mText;
        private View mCustomView;
        private int mPosition = -1;
        XTabLayout mParent;
        TabView mView;

        Tab() {
        }

        public Object getTag() {
            return mTag;
        }

        public Tab setTag(Object tag) {
            mTag = tag;
            return this;
        }

        public View getCustomView() {
            return mCustomView;
        }

        public Tab setCustomView(View view) {
            mCustomView = view;
            if (mView != null) mView.update();
            return this;
        }

        public Tab setCustomView(int layoutResId) {
            return setCustomView(LayoutInflater.from(mParent.getContext()).inflate(layoutResId, mView, false));
        }

        public int getPosition() {
            return mPosition;
        }

        public CharSequence getText() {
            return mText;
        }

        public Tab setText(CharSequence text) {
            mText = text;
            if (mView != null) mView.update();
            return this;
        }

        public void select() {
            if (mParent != null) mParent.selectTab(this);
        }

        public boolean isSelected() {
            return mParent != null && mParent.getSelectedTabPosition() == mPosition;
        }
    }

    /** The view of one tab: its title, or its custom view when it has one. */
    class TabView extends LinearLayout {
        private final Tab mTab;
        private final TextView mTextView;
        private View mCustomView;
        private int mDefaultMaxLines = 2;

        TabView(Context context, Tab tab) {
            super(context);
            mTab = tab;
            setGravity(Gravity.CENTER);
            setOrientation(VERTICAL);
            setPaddingRelative(mTabPaddingStart, 0, mTabPaddingEnd, 0);
            mTextView = new TextView(context);
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setEllipsize(TextUtils.TruncateAt.END);
            addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTab.select();
                }
            });
        }

        void update() {
            View custom = mTab.getCustomView();
            if (custom != mCustomView) {
                if (mCustomView != null) removeView(mCustomView);
                if (custom != null) {
                    ViewParent parent = custom.getParent();
                    if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(custom);
                    addView(custom);
                }
                mCustomView = custom;
            }
            mTextView.setVisibility(custom != null ? GONE : VISIBLE);
            boolean selected = mTab.isSelected();
            setSelected(selected);
            mTextView.setText(mTab.getText());
            mTextView.setTextColor(selected ? mTabSelectedTextColor : mTabTextColor);
            float size = selected && mTabSelectedTextSize > 0 ? mTabSelectedTextSize : mTabTextSize;
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            int style = (selected ? xTabTextSelectedBold : xTabTextBold) ? Typeface.BOLD : Typeface.NORMAL;
            mTextView.setTypeface(Typeface.create(mTextView.getTypeface(), style));
            mTextView.setMaxLines(mDefaultMaxLines);
        }
    }

    /** The row of tab views; draws the indicator under the selected one. */
    private class SlidingTabStrip extends LinearLayout {
        final Paint mIndicatorPaint = new Paint();
        int mIndicatorHeight;
        int mSelectedPosition;
        float mSelectionOffset;

        SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            mIndicatorHeight = dp(2);
            mIndicatorPaint.setColor(0xff000000);
        }

        void setIndicatorPosition(int position, float offset) {
            mSelectedPosition = position;
            mSelectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(mSelectedPosition);
            if (selected == null || selected.getWidth() <= 0 || mIndicatorHeight <= 0) return;
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(mSelectedPosition + 1);
            if (mSelectionOffset > 0f && next != null) {
                left = mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left;
                right = mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right;
            }
            canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
        }
    }
}
