package com.veldetro.project.gxapp.model.beans;


/**
 * The comment list answer of api/comment/{id}.
 */
public class CommentResponse {
    private java.util.List<CommentBean> data;
    /**
     * Taken from the answer as is, not from data.size(); nothing here ties the two.
     */
    private int total;

    public java.util.List<CommentBean> getData() {
        return data;
    }

    public void setData(java.util.List<CommentBean> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
