/*
 * A compound widget that inflates its control layout into itself and binds a play button, a pause
 * button, two time labels and a seek bar. Callers hand it a player through setMediaPlayer, which
 * registers an inner listener on that player for prepare, buffering, info, error, seek and
 * completion events. The show and update methods are the entry points through which a controller
 * drives the displayed state.
 */
package com.pelrelia.live.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelrelia.live.component.R;
import com.pelrelia.live.component.playercontroller.IVideoControlView;
import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.pelrelia.sb.sbplayer.interfaces.IMediaPlayerListener;

public class HqyVideoControlView extends RelativeLayout implements IVideoControlView {

    /**
     * These fields are assigned only in onFinishInflate, so they are null until that callback has
     * run.
     */
    Button hqyLivePlayerPlayBtn;
    Button hqyLivePlayerPauseBtn;
    TextView hqyPlayerCurrentPosition;
    TextView hqyPlayerTotalTime;
    SeekBar hqyPlayerSeekBar;

    IBaseMediaPlayer mediaPlayer;

    public HqyVideoControlView(Context context) {
        super(context);
        initControlView(context);
    }

    public HqyVideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initControlView(context);
    }

    private void initControlView(Context context) {
        // Passing this as the root with attach defaulting to true adds the layout's children
        // directly to this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.hqylive_video_control_view, this);
    }

    @Override
    protected void onFinishInflate() {
        // The framework calls this after the view is inflated from XML, and the constructor has
        // already added the children, so these lookups can find them.
        super.onFinishInflate();
        hqyLivePlayerPlayBtn = findViewById(R.id.hqyLivePlayerPlayBtn);
        hqyLivePlayerPauseBtn = findViewById(R.id.hqyLivePlayerPauseBtn);
        hqyPlayerCurrentPosition = findViewById(R.id.hqyPlayerCurrentPosition);
        hqyPlayerTotalTime = findViewById(R.id.hqyPlayerTotalTime);
        hqyPlayerSeekBar = findViewById(R.id.hqyPlayerSeekBar);
    }

    @Override
    public void setMediaPlayer(IBaseMediaPlayer player) {
        // The player must be non-null because it is dereferenced next, and each call registers a
        // new listener instance on it.
        this.mediaPlayer = player;
        this.mediaPlayer.setMediaListener(new MediaPlayerListener());
    }

    @Override
    public void showPlayUI() {

    }

    @Override
    public void showPauseUI() {

    }

    @Override
    public void showStopUI() {

    }

    @Override
    public void showBufferTips(int percent) {

    }

    @Override
    public void updatePlayTime(int position, int duration) {

    }

    /**
     * As a non-static inner class, each instance keeps a reference to the enclosing view, so the
     * player's listener ties the player to this view.
     */
    class MediaPlayerListener implements IMediaPlayerListener<IBaseMediaPlayer> {

        @Override
        public void onVideoSizeChanged(IBaseMediaPlayer player, int width, int height) {

        }

        @Override
        public boolean onInfo(IBaseMediaPlayer player, int what, int extra) {
            return false;
        }

        @Override
        public void onPrepared(IBaseMediaPlayer player) {

        }

        @Override
        public void onCompletion(IBaseMediaPlayer player) {

        }

        @Override
        public void onBufferingUpdate(IBaseMediaPlayer player, int percent) {

        }

        @Override
        public boolean onError(IBaseMediaPlayer player, int what, int extra) {
            return false;
        }

        @Override
        public void onSeekComplete(IBaseMediaPlayer player) {

        }
    }
}
