/*
 * Plain stand-in for the Umeng share service (com.umeng.socialize) for this app: shares and
 * sign-ins are answered on the device, with no network and no platform app.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMEmoji extends BaseMediaObject {
    public UMEmoji(Context context, String url) {
        super(url);
    }
}
