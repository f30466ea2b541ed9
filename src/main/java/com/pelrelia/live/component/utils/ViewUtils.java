package com.pelrelia.live.component.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

/**
 * View helpers of the live component.
 */
public class ViewUtils {

    /**
     * The activity behind a context that may be wrapped (tint wrappers, dialogs); null when there
     * is none.
     */
    public static AppCompatActivity searchTintContextHostActivity(Context context) {
        // Each step unwraps one layer. A context that is not a ContextWrapper ends the walk with
        // null.
        while (context instanceof ContextWrapper) {
            if (context instanceof AppCompatActivity) {
                return (AppCompatActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void showToast(Context context, @StringRes int resId) {
        // The application context keeps the toast from holding on to the activity.
        Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        // The application context keeps the toast from holding on to the activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(View anchor, CharSequence text) {
        Snackbar.make(anchor, text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * A tinted copy of the drawable; the original, shared by other views, stays as it is.
     */
    public static Drawable tintDrawable(@ColorInt int color, Drawable drawable) {
        // mutate() comes first so the tint does not reach other drawables that share the same
        // state.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintDrawable(@ColorInt int color, @DrawableRes int resId, Context context) {
        // The drawable is loaded through the given context, then tinted like any other.
        return tintDrawable(color, ContextCompat.getDrawable(context, resId));
    }

    /**
     * The id of a resource looked up by name and type ("mipmap", "drawable"); 0 when there is none.
     */
    public static int getResId(Context context, String name, String defType) {
        // Only this app's package is searched; a resource of a library under another package is
        // not found by name.
        return context.getResources().getIdentifier(name, defType, context.getPackageName());
    }

    public static LinearLayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // vertical false gives a left-to-right horizontal list.
        layoutManager.setOrientation(vertical ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }
}
