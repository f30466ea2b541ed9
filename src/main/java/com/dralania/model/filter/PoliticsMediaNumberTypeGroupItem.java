package com.dralania.model.filter;

/** A tag grouping the offices (e.g. "Transport"). */
public class PoliticsMediaNumberTypeGroupItem {
    /**
     * The tag's id as a string; authorTagName is the text shown for it.
     */
    private String authorTagId;
    private String authorTagName;

    public String getAuthorTagId() {
        return authorTagId;
    }

    public void setAuthorTagId(String authorTagId) {
        this.authorTagId = authorTagId;
    }

    public String getAuthorTagName() {
        return authorTagName;
    }

    public void setAuthorTagName(String authorTagName) {
        this.authorTagName = authorTagName;
    }
}
