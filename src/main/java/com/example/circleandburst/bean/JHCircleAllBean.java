package com.example.circleandburst.bean;

import java.util.List;

/**
 * A page of circles (circle/circle/findPage).
 */
public class JHCircleAllBean extends JHRequestResultBean {
    /**
     * Null when the reply has no data. Callers check it before use.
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
        /**
         * False when absent, which reads as "no more pages".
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
         * This circle record is reused by JHCircleAlreadyBean, JHCirclePostDetailBean,
         * JHCircleDetailBean and JHCircleRecommendBean. A field added here appears in all of them.
         */
        public static class PageRecordsBean {
            private String circleId;
            private String name;
            private String img;
            private String introduce;
            private int memberCount;
            private int postCount;
            /**
             * A boolean here, but an int in JHCirclePostListBean's post record.
             */
            private boolean isFocus;

            public String getCircleId() {
                return circleId;
            }

            public void setCircleId(String circleId) {
                this.circleId = circleId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            public int getMemberCount() {
                return memberCount;
            }

            public void setMemberCount(int memberCount) {
                this.memberCount = memberCount;
            }

            public int getPostCount() {
                return postCount;
            }

            public void setPostCount(int postCount) {
                this.postCount = postCount;
            }

            /**
             * fastjson derives the key isFocus from isIsFocus. Renaming the getter to isFocus()
             * would make it read the key focus instead.
             */
            public boolean isIsFocus() {
                return isFocus;
            }

            public void setIsFocus(boolean isFocus) {
                this.isFocus = isFocus;
            }

        }
    }
}
