package com.example.circleandburst.bean;


/**
 * The circle server's answer: success, state 200 when done, and a message. A save request answers
 * just this; the circle page and record answers extend it with their data.
 */
public class JHRequestResultBean {
    private boolean success;
    /**
     * The hot discussion page counts an operation as done only when success is true and state is
     * 200. Neither check is enough alone.
     */
    private int state;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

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
