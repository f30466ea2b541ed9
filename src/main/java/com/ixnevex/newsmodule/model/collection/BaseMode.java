package com.ixnevex.newsmodule.model.collection;

/**
 * Base of the collection API replies: whether the request succeeded.
 */
public class BaseMode {

    /**
     * A missing state reads as false, so the reply counts as failed.
     */
    private boolean state;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
