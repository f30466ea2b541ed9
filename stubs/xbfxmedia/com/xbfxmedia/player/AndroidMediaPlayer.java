/*
 * Small replacement of the xbfxmedia player library (com.xbfxmedia.player) for this app: what
 * LTMediaPlayer and XBFXAndroidMediaPlayer share, the calls they pass to android.media.MediaPlayer.
 */
package com.xbfxmedia.player;

import android.media.MediaPlayer;

import java.io.IOException;

public abstract class AndroidMediaPlayer implements IMediaPlayer {

    protected final MediaPlayer mediaPlayer = new MediaPlayer();

    public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        mediaPlayer.setDataSource(path);
    }

    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    public void start() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    public void stop() {
        mediaPlayer.stop();
    }

    public void reset() {
        mediaPlayer.reset();
    }

    public void release() {
        mediaPlayer.release();
    }

    public void seekTo(long msec) {
        mediaPlayer.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }
}
