package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * Common part of the upload responses: a numeric state (200 on success) and the server's message.
 */
public class BaseBeen {
    /**
     * Stays 0 when the reply has no state, which is not the 200 of success.
     */
    private int state;
    private String message;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
