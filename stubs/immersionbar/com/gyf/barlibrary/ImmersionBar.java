/*
 * Small replacement of library ImmersionBar 2 (com.gyf.barlibrary) for this app: lays an activity's
 * content under a coloured status bar, with dark or light icons, and optionally resizes the window
 * for the soft keyboard. Settings are gathered by the chained calls and applied by init().
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class ImmersionBar {

    private Activity activity;
    private int statusBarColor = android.graphics.Color.TRANSPARENT;
    private boolean darkFont;
    private boolean keyboardEnable;
    private int originalSoftInputMode = -1;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        return new ImmersionBar(activity);
    }

    /** @param statusBarColor a colour resource id */
    public ImmersionBar statusBarColor(int statusBarColor) {
        this.statusBarColor = ContextCompat.getColor(activity, statusBarColor);
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    /** When enabled the window resizes for the soft keyboard, so input fields stay visible. */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    /**
     * Whether the navigation bar is tinted too on Android 4.4. This replacement colours bars through
     * Window.setStatusBarColor (Android 5.0 and later) and never tints the navigation bar.
     */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // Below Android 6.0 the icon colour is left alone, unlike ImmersionBar, which tries
        // vendor-specific dark icons there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        if (keyboardEnable) {
            if (originalSoftInputMode == -1) {
                originalSoftInputMode = window.getAttributes().softInputMode;
            }
            window.setSoftInputMode((originalSoftInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /** Undoes the keyboard setting and lets go of the activity. */
    public void destroy() {
        if (activity != null && originalSoftInputMode != -1) {
            activity.getWindow().setSoftInputMode(originalSoftInputMode);
        }
        activity = null;
    }
}
