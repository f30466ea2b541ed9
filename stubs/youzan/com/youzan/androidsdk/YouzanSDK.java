// Plain stand-in for service Youzan shop SDK (com.youzan.androidsdk) for this app: keeps the shop login synced into the
// browsers of this process; userLogout() forgets it.
package com.youzan.androidsdk;

import android.content.Context;

public class YouzanSDK {
    private static YouzanToken sToken;

    public static void sync(YouzanToken token) {
        sToken = token;
    }

    /** The login last synced, or null when logged out. */
    public static YouzanToken getToken() {
        return sToken;
    }

    public static void userLogout(Context context) {
        sToken = null;
    }
}
