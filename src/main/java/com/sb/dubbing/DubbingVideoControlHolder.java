/*
 * Controls a video area made of a poster image, a TextureView and centre play and stop buttons,
 * for a player supplied from outside. showTopLayer and hideTopLayer swap between the poster state,
 * with the texture hidden, and the video state, with the poster hidden. replay resumes or starts
 * the player and attaches the current Surface. The TextureView listener wraps the latest
 * SurfaceTexture in one Surface, hands it to the player and detaches it when the texture is
 * destroyed. An optional gesture detector shows the stop button on a single tap and hides it again
 * after one second.
 */
package com.sb.dubbing;

import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

public class DubbingVideoControlHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextureView.SurfaceTextureListener {

    public IBaseMediaPlayer getBaseVideoPlayer() {
        return baseVideoPlayer;
    }

    public void setBaseVideoPlayer(IBaseMediaPlayer baseVideoPlayer) {
        this.baseVideoPlayer = baseVideoPlayer;
    }

    IBaseMediaPlayer baseVideoPlayer;

    public DubbingVideoControlHolder(View itemView) {
        this(itemView, false);
    }

    /**
     * Only with gestureEnable true does the root view get touch handling; the one-argument
     * constructor passes false.
     */
    public DubbingVideoControlHolder(final View itemView, boolean gestureEnable) {
        super(itemView);
        if (gestureEnable) {
            final GestureDetector gestureDetector = new GestureDetector(itemView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // Taps toggle the stop button only while the play button is hidden, that is
                    // while the video is showing.
                    if (center_play.getVisibility() == View.GONE) {
                        if (center_stop.getVisibility() == View.GONE) {
                            center_stop.setVisibility(View.VISIBLE);
                            // Removing the callback before posting leaves a single pending hide,
                            // so the stop button always disappears one second after the latest
                            // tap.
                            itemView.removeCallbacks(runnable);
                            itemView.postDelayed(runnable, 1000L);
                        } else {
                            center_stop.setVisibility(View.GONE);
                        }
                    }
                    return true;
                }
            });
            itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
        }
        center_stop = itemView.findViewById(R.id.center_stop);
        center_stop.setOnClickListener(this);
        videoTexture = itemView.findViewById(R.id.videoTexture);
        videoTexture.setSurfaceTextureListener(this);
        videoPoster = itemView.findViewById(R.id.videoPoster);
        videoTitle = itemView.findViewById(R.id.videoTitle);
        center_play = itemView.findViewById(R.id.center_play);
        center_play.setOnClickListener(this);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            center_stop.setVisibility(View.GONE);
        }
    };

    public void showPoster(String url) {
        GlideUtils.loadUrl(url, videoPoster, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
    }

    public void setVideoTitle(String videTitle) {
        videoTitle.setText(videTitle);
    }

    public void release() {

    }

    public View center_play, center_stop;
    public TextureView videoTexture;
    public ImageView videoPoster;
    public TextView videoTitle;

    @Override
    public void onClick(View v) {
        if (v == center_play)
            playBtnDefaultHandler();
        else if (v == center_stop)
            stopBtnDefaultHandler();
    }

    /**
     * Clicks are ignored until a player with a non-empty stream address has been set.
     */
    public void playBtnDefaultHandler() {
        if (baseVideoPlayer == null || TextUtils.isEmpty(baseVideoPlayer.getStreamAddress()))
            return;
        hideTopLayer();
        replay();
    }

    public void stopBtnDefaultHandler() {
        // Stopping does not itself signal completion, so the listener's onCompletion is called
        // directly and reacts as if the video had ended.
        showTopLayer();
        if (baseVideoPlayer != null) {
            baseVideoPlayer.stop();
            if (baseVideoPlayer.getMediaListener() != null) {
                baseVideoPlayer.getMediaListener().onCompletion(baseVideoPlayer);
            }
        }
    }

    /**
     * The surface is set after play or resume. If the texture is not available yet, the surface is
     * null and onSurfaceTextureAvailable attaches the new one later.
     */
    public void replay() {
        if (baseVideoPlayer != null) {
            if (baseVideoPlayer.hasPlay())
                baseVideoPlayer.resume();
            else baseVideoPlayer.play(baseVideoPlayer.getStreamAddress());
            if (baseVideoPlayer != null) {
                baseVideoPlayer.setSurface(surface);
            }
        }
    }

    public void hideTopLayer() {
        // Cancels a pending hide of the stop button.
        itemView.removeCallbacks(runnable);
        center_play.setVisibility(View.GONE);
        videoTexture.setVisibility(View.VISIBLE);
        videoPoster.setVisibility(View.GONE);
    }


    public void showTopLayer() {
        showTopLayer(true);
    }

    public void showTopLayer(boolean playVisible) {
        itemView.removeCallbacks(runnable);
        center_stop.setVisibility(View.GONE);
        if (playVisible)
            center_play.setVisibility(View.VISIBLE);
        else center_play.setVisibility(View.GONE);
        videoTexture.setVisibility(View.GONE);
        videoPoster.setVisibility(View.VISIBLE);
    }

    public SurfaceTexture surfaceTexture;
    public Surface surface;

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The previous texture and its Surface are released before the new one is wrapped, so only
        // one Surface is held at a time.
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
        if (this.surface != null) {
            this.surface.release();
        }
        this.surfaceTexture = surface;
        this.surface = new Surface(surface);
        if (baseVideoPlayer != null && this.surface.isValid()) {
            baseVideoPlayer.setSurface(this.surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (baseVideoPlayer != null) {
            baseVideoPlayer.setSurface(null);
        }
        // Returning false keeps the SurfaceTexture alive past the view's release; the holder
        // releases it on the next onSurfaceTextureAvailable.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }
}
