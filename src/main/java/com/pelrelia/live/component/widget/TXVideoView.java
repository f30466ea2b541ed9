/*
 * Wraps the cloud video view so it can be passed around as an IBaseMediaPlayer, and controls how
 * its visibility may change. setVisibility refuses View.GONE and only logs a warning, so a caller
 * that needs to take the view out of layout must use setVisible instead. setVisible passes any
 * value straight to the parent view.
 */
package com.pelrelia.live.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.pelrelia.live.sdk.net.HqyLiveSDK;
import com.pelrelia.sb.sbplayer.interfaces.IBaseMediaPlayer;
import com.pelrelia.sb.sbplayer.interfaces.IMediaPlayerListener;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVideoView extends TXCloudVideoView implements IBaseMediaPlayer {
    public TXVideoView(Context context) {
        super(context);
    }

    public TXVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Filters out View.GONE: a GONE request is dropped with only a log warning, so the view keeps
     * its current visibility, while VISIBLE and INVISIBLE reach the parent unchanged.
     */
    @Override
    public void setVisibility(int visibility) {
        if(visibility  == View.GONE){
            Log.w(HqyLiveSDK.TAG, "please use setVisible");
        }else{
            super.setVisibility(visibility);
        }
    }

    /**
     * Goes around the GONE filter above by calling the parent setVisibility directly, so in this
     * class this is the only route that can set View.GONE.
     */
    public void setVisible(int visible) {
        super.setVisibility(visible);
    }

    @Override
    public void play(String streamAddress) {

    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop(boolean isNeedClearSurface) {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public void start() {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void setMediaListener(IMediaPlayerListener<IBaseMediaPlayer> mediaListener) {

    }

    @Override
    public IMediaPlayerListener getMediaListener() {
        return null;
    }

    @Override
    public boolean hasPlay() {
        return false;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public int getVideoOrginWidth() {
        return 0;
    }

    @Override
    public int getVideoOrginHeight() {
        return 0;
    }

    @Override
    public void setStreamAddress(String streamAddress) {

    }

    @Override
    public String getStreamAddress() {
        return null;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {

    }
}
