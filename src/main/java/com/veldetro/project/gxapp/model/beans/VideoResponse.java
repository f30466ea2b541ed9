package com.veldetro.project.gxapp.model.beans;


/**
 * The answer of a video upload.
 */
public class VideoResponse {
    /**
     * 0 when absent, so 0 can't tell a missing state from a real one.
     */
    private int state;
    private String message;
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
