/*
 * Parses a live channel list response and defines the channel entry it produces. readFromJson
 * takes the data array from the body and hands its text to fastjson, which maps each element onto
 * a ChannelItem. ChannelItem can then be passed between Android components as a Parcelable. Unlike
 * FollowDataReceiver and JingHuaMsgReciver, it does not check state before parsing.
 */
package com.ixnevex.model.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveChannelMessage extends BaseMessageReciver {
    /**
     * Remains null, not empty, when data is missing or empty, so callers need a null check.
     */
    public List<ChannelItem> channelItems;

    @Override
    public void readFromJson(JSONObject body) throws JSONException {
        super.readFromJson(body);
        // Here data is read as an array, and it is parsed even if the base class set state to
        // false.
        JSONArray data = body.optJSONArray("data");
        if (null != data && data.length() > 0) {
            // The org.json array is turned back into text so fastjson can parse it into typed
            // ChannelItem objects.
            channelItems = com.alibaba.fastjson.JSONArray.parseArray(data.toString(), ChannelItem.class);
        }
    }

    /**
     * One channel or program entry; fastjson fills it from JSON, and its CREATOR rebuilds it from
     * a Parcel through the same setters.
     */
    public static class ChannelItem implements Parcelable {

        protected String contentid;//视频id
        protected String title; //标题
        protected String thumb;//缩略图
        protected String description;//简短介绍
        protected boolean isPlay;//播放状态
        protected String sorttime;//节目时间
        protected int modelid;//模型id
        protected String type;
        protected int imageResID;
        protected String isvideo;//是否有视频

        public String getIsvideo() {
            return isvideo;
        }

        public void setIsvideo(String isvideo) {
            this.isvideo = isvideo;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the ten fields in the order CREATOR reads them back; a new field needs a write
         * and a read at the same position in both.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contentid);
            dest.writeString(title);
            dest.writeString(thumb);
            dest.writeString(description);
            // The boolean travels as an int, 1 for playing and 0 otherwise.
            dest.writeInt(isPlay ? 1 : 0);
            dest.writeString(sorttime);
            dest.writeInt(modelid);
            dest.writeString(type);
            dest.writeInt(imageResID);
            dest.writeString(isvideo);
        }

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

        public String getSorttime() {
            return sorttime;
        }

        public void setSorttime(String sorttime) {
            this.sorttime = sorttime;
        }

        public int getModelid() {
            return modelid;
        }

        public void setModelid(int modelid) {
            this.modelid = modelid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getImageResID() {
            return imageResID;
        }

        public void setImageResID(int imageResID) {
            this.imageResID = imageResID;
        }

        public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
            @Override
            public ChannelItem createFromParcel(Parcel source) {
                ChannelItem item = new ChannelItem();
                item.setContentid(source.readString());
                item.setTitle(source.readString());
                item.setThumb(source.readString());
                item.setDescription(source.readString());
                // Only exactly 1 restores true; any other int reads as false.
                item.setPlay(source.readInt() == 1);
                item.setSorttime(source.readString());
                item.setModelid(source.readInt());
                item.setType(source.readString());
                item.setImageResID(source.readInt());
                item.setIsvideo(source.readString());
                return item;
            }

            @Override
            public ChannelItem[] newArray(int size) {
                return new ChannelItem[size];
            }
        };
    }

}
