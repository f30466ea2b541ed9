/*
 * Text field that puts a clear icon in one side compound-drawable slot and empties its text when
 * that slot is tapped. Constructors that take attributes read the two icons from styled attributes
 * and call updateDrawable. That method fills in a fallback for the disabled icon, shows the icon
 * and registers the view as its own TextWatcher. After every edit, afterTextChanged swaps between
 * the enabled icon (text present) and the disabled one (empty). Utility.isBirdLanguageConfig picks
 * the side: when true the icon and its tap zone sit on the left, otherwise on the right.
 */
package com.ixnevex.assembly.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import com.ixnevex.assembly.util.Utility;
import com.ixnevex.assemblyl.R;

/**
 * 带有删除功能的　EditText
 *
 */
public class EditTextWithDel extends EditText implements TextWatcher {
	private static final String TAG = "EditTextWithDel";
	
    /**
     * Icon shown while the field has text. Its bounds width also sizes the tap zone in
     * onTouchEvent. When it is null, no icon, listener or tap handling is set up.
     */
    private Drawable delEnableDrawable;
    /**
     * Icon shown while the field is empty. updateDrawable replaces a null value with
     * R.drawable.trans.
     */
    private Drawable delUnenableDrawable;
    /**
     * Used by updateDrawable to load the fallback resource. It is set to null in
     * onDetachedFromWindow.
     */
    private Context mContext;
    /**
     * Set once the watcher is registered, so repeated updateDrawable calls do not add it a second
     * time.
     */
    protected boolean haddAdded;

    public Drawable getDelEnableDrawable() {
        return delEnableDrawable;
    }

    /**
     * Only stores the drawable. The icon and listener take effect when updateDrawable is called.
     */
    public void setDelEnableDrawable(Drawable drawable) {
        delEnableDrawable = drawable;
    }

    /**
     * Reads no attributes, so no icon appears until an enabled drawable is set and updateDrawable
     * runs.
     */
    public EditTextWithDel(Context context) {
        super(context);
        mContext = context;
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        getDefaultDrawable(context, attrs);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        getDefaultDrawable(context, attrs);
    }

    /**
     * Attributes that are not set come back as null. The TypedArray is recycled before
     * updateDrawable uses the values.
     */
    protected void getDefaultDrawable(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextWithDel);
        if (ta != null) {
            delEnableDrawable = ta
                    .getDrawable(R.styleable.EditTextWithDel_delEnableDrawable);
            delUnenableDrawable = ta
                    .getDrawable(R.styleable.EditTextWithDel_delUnenableDrawable);
            ta.recycle();
        }

        updateDrawable();

    }

    public void updateDrawable() {
        if (delUnenableDrawable == null) {
            delUnenableDrawable = mContext.getResources().getDrawable(R.drawable.trans);
        }
        // Without an enabled icon the field behaves as a plain EditText, with no icon and no
        // watcher.
        if (delEnableDrawable != null) {
            setDrawable();
            addListener();
        }
    }

    protected void addListener() {
        if (!haddAdded) {
            addTextChangedListener(this);
        }
        haddAdded = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including setText("") from onTouchEvent, so clearing the text
        // also switches to the disabled icon.
        setDrawable();
    }

    /**
     * Rebuilds all four compound drawables, keeping top, bottom and the slot opposite the icon as
     * they are. Example: with isBirdLanguageConfig false and length 3, slot 2 (right) gets
     * delEnableDrawable and slot 0 keeps its current drawable.
     */
    private void setDrawable() {
        boolean isArabicTxt = Utility.isBirdLanguageConfig(getContext());
        if (length() < 1) {
            setCompoundDrawablesWithIntrinsicBounds(isArabicTxt?delUnenableDrawable:getCompoundDrawables()[0],
                    getCompoundDrawables()[1], isArabicTxt?getCompoundDrawables()[2]:delUnenableDrawable,
                    getCompoundDrawables()[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(isArabicTxt?delEnableDrawable:getCompoundDrawables()[0],
                    getCompoundDrawables()[1], isArabicTxt?getCompoundDrawables()[2]:delEnableDrawable,
                    getCompoundDrawables()[3]);
        }
    }

    /**
     * On finger lift, clears the text when the raw screen point falls inside a strip twice the
     * icon's bounds width. The strip is measured from the right edge of the visible rectangle, or
     * from the left edge when isBirdLanguageConfig is true. Example: a rect from 0 to 720 with
     * bounds width 48 gives a zone from 624 to 720. The event still goes to super afterwards.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	
        if (delEnableDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {

            int eventX = (int) event.getRawX();

            int eventY = (int) event.getRawY();
            
            Log.e(TAG, "eventX = " + eventX + "; eventY = " + eventY);

            Rect rect = new Rect();

            getGlobalVisibleRect(rect);

            if (Utility.isBirdLanguageConfig(getContext())) {
                rect.right = rect.left + delEnableDrawable.getBounds().width() * 2;
            } else {
                rect.left = rect.right - delEnableDrawable.getBounds().width() * 2;
            }
            if (rect.contains(eventX, eventY)) {
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mContext = null;
    }

}
