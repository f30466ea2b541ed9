package com.ixnevex.model.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

/** View helpers: the activity behind a context, list layout managers, status bar height, tints. */
public class ViewUtils {

    /** The activity a (possibly wrapped) context belongs to, or null. */
    public static Activity searchTintContextHostActivity(Context context) {
        // Activity is itself a ContextWrapper, so the check happens inside the loop. The
        // application context, or a chain that ends outside a wrapper, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A null base context ends the loop, since null is no instance of anything.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static LinearLayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        // false keeps the items in their normal order rather than reversed.
        return new LinearLayoutManager(context, vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false);
    }

    public static GridLayoutManager generateRecyclerGridLayoutManager(Context context, boolean vertical, int spanCount) {
        return new GridLayoutManager(context, spanCount, vertical ? GridLayoutManager.VERTICAL : GridLayoutManager.HORIZONTAL, false);
    }

    public static int getStatusBarHeight(Resources resources) {
        // The height is looked up by name among the system's own resources. An id of 0 means the
        // resource was not found, and the result is then 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void showSnackBar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View view, int resId) {
        Snackbar.make(view, resId, Snackbar.LENGTH_SHORT).show();
    }

    public static Drawable tintDrawable(int color, int resId, Context context) {
        return tintDrawable(color, ContextCompat.getDrawable(context, resId), context);
    }

    /** A tinted copy of the drawable. */
    public static Drawable tintDrawable(int color, Drawable drawable, Context context) {
        if (drawable == null) {
            return null;
        }
        // mutate() gives this drawable its own state before tinting. Tinting one icon red
        // therefore does not redden every other view that uses the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate()).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
