package com.veldetro.project.gxapp.model.beans;


/**
 * The map's news answer.
 */
public class MapResponse {
    /**
     * Null when the answer carries no returnData, so check it before reading the list.
     */
    private MapResponse.ReturnDataBean returnData;

    public MapResponse.ReturnDataBean getReturnData() {
        return returnData;
    }

    public void setReturnData(MapResponse.ReturnDataBean returnData) {
        this.returnData = returnData;
    }

    /**
     * newsList stays null when the answer has no list, not an empty list, so check it before
     * iterating.
     */
    public static class ReturnDataBean {
        private java.util.List<MapResponse.ReturnDataBean.ArticleListBean> newsList;

        public java.util.List<MapResponse.ReturnDataBean.ArticleListBean> getNewsList() {
            return newsList;
        }

        public void setNewsList(java.util.List<MapResponse.ReturnDataBean.ArticleListBean> newsList) {
            this.newsList = newsList;
        }

        /**
         * Serializable, so any field added here must be serializable too, or writing an article
         * out fails.
         */
        public static class ArticleListBean implements java.io.Serializable {
            private int id;
            private String title;
            private String summary;
            private String logo;
            private String url;
            /**
             * 0 when the answer omits type, so 0 can't tell an absent type from a real one.
             */
            private int type;
            /**
             * Coordinates are kept as text exactly as delivered; parse them before use, and a null
             * one can't be parsed.
             */
            private String latitude;
            private String longitude;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }
}
