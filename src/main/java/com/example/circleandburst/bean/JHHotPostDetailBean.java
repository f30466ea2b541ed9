package com.example.circleandburst.bean;

/**
 * One hot discussion post (circle/circleHotPost/get): the same record as a page of discussion posts gives.
 */
public class JHHotPostDetailBean extends JHRequestResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * An empty subclass, so a single post has the same fields as a listed discussion post.
     */
    public static class DataBean extends JHCommunityMainMyBean.DataBean.PageResultBean.PageRecordsBean {
    }
}
