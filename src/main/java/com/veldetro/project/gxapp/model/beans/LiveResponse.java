package com.veldetro.project.gxapp.model.beans;


/**
 * A live room (api/content/micro-live/{id}): its streams and its picture-text posts.
 */
public class LiveResponse {
    /**
     * All the room's data sits under "meta"; it is null if the answer has none.
     */
    private LiveResponse.MetaBean meta;
    /**
     * Stays 0 when the answer leaves it out.
     */
    private int refresh_time;

    public LiveResponse.MetaBean getMeta() {
        return meta;
    }

    public void setMeta(LiveResponse.MetaBean meta) {
        this.meta = meta;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

    public static class MetaBean {
        private int id;
        private String title;
        /**
         * Filled separately from lives, though both hold the same LiveBean type. Either list may
         * be null.
         */
        private java.util.List<LiveResponse.LiveBean> livesType3;
        private java.util.List<LiveResponse.LiveBean> lives;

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

        public java.util.List<LiveResponse.LiveBean> getLivesType3() {
            return livesType3;
        }

        public void setLivesType3(java.util.List<LiveResponse.LiveBean> livesType3) {
            this.livesType3 = livesType3;
        }

        public java.util.List<LiveResponse.LiveBean> getLives() {
            return lives;
        }

        public void setLives(java.util.List<LiveResponse.LiveBean> lives) {
            this.lives = lives;
        }
    }

    /**
     * One post. It carries both a single imagepath and an image list, and nothing here ties the
     * two.
     */
    public static class LiveBean {
        private int id;
        private String realname;
        private String avatar;
        private String content;
        private String publishdate;
        /**
         * May be null; check it before playing anything.
         */
        private String videopath;
        private String imagepath;
        /**
         * May be null when the answer sends no images.
         */
        private java.util.List<String> image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getVideopath() {
            return videopath;
        }

        public void setVideopath(String videopath) {
            this.videopath = videopath;
        }

        public String getImagepath() {
            return imagepath;
        }

        public void setImagepath(String imagepath) {
            this.imagepath = imagepath;
        }

        public java.util.List<String> getImage() {
            return image;
        }

        public void setImage(java.util.List<String> image) {
            this.image = image;
        }
    }
}
