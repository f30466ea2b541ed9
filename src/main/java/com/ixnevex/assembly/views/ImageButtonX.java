/*
 * Image view that builds its own state-list image from up to three drawables given as XML
 * attributes, for the normal, pressed and disabled states. The constructors that receive
 * attributes read them and call updateEffDrawable. drawableStateChanged then pushes the view's
 * states into that drawable, and verifyDrawable lets its invalidations redraw the view. setTint
 * can recolor the current drawable per state.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

public class ImageButtonX extends ImageView {
    /**
     * The effective state-list drawable, set only when updateEffDrawable has both normalImg and
     * pressImg. The one-argument constructor reads no attributes, so this stays unset there.
     */
    public Drawable drawable;
    // 常态
    public Drawable normalImg;
    // 按下
    public Drawable pressImg;
    // 不可用
    public Drawable unenableImg;

    public ImageButtonX(Context context) {
        super(context);
    }

    public ImageButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomDrawable(context, attrs);
    }

    public ImageButtonX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCustomDrawable(context, attrs);
    }

    /**
     * 设置drawable
     */
    protected void initCustomDrawable(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ImageButtonX);
        if (null != t) {
            this.normalImg = t.getDrawable(R.styleable.ImageButtonX_normalImg);
            this.pressImg = t.getDrawable(R.styleable.ImageButtonX_pressImg);
            if (null == pressImg && null != normalImg) {
                // With no press image, the normal one is copied through its constant state, so
                // both states show the same picture as separate instances.
                this.pressImg = normalImg.getConstantState().newDrawable();
            }
            this.unenableImg = t.getDrawable(R.styleable.ImageButtonX_unenableImg);
            t.recycle();
            updateEffDrawable();
        }
    }

    public void updateEffDrawable() {
        if (null != normalImg && null != pressImg) {
            StateListDrawable drawable = new StateListDrawable();
            if(null != this.unenableImg){
                // State-list lookup takes the first entry that fits, so the disabled entry must
                // come first. A pressed, enabled button skips it and the unpressed entry and lands
                // on pressImg.
                drawable.addState(STATE_UNENABLED, this.unenableImg);
            }
            drawable.addState(STATE_UNPRESSED, this.normalImg);
            drawable.addState(STATE_PRESSED, this.pressImg);
            drawable.addState(STATE_ENABLED, this.normalImg);

            setBackgroundColor(Color.TRANSPARENT);
            this.drawable = drawable;
            invalidateDrawable();
        }
        ImageButtonX.this.invalidate();
    }

    public void invalidateDrawable() {
        // drawable must be non-null here, because invalidateSelf dereferences it.
        setImageDrawable(drawable);
        drawable.invalidateSelf();
    }

    @Override
    protected void drawableStateChanged() {
        if (null != drawable) {
            if (drawable.isStateful()) {
                drawable.setState(getDrawableState());
                drawable.invalidateSelf();
            }
        }
        super.drawableStateChanged();
    }

    @Override
    protected boolean verifyDrawable(Drawable dr) {
        if (dr == drawable) {
            // Claiming drawable lets its invalidateSelf calls redraw this view.
            return true;
        }
        return super.verifyDrawable(dr);
    }

    /**
     * 设置Drawabletint颜色
     *
     * @param normal 常规颜色
     * @param press  按下颜色
     */
    public void setTint(@ColorInt int normal, @ColorInt int press) {
        // The fourth color, for the plain enabled state, equals normal.
        int color = normal;

        // Colors pair by index with TINT_STATE_BASE: disabled gray, unpressed normal, pressed
        // press, enabled normal.
        ColorStateList colors = new ColorStateList(TINT_STATE_BASE, new int[]{Color.GRAY, normal, press, color});
        drawable = Utility.tintDrawable(colors, drawable);
        invalidateDrawable();
    }

    private static final int[] STATE_UNENABLED = { -android.R.attr.state_enabled };
    private static final int[] STATE_UNPRESSED = { -android.R.attr.state_pressed };
    private static final int[] STATE_PRESSED = { android.R.attr.state_pressed };
    private static final int[] STATE_ENABLED = { android.R.attr.state_enabled };
    /**
     * The order matters both for setTint's color array and for first-match lookup.
     */
    public static final int[][] TINT_STATE_BASE = { STATE_UNENABLED, STATE_UNPRESSED, STATE_PRESSED, STATE_ENABLED };
}
