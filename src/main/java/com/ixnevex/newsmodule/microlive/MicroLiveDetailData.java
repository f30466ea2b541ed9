package com.ixnevex.newsmodule.microlive;

/**
 * Reply of the micro-live detail request: state and its data.
 */
public class MicroLiveDetailData {
    /**
     * state is the request's outcome; data stays null when the reply has none.
     */
    private boolean state;
    private Data data;

    public boolean getState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
