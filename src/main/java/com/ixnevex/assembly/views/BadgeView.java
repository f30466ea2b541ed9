package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * An icon with a small count badge at its top right (likes, comments, reads). Subclasses set the
 * icon in initView.
 */
public class BadgeView extends FrameLayout implements View.OnClickListener {
    protected Context mContext;
    protected ImageView badgeImageView;
    protected TextView badgeTextView;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView runs from the constructor, so a subclass override runs before the subclass's
        // own field initialisers. Fields it sets there can be reset to their declared values
        // afterwards.
        initView(context, attrs, defStyleAttr);
    }

    protected void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        badgeImageView = new ImageView(context);
        LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The icon is added first, so the FrameLayout draws the badge text over it.
        addView(badgeImageView, imageParams);
        badgeTextView = new TextView(context);
        badgeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        badgeTextView.setTextColor(Color.WHITE);
        badgeTextView.setGravity(Gravity.CENTER);
        badgeTextView.setSingleLine(true);
        // The badge stays hidden until showBadgeText(true).
        badgeTextView.setVisibility(View.INVISIBLE);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        addView(badgeTextView, textParams);
        // This calls the super setter directly, because the override below only stores the
        // listener. Clicks then reach onClick, which hands the listener this view.
        super.setOnClickListener(this);
    }

    public TextView getBadgeTextView() {
        return badgeTextView;
    }

    public ImageView getBadgeImageView() {
        return badgeImageView;
    }

    public void setBadgeText(String text) {
        badgeTextView.setText(text);
    }

    public void showBadgeText(boolean show) {
        badgeTextView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBadgeTextViewGone() {
        badgeTextView.setVisibility(View.GONE);
    }

    /** A round-cornered background of the given colour, with padding around the number. */
    public void setBadgeTextBgColor(int padding, int color) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        // The corner radius is twice the padding. With padding 6 the radius is 12.
        bg.setCornerRadius(padding * 2f);
        badgeTextView.setBackground(bg);
        badgeTextView.setPadding(padding, 0, padding, 0);
    }

    public void setBadgeTextBgColor(int color) {
        // Reuses the current left padding, so only the colour changes from the last padded call.
        setBadgeTextBgColor(badgeTextView.getPaddingLeft(), color);
    }

    public void setBadgeTextBgDrawable(Drawable drawable) {
        badgeTextView.setBackground(drawable);
    }

    private OnClickListener clickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes this view rather than v, so listeners see the badge view.
            clickListener.onClick(this);
        }
    }
}
