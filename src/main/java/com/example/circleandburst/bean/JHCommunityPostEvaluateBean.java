package com.example.circleandburst.bean;

import java.util.List;

/**
 * A page of comments on a hot discussion post (circle/circleHotPostComment/findPage).
 */
public class JHCommunityPostEvaluateBean extends JHRequestResultBean {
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

        public static class PageRecordsBean {
            private String hotPostCommentId;
            private String hotPostId;
            private String userId;
            private String name;
            private String headImg;
            private String comment;
            private long createTime;
            private int likeCount;
            private boolean isLike;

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

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public boolean isIsLike() {
                return isLike;
            }

            public void setIsLike(boolean isLike) {
                this.isLike = isLike;
            }

        }
    }
}
