package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

/** Builds plain shape drawables in code. */
public class DrawableUtils {

    public static class GradientDrawableBuilder {
        private final GradientDrawable drawable;

        public GradientDrawableBuilder() {
            drawable = new GradientDrawable();
        }

        /** Starts from an own copy of the shape drawable resource resId. */
        public GradientDrawableBuilder(Context context, int resId) {
            // mutate gives this drawable its own state, so a new colour or radius does not change
            // other drawables loaded from resId. Throws ClassCastException when resId is not a
            // GradientDrawable.
            drawable = (GradientDrawable) ContextCompat.getDrawable(context, resId).mutate();
        }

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

        /**
         * Returns the same instance every time; later setter calls still change it.
         */
        public GradientDrawable create() {
            return drawable;
        }
    }
}
