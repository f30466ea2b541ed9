// Plain stand-in for service Stonesun news SDK (com.stonesun.newssdk, com.stonesun.android) for this app: the app's share handler for SDK pages.
package com.stonesun.newssdk.sharesdk;

import android.content.Context;

public abstract class NewsSDKShare {
    /** shareInfo is JSON: shareType, uri, tt, text, img. */
    public abstract void showShare(String shareInfo, Context context);
}
