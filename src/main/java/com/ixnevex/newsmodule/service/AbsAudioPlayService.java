/*
 * Base for an audio playback service that keeps itself in the foreground with a media notification
 * showing the current item's cover. startNotification loads the cover through GlideUtils, and a
 * listener tied to that item builds the notification and calls startForeground once the image
 * loads or fails. Binding returns a binder that exposes the isPlay flag.
 */
package com.ixnevex.newsmodule.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.content.SharedPreferencesCompat;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ixnevex.assembly.util.BitmapUtil;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.service.servicenotification.MediaNotificationManager;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public abstract class AbsAudioPlayService extends Service {

    protected boolean isPlay = false;
    /**
     * This class never assigns it, so a subclass must set it before startNotification or any image
     * callback runs.
     */
    protected MediaNotificationManager mMediaNotificationManager;
    MyGlideLoadListener glideLoadListener;

    protected void clearLastPlayAudioInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("Audio", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.clear();
        // apply commits the clear to memory at once and writes it to disk asynchronously, so this
        // returns without waiting on storage.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
    }

    protected void startNotification(ArticleItem currentVodAudio, boolean isPlaying) {
        if (currentVodAudio != null) {
            if (glideLoadListener == null) {
                glideLoadListener = new MyGlideLoadListener(currentVodAudio);
            } else if (currentVodAudio.getId() != glideLoadListener.currentVodAudio.getId()) {
                // Marks the previous item's listener so that a late callback for the old cover
                // returns early instead of replacing the new item's notification; when the id is
                // unchanged, the existing listener is reused.
                glideLoadListener.discard = true;
                glideLoadListener = new MyGlideLoadListener(currentVodAudio);
            }
            GlideUtils.loadUrl(currentVodAudio.getLogo(), AbsAudioPlayService.this, glideLoadListener);
        } else {
            // Reached only with a null item, and this is the only path that uses the isPlaying
            // argument; the listener paths read the isPlay field instead.
            Notification notification = mMediaNotificationManager.getNotification(currentVodAudio, isPlaying);
            // Every path posts under notification id 499, so each call replaces the same
            // notification.
            startForeground(499, notification);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new AudioPlayBinder();
    }

    public class AudioPlayBinder extends Binder {
        public boolean isPlay() {
            return isPlay;
        }
    }

    class MyGlideLoadListener implements GlideUtils.GlideLoadListener {

        boolean discard = false;
        ArticleItem currentVodAudio;

        public MyGlideLoadListener(ArticleItem currentVodAudio) {
            this.currentVodAudio = currentVodAudio;
        }

        @Override
        public void failed() {
            if (discard) {
                return;
            }
            Bitmap bitmap = BitmapUtil.drawableToBitmap(AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            Notification notification = mMediaNotificationManager.getNotification(currentVodAudio, isPlay, bitmap);
            startForeground(499, notification);
        }

        @Override
        public void success() {

        }

        @Override
        public void success(Drawable drawable) {
            if (discard) {
                return;
            }
            Bitmap bitmap = null;
            // Bitmap drawables convert directly and GIFs give their first frame; any other
            // drawable type leaves bitmap null when it is passed to getNotification.
            if (drawable instanceof BitmapDrawable) {
                bitmap = BitmapUtil.drawableToBitmap(drawable);
            } else if (drawable instanceof GifDrawable) {
                GifDrawable gifDrawable = (GifDrawable) drawable;
                bitmap = gifDrawable.getFirstFrame();
            }
            Notification notification = mMediaNotificationManager.getNotification(currentVodAudio, isPlay, bitmap);
            startForeground(499, notification);
        }
    }
}
