package com.example.circleandburst.bean;

import java.util.List;

/**
 * A page of comments on a hot discussion post (circle/circleHotPostComment/findPage).
 */
public class JHCommunityPostEvaluateBean extends JHRequestResultBean {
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
        /**
         * False when absent, which reads as "no more comments".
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
         * The shared fields come from JHCommentRecordBean. The ids use the keys hotPostCommentId
         * and hotPostId, not the circle-post names.
         */
        public static class PageRecordsBean extends JHCommentRecordBean {
            private String hotPostCommentId;
            private String hotPostId;

            public String getHotPostCommentId() {
                return hotPostCommentId;
            }

            public void setHotPostCommentId(String hotPostCommentId) {
                this.hotPostCommentId = hotPostCommentId;
            }

            public String getHotPostId() {
                return hotPostId;
            }

            public void setHotPostId(String hotPostId) {
                this.hotPostId = hotPostId;
            }

        }
    }
}
