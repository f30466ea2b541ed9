package com.ixnevex.model.news;

/**
 * A tag the user can follow: id, name and picture.
 */
public class FollowItem {
    /**
     * A plain bean with a default constructor, getters and setters, so a reflection-based JSON
     * mapper can fill it.
     */
    private int id;
    private String tagName;
    private String tagImage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }
}
