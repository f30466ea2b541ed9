// Plain stand-in for service Tencent LiteAV live streaming SDK (com.tencent.rtmp) for this app: a player without a streaming engine.
// startPlay() accepts a non-empty address and then reports PLAY_ERR_NET_DISCONNECT on the main
// thread, since no stream can be pulled here; an empty address is refused with -1.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private boolean autoPlay = true;
    private int renderMode;
    private String playUrl;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    /**
     * Only kept; nothing draws into it, unlike the SDK, which renders the stream there.
     */
    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public int startPlay(String url, int playType) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        playUrl = url;
        playing = true;
        paused = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                playing = false;
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_DESCRIPTION, "no live streaming engine");
                if (listener != null) {
                    listener.onPlayEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, param);
                }
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        paused = false;
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    /**
     * Only flags the player paused, unlike the SDK, which halts playback.
     */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPlaying() {
        return playing && !paused;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
