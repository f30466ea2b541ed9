// Small replacement of library SwipeMenuListView for this app: only the members the app calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** One button of a swipe menu: title and/or icon on a background, with a fixed width. */
public class SwipeMenuItem {
    private final Context mContext;
    private int mId;
    private String mTitle;
    private Drawable mIcon;
    private Drawable mBackground;
    private int mTitleColor;
    private int mTitleSize;
    private int mWidth;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitle(int resId) {
        setTitle(mContext.getString(resId));
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public void setIcon(int resId) {
        mIcon = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    public void setBackground(int resId) {
        mBackground = ContextCompat.getDrawable(mContext, resId);
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    /** Title size in sp. */
    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    /** Width in px. */
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }
}
