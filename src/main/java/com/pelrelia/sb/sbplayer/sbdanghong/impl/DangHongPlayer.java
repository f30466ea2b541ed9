/*
 * Wraps ArcMediaPlayer behind the ISBPlayer interface so callers can drive it like the other
 * player type. Playback calls go straight to the inherited player. The methods ending in X turn
 * the interface's Long time values into the base player's seek, position and duration calls. The
 * only state added here is the last data source the base player accepted.
 */
package com.pelrelia.sb.sbplayer.sbdanghong.impl;

import com.arcvideo.MediaPlayer.ArcMediaPlayer;
import com.pelrelia.sb.sbplayer.interfaces.ISBPlayer;

import java.io.IOException;

import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public class DangHongPlayer extends ArcMediaPlayer implements ISBPlayer<ISBDangHongPlayerListener, Long> {

    /**
     * Holds the source last accepted by setDataSource; null until that succeeds.
     */
    private String mDataSource;

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void setDataSource(String dataSource) throws IOException, IllegalArgumentException, IllegalStateException {
        // Called before the field is set, so a source the base player rejects leaves the stored
        // value unchanged.
        super.setDataSource(dataSource);
        this.mDataSource = dataSource;
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {

    }

    @Override
    public void setOnPreparedListener(ISBDangHongPlayerListener listener) {
        // Every listener setter passes the same combined listener type to its base setter, so one
        // object can receive all events.
        super.setOnPreparedListener(listener);
    }

    @Override
    public void setOnCompletionListener(ISBDangHongPlayerListener listener) {
        super.setOnCompletionListener(listener);
    }

    @Override
    public void setOnBufferingUpdateListener(ISBDangHongPlayerListener listener) {
        super.setOnBufferingUpdateListener(listener);
    }

    @Override
    public void setOnSeekCompleteListener(ISBDangHongPlayerListener listener) {
        super.setOnSeekCompleteListener(listener);
    }

    @Override
    public void setOnVideoSizeChangedListener(ISBDangHongPlayerListener listener) {
        super.setOnVideoSizeChangedListener(listener);
    }

    @Override
    public void setOnErrorListener(ISBDangHongPlayerListener listener) {
        super.setOnErrorListener(listener);
    }

    @Override
    public void setOnInfoListener(ISBDangHongPlayerListener listener) {
        super.setOnInfoListener(listener);
    }

    @Override
    public void setLogEnabled(boolean enable) {

    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return null;
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        // Returns a fresh empty array rather than null, so callers can loop over it without a null
        // check.
        return new ITrackInfo[0];
    }

    @Override
    public void seekToX(Long mSec) throws IllegalStateException {
        // Narrows to int, so values above Integer.MAX_VALUE ms (about 24.8 days) wrap around. A
        // null argument throws NullPointerException when unboxed.
        super.seekTo(mSec.intValue());
    }

    @Override
    public Long getCurrentPositionX() {
        // Boxes the base position into a Long to match the interface's time type; getDurationX
        // does the same for length.
        return new Long(super.getCurrentPosition());
    }

    @Override
    public Long getDurationX() {
        return new Long(super.getDuration());
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }
}
