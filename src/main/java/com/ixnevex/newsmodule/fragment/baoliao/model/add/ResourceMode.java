package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * An uploaded resource attached to a tip-off; type 1 is an image, 2 a video. Serialised into the
 * resource JSON of addRevelation by its url, filename and type.
 */
public class ResourceMode {
    private String url;
    private String filename;
    /**
     * 1 image, 2 video, as the class comment gives.
     */
    private int type;
    private String thumb;

    /**
     * The fields are set only here, because the class has no setters.
     */
    public ResourceMode(String url, String filename, int type, String thumb) {
        this.url = url;
        this.filename = filename;
        this.type = type;
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    public int getType() {
        return type;
    }
}
