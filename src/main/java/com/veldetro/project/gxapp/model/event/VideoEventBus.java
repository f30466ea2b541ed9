package com.veldetro.project.gxapp.model.event;

import com.veldetro.project.gxapp.model.beans.VideoInfo;

//选中了要上传的视频
public class VideoEventBus {
    /**
     * Holds the same VideoInfo instance that was passed in.
     */
    private VideoInfo videoInfo;

    public VideoEventBus(VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }
}
