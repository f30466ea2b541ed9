package com.example.circleandburst.bean;


/**
 * A comment on a tip-off.
 */
public class JHBurstDetailEvaluateBean {
    private String name;
    private String content;
    /**
     * Unlike JHBurstMainBean, whose time is a string, this time is a long.
     */
    private long time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
