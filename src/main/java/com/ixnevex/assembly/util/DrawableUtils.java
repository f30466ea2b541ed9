package com.ixnevex.assembly.util;

import android.graphics.drawable.GradientDrawable;

/** Builds plain shape drawables in code. */
public class DrawableUtils {

    public static class GradientDrawableBuilder {
        private final GradientDrawable drawable = new GradientDrawable();

        public GradientDrawableBuilder setRadius(int radius) {
            drawable.setCornerRadius(radius);
            return this;
        }

        public GradientDrawableBuilder setStroke(int width, int color) {
            drawable.setStroke(width, color);
            return this;
        }

        public GradientDrawableBuilder setColor(int color) {
            drawable.setColor(color);
            return this;
        }

        public GradientDrawableBuilder setShape(int shape) {
            drawable.setShape(shape);
            return this;
        }

        public GradientDrawable create() {
            return drawable;
        }
    }
}
