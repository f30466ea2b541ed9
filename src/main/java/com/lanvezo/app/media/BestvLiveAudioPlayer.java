/*
 * Plays a live channel in three steps: it asks BestvSdkLogic for the channel's URL, loads that URL
 * into a LivePlayer, and forwards the player's events to a BestvLiveAudioPlayerListener. Each
 * StartPlay opens a VideoTracker session and a PlaybackStats run, and stop closes both. The last
 * resolved URL is kept so that play can reload it after the player stops. reset clears that URL,
 * so later play calls have nothing to load until StartPlay runs again.
 */
package com.lanvezo.app.media;

import android.content.Context;

import com.lanvezo.app.callback.LivePlayer;
import com.lanvezo.app.callback.PlayerCallback;
import com.lanvezo.app.stats.PlaybackStats;
import com.lanvezo.app.login.BestvSdkLogic;
import com.lanvezo.app.login.callback.LiveDetailCallback;
import com.lanvezo.app.tracker.VideoTracker;

public class BestvLiveAudioPlayer {
    private LivePlayer player = null;
    private Context context = null;
    private BestvLiveAudioPlayerListener listener = null;
    private String url = "";

    public BestvLiveAudioPlayer(Context context, final BestvLiveAudioPlayerListener listener)
    {
        this.context = context;
        this.listener = listener;

        player = new LivePlayer(this.context, new PlayerCallback() {
            @Override
            public void onStart() {
                BestvLiveAudioPlayer.this.listener.onPrepared();
                // Both calls get a three-day cap. The tracker gets 3*24*60*60*1000 = 259,200,000
                // ms, which still fits in an int. The stats get 259,200 seconds.
                VideoTracker.onPlayStarted(3 * 24 * 60 * 60 * 1000, 0);
                PlaybackStats.setMaxDuration(3 * 24 * 60 * 60);
            }

            @Override
            public void onProgress(int percent) {
                // Progress is reported through onError, using code 2002 with the percent as the
                // second value.
                BestvLiveAudioPlayer.this.listener.onError(2002, percent);
            }

            @Override
            public void onStop() {
                BestvLiveAudioPlayer.this.listener.onCompletion();
                VideoTracker.endSession();
                PlaybackStats.stop();
            }
        });
    }

    public void StartPlay(String channelId)
    {
        // Stopping first ends any earlier tracker session and stats run before new ones open.
        stop();
        VideoTracker.startSession(String.format("BestvPlayerSDK_live_%s", channelId));
        PlaybackStats.begin();

        // The URL arrives asynchronously. A failure is reported as onError with code 2001 and 0 as
        // the second value.
        BestvSdkLogic.getInstance().requestPlayUrl(channelId, new LiveDetailCallback() {
            @Override
            public void onSuccess(String id, String url) {
                BestvLiveAudioPlayer.this.url = url;
                BestvLiveAudioPlayer.this.player.load(BestvLiveAudioPlayer.this.url);
                VideoTracker.onEvent(BestvLiveAudioPlayer.this.url);
                PlaybackStats.setSource(BestvLiveAudioPlayer.this.url);
            }

            @Override
            public void onFailure(String id, int code, String message) {
                BestvLiveAudioPlayer.this.listener.onError(2001, 0);
            }
        });
    }

    public long getCurrentPosition()
    {
        long pos = player.getCurrentPosition();
        return pos;
    }

    public boolean isPlayerPaused()
    {
        return player.isPaused();
    }

    public boolean isPlayerPrepared()
    {
        return player.isPrepared();
    }

    /**
     * Returns true whenever the player reports that it is not playing, whatever its paused or
     * prepared state.
     */
    public boolean isPlayerStop()
    {
        boolean isPlaying = player.isPlaying();
        return (!isPlaying);
    }

    public void pause()
    {
        VideoTracker.countStall();
        PlaybackStats.pause();

        if (player.isPlaying())
            if (!player.isPaused())
                player.pause();
    }

    public void play()
    {
        VideoTracker.countInterruption();
        PlaybackStats.resume();

        // If nothing is playing, the stored URL is loaded again. After reset the URL is empty, so
        // nothing loads, but the tracker and stats calls above still run.
        if (player.isPlaying()) {
            if (player.isPaused())
                player.resume();
        }
        else {
            if (this.url.length() > 0)
                player.load(this.url);
        }
    }

    public void reset()
    {
        stop();
        this.url = "";
    }

    public void stop()
    {
        VideoTracker.endSession();
        PlaybackStats.stop();

        if (player.isPlaying()) {
            player.stop();
        }
    }
}
