package com.example.circleandburst.bean;

import java.util.List;

/**
 * A page of a user's circle memberships (circle/circleUser/findPage), each with its circle (the
 * circle record of a page of circles).
 */
public class JHCircleAlreadyBean extends JHRequestResultBean {
    /**
     * Null when the reply has no data.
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
         * One membership: the user, the circle id and the full circle record.
         */
        public static class PageRecordsBean {
            private String circleUserId;
            private String userId;
            private String circleId;
            /**
             * Null if the reply omits the nested circle, even when circleId is set.
             */
            private CircleBean circle;

            public String getCircleUserId() {
                return circleUserId;
            }

            public void setCircleUserId(String circleUserId) {
                this.circleUserId = circleUserId;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getCircleId() {
                return circleId;
            }

            public void setCircleId(String circleId) {
                this.circleId = circleId;
            }

            public CircleBean getCircle() {
                return circle;
            }

            public void setCircle(CircleBean circle) {
                this.circle = circle;
            }

            /**
             * An empty subclass, so the nested circle has exactly the fields of JHCircleAllBean's
             * record.
             */
            public static class CircleBean extends JHCircleAllBean.DataBean.PageRecordsBean {
            }
        }
    }
}
