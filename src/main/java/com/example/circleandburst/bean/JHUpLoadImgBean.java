package com.example.circleandburst.bean;

import java.util.List;

/**
 * Answer of a picture upload: the stored pictures' addresses and names.
 */
public class JHUpLoadImgBean extends JHRequestResultBean {
    /**
     * One entry per stored file. It stays null when the answer has no data key.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so the JSON parser can create it without an enclosing instance.
     */
    public static class DataBean {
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
}
