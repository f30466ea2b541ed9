package com.veldetro.project.gxapp.model.beans;


/**
 * An item of a catalogue list (a live room, an article, a video ...).
 */
public class HomeListBean {
    private int id;
    private String title;
    private String logo;
    private String summary;
    private String url;
    /**
     * An integer code from the answer; nothing here names its values.
     */
    private int type;
    /**
     * Kept as text; nothing here parses the date.
     */
    private String publishdate;
    /**
     * Stays 0 when the answer leaves it out.
     */
    private int hitCount;
    private HomeListBean.AppCustomParams appCustomParams;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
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

    public String getPublishdate() {
        return publishdate;
    }

    public void setPublishdate(String publishdate) {
        this.publishdate = publishdate;
    }

    public int getHitCount() {
        return hitCount;
    }

    public void setHitCount(int hitCount) {
        this.hitCount = hitCount;
    }

    /**
     * Null when the answer has no appCustomParams. Check it and getMovie() before calling
     * getLivetype().
     */
    public HomeListBean.AppCustomParams getAppCustomParams() {
        return appCustomParams;
    }

    public void setAppCustomParams(HomeListBean.AppCustomParams appCustomParams) {
        this.appCustomParams = appCustomParams;
    }

    public static class AppCustomParams {
        private HomeListBean.Movie movie;

        public HomeListBean.Movie getMovie() {
            return movie;
        }

        public void setMovie(HomeListBean.Movie movie) {
            this.movie = movie;
        }
    }

    public static class Movie {
        /**
         * Kept as text from the answer; nothing here lists its values.
         */
        private String livetype;

        public String getLivetype() {
            return livetype;
        }

        public void setLivetype(String livetype) {
            this.livetype = livetype;
        }
    }
}
