/*
 * Radio button whose indicator, text color and background follow the checked state, built from XML
 * attributes. initCustomDrawable reads the attributes and updateEffDrawable joins checkedDrawable
 * and uncheckedDrawable into effDrawable and rebuilds the background. invalidateDrawable then
 * applies text colors and places effDrawable according to drawableType. A private inner listener
 * is the real checked-change listener and forwards to two slots, one set through
 * setOnCheckedChangeListener and one through setOnCheckedChangeWidgetListener. The app font and
 * Arabic text mode are applied at construction.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

public class RadioButtonX extends RadioButton {
    /**
     * A negated attribute id in a state set means the state is absent, so this matches any
     * unchecked state.
     */
    public static final int[] STATE_UNCHECKED = new int[]{-android.R.attr.state_checked};
    public static final int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};
    /**
     * Checked comes first, and ColorStateList uses the first matching entry.
     */
    public static final int[][] TINT_STATE_BASE = {STATE_CHECKED, STATE_UNCHECKED};

    protected StateListDrawable bgDrawable;

    /**
     * Applies Utility's Arabic mode, then the AppDoSomething font, then the app_font resource.
     * Each later typeface replaces the earlier one, and a failed app_font lookup is ignored,
     * leaving the previous typeface.
     */
    public void updateArabicTextDirection(Context context) {
        Utility.setArabicTxtMode(this, context);
        if (AppDoSomething.doSomething.getFontFace() != null) {
            setTypeface(AppDoSomething.doSomething.getFontFace());
        }
        try {
            Typeface tf = ResourcesCompat.getFont(context, Utility.getResId(context,"app_font","font"));
            setTypeface(tf);
        }catch(Exception e){

        }
    }

    public static final int TAG_TWO_NAVIGATION = 1;

    /**
     * Current indicator; an empty StateListDrawable when either state drawable is missing.
     */
    protected Drawable effDrawable;

    private CheckedChangeListener checkedChangeListener;

    public RadioButtonX(Context context) {
        super(context);
        initCustomDrawable(context, null);
    }

    public RadioButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCustomDrawable(context, attrs);
    }

    public RadioButtonX(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        initCustomDrawable(context, attrs);
    }

    protected void initCustomDrawable(Context context, AttributeSet attrs) {
        checkedChangeListener = new CheckedChangeListener();
        // Installed through super because the override below only fills a forwarding slot, so
        // callers cannot replace this listener.
        super.setOnCheckedChangeListener(checkedChangeListener);

        TypedArray a = null;
        // Buttons built in code, with attrs null, get the trans button drawable and skip
        // updateEffDrawable, so effDrawable and bgDrawable stay null until updateEffDrawable is
        // called.
        if (null != attrs)
            a = context.obtainStyledAttributes(attrs,
                    R.styleable.RadioButtonX);
        if (null != a) {
            checkedDrawable = a.getDrawable(R.styleable.RadioButtonX_checkedDrawable);
            uncheckedDrawable = a.getDrawable(R.styleable.RadioButtonX_uncheckedDrawable);
            checkedTextColor = a.getColor(R.styleable.RadioButtonX_checkedTextColor, Color.BLACK);
            uncheckedTextColor = a.getColor(R.styleable.RadioButtonX_uncheckedTextColor, Color.BLACK);
            uncheckedBgDrawable = a.getDrawable(R.styleable.RadioButtonX_uncheckedBgDrawable);
            checkedBgDrawable = a.getDrawable(R.styleable.RadioButtonX_checkedBgDrawable);
            // Values 0 to 4 map to defaultButton, left, top, right and bottom. Any other value
            // leaves only the trans button drawable and no compound drawable.
            drawableType = a.getInt(R.styleable.RadioButtonX_drawablePosition, defaultButton);
            a.recycle();
            updateEffDrawable();
        } else {
            setButtonDrawable(getResources().getDrawable(R.drawable.trans));
        }
        updateArabicTextDirection(context);
    }

    public void updateEffDrawable() {
        StateListDrawable effDrawable = new StateListDrawable();
        // If either drawable is missing, effDrawable stays empty and no indicator is drawn.
        if (null != uncheckedDrawable && null != checkedDrawable) {
            effDrawable.setCallback(this);
            effDrawable.addState(STATE_CHECKED, checkedDrawable);
            effDrawable.addState(STATE_UNCHECKED, uncheckedDrawable);

        }

        this.effDrawable = effDrawable;
        this.effDrawable.invalidateSelf();
        // Rebuilt first because invalidateDrawable installs bgDrawable as the background.
        initBgDrawable();
        invalidateDrawable();

        invalidate();
    }

    /**
     * XML values replace these defaults in initCustomDrawable; buttons built in code keep them.
     */
    public int drawableType = defaultButton;
    public static final int defaultButton = 0;
    public static final int left = 1;
    public static final int top = 2;
    public static final int right = 3;
    public static final int bottom = 4;

    public int uncheckedTextColor = Color.BLACK;
    public int checkedTextColor = Color.BLACK;


    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;


    public Drawable uncheckedBgDrawable;
    public Drawable checkedBgDrawable;

    /**
     * Missing backgrounds become transparent ColorDrawables so both states always have an entry.
     * They are stored back, so later rebuilds reuse them.
     */
    protected void initBgDrawable() {
        if (null == checkedBgDrawable) {
            checkedBgDrawable = new ColorDrawable(Color.TRANSPARENT);
        }

        if (null == uncheckedBgDrawable) {
            uncheckedBgDrawable = new ColorDrawable(Color.TRANSPARENT);
        }

        StateListDrawable bgDrawable = new StateListDrawable();
        bgDrawable.addState(STATE_CHECKED, checkedBgDrawable);
        bgDrawable.addState(STATE_UNCHECKED, uncheckedBgDrawable);

        this.bgDrawable = bgDrawable;
    }


    protected void invalidateDrawable() {
        int[][] states = new int[][]{
                STATE_CHECKED,
                STATE_UNCHECKED
        };

        int[] colors = new int[]{
                checkedTextColor,
                uncheckedTextColor
        };
        ColorStateList colorList = new ColorStateList(states, colors);
        setTextColor(colorList);


        if (drawableType == defaultButton) {
            setButtonDrawable(effDrawable);
        } else {
            // The button slot gets the trans drawable so the indicator is not drawn twice.
            // Relative compound drawables use start and end, so left and right swap in
            // right-to-left layouts.
            setButtonDrawable(getResources().getDrawable(R.drawable.trans));
            switch (drawableType) {
                case left:
                    setCompoundDrawablesRelativeWithIntrinsicBounds(effDrawable, null, null, null);
                    break;
                case top:
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, effDrawable, null, null);
                    break;
                case right:
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, effDrawable, null);
                    break;
                case bottom:
                    setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, effDrawable);
                    break;
                default:
                    break;
            }
        }
        setBackground(bgDrawable);
    }

    protected void drawableStateChanged() {
        // Pushes the view's state into effDrawable even when it sits in a compound slot.
        if (effDrawable != null && effDrawable.isStateful()) {
            effDrawable.setState(getDrawableState());
            effDrawable.invalidateSelf();
        }
        super.drawableStateChanged();
        invalidate();
    }

    protected boolean verifyDrawable(Drawable who) {
        // effDrawable's callback is this view, so its invalidations must be accepted here to
        // redraw.
        return (who == effDrawable) || super.verifyDrawable(who);
    }

    /**
     * The tint goes onto effDrawable only, so a later updateEffDrawable rebuilds it from the
     * untinted state drawables.
     */
    public void setTint(@ColorInt int checkedColor, @ColorInt int uncheckedColor) {
        ColorStateList list = new ColorStateList(TINT_STATE_BASE, new int[]{checkedColor, uncheckedColor});
        this.effDrawable = Utility.tintDrawable(list, effDrawable);
        invalidateDrawable();
    }

    public void setTint(@ColorInt int checkedColor) {
        // Only the checked state gets a color: the checked icon is tinted and the unchecked icon
        // is left as it is.
        checkedDrawable = Utility.tintDrawable(checkedColor, checkedDrawable);
        updateEffDrawable();
    }

    public void setOnCheckedChangeWidgetListener(@Nullable CompoundButton.OnCheckedChangeListener radioGroupListener) {
        // Forwarded after the listener set through setOnCheckedChangeListener.
        checkedChangeListener.radioGroupListener = radioGroupListener;
    }

    @Override
    public void setOnCheckedChangeListener(@Nullable CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        // Fills only the forwarding slot; null clears that slot alone.
        this.checkedChangeListener.checkedChangeListener = checkedChangeListener;
    }

    class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        OnCheckedChangeListener checkedChangeListener;
        OnCheckedChangeListener radioGroupListener;

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (checkedChangeListener != null) {
                checkedChangeListener.onCheckedChanged(buttonView, isChecked);
            }
            if (radioGroupListener != null) {
                radioGroupListener.onCheckedChanged(buttonView, isChecked);
            }
        }
    }
}
