package com.ixnevex.model.eventbus.mdoel.afpvideo;

/**
 * A VAST media file: its MIME type and address.
 */
public class MediaFile {
    /**
     * The MIME type, e.g. video/mp4, by which a file the player can decode is chosen.
     */
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
