package com.lanvezo.app.callback;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

/**
 * Audio player for live channels on top of MediaPlayer. It reports onStart when a stream is
 * prepared and playing, onProgress with the buffering percentage and onStop when the stream ends
 * or fails.
 */
public class LivePlayer {
    private final Context context;
    private final PlayerCallback callback;
    private MediaPlayer player;
    private boolean prepared;
    private boolean paused;

    public LivePlayer(Context context, PlayerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** Stops what is playing and starts the stream at url. */
    public void load(String url) {
        // The old MediaPlayer is stopped and released before the new one is made, so at most one
        // is ever held.
        release();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Set before start so isPlaying and getCurrentPosition already see the new stream
                // when onStart runs.
                prepared = true;
                paused = false;
                mp.start();
                if (callback != null) callback.onStart();
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) callback.onProgress(percent);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player stays allocated after completion until load or stop releases it.
                prepared = false;
                if (callback != null) callback.onStop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                if (callback != null) callback.onStop();
                // True marks the error handled, so MediaPlayer does not also call onCompletion and
                // onStop is reported once.
                return true;
            }
        });
        try {
            player.setDataSource(context, android.net.Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            // A bad url or a data source that can't be set reports onStop from inside load, on the
            // caller's thread.
            prepared = false;
            if (callback != null) callback.onStop();
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    /** True while a prepared stream is loaded (playing or paused). */
    public boolean isPlaying() {
        // Also true while paused.
        return player != null && prepared;
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public void pause() {
        if (player != null && prepared && !paused) {
            player.pause();
            paused = true;
        }
    }

    public void resume() {
        if (player != null && prepared && paused) {
            player.start();
            paused = false;
        }
    }

    public void stop() {
        release();
    }

    private void release() {
        if (player != null) {
            try {
                // stop throws IllegalStateException in states such as before preparation; it is
                // ignored so release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        prepared = false;
        paused = false;
    }
}
