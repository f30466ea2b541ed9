package com.veldetro.project.gxapp.model.beans;


/**
 * A special section (api/content/show/{id} with paging): the section and a page of its items.
 */
public class MoreBean extends DataList<MoreBean.MetaBean> {
    /**
     * DataList supplies the page's rows (getMeta) and paging; this class adds only the section
     * header.
     */
    private MoreBean.Special special;

    public MoreBean.Special getSpecial() {
        return special;
    }

    public void setSpecial(MoreBean.Special special) {
        this.special = special;
    }

    /**
     * The section itself. Null when the answer holds no special, so check it before reading its
     * title or logo.
     */
    public static class Special {
        private int id;
        private String title;
        private String logo;
        private String summary;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    /**
     * One item of the page. These are the T rows that MyUtils.findPage sets or adds to the
     * adapter.
     */
    public static class MetaBean {
        private int id;
        private String title;
        private String summary;
        private String logo;
        private String url;
        private int type;
        private String publishdate;
        private String referName;
        private String prop4;
        /**
         * 0 when absent; shown through MyUtils.getCount.
         */
        private int hitCount;
        /**
         * The publishing account; may be null, so check it before reading its name or image.
         */
        private MoreBean.SpiderUser spiderUser;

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

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getReferName() {
            return referName;
        }

        public void setReferName(String referName) {
            this.referName = referName;
        }

        public String getProp4() {
            return prop4;
        }

        public void setProp4(String prop4) {
            this.prop4 = prop4;
        }

        public int getHitCount() {
            return hitCount;
        }

        public void setHitCount(int hitCount) {
            this.hitCount = hitCount;
        }

        public MoreBean.SpiderUser getSpiderUser() {
            return spiderUser;
        }

        public void setSpiderUser(MoreBean.SpiderUser spiderUser) {
            this.spiderUser = spiderUser;
        }
    }

    /**
     * The account shown with an item; its id is text, as in MatrixBean.
     */
    public static class SpiderUser {
        private String userId;
        private String userNickName;
        private String userImage;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public String getUserImage() {
            return userImage;
        }

        public void setUserImage(String userImage) {
            this.userImage = userImage;
        }
    }
}
