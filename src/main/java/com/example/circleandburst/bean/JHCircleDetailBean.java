package com.example.circleandburst.bean;

/**
 * One circle (circle/circle/get): the circle record of a page of circles, with its notice.
 */
public class JHCircleDetailBean extends JHRequestResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Extends the page record so a circle from get and one from findPage share their fields. Only
     * notice is added.
     */
    public static class DataBean extends JHCircleAllBean.DataBean.PageRecordsBean {
        private String notice;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }
}
