package com.ixnevex.model.utils;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar settings for Flyme-style systems, done with the standard window flags: an immersed
 * (translucent) status bar and dark icons.
 */
public class StatusBarProxy {
    public static void setImmersedWindow(Window window, boolean immersed) {
        if (immersed) {
            // A translucent status bar lets the content draw beneath it.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void setStatusBarDarkIcon(Window window, boolean dark) {
        View decor = window.getDecorView();
        // Only the light-status-bar bit is changed; every other UI visibility flag is kept.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
