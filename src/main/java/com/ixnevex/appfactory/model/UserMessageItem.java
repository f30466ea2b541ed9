package com.ixnevex.appfactory.model;

import java.io.Serializable;

/**
 * A message of the user's message centre: title, time as shown, and content.
 */
public class UserMessageItem implements Serializable {
    /**
     * Set once in the constructor. The timestamp is text already formatted for display and is
     * never parsed here.
     */
    private final String title;
    private final String timestamp;
    private final String content;

    public UserMessageItem(String title, String timestamp, String content) {
        this.title = title;
        this.timestamp = timestamp;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getContent() {
        return content;
    }
}
