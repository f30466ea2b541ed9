package com.pelrelia.sb.sbplayer.interfaces;

import android.view.Surface;

/**
 * Control surface shared by the app's player types; positions and durations are in milliseconds.
 */
public interface IBaseMediaPlayer {
    /**
     * \brief 设置自动播放
     * \param autoPlay 是否自动播放
     * 播放器创建成功后是否自动播放媒体
     * \note 在媒体文件解析成功后生效
     */
    void setAutoPlay(boolean autoPlay);
    boolean hasPlay();

    void play();
    /**
     * Overload that takes a registration code along with the play request.
     */
    void play(String registCode);
    void pause();
    void resume();
    /**
     * The flag says whether the logo is removed when playback stops.
     */
    void stop(boolean deletelogo);
    void stop();
    void start();

    /**
     * 获取当前播放位置(ms)
     */
    long getCurrentPosition();
    /**
     * 获取总时长(ms)
     */
    long getDuration();

    String getStreamAddress();

    void setStreamAddress(String address);


    /**
     * Set the surface to be rendered as the video display surface.
     * @param surface
     */
    public void setSurface(Surface surface);




    /**
     * The listener is typed on IBaseMediaPlayer, so its callbacks get this interface and not a
     * concrete engine.
     */
    void setMediaListener(IMediaPlayerListener<IBaseMediaPlayer> listener);

    IMediaPlayerListener getMediaListener();


    /**
     * \brief 获取图像原始宽度
     * \return 视频原始宽度
     */
    int getVideoOrginWidth();

    /**
     * \brief 获取图像原始高度
     * \return 视频原始高度
     */
    int getVideoOrginHeight();

    /**
     * \brief 设置音量
     * \param volume
     * \note 对于SurfaceView视图的播放出声音的大小为系统音量
     */
    void setVolume(int volume);
}
