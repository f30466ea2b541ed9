package com.ixnevex.newsmodule.fragment.baoliao.model.detail;

/**
 * Reply of the tip-off detail request: state and the detail.
 */
public class BaoLiaoDetailModel {
    /**
     * False when the reply has no state. Data may then be null.
     */
    private boolean state;
    private BaoLiaoDetailData data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public BaoLiaoDetailData getData() {
        return data;
    }

    public void setData(BaoLiaoDetailData data) {
        this.data = data;
    }
}
