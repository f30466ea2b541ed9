/*
 * Callbacks for an ad shown over video: readiness, attaching and removing the ad view, percentage
 * progress, start, pause, resume and end of playback.
 */
package cn.com.qualezo.sdk.show.listener;

import android.view.View;

public interface AdViewListener {

    /**
     * 广告准备完毕，预加载可用
     */
    public void onReady();

    /**
     * 广告被附加到视频上，开始播放
     */
    public void onAttach(View adView);

    /**
     * 广告播放进度，时间百分比
     */
    public void onProgress(int percent);

    /**
     *  广告播放开始
     */
    public void onStart();

    /**
     * 广告从视频上被移除
     */
    public void onDetach(View adView);

    /**
     * 广告暂停
     */
    public void onPause();

    /**
     * 广告恢复播放
     */
    public void onResume();

    /**
     * 广告播放结束
     */
    public void onClose();
}
