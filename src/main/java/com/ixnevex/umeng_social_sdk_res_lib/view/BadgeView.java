package com.ixnevex.umeng_social_sdk_res_lib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count label pinned to the top right corner of another view.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        int padding = dip(4);
        setPadding(padding, 0, padding, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top right corner, but only when the badge sits in a FrameLayout, as setTargetView
        // arranges.
        lp.gravity = Gravity.TOP | Gravity.END;
        setLayoutParams(lp);
    }

    /**
     * A rounded background of the given corner radius (dp) and colour.
     */
    public void setBackground(int dipRadius, int badgeColor) {
        GradientDrawable background = new GradientDrawable();
        // The radius is converted from dp to px. For example, 8 dp at density 2 gives 16 px.
        background.setCornerRadius(dip(dipRadius));
        background.setColor(badgeColor);
        setBackground(background);
    }

    /**
     * Pins the badge on the target: the target is put in a frame together with the badge, or the
     * badge joins the frame the target already has.
     */
    public void setTargetView(View target) {
        // A view can have only one parent, and addView on an attached view throws
        // IllegalStateException. So the badge leaves any earlier place first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // With a null target the badge stays detached. A target with no parent is also left alone.
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        // Added last, so the badge draws above the target and its siblings.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The frame takes the target's index and layout params, so the surrounding layout
            // keeps its place and size.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            frame.setLayoutParams(targetParams);
            target.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(target);
            frame.addView(this);
            group.addView(frame, index);
        }
    }

    private int dip(int dp) {
        // The px value is cut to an int. For example, 4 dp at density 1.5 gives 6 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
