/*
 * Pairs a static resource's content with its creative type; both are plain strings stored and
 * returned as given.
 */
package com.ixnevex.model.eventbus.mdoel.afpvideo;

public class StaticResource {
    private String creativeType;
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getCreativeType() {
        return creativeType;
    }

    public void setCreativeType(String creativeType) {
        this.creativeType = creativeType;
    }
}
