/*
 * Builds the media playback notification for a Service: a custom layout with a play/pause toggle,
 * the article title and an optional cover bitmap, on a channel whose id is the package name.
 * getNotification records the current article and play state, and buildNotification reads them
 * again through createContentIntent. A tap opens the detail activity chosen by mType, carrying
 * that article, the play state and the catalog item. setmType, setCatalogItem and setAlbumNavigate
 * take effect only in the next notification built. Tapping the toggle sends the "toggle_audio"
 * broadcast. Dismissing the notification sends a media-button stop intent.
 */
package com.ixnevex.newsmodule.service.servicenotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.session.MediaButtonReceiver;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.AlbumAudioActivity;
import com.ixnevex.newsmodule.activity.AudioLiveDetailActivity;
import com.ixnevex.newsmodule.activity.AudioVodDetailActivity;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;

/**
 * 通知栏管理
 */

public class MediaNotificationManager {

    private static final String TAG = "MediaNotificationManager";
    public static final int NOTIFICATION_ID = 499;
    /**
     * Both PendingIntents use this code. One is an activity PendingIntent and the other a
     * broadcast, so they never replace each other.
     */
    private static final int REQUEST_CODE = 521;
    /**
     * Left at 0. The type fields are neither final nor compared to each other, so
     * createContentIntent matches mType against them in order. Any value that matches none of
     * them, such as 3 or 7, opens the live detail screen.
     */
    public static int TYPE_VOD;
    public static int TYPE_LIVE = 3;
    public static int TYPE_IMAGE_TEXT = 1;
    public static int TYPE_ALBUM = 2;
    private final String CHANNEL_ID;
    private final Service mService;
    private final NotificationManager mNotificationManager;
    /**
     * Written only by getNotification, just before it builds, so the content intent always carries
     * the article and play state being shown.
     */
    private ArticleItem currentArticleItem;
    private boolean isPlaying;
    private int mType ;
    /**
     * Album target for the TYPE_ALBUM screen. When both it and catalogItem are set, it wins,
     * because it is put into the "data" extra last.
     */
    private CatalogItem navigate;

    private CatalogItem catalogItem;//跳转详情页时携带的栏目


    public void setmType(int mType) {
        this.mType = mType;
    }

    public void setAlbumNavigate(CatalogItem item){
        this.navigate = item;
    }

    public void setCatalogItem(CatalogItem catalogItem) {
        this.catalogItem = catalogItem;
    }

    /**
     * cancelAll clears every notification this app has posted, not just the media one.
     */
    public MediaNotificationManager(Service frontendService,  int type) {
        mService = frontendService;
        this.mType = type;
        CHANNEL_ID = mService.getPackageName();
        mNotificationManager = (NotificationManager) mService.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
    }

    public NotificationManager getNotificationManager(){
        return mNotificationManager;
    }

    public Notification getNotification(ArticleItem articleItem, boolean playstatus){
        // A null article is only logged. The notification is still built, with no title set and a
        // null "data" extra.
        if (articleItem == null){
            Log.e(TAG,"articleItem is null");
        }
        currentArticleItem = articleItem;
        isPlaying = playstatus;
        return buildNotification(playstatus, articleItem, null).build();
    }

    public Notification getNotification(ArticleItem articleItem, boolean playstatus, Bitmap bitmap){
        if (articleItem == null){
            Log.e(TAG,"articleItem is null");
        }
        currentArticleItem = articleItem;
        isPlaying = playstatus;
        return buildNotification(playstatus, articleItem, bitmap).build();
    }


