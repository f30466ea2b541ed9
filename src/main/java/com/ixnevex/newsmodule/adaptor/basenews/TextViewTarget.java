/*
 * Glide target that shows a loaded image as one compound drawable of a TextView instead of in an
 * ImageView. The DrawableDirection given at construction picks the slot (start, top, end or
 * bottom), and that slot is used both to read the current drawable and to write new ones. When
 * drawableSize holds two positive values it fixes the bounds of each drawable set. Placeholders,
 * error drawables and results all pass through setDrawable. An Animatable result is started when
 * it arrives and again on onStart, and stopped on onStop.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class TextViewTarget extends ViewTarget<TextView, Drawable> implements com.bumptech.glide.request.transition.Transition.ViewAdapter {
    @Nullable
    private Animatable animatable;
    /**
     * Expected as {width, height} in pixels. It is ignored unless it has exactly two entries and
     * both are above 0.
     */
    int[] drawableSize;
    DrawableDirection mDirection;

    public TextViewTarget(TextView view, int[] drawableSize, DrawableDirection direction) {
        super(view);
        this.drawableSize = drawableSize;
        this.mDirection = direction;
    }

    /**
     * Glide transitions read the current drawable through the ViewAdapter interface.
     * getCompoundDrawablesRelative orders its array start, top, end, bottom, which is why those
     * indexes are used.
     */
    @Nullable
    @Override
    public Drawable getCurrentDrawable() {
        Drawable[] compoundDrawablesRelative = view.getCompoundDrawablesRelative();
        if (compoundDrawablesRelative.length == 0)
            return null;
        if (mDirection == DrawableDirection.START) {
            if (compoundDrawablesRelative.length > 0) {
                return compoundDrawablesRelative[0];
            }
        } else if (mDirection == DrawableDirection.TOP) {
            if (compoundDrawablesRelative.length > 1) {
                return compoundDrawablesRelative[1];
            }

        } else if (mDirection == DrawableDirection.END) {
            if (compoundDrawablesRelative.length > 2) {
                return compoundDrawablesRelative[2];
            }
        } else if (mDirection == DrawableDirection.BOTTOM) {
            if (compoundDrawablesRelative.length > 3) {
                return compoundDrawablesRelative[3];
            }
        }
        return null;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        if (drawable != null && drawableSize != null && drawableSize.length == 2 && drawableSize[0] > 0 && drawableSize[1] > 0) {
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so this is what
            // gives the icon its on-screen size.
            drawable.setBounds(0, 0, drawableSize[0], drawableSize[1]);
        }
        // Each branch replaces all four slots, so any drawable in the other three slots is
        // cleared.
        if (mDirection == DrawableDirection.START) {
            view.setCompoundDrawablesRelative(drawable, null, null, null);
        } else if (mDirection == DrawableDirection.TOP) {
            view.setCompoundDrawablesRelative(null, drawable, null, null);
        } else if (mDirection == DrawableDirection.END) {
            view.setCompoundDrawablesRelative(null, null, drawable, null);
        } else if (mDirection == DrawableDirection.BOTTOM) {
            view.setCompoundDrawablesRelative(null, null, null, drawable);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        // Drops any tracked Animatable and empties the slot before the placeholder is shown. The
        // same pattern is used for failure and clearing.
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        setResourceInternal(null);
        setDrawable(errorDrawable);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        setResourceInternal(null);
        setDrawable(placeholder);
    }

    @Override
    public void onResourceReady(Drawable resource,
                                @Nullable Transition<? super Drawable> transition) {
        // With no transition, or one that declines, the drawable is set directly. Otherwise the
        // transition draws it through this adapter, and only the Animatable tracking is updated
        // here.
        if (transition == null || !transition.transition(resource, this)) {
            setResourceInternal(resource);
        } else {
            maybeUpdateAnimatable(resource);
        }
    }

    @Override
    public void onStart() {
        if (animatable != null) {
            animatable.start();
        }
    }

    @Override
    public void onStop() {
        if (animatable != null) {
            animatable.stop();
        }
    }

    private void setResourceInternal(@Nullable Drawable resource) {
        maybeUpdateAnimatable(resource);
        setDrawable(resource);
    }

    private void maybeUpdateAnimatable(@Nullable Drawable resource) {
        // An Animatable result is started at once and remembered, so onStart and onStop can
        // control it. Any other result drops the reference.
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    public enum DrawableDirection {
        START, END, TOP, BOTTOM;
    }
}
