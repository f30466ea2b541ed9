package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * One uploaded file as the server returns it: where it is stored, under which name, and its path on
 * the storage (read by the politics question form).
 */
public class VideoReturnData {
    /**
     * Any of the three fields stays null when the reply lacks its key.
     */
    private String url;
    private String filename;
    private String path;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
