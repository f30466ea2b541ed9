/*
 * Replaces the stock Toolbar title area with an inflated layout that has a left icon, a bold
 * centre title and a right-hand text. The left icon and both titles can be set from XML attributes
 * or from setters. Every constructor goes through init, which is guarded so it runs only once. The
 * title setters are overridden to write into the custom TextViews instead of Toolbar's own title.
 */
package com.pelrelia.live.component.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.utils.HqyLiveModuleConst;

/**
 * @hide
 * Hqy Activity Toolbar
 */
public class HqyLiveActivityToolBar extends Toolbar {

    ImageView hqyLiveToolBarLeftIcon;
    TextView hqyLiveToolBarTitle;
    TextView hqyLiveToolBarRightTitle;
    /**
     * Makes init idempotent if more than one constructor path reaches it.
     */
    boolean isInit = false;


    public HqyLiveActivityToolBar(Context context) {
        super(context);
        init(context, null);
    }

    public HqyLiveActivityToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HqyLiveActivityToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        if (this.isInit) return;
        this.isInit = true;
        // Calls super directly because this class's setTitle writes only to the custom TextView.
        // This clears Toolbar's built-in title instead.
        super.setTitle("");
        // Zero insets let the inflated layout span the full toolbar width, with no start gap.
        this.setContentInsetsAbsolute(0, 0);
        this.setContentInsetsRelative(0, 0);
        this.setContentInsetStartWithNavigation(0);
        LayoutInflater.from(context).inflate(R.layout.hqylive_activitytoolbar, this);
        // Child 0 is taken to be the root of the layout just inflated into this toolbar.
        this.getChildAt(0).setBackgroundColor(HqyLiveModuleConst.ThemeBgColor);
        // Replaces any id given in XML, so lookups by R.id.hqyLiveToolBar find this view.
        this.setId(R.id.hqyLiveToolBar);
        hqyLiveToolBarLeftIcon = this.findViewById(R.id.hqyLiveToolBarLeftIcon);
        hqyLiveToolBarRightTitle = (TextView) this.findViewById(R.id.hqyLiveToolBarRightTitle);
        hqyLiveToolBarTitle = (TextView) this.findViewById(R.id.hqyLiveToolBarTitle);
        {
            hqyLiveToolBarTitle.getPaint().setFakeBoldText(true);
        }
        // When there are no attributes, as with the one-argument constructor, the icon and texts
        // keep the layout's defaults.
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HqyLiveActivityToolBar);
            Drawable drawable = array.getDrawable(R.styleable.HqyLiveActivityToolBar_hqytoolbar_lefticon);
            if (drawable != null) {
                hqyLiveToolBarLeftIcon.setImageDrawable(drawable);
            }
            // getString returns null for an attribute that is not set, which clears the text.
            this.setTitle(array.getString(R.styleable.HqyLiveActivityToolBar_hqytoolbar_titlename));
            this.setRightTitle(array.getString(R.styleable.HqyLiveActivityToolBar_hqytoolbar_righttitle));
            // Recycling is required once the attribute values have been read.
            array.recycle();
        }
    }

    /**
     * Calls that come before init has assigned the views are ignored, because the field is still
     * null.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (hqyLiveToolBarTitle != null) {
            hqyLiveToolBarTitle.setText(title);
        }
    }

    @Override
    public void setTitle(@StringRes int resId) {
        if (hqyLiveToolBarTitle != null) {
            hqyLiveToolBarTitle.setText(resId);
        }
    }

    public void setRightTitle(CharSequence title) {
        if (hqyLiveToolBarRightTitle != null) {
            hqyLiveToolBarRightTitle.setText(title);
        }
    }

    public void setRightTitle(@StringRes int resId) {
        if (hqyLiveToolBarRightTitle != null) {
            hqyLiveToolBarRightTitle.setText(resId);
        }
    }

    /**
     * GONE is turned into INVISIBLE so the right title keeps its space and the centre title does
     * not shift.
     */
    public void setRightTitleVisible(int visible) {
        if (visible == View.GONE) {
            visible = View.INVISIBLE;
        }
        if (hqyLiveToolBarRightTitle != null) {
            hqyLiveToolBarRightTitle.setVisibility(visible);
        }
    }

    public void setHqyLiveToolBarRightTitleClickListener(OnClickListener clickListener) {
        if (hqyLiveToolBarRightTitle != null) {
            hqyLiveToolBarRightTitle.setOnClickListener(clickListener);
        }
    }

    public void setHqyLiveToolBarLeftIconClickListener(OnClickListener clickListener) {
        if (hqyLiveToolBarLeftIcon != null) {
            hqyLiveToolBarLeftIcon.setOnClickListener(clickListener);
        }
    }
}
