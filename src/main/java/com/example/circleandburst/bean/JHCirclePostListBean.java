package com.example.circleandburst.bean;

import java.util.List;

/**
 * A page of circle posts (circle/circlePost/findPage).
 */
public class JHCirclePostListBean extends JHRequestResultBean {
    /**
     * Null when the reply has no data. JHCircleFriendBean reads the same shape.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<PageRecordsBean> pageRecords;
        private boolean hasNextPage;
        /**
         * Defaults to 0 when absent.
         */
        private int totalRecords;

        public List<PageRecordsBean> getPageRecords() {
            return pageRecords;
        }

        public void setPageRecords(List<PageRecordsBean> pageRecords) {
            this.pageRecords = pageRecords;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public int getTotalRecords() {
            return totalRecords;
        }

        public void setTotalRecords(int totalRecords) {
            this.totalRecords = totalRecords;
        }

        /**
         * The common post fields come from JHPostRecordBean. This record adds the circle-post ids.
         */
        public static class PageRecordsBean extends JHPostRecordBean {
            private String circlePostId;
            private String circleId;
            /**
             * An int here, while the circle record and the hot post record hold isFocus as a
             * boolean. The two cannot be swapped.
             */
            private int isFocus;

            public String getCirclePostId() {
                return circlePostId;
            }

            public void setCirclePostId(String circlePostId) {
                this.circlePostId = circlePostId;
            }

            public String getCircleId() {
                return circleId;
            }

            public void setCircleId(String circleId) {
                this.circleId = circleId;
            }

            public int getIsFocus() {
                return isFocus;
            }

            public void setIsFocus(int isFocus) {
                this.isFocus = isFocus;
            }

        }
    }
}
