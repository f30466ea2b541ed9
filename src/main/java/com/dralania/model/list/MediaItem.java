package com.dralania.model.list;

import java.util.List;

/** A video or audio attached to a question: its poster and its sources by format. */
public class MediaItem {
    private String id;
    private String logo;
    private String title;
    /**
     * The name matches the JSON key; renaming the field or its accessors would leave it unfilled.
     * Null when the media has no sources.
     */
    private List<ContentInfo> contentInfoBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ContentInfo> getContentInfoBean() {
        return contentInfoBean;
    }

    public void setContentInfoBean(List<ContentInfo> contentInfoBean) {
        this.contentInfoBean = contentInfoBean;
    }

    /** One rendition of the media; formats are its playable sources (kept as the server sends them). */
    public static class ContentInfo {
        /**
         * Kept as Object because the entries' shape is not fixed here. A reader must check an
         * entry's type before casting it.
         */
        private List<Object> formats;

        public List<Object> getFormats() {
            return formats;
        }

        public void setFormats(List<Object> formats) {
            this.formats = formats;
        }
    }
}
