package com.lanmelor.model.listitem;

/** The parsed dynamicContent of a post that is not a CMS article: its title. */
public class DynamicContent {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
