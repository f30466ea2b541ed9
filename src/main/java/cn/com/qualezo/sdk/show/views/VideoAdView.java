package cn.com.qualezo.sdk.show.views;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.io.File;
import java.util.List;

import cn.com.qualezo.sdk.show.banner.MaterialTypes;
import cn.com.qualezo.sdk.model.AdInfo;
import cn.com.qualezo.sdk.model.AdItem2;
import cn.com.qualezo.sdk.network.Logger;
import cn.com.qualezo.sdk.show.listener.AdEventListener;
import cn.com.qualezo.sdk.show.listener.TouchListener;
import cn.com.qualezo.sdk.show.message.MessageDispatcher;
import cn.com.qualezo.sdk.types.TrackEvent;

/**
 * The splash (pre-roll) ad view. It plays every material of every ad of the response in turn:
 * image and html materials in a web view for their duration, video materials in a VideoView.
 * It counts down the whole remaining time, sends the Show track of each material, reports the
 * play progress and forwards touches.
 * <p>
 * Launch listener calls: onStop when playing begins (loading is over), onReady once the first
 * material shows, onTimer each second with the remaining time, onAdEvent with the percentage of
 * the current material played, onStart when all materials have played, onFinish when nothing
 * could be played.
 */
public class VideoAdView extends BaseAdView {
    /**
     * One tick per second; durations and elapsed counts are whole seconds.
     */
    private static final long TICK_MS = 1000;

