package com.example.circleandburst.bean;

import java.util.List;

/**
 * A page of the user's own tip-offs (api/article/getMyTipoffArticleList): rows and the total.
 */
public class JHMyBurstBean {
    /**
     * Not a JHRequestResultBean. This reply carries its own state and type at the top level.
     */
    private boolean state;
    private String type;
    private DataBean data;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int total;
        /**
         * Null when the reply omits rows. total counts every tip-off, not only this page.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean {
            private String id;
            private String title;
            /**
             * A long, while commentCount and statusTmp are kept as strings.
             */
            private long addtime;
            /**
             * A string, so it has to be parsed before any arithmetic.
             */
            private String commentCount;
            private String statusTmp;
            private String logo;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public long getAddtime() {
                return addtime;
            }

            public void setAddtime(long addtime) {
                this.addtime = addtime;
            }

            public String getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(String commentCount) {
                this.commentCount = commentCount;
            }

            public String getStatusTmp() {
                return statusTmp;
            }

            public void setStatusTmp(String statusTmp) {
                this.statusTmp = statusTmp;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

        }
    }
}
