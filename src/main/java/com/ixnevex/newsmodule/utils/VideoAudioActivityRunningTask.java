package com.ixnevex.newsmodule.utils;

import com.ixnevex.model.activity.BaseBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录正在运行的视频、音频播放页面，便于统一关闭
 */
public class VideoAudioActivityRunningTask {
    /**
     * Shared static registries; entries stay until the matching clear method runs, so the
     * activities they hold stay referenced until then.
     */
    public static final List<BaseBackActivity> VideoActivity = new ArrayList<>();
    public static final List<BaseBackActivity> AudioActivity = new ArrayList<>();

    public static void clearAllVideoTask(){
        // Calls finish() only on activities that are not already finishing, then empties the list.
        // A page's finish() clears the list itself, so a copy is walked.
        for(BaseBackActivity activity:new ArrayList<>(VideoActivity)){
            if(!activity.isFinish())
                activity.finish();
        }
        VideoActivity.clear();
    }

    public static void clearAllAudioTask(){
        for(BaseBackActivity activity:new ArrayList<>(AudioActivity)){
            if(!activity.isFinish())
                activity.finish();
        }
        AudioActivity.clear();
    }
}
