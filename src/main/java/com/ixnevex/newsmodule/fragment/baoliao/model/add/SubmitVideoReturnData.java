package com.ixnevex.newsmodule.fragment.baoliao.model.add;

import java.util.List;

/**
 * Video upload response: a success flag and one entry per returned video.
 */
public class SubmitVideoReturnData {
    /**
     * A boolean, unlike the int state of BaseBeen. False when the reply has no state.
     */
    private boolean state;
    /**
     * Null, not empty, when the reply has no data.
     */
    private List<VideoReturnData> data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<VideoReturnData> getData() {
        return data;
    }

    public void setData(List<VideoReturnData> data) {
        this.data = data;
    }
}