    private NotificationCompat.Builder buildNotification(boolean isPlaying, ArticleItem articleItem, Bitmap bitmap) {

        // Notification channels exist only from Android O, and createChannel skips creation when
        // the channel already exists, so calling it on every build is harmless.
        if (isAndroidOOrHigher()) {
            createChannel();
        }

        final NotificationCompat.Builder builder =
                new NotificationCompat.Builder(mService, CHANNEL_ID);
        RemoteViews customView = new RemoteViews(mService.getPackageName(), R.layout.normal_notification);
        // Shows the pause graphic while playing and the play graphic otherwise, so the icon shows
        // what a tap will do.
        customView.setImageViewResource(R.id.ib_toggle, isPlaying ? R.drawable.audio_play_pause_btn : R.drawable.audio_play_btn);
        customView.setOnClickPendingIntent(R.id.ib_toggle, createStopIntent());
        if (articleItem != null)customView.setTextViewText(R.id.tv_audio_title, articleItem.getTitle());
        if (bitmap != null)customView.setImageViewBitmap(R.id.image_icon, bitmap);
        // The single-element zero vibration pattern and null sound keep the notification silent on
        // versions without channels. Public visibility shows the full layout on the lock screen.
        builder
                .setDefaults(8)
                .setVibrate(new long[]{0L})
                .setSound(null)
                .setCustomContentView(customView)
                .setSmallIcon(R.drawable.ic_launcher)
                .setShowWhen(false)
                .setColor(ContextCompat.getColor(mService, R.color.notification_bg))
                .setContentIntent(createContentIntent())
                .setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(mService,
                        PlaybackStateCompat.ACTION_STOP))
                .setVisibility(Notification.VISIBILITY_PUBLIC);


        return builder;
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private void createChannel() {
        // An existing channel is left untouched, so edits to the settings below only reach
        // installs where the channel has not yet been created.
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            // The user-visible name of the channel.
            CharSequence name = "MediaSession";
            // The user-visible description of the channel.
            String description = "MediaSession and MediaPlayer";
            // Low importance makes the system post the notification without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;

            NotificationChannel mChannel =
                    new  NotificationChannel(CHANNEL_ID, name, importance);

            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{0L});
            mChannel.setSound(null,null);
            mNotificationManager.createNotificationChannel(mChannel);

            Log.d(TAG, "createChannel: New channel created");
        } else {
            Log.d(TAG, "createChannel: Existing channel reused");
        }
    }

    private boolean isAndroidOOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Picks the target screen from mType. For example, mType 2 opens AlbumAudioActivity with only
     * a "data" extra; 1 opens ImageTextDetailActivity; 0 opens AudioVodDetailActivity; any other
     * value opens AudioLiveDetailActivity.
     */
    private PendingIntent createContentIntent() {
        Intent intent = null;
        if (mType == TYPE_VOD){
            intent = new Intent(mService, AudioVodDetailActivity.class);
            // Single top reuses the detail activity when it is already on top of the stack,
            // delivering this intent to its onNewIntent instead of stacking a copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("fromAudioWinUtils", true);
            intent.putExtra("data",currentArticleItem);
            intent.putExtra("isPlaying",isPlaying);
            if (catalogItem != null) intent.putExtra("catalog", catalogItem);
        }else if (mType == TYPE_IMAGE_TEXT){
            intent = new Intent(mService, ImageTextDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("data",currentArticleItem);
            if (catalogItem != null) intent.putExtra("catalog", catalogItem);
        }else if (mType == TYPE_ALBUM){
            intent = new Intent(mService, AlbumAudioActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (catalogItem != null) {
                intent.putExtra("data", catalogItem);
            }
            if (navigate != null) intent.putExtra("data", navigate);
        }else{
            intent = new Intent(mService, AudioLiveDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("fromAudioWinUtils", true);
            intent.putExtra("data", currentArticleItem);
            intent.putExtra("isPlaying",isPlaying);
            if (catalogItem != null) intent.putExtra("catalog", catalogItem);
        }
        // FLAG_UPDATE_CURRENT swaps the extras of the existing PendingIntent, so a tap always
        // carries the latest article and play state.
        return PendingIntent.getActivity(mService, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent createStopIntent() {
        // The intent has only an action, so it reaches only receivers registered for
        // "toggle_audio"; from Android O such implicit broadcasts reach only receivers registered
        // at runtime.
        Intent intent = new Intent();
        intent.setAction("toggle_audio");
        return PendingIntent.getBroadcast(mService, REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}
