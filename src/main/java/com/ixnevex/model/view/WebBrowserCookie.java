package com.ixnevex.model.view;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * The web pages' cookie store: cleared on sign-out, password reset and cache clearing so that no page
 * keeps the last user's session.
 */
public class WebBrowserCookie {

    /**
     * flush writes the cleared store to storage now, rather than at the platform's next sync, so
     * the old session cannot come back after a restart.
     */
    public static void clearCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
