package com.example.circleandburst.bean;

import java.util.List;

/**
 * A page of discussion posts (circle/circleHotPost/findPage): my posts, or those of one hot discussion.
 */
public class JHCommunityMainMyBean extends JHRequestResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Unlike the other page replies, the records sit one level deeper, under pageResult.
         */
        private PageResultBean pageResult;

        public PageResultBean getPageResult() {
            return pageResult;
        }

        public void setPageResult(PageResultBean pageResult) {
            this.pageResult = pageResult;
        }

        public static class PageResultBean {
            private List<PageRecordsBean> pageRecords;
            /**
             * False when absent, which reads as "no more posts".
             */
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
             * Also the record shape of JHHotPostDetailBean.DataBean, so a field added here appears
             * there too.
             */
            public static class PageRecordsBean extends JHPostRecordBean {
                private String circleHotPostId;
                private String circleHotId;
                /**
                 * A boolean here, while circle posts hold isFocus as an int.
                 */
                private boolean isFocus;

                public String getCircleHotPostId() {
                    return circleHotPostId;
                }

                public void setCircleHotPostId(String circleHotPostId) {
                    this.circleHotPostId = circleHotPostId;
                }

                public String getCircleHotId() {
                    return circleHotId;
                }

                public void setCircleHotId(String circleHotId) {
                    this.circleHotId = circleHotId;
                }

                public boolean isIsFocus() {
                    return isFocus;
                }

                /**
                 * fastjson maps this pair to the key isFocus. Renaming the getter to isFocus()
                 * would change the key to focus.
                 */
                public void setIsFocus(boolean isFocus) {
                    this.isFocus = isFocus;
                }

            }
        }
    }
}
