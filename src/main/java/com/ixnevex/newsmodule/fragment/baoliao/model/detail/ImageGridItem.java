package com.ixnevex.newsmodule.fragment.baoliao.model.detail;

/**
 * One tile of a tip-off's picture grid: a picture address, or a video's poster when isVideo.
 */
public class ImageGridItem {
    /**
     * Both values are fixed at construction. The path is stored as given, without a null check.
     */
    private final String path;
    private final boolean video;

    public ImageGridItem(String path, boolean isVideo) {
        this.path = path;
        this.video = isVideo;
    }

    public String getPath() {
        return path;
    }

    public boolean isVideo() {
        return video;
    }
}
