package com.example.circleandburst.net;

/**
 * Envelope of a POST request: the sending channel and the JSON data.
 */
public class JHPostReqMessage {
    private String channel;
    /**
     * JSON already serialised to text, so it travels as one string value.
     */
    private String data;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
