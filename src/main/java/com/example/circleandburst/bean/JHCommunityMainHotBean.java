package com.example.circleandburst.bean;

import java.util.List;

/**
 * A page of hot discussions (circle/circleHot/findPage).
 */
public class JHCommunityMainHotBean extends JHRequestResultBean {
    /**
     * Null when the reply has no data. The title activity treats that as a bad reply.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The title activity treats null as a bad reply, while an empty list shows no rows.
         */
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
            /**
             * The title activity returns this value as HOT_ID.
             */
            private String circleHotId;
            /**
             * The title activity returns this value as HOT_NAME.
             */
            private String title;
            private String img;
            private int peopleCount;

            public String getCircleHotId() {
                return circleHotId;
            }

            public void setCircleHotId(String circleHotId) {
                this.circleHotId = circleHotId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getPeopleCount() {
                return peopleCount;
            }

            public void setPeopleCount(int peopleCount) {
                this.peopleCount = peopleCount;
            }

        }
    }
}
