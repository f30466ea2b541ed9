/*
 * Plain stand-in for the Umeng share service (com.umeng.socialize) for this app: shares and
 * sign-ins are answered on the device, with no network and no platform app.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/**
 * One share: the platform, the text and medium, and the listener that hears the outcome. The
 * outcome is posted to the main thread: onStart, then onResult when the app has registered the
 * platform in PlatformConfig, or onError when it has not or nothing is given to share.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener l = listener;
        final Throwable error;
        if (target == null) {
            error = new IllegalStateException("no share platform");
        } else if (!PlatformConfig.isConfigured(target)) {
            error = new IllegalStateException(target + " is not configured");
        } else if (media == null && (text == null || text.isEmpty())) {
            error = new IllegalStateException("nothing to share");
        } else {
            error = null;
        }
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onStart(target);
                if (error == null) {
                    l.onResult(target);
                } else {
                    l.onError(target, error);
                }
            }
        });
    }
}
