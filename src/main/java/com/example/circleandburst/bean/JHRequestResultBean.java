package com.example.circleandburst.bean;


/**
 * Result of a save request: success, state 200 when done, and a message.
 */
public class JHRequestResultBean {
    private boolean success;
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
