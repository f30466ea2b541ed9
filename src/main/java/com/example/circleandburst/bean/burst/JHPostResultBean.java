package com.example.circleandburst.bean.burst;


/**
 * Answer of a tip-off submission: state 200 when accepted, and a message.
 */
public class JHPostResultBean {
    /**
     * There is no success flag here, unlike JHRequestResultBean. State 200 alone marks acceptance.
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