    /**
     * Main-looper handler, so ticks run on the UI thread that owns the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private VideoView videoView;
    private TouchListener touchListener;
    private AdEventListener launchListener;

    /**
     * -1 means nothing is selected. startVideo sets adIndex 0 and itemIndex -1 so that showNext
     * picks the first material.
     */
    private int adIndex = -1;
    private int itemIndex = -1;
    private int itemElapsed;
    private int itemDuration;
    private boolean started;
    private boolean paused;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that arrives after pause or finish does nothing and is not posted again.
            if (paused || finished) return;
            itemElapsed++;
            reportProgress();
            // Image and html materials move on when their time is up. A video keeps ticking past
            // its duration and moves on only from its completion or error listener.
            if (itemElapsed >= itemDuration && !isVideoItem()) {
                showNext();
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public VideoAdView(Context context, MessageDispatcher eventHandler) {
        super(context, eventHandler);
        setBackgroundColor(Color.BLACK);
        container = new FrameLayout(this.context);
        addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        OnTouchListener forward = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return dispatchTouch(touchListener, v, event);
            }
        };
        // Touches on the empty container are forwarded like those on the web and video views.
        container.setOnTouchListener(forward);
        createAdLabel();
    }

    public void setAdOnTouchListener(TouchListener listener) {
        this.touchListener = listener;
    }

    public void setAdVideoLaunchListener(AdEventListener listener) {
        this.launchListener = listener;
    }

    /** Sets the view's size within its parent. */
    public void layoutAd(int width, int height) {
        // Reuses the existing params, so a parent's subclass keeps its other fields, such as the
        // gravity of FrameLayout.LayoutParams. Without params a plain one is made.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only on the first attach; attaching again after playback began does not restart
        // it.
        if (!started) startVideo();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick stops timers from running against a detached view.
        handler.removeCallbacks(tick);
        if (videoView != null) videoView.stopPlayback();
        super.onDetachedFromWindow();
    }

    /** Starts playing from the first material of the first ad. */
    public void startVideo() {
        // With no ads the listener gets onFinish, and neither onStop nor onReady.
        if (adEntity == null || adEntity.getAds() == null || adEntity.getAds().isEmpty()) {
            finish(false);
            return;
        }
        started = true;
        finished = false;
        paused = false;
        adIndex = 0;
        itemIndex = -1;
        if (launchListener != null) launchListener.onStop();
        showNext();
    }

    public void pausePlayback() {
        // Ignored before start, after finish or while already paused, so repeated calls are
        // harmless.
        if (!started || finished || paused) return;
        paused = true;
        handler.removeCallbacks(tick);
        if (videoView != null && videoView.isPlaying()) videoView.pause();
    }

    public void resumePlayback() {
        if (!started || finished || !paused) return;
        paused = false;
        // The tick restarts with a full second, so a partly elapsed second is dropped.
        if (videoView != null && isVideoItem()) videoView.start();
        handler.postDelayed(tick, TICK_MS);
    }

    /** Seconds still to play over the current and the remaining materials. */
    private int remainingSeconds() {
        // Example: current material of 5 s with 2 elapsed, then materials of 4 s and 6 s: 3 + 4 +
        // 6 = 13. Later materials count their raw duration, with negative values as 0.
        int total = Math.max(0, itemDuration - itemElapsed);
        List<AdInfo> ads = adEntity.getAds();
        for (int a = adIndex; a < ads.size(); a++) {
            List<AdItem2> items = ads.get(a).getItems();
            if (items == null) continue;
            // Within the current ad only materials after itemIndex count; later ads count in full.
            for (int i = (a == adIndex ? itemIndex + 1 : 0); i < items.size(); i++) {
                total += Math.max(0, items.get(i).getDuration());
            }
        }
        return total;
    }

    private void reportProgress() {
        if (launchListener == null || material == null) return;
        // Example: 3 of 4 seconds gives 75. The cap at 100 covers a video that runs past its
        // duration.
        int percent = itemDuration <= 0 ? 100 : Math.min(100, itemElapsed * 100 / itemDuration);
        launchListener.onAdEvent(percent, material);
        // The remaining time goes out in milliseconds.
        launchListener.onTimer(remainingSeconds() * 1000L, percent);
    }

    private boolean isVideoItem() {
        // A material counts as video when its getAdId value is in MaterialTypes.videoSuffixes.
        return material != null && MaterialTypes.videoSuffixes.contains(material.getAdId());
    }

    /** Moves to the next material, to the next ad when the current one has none left. */
    private void showNext() {
        // Cancels the pending tick first, so the old material's timer cannot fire into the new
        // one.
        handler.removeCallbacks(tick);
        List<AdInfo> ads = adEntity.getAds();
        while (adIndex < ads.size()) {
            AdInfo ad = ads.get(adIndex);
            List<AdItem2> items = ad.getItems();
            // A null or used-up item list moves on to the next ad; an ad with no items plays
            // nothing.
            if (items != null && itemIndex + 1 < items.size()) {
                itemIndex++;
                // On an ad's first material the ad becomes adPod, and the play-queue listener
                // hears of it once per ad.
                if (itemIndex == 0) {
                    adPod = ad;
                    if (playQueueListener != null) playQueueListener.onEvent(ad);
                }
                show(items.get(itemIndex));
                return;
            }
            adIndex++;
            itemIndex = -1;
        }
        // Reached only after every ad is used up, so the listener gets onStart.
        finish(true);
    }

    private void show(AdItem2 item) {
        material = item;
        itemElapsed = 0;
        // At least one second, so a zero or negative duration still shows for one tick and the
        // percentage never divides by zero.
        itemDuration = Math.max(1, item.getDuration());
        // The web and video views are reused across materials; clearing first leaves only the
        // current one in the container.
        container.removeAllViews();
        if (MaterialTypes.videoSuffixes.contains(item.getAdId())) {
            playVideo(item);
        } else {
            showPage(item);
        }
        attachAdLabel();
        // One Show track per material, with the ad and material positions.
        MessageDispatcher.sendTrack(adEventListener, TrackEvent.Show.getValue(), adIndex, itemIndex);
        // onReady fires only for the first material of the first ad.
        if (adIndex == 0 && itemIndex == 0 && launchListener != null) launchListener.onReady();
        // Video materials tick too, for the countdown and the progress.
        handler.postDelayed(tick, TICK_MS);
    }

    private void showPage(AdItem2 item) {
        if (webView == null) {
            webView = new WebView(context);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return dispatchTouch(touchListener, v, event);
                }
            });
        }
        container.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // HTML content takes precedence; otherwise the video URL string is loaded as the page
        // markup. Null gives an empty page.
        String html = item.getHtmlContent() != null ? item.getHtmlContent() : item.getVideoUrl();
        // With a null base URL, relative links in the markup do not resolve.
        webView.loadDataWithBaseURL(null, html == null ? "" : html, "text/html", "utf-8", null);
    }

    private void playVideo(AdItem2 item) {
        if (videoView == null) {
            videoView = new VideoView(context);
            videoView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return dispatchTouch(touchListener, v, event);
                }
            });
            // Completion and error both move to the next material, so a broken video never stalls
            // the sequence.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    showNext();
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Logger.error("ad video error " + what + "/" + extra);
                    showNext();
                    // Returning true marks the error as handled, so no completion callback follows
                    // and showNext runs once.
                    return true;
                }
            });
        }
        container.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // A local copy at the path from getDescription takes precedence; otherwise the material
        // URL is streamed.
        String local = item.getDescription();
        Uri uri = local != null && new File(local).exists() ? Uri.fromFile(new File(local)) : Uri.parse(item.getMaterialUrl());
        videoView.setVideoURI(uri);
        videoView.start();
    }

    private void finish(boolean played) {
        // Stops ticks and turns pause and resume into no-ops until startVideo resets it.
        finished = true;
        handler.removeCallbacks(tick);
        // onStart after everything played, onFinish when there was nothing to play.
        if (launchListener == null) return;
        if (played) launchListener.onStart();
        else launchListener.onFinish();
    }
}
