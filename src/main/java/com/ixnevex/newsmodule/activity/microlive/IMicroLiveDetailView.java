package com.ixnevex.newsmodule.activity.microlive;

import com.ixnevex.newsmodule.microlive.Lives;
import com.ixnevex.newsmodule.microlive.LivesType3;

import java.util.List;

/**
 * The micro-live entry list: what MicroLiveDetailPresenter hands over after each load.
 */
public interface IMicroLiveDetailView extends IBaseView {
    void updateVideoLiveStream(List<LivesType3> list);

    /**
     * isLoadMore tells a following page from a first load; hasMore says whether another page can
     * be asked for.
     */
    void updateLiveItemData(List<Lives> data, List<Lives> top, boolean isLoadMore, boolean hasMore);

    void errorCall();
}
