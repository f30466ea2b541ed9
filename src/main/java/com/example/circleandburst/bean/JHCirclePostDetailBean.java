package com.example.circleandburst.bean;

/**
 * One circle post (circle/circlePost/get), with its circle: the same post record as a page of
 * circle posts gives, and the same circle record as a page of circles.
 */
public class JHCirclePostDetailBean extends JHRequestResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A post from get has the same fields as a listed post, plus its nested circle.
     */
    public static class DataBean extends JHCirclePostListBean.DataBean.PageRecordsBean {
        private CircleBean circle;

        public CircleBean getCircle() {
            return circle;
        }

        public void setCircle(CircleBean circle) {
            this.circle = circle;
        }

        /**
         * An empty subclass, so the circle fields follow JHCircleAllBean's record.
         */
        public static class CircleBean extends JHCircleAllBean.DataBean.PageRecordsBean {
        }
    }
}
