package com.veldetro.project.gxapp.model.beans;


/**
 * An item's detail (api/content/show/{id}).
 */
public class DetailBean {
    /**
     * All the detail sits under "meta"; it is null if the answer has none.
     */
    private DetailBean.Meta meta;

    public DetailBean.Meta getMeta() {
        return meta;
    }

    public void setMeta(DetailBean.Meta meta) {
        this.meta = meta;
    }

    public static class Meta {
        private int id;
        private String title;
        private String summary;
        private String logo;
        private String url;
        private int type;
        private String content;
        /**
         * Kept as text; nothing here parses the date.
         */
        private String publishdate;
        private String referName;
        private String prop4;
        private MoreBean.SpiderUser spider;
        /** The video as the CMS sends it: JSON text. */
        private String video;
        /**
         * Arrives as a parsed list, unlike video, which is kept as text and parsed only in
         * getVideo.
         */
        private java.util.List<VideoBean> video_arr;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getReferName() {
            return referName;
        }

        public void setReferName(String referName) {
            this.referName = referName;
        }

        public String getProp4() {
            return prop4;
        }

        public void setProp4(String prop4) {
            this.prop4 = prop4;
        }

        public MoreBean.SpiderUser getSpider() {
            return spider;
        }

        public void setSpider(MoreBean.SpiderUser spider) {
            this.spider = spider;
        }

        /**
         * The video, read from its JSON text; null when there is none or it can't be read.
         */
        public VideoBean getVideo() {
            // Blank or whitespace-only text counts as no video before fastjson sees it.
            if (video == null || video.trim().isEmpty()) {
                return null;
            }
            try {
                // Parsed anew on every call, so each call builds a new object. Keep the result
                // rather than calling in a loop.
                return com.alibaba.fastjson.JSON.parseObject(video, VideoBean.class);
            } catch (RuntimeException e) {
                // Malformed JSON gives null instead of throwing, so callers can't tell it from a
                // missing video.
                return null;
            }
        }

        /**
         * Takes the raw JSON text; nothing checks it until getVideo.
         */
        public void setVideo(String video) {
            this.video = video;
        }

        public java.util.List<VideoBean> getVideo_arr() {
            return video_arr;
        }

        public void setVideo_arr(java.util.List<VideoBean> video_arr) {
            this.video_arr = video_arr;
        }
    }
}
