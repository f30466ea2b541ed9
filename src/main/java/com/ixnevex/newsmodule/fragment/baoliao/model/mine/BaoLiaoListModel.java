package com.ixnevex.newsmodule.fragment.baoliao.model.mine;

/**
 * Reply of a tip-off list request: state and one page of tip-offs.
 */
public class BaoLiaoListModel {
    /**
     * False when the reply has no state. Data may then be null.
     */
    private boolean state;
    private BaoLiaoListData data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public BaoLiaoListData getData() {
        return data;
    }

    public void setData(BaoLiaoListData data) {
        this.data = data;
    }
}
