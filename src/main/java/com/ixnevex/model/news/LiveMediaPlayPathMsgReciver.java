/*
 * Parses the response that carries a live or on-demand stream's play data: the data object is
 * handed to fastjson, which fills a MediaPathInfo bean with ids, title, thumbnail, live URL, share
 * URL and related fields. The bean is plain, not Parcelable, and the parse runs regardless of the
 * state the base class reads.
 */
package com.ixnevex.model.news;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveMediaPlayPathMsgReciver extends BaseMessageReciver {

    /**
     * Stays null when the response has no data object, so callers must check it before use.
     */
    public MediaPathInfo mediaInfo = null;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // Only a JSON object is accepted here; if data is an array or a string, optJSONObject
        // returns null and parsing stops.
        JSONObject dataObject = json.optJSONObject("data");
        if (null == dataObject) return;

        // The org.json object is turned back into text so fastjson can map it onto MediaPathInfo
        // by property name.
        String dataSt = dataObject.toString();
        mediaInfo = com.alibaba.fastjson.JSONObject.parseObject(dataSt, MediaPathInfo.class);
    }


    /**
     * Fields map to JSON keys through the getter and setter pairs below; keys without a matching
     * property are ignored by fastjson.
     */
    public static class MediaPathInfo {
        protected String contentid;

        protected String title;

        protected String thumb;

        protected String description;

        protected boolean isPlay;

        protected int modelid;

        protected String source;

        protected String setid; //直播或者点播 视频 精彩回看id

        protected String channelId; //直播的情况下频道的名称

        protected String liveUrl; //直播播放地址

        protected String shareurl; //分享地址


        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isPlay() {
            return isPlay;
        }

        public void setPlay(boolean play) {
            isPlay = play;
        }

        public int getModelid() {
            return modelid;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSetid() {
            return setid;
        }

        public void setSetid(String setid) {
            this.setid = setid;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }
    }
}
