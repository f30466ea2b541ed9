package com.ixnevex.assembly.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Tints the area behind a translucent status bar: a view of the status bar's height laid over the
 * top of the activity's decor view, shown once enabled, coloured or given a drawable (e.g. the
 * server's bar background image).
 */
public class SystemBarTintManager {

    private final SystemBarConfig config;
    private final View statusBarTintView;
    private boolean statusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        config = new SystemBarConfig(activity.getResources());
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        statusBarTintView = new View(activity);
        // The decor view is a FrameLayout, hence FrameLayout params; gravity TOP pins the view
        // under the status bar. Added last, it draws over the content.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        statusBarTintView.setLayoutParams(params);
        // Hidden until setStatusBarTintEnabled(true); a colour or drawable set before that shows
        // once it is enabled.
        statusBarTintView.setVisibility(View.GONE);
        decor.addView(statusBarTintView);
    }

    public SystemBarConfig getConfig() {
        return config;
    }

    public boolean isStatusBarTintEnabled() {
        return statusBarTintEnabled;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarTintColor(int color) {
        statusBarTintView.setBackgroundColor(color);
    }

    @SuppressWarnings("deprecation")
    public void setStatusBarTintDrawable(Drawable drawable) {
        statusBarTintView.setBackgroundDrawable(drawable);
    }

    /** The system bar sizes of the current configuration. */
    public static class SystemBarConfig {
        private final int statusBarHeight;

        SystemBarConfig(Resources res) {
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            // The framework dimension is looked up by name. When it is absent the height is 0 and
            // the tint view stays invisible. The height is read once per instance.
            statusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
