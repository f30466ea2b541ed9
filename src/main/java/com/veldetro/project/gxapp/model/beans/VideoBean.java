package com.veldetro.project.gxapp.model.beans;


/**
 * A video of an item: its poster and its addresses.
 */
public class VideoBean {
    private String poster;
    /**
     * Both lists may be null when absent; both use the same address type.
     */
    private java.util.List<VideoBean.Mp4Address> mp4Address;
    private java.util.List<VideoBean.Mp4Address> vodAddress;

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public java.util.List<VideoBean.Mp4Address> getMp4Address() {
        return mp4Address;
    }

    public void setMp4Address(java.util.List<VideoBean.Mp4Address> mp4Address) {
        this.mp4Address = mp4Address;
    }

    public java.util.List<VideoBean.Mp4Address> getVodAddress() {
        return vodAddress;
    }

    public void setVodAddress(java.util.List<VideoBean.Mp4Address> vodAddress) {
        this.vodAddress = vodAddress;
    }

    /**
     * One playable address and its definition label, both text as delivered.
     */
    public static class Mp4Address {
        private String url;
        private String definition;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }
    }
}
