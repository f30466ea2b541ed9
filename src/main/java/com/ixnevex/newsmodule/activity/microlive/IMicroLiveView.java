package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

/**
 * The micro-live screen: shows the video streams and the loading and error states its list
 * fragment reports.
 */
public interface IMicroLiveView extends IBaseView {
    void updateVideoLiveStream(List<LivesType3> list);

    void errorCall();

    /**
     * Ends the loading state the screen shows while its list fragment loads.
     */
    void hideLoadingView();
}
