/*
 * Pairs a picked LocalMedia with a boolean state and an integer progress. State starts false and
 * progress starts at 0; both change through setters, while the media reference stays fixed after
 * construction.
 */
package com.ixnevex.newsmodule.fragment.baoliao.model;

import com.luck.picture.lib.entity.LocalMedia;

public class LocalMediaWithState {
    private boolean state;
    private LocalMedia localMedia;
    private int progress;

    public LocalMediaWithState(LocalMedia m) {
        localMedia = m;
        state = false;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }


    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
