package com.veldetro.project.gxapp.model.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Sizes views from a 750-pixel-wide design: a design length becomes length * screen width / 750.
 */
public class SizeUtils {
    /**
     * 100 design pixels on a 1080-pixel-wide screen become 100 * 1080 / 750 = 144.
     */
    private static final double DESIGN_WIDTH = 750.0;
    /**
     * Only setLayoutSize34 needs this; the other methods are static.
     */
    private Context context;

    public SizeUtils(Context context) {
        this.context = context;
    }

    private static int scale(View view, double length) {
        // Uses the current width, so the result changes with orientation.
        int width = view.getResources().getDisplayMetrics().widthPixels;
        // Rounds to the nearest pixel: 15 on a 720 screen gives 14.4, which becomes 14.
        return (int) Math.round(length * width / DESIGN_WIDTH);
    }

    private static ViewGroup.LayoutParams params(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view not yet in a parent has no params; the default is full width and wrap-content
        // height.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return lp;
    }

    public static void setTextSize(TextView view, int size) {
        // Pixel units, so the scaled size isn't scaled again by density or font scale.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(view, size));
    }

    public static void setLayoutSizeHeight(View view, double height) {
        ViewGroup.LayoutParams lp = params(view);
        lp.height = scale(view, height);
        view.setLayoutParams(lp);
    }

    public static void setLayoutSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = params(view);
        lp.width = scale(view, width);
        lp.height = scale(view, height);
        view.setLayoutParams(lp);
    }

    public static void setRelativeLayoutMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Existing margin params are kept. Otherwise a RelativeLayout.LayoutParams is made with
        // full width and wrap-content height, which drops any size set before.
        ViewGroup.MarginLayoutParams margin = lp instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) lp
                : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(scale(view, left), scale(view, top), scale(view, right), scale(view, bottom));
        view.setLayoutParams(margin);
    }

    /**
     * A grid cell of a third of the screen, 4:3.
     */
    public void setLayoutSize34(View view) {
        ViewGroup.LayoutParams lp = params(view);
        // Integer division: 1080 gives a width of 360, and then a height of 270.
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 3;
        lp.height = lp.width * 3 / 4;
        view.setLayoutParams(lp);
    }
}
