package com.ixnevex.newsmodule.fragment.baoliao.model.add;

/**
 * One uploaded file as the server returns it: where it is stored and under which name.
 */
public class VideoReturnData {
    private String url;
    private String filename;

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
}
